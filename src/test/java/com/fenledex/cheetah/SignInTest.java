package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.fenledex.cheetah.ui.CheckInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestBase {

    /** Gives the signed-in account a mail address (sign-in asks for one) through the service. */
    private void bindMail(String mail) {
        // The code is read back from the test server after the request, so these two calls must
        // stay in this order.
        application.alcedoService.bindMailGetCode(mail);
        application.alcedoService.bindEmailSubmit(mail, server.sentCode(mail), "secret12");
    }

    /** Starts at the main screen with a config whose qdapk is no web link, so signing in goes to the server. */
    private MainActivity startAtMainWithServerSignIn(String mail) {
        server.setConfig("qdapk", "cherry");
        try {
            MainActivity main = startAtMain();
            bindMail(mail);
            return main;
        } finally {
            // Runs even if startup or binding throws, putting back the web-link value once the
            // screen has started under the non-link one.
            server.setConfig("qdapk", "{url}download.html");
        }
    }

    private void signIn(MainActivity main) {
        main.binding.imgSign.performClick();
        // The answer arrives asynchronously and a toast marks it, so a test that signs in twice
        // must reset ShadowToast in between.
        waitFor("sign-in answer", () -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void signButtonAddsVipTime() {
        MainActivity main = startAtMainWithServerSignIn("sign1@example.com");
        waitFor("expired shown", () -> "已到期".contentEquals(main.binding.tvOverTime.getText()));

        signIn(main);

        assertEquals(main.getString(R.string.sign_success), ShadowToast.getTextOfLatestToast());
        waitFor("time left shown", () -> main.binding.tvOverTime.getText().toString().startsWith("剩余 "));
        assertTrue(application.exptimes > 3000);
    }

    @Test
    public void secondSignInTheSameDayIsRefused() {
        MainActivity main = startAtMainWithServerSignIn("sign2@example.com");
        signIn(main);
        long exptimes = application.exptimes;
        // Clearing the first toast makes the next wait stop only on the answer to the second
        // click.
        ShadowToast.reset();

        signIn(main);

        assertEquals(main.getString(R.string.alcedo_today_already_in), ShadowToast.getTextOfLatestToast());
        // A refused sign-in must not add time.
        assertTrue(application.exptimes <= exptimes);
    }

    @Test
    public void checkInAppReturnSignsInOnCheckInScreen() {
        MainActivity main = startAtMain();
        bindMail("sign3@example.com");

        main.binding.imgSign.performClick();

        Intent cherry = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("cherry://newtab/"), cherry.getData());
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(cherry.getStringExtra("checkin")));
        // The checkin extra's URI must resolve to CheckInActivity; starting that activity with it
        // stands for the return from the other app.
        ResolveInfo target = application.getPackageManager().resolveActivity(back, 0);
        assertEquals(CheckInActivity.class.getName(), target.activityInfo.name);
        CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class, back).setup().get();
        waitFor("sign-in answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals(checkIn.getString(R.string.sign_in_success), ShadowToast.getTextOfLatestToast());
        waitFor("time refreshed", () -> application.exptimes > 3000);
    }
}
