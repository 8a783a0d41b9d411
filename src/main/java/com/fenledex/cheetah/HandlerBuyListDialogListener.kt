/*
 * Dialog button handler that starts BuyListActivity from MainActivity and then dismisses the
 * dialog; it behaves like OpenBuyListDialogListener.
 */
package com.fenledex.cheetah

import android.content.DialogInterface
import android.content.Intent
import com.fenledex.cheetah.ui.BuyListActivity

class HandlerBuyListDialogListener(private val mainActivity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val intent = Intent(mainActivity.activity, BuyListActivity::class.java)
        mainActivity.startActivity(intent)
        dialog.dismiss()
    }
}
