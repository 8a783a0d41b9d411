/*
 * Opens a support channel chosen from the application's configEntity. A non-empty kefuHtml starts
 * the XfKefu activity; otherwise a non-empty qqCode is put into a chat URI and opened with
 * ACTION_VIEW.
 */
package com.fenledex.cheetah

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.fenledex.cheetah.util.AppUtil
import net.xfkefu.sdk.XfKefu

class CustomerServiceClickListener(private val mainActivity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (mainActivity.application.configEntity != null) {
            if (!TextUtils.isEmpty(mainActivity.application.configEntity!!.kefuHtml)) {
                XfKefu.startActivity(mainActivity.activity)
            } else if (!TextUtils.isEmpty(mainActivity.application.configEntity?.qqCode)) {
                val url: String = "mqqwpa://im/chat?chat_type=wpa&uin=" + mainActivity.application.configEntity?.qqCode + "&version=1"
                try {
                    mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    AppUtil.show(mainActivity.activity, "no install qq")
                }
            }
        }
    }
}
