/*
 * On each run, decrements the shared FindPasswordActivity.time and shows the remaining seconds on
 * the get-code button.
 */
package com.fenledex.cheetah.ui;

import com.fenledex.cheetah.R;

/**
 * 根据验证码发送时间倒计时，时间内无法重复发送验证码
 */
public final class FindPasswordCountdownTask implements Runnable {
    private final FindPasswordCheckTimerTask timerTask;

    public FindPasswordCountdownTask(FindPasswordCheckTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        FindPasswordActivity activity = timerTask.activity;
        activity.time--;

        // For example, time 2 becomes 1 and shows "1S". On the next run it becomes 0, so the label
        // is restored and checkTimer is cancelled, which lets the get-code listener accept clicks
        // again.
        if (activity.time > 0) {
            activity.btnGetCode.setText(activity.time + "S");
        } else {
            activity.btnGetCode.setText(R.string.str_find_password_get_code);
            activity.checkTimer.cancel();
        }
    }
}
