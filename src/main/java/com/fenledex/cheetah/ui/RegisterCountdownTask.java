/*
 * Runs on the UI thread once per timer tick. It lowers the activity's time by one and shows the
 * remaining seconds on the get-code button. At zero it sets the button's resource text and cancels
 * checkTimer.
 */
package com.fenledex.cheetah.ui;

public final class RegisterCountdownTask implements Runnable {
    public final RegisterActivity.CheckTimerTask timerTask;

    public RegisterCountdownTask(RegisterActivity.CheckTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() {
        RegisterActivity activity = timerTask.activity;
        int remaining = activity.time - 1;
        activity.time = remaining;
        // With time at 2, this tick shows "1S"; the next one reaches 0, resets the label and
        // cancels the timer.
        if (remaining > 0) {
            activity.btnGetCode.setText(String.valueOf(activity.time) + "S");
        } else {
            activity.btnGetCode.setText(2131820614);
            activity.checkTimer.cancel();
        }
    }
}
