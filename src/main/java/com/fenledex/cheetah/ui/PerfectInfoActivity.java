/*
 * Clicks validate the input on the UI thread, store account, code and password in fields, show the
 * wait dialog and hand the work to the application's executor. The background step sends a result
 * Message to the main-looper handler and then closes the dialog. A code-sent result starts a
 * 60-second countdown driven by a Timer whose ticks hop back to the UI thread; the remaining
 * seconds also block new code requests. Mail or mobile follows the config's register type, and the
 * account text decides when the type is neither.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;


import com.fenledex.cheetah.R;
import com.fenledex.cheetah.util.AppUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Completes an auto-registered account: binds a mail address or mobile number, confirmed by a
 * verification code, and sets a login password.
 */
public class PerfectInfoActivity extends BaseActivity {
    public EditText etAccount;
    public EditText etCode;
    public EditText etPassword;
    public EditText etPasswordConfirm;
    public Button btnGetCode;
    public ImageView imgBack;

    /**
     * These fields are filled from the inputs on the UI thread and read later by the executor
     * tasks, so each click stores them before starting work.
     */
    public String account;
    public String code;
    public String password;

    /**
     * Shown before each background request and closed by PerfectInfoDismissRunnable when that
     * request ends.
     */
    public Dialog waitDialog;

    /**
     * Seconds left before another code may be requested.
     */
    public int time = 0;
    /**
     * startCountdown cancels the previous timer before making a new one, and onDestroy cancels the
     * current one.
     */
    public Timer checkTimer;

    /**
     * Bound to the main looper, so results sent from executor threads touch views on the UI
     * thread. Messages that superHandleMessage reports as handled stop here.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (superHandleMessage(msg)) return;
            // Falls back to an empty text when the result carries no msg entry.
            String message = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 20:
                    Toast.makeText(context, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;
                // 120 mail and 128 mobile: the code was sent, so the countdown starts.
                case 120:
                case 128:
                    startCountdown();
                    break;
                // 124 mail and 132 mobile: the account is bound.
                case 124:
                case 132:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // Offsets 1 to 3 from each base code 120, 124, 128 and 132 are handled alike: +1
                // shows the server's msg, +2 a data format error and +3 an access error.
                case 121:
                case 125:
                case 129:
                case 133:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                case 122:
                case 126:
                case 130:
                case 134:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 123:
                case 127:
                case 131:
                case 135:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info);

        waitDialog = AppUtil.getLoadingDialog(context);
        imgBack = findViewById(R.id.img_back);
        etAccount = findViewById(R.id.et_account);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfirm = findViewById(R.id.et_password_confirm);
        btnGetCode = findViewById(R.id.btn_get_code);
        Button btnConfirm = findViewById(R.id.btn_confirm);

        // Register type 1 asks for mail and 2 for mobile; other types, or a missing config, keep
        // the layout's hint, which is also the toast shown for an empty account.
        if (application.configEntity != null) {
            if (application.configEntity.registerType == 1) {
                etAccount.setHint(R.string.hint_input_mail);
            } else if (application.configEntity.registerType == 2) {
                etAccount.setHint(R.string.hint_input_mobile);
            }
        }

        imgBack.setOnClickListener(v -> finish());
        btnGetCode.setOnClickListener(v -> {
            // Clicks during a running countdown do nothing.
            if (time > 0) {
                return;
            }
            // The account is trimmed, so whitespace alone counts as empty.
            account = etAccount.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                Toast.makeText(context, etAccount.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            waitDialog.show();
            application.executorService.execute(this::sendCode);
        });
        btnConfirm.setOnClickListener(v -> {
            account = etAccount.getText().toString().trim();
            code = etCode.getText().toString().trim();
            // The password is not trimmed, so spaces are part of it and must match the confirm
            // field exactly.
            password = etPassword.getText().toString();
            if (TextUtils.isEmpty(account)) {
                Toast.makeText(context, etAccount.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(context, getString(R.string.hint_input_code), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(context, getString(R.string.hint_set_password), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!password.equals(etPasswordConfirm.getText().toString())) {
                Toast.makeText(context, getString(R.string.warm_password_different), Toast.LENGTH_SHORT).show();
                return;
            }
            // Checked here because the submit task checks only the config before calling the
            // service.
            if (application.userEntity == null) {
                Toast.makeText(context, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                return;
            }
            waitDialog.show();
            application.executorService.execute(new PerfectInfoSubmitRunnable(this));
        });
    }

    /**
     * Runs on the executor: asks for a binding code by mail or mobile, chosen like the submit task.
     */
    public void sendCode() {
        // Without a bound service or a config, no request is made and only the dialog is closed.
        if (application.alcedoService != null && application.configEntity != null) {
            Message message;
            if (application.userEntity == null) {
                message = new Message();
                message.what = 20;
            } else if (application.configEntity.registerType == 1) {
                message = application.alcedoService.bindMailGetCode(account);
            } else if (application.configEntity.registerType == 2) {
                message = application.alcedoService.bindMobileGetCode(account);
            } else if (account.contains("@")) {
                message = application.alcedoService.bindMailGetCode(account);
            } else {
                message = application.alcedoService.bindMobileGetCode(account);
            }
            handler.sendMessage(message);
        }
        // Runs in every case, so the dialog opened by the click is closed.
        runOnUiThread(new PerfectInfoDismissRunnable(this));
    }

    public void startCountdown() {
        // Sixty one-second ticks, the first after one second: the label goes 60S, 59S and so on,
        // and is reset at 60 seconds.
        time = 60;
        btnGetCode.setText(time + "S");
        // Cancelling the older timer keeps two timers from decrementing time together.
        if (checkTimer != null) {
            checkTimer.cancel();
        }
        checkTimer = new Timer();
        checkTimer.schedule(new CheckTimerTask(this), 1000, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so none touch the destroyed screen's views.
        if (checkTimer != null) {
            checkTimer.cancel();
        }
    }

    /**
     * Once-a-second tick of the binding get-code countdown; the label change runs on the UI thread.
     */
    public static class CheckTimerTask extends TimerTask {
        public final PerfectInfoActivity activity;

        public CheckTimerTask(PerfectInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // A TimerTask runs on the Timer's own thread, so the decrement and label change are
            // posted to the UI thread, where the click handler also reads time.
            activity.runOnUiThread(new PerfectInfoCountdownTask(this));
        }
    }
}
