/*
 * Shared base for the app's screens. Each instance adds itself to the application's activity list
 * on create, removes itself on destroy, and listens for a local login-expired broadcast while in
 * the foreground. On that broadcast superHandleMessage logs out and restarts at the login screen.
 * Subclasses pass their own Handler messages through superHandleMessage first, so code -1 is
 * handled the same way everywhere.
 */
package com.fenledex.cheetah.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenledex.cheetah.MainApplication;

import java.util.Iterator;

public class BaseActivity extends AppCompatActivity {
    public Context context;
    public BaseActivity activity;
    public MainApplication application;

    public final BroadcastReceiver baseBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.flybird.alcedo.action.login.expired".equals(action)) {
                Message msg = new Message();
                msg.what = -1;
                // This calls superHandleMessage directly rather than through a Handler;
                // LocalBroadcastManager delivers on the main thread, so the UI work inside it is
                // allowed.
                superHandleMessage(msg);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Registering in onResume and unregistering here means only the resumed activity reacts,
        // so an expired login starts LoginActivity once, not once per open screen.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(baseBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.flybird.alcedo.action.login.expired");
        LocalBroadcastManager.getInstance(context).registerReceiver(baseBroadcastReceiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null == application) {
            application = (MainApplication) getApplication();
        }
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        // The contains check keeps the same activity from being listed twice.
        if (!application.activityList.contains(activity))
            application.activityList.add(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (application.activityList.contains(activity)) {
            application.activityList.remove(activity);
            activity.finish();
        }
    }

    public boolean superHandleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                application.logout();
                Intent intent = new Intent(activity, LoginActivity.class);
                // CLEAR_TASK combined with NEW_TASK removes every activity in the current task,
                // leaving only the login screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                activity.finish();
                return true;
        }
        return false;
    }

    public void removeAllActivity() {

        // clear all activities
        Iterator<Activity> iteratorList = application.activityList.iterator();
        while (iteratorList.hasNext()) {
            Activity activity = iteratorList.next();
            activity.finish();
        }
        // System.exit(0) stops the whole process once each listed activity has been asked to
        // finish.
        System.exit(0);
    }

}
