/*
 * Runs a sign-in through AlcedoService off the UI thread and passes the resulting Message to
 * CheckInActivity's handler. It then dismisses the given dialog on the UI thread, even when no
 * service exists.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Message;

import com.fenledex.cheetah.service.AlcedoService;

/**
 * 签到线程处理类
 */
public final class CheckInTask implements Runnable {
    private final CheckInActivity activity;
    private final Dialog dialog;

    public CheckInTask(CheckInActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        AlcedoService alcedoService = activity.application.alcedoService;
        if (alcedoService != null) {
            Message message = alcedoService.signIn();
            // After a what of 50, a logged-in user's info is refreshed; otherwise autoRegister(1)
            // runs and the Message it returns is dropped.
            if (50 == message.what) {
                if (activity.application.userEntity != null) {
                    alcedoService.refreshMyInfo();
                } else {
                    alcedoService.autoRegister(1);
                }
            }
            activity.handler.sendMessage(message);
        }

        activity.runOnUiThread(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }
}
