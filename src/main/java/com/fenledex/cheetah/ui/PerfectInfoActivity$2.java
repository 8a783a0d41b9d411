package com.fenledex.cheetah.ui;

import java.util.TimerTask;

/**
 * Once-a-second tick of the binding get-code countdown; the label change runs on the UI thread.
 */
public class PerfectInfoActivity$2 extends TimerTask {
    public final PerfectInfoActivity this$0;

    public PerfectInfoActivity$2(PerfectInfoActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void run() {
        this$0.runOnUiThread(new _$$Lambda$PerfectInfoActivity$2$txNGMSpwKfs8w5E5XSZ6ROXxYDw(this));
    }
}
