/*
 * Handles a login click. It saves the remember checkbox under "remember" and copies the account
 * and password into LoginActivity. Then it shows a loading dialog that cannot be cancelled and
 * queues LoginSubmitRunnable on the application's executor, which reads those fields.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.view.View;


import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.util.AppUtil;

public final class RememberLoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public RememberLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Saved before the login attempt, so the choice is kept even if the login then fails.
        activity.application.sharedPreferencesHelper.put("remember", activity.cbRemember.isChecked());
        activity.account = activity.etAccount.getText().toString();
        activity.password = activity.etPassword.getText().toString();
        Dialog loadingDialog = AppUtil.getLoadingDialog(activity.context);
        loadingDialog.show();
        MainApplication application = activity.application;
        LoginSubmitRunnable loginTask = new LoginSubmitRunnable(activity,
                loadingDialog);
        application.executorService.execute(loginTask);
    }
}
