/*
 * Logs in with the account and password stored on the activity and hands the service's result
 * Message to the activity handler when the service is bound. The wait dialog is then closed
 * through runOnUiThread in either case.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Message;

import com.fenledex.cheetah.service.AlcedoService;

public final class LoginSubmitRunnable implements Runnable {
    public final LoginActivity activity;
    public final Dialog dialog;

    public LoginSubmitRunnable(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        AlcedoService alcedoService = activity.application.alcedoService;
        if (alcedoService != null) {
            Message message = alcedoService.userLogin(activity.account, activity.password, 0);
            activity.handler.sendMessage(message);
        }
        activity.runOnUiThread(new LoginDismissDialogRunnable(dialog));
    }
}
