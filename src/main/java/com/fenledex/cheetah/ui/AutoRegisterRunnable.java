/*
 * Auto-registers on a worker thread; when the application's service exists, the message returned
 * by autoRegister(0) goes to the activity's handler.
 */
package com.fenledex.cheetah.ui;

final class AutoRegisterRunnable implements Runnable {
    private final SwitchAccountActivity activity;

    AutoRegisterRunnable(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 自动注册
        if (null != this.activity.application.alcedoService) {
            this.activity.handler.sendMessage(this.activity.application.alcedoService.autoRegister(0));
        }

        // Queued for the UI thread even when the service is missing.
        this.activity.runOnUiThread(new SwitchAccountDismissRunnable(this.activity));
    }
}
