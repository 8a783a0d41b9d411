/*
 * Stateless singleton that dismisses whichever dialog reports a button click.
 */
package com.fenledex.cheetah

import android.content.DialogInterface

object DismissDialogInterfaceListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
