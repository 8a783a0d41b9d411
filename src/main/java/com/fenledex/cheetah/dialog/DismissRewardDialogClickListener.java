package com.fenledex.cheetah.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Close button of the reward dialog on the main screen: dismisses the dialog.
 */
public class DismissRewardDialogClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;

    /**
     * The dialog passed here is the one closed on click. The view argument is not read.
     */
    public DismissRewardDialogClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
