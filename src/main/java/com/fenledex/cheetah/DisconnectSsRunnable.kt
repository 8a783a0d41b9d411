/*
 * Asks the server to close the session recorded in application.currentSSOnlineID. It sends the
 * access token and that online id as a form through alcedoService.isHttpRequestSuccessful, which
 * returns a boolean. The URL is built the same way as the connect request but with a different
 * action in the query. The Message what code is 39 on success and 38 for any skipped or failed
 * request. Once alcedoService is present, currentSSOnlineID is reset to 0 whatever the outcome.
 */
package com.fenledex.cheetah

import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.fenledex.cheetah.entity.UserEntity
import com.fenledex.cheetah.util.SnippetUtil
import okhttp3.FormBody

class DisconnectSsRunnable(private val mainActivity: MainActivity) : Runnable {
    override fun run() {
        if (mainActivity.alcedoService == null) {
            return
        }
        val msg = Message()
        // 先检查是否登录
        val userEntity: UserEntity? = mainActivity.application.userEntity
        if (userEntity == null) {
            msg.what = 38
            Log.i("AlcedoService", "send ss disconnect but not user info")
        } else if (TextUtils.isEmpty(userEntity.accessToken)) {
            msg.what = 38
            Log.i("AlcedoService", "send ss disconnect but not accesskey")
        } else if (0 == mainActivity.application.currentSSOnlineID) {
            msg.what = 38
        } else {
            val url: String? = mainActivity.application.serverDomain
            val sb = StringBuilder()
            sb.append(url)
            sb.append("?p=apido&c=1&t=ss_overfast&lang=")
            SnippetUtil.appendLanguage(mainActivity.application, sb, "&v=")
            val requestUrl = SnippetUtil.appendVersionName(mainActivity.alcedoService!!.context, sb)
            val formBody = FormBody.Builder()
            formBody.add("accessToken", mainActivity.application.userEntity!!.accessToken)
            formBody.add("onlineid", mainActivity.application.currentSSOnlineID.toString())
            if (mainActivity.alcedoService!!.isHttpRequestSuccessful(requestUrl, formBody)) {
                msg.what = 39
                Log.i("AlcedoService", "send ss disconnect success")
            } else {
                msg.what = 38
                Log.i("AlcedoService", "send ss disconnect fail")
            }
        }
        // The id is cleared even after a failed request, so a later disconnect will not retry the
        // same id.
        mainActivity.application.currentSSOnlineID = 0
    }
}
