package com.fenledex.cheetah.ui;

/**
 * Countdown tick for the register get-code button. Time goes down by 1 on each run, for example 60
 * becomes "59S". At 0 or less, the original label is restored and the timer is cancelled.
 */
public final /* synthetic */ class RegisterCountdownTask implements Runnable {
    public final /* synthetic */ RegisterActivity.CheckTimerTask f$0;

    public /* synthetic */ RegisterCountdownTask(RegisterActivity.CheckTimerTask registerActivity$2) {
        this.f$0 = registerActivity$2;
    }

    @Override
    public final void run() {
        RegisterActivity.CheckTimerTask registerActivity$2 = this.f$0;
        RegisterActivity registerActivity = registerActivity$2.this$0;
        int i = registerActivity.time - 1;
        registerActivity.time = i;
        if (i > 0) {
            registerActivity.btnGetCode.setText(String.valueOf(registerActivity$2.this$0.time) + "S");
        } else {
            registerActivity.btnGetCode.setText(2131820614);
            registerActivity$2.this$0.checkTimer.cancel();
        }
    }
}
