package com.fenledex.cheetah.ui;

import android.os.Message;

import com.fenledex.cheetah.entity.ConfigEntity;

/**
 * Submits the account binding on a worker thread, then closes the dialog on the UI thread. With no
 * config loaded, nothing is submitted.
 */
public final /* synthetic */ class PerfectInfoSubmitRunnable implements Runnable {
    public final /* synthetic */ PerfectInfoActivity f$0;

    public /* synthetic */ PerfectInfoSubmitRunnable(PerfectInfoActivity perfectInfoActivity) {
        this.f$0 = perfectInfoActivity;
    }

    @Override
    public final void run() {
        PerfectInfoActivity perfectInfoActivity = this.f$0;
        ConfigEntity configEntity = perfectInfoActivity.application.configEntity;
        if (configEntity != null) {
            // Register type 1 binds e-mail, 2 binds mobile; otherwise decide by the account text
            Message message = configEntity.registerType.intValue() == 1
                    ? perfectInfoActivity.application.alcedoService.bindEmailSubmit(perfectInfoActivity.account, perfectInfoActivity.code,
                    perfectInfoActivity.password)
                    : perfectInfoActivity.application.configEntity.registerType.intValue() == 2
                    ? perfectInfoActivity.application.alcedoService.bindMobileSubmit(perfectInfoActivity.account, perfectInfoActivity.code,
                    perfectInfoActivity.password)
                    : perfectInfoActivity.account.contains("@")
                    ? perfectInfoActivity.application.alcedoService.bindEmailSubmit(perfectInfoActivity.account, perfectInfoActivity.code,
                    perfectInfoActivity.password)
                    : perfectInfoActivity.application.alcedoService.bindMobileSubmit(perfectInfoActivity.account, perfectInfoActivity.code,
                    perfectInfoActivity.password);
            perfectInfoActivity.handler.sendMessage(message);
        }
        perfectInfoActivity.runOnUiThread(new PerfectInfoDismissRunnable(perfectInfoActivity));
    }
}
