/*
 * Checks two sharing paths. The main screen's share row opens a dialog listing pc, ios and az
 * links, each built from the server URL and the user's invitation code. Each copy button puts its
 * link on the clipboard, shows a toast and closes the dialog. The user-info invitation row sends a
 * chooser whose text ends in the tgddz config URL plus the code.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fenledex.cheetah.ui.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InviteShareTest extends AppTestBase {

    @Test
    public void eachInviteButtonCopiesItsLink() {
        MainActivity main = startAtMain();
        String code = application.userEntity.invitationCode;
        String[] links = {server.url() + "tg/pc/" + code, server.url() + "tg/ios/" + code, server.url() + "tg/az/" + code};
        int[] shown = {R.id.tv_show_link_1, R.id.tv_show_link_2, R.id.tv_show_link_3};
        int[] buttons = {R.id.btn_ok_1, R.id.btn_ok_2, R.id.btn_ok_3};
        ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);

        for (int i = 0; i < 3; i++) {
            // Each copy closes the dialog, so the share row is tapped again on every pass to get a
            // new one.
            main.binding.layoutShare.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(links[i], ((TextView) dialog.findViewById(shown[i])).getText().toString());

            dialog.findViewById(buttons[i]).performClick();

            assertEquals(links[i], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(main.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void invitationRowSharesTheServersPromoteUrlWithTheCode() {
        server.setConfig("tgddz", "{url}join/");
        MainActivity main = startAtMain();
        main.binding.imgMenu.performClick();
        UserInfoActivity userInfo = startNext(main, UserInfoActivity.class);

        userInfo.binding.layoutInvitation.performClick();

        Intent chooser = shadowOf(userInfo).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT; endsWith allows other text ahead of
        // the link.
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.endsWith(server.url() + "join/" + application.userEntity.invitationCode));
    }
}
