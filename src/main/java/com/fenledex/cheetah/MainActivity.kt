/*
 * Main screen of a Shadowsocks-based proxy client: it shows the connection state, the current
 * line, the proxy mode, sign-in status and unread customer-service messages, and it starts or
 * stops the tunnel. A connect tap marks the screen busy and hands work to ConnectSsRunnable on the
 * application's executor. Results come back to the main-thread handler as numbered messages, and
 * message 32 builds a single Shadowsocks profile from the current line and starts Core. State
 * changes from the bound ShadowsocksConnection go through changeState, which updates
 * application.ssState and the UI. Much state lives on the shared application object: current line,
 * user, config, ssState and remaining time.
 */
package com.fenledex.cheetah

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fenledex.cheetah.databinding.ActivityMainBinding
import com.fenledex.cheetah.dialog.DialogOkCancel
import com.fenledex.cheetah.dialog.DismissRewardDialogClickListener
import com.fenledex.cheetah.entity.LineEntity
import com.fenledex.cheetah.sdk.shadowsocks.core.ProxyConfig
import com.fenledex.cheetah.service.AlcedoService
import com.fenledex.cheetah.ui.BaseActivity
import com.fenledex.cheetah.util.AppUtil.getLoadingDialog
import com.fenledex.cheetah.util.AppUtil.show
import com.fenledex.cheetah.util.SharedPreferencesHelper
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
import com.github.shadowsocks.utils.DirectBoot
import com.github.shadowsocks.utils.printLog

import java.io.File
import java.io.IOException
import java.sql.SQLException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import mobilebao.Mobilebao

import net.xfkefu.sdk.XfKefu

class MainActivity : BaseActivity(), ShadowsocksConnection.Callback {
    private val TAG = MainActivity::class.java.simpleName

    lateinit var binding: ActivityMainBinding

    var alcedoService: AlcedoService? = null

    private lateinit var refreshBroadcastReceiver: RefreshBroadcastReceiver

    /**
     * Guard against overlapping connect attempts. startConnectForAnimation sets it to false, and
     * only the Stopped and Connected branches of changeState set it back to true.
     */
    private var isClickable = true

    var isConnected = false

    /**
     * Only the value 1 lets message 32 start the AlcedoService loop action.
     */
    private var connectModel = 1

    lateinit var waitDialog: Dialog

    var sharedPreferencesHelper: SharedPreferencesHelper? = null

    lateinit var lineSelectLauncher: ActivityResultLauncher<Intent>

    private var overTimeCheckTimer: Timer? = null

    /**
     * Locale.ROOT keeps the digits stable so that today's date matches the string stored under
     * "sign_in_date" in any device locale.
     */
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)

    private val ssHandler: Handler = Handler(Looper.getMainLooper())

    private val ssConnection = ShadowsocksConnection(ssHandler, true)

    /**
     * Main-thread receiver for worker results, keyed by msg.what. Optional server text arrives in
     * the bundle under "msg", and message 33 also carries an integer "code".
     */
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If the base activity reports the message as handled, none of the codes below run.
            if (superHandleMessage(msg)) return
            val serverMessage = msg.data.getString("msg", "")
            when (msg.what) {
                1 -> show(activity, getString(R.string.network_error))
                3 -> show(activity, getString(R.string.init_fail))
                20 -> show(activity, getString(R.string.over_time_fail))
                // Waits for a live connection to end before reconnecting: while isConnected is
                // true it posts itself again every second, and once it is false it starts a new
                // connection.
                29 -> {
                    if (isConnected) {
                        this.sendEmptyMessageDelayed(29, 1000)
                    } else {
                        startConnectForAnimation()
                    }
                }
                30 -> {
                    Log.i(TAG, "send ss connect fail:${getString(R.string.hosts_fail)}")
                    changeState(BaseService.State.Stopped)
                }
                31 -> {
                    Log.i(TAG, "send ss connect fail:${getString(R.string.psphost_fail)}")
                    changeState(BaseService.State.Stopped)
                }
                48 -> show(activity, getString(R.string.hosts_fail))
                49 -> show(activity, getString(R.string.psphost_fail))
                50 -> {
                    binding.imgSign.setImageResource(R.drawable.ic_sign_true)
                    show(activity, getString(R.string.sign_success))
                    application.scheduleUserTask()
                }
                51 -> show(activity, serverMessage)
                // Worker reported success. If Core can already be stopped, this tap means
                // disconnect. Otherwise the single profile is rebuilt and the service started.
                32 -> {
                    Log.i(TAG, "send ss connect success")
                    binding.tvCurrentLine.text = application.currentLineEntity!!.name
                    if (application.ssState.canStop) {
                        stopConnect()
                    } else run startSs@{
                        // Fixed local proxy port 1080 and local DNS port 5450 are written before
                        // the profile is created.
                        DataStore.portProxy = 1080
                        DataStore.portLocalDns = 5450
                        // If the database cannot be opened, the error is rethrown as IOException
                        // and propagates out of handleMessage. Any other SQLException is logged
                        // and leaves list null, which skips the wipe below.
                        val list = try {
                            PrivateDatabase.profileDao.listAll()
                        } catch (ex: SQLiteCantOpenDatabaseException) {
                            throw IOException(ex)
                        } catch (ex: SQLException) {
                            printLog(ex)
                            null
                        }
                        // Clearing every stored profile and the DirectBoot copy leaves the profile
                        // created next as the only one.
                        list?.let {
                            PrivateDatabase.profileDao.deleteAll()
                            DirectBoot.clean()
                        }
                        val profile = ProfileManager.createProfile()

                        // The profile name joins three fields with "___", so a line "A", ss name
                        // "B" and user "u" give "A___B___u".
                        val sb: StringBuilder =
                            StringBuilder().append(application.currentLineEntity!!.name)
                                .append("___").append(application.currentLineEntity!!.ssname)
                                .append("___").append(application.userEntity!!.userName)
                        profile.name = sb.toString()

                        // With no suidao value, the line's own vpnIP and ssPort are used directly.
                        if (application.currentLineEntity?.suidao.isNullOrEmpty()) {
                            profile.host = application.currentLineEntity!!.vpnIP
                            profile.remotePort = application.currentLineEntity!!.ssPort
                        } else {
                            val sd = Mobilebao.startSD(application.currentLineEntity?.suidao, "")
                            if (sd.isNullOrEmpty()) {
                                stopConnect()
                                show(activity, getString(R.string.proxy_server_fail))
                                return@startSs
                            } else {
                                val hosts = sd.split(":")
                                profile.host = hosts[0]
                                profile.remotePort = hosts[1].toInt()
                            }
                        }
                        profile.password = application.currentLineEntity!!.sspwd
                        // The cipher name from the line is lowercased before it is stored in the
                        // profile.
                        profile.method = application.currentLineEntity!!.sstype.lowercase()
                        // Route names match the ACL files written in onCreate. Global mode uses
                        // jiandan-all, line area 11 uses jiandan-ss-china, and every other line
                        // uses jiandan-ss.
                        if (ProxyConfig.Instance.globalMode) {
                            profile.route = "jiandan-all"
                        } else {
                            if (application.currentLineEntity?.areaID == 11) {
                                profile.route = "jiandan-ss-china"
                            } else {
                                profile.route = "jiandan-ss"
                            }
                        }

                        ProfileManager.updateProfile(profile)
                        // Reads the profile back by id so that DataStore.profileId points at a
                        // stored row. If the read returns null, a new profile is created instead.
                        val storedProfile = ProfileManager.getProfile(profile.id) ?: ProfileManager.createProfile()
                        DataStore.profileId = storedProfile.id
                        Core.startService()
                    }
                    application.configEntity?.let {
                        // This branch runs even when the tap above only stopped the connection or
                        // startSd failed. ssLoopTime is in seconds and becomes milliseconds, so 30
                        // gives 30000.
                        if (1 == connectModel && it.ssLoopTime > 0) {
                            AlcedoService.ssLoopTime = it.ssLoopTime * 1000
                            val loopIntent = Intent(activity, AlcedoService::class.java)
                            loopIntent.action = "com.flybird.alcedo.action.send.ss.connect.start"
                            startService(loopIntent)
                        }
                    }
                    return
                }
                // Worker reported failure. The UI is reset first, and then the code picks the
                // follow-up: -3 offers the buy list, -2 offers a retry through the line list, and
                // any other code shows the server text as a toast.
                33 -> {
                    Log.i(TAG, "send ss connect fail:$serverMessage")
                    changeState(BaseService.State.Stopped)
                    val code = msg.data.getInt("code", 0)
                    if (-3 == code) {
                        val builder = DialogOkCancel.Builder(activity)
                        builder.title = getString(R.string.tips)
                        builder.content = serverMessage
                        builder.positiveButtonText = getString(R.string.confirm)
                        builder.positiveButtonClickListener = HandlerBuyListDialogListener(this@MainActivity)
                        builder.negativeButtonText = getString(R.string.cancel)
                        builder.negativeButtonClickListener = DismissDialogListener
                        builder.create().show()
                    } else if (-2 == code) {
                        val builder = DialogOkCancel.Builder(activity)
                        builder.title = getString(R.string.tips)
                        builder.content = serverMessage
                        builder.positiveButtonText = getString(R.string.retry)
                        builder.positiveButtonClickListener = HandlerLineListDialogListener(this@MainActivity)
                        builder.negativeButtonText = getString(R.string.cancel)
                        builder.negativeButtonClickListener = DismissDialogListener
                        builder.create().show()
                    } else show(activity, serverMessage)
                    return
                }
            }
        }
    }

    /**
     * Single place where application.ssState is written and the power button, wave animation and
     * status text are synced. It is called from ShadowsocksConnection callbacks and from handler
     * messages 30, 31 and 33.
     */
    private fun changeState(ssState: BaseService.State, msg: String? = null) {
        application.ssState = ssState
        when (ssState) {
            BaseService.State.Connecting -> {
                Log.d(TAG, "CONNECTING")
                // The wave starts only when it is not already running, so repeated Connecting
                // updates do not invalidate it again.
                if (!binding.waveView.mIsWave) {
                    binding.waveView.mIsWave = true
                    binding.waveView.invalidate()
                }
                binding.imgPower.setImageResource(R.drawable.img_power_pressed)
                binding.tvConnectStatus.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                binding.tvConnectStatus.text = getString(R.string.connecting)
            }
            BaseService.State.Stopping -> {
                Log.d(TAG, "DISCONNECTING")
            }
            BaseService.State.Stopped -> {
                isConnected = false
                isClickable = true
                // Clearing the alpha and radius lists and adding one fresh wave resets the
                // animation before it is switched off.
                if (binding.waveView.mIsWave) {
                    binding.waveView.mAlphas.clear()
                    binding.waveView.mRadius.clear()
                    binding.waveView.addWave()
                    binding.waveView.mIsWave = false
                }
                isConnected = false
                binding.imgPower.setImageResource(R.drawable.img_power_normal)
                binding.tvConnectStatus.setTextColor(Color.GRAY)
                binding.tvConnectStatus.text = getString(R.string.disconnected)
                // On Stopped, the disconnect work runs on the executor whenever alcedoService is
                // present. A non-null msg from the service is shown as a toast.
                if (alcedoService != null) {
                    application.executorService.execute(DisconnectSsRunnable(this))
                }
                if (msg != null) show(activity, msg)
            }
            BaseService.State.Connected -> {
                isConnected = true
                isClickable = true
                if (binding.waveView.mIsWave) {
                    binding.waveView.mAlphas.clear()
                    binding.waveView.mRadius.clear()
                    binding.waveView.addWave()
                    binding.waveView.mIsWave = false
                }
                binding.imgPower.setImageResource(R.drawable.img_power_pressed)
                binding.tvConnectStatus.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                binding.tvConnectStatus.text = getString(R.string.connected)
            }
            else -> {
                Log.d(TAG, ssState.toString())
            }
        }
    }

    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) =
        changeState(state, msg)

    /**
     * The service's integer state is used as an index into BaseService.State. A RemoteException
     * falls back to Idle.
     */
    override fun onServiceConnected(service: IShadowsocksService) = changeState(
        try {
            BaseService.State.values()[service.state]
        } catch (_: RemoteException) {
            BaseService.State.Idle
        }
    )

    override fun onServiceDisconnected() = changeState(BaseService.State.Idle)

    /**
     * Rebinds after the service process dies. Assigning bandwidthTimeout to itself runs its setter
     * again for the new binding.
     */
    override fun onBinderDied() {
        ssConnection.disconnect(this)
        ssConnection.connect(this, this)
        ssConnection.bandwidthTimeout = ssConnection.bandwidthTimeout
    }

    override fun trafficUpdated(profileId: Long, stats: TrafficStats) {}

    override fun trafficPersisted(profileId: Long) {}

    /**
     * Back sends the task to the background instead of finishing the activity, so the connection
     * UI and timers survive.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_main)
        waitDialog = getLoadingDialog(activity)
        sharedPreferencesHelper = SharedPreferencesHelper(activity, "alcedo")
        if (!TextUtils.isEmpty(application.configEntity?.gonggao)) {
            binding.tvTip.text = application.configEntity?.gonggao
            binding.tvTip.visibility = View.VISIBLE
            binding.tvTip.setOnClickListener(TipClickListener(this))
        }
        if (application.configEntity?.qdapk.isNullOrEmpty()) {
            binding.imgSign.visibility = View.GONE
        }

        binding.imgMenu.setOnClickListener(OpenUserInfoClickListener(this))
        binding.layoutConnect.setOnClickListener(ConnectToggleClickListener(this))

        // Result launchers are registered in onCreate, before the activity starts, as the Activity
        // Result API requires.
        lineSelectLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
                LineSelectResultCallback(this))
        binding.layoutLineSelect.setOnClickListener(OpenLineListClickListener(this))

        binding.layoutProxyModel.setOnClickListener(OpenProxyModelClickListener(this,
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
                ProxyModeResultCallback(this))))
        binding.layoutVip.setOnClickListener(OpenBuyListClickListener(this))
        binding.imgSign.setOnClickListener(SignInClickListener(this))
        binding.layoutContact.setOnClickListener(CustomerServiceClickListener(this))
        binding.btnRecharge.setOnClickListener(OpenBuyListClickListener(this))
        binding.layoutShare.setOnClickListener(ShowInviteDialogClickListener(this))

        alcedoService = application.alcedoService

        refreshBroadcastReceiver = RefreshBroadcastReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.flybird.alcedo.action.message.refresh")
        intentFilter.addAction("com.flybird.alcedo.action.relogin")
        registerReceiver(refreshBroadcastReceiver, intentFilter)

        // setLastInfo must run before setData, because setData reads the current line and proxy
        // mode that it sets.
        setLastInfo()
        setData()

        showOverTime()

        // Write the bundled ACL files with the skip-IP list filled in
        var skipIpListStr = ""
        ProxyConfig.listFilterIP?.forEach { skipIpListStr += "${it.replace("\n", "")}/32\n" }

        // Each bundled ACL asset is copied to no-backup storage with the #skipIpList# placeholder
        // replaced. An IOException on any file is logged and skips the files that remain.
        val assets = Core.app.assets
        try {
            assets.open("acl/jiandan-all.acl").use { fs ->
                val bytes = fs.readBytes()
                File(Core.deviceStorage.noBackupFilesDir, "jiandan-all.acl").writeBytes(String(bytes).replace("#skipIpList#", skipIpListStr).toByteArray())
            }
            assets.open("acl/jiandan-ss.acl").use { fs ->
                val bytes = fs.readBytes()
                File(Core.deviceStorage.noBackupFilesDir, "jiandan-ss.acl").writeBytes(String(bytes).replace("#skipIpList#", skipIpListStr).toByteArray())
            }
            assets.open("acl/jiandan-ss-china.acl").use { fs ->
                val bytes = fs.readBytes()
                File(Core.deviceStorage.noBackupFilesDir, "jiandan-ss-china.acl").writeBytes(String(bytes).replace("#skipIpList#", skipIpListStr).toByteArray())
            }
        } catch (e: IOException) {
            Log.e("Core", "updateJianDanAcl", e)
        }

        // Idle falls into the default branch of changeState, which only logs. The real state is
        // applied once the service binds below.
        changeState(BaseService.State.Idle)

        ssConnection.connect(this, this)

        // The launch intent can ask to exit the app, connect or disconnect. onNewIntent handles
        // the same actions when the activity already exists.
        intent?.let {
            when (it.action) {
                "com.flybird.alcedo.action.exit" -> {
                    alcedoService?.exit()
                    removeAllActivity()
                }
                "com.flybird.alcedo.action.connect" -> startConnectForAnimation()
                "com.flybird.alcedo.action.disconnect" -> stopConnect()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(refreshBroadcastReceiver)
        ssConnection.disconnect(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        when (intent.action) {
            "com.flybird.alcedo.action.exit" -> {
                alcedoService?.exit()
                removeAllActivity()
            }
            "com.flybird.alcedo.action.connect" -> startConnectForAnimation()
            "com.flybird.alcedo.action.disconnect" -> stopConnect()
        }
    }

    /**
     * Undoes what onResume sets up: the line-fetched receiver, the message listener and the
     * countdown timer. The timer is cancelled and set to null so that the next onResume creates a
     * new one.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
        XfKefu.removeMessageListener(kefuListener)
        showMessageNum()
        overTimeCheckTimer?.let {
            it.cancel()
            overTimeCheckTimer = null
        }
    }

    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.flybird.alcedo.action.line.fetched")
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter)

        if (application.isPerfect()) binding.imgRedHot.visibility = View.GONE
        else binding.imgRedHot.visibility = View.VISIBLE
        XfKefu.addMessageListener(kefuListener)
        showMessageNum()

        // Ticks every second with no initial delay. Each tick updates the remaining-time display
        // on the UI thread and lowers application.exptimes by one until it reaches 0.
        overTimeCheckTimer = Timer()
        overTimeCheckTimer?.schedule(
            object : TimerTask() {
                override fun run() {
                    runOnUiThread(UpdateOverTimeRunnable(this@MainActivity))
                    if (application.exptimes > 0) application.exptimes -= 1
                }
            }, 0, 1000
        )
    }

    override fun onStart() {
        super.onStart()
        setData()
    }

    /**
     * Refreshes the labels from application state. It is called on start and after a line fetch.
     */
    private fun setData() {
        application.userEntity?.let { user ->
            val configEntity = application.configEntity
            // A config isShowReward of 0 suppresses the reward dialog. Otherwise a per-user flag
            // saved in preferences decides whether it has been shown.
            if (configEntity != null && 0 == configEntity.isShowReward.toInt()) application.isShowReward = true
            else {
                val key = "is_show_reward${user.userID}"
                application.isShowReward = application.sharedPreferencesHelper!!.getSharedPreference(key, false) as Boolean
            }
            // Because the flag is set and saved before the dialog appears, the reward dialog
            // appears at most once per user ID, and only when userSxid is 0 or less.
            if (!application.isShowReward) {
                application.isShowReward = true
                application.sharedPreferencesHelper!!.put("is_show_reward${user.userID}", true)
                if (user.userSxid <= 0) {
                    val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val dialog = Dialog(activity, R.style.MyAlertDialog)
                    val view = inflater.inflate(R.layout.dialog_reward, null)
                    dialog.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                    view.findViewById<ImageView>(R.id.cancel).setOnClickListener(DismissRewardDialogClickListener(activity, dialog))
                    dialog.setContentView(view)
                    dialog.setCancelable(false)
                    dialog.show()
                    val window = dialog.window!!
                    window.setWindowAnimations(R.style.dialogWindowAnim)
                    val lp = window.attributes
                    window.attributes = lp
                }
            }
            binding.tvGroupName.text = user.groupName
        }
        if (application.currentLineEntity != null) binding.tvCurrentLine.text =
            application.currentLineEntity!!.name
        else binding.tvCurrentLine.text = getString(R.string.temp_select_line)
        // When the config has no kefuHtml, the contact label shows qqCode instead.
        application.configEntity?.let {
            if (TextUtils.isEmpty(it.kefuHtml)) binding.tvContact.text =
                application.configEntity?.qqCode
        }
        if (ProxyConfig.Instance.globalMode) binding.tvProxyModel.text =
            getString(R.string.global_mode)
        else binding.tvProxyModel.text = getString(R.string.auto_mode)

        val date = Date(System.currentTimeMillis())
        val today = simpleDateFormat.format(date)
        // The sign icon is checked only when the stored sign-in date equals today's "yyyy-MM-dd"
        // string.
        if (today == sharedPreferencesHelper?.getSharedPreference("sign_in_date", null))
            binding.imgSign.setImageResource(R.drawable.ic_sign_true)
        else binding.imgSign.setImageResource(R.drawable.ic_sign_false)
    }

    /**
     * Picks the current line. It first tries the saved "line_id", and then falls back to the first
     * line in the list. Either choice must have canConnect equal to 1 and load below 100. If no
     * line qualifies, currentLineEntity becomes null. The saved "proxy_mode" turns on global mode
     * for any non-zero value.
     */
    private fun setLastInfo() {
        val lineId =
            sharedPreferencesHelper?.getSharedPreference("line_id", 0) as Int
        var chosenLine: LineEntity? = null
        if (0 != lineId) chosenLine =
            application.lineEntityList!!.firstOrNull { it.id == lineId && 1 == it.canConnect && 100 > it.load }
        if (null == chosenLine) chosenLine =
            application.lineEntityList!!.firstOrNull { 1 == it.canConnect && 100 > it.load }
        application.currentLineEntity = chosenLine

        val proxyModel =
            sharedPreferencesHelper?.getSharedPreference("proxy_mode", 0) as Int
        ProxyConfig.Instance.globalMode = proxyModel != 0
    }

    private val kefuListener = MessageNumListener(this)

    /**
     * Zero unread messages hides the badge. Counts above 99 are capped, so 150 shows "99+".
     */
    fun showMessageNum() {
        val unreadCount = XfKefu.getUnreadMsgNum()
        if (unreadCount == 0) {
            binding.tvContact.visibility = View.GONE
            binding.tvContact.text = "0"
        } else {
            binding.tvContact.visibility = View.VISIBLE
            if (unreadCount > 99) binding.tvContact.text = "99+"
            else binding.tvContact.text = unreadCount.toString()
        }
    }

    /**
     * Returns true and shows the expiry dialog when there is no user or exptimes is negative.
     * Users with groupID above 2 get the over_time2 text. The retry button opens the buy list.
     */
    fun showOverTime(): Boolean {
        val user = application.userEntity
        val isOverTime = user == null || user.exptimes < 0
        if (isOverTime) {
            val builder = DialogOkCancel.Builder(activity)
            builder.title = getString(R.string.tips)
            if (user != null) {
                if (user.groupID > 2) {
                    builder.content = getString(R.string.over_time2)
                } else builder.content = getString(R.string.over_time)
            } else builder.content = getString(R.string.over_time)

            builder.positiveButtonText = getString(R.string.retry)
            builder.positiveButtonClickListener = OpenBuyListDialogListener(this)
            builder.negativeButtonText = getString(R.string.cancel)
            builder.negativeButtonClickListener = DismissDialogListener
            builder.create().show()
            return true
        }
        return false
    }

    /**
     * Entry point for connecting, used by the power button, handler message 29 and the connect
     * intent. It refuses to start when a connect is already in flight or no line is selected. The
     * actual connect runs on the executor and reports back through the handler.
     */
    fun startConnectForAnimation() {
        if (!isClickable) return
        if (application.currentLineEntity == null) {
            show(activity, getString(R.string.no_line_assign))
            return
        }
        isClickable = false

        if (!binding.waveView.mIsWave) {
            binding.waveView.mIsWave = true
            binding.waveView.invalidate()
        }
        binding.tvConnectStatus.text = getString(R.string.connecting)
        if (alcedoService != null) {
            application.executorService.execute(ConnectSsRunnable(this))
        }
    }

    /**
     * Stops Core only when the current state allows it. The Mobilebao tunnel is stopped whenever
     * the current line has a suidao value.
     */
    fun stopConnect() {
        if (application.ssState.canStop) Core.stopService()
        if (!application.currentLineEntity?.suidao.isNullOrEmpty()) Mobilebao.stopSD()
    }

    /**
     * Registered only between onResume and onPause. A fetched line list triggers a new line choice
     * and a refresh of the labels.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("com.flybird.alcedo.action.line.fetched" == action) {
                setLastInfo()
                setData()
            }
        }
    }

    /**
     * Registered in onCreate for two actions and unregistered in onDestroy. The red-dot badge
     * follows application.isPerfect().
     */
    inner class RefreshBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("com.flybird.alcedo.action.message.refresh" == action) {
                if (application.isPerfect()) binding.imgRedHot.visibility = View.GONE
                else binding.imgRedHot.visibility = View.VISIBLE
            }
        }
    }
}
