package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Message;

import com.fenledex.cheetah.service.AlcedoService;

/**
 * Runs off the UI thread to reload the full line list and then the load of the current tag. The
 * loading dialog is always closed afterwards, even when the service is not bound.
 */
public final class LineListRefreshRunnable implements Runnable {
    public final LineListFragment fragment;
    public final Dialog dialog;

    public LineListRefreshRunnable(LineListFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        AlcedoService alcedoService = fragment.application.alcedoService;
        // With no bound service, no messages are sent and only the dialog is closed.
        if (alcedoService != null) {
            // The list is fetched before the load, so the load lands on the new list that the
            // handler shows.
            Message lineList = fragment.application.alcedoService.getLineList();
            // Both messages go to the same handler, which receives them in the order they are
            // sent.
            fragment.handler.sendMessage(lineList);
            // The tag id is read only after the list fetch has returned, not when the task was
            // built.
            Message lineLoad = alcedoService.getLineLoad(fragment.tagEntity.id);
            fragment.handler.sendMessage(lineLoad);
        }
        // Dismissal is posted to the refresh layout's view so it runs on the UI thread, not on the
        // worker.
        fragment.swipeRefreshLayout.post(new LineListDismissDialogRunnable(dialog));
    }
}
