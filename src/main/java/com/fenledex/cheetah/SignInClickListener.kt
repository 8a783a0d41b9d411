/*
 * Handles the sign-in button in three stages. With no email on the user, it offers a dialog
 * leading to PerfectInfoActivity. With an email, it compares today's date, formatted by
 * MainActivity's simpleDateFormat, with the "sign_in_date" preference and only shows a notice if
 * they match. Otherwise the configured qdapk value picks the route. An http or https address hands
 * the check-in to another app through a custom-scheme intent, with a fallback dialog if none
 * handles it. Any other value runs SignInTask on the application's executor behind the wait
 * dialog.
 */
package com.fenledex.cheetah

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.fenledex.cheetah.dialog.DialogOkCancel
import com.fenledex.cheetah.util.AppUtil
import java.util.Date

class SignInClickListener(private val mainActivity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val email = mainActivity.application.userEntity?.email
        // A null user also lands here, because the safe call makes email null.
        if (email == null || email.isEmpty()) {
            val builder = DialogOkCancel.Builder(mainActivity.activity)
            builder.setTitle(R.string.tips)
            builder.setContent(R.string.alcedo_complete_user_info)
            builder.setPositiveButton(
                R.string.alcedo_go_now,
                OpenPerfectInfoListener(mainActivity)
            )
            builder.setNegativeButton(
                R.string.alcedo_btn_cancel,
                DismissDialogInterfaceListener
            )
            // The positive button opens PerfectInfoActivity and closes the dialog; the negative
            // button only closes it.
            builder.create().show()
        } else {
            val today = Date(System.currentTimeMillis())
            // Dates are compared as formatted strings, so the match is only as fine as
            // simpleDateFormat's pattern; a missing preference returns the null default, which
            // never equals today.
            val todayDate = mainActivity.simpleDateFormat.format(today)
            val signInDate =
                mainActivity.sharedPreferencesHelper?.getSharedPreference(
                    "sign_in_date",
                    null
                )
            if (todayDate == signInDate) {
                AppUtil.show(
                    mainActivity.activity,
                    mainActivity.getString(
                        R.string.alcedo_today_already_in
                    )
                )
            } else {
                if (mainActivity.application.configEntity!!.qdapk.startsWith("http://")
                    || mainActivity.application.configEntity!!.qdapk.startsWith("https://")
                ) {
                    try {
                        // The intent carries this app's package name and a check-in URI as extras
                        // for the receiving app.
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("cherry://newtab/")
                        )
                        intent.putExtra("pkg", mainActivity.packageName)
                        intent.putExtra(
                            "checkin",
                            "alcedo://checkin"
                        )
                        mainActivity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        val inflater =
                            mainActivity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        // 自定义对话框
                        val dialog =
                            DialogOkCancel(mainActivity.context, R.style.dialog)
                        // Inflated with a null parent; the WRAP_CONTENT height given to
                        // addContentView lets the dialog size to its content.
                        val view = inflater.inflate(R.layout.dialog_ok_cancel, null)
                        dialog.addContentView(
                            view, ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                        val tvContent: TextView = view.findViewById(R.id.tv_content)
                        val tvTitle: TextView = view.findViewById(R.id.tv_title)
                        tvTitle.text = mainActivity.getString(R.string.tips)
                        tvContent.text = mainActivity.getString(R.string.alcedo_not_install_cherry)
                        val btnOk: Button = view.findViewById(R.id.btn_ok)
                        btnOk.text = mainActivity.getString(R.string.alcedo_get)
                        // The OK button opens the qdapk address through OpenQdapkClickListener but
                        // does not dismiss this dialog.
                        btnOk.setOnClickListener(OpenQdapkClickListener(mainActivity))
                        val btnCancel: Button = view.findViewById(R.id.btn_cancel)
                        btnCancel.text = mainActivity.getString(R.string.alcedo_cancel)
                        btnCancel.setOnClickListener(DismissDialogClickListener(dialog))
                        dialog.setContentView(view)
                        // Not cancelable, so only the cancel button closes this dialog.
                        dialog.setCancelable(false)
                        dialog.show()
                    }
                } else {
                    // The wait dialog is shown before the task is queued; SignInTask dismisses it
                    // on the UI thread when it finishes, even when alcedoService is null.
                    mainActivity.waitDialog.show()
                    mainActivity.application.executorService.execute(
                        SignInTask(
                            mainActivity
                        )
                    )
                }
            }
        }
    }
}
