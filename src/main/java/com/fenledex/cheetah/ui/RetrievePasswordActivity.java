/*
 * Collects the code and the new password and checks that the new password was typed the same way
 * twice. It then shows waitDialog and queues ResetPasswordRunnable on the application's executor,
 * which reads the activity's code and newPassword fields. The outcome comes back as a Message code
 * to handler: 44 and 45 show fixed errors, 46 shows the server text and closes the screen, and 47
 * shows the server text and keeps the form open.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;


import com.fenledex.cheetah.R;
import com.fenledex.cheetah.util.AppUtil;

/**
 * Second password-retrieval step after RetrievePasswordGetCodeActivity: submits the mailed code
 * with the new password.
 */
public class RetrievePasswordActivity extends BaseActivity {
    public EditText etCode;
    public EditText etNewPassword;
    public EditText etConfirmPassword;
    public ImageView imgBack;

    public String code;
    public String newPassword;

    /**
     * Created once in onCreate and shown on every confirm click, so repeated attempts reuse the
     * same dialog.
     */
    public Dialog waitDialog;

    /**
     * Bound to the main looper so that messages sent from the reset task can show toasts and
     * finish the activity.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The base activity may consume a message first; the codes below then go unchecked.
            if (superHandleMessage(msg)) return;
            String message = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 44:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 45:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                // Only this code closes the screen, after showing the server's message.
                case 46:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // The server's message is shown and the form stays open so the user can try again.
                case 47:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);

        waitDialog = AppUtil.getLoadingDialog(context);
        imgBack = findViewById(R.id.img_back);
        etCode = findViewById(R.id.et_code);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        Button btnConfirm = findViewById(R.id.btn_confirm);

        imgBack.setOnClickListener(v -> finish());
        // The code and newPassword fields are filled before the comparison, but on a mismatch the
        // method returns before any request starts.
        btnConfirm.setOnClickListener(v -> {
            code = etCode.getText().toString();
            newPassword = etNewPassword.getText().toString();
            if (!newPassword.equals(etConfirmPassword.getText().toString())) {
                Toast.makeText(context, getString(R.string.warm_password_different), Toast.LENGTH_SHORT).show();
                return;
            }
            waitDialog.show();
            // waitDialog is shown before the task is queued, so the user cannot tap confirm again
            // while the request is running.
            application.executorService.execute(new ResetPasswordRunnable(this));
        });
    }
}
