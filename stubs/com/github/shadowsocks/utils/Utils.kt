/* Stand-in for shadowsocks-android's printLog utility. */
package com.github.shadowsocks.utils

import android.util.Log

fun printLog(t: Throwable) {
    Log.w("shadowsocks", t)
}
