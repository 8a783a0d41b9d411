/*
 * Covers two ways to reach help. The main screen's contact row answers with a toast naming the
 * logged-in user. The guide's help button appears only after the API server stops answering, and
 * it opens the kefu page on the server the app was configured with.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.fenledex.cheetah.ui.GuideActivity;
import com.fenledex.cheetah.ui.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

public class CustomerServiceTest extends AppTestBase {

    @Test
    public void contactButtonOpensTheChatForTheUser() {
        MainActivity main = startAtMain();

        main.binding.layoutContact.performClick();

        // The chat stand-in has no chat server: it answers with the user it was logged in with.
        assertEquals("客服暂不可用：" + application.userEntity.userName, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guideKefuButtonOpensTheKefuPageWhenTheServerIsLostAfterTheConfig() throws InterruptedException {
        // A second server on its own free port, so stopping it later leaves the shared class
        // server running.
        ApiServer lost = ApiServer.start(0);
        System.setProperty("cheetah.api.url", lost.url());
        try {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_sign).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The config arrives (its answer waits in the main queue), then the server is gone.
            long end = System.currentTimeMillis() + 20000;
            // Only sleeps, without idling the main looper as waitFor would, so the config reply is
            // not handled before the server is stopped.
            while (application.configEntity == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            lost.stop();
            waitFor("error hint", () -> guide.binding.btnKefu.getVisibility() == View.VISIBLE);

            guide.binding.btnKefu.performClick();

            WebActivity web = startNext(guide, WebActivity.class);
            assertEquals(lost.url() + "kefu.html", shadowOf(web.webView).getLastLoadedUrl());
        } finally {
            // Restores the property even when an assertion fails, so later tests in this class
            // reach the shared server again.
            System.setProperty("cheetah.api.url", server.url());
        }
    }
}
