/*
 * Logs in with the activity's mail and password on a worker thread and forwards the service's
 * result message to the activity's handler.
 */
package com.fenledex.cheetah.ui;

final class LoginRunnable implements Runnable {
    private final SwitchAccountActivity activity;

    LoginRunnable(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 登录
        if (null != this.activity.application.alcedoService) {
            this.activity.handler.sendMessage(this.activity.application.alcedoService.userLogin(this.activity.mail, this.activity.password, 0));
        }

        // Runs whether or not the service exists, so the wait dialog is closed either way.
        this.activity.runOnUiThread(new SwitchAccountLoginDismissRunnable(this.activity));
    }
}
