/*
 * Reaches the feedback screen through the main screen and user info. Typed text must be trimmed,
 * sent under the user's name, confirmed by a toast and followed by the screen finishing. Blank
 * text only shows the hint and sends nothing.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenledex.cheetah.ui.FeedbackActivity;
import com.fenledex.cheetah.ui.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends AppTestBase {

    private FeedbackActivity openFeedback() {
        MainActivity main = startAtMain();
        main.binding.imgMenu.performClick();
        UserInfoActivity userInfo = startNext(main, UserInfoActivity.class);
        userInfo.binding.layoutFeedback.performClick();
        return startNext(userInfo, FeedbackActivity.class);
    }

    @Test
    public void feedbackReachesTheServer() {
        FeedbackActivity screen = openFeedback();

        // The surrounding spaces must be stripped: the server entry is checked as the user name, a
        // colon and space, then the trimmed sentence.
        screen.etFeedback.setText("  The Tokyo line is fast.  ");
        screen.btnSubmit.performClick();

        waitFor("server answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertTrue(server.feedback().toString(),
                server.feedback().contains(application.userEntity.userName + ": The Tokyo line is fast."));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        FeedbackActivity screen = openFeedback();
        // Taking the count first lets the last assertion show that nothing was posted, whatever
        // earlier tests sent.
        int sent = server.feedback().size();

        screen.etFeedback.setText("   ");
        screen.btnSubmit.performClick();

        assertEquals(screen.getString(R.string.hint_feedback), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(screen.waitDialog.isShowing());
        assertEquals(sent, server.feedback().size());
    }
}
