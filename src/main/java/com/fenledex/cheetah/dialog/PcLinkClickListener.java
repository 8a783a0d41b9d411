/*
 * Click listener that copies its stored link to the clipboard through AppUtil, shows a fixed
 * string-resource message, then closes the given dialog; the Android and iOS listeners repeat this
 * sequence.
 */
package com.fenledex.cheetah.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fenledex.cheetah.util.AppUtil;

public class PcLinkClickListener implements View.OnClickListener {
    public final String copyPc;
    public final Context context;
    public final Dialog dialog;

    public PcLinkClickListener(Context context, String link, Dialog dialog) {
        this.context = context;
        this.copyPc = link;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppUtil.copyText(this.context, copyPc);
        AppUtil.show(this.context, this.context.getString(2131820658));
        this.dialog.dismiss();
    }
}
