/*
 * Change-password screen with fields for the old password, the new one and its confirmation.
 * Confirm copies the three fields into public strings. It rejects a new/confirmation mismatch
 * locally with a toast; otherwise it shows the loading dialog and queues ChangePasswordRunnable on
 * the application's executor. The main-looper handler maps result codes to toasts and finishes the
 * screen only on the success code.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;


import com.fenledex.cheetah.R;
import com.fenledex.cheetah.util.AppUtil;

public class ChangePasswordActivity extends BaseActivity {
    public EditText etOldPassword, etNewPassword, etConfirmPassword;
    /**
     * Copies of the field text, taken on each confirm click; they keep the last click's values
     * until the next one.
     */
    public String oldPassword, newPassword, confirmPassword;

    public Button btnConfirm;
    public ImageView imgBack;

    /**
     * Created once in onCreate and shown only when a request is actually queued.
     */
    public Dialog waitDialog;

    /**
     * 成功
     */
    private static final int ACTION_CHANGE_PASSWORD_SUCCESS = 0x17;
    /**
     * 失败
     */
    private static final int ACTION_CHANGE_PASSWORD_FAILURE = 0x18;
    /**
     * 请求错误
     */
    private static final int ACTION_CHANGE_PASSWORD_ERROR = 0x16;

    /**
     * Bound to the main looper so ChangePasswordRunnable results update the UI on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ChangePasswordActivity act = ChangePasswordActivity.this;
            // When superHandleMessage returns true, the message was handled there and this switch
            // is skipped.
            if (act.superHandleMessage(msg)) {
                return;
            }
            Bundle data = msg.getData();
            // A missing "msg" entry yields the given default rather than null.
            String responseString = data.getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(act.context, act.getString(2131820871), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(act.context, act.getString(2131820675), Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    Toast.makeText(act.context, act.getString(2131820676), Toast.LENGTH_SHORT).show();
                    break;
                // Code 21 and the error code 0x16 (22) each show a different fixed resource
                // string.
                case 21:
                    Toast.makeText(act.context, act.getString(2131820671), Toast.LENGTH_SHORT).show();
                    break;
                case ACTION_CHANGE_PASSWORD_ERROR:
                    Toast.makeText(act.context, act.getString(2131820672), Toast.LENGTH_SHORT).show();
                    break;
                // Success shows the bundle text, then finishes. Failure shows the text and keeps
                // the screen, with its fields, open for another try.
                case ACTION_CHANGE_PASSWORD_SUCCESS:
                    Toast.makeText(act.context, responseString, Toast.LENGTH_SHORT).show();
                    act.finish();
                    break;
                case ACTION_CHANGE_PASSWORD_FAILURE:
                    Toast.makeText(act.context, responseString, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        waitDialog = AppUtil.getLoadingDialog(context);

        imgBack = findViewById(R.id.img_back);
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        btnConfirm = findViewById(R.id.btn_confirm);

        imgBack.setOnClickListener(new BackClickListener(this));
        btnConfirm.setOnClickListener(new ConfirmClickListener(this));

    }

    /**
     * Back arrow closes the screen without changing the password.
     */
    public static class BackClickListener implements View.OnClickListener {
        public final ChangePasswordActivity activity;

        public BackClickListener(ChangePasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.activity.finish();
        }
    }

    /**
     * Confirm button: snapshots the three fields, checks that the new password matches its
     * confirmation, and submits only if it does.
     */
    public static class ConfirmClickListener implements View.OnClickListener {
        public final ChangePasswordActivity activity;

        public ConfirmClickListener(ChangePasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The values are copied into the activity fields so that ChangePasswordRunnable can read them.
            this.activity.oldPassword = this.activity.etOldPassword.getText().toString();
            this.activity.newPassword = this.activity.etNewPassword.getText().toString();
            this.activity.confirmPassword = this.activity.etConfirmPassword.getText().toString();

            // Only exact equality passes. "abc1" against "abc1 " with a trailing space fails and
            // shows a resource string without any request. Two empty fields are equal and go on to
            // submit. The old password is not checked here.
            if (!this.activity.newPassword.equals(this.activity.confirmPassword)) {
                Toast.makeText(this.activity.context, this.activity.getString(2131821010), Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is shown only on the submit path, so a mismatch leaves the screen
                // usable straight away.
                this.activity.waitDialog.show();

                this.activity.application.executorService.execute(new ChangePasswordRunnable(this.activity));
            }
        }
    }
}
