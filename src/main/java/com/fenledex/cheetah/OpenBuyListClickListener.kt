/*
 * View click handler that starts BuyListActivity from MainActivity, with no checks and no result
 * expected.
 */
package com.fenledex.cheetah

import android.content.Intent
import android.view.View
import com.fenledex.cheetah.ui.BuyListActivity

class OpenBuyListClickListener(private val mainActivity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(mainActivity.activity, BuyListActivity::class.java)
        mainActivity.startActivity(intent)
    }
}
