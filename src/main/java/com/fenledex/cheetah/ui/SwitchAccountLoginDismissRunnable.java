/*
 * Closes the switch-account wait dialog if showing; LoginRunnable posts it to the UI thread once
 * the login call returns.
 */
package com.fenledex.cheetah.ui;

final class SwitchAccountLoginDismissRunnable implements Runnable {
    private final SwitchAccountActivity activity;

    SwitchAccountLoginDismissRunnable(SwitchAccountActivity activity) {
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
