/*
 * Opens ProxyModelActivity through the launcher supplied by the caller, so the outcome comes back
 * through that launcher's callback. Nothing happens when showOverTime() returns true.
 */
package com.fenledex.cheetah

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.fenledex.cheetah.ui.ProxyModelActivity

class OpenProxyModelClickListener(
    private val mainActivity: MainActivity,
    private val proxyModelLauncher: ActivityResultLauncher<Intent>
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (mainActivity.showOverTime()) {
            return
        }
        val intent =
            Intent(mainActivity, ProxyModelActivity::class.java)
        proxyModelLauncher.launch(
            intent,
            null
        )
    }
}
