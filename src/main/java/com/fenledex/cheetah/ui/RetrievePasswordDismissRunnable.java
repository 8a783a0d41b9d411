/*
 * Closes the retrieve-password activity's wait dialog if it is showing; ResetPasswordRunnable
 * posts it with runOnUiThread once its work ends.
 */
package com.fenledex.cheetah.ui;

final class RetrievePasswordDismissRunnable implements Runnable {
    private final RetrievePasswordActivity activity;

    RetrievePasswordDismissRunnable(RetrievePasswordActivity activity) {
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
