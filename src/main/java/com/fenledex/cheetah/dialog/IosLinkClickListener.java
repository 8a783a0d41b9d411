/*
 * Handles a click by copying the stored link to the clipboard via AppUtil, showing a fixed
 * string-resource message, and dismissing the dialog passed in at construction.
 */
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

    /**
     * onClick dismisses this exact dialog, so pass the one that should close after copying.
     */
    public IosLinkClickListener(Context context, String link, Dialog dialog) {
        this.context = context;
        this.copyIos = link;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppUtil.copyText(this.context, copyIos);
        AppUtil.show(this.context, this.context.getString(2131820658));
        this.dialog.dismiss();
    }
}
