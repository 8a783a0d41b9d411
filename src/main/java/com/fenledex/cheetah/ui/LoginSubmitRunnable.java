package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Message;

import com.fenledex.cheetah.service.AlcedoService;

/**
 * Runs the login call on a worker thread and hands the result to the activity's handler. The
 * dialog is closed whether or not the service was available.
 */
public final /* synthetic */ class LoginSubmitRunnable implements Runnable {
    public final /* synthetic */ LoginActivity f$0;
    public final /* synthetic */ Dialog f$1;

    public /* synthetic */ LoginSubmitRunnable(LoginActivity loginActivity, Dialog dialog) {
        this.f$0 = loginActivity;
        this.f$1 = dialog;
    }

    @Override
    public final void run() {
        LoginActivity loginActivity = this.f$0;
        Dialog dialog = this.f$1;
        AlcedoService alcedoService = loginActivity.application.alcedoService;
        if (alcedoService != null) {
            // Account and password are read from fields the click listener filled in before this
            // task was queued.
            Message message = alcedoService.userLogin(loginActivity.account, loginActivity.password, 0);
            loginActivity.handler.sendMessage(message);
        }
        // Dialog dismissal must happen on the UI thread, hence runOnUiThread.
        loginActivity.runOnUiThread(new LoginDismissDialogRunnable(dialog));
    }
}
