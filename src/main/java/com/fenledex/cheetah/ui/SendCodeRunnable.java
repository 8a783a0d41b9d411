package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Message;

/**
 * Runs on a background executor; asks the server for a register code by mail or mobile, then
 * always hands the dismissal of the given dialog back to the UI thread.
 */
final class SendCodeRunnable implements Runnable {
    private final RegisterActivity activity;
    private final Dialog dialog;

    SendCodeRunnable(RegisterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // 发送验证码
        if (null != this.activity.application.alcedoService && null != this.activity.application.configEntity) {
            Message msg;
            if (1 == this.activity.application.configEntity.registerType) {
                msg = this.activity.application.alcedoService.mailRegisterGetCode(this.activity.account);
            } else if (2 == this.activity.application.configEntity.registerType) {
                msg = this.activity.application.alcedoService.mobileRegisterGetCode(this.activity.account);
            } else if (this.activity.account.contains("@")) {
                msg = this.activity.application.alcedoService.mailRegisterGetCode(this.activity.account);
            } else {
                msg = this.activity.application.alcedoService.mobileRegisterGetCode(this.activity.account);
            }
            // The reply Message goes to the activity handler, where 152 or 160 starts the
            // countdown.
            this.activity.handler.sendMessage(msg);
        }
        this.activity.runOnUiThread(new RegisterDismissDialogRunnable(dialog));
    }
}
