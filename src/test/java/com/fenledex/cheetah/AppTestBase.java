package com.fenledex.cheetah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.ui.GuideActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Hosts the app the way the device would: the stub API server on a free loopback port (reached
 * through the mobilebao stand-in's setting), the real AlcedoService bound to the screens, and the
 * main looper run while the app's background threads talk to the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;
    protected MainApplication application;
    protected AlcedoService service;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start(0);
        System.setProperty("cheetah.api.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void bindService() {
        application = (MainApplication) RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(AlcedoService.class).create().get();
        ShadowApplication shadowApplication = shadowOf(application);
        shadowApplication.setComponentNameAndServiceForBindService(
                new ComponentName(application, AlcedoService.class), service.onBind(null));
    }

    /**
     * A main screen left showing keeps its once-a-second timer, which would tick into the next
     * test; the device stops it in onPause.
     */
    @After
    public void stopMainScreenTimers() throws ReflectiveOperationException {
        Field timer = MainActivity.class.getDeclaredField("overTimeCheckTimer");
        timer.setAccessible(true);
        for (Activity activity : application.activityList) {
            if (activity instanceof MainActivity && timer.get(activity) != null) {
                ((Timer) timer.get(activity)).cancel();
            }
        }
    }

    /** Runs the main looper until the condition holds, failing after 20 seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity the app started last, created and shown. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A fresh install taken through the guide (agreement accepted, auto-register) to the main screen. */
    protected MainActivity startAtMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sign).performClick();
        waitFor("main screen", () -> shadowOf(guide).peekNextStartedActivity() != null);
        return startNext(guide, MainActivity.class);
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** All visible texts under a view, one per line. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
