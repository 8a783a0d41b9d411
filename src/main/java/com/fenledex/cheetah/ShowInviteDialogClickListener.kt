/*
 * Builds and shows the invite dialog on click, and does nothing unless both configEntity and
 * userEntity are present. It inflates dialog_invite and fills three text views with the links.
 * Each copy button gets a platform-specific listener holding the context, its own link and the
 * dialog.
 */
package com.fenledex.cheetah

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.fenledex.cheetah.dialog.AndroidLinkClickListener
import com.fenledex.cheetah.dialog.IosLinkClickListener
import com.fenledex.cheetah.dialog.PcLinkClickListener

/**
 * Shows a dialog with three invite links, one per platform, each built from the user's promoteUrl
 * prefix and invitation code.
 */
class ShowInviteDialogClickListener(private val mainActivity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val context: Context = mainActivity.activity
        // Both entities must be non-null; promoteUrl and invitationCode are read below with !!,
        // which throws on a null user.
        if (mainActivity.application.configEntity != null && mainActivity.application.userEntity != null) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // 自定义对话框
            val dialog = Dialog(context, R.style.progress_dialog)
            // Inflated with a null parent, so its layout params come from the addContentView call
            // that follows, not from the layout root.
            val dialogView = inflater.inflate(R.layout.dialog_invite, null)
            dialog.addContentView(
                dialogView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            val pcLinkText = dialogView.findViewById<TextView>(R.id.tv_show_link_1)
            val iosLinkText = dialogView.findViewById<TextView>(R.id.tv_show_link_2)
            val androidLinkText = dialogView.findViewById<TextView>(R.id.tv_show_link_3)
            val pcCopyButton = dialogView.findViewById<Button>(R.id.btn_ok_1)
            val iosCopyButton = dialogView.findViewById<Button>(R.id.btn_ok_2)
            val androidCopyButton = dialogView.findViewById<Button>(R.id.btn_ok_3)
            // Each link is promoteUrl + platform segment ("pc", "ios", "az") + "/" + invitationCode;
            // promoteUrl is expected to end with a slash.
            val pcLink =
                "${mainActivity.application.userEntity!!.promoteUrl}pc/${mainActivity.application.userEntity!!.invitationCode}"
            // For example, a promoteUrl of "x/" and code "7" give "x/pc/7", "x/ios/7" and
            // "x/az/7".
            val iosLink =
                "${mainActivity.application.userEntity!!.promoteUrl}ios/${mainActivity.application.userEntity!!.invitationCode}"
            val androidLink =
                "${mainActivity.application.userEntity!!.promoteUrl}az/${mainActivity.application.userEntity!!.invitationCode}"
            pcLinkText.text = pcLink
            iosLinkText.text = iosLink
            androidLinkText.text = androidLink
            // Each button gets its own link string plus a reference to this dialog, so the three
            // handlers stay independent.
            pcCopyButton.setOnClickListener(PcLinkClickListener(context, pcLink, dialog))
            iosCopyButton.setOnClickListener(IosLinkClickListener(context, iosLink, dialog))
            androidCopyButton.setOnClickListener(AndroidLinkClickListener(context, androidLink, dialog))
            dialog.setContentView(dialogView)
            // Cancelable, so the back key can close it without using a copy button.
            dialog.setCancelable(true)
            dialog.show()
        }
    }
}
