/*
 * Checks that the notice from the config shows as the tip text on the main screen, and that
 * tapping it opens a dialog with the full notice under the tips title string.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NoticeBannerTest extends AppTestBase {
    private static final String NOTICE = "Welcome to Cheetah. New lines in Europe are online.";

    @Test
    public void configNoticeScrollsOnMainAndOpensInFull() {
        MainActivity main = startAtMain();

        assertEquals(View.VISIBLE, main.binding.tvTip.getVisibility());
        assertEquals(NOTICE, main.binding.tvTip.getText().toString());

        // The tip shows the whole notice, but tapping it must still open the dialog that holds the
        // same text.
        main.binding.tvTip.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(NOTICE, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(main.getString(R.string.tips), ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
    }
}
