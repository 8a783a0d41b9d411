/*
 * Opens the configured qdapk address with an ACTION_VIEW intent. When no installed app can handle
 * it, the exception is only logged and the user sees nothing.
 */
package com.fenledex.cheetah

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

class OpenQdapkClickListener(private val mainActivity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        try {
            mainActivity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(mainActivity.application.configEntity?.qdapk)
                )
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
