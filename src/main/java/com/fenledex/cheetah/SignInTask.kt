/*
 * Runs the sign-in through alcedoService and forwards the returned Message to MainActivity's
 * handler. When what is 50, it first refreshes the user's info through the application's
 * alcedoService, or calls autoRegister(1) if no user is loaded. The wait dialog is closed on the
 * UI thread whether or not a service is available.
 */
package com.fenledex.cheetah

import android.os.Message

class SignInTask(private val mainActivity: MainActivity) : Runnable {
    override fun run() {
        if (mainActivity.alcedoService != null) {
            val msg: Message = mainActivity.alcedoService!!.signIn()
            if (50 == msg.what) {
                if (mainActivity.application.userEntity != null) {
                    mainActivity.application.alcedoService!!.refreshMyInfo()
                } else {
                    mainActivity.application.alcedoService!!.autoRegister(1)
                }
            }
            mainActivity.handler.sendMessage(msg)
        }
        mainActivity.runOnUiThread(DismissWaitDialogRunnable(mainActivity))
    }
}
