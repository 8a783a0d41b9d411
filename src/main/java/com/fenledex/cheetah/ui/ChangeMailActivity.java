/*
 * Lets the user enter a new e-mail address and their password, then submits them in the
 * background. The confirm listener copies both fields into the public mail and password strings,
 * shows the loading dialog and queues ChangeMailRunnable with this activity on the application's
 * executor. The main-looper handler turns result codes into toasts. It closes the screen only on
 * the success code.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.fenledex.cheetah.R;
import com.fenledex.cheetah.util.AppUtil;

public class ChangeMailActivity extends BaseActivity {
    /**
     * Input fields; their text is read only when confirm is pressed.
     */
    public AppCompatEditText etMail, etPassword;

    /**
     * Filled from the input fields at click time; later edits don't change them until the next
     * click.
     */
    public String mail, password;
    public Dialog waitDialog;

    /**
     * 修改邮箱成功
     */
    private static final int ACTION_CHANGE_MAIL_SUCCESS = 0x1b;
    /**
     * 修改邮箱失败
     */
    private static final int ACTION_CHANGE_MAIL_FAILURE = 0x1c;
    /**
     * 修改邮箱请求错误
     */
    private static final int ACTION_CHANGE_MAIL_ERROR = 0x1a;

    /**
     * Runs on the main looper so results from ChangeMailRunnable can update the UI.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ChangeMailActivity act = ChangeMailActivity.this;
            // When superHandleMessage returns true, the message was consumed there and this switch
            // shows nothing.
            if (act.superHandleMessage(msg)) {
                return;
            }
            Bundle data = msg.getData();
            // With a default given, this never yields null when the bundle has no "msg" entry.
            String responseString = data.getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(act.activity, act.getString(2131820871), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(act.activity, act.getString(2131820675), Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    Toast.makeText(act.activity, act.getString(2131820676), Toast.LENGTH_SHORT).show();
                    break;
                // Code 25 and the error code 0x1a (26) each show a different fixed resource
                // string.
                case 25:
                    Toast.makeText(act.activity, act.getString(2131820671), Toast.LENGTH_SHORT).show();
                    break;
                case ACTION_CHANGE_MAIL_ERROR:
                    Toast.makeText(act.activity, act.getString(2131820672), Toast.LENGTH_SHORT).show();
                    break;
                // On success the bundle text is shown and the screen finishes. On failure the text
                // is shown but the screen stays open, so the user can edit and retry.
                case ACTION_CHANGE_MAIL_SUCCESS:
                    Toast.makeText(act.activity, responseString, Toast.LENGTH_SHORT).show();
                    act.finish();
                    break;
                case ACTION_CHANGE_MAIL_FAILURE:
                    Toast.makeText(act.activity, responseString, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mail);

        // Built with the inherited activity reference, which this class also uses for every toast.
        waitDialog = AppUtil.getLoadingDialog(activity);

        etMail = findViewById(R.id.et_mail);
        etPassword = findViewById(R.id.et_password);

        // The back and confirm views are locals, since only their listeners need them after setup.
        ImageView imgBack = findViewById(R.id.img_back);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        imgBack.setOnClickListener(new BackClickListener(this));
        btnConfirm.setOnClickListener(new ConfirmClickListener(this));

    }

    /**
     * Back arrow closes the screen without changing the e-mail.
     */
    public static class BackClickListener implements View.OnClickListener {
        public final ChangeMailActivity activity;

        public BackClickListener(ChangeMailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.activity.finish();
        }
    }

    public static class ConfirmClickListener implements View.OnClickListener {
        public final ChangeMailActivity activity;

        public ConfirmClickListener(ChangeMailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Nothing is validated here: empty fields give empty strings that are still submitted.
            this.activity.mail = this.activity.etMail.getText().toString();
            this.activity.password = this.activity.etPassword.getText().toString();

            this.activity.waitDialog.show();

            this.activity.application.executorService.execute(new ChangeMailRunnable(this.activity));
        }
    }
}
