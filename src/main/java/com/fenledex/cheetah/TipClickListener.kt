package com.fenledex.cheetah

import android.view.View
import com.fenledex.cheetah.dialog.DialogOkCancel

/**
 * Shows the whole announcement (gonggao) in a dialog, since the one-line tip view may cut it off.
 */
class TipClickListener(private val mainActivity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val builder = DialogOkCancel.Builder(mainActivity.activity)
        builder.title = mainActivity.getString(R.string.tips)
        // When configEntity is null, the dialog content is null too.
        builder.content = mainActivity.application.configEntity?.gonggao
        builder.positiveButtonText = mainActivity.getString(R.string.confirm)
        // The dialog has only the positive button.
        builder.positiveButtonClickListener = DismissDialogListener
        builder.create().show()
    }
}
