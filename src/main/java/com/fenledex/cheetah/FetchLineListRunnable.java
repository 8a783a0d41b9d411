package com.fenledex.cheetah;

import android.content.Intent;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenledex.cheetah.service.AlcedoService;

/**
 * Run off the main thread on the way to the main screen: loads the line list, then tells the main
 * screen (action line.fetched) to pick its line, or broadcasts login.expired when the server has
 * logged the user out.
 */
public class FetchLineListRunnable implements Runnable {
    public final MainApplication application;

    public FetchLineListRunnable(MainApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        AlcedoService alcedoService = application.alcedoService;
        // While the service is not there yet, nothing is loaded and no broadcast is sent.
        if (alcedoService == null) {
            return;
        }
        Message message = alcedoService.getLineList();
        // Only results 12 and -1 are broadcast. Any other result of getLineList leaves the main
        // screen without a broadcast.
        if (12 == message.what) {
            LocalBroadcastManager.getInstance(application)
                    .sendBroadcast(new Intent("com.flybird.alcedo.action.line.fetched"));
        } else if (-1 == message.what) {
            LocalBroadcastManager.getInstance(application)
                    .sendBroadcast(new Intent("com.flybird.alcedo.action.login.expired"));
        }
    }
}
