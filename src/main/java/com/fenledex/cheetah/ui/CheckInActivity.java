/*
 * Performs a check-in as soon as the screen opens. It extends Activity directly rather than
 * BaseActivity, so onCreate sets its own application, activity and context fields. It then shows a
 * loading dialog and hands that dialog, with this activity, to CheckInTask on the application's
 * executor. The main-looper handler shows toasts for result codes and, on success, calls
 * scheduleUserTask on the application.
 */
package com.fenledex.cheetah.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.R;
import com.fenledex.cheetah.databinding.ActivityCheckInBinding;
import com.fenledex.cheetah.util.AppUtil;

public class CheckInActivity extends Activity {

    /**
     * Assigned in onCreate; the handler reads them, so it relies on onCreate having run before any
     * message arrives.
     */
    public MainApplication application;
    public Activity activity;
    public Context context;

    /**
     * 成功点名
     */
    private static final int ACTION_CHECK_IN_SUCCESS = 0x32;
    /**
     * 点名失败
     */
    private static final int ACTION_CHECK_IN_FAILURE = 0x33;
    /**
     * 请求错误
     */
    private static final int ACTION_CHECK_IN_ERROR = 0x31;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // There is no superHandleMessage step here, because this class doesn't extend
            // BaseActivity; every code is matched in this switch alone.
            Bundle data = msg.getData();
            String responseString = data.getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, getString(2131820871), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(context, getString(2131820675), Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    Toast.makeText(context, getString(2131820676), Toast.LENGTH_SHORT).show();
                    break;
                // Code 48 and the error code 0x31 (49) each show a different fixed resource
                // string.
                case 48:
                    Toast.makeText(context, getString(2131820671), Toast.LENGTH_SHORT).show();
                    break;
                case ACTION_CHECK_IN_ERROR:
                    Toast.makeText(context, getString(2131820672), Toast.LENGTH_SHORT).show();
                    break;
                // On success a resource string is shown through AppUtil.show, and then the
                // application's scheduleUserTask is called.
                case ACTION_CHECK_IN_SUCCESS:
                    AppUtil.show(activity, getString(2131820961));
                    application.scheduleUserTask();
                    break;
                case ACTION_CHECK_IN_FAILURE:
                    Toast.makeText(context, responseString, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (application == null) {
            application = (MainApplication) getApplication();
        }
        activity = this;
        context = this;
        // The layout is set through data binding; the returned binding is not stored.
        ActivityCheckInBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_check_in);
        // The dialog is kept only as a local and passed to CheckInTask; this class keeps no field
        // for it.
        Dialog dialog = AppUtil.getLoadingDialog(activity);
        dialog.show();

        application.executorService.execute(new CheckInTask(this, dialog));
    }


}
