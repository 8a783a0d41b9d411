/*
 * Drives the account screens end to end under Robolectric against the server field inherited from
 * AppTestBase. Each test types into views, clicks buttons and waits for a started activity, a
 * toast or a finishing screen, then checks application.userEntity. Accounts that must exist
 * beforehand come from registeredAccount, which posts the two registration calls directly over
 * HTTP and reads the verification code back through server.sentCode. Every test makes fresh mail
 * addresses so tests do not share accounts. The mobile test, which changes the server config,
 * restores it in finally.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.pm.ShortcutManagerCompat;

import com.fenledex.cheetah.ui.ChangeMailActivity;
import com.fenledex.cheetah.ui.ChangePasswordActivity;
import com.fenledex.cheetah.ui.FindPasswordActivity;
import com.fenledex.cheetah.ui.GuideActivity;
import com.fenledex.cheetah.ui.LoginActivity;
import com.fenledex.cheetah.ui.MyInfoActivity;
import com.fenledex.cheetah.ui.PerfectInfoActivity;
import com.fenledex.cheetah.ui.RegisterActivity;
import com.fenledex.cheetah.ui.SwitchAccountActivity;
import com.fenledex.cheetah.ui.UserInfoActivity;
import com.fenledex.cheetah.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/** The account screens (GitHub issue 7): login, register, password, mail, binding, switching, expiry. */
public class AccountTest extends AppTestBase {
    /**
     * Preference keys under which the app keeps its access and refresh tokens. The tests read or
     * remove those entries directly.
     */
    private static final String ACCESS_TOKEN_KEY = "26d8457aa91a3e02560677e076382b46";
    private static final String REFRESH_TOKEN_KEY = "e0958cb6cca747e0824631e2ace6d385";
    /**
     * Used with nanoTime in newMail so each generated address in a run is distinct.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    // ---- jobs

    @Test
    public void loginOpensMainAndRefillsSavedPassword() throws Exception {
        // The account is created on the server first, so this test covers only the login screen
        // and not registration.
        String mail = registeredAccount("secret1");
        startAtMain();

        LoginActivity login = login(1, mail, "secret1");
        waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        startNext(login, MainActivity.class);
        assertEquals(mail, application.userEntity.email);
        // Waits until exactly two dynamic shortcuts exist after the login.
        waitFor("connect and disconnect shortcuts", () -> ShortcutManagerCompat.getDynamicShortcuts(application).size() == 2);

        // A fresh login screen must show the last account and its password, filled in from what
        // the previous login saved.
        LoginActivity next = launch(LoginActivity.class, LoginActivity.getIntent(application, 1, null)).get();
        assertEquals(mail, text(next, R.id.et_account));
        assertEquals("secret1", text(next, R.id.et_password));
    }

    @Test
    public void guestLoginRegistersThisDeviceAndOpensMain() {
        startAtMain();
        // Clears the user so the login screen starts logged out before the guest button is
        // clicked.
        application.userEntity = null;
        LoginActivity login = launch(LoginActivity.class, LoginActivity.getIntent(application, 1, null)).get();
        login.findViewById(R.id.tv_guest_login).performClick();
        waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The loading dialog must be closed by the time the main screen is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        startNext(login, MainActivity.class);
        assertTrue(application.userEntity.userName.length() > 0);
    }

    @Test
    public void registerByMailWithCodeAndInvitationLogsIn() {
        startAtMain();
        LoginActivity login = launch(LoginActivity.class, LoginActivity.getIntent(application, 2, null)).get();
        login.findViewById(R.id.btn_register).performClick();
        RegisterActivity register = startNext(login, RegisterActivity.class);

        String mail = newMail();
        requestCode(register, mail);
        type(register, R.id.et_invitation_code, "DEMO01");
        submitRegistration(register, server.sentCode(mail), "secret2");

        waitFor("main screen", () -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals("Registration successful", ShadowToast.getTextOfLatestToast());
        startNext(register, MainActivity.class);
        assertEquals(mail, application.userEntity.email);
        assertTrue("invitation applied", application.userEntity.userSxid > 0);
    }

    @Test
    public void registerByMobileWhenConfigOffersMobile() {
        // Config value 2 makes the register screen ask for a mobile number. The finally block puts
        // back 1 so that later tests register by mail again.
        server.setConfig("usrtype", 2);
        try {
            startAtMain();
            RegisterActivity register = launch(RegisterActivity.class, new Intent(application, RegisterActivity.class)).get();
            assertEquals(register.getString(R.string.hint_input_mobile),
                    ((EditText) register.findViewById(R.id.et_account)).getHint().toString());
            // For a non-negative nanoTime, adding 1000000000 keeps the suffix ten digits long; for
            // example, a remainder of 42 gives 131000000042.
            String phone = "13" + (System.nanoTime() % 1000000000L + 1000000000L);
            requestCode(register, phone);
            submitRegistration(register, server.sentCode(phone), "secret4");

            waitFor("main screen", () -> shadowOf(register).peekNextStartedActivity() != null);
            assertEquals("Registration successful", ShadowToast.getTextOfLatestToast());
            startNext(register, MainActivity.class);
            assertEquals(phone, application.userEntity.mobile);
        } finally {
            server.setConfig("usrtype", 1);
        }
    }

    @Test
    public void forgottenPasswordIsResetWithCode() throws Exception {
        String mail = registeredAccount("oldpass1");
        startAtMain();
        LoginActivity login = launch(LoginActivity.class, LoginActivity.getIntent(application, 2, null)).get();
        login.findViewById(R.id.tv_retrieve_password).performClick();
        FindPasswordActivity find = startNext(login, FindPasswordActivity.class);

        type(find, R.id.et_account, mail);
        find.findViewById(R.id.btn_get_code).performClick();
        // The code button's text ending in "S" marks the countdown, which the test takes as the
        // point where a code can be read from the server.
        waitFor("countdown", () -> text(find, R.id.btn_get_code).endsWith("S"));
        type(find, R.id.et_code, server.sentCode(mail));
        type(find, R.id.et_password, "newpass1");
        type(find, R.id.et_password_confirm, "newpass1");
        find.findViewById(R.id.btn_confirm).performClick();
        waitFor("reset", find::isFinishing);
        assertEquals("Password reset, please log in", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password shows that the server stored it.
        LoginActivity again = login(2, mail, "newpass1");
        waitFor("logged in", again::isFinishing);
        assertEquals(mail, application.userEntity.email);
    }

    @Test
    public void changePasswordFromUserInfo() throws Exception {
        String mail = registeredAccount("before1");
        MainActivity main = loggedIn(mail, "before1");
        UserInfoActivity info = openUserInfo(main);
        info.findViewById(R.id.layout_change_password).performClick();
        ChangePasswordActivity change = startNext(info, ChangePasswordActivity.class);

        type(change, R.id.et_old_password, "before1");
        type(change, R.id.et_new_password, "after11");
        type(change, R.id.et_confirm_password, "after11");
        change.findViewById(R.id.btn_confirm).performClick();
        waitFor("changed", change::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        LoginActivity again = login(2, mail, "after11");
        waitFor("logged in", again::isFinishing);
        assertEquals(mail, application.userEntity.email);
    }

    @Test
    public void changeMailFromMyInfo() throws Exception {
        String mail = registeredAccount("mailpw1");
        MainActivity main = loggedIn(mail, "mailpw1");
        UserInfoActivity info = openUserInfo(main);
        info.findViewById(R.id.layout_my_info).performClick();
        // Built from the started Intent with its own controller so the lifecycle can be cycled
        // further down before the mail is checked again.
        ActivityController<MyInfoActivity> myInfo = Robolectric.buildActivity(MyInfoActivity.class,
                shadowOf(info).getNextStartedActivity()).setup();
        myInfo.get().findViewById(R.id.layoutMail).performClick();
        ChangeMailActivity change = startNext(myInfo.get(), ChangeMailActivity.class);

        String newMail = newMail();
        type(change, R.id.et_mail, newMail);
        type(change, R.id.et_password, "mailpw1");
        change.findViewById(R.id.btn_confirm).performClick();
        waitFor("changed", change::isFinishing);
        assertEquals("Email address changed", ShadowToast.getTextOfLatestToast());

        myInfo.pause().stop().restart().start().resume();
        assertEquals(newMail, text(myInfo.get(), R.id.tvMail));
        LoginActivity again = login(2, newMail, "mailpw1");
        waitFor("logged in", again::isFinishing);
        assertEquals(newMail, application.userEntity.email);
    }

    @Test
    public void bindMailToAutoRegisteredAccount() {
        // Starts with the account the app registered on its own, then binds a mail address and
        // password to it.
        MainActivity main = startAtMain();
        UserInfoActivity info = openUserInfo(main);
        info.findViewById(R.id.layout_perfect_info).performClick();
        PerfectInfoActivity perfect = startNext(info, PerfectInfoActivity.class);

        String mail = newMail();
        type(perfect, R.id.et_account, mail);
        perfect.findViewById(R.id.btn_get_code).performClick();
        waitFor("countdown", () -> text(perfect, R.id.btn_get_code).endsWith("S"));
        type(perfect, R.id.et_code, server.sentCode(mail));
        type(perfect, R.id.et_password, "bindpw1");
        type(perfect, R.id.et_password_confirm, "bindpw1");
        perfect.findViewById(R.id.btn_confirm).performClick();
        waitFor("bound", perfect::isFinishing);
        assertEquals("Binding successful", ShadowToast.getTextOfLatestToast());
        assertEquals(mail, application.userEntity.email);

        LoginActivity again = login(2, mail, "bindpw1");
        waitFor("logged in", again::isFinishing);
        assertEquals(mail, application.userEntity.email);
    }

    @Test
    public void userInfoAndMyInfoShowAccountAndRefreshedVipTime() throws Exception {
        String mail = registeredAccount("infopw1");
        MainActivity main = loggedIn(mail, "infopw1");
        UserInfoActivity info = openUserInfo(main);
        assertEquals(mail, text(info, R.id.tv_account));
        assertEquals("Standard", text(info, R.id.tv_user_group));

        info.findViewById(R.id.layout_my_info).performClick();
        ActivityController<MyInfoActivity> myInfo = Robolectric.buildActivity(MyInfoActivity.class,
                shadowOf(info).getNextStartedActivity()).setup();
        assertEquals(mail, text(myInfo.get(), R.id.tvUserName));
        assertEquals("Standard", text(myInfo.get(), R.id.tvGroupName));

        // The expiry is ten days ahead in Unix seconds. shown is the same instant formatted in the
        // default locale and time zone, which is the text the screens must display.
        long expiry = System.currentTimeMillis() / 1000 + 10 * 86400;
        String shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(expiry * 1000));
        server.setExpiry(mail, expiry);
        // Runs the app's user refresh now; the wait ends once userOverTime equals the formatted
        // expiry.
        application.scheduleUserTask();
        waitFor("refreshed info", () -> shown.equals(application.userEntity.userOverTime));
        myInfo.pause().stop().restart().start().resume();
        assertEquals(shown, text(myInfo.get(), R.id.tvEndTime));
    }

    @Test
    public void switchAccountLogsInAsAnother() throws Exception {
        String first = registeredAccount("first11");
        String second = registeredAccount("second1");
        MainActivity main = loggedIn(first, "first11");
        UserInfoActivity info = openUserInfo(main);
        info.findViewById(R.id.layout_switch_account).performClick();
        SwitchAccountActivity switcher = startNext(info, SwitchAccountActivity.class);
        // The switch screen must open filled in with the current account.
        assertEquals(first, text(switcher, R.id.et_mail));

        type(switcher, R.id.et_mail, second);
        type(switcher, R.id.et_password, "second1");
        switcher.findViewById(R.id.btn_login).performClick();
        waitFor("switched", switcher::isFinishing);
        assertEquals(switcher.getString(R.string.login) + "成功", ShadowToast.getTextOfLatestToast());
        assertEquals(second, application.userEntity.email);
    }

    @Test
    public void expiredTokenIsRefreshedAndRequestRetried() {
        startAtMain();
        String token = accessToken();
        // The server now rejects this token, so the requests the guide screen makes must refresh
        // it and be retried.
        server.expireToken(token);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        waitFor("main screen", () -> shadowOf(guide).peekNextStartedActivity() != null);
        startNext(guide, MainActivity.class);
        // A new access token must have been stored, and the retried request must have loaded the
        // server's five lines.
        assertNotEquals(token, accessToken());
        assertEquals(5, application.getLineEntityList().size());
    }

    @Test
    public void expiredTokenWithoutStoredRefreshTokenLogsOutToLoginScreen() {
        startAtMain();
        server.expireToken(accessToken());
        // With the refresh token gone, the expired token cannot be renewed, and the app must end
        // up logged out.
        application.sharedPreferencesHelper.editor.remove(REFRESH_TOKEN_KEY).commit();

        waitForLoginScreen(Robolectric.buildActivity(GuideActivity.class).setup().get());
        assertNull(application.userEntity);
    }

    @Test
    public void endedSessionLogsOutToLoginScreen() {
        startAtMain();
        server.endSession(accessToken());

        waitForLoginScreen(Robolectric.buildActivity(GuideActivity.class).setup().get());
        assertNull(application.userEntity);
    }

    /** The main screen may open first (goToMain's timer); the login screen must follow. */
    private static void waitForLoginScreen(GuideActivity guide) {
        waitFor("login screen", () -> {
            Intent next;
            // Drains every started intent, because the main screen may come before the login
            // screen. Returns true only once one of them targets LoginActivity.
            while ((next = shadowOf(guide).getNextStartedActivity()) != null) {
                if (LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
    }

    // ---- branches

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        String mail = registeredAccount("rightpw");
        startAtMain();
        LoginActivity login = login(2, mail, "wrongpw");
        // Any toast ends the wait; it must be the server's message, and the login screen must
        // still be open.
        waitFor("answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginWithEmptyAccountIsRefused() {
        startAtMain();
        LoginActivity login = login(2, "", "whatever");
        // The refusal happens at once, with no wait: the prompt toast is already there and no
        // dialog is left showing.
        assertEquals(login.getString(R.string.prompt_email), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void registerWithWrongCodeShowsServerMessage() {
        startAtMain();
        RegisterActivity register = launch(RegisterActivity.class, new Intent(application, RegisterActivity.class)).get();
        String mail = newMail();
        requestCode(register, mail);
        // Picks a code that is sure to differ from the one sent, whatever the server generated.
        submitRegistration(register, server.sentCode(mail).equals("000000") ? "111111" : "000000", "secret3");

        waitFor("answer", () -> "The verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // No screen may have been started after the rejected code.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    // ---- helpers

    /** Starts as a guest, then logs in from the login screen the account screens open (mode 2). */
    private MainActivity loggedIn(String account, String password) {
        MainActivity main = startAtMain();
        LoginActivity login = login(2, account, password);
        waitFor("logged in", login::isFinishing);
        assertEquals(account, application.userEntity.email);
        return main;
    }

    private LoginActivity login(int mode, String account, String password) {
        // Clears earlier toasts so that waits on getTextOfLatestToast only see the answer to this
        // login.
        ShadowToast.reset();
        LoginActivity login = launch(LoginActivity.class, LoginActivity.getIntent(application, mode, null)).get();
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private static void requestCode(RegisterActivity register, String account) {
        type(register, R.id.et_account, account);
        register.findViewById(R.id.btn_get_code).performClick();
        waitFor("countdown", () -> text(register, R.id.btn_get_code).endsWith("S"));
    }

    private static void submitRegistration(RegisterActivity register, String code, String password) {
        type(register, R.id.et_code, code);
        type(register, R.id.et_password, password);
        type(register, R.id.et_password_confirm, password);
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
    }

    private UserInfoActivity openUserInfo(MainActivity main) {
        main.findViewById(R.id.img_menu).performClick();
        return startNext(main, UserInfoActivity.class);
    }

    private String accessToken() {
        // Reads the token straight from the app's preferences; the null default makes it come back
        // as a String.
        return (String) application.sharedPreferencesHelper.getSharedPreference(ACCESS_TOKEN_KEY, null);
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String newMail() {
        return "t7user" + SEQ.incrementAndGet() + "x" + System.nanoTime() + "@example.com";
    }

    /** Registers a mail account straight on the stub server, as another device would. */
    private static String registeredAccount(String password) throws Exception {
        String mail = newMail();
        // Asks the server to send a code, then submits that code, read back through
        // server.sentCode, with the password.
        post("user_reg_email_send", "email=" + enc(mail));
        post("user_reg_email_submit", "email=" + enc(mail) + "&verify=" + server.sentCode(mail) + "&pwd=" + enc(password));
        return mail;
    }

    private static void post(String action, String form) throws Exception {
        // A fixed device id used only by these setup calls, separate from the one the app under
        // test sends.
        String devid = "t7-setup-device";
        // devauthcode is the MD5 of the device id wrapped in fixed text, computed with the same
        // AppUtil.md5 the app uses.
        String body = "devid=" + devid + "&devauthcode=" + AppUtil.md5("hgr" + devid + "rgh") + "&" + form;
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.url() + "client.php?p=apido&c=1&t=" + action))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        // The response body is passed through AppUtil.decrypt before it is checked.
        String answer = AppUtil.decrypt(
                HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body());
        // Fails with the action and the server's answer unless the decrypted JSON holds "Code":1.
        assertTrue(action + ": " + answer, answer.contains("\"Code\":1"));
    }

    private static String enc(String value) {
        // Form-encodes values such as the @ in a mail address so they survive in the POST body.
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
