/*
 * Validates the registration form on click: the agreement box must be checked and both password
 * fields must match. When both hold, it copies the account, code and password into the activity,
 * shows a loading dialog that cannot be cancelled, and queues RegisterRunnable on the
 * application's executor.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;


import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.util.AppUtil;

public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The agreement check comes first, so a password mismatch is only reported once the box is
        // ticked.
        if (!activity.cbAgree.isChecked()) {
            Toast.makeText(activity.context, "\u63a5\u53d7\u534f\u8bae\u518d\u6ce8\u518c", Toast.LENGTH_SHORT).show();
        } else if (!activity.etPassword.getText().toString().equals(activity.etPasswordConfirm.getText().toString())) {
            Toast.makeText(activity.context, activity.getString(2131821010), Toast.LENGTH_SHORT).show();
        } else {
            // The account and password are taken without trimming and sent exactly as typed.
            activity.account = activity.etAccount.getText().toString();
            activity.code = activity.etCode.getText().toString();
            activity.password = activity.etPassword.getText().toString();
            Dialog loadingDialog = AppUtil.getLoadingDialog(activity.context);
            loadingDialog.show();
            MainApplication application = activity.application;
            RegisterRunnable registerTask = new RegisterRunnable(activity,
                    loadingDialog);
            application.executorService.execute(registerTask);
        }
    }
}
