/*
 * Calls showMessageNum on each new-message callback and ignores the count passed in.
 */
package com.fenledex.cheetah

import net.xfkefu.sdk.MessageListener

class MessageNumListener(private val mainActivity: MainActivity) : MessageListener {
    override fun onNewMessage(count: Int) {
        mainActivity.showMessageNum()
    }
}
