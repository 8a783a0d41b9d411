/*
 * Closes the switch-account wait dialog if showing; AutoRegisterRunnable posts it to the UI thread
 * after auto registration finishes.
 */
package com.fenledex.cheetah.ui;

final class SwitchAccountDismissRunnable implements Runnable {
    private final SwitchAccountActivity activity;

    SwitchAccountDismissRunnable(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 关闭弹窗
        if (this.activity.waitDialog.isShowing()) {
            this.activity.waitDialog.dismiss();
        }
    }
}
