/*
 * Handles the send-code button on the registration screen: it reads the account from the input
 * field, shows a loading dialog and hands the request to the application's executor as a
 * SendCodeRunnable, passing it that dialog.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.view.View;

import com.fenledex.cheetah.util.AppUtil;

final class SendCodeClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    SendCodeClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // While time is above zero clicks do nothing, so no second request or dialog is started.
        if (this.activity.time <= 0) {
            // 发送验证码
            // 获取账号
            this.activity.account = this.activity.etAccount.getText().toString();

            // 网络请求
            Dialog loadingDialog = AppUtil.getLoadingDialog(this.activity.context);
            loadingDialog.show();
            this.activity.application.executorService.execute(new SendCodeRunnable(this.activity, loadingDialog));
        }
    }
}
