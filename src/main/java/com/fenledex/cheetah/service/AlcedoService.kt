/*
 * Bound Android service that makes the app's account, line-list and keep-alive requests against a
 * server whose address it resolves itself, and reports each outcome as a Message whose what field
 * is a numeric result code and whose data may carry the server's msg text. Most request methods
 * follow the same path: resolve serverDomain through getAvailableServerDomain if it is empty,
 * build a form, post it through httpRequest, parse the decrypted JSON and store results in
 * MainApplication and SharedPreferences. The OkHttp client from httpRequestClient signs each body
 * with the device ID, swaps the placeholder access token for the stored one, decrypts replies and
 * refreshes the token once on a -1 code. onCreate must run before any method, and the request
 * methods block.
 */
package com.fenledex.cheetah.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fenledex.cheetah.MainApplication
import com.fenledex.cheetah.entity.ConfigEntity
import com.fenledex.cheetah.entity.LineLoadResponseEntity
import com.fenledex.cheetah.entity.LineResponseEntity
import com.fenledex.cheetah.entity.LoginResponseEntity
import com.fenledex.cheetah.entity.PublicResponseEntity
import com.fenledex.cheetah.sdk.shadowsocks.core.ProxyConfig
import com.fenledex.cheetah.util.AppUtil.AES_KEY
import com.fenledex.cheetah.util.AppUtil.decrypt
import com.fenledex.cheetah.util.AppUtil.encrypt
import com.fenledex.cheetah.util.AppUtil.encryptU
import com.fenledex.cheetah.util.AppUtil.getVersionName
import com.fenledex.cheetah.util.AppUtil.isNetworkConnected
import com.fenledex.cheetah.util.AppUtil.md5
import com.fenledex.cheetah.util.SharedPreferencesHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.io.IOException
import java.net.InetAddress
import java.nio.charset.StandardCharsets
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.concurrent.TimeUnit

import mobilebao.MobileExt
import mobilebao.Mobilebao.getMyUrlByAz
import mobilebao.OkHttpUtil

import okhttp3.Dns
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import okio.Buffer

import org.json.JSONException
import org.json.JSONObject

/**
 * Callers reach the instance through LocalBinder and read each method's Message.what code. A what
 * of -1 is set only when the reply Code is 401, which the client's interceptor produces when a
 * token refresh fails. Network methods call OkHttp's blocking execute, so Android requires them to
 * run off the main thread.
 */
class AlcedoService : Service() {

    @JvmField
    var mBinder = LocalBinder()
    /**
     * Set in onCreate, as are context and sharedPreferencesHelper below. Reading any of them
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var application: MainApplication
    lateinit var context: Context
    /**
     * Backed by the preference file named "alcedo". It holds the tokens, user name, encrypted
     * passwords, resolver key, resolved domain reply and merged config that the methods below read
     * and write.
     */
    lateinit var sharedPreferencesHelper : SharedPreferencesHelper
    @JvmField
    var simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    @JvmField
    var alarmManager : AlarmManager? = null
    @JvmField
    var loopSendSSConnectPend : PendingIntent? = null
    @JvmField
    var isLoop = false
    @JvmField
    var ssTryTimes = 0
    @JvmField
    var preSSCheckTime: Long = 0

    /**
     * ssLoopTime lives in the companion, so all instances share it. It is both the alarm interval
     * in milliseconds and the threshold of the throttle in the loop thread.
     */
    companion object{
        @JvmField
        var ssLoopTime = 20000
    }

    /**
     * Logs in with credentials and returns what 10 on success. Code -1 gives 1102, any other
     * server code gives 11, and a locked account gives 88 in both failure cases. Malformed JSON
     * gives 9 and no usable response gives 8. A failed domain lookup returns 1 or 3 unchanged. On
     * success the tokens, user id, email and both encrypted passwords are stored, and the user
     * entity is published to MainApplication.
     */
    fun userLogin(username: String, password: String, relogin: Int): Message {
        var message = Message()
        // The domain is resolved lazily. When resolution fails, its Message (what 1 or 3) is
        // returned as is. When it succeeds (what 2), the same Message object is kept and its what
        // is overwritten below.
        if (TextUtils.isEmpty(application.serverDomain)) {
            message = getAvailableServerDomain()
            if (2 != message.what) {
                return message
            }
        }
        // The t query parameter selects the server action. lang and v come from the app's language
        // and version name, as in every request URL in this class.
        val submitUrl = application.serverDomain + "?p=apido&c=1&t=user_login&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody =
            FormBody.Builder()
                .add("username", username)
                .add("password", password)
                .add("relogin", relogin.toString())
        // Returns the body text after the client's interceptor has decrypted it, or null when the
        // transport fails or the HTTP status is not 2xx.
        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                // The JSONObject round trip rejects non-JSON text, so such text lands in the
                // JSONException branch. Gson's own JsonSyntaxException is not caught in this
                // method and propagates to the caller.
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, LoginResponseEntity::class.java)
                if (1 == responseEntity.code) {
                    if (responseEntity.userEntity != null) {
                        application.exptimes = responseEntity.userEntity.exptimes.toLong()
                        // Tokens go to preferences because the request interceptor and
                        // refreshTokenRequestBody read them from there. The key written next is
                        // the one the interceptor uses to replace the accessToken placeholder.
                        sharedPreferencesHelper.put("access_key", responseEntity.userEntity.accessKey)
                        sharedPreferencesHelper.put("26d8457aa91a3e02560677e076382b46", responseEntity.userEntity.accessToken)
                        sharedPreferencesHelper.put("e0958cb6cca747e0824631e2ace6d385", responseEntity.userEntity.refreshToken)
                        sharedPreferencesHelper.put("user_id", responseEntity.userEntity.userID)
                        sharedPreferencesHelper.put("user_name", responseEntity.userEntity.email)
                        // Both the typed password and the server's loginPassword are stored only
                        // in the form produced by encryptU.
                        sharedPreferencesHelper.put("password", encryptU(password))
                        sharedPreferencesHelper.put("password2", encryptU(responseEntity.userEntity.loginPassword))
                    }
                    if (responseEntity.userEntity != null) {
                        if (responseEntity.userEntity.dataurls != null) {
                            // dataurls is kept only when it is empty or longer than 10 characters,
                            // so an 8-character value leaves the old setting untouched. It is
                            // stored as server_s1_1__, which getAvailableServerDomain uses as its
                            // resolver key. An empty value makes that method fall back to its
                            // built-in key.
                            if (("" == responseEntity.userEntity.dataurls)
                                || (responseEntity.userEntity.dataurls.length > 10)) {
                                sharedPreferencesHelper.put("server_s1_1__", responseEntity.userEntity.dataurls)
                            }
                        }
                    }
                    // The in-memory token is set to the literal "Null". Forms post
                    // accessToken=Null, and the interceptor substitutes the token stored in
                    // preferences. A token renewed by refreshTokenForRequest is therefore picked
                    // up without touching userEntity.
                    application.userEntity = responseEntity.userEntity
                    application.userEntity!!.accessToken = "Null"
                    application.isLogin = true
                    message.what = 10
                } else if (-1 == responseEntity.code) {
                    // The interceptor never runs its refresh logic for URLs containing user_login,
                    // so a server Code of -1 arrives here unchanged and is reported as 1102 rather
                    // than -1.
                    message.what = 1102
                    // The lock flag overrides both failure codes with 88, while the server message
                    // is still attached.
                    if (1 == responseEntity.isLocked) {
                        message.what = 88
                    }
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else {
                    message.what = 11
                    if (1 == responseEntity.isLocked) {
                        message.what = 88
                    }
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                }

            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 9
            }
        } else {
            message.what = 8
        }

        return message
    }

    /**
     * Registers or re-logs in this device without credentials, using the device ID and invitation
     * code. Returns 6 on success. Any other server code gives 7, or 88 if the account is locked.
     * Malformed JSON gives 5, no response gives 4, and a failed domain lookup gives 1 or 3.
     */
    fun autoRegister(relogin: Int): Message {
        var message = Message()
        if (TextUtils.isEmpty(application.serverDomain)) {
            message = getAvailableServerDomain()
            if (2 != message.what) {
                return message
            }
        }

        // Both deviceID and invitationCode are dereferenced with !!, so a missing value throws
        // NullPointerException before any request is made.
        val deviceID = application.deviceID!!
        // The authcode is the md5 of the device ID wrapped in a fixed prefix and suffix. It is the
        // same value the interceptor adds to every request as devauthcode.
        val authCode = md5("hgr" + deviceID + "rgh")
        val submitUrl =
            application.serverDomain + "?p=apido&c=1&t=user_reg_auto&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody =
            FormBody.Builder()
                .add("devid", deviceID)
                .add("relogin", relogin.toString())
                .add("yqm", application.invitationCode!!)
                .add("authcode", authCode)

        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, LoginResponseEntity::class.java)
                if (1 == responseEntity.code) {
                    if (responseEntity.userEntity != null) {
                        application.exptimes = responseEntity.userEntity.exptimes.toLong()
                        sharedPreferencesHelper.put("access_key", responseEntity.userEntity.accessKey)
                        sharedPreferencesHelper.put("26d8457aa91a3e02560677e076382b46", responseEntity.userEntity.accessToken)
                        sharedPreferencesHelper.put("e0958cb6cca747e0824631e2ace6d385", responseEntity.userEntity.refreshToken)
                        sharedPreferencesHelper.put("user_id", responseEntity.userEntity.userID)
                        // Clearing user_name and password marks the account as device-only. signIn
                        // and getLineList then auto-register again instead of answering 20 when no
                        // usable user entity exists.
                        sharedPreferencesHelper.put("user_name", null)
                        sharedPreferencesHelper.put("password", null)
                        sharedPreferencesHelper.put("password2", encryptU(responseEntity.userEntity.loginPassword))
                    }
                    if (responseEntity.userEntity != null) {
                        if (responseEntity.userEntity.dataurls != null) {
                            if (("" == responseEntity.userEntity.dataurls)
                                || (responseEntity.userEntity.dataurls.length > 10)) {
                                sharedPreferencesHelper.put("server_s1_1__", responseEntity.userEntity.dataurls)
                            }
                        }
                    }
                    application.userEntity = responseEntity.userEntity
                    application.userEntity!!.accessToken = "Null"
                    application.isLogin = true
                    message.what = 6
                } else {
                    message.what = 7
                    if (1 == responseEntity.isLocked) {
                        message.what = 88
                    }
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                }

            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 5
            }
        } else {
            message.what = 4
        }

        return message
    }

    /**
     * Posts user_getvip with the placeholder token. Returns 50 on success and 51 for any other
     * server code. Both of those record today's date under sign_in_date. Code 401 gives -1 with
     * the message, malformed JSON gives 49 and no response gives 48.
     */
    fun signIn(): Message {
        var message = Message()
        // Without a user entity, a device-only account (no stored user_name) is auto-registered
        // and its result returned without posting. Any result other than 6, 1 or 3 becomes 48. A
        // stored user_name returns 20 so the caller can log in with credentials.
        if (application.userEntity == null) {
            val userName = sharedPreferencesHelper.getSharedPreference("user_name", null) as String?
            if (userName == null) {
                message = autoRegister(0)
                if (6 != message.what && 1 != message.what && 3 != message.what) {
                    message.what = 48
                }
            } else {
                message.what = 20
            }
            return message
        } else if (TextUtils.isEmpty(application.userEntity!!.accessToken)) {
            val userName = sharedPreferencesHelper.getSharedPreference("user_name", null) as String?
            if (userName == null) {
                message = autoRegister(0)
                if (6 != message.what && 1 != message.what && 3 != message.what) {
                    message.what = 48
                }
            } else {
                message.what = 20
            }
            return message
        }

        // No domain resolution happens here. If serverDomain is null, the URL text starts with
        // "null" and httpRequestClientBuilder throws NullPointerException on serverDomain!!.
        val submitUrl =
            application.serverDomain + "?p=apido&c=1&t=user_getvip&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody = FormBody.Builder().add("accessToken", application.userEntity!!.accessToken)

        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                val code = responseEntity.code
                if (1 == code) {
                    message.what = 50
                    val day = Date(System.currentTimeMillis())
                    // The date is written for codes 1 and the catch-all failure code, but not for
                    // 401, malformed replies or missing responses.
                    sharedPreferencesHelper.put("sign_in_date", simpleDateFormat.format(day))
                } else if (401 == code) {
                    message.what = -1

                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else {
                    message.what = 51
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                    val day = Date(System.currentTimeMillis())
                    sharedPreferencesHelper.put("sign_in_date", simpleDateFormat.format(day))
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 49
            }
        } else {
            message.what = 48
        }

        return message
    }

    /**
     * Reloads the user record and returns 6 when the server's userOverTime differs from the cached
     * one, replacing the entity and tokens. An unchanged userOverTime, or any non-1 code other
     * than 401, gives 7. Code 401 gives -1, malformed JSON gives 5 and no response gives 4.
     */
    fun refreshMyInfo(): Message {
        var message = Message()
        if (TextUtils.isEmpty(application.serverDomain)) {
            message = getAvailableServerDomain()
            if (2 != message.what) {
                return message
            }
        }

        // With no user entity, nothing is posted. The returned what is 0 for a fresh Message, or 2
        // if the domain was resolved just above.
        if (application.userEntity == null) {
            return message
        }

        val submitUrl = application.serverDomain + "?p=apido&c=1&t=user_getMyInfo&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody = FormBody.Builder().add("accessToken", application.userEntity!!.accessToken)
        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, LoginResponseEntity::class.java)
                if (1 == responseEntity.code) {
                    // Only userOverTime decides whether anything is updated. A reply that changes
                    // other fields but keeps the same userOverTime returns 7 and leaves the cached
                    // entity as it was.
                    if (!application.userEntity!!.userOverTime.equals(responseEntity.userEntity.userOverTime)) {
                        message.what = 6
                        sharedPreferencesHelper.put("access_key", responseEntity.userEntity.accessKey)
                        sharedPreferencesHelper.put("26d8457aa91a3e02560677e076382b46", responseEntity.userEntity.accessToken)
                        sharedPreferencesHelper.put("e0958cb6cca747e0824631e2ace6d385", responseEntity.userEntity.refreshToken)
                        application.userEntity = responseEntity.userEntity
                        // The fresh entity gets the same "Null" placeholder as at login, because
                        // the real token was just written to preferences.
                        application.userEntity!!.accessToken = "Null"
                        application.exptimes = responseEntity.userEntity.exptimes.toLong()
                    } else {
                        message.what = 7
                    }
                } else if (401 == responseEntity.code) {
                    message.what = -1
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else {
                    message.what = 7
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 5
            }
        } else {
            message.what = 4
        }

        return message
    }

    /**
     * Downloads the server line list. Returns 12 on success, 13 for other server codes, 14 for
     * malformed JSON and 15 for no response. Code 401 gives -1. The same login pre-check as signIn
     * applies, with 15 as the fallback failure code and 20 for an account that has a stored user
     * name.
     */
    fun getLineList(): Message {
        var message = Message()
        if (application.userEntity == null) {
            val userName = sharedPreferencesHelper.getSharedPreference("user_name", null) as String?
            if (userName == null) {
                message = autoRegister(0)
                // A failed auto-register is reported with the same code, 15, that a missing
                // response gets later in the method.
                if (6 != message.what && 1 != message.what && 3 != message.what) {
                    message.what = 15
                }
            } else {
                message.what = 20
            }

            return message
        } else if (TextUtils.isEmpty(application.userEntity!!.accessToken)) {
            val userName = sharedPreferencesHelper.getSharedPreference("user_name", null) as String?
            if (userName == null) {
                message = autoRegister(0)
                if (6 != message.what && 1 != message.what && 3 != message.what) {
                    message.what = 15
                }
            } else {
                message.what = 20
            }

            return message
        }

        val submitUrl = application.serverDomain + "?p=apido&c=1&t=node_list&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody = FormBody.Builder().add("accessToken", application.userEntity!!.accessToken)
        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, LineResponseEntity::class.java)
                val code = responseEntity.code
                if (1 == code) {
                    // A success reply without lineData still yields 12, and the previously loaded
                    // lists stay in place.
                    if (responseEntity.lineData != null) {
                        application.lineEntityList = responseEntity.lineData.lineEntityList
                        application.tagEntityList = responseEntity.lineData.tagEntityList
                        if (responseEntity.lineData.otherConfig != null) {
                            // The server config is overlaid on the stored one before use. The
                            // proxy layer's listFilterIP is then replaced with the merged
                            // skipServerIPList, so an omitted list keeps the stored value.
                            val configEntity = mergeWithStoredConfig(responseEntity.lineData.otherConfig)
                            application.configEntity = configEntity
                            ProxyConfig.listFilterIP = configEntity!!.skipServerIPList
                        }
                    }

                    message.what = 12
                } else if (401 == code) {
                    message.what = -1
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else {
                    message.what = 13
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 14
            }
        } else {
            message.what = 15
        }

        return message
    }

    /**
     * Fetches per-line load for a tag and copies each load onto the matching entry of the
     * application's line list by id. Ids with no matching line are ignored. No token is sent and
     * no domain resolution is done. Returns 60 on success, 61 for other server codes, 62 for
     * malformed JSON and 63 for no response, or -1 for 401.
     */
    fun getLineLoad(tagId: Int): Message {
        var message = Message()
        val submitUrl = application.serverDomain + "?p=apido&c=1&t=node_fuzai&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody = FormBody.Builder().add("tagid", tagId.toString())
        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, LineLoadResponseEntity::class.java)
                val code = responseEntity.code
                if (1 == code) {
                    if (responseEntity.lineLoadEntityList != null) {
                        val lineLoadList = responseEntity.lineLoadEntityList
                        for (lineLoadEntity in lineLoadList) {
                            // The line list is fetched again for every load entry. The inner loop
                            // stops at the first line with an equal id, so duplicate ids in the
                            // list get only the first entry updated.
                            val lineList = application.getLineEntityList()
                            for (lineEntity in lineList) {
                                if (lineEntity.id == lineLoadEntity.id) {
                                    lineEntity.load = lineLoadEntity.load
                                    break
                                }
                            }
                        }
                    }
                    message.what = 60
                } else if (401 == code) {
                    message.what = -1
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else {
                    message.what = 61
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 62
            }
        } else {
            message.what = 63
        }

        return message
    }

    /**
     * First step of binding an email, and it requires a logged-in user because userEntity is
     * dereferenced with !!. On success (120), the server's data value is kept in
     * bindMailCodeResponseData, which bindEmailSubmit sends as authcode. Other server codes give
     * 121, JSON or Gson parse errors give 122, no response gives 123, and 401 gives -1.
     */
    fun bindMailGetCode(email: String): Message {
        val message = Message()
        val submitUrl =
            application.serverDomain + "?p=apido&c=1&t=user_bd_email_send&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody = FormBody.Builder()
            .add("accessToken", application.userEntity!!.accessToken)
            .add("email", email)
        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                val code = responseEntity.code
                if (1 == code) {
                    message.what = 120
                    application.bindMailCodeResponseData = responseEntity.data
                } else if (401 == code) {
                    message.what = -1
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else {
                    message.what = 121
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 122
            } catch (exception: JsonSyntaxException) {
                exception.printStackTrace()
                message.what = 122
            }
        } else {
            message.what = 123
        }

        return message
    }

    /**
     * Second step of binding an email. It must follow bindMailGetCode, whose stored data travels
     * as authcode next to the user's verify code. Returns 124 with the server message on success,
     * 125 for other server codes, 126 for parse errors, 127 for no response and -1 for 401.
     */
    fun bindEmailSubmit(email: String, code: String, pwd: String): Message {
        val message = Message()
        val submitUrl =
            application.serverDomain + "?p=apido&c=1&t=user_bd_email_submit&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody = FormBody.Builder()
            .add("accessToken", application.userEntity!!.accessToken)
            .add("email", email)
            .add("verify", code)
            .add("authcode", application.bindMailCodeResponseData)
            .add("pwd", pwd)
        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                val responseCode = responseEntity.code
                if (1 == responseCode) {
                    message.what = 124
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                    // An empty pwd keeps the previously stored encrypted password.
                    if (!TextUtils.isEmpty(pwd)) {
                        sharedPreferencesHelper.put("password", encryptU(pwd))
                    }
                    // Storing the email as user_name turns a device-only account into a named one.
                    // From then on, signIn and getLineList answer 20 instead of auto-registering.
                    sharedPreferencesHelper.put("user_name", email)
                    application.userEntity!!.email = email
                } else if (401 == responseCode) {
                    message.what = -1
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else {
                    message.what = 125
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 126
            } catch (exception: JsonSyntaxException) {
                exception.printStackTrace()
                message.what = 126
            }
        } else {
            message.what = 127
        }

        return message
    }

    /**
     * Mobile counterpart of bindMailGetCode. It requires a logged-in user and keeps the server's
     * data in bindMobileCodeResponseData for bindMobileSubmit. Returns 128 on success, 129 for
     * other server codes, 130 for parse errors, 131 for no response and -1 for 401.
     */
    fun bindMobileGetCode(mobile: String): Message {
        val message = Message()
        val submitUrl =
            application.serverDomain + "?p=apido&c=1&t=user_bd_mobile_send&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody = FormBody.Builder()
            .add("accessToken", application.userEntity!!.accessToken)
            .add("phone", mobile)
        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                val code = responseEntity.code
                if (1 == code) {
                    message.what = 128
                    application.bindMobileCodeResponseData = responseEntity.data
                } else if (401 == code) {
                    message.what = -1
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else {
                    message.what = 129
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 130
            } catch (exception: JsonSyntaxException) {
                exception.printStackTrace()
                message.what = 130
            }
        } else {
            message.what = 131
        }

        return message
    }

    /**
     * Completes mobile binding with the code from bindMobileGetCode. Returns 132 with the server
     * message on success, 133 for other codes, 134 for parse errors, 135 for no response and -1
     * for 401. On success the phone number becomes user_name and the entity's mobile.
     */
    fun bindMobileSubmit(mobile: String, code: String, pwd: String): Message {
        val message = Message()
        val submitUrl =
            application.serverDomain + "?p=apido&c=1&t=user_bd_mobile_submit&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody = FormBody.Builder()
            .add("accessToken", application.userEntity!!.accessToken)
            .add("phone", mobile)
            .add("verify", code)
            .add("authcode", application.bindMobileCodeResponseData)
            .add("pwd", pwd)
        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                val responseCode = responseEntity.code
                if (1 == responseCode) {
                    message.what = 132
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                    // As with email binding, a non-empty pwd replaces the stored encrypted
                    // password and an empty one leaves it alone.
                    if (!TextUtils.isEmpty(pwd)) {
                        sharedPreferencesHelper.put("password", encryptU(pwd))
                    }
                    sharedPreferencesHelper.put("user_name", mobile)
                    application.userEntity!!.mobile = mobile
                } else if (401 == responseCode) {
                    message.what = -1
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else {
                    message.what = 133
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 134
            } catch (exception: JsonSyntaxException) {
                exception.printStackTrace()
                message.what = 134
            }
        } else {
            message.what = 135
        }

        return message
    }

    /**
     * Asks the server to send an email registration code. It works without a login and resolves
     * the domain first if needed. On success (152), the server's data is kept for
     * mailRegisterSubmit. Other codes give 153, malformed JSON gives 154, no response gives 155
     * and 401 gives -1.
     */
    fun mailRegisterGetCode(email: String): Message {
        var message = Message()
        if (TextUtils.isEmpty(application.serverDomain)) {
            message = getAvailableServerDomain()
            if (2 != message.what) {
                return message
            }
        }
        val submitUrl =
            application.serverDomain + "?p=apido&c=1&t=user_reg_email_send&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody = FormBody.Builder().add("email", email)
        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                val code = responseEntity.code
                if (1 == code) {
                    message.what = 152
                    application.mailRegisterCodeResponseData = responseEntity.data
                } else if (401 == code) {
                    message.what = -1
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else {
                    message.what = 153
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 154
            }
        } else {
            message.what = 155
        }

        return message
    }

    /**
     * Submits an email registration using the code from mailRegisterGetCode and the invitation
     * code. Returns 156 with the server message, 157 for other codes, 158 for malformed JSON, 159
     * for no response and -1 for 401. Nothing is stored locally and login state is unchanged.
     */
    fun mailRegisterSubmit(email: String, code: String, pwd: String, inviteCode: String): Message {
        var message = Message()
        if (TextUtils.isEmpty(application.serverDomain)) {
            message = getAvailableServerDomain()
            if (2 != message.what) {
                return message
            }
        }
        val submitUrl =
            application.serverDomain + "?p=apido&c=1&t=user_reg_email_submit&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody = FormBody.Builder()
            .add("email", email)
            .add("verify", code)
            .add("authcode", application.mailRegisterCodeResponseData)
            .add("pwd", pwd)
            .add("yqm", inviteCode)
        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                val responseCode = responseEntity.code
                if (1 == responseCode) {
                    message.what = 156
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else if (401 == responseCode) {
                    message.what = -1
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else {
                    message.what = 157
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 158
            }
        } else {
            message.what = 159
        }

        return message
    }

    /**
     * Phone counterpart of mailRegisterGetCode. The server's data is kept in
     * mobileRegisterCodeResponseData for mobileRegisterSubmit. Returns 160 on success, 161 for
     * other codes, 162 for malformed JSON, 163 for no response and -1 for 401.
     */
    fun mobileRegisterGetCode(mobile: String): Message {
        var message = Message()
        if (TextUtils.isEmpty(application.serverDomain)) {
            message = getAvailableServerDomain()
            if (2 != message.what) {
                return message
            }
        }
        val submitUrl =
            application.serverDomain + "?p=apido&c=1&t=user_reg_mobile_send&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody = FormBody.Builder().add("phone", mobile)
        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                val code = responseEntity.code
                if (1 == code) {
                    message.what = 160
                    application.mobileRegisterCodeResponseData = responseEntity.data
                } else if (401 == code) {
                    message.what = -1
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else {
                    message.what = 161
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 162
            }
        } else {
            message.what = 163
        }

        return message
    }

    /**
     * Submits a phone registration using the code from mobileRegisterGetCode. Returns 164 with the
     * server message, 165 for other codes, 166 for malformed JSON, 167 for no response and -1 for
     * 401. No local state changes.
     */
    fun mobileRegisterSubmit(mobile: String, code: String, pwd: String, inviteCode: String): Message {
        var message = Message()
        if (TextUtils.isEmpty(application.serverDomain)) {
            message = getAvailableServerDomain()
            if (2 != message.what) {
                return message
            }
        }
        val submitUrl =
            application.serverDomain + "?p=apido&c=1&t=user_reg_mobile_submit&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody = FormBody.Builder()
            .add("phone", mobile)
            .add("verify", code)
            .add("authcode", application.mobileRegisterCodeResponseData)
            .add("pwd", pwd)
            .add("yqm", inviteCode)
        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                val responseCode = responseEntity.code
                if (1 == responseCode) {
                    message.what = 164
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else if (401 == responseCode) {
                    message.what = -1
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else {
                    message.what = 165
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 166
            }
        } else {
            message.what = 167
        }

        return message
    }

    /**
     * Requests an email password-reset code, resolving the domain first if needed. On success
     * (144), the server's data is kept for mailResetPasswordSubmit. Returns 145 for other codes,
     * 146 for malformed JSON, 147 for no response and -1 for 401.
     */
    fun mailResetPasswordGetCode(email: String): Message {
        var message = Message()
        if (TextUtils.isEmpty(application.serverDomain)) {
            message = getAvailableServerDomain()
            if (2 != message.what) {
                return message
            }
        }
        val submitUrl =
            application.serverDomain + "?p=apido&c=1&t=user_resetpwd_email_send&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody = FormBody.Builder().add("email", email)
        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                val code = responseEntity.code
                if (1 == code) {
                    message.what = 144
                    application.mailResetPasswordCodeResponseData = responseEntity.data
                } else if (401 == code) {
                    message.what = -1
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else {
                    message.what = 145
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 146
            }
        } else {
            message.what = 147
        }

        return message
    }

    /**
     * Sends the new password as newpwd together with the code from mailResetPasswordGetCode.
     * Returns 148 with the server message, 149 for other codes, 150 for malformed JSON, 151 for no
     * response and -1 for 401. The locally stored password is not updated.
     */
    fun mailResetPasswordSubmit(email: String, code: String, pwd: String): Message {
        var message = Message()
        if (TextUtils.isEmpty(application.serverDomain)) {
            message = getAvailableServerDomain()
            if (2 != message.what) {
                return message
            }
        }
        val submitUrl =
            application.serverDomain + "?p=apido&c=1&t=user_resetpwd_email_sumbit&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody = FormBody.Builder()
            .add("email", email)
            .add("verify", code)
            .add("authcode", application.mailResetPasswordCodeResponseData)
            .add("newpwd", pwd)
        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                val responseCode = responseEntity.code
                if (1 == responseCode) {
                    message.what = 148
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else if (401 == responseCode) {
                    message.what = -1
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else {
                    message.what = 149
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 150
            }
        } else {
            message.what = 151
        }

        return message
    }

    /**
     * Requests a phone password-reset code. On success (136), the server's data is kept for
     * mobileResetPasswordSubmit. Returns 137 for other codes, 138 for malformed JSON, 139 for no
     * response and -1 for 401.
     */
    fun mobileResetPasswordGetCode(mobile: String): Message {
        var message = Message()
        if (TextUtils.isEmpty(application.serverDomain)) {
            message = getAvailableServerDomain()
            if (2 != message.what) {
                return message
            }
        }
        val submitUrl =
            application.serverDomain + "?p=apido&c=1&t=user_resetpwd_mobile_send&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody = FormBody.Builder().add("phone", mobile)
        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                val code = responseEntity.code
                if (1 == code) {
                    message.what = 136
                    application.mobileResetPasswordCodeResponseData = responseEntity.data
                } else if (401 == code) {
                    message.what = -1
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else {
                    message.what = 137
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 138
            }
        } else {
            message.what = 139
        }

        return message
    }

    /**
     * Sends the new password for a phone account with the code from mobileResetPasswordGetCode.
     * Returns 140 with the server message, 141 for other codes, 142 for malformed JSON, 143 for no
     * response and -1 for 401. The stored password is left as it was.
     */
    fun mobileResetPasswordSubmit(mobile: String, code: String, pwd: String): Message {
        var message = Message()
        if (TextUtils.isEmpty(application.serverDomain)) {
            message = getAvailableServerDomain()
            if (2 != message.what) {
                return message
            }
        }
        val submitUrl =
            application.serverDomain + "?p=apido&c=1&t=user_resetpwd_mobile_sumbit&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
        val formBody = FormBody.Builder()
            .add("phone", mobile)
            .add("verify", code)
            .add("authcode", application.mobileResetPasswordCodeResponseData)
            .add("newpwd", pwd)
        val responseString = httpRequest(submitUrl, formBody)
        if (responseString != null) {
            try {
                val json = JSONObject(responseString).toString()
                val responseEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                val responseCode = responseEntity.code
                if (1 == responseCode) {
                    message.what = 140
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else if (401 == responseCode) {
                    message.what = -1
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                } else {
                    message.what = 141
                    val bundle = Bundle()
                    bundle.putString("msg", responseEntity.msg)
                    message.data = bundle
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
                message.what = 142
            }
        } else {
            message.what = 143
        }

        return message
    }

    override fun onBind(intent: Intent?): IBinder? {
        return mBinder
    }

    /**
     * Works only for clients in the same process, since it returns the service object itself
     * rather than a remote interface.
     */
    inner class LocalBinder : Binder() { fun getService(): AlcedoService = this@AlcedoService }

    /**
     * Initialises the lateinit fields and the alarm manager. Every request method depends on
     * these, so none may run before this.
     */
    override fun onCreate() {
        super.onCreate()
        application = getApplication() as MainApplication
        context = applicationContext
        sharedPreferencesHelper = SharedPreferencesHelper(context, "alcedo")
        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    /**
     * Handles two intent actions: one starts the keep-alive loop and one performs a loop step. A
     * null intent or any other action does nothing here, and the method still returns the default
     * start mode.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            // Schedules the first loop step ssLoopTime milliseconds ahead (20000 by default) on
            // the elapsed-realtime clock, which wakes the device. No request is sent yet, and the
            // failure counter is reset.
            if ("com.flybird.alcedo.action.send.ss.connect.start" == intent.action) {
                // repeat send ss connect request
                val triggerAtTime: Long = SystemClock.elapsedRealtime() + ssLoopTime
                val loopSendSSConnectIntent = Intent(this, AlcedoService::class.java)
                loopSendSSConnectIntent.action = "com.flybird.alcedo.action.send.ss.connect.loop"
                loopSendSSConnectPend = PendingIntent.getService(this, 0, loopSendSSConnectIntent, 0)
                alarmManager!!.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime,
                    loopSendSSConnectPend)
                ssTryTimes = 0
                isLoop = true
            } else if ("com.flybird.alcedo.action.send.ss.connect.loop" == intent.action) {
                // With no active online id, the step only logs. No alarm is rescheduled, so the
                // loop ends here while isLoop keeps its value.
                if (application.currentSSOnlineID > 0) {
                    // The blocking request runs on a new thread, because onStartCommand is called
                    // on the main thread.
                    object : Thread() {
                        override fun run() {
                            val currentCheckTime = System.currentTimeMillis()
                            // Runs only if at least ssLoopTime minus 2000 ms has passed since the
                            // last request. With 20000 ms, an alarm 18500 ms after the previous
                            // request proceeds (18500+2000 ≥ 20000), while one after 17000 ms
                            // falls to the else branch and is only rescheduled.
                            if (currentCheckTime - preSSCheckTime + 2000 >= ssLoopTime) {
                                preSSCheckTime = currentCheckTime
                                val message = Message()
                                // User, token and online id are checked again inside the thread.
                                // Any of them missing counts as failure 34, like a missing
                                // response.
                                if (application.userEntity == null) {
                                    message.what = 34
                                } else if (TextUtils.isEmpty(application.userEntity!!.accessToken)) {
                                    message.what = 34
                                } else if (application.currentSSOnlineID == 0) {
                                    message.what = 34
                                } else {
                                    // Posts ss_fastonline with the placeholder token and current
                                    // online id. Code 1 gives 36, 401 gives -1, other codes give
                                    // 37 with the message, and malformed JSON gives 35.
                                    val submitUrl = application.serverDomain + "?p=apido&c=1&t=ss_fastonline&lang=" + application.getCurrentAppLanguage()+ "&v=" + getVersionName(context)
                                    val formBody = FormBody.Builder()
                                        .add("accessToken", application.userEntity!!.accessToken)
                                        .add("onlineid", application.currentSSOnlineID.toString())
                                    val responseString = httpRequest(submitUrl, formBody)
                                    if (responseString != null) {
                                        try {
                                            val json = JSONObject(responseString).toString()
                                            val responseEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                                            val code = responseEntity.code
                                            if (1 == code) {
                                                message.what = 36
                                            } else if (401 == code) {
                                                message.what = -1
                                                val bundle = Bundle()
                                                bundle.putString("msg", responseEntity.msg)
                                                message.data = bundle
                                            } else {
                                                message.what = 37
                                                val bundle = Bundle()
                                                bundle.putString("msg", responseEntity.msg)
                                                message.data = bundle
                                            }
                                        } catch (exception: JSONException) {
                                            exception.printStackTrace()
                                            message.what = 35
                                        }
                                    } else {
                                        message.what = 34
                                    }
                                }

                                // An expired login is announced through a local broadcast, and the
                                // thread returns without rescheduling. The keep-alive loop stops
                                // even though isLoop stays true.
                                if (-1 == message.what) {
                                    val expiredIntent = Intent("com.flybird.alcedo.action.login.expired")
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(expiredIntent)
                                    return
                                }
                                // Message.getData creates an empty Bundle when none was set, so
                                // this is null for codes that carry no message instead of
                                // throwing.
                                val fastOnlineMsg = message.data.getString("msg")
                                // A successful request schedules the next step ssLoopTime later
                                // and clears the failure count.
                                if (36 == message.what) {
                                    Log.i("AlcedoService", "loop send ss connect success")
                                    val triggerAtTime: Long = SystemClock.elapsedRealtime() + ssLoopTime
                                    val loopSendSSConnectIntent = Intent(this@AlcedoService, AlcedoService::class.java)
                                    loopSendSSConnectIntent.action = "com.flybird.alcedo.action.send.ss.connect.loop"
                                    loopSendSSConnectPend = PendingIntent.getService(this@AlcedoService, 0, loopSendSSConnectIntent, 0)
                                    alarmManager!!.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime,
                                        loopSendSSConnectPend)
                                    ssTryTimes = 0
                                    isLoop = true
                                } else {
                                    // Failures 1 to 5 in a row each reschedule the step. On the
                                    // sixth consecutive failure (6 > 5), the pending alarm is
                                    // cancelled and the loop ends until a new start action.
                                    ssTryTimes++
                                    if (ssTryTimes > 5) {
                                        Log.i("AlcedoService", "loop send ss connect fail, code:" + message.what + ",error:" + fastOnlineMsg)
                                        alarmManager!!.cancel(loopSendSSConnectPend)
                                        isLoop = false
                                    } else {
                                        Log.i("AlcedoService", "loop send ss connect fail, tryTimes:" + ssTryTimes)
                                        val triggerAtTime: Long = SystemClock.elapsedRealtime() + ssLoopTime
                                        val loopSendSSConnectIntent = Intent(this@AlcedoService, AlcedoService::class.java)
                                        loopSendSSConnectIntent.action = "com.flybird.alcedo.action.send.ss.connect.loop"
                                        loopSendSSConnectPend = PendingIntent.getService(this@AlcedoService, 0, loopSendSSConnectIntent, 0)
                                        alarmManager!!.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime,
                                            loopSendSSConnectPend)
                                        isLoop = true
                                    }
                                }
                            } else {
                                // next time repeat send ss connect request
                                val triggerAtTime: Long = SystemClock.elapsedRealtime() + ssLoopTime
                                // A throttled step schedules the next alarm but leaves ssTryTimes
                                // and preSSCheckTime unchanged.
                                val loopSendSSConnectIntent = Intent(this@AlcedoService, AlcedoService::class.java)
                                loopSendSSConnectIntent.action = "com.flybird.alcedo.action.send.ss.connect.loop"
                                loopSendSSConnectPend = PendingIntent.getService(this@AlcedoService, 0, loopSendSSConnectIntent, 0)
                                alarmManager!!.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime,
                                    loopSendSSConnectPend)
                                isLoop = true
                            }
                        }
                    }.start()
                } else {
                    Log.i("AlcedoService", "loop send ss connect fail, onlineId=0")
                }
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Cancels the keep-alive alarm only if the loop is marked active, then asks the service to
     * stop. A service that still has bound clients is not destroyed until they unbind.
     */
    fun exit() {
        if (isLoop) {
            alarmManager!!.cancel(loopSendSSConnectPend)
            isLoop = false
        }
        stopSelf()
    }

    /**
     * Resolves the API base URL through getMyUrlByAz. Returns what 1 when there is no network or
     * the resolver reports type -1, 3 for an empty reply, empty indexurl or malformed JSON, and 2
     * on success. On success it sets serverDomain, serverHost and serverSsl, and stores the
     * encrypted reply for the next resolution.
     */
    fun getAvailableServerDomain(): Message {
        val message = Message()
        if (!isNetworkConnected(context)) {
            message.what = 1
            return message
        }

        // The value saved by the last successful resolution is the whole resolver reply,
        // encrypted. It is decrypted here and handed back to the resolver. On first run it is
        // empty and passed as empty.
        var serverDomain = sharedPreferencesHelper.getSharedPreference("server_domain_1__", "") as String
        if (!TextUtils.isEmpty(serverDomain)) {
            serverDomain = decrypt(serverDomain)
        }
        // The resolver key comes from the dataurls value stored at login. When nothing (or an
        // empty string) is stored, the built-in constant is used.
        var serverKey = sharedPreferencesHelper.getSharedPreference("server_s1_1__", "") as String
        if ("" == serverKey) {
            serverKey = "e10676b6a425f3d3a0bfc9f9bd14dc9e24513a4b375168b66b1baa63ae05df0995532d4209417eaeedce2efedaf8886669cf9c96281881eebccf1c4d1539045fcc11c3f63aa323f9ed7eafe9f990e5eb028152b8ae955db4b406fa856bf67ea669e25c213341392b08becedc83a637954349582352b6557c57d3e478e030049ca8e5639bc7845b71c6b21a26c5cce71876d9511315df049975133528db999a955ea062fbc1a63e9b2545864f5690edba00cb1a5641ba289a1cc52b20953632529e1ece52ff9b992e5ab6e937bc54cfbcb37fec90f3300a39a347f4e83b3ff0d9b043f776c68fb0390e8642ac2432b391db557525c8b9ff4aae2bbeb848afd53a419771eb7d8222c3bf7c37df0a77e38fa04834d781f1e9ec89ae466793d5c90fba1ab339e995fc2132fa72e19f4659e12efca6d31696a48968ab67b2215eadfda8ac3863c9b44bea8a06f5a35a4b95296c03ac8716453f616aa834c08bb77da9bb78a1e88acff2004f5655d1b29e3740e913c53a59d94b7154360fddeef4d6d5a9629025947841a44610657c45abf963c5f2f88ddae283d27e4b4615c0caedcb1b561894cb8413fb6be9fcf92a6ff7546d82e4b9ee27d62c3ae59bac9b433d5b"
        }

        var serverLong = sharedPreferencesHelper.getSharedPreference("server_l_1__", 0L) as Long
        // A stored 0 or a missing entry becomes the current epoch seconds plus 2*24*60*60 =
        // 172800, two days ahead of now.
        if (0L == serverLong) {
            serverLong = System.currentTimeMillis() / 1000 + 2 * 24 * 60 * 60
        }

        val resolverReply: String = getMyUrlByAz(serverDomain, serverKey, serverLong, false, MobileExt())

        // An empty reply from the resolver is treated like an unusable reply (3), without
        // attempting to parse it.
        if ("" == resolverReply) {
            message.what = 3
            return message
        }

        try {
            val resolverJson = JSONObject(resolverReply)
            var indexUrl = resolverJson.getString("indexurl").trim()
            val type = resolverJson.getInt("type")
            if (-1 == type) {
                message.what = 1
            } else {
                if ("" == indexUrl) {
                    message.what = 3
                } else {
                    // "client.php" is appended directly to the trimmed indexurl. The reply's
                    // indexurl therefore needs its trailing path separator for the result to form
                    // a valid path.
                    indexUrl += "client.php"
                    application.serverDomain = indexUrl
                    // serverHost drives the DNS override and serverSsl the certificate handling in
                    // httpRequestClientBuilder. Both take effect for clients built after this
                    // point.
                    application.serverHost = resolverJson.getString("server")
                    application.serverSsl = resolverJson.getString("zdyssl")
                    sharedPreferencesHelper.put("server_domain_1__", encrypt(AES_KEY(), resolverReply))
                    message.what = 2
                }
            }
        } catch (exception: JSONException) {
            message.what = 3
        }

        return message
    }

    /**
     * Overlays every non-null field of the server config onto the config stored under other_other
     * (or a built-in default JSON), saves the result and returns it. A null argument returns the
     * stored or default config without writing anything back.
     */
    fun mergeWithStoredConfig(configEntity: ConfigEntity?): ConfigEntity? {
        try {
            var otherConfig = sharedPreferencesHelper.getSharedPreference("other_other", null) as String?
            val configDefaultStr = "{\"webname\":\"\",\"dataurls\":\"\",\"downurl\":\"\",\"yqmts\":0,\"kefuHtml\":\"\",\"tgddz\":\"\",\"qq\":\"0\",\"usrtype\":1,\"closed\":0,\"closed_tip\":\"\",\"sharetext\":\"\",\"clientUrl\":\"\",\"sstime\":20,\"version\":\"\",\"zztime\":0}"
            // A missing or empty stored config falls back to the default literal above, whose
            // fields are mostly empty strings and zeros.
            if (null == otherConfig || "" == otherConfig) {
                otherConfig = configDefaultStr
            }

            val configDefaultEntity = Gson().fromJson<ConfigEntity>(otherConfig, ConfigEntity::class.java)
            if (configEntity == null) {
                return configDefaultEntity
            }

            // Fields are copied only when non-null, so a server reply that omits a field keeps the
            // stored value. For example, a null appName keeps the stored appName, while a non-null
            // version replaces it.
            if (configEntity.version != null) {
                configDefaultEntity.version = configEntity.version
            }
            if (configEntity.serviceClosed != null) {
                configDefaultEntity.serviceClosed = configEntity.serviceClosed
            }
            if (configEntity.serviceClosedTip != null) {
                configDefaultEntity.serviceClosedTip = configEntity.serviceClosedTip
            }
            if (configEntity.downloadUrl != null) {
                configDefaultEntity.downloadUrl = configEntity.downloadUrl
            }
            if (configEntity.downurl2 != null) {
                configDefaultEntity.downurl2 = configEntity.downurl2
            }
            if (configEntity.payOption != null) {
                configDefaultEntity.payOption = configEntity.payOption
            }
            if (configEntity.appName != null) {
                configDefaultEntity.appName = configEntity.appName
            }
            if (configEntity.shareContent != null) {
                configDefaultEntity.shareContent = configEntity.shareContent
            }
            if (configEntity.clientUrl != null) {
                configDefaultEntity.clientUrl = configEntity.clientUrl
            }
            if (configEntity.qqCode != null) {
                configDefaultEntity.qqCode = configEntity.qqCode
            }
            if (configEntity.ssLoopTime != null) {
                configDefaultEntity.ssLoopTime = configEntity.ssLoopTime
            }
            if (configEntity.skipServerIPList != null) {
                configDefaultEntity.skipServerIPList = configEntity.skipServerIPList
            }
            if (configEntity.isShowReward != null) {
                configDefaultEntity.isShowReward = configEntity.isShowReward
            }
            if (configEntity.promoteUrl != null) {
                configDefaultEntity.promoteUrl = configEntity.promoteUrl
            }
            if (configEntity.registerType != null) {
                configDefaultEntity.registerType = configEntity.registerType
            }
            if (configEntity.kefuHtml != null) {
                configDefaultEntity.kefuHtml = configEntity.kefuHtml
            }
            if (configEntity.kefuApi != null) {
                configDefaultEntity.kefuApi = configEntity.kefuApi
            }
            if (configEntity.kefuKey != null) {
                configDefaultEntity.kefuKey = configEntity.kefuKey
            }
            if (configEntity.dataurls != null) {
                configDefaultEntity.dataurls = configEntity.dataurls
            }
            if (configEntity.zztime != null) {
                configDefaultEntity.zztime = configEntity.zztime
            }
            if (configEntity.gonggao != null) {
                configDefaultEntity.gonggao = configEntity.gonggao
            }
            if (configEntity.qdapk != null) {
                configDefaultEntity.qdapk = configEntity.qdapk
            }
            if (configEntity.domainUrls != null) {
                configDefaultEntity.domainUrls = configEntity.domainUrls
            }

            // The merged config is written back, so the next merge starts from it rather than from
            // the default.
            val configOtherString = Gson().toJson(configDefaultEntity, ConfigEntity::class.java)
            sharedPreferencesHelper.put("other_other", configOtherString)
            return configDefaultEntity
        } catch (exception: JsonSyntaxException) {
            exception.printStackTrace()
            val configOtherString = Gson().toJson(configEntity, ConfigEntity::class.java)
            sharedPreferencesHelper.put("other_other", configOtherString)
            return configEntity
        } catch (exception: NullPointerException) {
            exception.printStackTrace()
            val configOtherString = Gson().toJson(configEntity, ConfigEntity::class.java)
            sharedPreferencesHelper.put("other_other", configOtherString)
            return configEntity
        }

    }

    /**
     * Builds a fresh client on every call, so changes to serverHost, serverSsl or serverDomain
     * apply at once. Posts the form and returns the body text, already decrypted and possibly
     * rewritten by the interceptor, for 2xx statuses. Returns null for other statuses or an
     * IOException.
     */
    fun httpRequest(url: String, formBody: FormBody.Builder?): String? {
        val client: OkHttpClient = httpRequestClient()
        val requestBody: RequestBody = httpRequestBody(formBody)
        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()

        try {
            val response = client.newCall(request).execute()
            // use closes the response whichever return path is taken.
            response.use({
                if ( !response.isSuccessful ) {
                    return null
                }

                return response.body!!.string()
            })
        } catch (e: IOException) {
            return null
        }
    }

    /**
     * Reports only whether the HTTP status was 2xx. The body is still read and rewritten by the
     * interceptor, but its content and Code are ignored here.
     */
    fun isHttpRequestSuccessful(url: String, formBody: FormBody.Builder): Boolean {
        val client: OkHttpClient = httpRequestClient()
        val requestBody: RequestBody = httpRequestBody(formBody)
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        requestBuilder.post(requestBody)
        val request = requestBuilder.build()

        val call = client.newCall(request)
        try {
            val response = call.execute()
            response.use({
                if (!response.isSuccessful) {
                    return false
                } else {
                    return true
                }
            })
        } catch (e: IOException) {
            return false
        }
    }

    /**
     * Application interceptors run in the order added: logging at level NONE (which logs nothing),
     * then the timestamp header, then signing, token substitution, decryption and a single
     * token-refresh retry.
     */
    fun httpRequestClient(): OkHttpClient {
        val builder = httpRequestClientBuilder()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        builder.addInterceptor(loggingInterceptor)

        builder.addInterceptor(object: Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // The header holds epoch milliseconds. A retry issued by the next interceptor goes
                // out with this same timestamp, because it proceeds from further down the chain.
                val requestTimestamp = System.currentTimeMillis().toString()
                val oldRequest = chain.request()
                val newRequest = oldRequest.newBuilder()
                    .addHeader("timestamp", requestTimestamp)
                    .build()
                return chain.proceed(newRequest)
            }
        })

        builder.addInterceptor(object: Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val oldRequest = chain.request()

                // Every request sent through this client is a POST with a body. A body-less
                // request would throw NullPointerException here.
                val requestBody = chain.request().body!!

                var bodyStr = ""
                val buffer = Buffer()
                try {
                    // The form body is serialised into a buffer to read its url-encoded text, e.g.
                    // tagid=3. On an IOException the text stays empty and the body is rebuilt from
                    // the device fields alone.
                    requestBody.writeTo(buffer)
                    bodyStr = buffer.readString(StandardCharsets.UTF_8)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                var signedBody = ""
                val deviceID = application.deviceID!!
                val devAuthCode = md5("hgr" + deviceID + "rgh")
                // Three cases. An empty body becomes devid=D&devauthcode=A. A body like tagid=3
                // becomes devid=D&devauthcode=A&tagid=3. A body already containing devid= only
                // gets devauthcode=A& prepended.
                if ("" == bodyStr) {
                    signedBody = String.format("devid=%s&devauthcode=%s", deviceID, devAuthCode)
                } else if (!bodyStr.contains("devid=")) {
                    signedBody = String.format("devid=%s&devauthcode=%s&%s", deviceID, devAuthCode, bodyStr)
                } else {
                    signedBody = String.format("devauthcode=%s&%s", devAuthCode, bodyStr)
                }

                var newRequest: Request
                // The original body's media type is reused, so the rebuilt string body keeps the
                // form content type.
                val mediaType = requestBody.contentType()
                val body: RequestBody
                // the placeholder token is swapped for the stored access token
                if (signedBody.contains("accessToken=Null")) {
                    // If no token is stored, string concatenation inserts the text null as the
                    // token value.
                    body = signedBody.replace("accessToken=Null", "accessToken=" + sharedPreferencesHelper.getSharedPreference("26d8457aa91a3e02560677e076382b46", null)).toRequestBody(mediaType)
                    val builder = oldRequest.newBuilder()
                    newRequest = builder.post(body).build()
                } else {
                    body = signedBody.toRequestBody(mediaType)
                    val builder = oldRequest.newBuilder()
                        .post(body)
                    newRequest = builder.build()
                }
                var response = chain.proceed(newRequest)

                val contentType = response.body!!.contentType()
                // Reading the body consumes it, which is why a new body is built from responseStr
                // before returning.
                var responseStr = response.body!!.string()
                try {
                    // An empty decrypt result means the text was not encrypted, and the raw body
                    // is kept as it is.
                    val decryptStr = decrypt(responseStr)
                    if (!TextUtils.isEmpty(decryptStr)) {
                        responseStr = decryptStr
                    }
                    val responseJson = JSONObject(responseStr)
                    // The reply uses capitalised Code and Msg keys here. A reply without Code, or
                    // one that is not JSON, throws JSONException and passes through unchanged.
                    val responseCode = responseJson.getInt("Code")
                    if (-1 == responseCode) {
                        val url = newRequest.url.toUrl()
                        // Login requests are left alone, so bad credentials reach userLogin as -1
                        // instead of triggering a refresh.
                        if (!url.toString().contains("user_login")) {
                            // Only one refresh and one retry are attempted. A retry that again
                            // returns Code -1 is passed to the caller as -1.
                            if (refreshTokenForRequest()) {
                                // The new token is inserted only if the original body used the
                                // placeholder. Otherwise the retry resends the same body.
                                if (signedBody.contains("accessToken=Null")) {
                                    val body = signedBody.replace("accessToken=Null", "accessToken=" + sharedPreferencesHelper.getSharedPreference("26d8457aa91a3e02560677e076382b46", null)).toRequestBody(mediaType)
                                    val builder = newRequest.newBuilder()
                                    newRequest = builder.post(body).build()
                                }
                                // OkHttp lets application interceptors call proceed more than
                                // once. The retry runs through the rest of the chain and the
                                // network again.
                                response = chain.proceed(newRequest)

                                responseStr = response.body!!.string()
                                val retryDecryptStr = decrypt(responseStr)
                                if (!TextUtils.isEmpty(retryDecryptStr)) {
                                    responseStr = retryDecryptStr
                                }
                            } else {
                                // When the refresh fails, Code is rewritten to 401 and Msg is
                                // kept. Every request method maps 401 to what -1, and the
                                // keep-alive loop broadcasts its login-expired intent.
                                val errorJson = JSONObject(responseStr)
                                errorJson.put("Code", 401)
                                errorJson.put("Msg", responseJson.getString("Msg"))
                                responseStr = errorJson.toString()
                            }
                        }
                    }
                } catch (exception: JSONException) {
                    exception.printStackTrace()
                }

                // The original status and headers are kept with a plaintext body, so callers parse
                // plain JSON.
                return response.newBuilder().body(responseStr.toResponseBody(contentType)).build()
            }
        })

        return builder.build()
    }

    /**
     * Shared base for the main, token-refresh and crash-upload clients: optional fixed DNS,
     * optional custom certificate socket factory, and 20-second timeouts.
     */
    fun httpRequestClientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        val hostIP = application.serverHost
        if (!TextUtils.isEmpty(hostIP)) {
            // Every hostname, whatever is asked, resolves to serverHost's addresses. When
            // serverHost is an IP literal, getAllByName returns it without a network lookup.
            builder.dns(object: Dns {
                override fun lookup(hostname: String): MutableList<InetAddress> {
                    return Arrays.asList(*InetAddress.getAllByName(hostIP))
                }
            })
        }

        val certificateStr = application.serverSsl
        // serverDomain is dereferenced with !!, so building any client before a domain is known
        // throws NullPointerException.
        if (application.serverDomain!!.startsWith("https://")) {
            if (!TextUtils.isEmpty(certificateStr)) {
                // A string too short to be a certificate leaves the platform's certificate and
                // host checks in force.
                if (10 <= certificateStr!!.length) {
                    try {
                        // Installs a socket factory built by OkHttpUtil from the certificate
                        // string, with OkHttpUtil's trust manager. Any of the listed exceptions is
                        // swallowed, leaving OkHttp's default TLS setup in place.
                        builder.sslSocketFactory(OkHttpUtil.genSSLSocketFactory(certificateStr), OkHttpUtil.IGNORE_SSL_TRUST_MANAGER_X509)
                    } catch (exception: NoSuchAlgorithmException) {

                    } catch (exception: KeyManagementException) {

                    } catch (exception: UnrecoverableKeyException) {

                    } catch (exception: CertificateException) {

                    } catch (exception: KeyStoreException) {

                    } catch (exception: IOException) {

                    }
                }
            }
        }


        // Connect, read and write each time out separately after 20 seconds.
        builder.connectTimeout(20, TimeUnit.SECONDS)
        builder.readTimeout(20, TimeUnit.SECONDS)
        builder.writeTimeout(20, TimeUnit.SECONDS)

        return builder
    }

    /**
     * 动态的拼接 请求的body 体
     */
    fun httpRequestBody(formBodyBuilder: FormBody.Builder?): RequestBody {
        // A null builder yields an empty form. The interceptor then sends only devid and
        // devauthcode.
        if (formBodyBuilder == null) {
            return FormBody.Builder().build()
        }

        return formBodyBuilder.build()
    }

    /**
     * Renews the tokens using a separate client that does not sign the body or run the -1
     * handling, so it cannot recurse into itself. Returns true only when the reply's Code is 1,
     * after storing the new tokens. Any other code, an IOException or a JSON error returns false.
     * The HTTP status is not checked.
     */
    private fun refreshTokenForRequest(): Boolean {
        val client: OkHttpClient = refreshTokenClient()
        val requestBody: RequestBody = refreshTokenRequestBody()
        val request = Request.Builder()
            .url(application.serverDomain + "?p=apido&c=1&t=user_refreshToken&lang=" + application.getCurrentAppLanguage() + "&v=" + getVersionName(context))
            .post(requestBody)
            .build()

        try {
            val response = client.newCall(request).execute()
            response.use({
                // The body was already decrypted by refreshTokenClient. A non-JSON result makes
                // JSONObject throw, which is caught below as false.
                val responseStr = response.body!!.string()
                val jsonObject = JSONObject(responseStr)
                if (1 != jsonObject.getInt("Code")) {
                    return false
                }

                val responseJSObject = jsonObject.getJSONObject("Data")
                // The new tokens go to the same keys the main interceptor reads, so its retry
                // picks up the renewed access token.
                sharedPreferencesHelper.put("26d8457aa91a3e02560677e076382b46", responseJSObject.getString("accessToken"))
                sharedPreferencesHelper.put("e0958cb6cca747e0824631e2ace6d385", responseJSObject.getString("refreshToken"))

                return true
            })
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } catch (e: JSONException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Adds the same timestamp header as the main client, then replaces each reply body with its
     * decrypted text.
     */
    private fun refreshTokenClient(): OkHttpClient {
        val builder = httpRequestClientBuilder()
        builder.addInterceptor(object: Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val requestTimestamp = System.currentTimeMillis().toString()
                val oldRequest = chain.request()
                val newRequest = oldRequest.newBuilder()
                    .addHeader("timestamp", requestTimestamp)
                    .build()
                return chain.proceed(newRequest)
            }
        })
        builder.addInterceptor(object: Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val oldRequest = chain.request()

                val response = chain.proceed(oldRequest)

                val contentType = response.body!!.contentType()
                // Unlike the main client, there is no fallback to the raw text. An empty decrypt
                // result reaches refreshTokenForRequest as empty text and fails JSON parsing.
                val responseStr: String = decrypt(response.body!!.string())
                return response.newBuilder().body(responseStr.toResponseBody(contentType)).build()
            }
        })

        return builder.build()
    }

    /**
     * Missing stored tokens are sent as empty strings rather than omitted.
     */
    private fun refreshTokenRequestBody(): RequestBody {
        val accessToken = sharedPreferencesHelper.getSharedPreference("26d8457aa91a3e02560677e076382b46", null) as String?
        val refreshToken = sharedPreferencesHelper.getSharedPreference("e0958cb6cca747e0824631e2ace6d385", null) as String?

        return FormBody.Builder()
            .add("accessToken", accessToken ?: "")
            .add("refreshToken", refreshToken ?: "")
            .build()
    }

    /**
     * Goes through the main client. Since the body already has devid, only devauthcode is added.
     * The result is true just for a 2xx status.
     */
    fun reportDeviceSetup(devid: String, sysid: String, model: String, release: String): Boolean {
        val url = application.serverDomain + "?p=apido&c=1&t=other_setupstj&lang=" + application.getCurrentAppLanguage() + "&v=" + getVersionName(context)
        val formBody = FormBody.Builder().add("devid", devid).add("sysid", sysid).add("model", model).add("release", release)
        return isHttpRequestSuccessful(url, formBody)
    }

    /**
     * Sends the content as text/plain through a client without the signing and decrypting
     * interceptors, so the body is unsigned and the reply is decrypted here. Returns true only for
     * a 2xx status whose decrypted Code maps to 1. The URL is logged at error level.
     */
    fun crashUpload(content: String): Boolean {
        val url = application.serverDomain + "?p=apido&c=1&t=other_log&lang=" + application.getCurrentAppLanguage() + "&v=" + getVersionName(context)
        Log.e("AlcedoService",url)
        val clientBuilder = httpRequestClientBuilder()

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        clientBuilder.addInterceptor(loggingInterceptor)

        val httpClient = clientBuilder.build()
        val body = content.toRequestBody("text/plain".toMediaTypeOrNull())
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        requestBuilder.post(body)

        val request = requestBuilder.build()
        val call = httpClient.newCall(request)
        var result = false
        try {
            call.execute().use { response ->
                if (response.isSuccessful) {
                    val responseText = decrypt(response.body!!.string())
                    val json = JSONObject(responseText).toString()
                    val publicResponseEntity = Gson().fromJson(json, PublicResponseEntity::class.java)
                    // Success depends on PublicResponseEntity's code after decryption, not on the
                    // HTTP status alone.
                    result = 1 == publicResponseEntity.code
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Stays false for non-2xx statuses, IOException and JSONException. A Gson
        // JsonSyntaxException is not caught and reaches the caller.
        return result
    }
}
