/*
 * Checks the first start from GuideActivity. Accepting the agreement dialog leads to the main
 * screen with a logged-in account. An unreachable API address instead leaves the guide on an error
 * hint, and once the cheetah.api.url property points back at the test server, the refresh button
 * gets through to the main screen.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fenledex.cheetah.ui.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {

    private GuideActivity startGuideAndAgree() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(agreement);
        // Clicking the dialog's btn_sign starts the startup work, and the tests then wait for its
        // outcome.
        agreement.findViewById(R.id.btn_sign).performClick();
        return guide;
    }

    @Test
    public void freshInstallReachesMainWithAutoRegisteredAccount() {
        GuideActivity guide = startGuideAndAgree();
        // A started activity is the sign that startup finished and the guide moved on.
        waitFor("main screen", () -> shadowOf(guide).peekNextStartedActivity() != null);
        MainActivity main = startNext(guide, MainActivity.class);
        assertNotNull(application.userEntity);
        assertTrue(application.isLogin);
        String texts = texts(main.getWindow().getDecorView());
        assertTrue(texts, texts.contains(main.getString(R.string.temp_select_line)));
    }

    @Test
    public void noServerAnswerShowsErrorAndRetryReachesMain() {
        // A loopback port where nothing is expected to listen, so startup requests fail.
        System.setProperty("cheetah.api.url", "http://127.0.0.1:1/");
        try {
            GuideActivity guide = startGuideAndAgree();
            waitFor("error hint", () -> guide.binding.btnRefresh.getVisibility() == View.VISIBLE);
            assertEquals(guide.getString(R.string.guide_hint_init_failed_tail),
                    ((TextView) guide.findViewById(R.id.tv_hint_content)).getText().toString());

            System.setProperty("cheetah.api.url", server.url());
            guide.binding.btnRefresh.performClick();
            waitFor("main screen", () -> shadowOf(guide).peekNextStartedActivity() != null);
            startNext(guide, MainActivity.class);
        } finally {
            // Put back even when an assertion fails, so the property points at the test server
            // afterwards.
            System.setProperty("cheetah.api.url", server.url());
        }
    }
}
