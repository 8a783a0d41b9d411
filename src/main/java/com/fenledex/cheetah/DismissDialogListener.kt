/*
 * Stateless singleton that dismisses the clicked dialog, the same as
 * DismissDialogInterfaceListener.
 */
package com.fenledex.cheetah

import android.content.DialogInterface

object DismissDialogListener :  DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
