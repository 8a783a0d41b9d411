/*
 * View click handler that starts UserInfoActivity from MainActivity without any precondition or
 * result handling.
 */
package com.fenledex.cheetah

import android.content.Intent
import android.view.View
import com.fenledex.cheetah.ui.UserInfoActivity

class OpenUserInfoClickListener(private val mainActivity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(mainActivity, UserInfoActivity::class.java)
        mainActivity.startActivity(intent)
    }
}
