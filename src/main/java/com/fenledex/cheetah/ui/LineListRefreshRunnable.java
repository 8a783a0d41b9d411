package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Message;

import com.fenledex.cheetah.service.AlcedoService;

/**
 * Runs off the UI thread to reload the full line list and then the load of the current tag. The
 * loading dialog is always closed afterwards, even when the service is not bound.
 */
public final /* synthetic */ class LineListRefreshRunnable implements Runnable {
    public final /* synthetic */ LineListFragment f$0;
    public final /* synthetic */ Dialog f$1;

    public /* synthetic */ LineListRefreshRunnable(LineListFragment lineListFragment, Dialog dialog) {
        this.f$0 = lineListFragment;
        this.f$1 = dialog;
    }

    @Override
    public final void run() {
        LineListFragment lineListFragment = this.f$0;
        Dialog dialog = this.f$1;
        AlcedoService alcedoService = lineListFragment.application.alcedoService;
        if (alcedoService != null) {
            // The list is fetched before the load, so the load lands on the new list that the
            // handler shows.
            Message lineList = lineListFragment.application.alcedoService.getLineList();
            lineListFragment.handler.sendMessage(lineList);
            Message lineLoad = alcedoService.getLineLoad(lineListFragment.tagEntity.id);
            lineListFragment.handler.sendMessage(lineLoad);
        }
        // Dismissal is posted to the refresh layout's view so it runs on the UI thread, not on the
        // worker.
        lineListFragment.swipeRefreshLayout.post(new LineListDismissDialogRunnable(dialog));
    }
}
