package com.fenledex.cheetah.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fenledex.cheetah.util.AppUtil;

/**
 * Same flow as PcLinkClickListener, but with the copyIos text.
 */
public class IosLinkClickListener implements View.OnClickListener {
    public final String copyIos;
    public final Context context;
    public final Dialog dialog;

    public IosLinkClickListener(Context context, String str, Dialog dialog) {
        this.context = context;
        this.copyIos = str;
        this.dialog = dialog;
    }

    
    public void onClick(View view) {
        // Copies first, then shows a toast and dismisses the dialog, in that order.
        AppUtil.copyText(this.context, copyIos);
        Context context = this.context;
        AppUtil.show(context, context.getString(2131820658));
        this.dialog.dismiss();
    }
}
