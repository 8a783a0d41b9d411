package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;


import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.util.AppUtil;

/**
 * Register button handler. The agreement checkbox must be ticked and both password fields must
 * match before any input is captured. Only after that does the register task run on the executor,
 * behind a loading dialog.
 */
public final /* synthetic */ class RegisterClickListener implements View.OnClickListener {
    public final /* synthetic */ RegisterActivity f$0;

    public /* synthetic */ RegisterClickListener(RegisterActivity registerActivity) {
        this.f$0 = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        RegisterActivity registerActivity = this.f$0;
        if (!registerActivity.cbAgree.isChecked()) {
            Toast.makeText(registerActivity.context, "\u63a5\u53d7\u534f\u8bae\u518d\u6ce8\u518c", 0).show();
        } else if (!registerActivity.etPassword.getText().toString().equals(registerActivity.etPasswordConfirm.getText().toString())) {
            Toast.makeText(registerActivity.context, registerActivity.getString(2131821010), 0).show();
        } else {
            // Input is captured on the UI thread because the worker task reads these fields and
            // not the views.
            registerActivity.account = registerActivity.etAccount.getText().toString();
            registerActivity.code = registerActivity.etCode.getText().toString();
            registerActivity.password = registerActivity.etPassword.getText().toString();
            Dialog loadingDialog = AppUtil.getLoadingDialog(registerActivity.context);
            loadingDialog.show();
            MainApplication application = registerActivity.application;
            RegisterRunnable registerTask = new RegisterRunnable(registerActivity,
                    loadingDialog);
            application.executorService.execute(registerTask);
        }
    }
}
