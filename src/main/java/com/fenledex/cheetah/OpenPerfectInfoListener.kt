/*
 * Dialog button handler that opens PerfectInfoActivity and dismisses the dialog;
 * SignInClickListener uses it when the user has no email.
 */
package com.fenledex.cheetah

import android.content.DialogInterface
import android.content.Intent
import com.fenledex.cheetah.ui.PerfectInfoActivity

class OpenPerfectInfoListener(private val mainActivity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val intent = Intent(mainActivity.activity, PerfectInfoActivity::class.java)
        mainActivity.startActivity(intent)
        dialog.dismiss()
    }
}
