/*
 * Sends a synchronous connect request to the server for the currently selected line and reports
 * the outcome to MainActivity's handler as a Message whose what code depends on the result. It
 * reads the access token and the current line from the application object and builds the URL from
 * serverDomain plus language and version values added by SnippetUtil. It then posts a form through
 * alcedoService.httpRequest. On success it stores the returned onlineID in
 * application.currentSSOnlineID, which DisconnectSsRunnable later reads. A non-401 error code, a
 * JSON error or a null response resets that field to 0.
 */
package com.fenledex.cheetah

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.fenledex.cheetah.entity.SSConnectResponseEntity
import com.fenledex.cheetah.entity.UserEntity
import com.fenledex.cheetah.util.SnippetUtil
import com.google.gson.Gson
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

class ConnectSsRunnable(private val mainActivity: MainActivity) : Runnable {
    override fun run() {
        // msg stays null when alcedoService is null, so nothing reaches the handler in that case.
        var msg: Message? = null
        if (mainActivity.alcedoService != null) {
            msg = Message()
            // 先检查是否登录
            val userEntity: UserEntity? = mainActivity.application.userEntity
            // A missing user, an empty access token or a missing current line all give what=30
            // without any network call.
            if (userEntity == null || TextUtils.isEmpty(userEntity.accessToken)) {
                msg.what = 30
            } else if (mainActivity.application.currentLineEntity == null) {
                msg.what = 30
            } else {
                val url: String? = mainActivity.application.serverDomain
                val sb = StringBuilder()
                sb.append(url)
                // The query ends open at "lang=", so appendLanguage must come next; it receives
                // "&v=", and appendVersionName then returns the finished URL used for the request.
                sb.append("?p=apido&c=1&t=ss_fastok&lang=")
                SnippetUtil.appendLanguage(mainActivity.application, sb, "&v=")
                val requestUrl = SnippetUtil.appendVersionName(mainActivity.alcedoService!!.context, sb)
                val formBody = FormBody.Builder()
                // The form carries the token and the current line's VPN IP, SS port and id; the !!
                // reads depend on the checks above having passed.
                formBody.add("accessToken", mainActivity.application.userEntity!!.accessToken)
                formBody.add("jdip", mainActivity.application.currentLineEntity!!.vpnIP)
                formBody.add("jdport", mainActivity.application.currentLineEntity!!.ssPort.toString())
                formBody.add("jdid", mainActivity.application.currentLineEntity!!.id.toString())
                val responseString: String? = mainActivity.alcedoService!!.httpRequest(requestUrl, formBody)
                if (responseString != null) {
                    try {
                        // Parsing through JSONObject first makes malformed text throw
                        // JSONException, which the catch turns into what=31; Gson then maps the
                        // re-serialized string.
                        val jsonObject = JSONObject(responseString)
                        val result = jsonObject.toString()
                        val connectResponse: SSConnectResponseEntity = Gson().fromJson(result, SSConnectResponseEntity::class.java)
                        val code: Int = connectResponse.code
                        // Code 1 gives what=32 and keeps onlineID for the disconnect request. Code
                        // 401 gives what=-1 with only the server msg and leaves currentSSOnlineID
                        // unchanged. Any other code gives what=33 with both code and msg and
                        // clears the id.
                        if (1 == code) {
                            msg.what = 32
                            mainActivity.application.currentSSOnlineID = connectResponse.onlineID
                        } else if (401 == code) {
                            msg.what = -1
                            val bundle = Bundle()
                            bundle.putString("msg", connectResponse.msg)
                            msg.data = bundle
                        } else {
                            msg.what = 33
                            val bundle = Bundle()
                            bundle.putInt("code", connectResponse.code)
                            bundle.putString("msg", connectResponse.msg)
                            msg.data = bundle
                            mainActivity.application.currentSSOnlineID = 0
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        msg.what = 31
                        mainActivity.application.currentSSOnlineID = 0
                    }
                } else {
                    msg.what = 30
                    mainActivity.application.currentSSOnlineID = 0
                }
            }
        }
        // Only a created message is sent, so with no alcedoService the run does nothing visible.
        if (msg != null) {
            mainActivity.handler.sendMessage(msg)
        }
    }
}
