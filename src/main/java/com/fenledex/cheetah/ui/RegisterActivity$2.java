package com.fenledex.cheetah.ui;

import java.util.TimerTask;

/**
 * Once-a-second tick of the register get-code countdown; the label change runs on the UI thread.
 */
public class RegisterActivity$2 extends TimerTask {
    public final RegisterActivity this$0;

    public RegisterActivity$2(RegisterActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void run() {
        this$0.runOnUiThread(new _$$Lambda$RegisterActivity$2$_EjTZSitrhns4RMhxKvbLoJ94tc(this));
    }
}
