/*
 * Builds the password-reset screen, sets the account hint from the configured register type, and
 * wires the get-code and confirm buttons to their listeners, which do the network work. The
 * handler, on the main looper, turns result codes into toasts and closes the screen after a reset.
 * After a code is sent, it starts a once-a-second countdown. The countdown's Timer is owned here:
 * it is replaced for each new code and cancelled in onDestroy.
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

import java.util.Timer;

/**
 * Resets a forgotten password by mail or mobile: sends a verification code to the account, then
 * submits the code with the new password.
 */
public class FindPasswordActivity extends BaseActivity {
    public EditText etAccount;
    public EditText etCode;
    public EditText etPassword;
    public EditText etPasswordConfirm;
    public Button btnGetCode;
    public ImageView imgBack;

    public String account;
    public String code;
    public String password;

    public Dialog waitDialog;

    /**
     * Seconds left before another code may be requested.
     */
    public int time = 0;
    /**
     * The timer is null until a code has been sent. At most one live Timer is kept, because each
     * new countdown cancels the previous one.
     */
    public Timer checkTimer;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Codes that superHandleMessage reports as handled stop here; a missing msg in the
            // bundle becomes "".
            if (superHandleMessage(msg)) return;
            String message = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(context, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                // 136 mobile and 144 mail: the code was sent, so the countdown starts.
                case 136:
                case 144:
                    // Example: time becomes 60 and the label reads "60S"; the task first fires one
                    // second later and then every second.
                    time = 60;
                    btnGetCode.setText(time + "S");
                    // Cancelling the old Timer keeps a second countdown from ticking the same time
                    // value twice as fast when a code is requested again.
                    if (checkTimer != null) {
                        checkTimer.cancel();
                    }
                    checkTimer = new Timer();
                    checkTimer.schedule(new FindPasswordCheckTimerTask(FindPasswordActivity.this), 1000, 1000);
                    break;
                // 140 mobile and 148 mail: the new password is set; the user logs in with it.
                case 140:
                case 148:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // These codes show the server's own msg.
                case 137:
                case 141:
                case 145:
                case 149:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                // These show the fixed data-format error string instead of any server text.
                case 138:
                case 142:
                case 146:
                case 150:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 139:
                case 143:
                case 147:
                case 151:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);

        waitDialog = AppUtil.getLoadingDialog(context);
        imgBack = findViewById(R.id.img_back);
        etAccount = findViewById(R.id.et_account);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfirm = findViewById(R.id.et_password_confirm);
        btnGetCode = findViewById(R.id.btn_get_code);
        Button btnConfirm = findViewById(R.id.btn_confirm);

        // With no config loaded, or with a register type other than 1 or 2, the hint from the
        // layout stays.
        if (application.configEntity != null) {
            if (application.configEntity.registerType == 1) {
                etAccount.setHint(R.string.hint_input_mail);
            } else if (application.configEntity.registerType == 2) {
                etAccount.setHint(R.string.hint_input_mobile);
            }
        }

        imgBack.setOnClickListener(v -> finish());
        btnGetCode.setOnClickListener(new FindPasswordGetCodeClickListener(this));
        btnConfirm.setOnClickListener(new FindPasswordSubmitClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks once the screen is gone, so no countdown update is posted to a destroyed
        // activity.
        if (checkTimer != null) {
            checkTimer.cancel();
        }
    }
}
