package com.fenledex.cheetah.ui;

import java.util.TimerTask;

/**
 * Once-a-second tick of the get-code countdown; the label change runs on the UI thread.
 */
public final class FindPasswordCheckTimerTask extends TimerTask {
    public final FindPasswordActivity activity;

    public FindPasswordCheckTimerTask(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // TimerTask runs on the Timer's own thread, so each countdown step is handed to the UI
        // thread.
        activity.runOnUiThread(new FindPasswordCountdownTask(this));
    }
}
