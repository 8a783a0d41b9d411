/*
 * Opens the invitation-reward screen from the user menu and fills in the inviter code two ways.
 * Typing the seeded account's code must bring the server's toast, a finished screen and added VIP
 * time. Scanning goes through the capture activity, whose result must land in the code field.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.fenledex.cheetah.ui.InvitationRewardActivity;
import com.fenledex.cheetah.ui.UserInfoActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class InvitationRewardTest extends AppTestBase {
    /** The invitation code of the seeded account "demo". */
    private static final String INVITER_CODE = "DEMO01";

    private InvitationRewardActivity openInvitationReward() {
        MainActivity main = startAtMain();
        main.binding.imgMenu.performClick();
        UserInfoActivity userInfo = startNext(main, UserInfoActivity.class);
        userInfo.binding.layoutInvitationReward.performClick();
        return startNext(userInfo, InvitationRewardActivity.class);
    }

    @Test
    public void typedInviterCodeClaimsReward() {
        InvitationRewardActivity screen = openInvitationReward();

        screen.etInvitationCode.setText(INVITER_CODE);
        screen.btnConfirm.performClick();

        waitFor("server answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Invitation reward received", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // 86000 is just under 86400, the seconds in a day, leaving room for time that passes
        // before the check.
        assertTrue("one day added", application.exptimes > 86000);
    }

    @Test
    public void scannedCodeComesBackIntoTheField() {
        // Camera permission is granted up front, so the scan tap starts the capture screen
        // directly.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        InvitationRewardActivity screen = openInvitationReward();

        screen.tvScan.performClick();

        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The camera sees the inviter's QR code.
        Intent camera = new Intent(scan.intent).putExtra(CaptureActivity.EXTRA_SCAN_TEXT, INVITER_CODE);
        // The capture activity is built with the scan-text extra and must have set its result by
        // the end of setup, which the shadow reads below.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, camera).setup().get();
        shadowOf(screen).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        assertEquals(INVITER_CODE, screen.etInvitationCode.getText().toString());
    }
}
