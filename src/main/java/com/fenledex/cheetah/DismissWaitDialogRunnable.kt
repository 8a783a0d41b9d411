package com.fenledex.cheetah

/**
 * Closes the wait dialog only when it is showing.
 */
class DismissWaitDialogRunnable(private val mainActivity: MainActivity) : Runnable {
    override fun run() {
        if (mainActivity.waitDialog.isShowing) {
            mainActivity.waitDialog.dismiss()
        }
    }
}
