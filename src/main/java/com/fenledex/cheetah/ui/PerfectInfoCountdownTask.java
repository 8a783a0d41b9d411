/*
 * One countdown step on the UI thread: it lowers the activity's seconds and shows the new value
 * with an S suffix. At zero it sets the button to a string resource and cancels the timer.
 */
package com.fenledex.cheetah.ui;

public final class PerfectInfoCountdownTask implements Runnable {
    public final PerfectInfoActivity.CheckTimerTask timerTask;

    public PerfectInfoCountdownTask(PerfectInfoActivity.CheckTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() {
        PerfectInfoActivity activity = timerTask.activity;
        int remaining = activity.time - 1;
        activity.time = remaining;
        if (remaining > 0) {
            activity.btnGetCode.setText(String.valueOf(activity.time) + "S");
        } else {
            activity.btnGetCode.setText(2131820614);
            activity.checkTimer.cancel();
        }
    }
}
