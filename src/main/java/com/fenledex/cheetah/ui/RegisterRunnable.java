/*
 * Submits a registration from a worker thread, choosing the submit call by the configured register
 * type, sending the result message to the activity's handler and finally closing the passed-in
 * dialog on the UI thread.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Message;

final class RegisterRunnable implements Runnable {
    private final RegisterActivity activity;
    private final Dialog dialog;

    RegisterRunnable(RegisterActivity activity,Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // 注册
        if (null != this.activity.application.alcedoService && null != this.activity.application.configEntity) {
            String invitationCode = this.activity.application.getInvitationCode();

            Message msg = null;
            // Type 1 forces mail and type 2 forces mobile; any other value picks by the account
            // text, so an account containing @ goes to mail.
            if (1 == this.activity.application.configEntity.registerType) {
                msg = this.activity.application.alcedoService.mailRegisterSubmit(this.activity.account, this.activity.code, this.activity.password, invitationCode);
            } else if (2 == this.activity.application.configEntity.registerType) {
                msg = this.activity.application.alcedoService.mobileRegisterSubmit(this.activity.account, this.activity.code, this.activity.password, invitationCode);
            } else {
                if (this.activity.account.contains("@")) {
                    msg = this.activity.application.alcedoService.mailRegisterSubmit(this.activity.account, this.activity.code, this.activity.password, invitationCode);
                } else {
                    msg = this.activity.application.alcedoService.mobileRegisterSubmit(this.activity.account, this.activity.code, this.activity.password, invitationCode);
                }
            }

            // For result codes 156 or 164 a login with the same account and password follows at
            // once; its returned message is discarded, so only the registration result reaches the
            // handler.
            if (156 == msg.what || 164 == msg.what) {
                // 登陆
                this.activity.application.alcedoService.userLogin(this.activity.account, this.activity.password, 0);
            }

            this.activity.handler.sendMessage(msg);
        }
        this.activity.runOnUiThread(new RegisterDismissDialogRunnable(dialog));
    }
}
