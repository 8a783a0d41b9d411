package com.fenledex.cheetah.ui;

/**
 * Countdown tick for the get-code button. Each run decrements time by 1 and shows the remaining
 * seconds, for example 60 becomes 59 and the button reads "59S". When time reaches 0 or less, the
 * button label is restored and the timer is cancelled.
 */
public final /* synthetic */ class PerfectInfoCountdownTask implements Runnable {
    public final /* synthetic */ PerfectInfoActivity.CheckTimerTask f$0;

    public /* synthetic */ PerfectInfoCountdownTask(PerfectInfoActivity.CheckTimerTask perfectInfoActivity$2) {
        this.f$0 = perfectInfoActivity$2;
    }

    @Override
    public final void run() {
        PerfectInfoActivity.CheckTimerTask perfectInfoActivity$2 = this.f$0;
        PerfectInfoActivity perfectInfoActivity = perfectInfoActivity$2.this$0;
        int i = perfectInfoActivity.time - 1;
        perfectInfoActivity.time = i;
        // The check is on the decremented value, so the last tick that shows a number is "1S".
        if (i > 0) {
            perfectInfoActivity.btnGetCode.setText(String.valueOf(perfectInfoActivity$2.this$0.time) + "S");
        } else {
            perfectInfoActivity.btnGetCode.setText(2131820614);
            perfectInfoActivity$2.this$0.checkTimer.cancel();
        }
    }
}
