/*
 * Checks the reset-password form in order (account, code, new password, confirmation) and stops
 * with a toast at the first field that fails. Once every check passes, it shows the wait dialog
 * and on the application's executor submits the reset by mail or mobile. It sends the service's
 * Message to the activity's handler and dismisses the dialog on the UI thread.
 */
package com.fenledex.cheetah.ui;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.R;
import com.fenledex.cheetah.util.SnippetUtil;

/**
 * 重设密码
 */
public final class FindPasswordSubmitClickListener implements View.OnClickListener {
    private final FindPasswordActivity activity;
    public FindPasswordSubmitClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each field is stored on the activity before it is checked, because the background lambda
        // later reads activity.account, code and password rather than local copies.
        activity.account = activity.etAccount.getText().toString();
        if (TextUtils.isEmpty(activity.account)) {
            SnippetUtil.showToast(activity, R.string.str_find_password_account_hint, activity.activity, Toast.LENGTH_SHORT);
            return;
        }

        activity.code = activity.etCode.getText().toString();
        if (TextUtils.isEmpty(activity.code)) {
            SnippetUtil.showToast(activity, R.string.str_find_password_code_hint, activity.activity, Toast.LENGTH_SHORT);
            return;
        }

        activity.password = activity.etPassword.getText().toString();
        if (TextUtils.isEmpty(activity.password)) {
            SnippetUtil.showToast(activity, R.string.str_find_password_password_hint, activity.activity, Toast.LENGTH_SHORT);
            return;
        }

        // Only equality is checked. The password is already known to be non-empty, so an empty
        // confirmation such as "" against "abc" fails here.
        String confirmPassword = activity.etPasswordConfirm.getText().toString();
        if (!activity.password.equals(confirmPassword)) {
            SnippetUtil.showToast(activity, R.string.str_find_password_password_confirm_tip, activity.activity, Toast.LENGTH_SHORT);
            return;
        }

        // The dialog is shown only after all checks pass, so the early returns leave it hidden.
        activity.waitDialog.show();

        MainApplication application = activity.application;
        application.executorService.execute(() -> {
            // With a null service or configEntity no message is sent, though the dialog is still
            // dismissed.
            if (application.alcedoService != null) {
                if (application.configEntity != null) {
                    Message message;
                    // The routing matches the get-code listener: registerType 1 uses mail and 2
                    // uses mobile, and otherwise an "@" in the account selects mail.
                    if (application.configEntity.registerType == 1) {
                        //邮件找回密码
                        message = activity.application.alcedoService.mailResetPasswordSubmit(activity.account, activity.code, activity.password);
                    } else if (application.configEntity.registerType == 2) {
                        //手机找回密码
                        message = activity.application.alcedoService.mobileResetPasswordSubmit(activity.account, activity.code, activity.password);
                    } else {
                        if (activity.account.contains("@")) {
                            message = activity.application.alcedoService.mailResetPasswordSubmit(activity.account, activity.code, activity.password);
                        } else {
                            message = activity.application.alcedoService.mobileResetPasswordSubmit(activity.account, activity.code, activity.password);
                        }
                    }

                    activity.handler.sendMessage(message);
                }
            }

            activity.runOnUiThread(() -> {
                if (activity.waitDialog.isShowing()) {
                    activity.waitDialog.dismiss();
                }
            });
        });
    }
}
