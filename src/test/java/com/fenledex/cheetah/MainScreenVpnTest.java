/*
 * Drives the main screen against the test API server: choosing lines from the tabbed list,
 * connecting and disconnecting, the service's alarm-driven keep-alive, proxy mode, the VIP
 * countdown and the error branches. startMain keeps the ActivityController, so helpers can pause,
 * stop, restart and resume the main screen around child screens. startForResult and returnResult
 * pass requests and results across by hand, since Robolectric does not run one activity from
 * another. setVipEnd changes the account's expiry on the server and waits for the app to pick it
 * up.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenledex.cheetah.sdk.shadowsocks.core.ProxyConfig;
import com.fenledex.cheetah.ui.BuyListActivity;
import com.fenledex.cheetah.ui.GuideActivity;
import com.fenledex.cheetah.ui.LineListActivity;
import com.fenledex.cheetah.ui.LineListFragment;
import com.fenledex.cheetah.ui.LoginActivity;
import com.fenledex.cheetah.ui.ProxyModelActivity;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.ProfileManager;
import com.github.shadowsocks.preference.DataStore;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: the main screen's line, connect, keep-alive, proxy mode and over-time jobs. */
public class MainScreenVpnTest extends AppTestBase {

    // ---- helpers

    private ActivityController<MainActivity> mainScreen;

    /** Fresh install: agreement, auto-register, main screen (as StartTest does). */
    private MainActivity startMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sign).performClick();
        waitFor("main screen", () -> shadowOf(guide).peekNextStartedActivity() != null);
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Keeping the controller, not only the activity, is what lets startForResult and
        // returnResult move the screen through its lifecycle.
        mainScreen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return mainScreen.get();
    }

    /** Sets the account's VIP end on the server and lets the app refresh its account info. */
    private void setVipEnd(long secondsFromNow) {
        // The expiry is absolute Unix seconds: now in seconds plus the offset, so 86400 is a day
        // from now and -60 a minute ago.
        server.setExpiry(application.userEntity.userName, System.currentTimeMillis() / 1000 + secondsFromNow);
        // The wait needs exptimes to change, so the new end must differ from the one the app
        // already holds, or this times out.
        long before = application.exptimes;
        // Asks the application to run its account task now, so the new expiry is fetched.
        application.scheduleUserTask();
        waitFor("account refresh", () -> application.exptimes != before);
    }

    /** Shows the screen the main screen started for a result; the main screen goes to the back. */
    private <T extends Activity> T startForResult(MainActivity main, Class<T> type) {
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        assertNotNull("nothing started for result", request);
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        // Pausing and stopping puts the main screen behind the child as on a device, and its
        // onPause stops the once-a-second timer.
        mainScreen.pause().stop();
        return Robolectric.buildActivity(type, request.intent).setup().get();
    }

    /** Hands the finished screen's result back to the main screen, which comes to the front. */
    private void returnResult(MainActivity main, Activity finished) {
        assertTrue(finished.isFinishing());
        // Consumes the pending request, so the next startForResult peeks only at newer ones.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        // restart then resume replays the main screen returning to the front.
        mainScreen.restart().resume();
    }

    /** The service start the app asked for with that action. */
    private Intent startedService(String action) {
        // Drains the started-service queue in order, discarding intents with other actions, so
        // each matching intent can be taken only once.
        for (Intent intent = shadowOf(application).getNextStartedService(); intent != null;
                intent = shadowOf(application).getNextStartedService()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("no service started with " + action);
    }

    private LineListActivity openLineList(MainActivity main) {
        main.binding.layoutLineSelect.performClick();
        LineListActivity list = startForResult(main, LineListActivity.class);
        // Lines arrive asynchronously; Tokyo 1 appearing on the page means the server's list has
        // been loaded.
        waitFor("lines", () -> texts(list.viewPagerLine).contains("Tokyo 1"));
        return list;
    }

    /** The row of the shown page whose line name is given. */
    private static View row(LineListActivity list, String name) {
        // Only the page currently shown is searched, and only rows the recycler has laid out as
        // children.
        LineListFragment page = (LineListFragment) list.fragmentList.get(list.viewPagerLine.getCurrentItem());
        RecyclerView recycler = page.recyclerView;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.tv_line_name)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row " + name + " in\n" + texts(recycler));
    }

    private static String loadOf(LineListActivity list, String name) {
        return ((TextView) row(list, name).findViewById(R.id.tv_load)).getText().toString();
    }

    /** The load the line list shows for a line, read by opening the list and going back. */
    private int lineLoad(MainActivity main, String name) {
        LineListActivity list = openLineList(main);
        String load = loadOf(list, name);
        list.imgBack.performClick();
        returnResult(main, list);
        // The cell reads like "40%", so the sign is stripped before parsing; a cell without a
        // number would throw NumberFormatException.
        return Integer.parseInt(load.replace("%", ""));
    }

    private void chooseLine(MainActivity main, String name) {
        LineListActivity list = openLineList(main);
        row(list, name).performClick();
        returnResult(main, list);
    }

    private void connect(MainActivity main) {
        main.binding.layoutConnect.performClick();
        waitFor("connected", () -> main.getString(R.string.connected)
                .equals(main.binding.tvConnectStatus.getText().toString()));
    }

    /**
     * Drags the list down until the spinner shows, then lets the layout report the refresh: the
     * widget does that when its spinner animation ends, which needs frames Robolectric does not
     * draw, so the registered listener is called as the widget would.
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        // Every event shares one timestamp; the drag goes from y 20 down to 600 in 15 moves of 40
        // pixels.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue("spinner shown", layout.isRefreshing());
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Requires a dialog that is still showing, so a check cannot pass on text from one already
        // dismissed.
        assertTrue("no dialog shown", dialog != null && dialog.isShowing());
        return texts(dialog.getWindow().getDecorView());
    }

    private static String status(MainActivity main) {
        return main.binding.tvConnectStatus.getText().toString();
    }

    // ---- jobs

    @Test
    public void lineListShowsTabPerTagWithLinesAndLoadAndPullRefreshReloads() {
        MainActivity main = startMain();
        LineListActivity list = openLineList(main);

        // Tab titles come out one per line, in indicator order.
        assertEquals("Asia\nEurope\n", texts(list.magicIndicatorLine));
        String page = texts(list.viewPagerLine);
        // Each row reads name, country and load; 40% and 95% are the loads the server reports for
        // these lines.
        assertTrue(page, page.contains("Tokyo 2\nJapan\n40%\n"));
        assertTrue(page, page.contains("Singapore\nSingapore\n95%\n"));

        // Without VIP time the lines cannot be used; after the server grants some, a pull
        // to refresh reloads them and the same row now selects the line.
        row(list, "Tokyo 2").performClick();
        assertFalse(list.isFinishing());
        assertTrue(dialogText().contains("Your VIP time has run out. Buy a plan to use this line."));
        // The day is granted on the server without setVipEnd, so the list can only learn of it
        // through its own reload.
        server.setExpiry(application.userEntity.userName, System.currentTimeMillis() / 1000 + 86400);
        pullToRefresh(((LineListFragment) list.fragmentList.get(0)).swipeRefreshLayout);
        // The latest dialog right after the pull is the loading one, and its closing marks the end
        // of the reload.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("reload", () -> !loading.isShowing());
        row(list, "Tokyo 2").performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void choosingLineReturnsItToMainWhichSavesAndShowsIt() {
        MainActivity main = startMain();
        setVipEnd(86400);
        chooseLine(main, "Tokyo 2");

        assertEquals("Tokyo 2", main.binding.tvCurrentLine.getText().toString());
        // The chosen line is stored by its id, 2, in the alcedo preferences.
        assertEquals(2, application.getSharedPreferences("alcedo", Context.MODE_PRIVATE).getInt("line_id", 0));
        // A new main screen starts on the saved line rather than the first usable one.
        MainActivity again = launch(MainActivity.class, new Intent(application, MainActivity.class)).get();
        assertEquals("Tokyo 2", again.binding.tvCurrentLine.getText().toString());
    }

    @Test
    public void connectWithLineGetsSessionAndStartsProfile() {
        MainActivity main = startMain();
        setVipEnd(86400);
        chooseLine(main, "Tokyo 1");
        connect(main);

        // A positive id shows the server opened a session for this connect.
        assertTrue(application.currentSSOnlineID > 0);
        Profile profile = ProfileManager.getProfile(DataStore.profileId);
        // The profile name joins the line name, a second field and the user name with triple
        // underscores; host, port, password, method and route are the values the server gives for
        // Tokyo 1.
        assertEquals("Tokyo 1___jp1___" + application.userEntity.userName, profile.name);
        assertEquals("127.0.0.1", profile.host);
        assertEquals(18301, profile.remotePort);
        assertEquals("tokyo-one", profile.password);
        assertEquals("aes-256-gcm", profile.method);
        assertEquals("jiandan-ss", profile.route);
    }

    @Test
    public void keepAliveAlarmSendsOnlineAndSchedulesNext() {
        MainActivity main = startMain();
        setVipEnd(86400);
        chooseLine(main, "Tokyo 1");
        connect(main);

        // The main screen starts the keep-alive loop, which arms the alarm.
        service.onStartCommand(startedService("com.flybird.alcedo.action.send.ss.connect.start"), 0, 1);
        // The start intent is handed to the bound service by hand above, because Robolectric only
        // records startService calls; the shadow alarm manager then shows what the service armed.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) application.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm armed = alarms.getNextScheduledAlarm();
        assertNotNull(armed);

        // The alarm fires: the service sends ss_fastonline and, on the server's OK, arms the next.
        service.onStartCommand(shadowOf(armed.operation).getSavedIntent(), 0, 2);
        // The saved intent of the armed PendingIntent replays the firing, and a different alarm
        // object means the next one was armed.
        waitFor("next alarm", () -> alarms.peekNextScheduledAlarm() != armed);
        // ssTryTimes back at zero after the server's OK.
        assertEquals(0, service.ssTryTimes);
        assertEquals(main.getString(R.string.connected), status(main));
    }

    @Test
    public void serverEndingSessionStopsConnectionAndBringsLogin() {
        MainActivity main = startMain();
        setVipEnd(86400);
        chooseLine(main, "Tokyo 1");
        connect(main);
        service.onStartCommand(startedService("com.flybird.alcedo.action.send.ss.connect.start"), 0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) application.getSystemService(Context.ALARM_SERVICE));

        // Ends the session the app holds on the server, passing the value the app stored under
        // that preference key.
        server.endSession((String) application.sharedPreferencesHelper
                .getSharedPreference("26d7f6d975d2922df3bff8fda2bf4d45", null));
        // The next alarm firing then meets the ended session.
        service.onStartCommand(shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent(), 0, 2);
        waitFor("login screen", () -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        mainScreen.pause(); // the finished main screen stops its timer, as on the device
        // Once the screen is paused, the app's recorded state must reach Stopped and the logged-in
        // user must be cleared.
        waitFor("disconnected", () -> application.ssState == BaseService.State.Stopped);
        assertEquals(null, application.userEntity);
    }

    @Test
    public void tappingAgainDisconnectsAndEndsSessionOnServer() {
        MainActivity main = startMain();
        setVipEnd(86400);
        chooseLine(main, "Tokyo 1");
        connect(main);
        // The load is read while connected, so the drop after disconnecting can be compared
        // against it.
        int connectedLoad = lineLoad(main, "Tokyo 1");

        main.binding.layoutConnect.performClick();
        waitFor("disconnected", () -> main.getString(R.string.disconnected).equals(status(main)));
        // currentSSOnlineID returns to 0 once the server has answered the end-of-session request.
        waitFor("ss_overfast answered", () -> application.currentSSOnlineID == 0);
        // The server has ended the session: it no longer adds to the line's load (5 per session).
        assertEquals(connectedLoad - 5, lineLoad(main, "Tokyo 1"));
    }

    @Test
    public void proxyModeChoiceComesBackToMain() {
        MainActivity main = startMain();
        // Auto mode is the default on a fresh install.
        assertEquals(main.getString(R.string.auto_mode), main.binding.tvProxyModel.getText().toString());

        main.binding.layoutProxyModel.performClick();
        ProxyModelActivity proxy = startForResult(main, ProxyModelActivity.class);
        proxy.binding.layoutGlobal.performClick();
        returnResult(main, proxy);

        assertEquals(main.getString(R.string.global_mode), main.binding.tvProxyModel.getText().toString());
        // The choice sets the proxy config's global flag and is stored as 1 under proxy_mode.
        assertTrue(ProxyConfig.Instance.globalMode);
        assertEquals(1, application.getSharedPreferences("alcedo", Context.MODE_PRIVATE).getInt("proxy_mode", 0));
    }

    @Test
    public void remainingVipTimeCountsDownOnMain() {
        MainActivity main = startMain();
        // 86400 + 3600 + 60 + 30 = 90090 seconds, so the display starts at 1 day, 01 hours, 01
        // minutes and up to 30 seconds.
        setVipEnd(86400 + 3600 + 60 + 30);

        // "剩余 1天01小时01分钟…秒": 1 day, 1 hour, 1 minute and some seconds left
        String remaining = "\u5269\u4f59 1\u592901\u5c0f\u65f601\u5206\u949f";
        waitFor("remaining time", () -> main.binding.tvOverTime.getText().toString().startsWith(remaining));
        String first = main.binding.tvOverTime.getText().toString();
        waitFor("next second", () -> !main.binding.tvOverTime.getText().toString().equals(first));
        // A lexicographically smaller reading is taken as less time left.
        assertTrue(main.binding.tvOverTime.getText().toString().compareTo(first) < 0);
    }

    // ---- branches

    @Test
    public void connectWithoutLineShowsNoLineMessage() {
        MainActivity main = startMain();
        // No line was chosen on this fresh install, so connecting is refused with a toast and the
        // status stays disconnected.
        main.binding.layoutConnect.performClick();
        assertEquals(main.getString(R.string.no_line_assign), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.disconnected), status(main));
    }

    @Test
    public void expiredAccountGetsOverTimeDialogOnConnectWhichOpensBuyList() {
        MainActivity main = startMain();
        // An expiry a minute in the past leaves the account expired.
        setVipEnd(-60);
        main.binding.layoutConnect.performClick();

        assertTrue(dialogText().contains(main.getString(R.string.over_time)));
        // Confirming the over-time dialog must start the buy list screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.new_msg_confirm_tv).performClick();
        assertEquals(BuyListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void destroyedMainScreenNoLongerFollowsTheVpnState() {
        startMain();
        // After destroy, starting the core service must leave the application's recorded state at
        // Idle, showing the screen no longer follows it.
        mainScreen.pause().stop().destroy();
        Core.startService();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BaseService.State.Idle, application.ssState);
    }
}
