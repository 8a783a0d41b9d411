/*
 * Picks simplified Chinese on the language screen and confirms the dialog. The screen must finish,
 * and a restarted main screen must show its labels in that language. A newly built language screen
 * must then tick the chosen entry instead of the system one.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenledex.cheetah.ui.LanguageActivity;
import com.fenledex.cheetah.ui.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LanguageTest extends AppTestBase {

    @Test
    public void simplifiedChineseIsSavedAndTheMainScreenRestartsInIt() {
        MainActivity main = startAtMain();
        main.binding.imgMenu.performClick();
        UserInfoActivity userInfo = startNext(main, UserInfoActivity.class);
        userInfo.binding.layoutLanguage.performClick();
        LanguageActivity screen = startNext(userInfo, LanguageActivity.class);
        // On a fresh install the system-language entry is the ticked one.
        assertEquals(View.VISIBLE, screen.imgTickSystem.getVisibility());

        screen.layoutChineseSimple.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.new_msg_confirm_tv).performClick();

        assertTrue(screen.isFinishing());
        MainActivity restarted = startNext(screen, MainActivity.class);
        assertEquals("未连接", restarted.binding.tvConnectStatus.getText().toString());
        assertEquals("智能模式", restarted.binding.tvProxyModel.getText().toString());
        // Built outside the flow, so its tick can only come from the stored choice.
        LanguageActivity reopened = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(View.VISIBLE, reopened.imgTickChineseSimple.getVisibility());
        assertEquals(View.GONE, reopened.imgTickSystem.getVisibility());
    }
}
