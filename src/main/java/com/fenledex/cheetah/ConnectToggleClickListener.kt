/*
 * On click, starts the animated connect when not connected and stops it otherwise, unless
 * showOverTime() returns true first.
 */
package com.fenledex.cheetah

import android.view.View

class ConnectToggleClickListener(private val mainActivity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (mainActivity.showOverTime()) {
            return
        }
        if (!mainActivity.isConnected) {
            mainActivity.startConnectForAnimation()
        } else {
            mainActivity.stopConnect()
        }
    }
}
