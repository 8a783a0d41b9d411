/*
 * Renders the value in application.exptimes, read as seconds, into tvOverTime and picks the badge
 * icon. A positive value gets a fixed prefix followed by a breakdown into days, hours, minutes and
 * seconds. Zero or less shows a fixed text, sets the normal badge and stops the connection when
 * ssState.canStop allows.
 */
package com.fenledex.cheetah

import com.fenledex.cheetah.entity.UserEntity

class UpdateOverTimeRunnable(private val mainActivity: MainActivity) : Runnable {
    override fun run() {
        if (mainActivity.application.exptimes > 0) {
            val sb = StringBuilder("\u5269\u4f59 ")

            val exptimes: Long =
                mainActivity.application.exptimes
            val durationText: String = if (exptimes <= 0) {
                "0\u79d2"
            } else {
                // For 90061 seconds: days = 90061/3600/24 = 1, secondsOfDay = 3661, hour = 1,
                // secondsOfHour = 61, min = 1 and sec = 1, giving 1, 01, 01 and 01, each followed
                // by its unit suffix.
                val days = exptimes / 3600L / 24L
                var duration = if (days >= 1) {
                    days.toString() + "\u5929"
                } else {
                    ""
                }
                val secondsOfDay = exptimes % 86400L
                val hour = secondsOfDay / 3600L
                // Hours and minutes are left out when zero, so 86430 seconds shows only the day
                // part and 30 seconds; seconds are always appended and padded to two digits.
                if (hour >= 1) {
                    duration += String.format("%02d", hour) + "\u5c0f\u65f6"
                }
                val secondsOfHour = secondsOfDay % 3600L
                val min = secondsOfHour / 60L
                if (min >= 1) {
                    duration += String.format("%02d", min) + "\u5206\u949f"
                }
                val sec = secondsOfHour % 60L
                if (sec >= 0) {
                    duration + String.format("%02d", sec) + "\u79d2"
                } else {
                    duration
                }
            }

            sb.append(durationText)
            mainActivity.binding.tvOverTime.text = sb.toString()
            // userEntity must be non-null whenever exptimes is positive; a groupID above 2 selects
            // the vip drawable.
            val userEntity: UserEntity = mainActivity.application.userEntity!!
            if (userEntity.groupID > 2) {
                mainActivity.binding.imgVipMark.setImageResource(R.drawable.vip)
            } else {
                mainActivity.binding.imgVipMark.setImageResource(R.drawable.normal)
            }
        } else {
            // 已到期时停止加速服务
            mainActivity.binding.tvOverTime.text = "\u5df2\u5230\u671f"
            mainActivity.binding.imgVipMark.setImageResource(R.drawable.normal)
            if (mainActivity.application.ssState.canStop) {
                mainActivity.stopConnect()
            }
        }
    }
}
