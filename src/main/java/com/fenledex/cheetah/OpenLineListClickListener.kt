/*
 * Opens LineListActivity through lineSelectLauncher, so its result returns through that launcher's
 * callback; the click is ignored when showOverTime() returns true.
 */
package com.fenledex.cheetah

import android.content.Intent
import android.view.View
import com.fenledex.cheetah.ui.LineListActivity

class OpenLineListClickListener(private val mainActivity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (mainActivity.showOverTime()) {
            return
        }
        val intent =
            Intent(mainActivity, LineListActivity::class.java)
        mainActivity.lineSelectLauncher.launch(
            intent,
            null
        )
    }
}
