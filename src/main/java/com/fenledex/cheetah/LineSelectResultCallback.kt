/*
 * Handles the return from the line picker. Results other than RESULT_OK are ignored. On RESULT_OK
 * it saves the current line id under "line_id" in shared preferences and stops the connection when
 * ssState.canStop allows. It then sends handler message 29 one second later.
 */
package com.fenledex.cheetah

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class LineSelectResultCallback(private val mainActivity: MainActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (Activity.RESULT_OK != result.getResultCode()) {
            return
        }
        mainActivity.sharedPreferencesHelper?.put(
            "line_id",
            mainActivity.application.currentLineEntity?.id
        )
        if (mainActivity.application.ssState.canStop) {
            mainActivity.stopConnect()
        }
        mainActivity.handler.sendEmptyMessageDelayed(29, 1000)
    }
}
