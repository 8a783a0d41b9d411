/*
 * Hosts the registration form and turns the results of background requests into UI changes. The
 * get-code and register buttons are wired in onCreate to SendCodeClickListener and
 * RegisterClickListener, which start work off the UI thread. That work reports back as Message
 * codes to handler, which shows a toast, starts the get-code countdown or opens MainActivity. The
 * countdown shares time and checkTimer with CheckTimerTask and RegisterCountdownTask, which lower
 * time by one each second on the UI thread until it reaches zero.
 */
package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenledex.cheetah.MainActivity;
import com.fenledex.cheetah.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers an account by mail or mobile: sends a verification code, then submits it with a
 * password and an optional invitation code. A successful registration logs in with the new account
 * and opens MainActivity.
 */
public class RegisterActivity extends BaseActivity {
    public EditText etAccount;
    public EditText etCode;
    public EditText etPassword;
    public EditText etPasswordConfirm;
    public EditText etInvitationCode;
    public CheckBox cbAgree;
    public Button btnGetCode;
    public ImageView imgBack;

    /**
     * Filled by RegisterClickListener just before RegisterRunnable is queued, so the background
     * task reads the values as they were at click time.
     */
    public String account;
    public String code;
    public String password;

    /**
     * Seconds left before another code may be requested.
     */
    public int time = 0;
    /**
     * Held so that a new countdown or onDestroy can cancel the running timer; it stays null until
     * the first countdown starts.
     */
    public Timer checkTimer;

    /**
     * Bound to the main looper, so the toasts and navigation below run on the UI thread even when
     * a worker thread sends the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The base activity sees every message first and may consume it; when it does, the
            // codes below are not checked.
            if (superHandleMessage(msg)) return;
            // Server text carried in the message bundle; it defaults to an empty string when the
            // sender set none.
            String message = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(context, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                // 152 mail and 160 mobile: the code was sent, so the countdown starts.
                case 152:
                case 160:
                    startCountdown();
                    break;
                // 156 mail and 164 mobile: registered, and RegisterRunnable has already logged in.
                case 156:
                case 164: {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    break;
                }
                // Request answered with a server message but not successful: that message is shown
                // as is and the form stays open.
                case 153:
                case 157:
                case 161:
                case 165:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                case 154:
                // Data-format error codes for the four request kinds (mail and mobile, get-code
                // and register).
                case 158:
                case 162:
                case 166:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                // Access error codes for the same four request kinds; any code not listed here is
                // ignored.
                case 155:
                case 159:
                case 163:
                case 167:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        imgBack = findViewById(R.id.img_back);
        etAccount = findViewById(R.id.et_account);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfirm = findViewById(R.id.et_password_confirm);
        etInvitationCode = findViewById(R.id.et_invitation_code);
        cbAgree = findViewById(R.id.cb_agree);
        btnGetCode = findViewById(R.id.btn_get_code);
        Button btnRegister = findViewById(R.id.btn_register);

        // With no configuration loaded, the account field keeps its layout hint, and a
        // registerType other than 1 or 2 leaves it unchanged too.
        if (application.configEntity != null) {
            if (application.configEntity.registerType == 1) {
                etAccount.setHint(R.string.hint_input_mail);
            } else if (application.configEntity.registerType == 2) {
                etAccount.setHint(R.string.hint_input_mobile);
            }
        }
        // The channel's invitation code is offered; whatever the field holds at submit time is
        // what RegisterRunnable sends.
        etInvitationCode.setText(application.getInvitationCode());

        imgBack.setOnClickListener(v -> finish());
        btnGetCode.setOnClickListener(new SendCodeClickListener(this));
        View.OnClickListener registerClick = new RegisterClickListener(this);
        // The trimmed invitation code is stored in the application before the register click runs,
        // so the value typed at submit time wins over the one offered here.
        btnRegister.setOnClickListener(v -> {
            application.setInvitationCode(etInvitationCode.getText().toString().trim());
            registerClick.onClick(v);
        });
    }

    /**
     * Restarts at 60 seconds even when a countdown is already running. The earlier timer is
     * cancelled first, so only one task lowers time. The label reads "60S" at once, and the first
     * tick after one second makes it "59S".
     */
    public void startCountdown() {
        time = 60;
        btnGetCode.setText(time + "S");
        if (checkTimer != null) {
            checkTimer.cancel();
        }
        checkTimer = new Timer();
        checkTimer.schedule(new CheckTimerTask(this), 1000, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks once the screen is gone, so no later task touches the destroyed views.
        if (checkTimer != null) {
            checkTimer.cancel();
        }
    }

    /**
     * Once-a-second tick of the register get-code countdown; the label change runs on the UI thread.
     */
    public static class CheckTimerTask extends TimerTask {
        public final RegisterActivity activity;

        public CheckTimerTask(RegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Timer threads may not touch views, so each tick only posts the label update to the
            // UI thread.
            activity.runOnUiThread(new RegisterCountdownTask(this));
        }
    }
}
