package com.fenledex.cheetah.ui;

import android.content.Context;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.fenledex.cheetah.MainApplication;

/**
 * Base for the app's fragments: the host screen, its context and the application, and the
 * host's handling of the shared messages (login expiry).
 */
public class BaseFragment extends Fragment {
    public Context context;
    public BaseActivity activity;
    public MainApplication application;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // This cast throws ClassCastException when the host is not a BaseActivity.
        activity = (BaseActivity) context;
        application = (MainApplication) activity.getApplication();
    }

    public boolean superHandleMessage(Message msg) {
        // Before onAttach, activity is null, so this returns false and the message counts as
        // unhandled.
        return activity != null && activity.superHandleMessage(msg);
    }
}
