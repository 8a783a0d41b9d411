package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.view.View;


import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.util.AppUtil;

/**
 * Login button handler. It stores the remember choice, captures the typed credentials and shows a
 * loading dialog. The network call is then pushed onto the application's executor so the UI thread
 * never blocks.
 */
public final /* synthetic */ class RememberLoginClickListener implements View.OnClickListener {
    public final /* synthetic */ LoginActivity f$0;

    public /* synthetic */ RememberLoginClickListener(LoginActivity loginActivity) {
        this.f$0 = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.f$0;
        loginActivity.application.sharedPreferencesHelper.put("remember", loginActivity.cbRemember.isChecked());
        // The fields are captured here on the UI thread because the worker task reads them later
        // and must not touch the views.
        loginActivity.account = loginActivity.etAccount.getText().toString();
        loginActivity.password = loginActivity.etPassword.getText().toString();
        Dialog loadingDialog = AppUtil.getLoadingDialog(loginActivity.context);
        loadingDialog.show();
        MainApplication application = loginActivity.application;
        LoginSubmitRunnable loginTask = new LoginSubmitRunnable(loginActivity,
                loadingDialog);
        application.executorService.execute(loginTask);
    }
}
