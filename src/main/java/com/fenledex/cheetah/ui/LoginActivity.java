/*
 * Runs the login screen. It checks the typed account and password, queues a login task on the
 * application's executor with a loading dialog, and reacts to the result codes posted to its
 * main-thread handler. Saved credentials are read back from shared preferences at start, and the
 * remember box decides whether they stay stored. The mode extra decides what a finished login
 * does: mode 1 adds shortcuts and opens MainActivity after a short delay, while any other mode
 * just finishes and returns to the screen that opened it.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import com.fenledex.cheetah.MainActivity;
import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.R;
import com.fenledex.cheetah.dialog.DialogOkCancel;
import com.fenledex.cheetah.util.AppUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import net.xfkefu.sdk.XfKefu;

public class LoginActivity extends BaseActivity {
    public EditText etAccount;
    public EditText etPassword;
    public CheckBox cbRemember;

    public String account;
    public String password;
    /**
     * Defaults to 1, which means a login that continues to MainActivity. onCreate replaces it with
     * the value from the launching intent.
     */
    public int mode = 1;

    /**
     * Builds the intent other screens use to open login with a mode and an optional message. A
     * null errorMsg is stored as null, and then no toast is shown.
     */
    public static Intent getIntent(Context context, int mode, String errorMsg) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("errorMsg", errorMsg);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492911);
        // Intents without the extra, such as the one built in the 1102 dialog, fall back to mode
        // 1.
        mode = getIntent().getIntExtra("mode",1);
        String errorMsg = getIntent().getStringExtra("errorMsg");
        if(errorMsg != null) {
            Toast.makeText(context,
                    errorMsg, Toast.LENGTH_LONG).show();
        }
        findViewById(2131296618).setOnClickListener(view -> {
            finish();
        });

        ImageView imgBack = findViewById(2131296550);
        etAccount = findViewById(2131296486);
        etPassword = findViewById(2131296497);
        cbRemember = findViewById(2131296397);

        Button btnLogin = findViewById(2131296374);
        Button btnRegister = findViewById(2131296385);
        TextView tvForgetPassword = findViewById(2131296952);
        imgBack.setOnClickListener(v -> {
                LoginActivity.this.finish();
        });
        btnRegister.setOnClickListener( v -> {
            startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
        });
        tvForgetPassword.setOnClickListener(v -> {
            startActivity(new Intent(LoginActivity.this, FindPasswordActivity.class));
        });
        // Unchecking wipes the stored user name and password at once, so a later start shows empty
        // fields. Checking stores only the flag.
        cbRemember.setOnCheckedChangeListener((c, isChecked) -> {
            if (isChecked) {
                application.sharedPreferencesHelper.put("remember", true);
            } else {
                application.sharedPreferencesHelper.put("remember", false);
                application.sharedPreferencesHelper.remove("user_name");
                application.sharedPreferencesHelper.remove("password");
            }
        });
        btnLogin.setOnClickListener(view -> {
            account = etAccount.getText().toString().trim();
            password = etPassword.getText().toString().trim();
            // registerType 2 asks for a phone number and any other value asks for an email. Only
            // the wording of the prompt differs; both just require a value.
            if (application.configEntity.registerType == 2) {
                if (TextUtils.isEmpty(account)) {
                    Toast.makeText(context,
                            getString(R.string.prompt_phone), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                if (TextUtils.isEmpty(account)) {
                    Toast.makeText(context,
                            getString(R.string.prompt_email), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The password is trimmed like the account, so a password made only of spaces is
            // rejected here as empty.
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(context,
                        getString(R.string.prompt_password), Toast.LENGTH_SHORT).show();
                return;
            }
            Dialog dialog = AppUtil.getLoadingDialog(context);
            dialog.show();
            // account and password are stored in fields before this call, which hands the whole
            // activity and the dialog to the login task.
            application.executorService.execute(new LoginSubmitRunnable(this, dialog));
        });
        View btnGetCaptcha = findViewById(2131296925);
        btnGetCaptcha.setOnClickListener(v -> {
                    Dialog dialog = AppUtil.getLoadingDialog(context);
                    dialog.show();
                    // homeLogin is given this activity's handler and the dialog, the same pair the
                    // normal login path uses.
                    application.executorService.execute(() -> application.homeLogin(handler, dialog));
                }
        );
        //读取上次保存的用户名和密码
        final String userName = (String)application.sharedPreferencesHelper.getSharedPreference("user_name",
                null);
        String encryptPassword = (String)application.sharedPreferencesHelper.getSharedPreference("password",
                null);
        etAccount.setText(userName);
        // The stored password is decrypted only when a user name was saved. With no name,
        // setText(null) leaves the account empty and the password field is not touched.
        if (!TextUtils.isEmpty(userName)) {
            etPassword.setText(AppUtil.decrypt(AppUtil.AES_KEY(), encryptPassword));
        }
        // Read with a false default, so a first run shows the box unchecked.
        boolean isRemember = (boolean)application.sharedPreferencesHelper.getSharedPreference("remember",
                false);
        cbRemember.setChecked(isRemember);
        // Only register types 1 and 2 change the hint. Any other value keeps the layout's own
        // hint.
        if (application.configEntity != null) {
            if (application.configEntity.registerType == 1) {
                etAccount.setHint(2131820703);
            } else if (application.configEntity.registerType == 2){
                etAccount.setHint(2131820705);
            }
        }
        // The notice view stays hidden unless the config holds a non-empty gonggao text.
        if (application.configEntity != null && !TextUtils.isEmpty(application.configEntity.gonggao)) {
            TextView tvNotification = findViewById(2131296959);
            tvNotification.setText(application.configEntity.gonggao);
            tvNotification.setVisibility(View.VISIBLE);
        }
    }

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Codes 7 and 11 show this text. When the message carries no "msg" entry, the toast is
            // empty.
            String message = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 1: {
                    Toast.makeText(context, getString(2131820871),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                case 3: {
                    Toast.makeText(context, getString(2131820675),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                // Code pairs share one toast each: 4 and 8 show the same text, as do 5 and 9.
                case 4:
                case 8: {
                    Toast.makeText(context, getString(2131820671),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                case 5:
                case 9: {
                    Toast.makeText(context, getString(2131820672),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                case 7:
                case 11: {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 6:
                case 10: {
                    // Any mode other than 1 means login was opened from inside the app. The XfKefu
                    // session is switched to the new user, the saved sign_in_date is dropped, and
                    // the screen closes, returning to its caller.
                    if (mode != 1) {
                        //注销原来的用户并重新登录到xfkefu
                        if(application.configEntity != null && !TextUtils.isEmpty(application.configEntity.kefuHtml)
                                && application.userEntity != null ) {
                            XfKefu.logout(context);
                            XfKefu.login(context,
                                    application.userEntity.userID + "",
                                    application.userEntity.userName);
                        }
                        // commit writes the removal synchronously, before the toast and finish.
                        application.sharedPreferencesHelper.editor.remove("sign_in_date");
                        application.sharedPreferencesHelper.editor.commit();
                        Toast.makeText(LoginActivity.this.context,
                                getString(2131820800) + "成功",
                                Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }

                    // Shortcuts are added on the application's executor.
                    application.executorService.execute(new AddShortcutsRunnable(application));
                    // The task runs on the Timer's own thread, not the main looper, 500 ms after
                    // this message. It does not wait for the shortcut task queued above.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            if (application.configEntity != null && !TextUtils.isEmpty(application.configEntity.kefuHtml) &&
                                    application.userEntity != null ) {
                                XfKefu.login(LoginActivity.this.context,
                                        application.userEntity.userID + "",
                                        application.userEntity.userName);
                            }
                            // Opens MainActivity and closes login, so Back from the main screen
                            // does not return here.
                            Intent intent = new Intent(LoginActivity.this.context, MainActivity.class);
                            startActivity(intent);
                            LoginActivity.this.finish();
                            // One run only, so the Timer's thread ends here.
                            timer.cancel();
                        }
                    }, 500);
                    break;
                }
                // Shows the server text in a two-button dialog. The positive button opens a fresh
                // LoginActivity with no extras, so it starts in mode 1; the negative button only
                // dismisses.
                case 1102: {
                    DialogOkCancel.Builder builder = new DialogOkCancel.Builder(context);
                    builder.setTitle(2131820979);
                    builder.content = message;
                    builder.setPositiveButton(2131820625, (dialog, which) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    });
                    builder.setNegativeButton(2131820712, (dialog, which) -> dialog.dismiss());
                    builder.create().show();
                    break;
                }
            }
        }
    };

    /**
     * Wraps application.addShortcuts so it can be handed to the executor, keeping its own
     * reference to the application passed in.
     */
    private class AddShortcutsRunnable implements Runnable {
        private final MainApplication application;

        public AddShortcutsRunnable(MainApplication application) {
            this.application = application;
        }

        public void run() {
            application.addShortcuts();
        }
    }
}
