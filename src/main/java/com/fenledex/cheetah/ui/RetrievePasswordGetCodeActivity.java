/*
 * Takes an account from a text field, shows a loading dialog and queues a SendResetCodeRunnable,
 * which receives this activity, on the application's executor. The account is stored in a public
 * field before the task is queued. Results come in as messages to a main-looper handler. The
 * handler shows a toast for each result code, or opens RetrievePasswordActivity for code 42.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.Intent;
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

public class RetrievePasswordGetCodeActivity extends BaseActivity {

    public EditText etAccount;
    public Button btnSend;
    public ImageView imgBack;
    public String account;
    public Dialog waitDialog;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread, where toasts and
     * startActivity are allowed, whichever thread sent the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The base class sees every message first; when it returns true, nothing below runs.
            if (superHandleMessage(msg)) return;
            String message;
            Bundle data = msg.getData();
            // The empty default means code 43 with no "msg" entry shows an empty toast rather than
            // null.
            message = data.getString("msg", "");
            // Codes not listed here are ignored without any feedback.
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, getString(R.string.need_the_current_client_version), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(context, getString(R.string.app_tip_322), Toast.LENGTH_SHORT).show();
                    break;
                case 40:
                    Toast.makeText(context, getString(R.string.app_communication_error), Toast.LENGTH_SHORT).show();
                    break;
                case 41:
                    Toast.makeText(context, getString(R.string.app_data_analysis_failed), Toast.LENGTH_SHORT).show();
                    break;
                case 43:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                case 42:
                    // This screen is not finished, so pressing back from the next screen returns
                    // here.
                    Intent intent = new Intent(context, RetrievePasswordActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_retrieve_password_get_code);

        waitDialog = AppUtil.getLoadingDialog(context);
        imgBack = findViewById(R.id.img_back);
        etAccount = findViewById(R.id.et_account);
        btnSend = findViewById(R.id.btn_send);

        imgBack.setOnClickListener(new BackClickListener(this));

        btnSend.setOnClickListener(new SendResetCodeClickListener(this));
    }

    /**
     * Back arrow closes the screen.
     */
    public static class BackClickListener implements View.OnClickListener {
        private final RetrievePasswordGetCodeActivity owner;

        public BackClickListener(RetrievePasswordGetCodeActivity activity) {
            owner = activity;
        }

        @Override
        public void onClick(View v) {
            owner.finish();
        }
    }

    public static class SendResetCodeClickListener implements View.OnClickListener {
        private final RetrievePasswordGetCodeActivity owner;

        public SendResetCodeClickListener(RetrievePasswordGetCodeActivity activity) {
            owner = activity;
        }

        @Override
        public void onClick(View v) {
            // The text is read at click time and is not checked, so an empty account is passed on
            // as an empty string.
            owner.account = owner.etAccount.getText().toString();
            // 显示等待对话框
            owner.waitDialog.show();
            // The network step runs on the shared executor, keeping it off the UI thread.
            owner.application.executorService.execute(new SendResetCodeRunnable(owner));
        }
    }
}
