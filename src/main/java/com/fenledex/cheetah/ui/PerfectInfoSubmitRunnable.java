/*
 * Submits the binding of the activity's account, code and password through the service and passes
 * the result Message to the activity handler. Nothing is sent when the config is missing, but the
 * wait dialog is closed either way.
 */
package com.fenledex.cheetah.ui;

import android.os.Message;

import com.fenledex.cheetah.entity.ConfigEntity;

public final class PerfectInfoSubmitRunnable implements Runnable {
    public final PerfectInfoActivity activity;

    public PerfectInfoSubmitRunnable(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ConfigEntity configEntity = activity.application.configEntity;
        if (configEntity != null) {
            // Register type 1 binds e-mail, 2 binds mobile; otherwise decide by the account text
            Message message = configEntity.registerType.intValue() == 1
                    ? activity.application.alcedoService.bindEmailSubmit(activity.account, activity.code,
                    activity.password)
                    : activity.application.configEntity.registerType.intValue() == 2
                    ? activity.application.alcedoService.bindMobileSubmit(activity.account, activity.code,
                    activity.password)
                    : activity.account.contains("@")
                    ? activity.application.alcedoService.bindEmailSubmit(activity.account, activity.code,
                    activity.password)
                    : activity.application.alcedoService.bindMobileSubmit(activity.account, activity.code,
                    activity.password);
            // The handler treats 124 or 132 as bound and closes the screen; the other result codes
            // only show a toast.
            activity.handler.sendMessage(message);
        }
        activity.runOnUiThread(new PerfectInfoDismissRunnable(activity));
    }
}
