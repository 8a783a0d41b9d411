/*
 * Ignores any result other than RESULT_OK. Otherwise it reads the mode from the shared
 * ProxyConfig.Instance and picks the matching string resource for the label. It stops the
 * connection only when ssState.canStop allows, then schedules handler message 29 one second later,
 * the same sequence LineSelectResultCallback runs.
 */
package com.fenledex.cheetah

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.fenledex.cheetah.sdk.shadowsocks.core.ProxyConfig

/**
 * Handles the return from ProxyModelActivity: updates the mode label and reconnects under the new
 * mode.
 */
class ProxyModeResultCallback(private val mainActivity: MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (Activity.RESULT_OK != result.getResultCode()) {
            return
        }
        if (ProxyConfig.Instance.globalMode) {
            mainActivity.binding.tvProxyModel.text = mainActivity.getString(R.string.alcedo_proxy_mode_global)
        } else {
            mainActivity.binding.tvProxyModel.text = mainActivity.getString(R.string.alcedo_proxy_mode_path)
        }
        if (mainActivity.application.ssState.canStop) {
            mainActivity.stopConnect()
        }
        mainActivity.handler.sendEmptyMessageDelayed(29, 1000)
    }
}
