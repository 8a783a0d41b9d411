/*
 * Holds process-wide state for a tunnel client as public mutable fields that other classes read
 * and write. When onCreate runs in the app's main process, init() fills these fields from shared
 * preferences. It puts the saved API domain at the front of the domain list and applies the saved
 * language to the resources. Other methods derive results from the fields: logout clears user and
 * line state and stops a connected tunnel, and isPerfect checks the profile against the config.
 * The deviceID and invitationCode getters cache their results in their backing fields, and
 * background work runs in submission order on one single-thread executor.
 */
package com.fenledex.cheetah

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.fenledex.cheetah.entity.BuyEntity
import com.fenledex.cheetah.entity.ChangeGroupEntity
import com.fenledex.cheetah.entity.ConfigEntity
import com.fenledex.cheetah.entity.ExchangeVipEntity
import com.fenledex.cheetah.entity.LineEntity
import com.fenledex.cheetah.entity.MessageEntity
import com.fenledex.cheetah.entity.OrderDetailEntity
import com.fenledex.cheetah.entity.OrderEntity
import com.fenledex.cheetah.entity.PayTypeEntity
import com.fenledex.cheetah.entity.RetrievePasswordEntity
import com.fenledex.cheetah.entity.TagEntity
import com.fenledex.cheetah.entity.ThirdPayEntity
import com.fenledex.cheetah.entity.UserEntity
import com.fenledex.cheetah.service.AlcedoService
import com.fenledex.cheetah.ui.LoginDismissDialogRunnable
import com.fenledex.cheetah.util.AppUtil
import com.fenledex.cheetah.util.CrashHandler
import com.fenledex.cheetah.util.DeviceUUIDFactory
import com.fenledex.cheetah.util.SharedPreferencesHelper
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.meituan.android.walle.ChannelInfo
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@Suppress("DEPRECATION")
@JvmSuppressWildcards
class MainApplication : Application() {

    @JvmField
    var isLogin = false

    @JvmField
    var currentSSOnlineID = 0

    /**
     * A single worker thread, so queued tasks such as the user-info refresh never overlap and run
     * in the order they were submitted.
     */
    @JvmField
    val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmField
    var sharedPreferencesHelper: SharedPreferencesHelper? = null

    @JvmField
    var serverDomain: String? = null

    @JvmField
    var serverHost: String? = null

    @JvmField
    var serverSsl: String? = null

    @JvmField
    var configEntity: ConfigEntity? = null

    @JvmField
    var serverDomainList: List<String>? = null

    @JvmField
    var alcedoService: AlcedoService? = null

    @JvmField
    var userEntity: UserEntity? = null

    @JvmField
    var exptimes: Long = 0

    @JvmField
    var exchangeVipEntity: ExchangeVipEntity? = null

    @JvmField
    var currentLineEntity: LineEntity? = null

    @JvmField
    var lineEntityList: List<LineEntity>? = null

    @JvmField
    var tagEntityList: List<TagEntity>? = null

    @JvmField
    var messageEntity: MessageEntity? = null

    @JvmField
    var messageEntityList: List<MessageEntity>? = null

    @JvmField
    var retrievePasswordEntity: RetrievePasswordEntity? = null

    @JvmField
    var thirdPayEntity: ThirdPayEntity? = null

    @JvmField
    var payTypeEntityList: List<PayTypeEntity>? = null

    @JvmField
    var changeGroupEntity: ChangeGroupEntity? = null

    @JvmField
    var buyEntityList: List<BuyEntity>? = null

    @JvmField
    var orderEntity: OrderEntity? = null

    @JvmField
    var orderDetailEntityList: List<OrderDetailEntity>? = null

    @JvmField
    var language = 0

    @JvmField
    val activityList: MutableList<Activity> = ArrayList()

    @JvmField
    var isShowReward = false

    @JvmField
    var bindMailCodeResponseData = ""
    @JvmField
    var bindMobileCodeResponseData = ""
    @JvmField
    var mailResetPasswordCodeResponseData = ""
    @JvmField
    var mobileResetPasswordCodeResponseData = ""

    @JvmField
    var mailRegisterCodeResponseData = ""
    @JvmField
    var mobileRegisterCodeResponseData = ""

    /**
     * Compared in logout, so the tunnel is stopped only when this holds Connected.
     */
    @JvmField
    var ssState: BaseService.State = BaseService.State.Idle

    @JvmField
    var scheduleUserTimes = 0

    fun init() {
        CrashHandler.instance.init(this)
        CrashHandler.PATH = getExternalFilesDir("crash")!!.path
        isLogin = false
        sharedPreferencesHelper =
                SharedPreferencesHelper(this, "alcedo")
        // The default is null, so a fresh install leaves serverDomain null and the list below
        // stays in its built-in order.
        serverDomain =
                sharedPreferencesHelper!!.getSharedPreference(
                        "server_domain_1__",
                        null
                ) as String?

        val domainList = ArrayList<String>()
        serverDomainList = domainList
        domainList.add("https://api.server-one.example:3306/client.php")
        domainList.add("https://api.server-two.example:3306/client.php")
        domainList.add("https://api.server-three.example:3306/client.php")
        domainList.add("https://api.server-four.example:3306/client.php")
        // the last saved domain is tried first
        if (serverDomain != null) {
            // Worked example: if the saved value equals the third entry, the list becomes third,
            // first, second, fourth. A saved value not in the list is simply prepended, giving
            // five entries. Either way serverDomain ends up as an empty string.
            domainList.remove(serverDomain)
            domainList.add(0, serverDomain!!)
            serverDomain = ""
        }
        // Stored as an Int, so the cast holds; 0 is the default when nothing was saved.
        language =
                sharedPreferencesHelper!!.getSharedPreference(
                        "language",
                        0
                ) as Int
        val locale = AppUtil.getLocal(language)
        switchLanguage(locale)
    }

    fun logout() {
        // Any state other than Connected leaves the service alone.
        if (ssState == BaseService.State.Connected) {
            Core.stopService()
        }
        userEntity = null
        currentLineEntity = null
        (getLineEntityList() as MutableList<LineEntity>).clear()
        (getTagEntityList() as MutableList<TagEntity>).clear()
        // commit writes synchronously, and only these two keys are removed; language and the saved
        // domain survive logout.
        sharedPreferencesHelper!!.editor.remove("password").commit()
        sharedPreferencesHelper!!.editor.remove("sign_in_date").commit()
    }

    /**
     * Worked example: with nothing saved and a system locale of zh-TW, the result is 2, zh-CN
     * gives 1, and fr or en gives 3. A saved non-zero value is returned unchanged.
     */
    fun getCurrentAppLanguage(): Int {
        var language =
                sharedPreferencesHelper!!.getSharedPreference("language", 0) as Int
        // 0 means no choice was saved, so the system locale decides
        if (language == 0) {
            val locale = Locale.getDefault()
            val languageStr = locale.language
            val countryStr = locale.country
            if ("zh".equals(languageStr, ignoreCase = true)) {
                if ("CN".equals(countryStr, ignoreCase = true)) {
                    language = 1
                } else {
                    language = 2
                }
            } else if ("en".equals(languageStr, ignoreCase = true)) {
                language = 3
            } else {
                language = 3
            }
        }
        return language
    }

    /**
     * Rewrites the application-level resource configuration in place, so only strings loaded after
     * this call use the new locale.
     */
    fun switchLanguage(locale: Locale) {
        val configuration = resources.configuration
        val dm: DisplayMetrics = resources.displayMetrics
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, dm)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Lets the tunnel library rebuild its notification channels after changes such as a locale
        // switch.
        Core.updateNotificationChannels()
    }

    override fun onCreate() {
        super.onCreate()
        // only the main process sets up the app state
        val processName = getCurrentProcessName(this)
        // Any other process of the app skips init, so its fields keep their defaults; Core.init
        // below still runs in every process.
        if (packageName == processName) {
            init()
        }

        Core.init(this, MainActivity::class)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    fun scheduleUserTask() {
        // The counter is reset to 10 before the refresh is queued. The refresh then runs on the
        // executor thread and does nothing if no service is set.
        scheduleUserTimes = 10
        executorService.execute {
            alcedoService?.refreshMyInfo()
        }
    }

    fun addShortcuts() {
        // Replaces all dynamic shortcuts with exactly two, ids "connect" and "disconnect", each
        // opening MainActivity with its action string.
        val connect = Intent(this, MainActivity::class.java).setAction("com.flybird.alcedo.action.connect")
        val disconnect = Intent(this, MainActivity::class.java).setAction("com.flybird.alcedo.action.disconnect")
        ShortcutManagerCompat.setDynamicShortcuts(this, listOf(
                ShortcutInfoCompat.Builder(this, "connect").setShortLabel(getString(R.string.action_connect)).setIntent(connect).build(),
                ShortcutInfoCompat.Builder(this, "disconnect").setShortLabel(getString(R.string.action_disconnect)).setIntent(disconnect).build()))
    }

    // visitor login: auto-registers this device, reports on the login handler, then closes the wait dialog
    fun homeLogin(handler: Handler, dialog: Dialog) {
        // Both messages go to the same handler queue in order, so the registration result is
        // handled before the dialog is dismissed. Without a service, only the dismissal happens.
        alcedoService?.let { handler.sendMessage(it.autoRegister(0)) }
        handler.post(LoginDismissDialogRunnable(dialog))
    }

    fun isPerfect(): Boolean {
        // Worked example: with registerType 1, an email is enough; with 2, a mobile number is
        // enough; any other type needs both. A missing config or user returns false.
        return configEntity != null && userEntity != null && if (configEntity!!.registerType == 1) {
            !TextUtils.isEmpty(userEntity!!.email)
        } else if (configEntity!!.registerType == 2) {
            !TextUtils.isEmpty(userEntity!!.mobile)
        } else {
            !(TextUtils.isEmpty(userEntity!!.email) || TextUtils.isEmpty(userEntity!!.mobile))
        }
    }

    private fun getCurrentProcessName(context: Context): String {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list or no matching pid yields "undefine", which never equals the package
        // name, so init is skipped.
        val runningAppInfoList = manager.runningAppProcesses ?: return "undefine"
        for (processInfo in runningAppInfoList) {
            if (processInfo.pid == android.os.Process.myPid() && !TextUtils.isEmpty(processInfo.processName)) {
                return processInfo.processName
            }
        }

        return "undefine"
    }

    var deviceID: String? = null
        get() {
            // Computed lazily on first read; if the factory yields no uuid, the field stays null
            // and the next read tries again.
            if (field == null) {
                val factory = DeviceUUIDFactory(this)
                field = factory.uuid?.toString()
            }
            return field
        }

    var invitationCode: String? = null
        get() {
            // Recomputed on every read while empty, so a missing channel is looked up again each
            // time instead of being cached.
            if (TextUtils.isEmpty(field)) {
                var info: ChannelInfo? = null
                // Any failure reading the install path becomes null, which skips the lookup and
                // leaves the code empty.
                val sourceDir = try {
                    applicationContext.applicationInfo?.sourceDir
                } catch (e: Throwable) {
                    null
                }
                if (!TextUtils.isEmpty(sourceDir)) {
                    // the channel block stored in the apk is a JSON object
                    val map: HashMap<String, String>? = try {
                        // Reads the raw channel block from the installed package file; a null
                        // result means no block is present.
                        val raw = AppUtil.getRaw(File(sourceDir))
                        if (raw != null) {
                            val jsonObject = JSONObject(raw)
                            val keys = jsonObject.keys()
                            val result = HashMap<String, String>()
                            while (keys.hasNext()) {
                                val key = keys.next().toString()
                                result[key] = jsonObject.getString(key)
                            }
                            result
                        } else {
                            null
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        null
                    }
                    if (map != null) {
                        // "channel" becomes the main value, and every remaining key is passed
                        // along as extra data.
                        val channel = map["channel"]
                        map.remove("channel")
                        info = ChannelInfo(channel, map)
                    }
                }
                // Falls back to an empty string, never null, once a lookup has been made.
                field = if (info != null) info.channel else ""
            }
            return field
        }

    /**
     * When unset, each call returns a new empty list, so items added to it are not kept.
     */
    fun getLineEntityList(): List<LineEntity> = lineEntityList ?: ArrayList()

    fun isReadMessage(id: Int): Boolean {
        val messageListStr =
                sharedPreferencesHelper!!.getSharedPreference("read_message_id_set", "")
                        as String
        // Ids are stored comma-separated and a comma is appended before searching, so whole ids
        // are matched. For example, with "3,7,12" the search for 7 finds ",7," and returns true,
        // while 2 searches for ",2," and does not match inside 12.
        return if (TextUtils.isEmpty(messageListStr)) {
            false
        } else {
            ("$messageListStr,").contains(",$id,")
        }
    }

    fun isAllReadMessage(): Boolean {
        // No message list counts as all read; an empty list also yields true through all.
        return if (messageEntityList == null) {
            true
        } else {
            messageEntityList!!.all { isReadMessage(it.id) }
        }
    }

    fun getTagEntityList(): List<TagEntity> = tagEntityList ?: ArrayList()
}
