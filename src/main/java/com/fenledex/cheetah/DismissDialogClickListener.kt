package com.fenledex.cheetah

import android.view.View
import com.fenledex.cheetah.dialog.DialogOkCancel

/**
 * Closes the given dialog on any click; the clicked view is ignored.
 */
class DismissDialogClickListener(private val cancel: DialogOkCancel) : View.OnClickListener {
    override fun onClick(v: View) {
        cancel.dismiss()
    }
}
