/*
 * The login screen, reached as "switch account", starts one of two background tasks on the
 * application's executor. The email and password login queues LoginRunnable after copying both
 * fields into public fields. The visitor login queues AutoRegisterRunnable without reading any
 * input. Both show the loading dialog first, and their outcomes arrive as message codes on a
 * main-looper handler. The success codes 6 and 10 reset the state of the previous session and
 * close the screen. The other codes only show a toast.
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
import android.widget.TextView;
import android.widget.Toast;


import com.fenledex.cheetah.R;
import com.fenledex.cheetah.util.AppUtil;
import com.fenledex.cheetah.util.SharedPreferencesHelper;
import com.github.shadowsocks.Core;

/**
 * 切换账号页
 * 其实是登陆
 */
public class SwitchAccountActivity extends BaseActivity {

    public EditText etMail;
    public EditText etPassword;
    public Button btnLogin;
    public TextView tvRetrievePassword;
    public TextView tvVisitorLogin;
    public ImageView imgBack;
    public String mail;
    public String password;
    public Dialog waitDialog;


    /**
     * Codes 4 to 7 and 8 to 11 form two parallel sets: communication error, parse failure, success
     * and server message. Codes 1 and 3 are shared. Codes not listed are ignored.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The base class gets the first chance at every message; when it returns true, the
            // switch is skipped.
            if (superHandleMessage(msg)) return;
            String message;
            Bundle data = msg.getData();
            // With no "msg" entry, codes 7 and 11 show an empty toast instead of failing on null.
            message = data.getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, getString(R.string.need_the_current_client_version), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(context, getString(R.string.app_tip_322), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(context, getString(R.string.app_communication_error), Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(context, getString(R.string.app_data_analysis_failed), Toast.LENGTH_SHORT).show();
                    break;
                case 6: {
                    // Success clears the stored sign-in date. commit() writes it synchronously
                    // before the code goes on.
                    SharedPreferencesHelper sharedPreferencesHelper = application.sharedPreferencesHelper;
                    sharedPreferencesHelper.editor.remove("sign_in_date");
                    sharedPreferencesHelper.editor.commit();
                    // Stops the running shadowsocks service and drops the selected line. After a
                    // login, no connection or line choice from the previous session is left.
                    Core.INSTANCE.stopService();
                    application.currentLineEntity = null;
                    // The screen closes only after the state above has been reset.
                    Toast.makeText(context, getString(R.string.login) + "成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                }
                case 7:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    Toast.makeText(context, getString(R.string.app_communication_error), Toast.LENGTH_SHORT).show();
                    break;
                case 9:
                    Toast.makeText(context, getString(R.string.app_data_analysis_failed), Toast.LENGTH_SHORT).show();
                    break;
                // Same steps as code 6, for the second set of codes.
                case 10: {
                    SharedPreferencesHelper sharedPreferencesHelper = application.sharedPreferencesHelper;
                    sharedPreferencesHelper.editor.remove("sign_in_date");
                    sharedPreferencesHelper.editor.commit();
                    Core.INSTANCE.stopService();
                    application.currentLineEntity = null;
                    Toast.makeText(context, getString(R.string.login) + "成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                }
                case 11:
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_switch_account);

        waitDialog = AppUtil.getLoadingDialog(context);
        imgBack = findViewById(R.id.img_back);
        etMail = findViewById(R.id.et_mail);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        tvRetrievePassword = findViewById(R.id.tv_retrieve_password);
        tvVisitorLogin = findViewById(R.id.tv_visitor_login);

        imgBack.setOnClickListener(new BackClickListener(this));

        // Opens FindPasswordActivity. This screen stays on the back stack.
        tvRetrievePassword.setOnClickListener(new RetrievePasswordClickListener(this));

        tvVisitorLogin.setOnClickListener(new VisitorLoginClickListener(this));

        btnLogin.setOnClickListener(new LoginClickListener(this));


        //把邮箱 填入输入框
        if (application.userEntity!=null) {
            // The email is filled in only when a user entity is already loaded; otherwise the
            // field stays empty.
            etMail.setText(application.userEntity.email);
        }

    }

    public static class BackClickListener implements View.OnClickListener {
        private final SwitchAccountActivity owner;

        public BackClickListener(SwitchAccountActivity activity) {
            owner = activity;
        }

        @Override
        public void onClick(View v) {
            owner.finish();
        }
    }

    public static class RetrievePasswordClickListener implements View.OnClickListener {
        private final SwitchAccountActivity owner;

        public RetrievePasswordClickListener(SwitchAccountActivity activity) {
            owner = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(owner.context, FindPasswordActivity.class);
            owner.startActivity(intent);
        }
    }

    public static class VisitorLoginClickListener implements View.OnClickListener {
        private final SwitchAccountActivity owner;

        public VisitorLoginClickListener(SwitchAccountActivity activity) {
            owner = activity;
        }

        @Override
        public void onClick(View v) {
            owner.waitDialog.show();
            // The visitor path reads neither input field; only the dialog is shown before the task
            // is queued.
            owner.application.executorService.execute(new AutoRegisterRunnable(owner));
        }
    }

    public static class LoginClickListener implements View.OnClickListener {
        private final SwitchAccountActivity owner;

        public LoginClickListener(SwitchAccountActivity activity) {
            owner = activity;
        }

        @Override
        public void onClick(View v) {
            // Both values are copied at click time with no checks, so empty strings reach
            // LoginRunnable unchanged.
            owner.mail = owner.etMail.getText().toString();
            owner.password = owner.etPassword.getText().toString();
            owner.waitDialog.show();
            owner.application.executorService.execute(new LoginRunnable(owner));
        }
    }
}
