/*
 * Copies a fixed link to the clipboard when the attached view is clicked, shows a string-resource
 * message through AppUtil, and then dismisses the dialog that holds the view.
 */
package com.fenledex.cheetah.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fenledex.cheetah.util.AppUtil;

/**
 * Same flow as PcLinkClickListener, but with the copyAndroid text.
 */
public class AndroidLinkClickListener implements View.OnClickListener {
    public final String copyAndroid;
    public final Context context;
    public final Dialog dialog;

    public AndroidLinkClickListener(Context context, String link, Dialog dialog) {
        this.context = context;
        // The link is stored once at construction, so every click copies this same value.
        this.copyAndroid = link;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppUtil.copyText(this.context, copyAndroid);
        AppUtil.show(this.context, this.context.getString(2131820658));
        this.dialog.dismiss();
    }
}
