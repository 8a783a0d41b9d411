/*
 * Closes the get-code activity's wait dialog if it is still showing; SendResetCodeRunnable posts
 * it to the UI thread after its request.
 */
package com.fenledex.cheetah.ui;

final class RetrievePasswordGetCodeDismissRunnable implements Runnable {
    private final RetrievePasswordGetCodeActivity activity;

    RetrievePasswordGetCodeDismissRunnable(RetrievePasswordGetCodeActivity activity) {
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
