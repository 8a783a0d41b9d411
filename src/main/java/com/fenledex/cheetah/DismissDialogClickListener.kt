/*
 * View click handler that only dismisses the DialogOkCancel it was built with.
 */
package com.fenledex.cheetah

import android.view.View
import com.fenledex.cheetah.dialog.DialogOkCancel

class DismissDialogClickListener(private val dialog: DialogOkCancel) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
