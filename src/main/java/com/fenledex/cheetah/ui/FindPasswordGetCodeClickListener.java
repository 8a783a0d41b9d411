/*
 * Handles clicks on the get-code button, ignoring them while the countdown in activity.time is
 * positive. Otherwise it reads the account, shows the wait dialog and, on the application's
 * executor, asks the service for a reset code by mail or by mobile. It sends the returned Message
 * to the activity's handler and then dismisses the dialog on the UI thread.
 */
package com.fenledex.cheetah.ui;

import android.os.Message;
import android.view.View;

import com.fenledex.cheetah.MainApplication;

/**
 * 验证码发送响应监听器
 */
public final class FindPasswordGetCodeClickListener implements View.OnClickListener {
    private final FindPasswordActivity activity;
    public FindPasswordGetCodeClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click while time is above zero does nothing, not even show the dialog;
        // FindPasswordCountdownTask brings time down to zero.
        if (activity.time <= 0) {
            activity.account = activity.etAccount.getText().toString();
            activity.waitDialog.show();

            MainApplication application = activity.application;
            application.executorService.execute(() -> {
                // If either the service or configEntity is null, no message is sent, but the
                // dialog is still dismissed below.
                if (application.alcedoService != null) {
                    if (application.configEntity != null) {
                        Message message;
                        if (application.configEntity.registerType == 1) {
                            //邮件找回密码
                            message = activity.application.alcedoService.mailResetPasswordGetCode(activity.account);
                        } else if (application.configEntity.registerType == 2) {
                            //手机找回密码
                            message = activity.application.alcedoService.mobileResetPasswordGetCode(activity.account);
                        } else {
                            if (activity.account.contains("@")) {
                                message = activity.application.alcedoService.mailResetPasswordGetCode(activity.account);
                            } else {
                                message = activity.application.alcedoService.mobileResetPasswordGetCode(activity.account);
                            }
                        }

                        activity.handler.sendMessage(message);
                    }
                }

                // The dismissal runs whether or not a message was sent.
                activity.runOnUiThread(() -> {
                    if (activity.waitDialog.isShowing()) {
                        activity.waitDialog.dismiss();
                    }
                });
            });
        }
    }
}
