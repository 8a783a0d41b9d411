/*
 * Dialog button handler that opens LineListActivity through MainActivity's lineSelectLauncher
 * rather than startActivity, so the result returns through that launcher's callback, and then
 * dismisses the dialog.
 */
package com.fenledex.cheetah

import android.content.DialogInterface
import android.content.Intent
import com.fenledex.cheetah.ui.LineListActivity

class HandlerLineListDialogListener(private val mainActivity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val intent = Intent(mainActivity, LineListActivity::class.java)
        mainActivity.lineSelectLauncher.launch(
            intent,
            null
        )
        dialog.dismiss()
    }
}
