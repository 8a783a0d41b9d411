/*
 * Sends a password change for the signed-in user and reports the outcome to ChangePasswordActivity
 * through its handler. run reads the old and new passwords the activity has already stored and
 * posts them, with the access token, as a form to the server. It turns the reply into a Message
 * whose what code the activity's handler interprets. On success it also saves the new password to
 * shared preferences and refreshes the user's info before the message is sent. The wait dialog is
 * dismissed on the UI thread at the end, whether or not a request was made.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;


import com.fenledex.cheetah.entity.PublicResponseEntity;
import com.fenledex.cheetah.entity.UserEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.util.AppUtil;
import com.fenledex.cheetah.util.SnippetUtil;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChangePasswordRunnable implements Runnable {
    public final ChangePasswordActivity activity;

    public ChangePasswordRunnable(ChangePasswordActivity activity2) {
        this.activity = activity2;
    }

    public final void run() {
        final ChangePasswordActivity activity2 = this.activity;
        AlcedoService alcedoService = activity2.application.alcedoService;
        // Without the service no message reaches the handler, but the dialog below is still
        // dismissed.
        if (alcedoService != null) {
            String oldPassword = activity2.oldPassword;
            String newPassword = activity2.newPassword;
            Message message = new Message();
            UserEntity userEntity = alcedoService.application.userEntity;
            // A missing user and an empty access token both give code 20, so no request is sent
            // without a token.
            if (userEntity == null) {
                message.what = 20;
            } else {
                if (!TextUtils.isEmpty(userEntity.accessToken)) {
                    StringBuilder urlBuilder = new StringBuilder();
                    urlBuilder.append(alcedoService.application.serverDomain);
                    urlBuilder.append("?p=apido&c=1&t=user_changpwd&lang=");
                    SnippetUtil.appendLanguage(alcedoService.application, urlBuilder, "&v=");
                    String requestURL = SnippetUtil.appendVersionName(alcedoService.context, urlBuilder);
                    FormBody.Builder postParameters = new FormBody.Builder();
                    postParameters.add("accessToken", alcedoService.application.userEntity.accessToken);
                    postParameters.add("pwd", newPassword);
                    postParameters.add("oldpwd", oldPassword);
                    String content = alcedoService.httpRequest(requestURL, postParameters);
                    if (content != null) {
                        try {
                            // Parsing through JSONObject first makes a malformed body throw
                            // JSONException and end as code 22, before Gson maps the text onto
                            // PublicResponseEntity.
                            String content2 = new JSONObject(content).toString();
                            Gson gson = new Gson();
                            PublicResponseEntity response = gson.fromJson(content2, PublicResponseEntity.class);
                            // Server code 1 gives 23, 401 gives -1 and any other code gives 24;
                            // each of these carries the server's msg in the bundle under "msg".
                            if (1 == response.code) {
                                message.what = 23;
                                Bundle myBundle = new Bundle();
                                myBundle.putString("msg", response.msg);
                                message.setData(myBundle);
                                // The stored value is the result of AppUtil.encryptU, and it is
                                // written only when the server accepted the change.
                                alcedoService.sharedPreferencesHelper.put("password", AppUtil.encryptU(newPassword));
                            } else if (401 == response.code) {
                                message.what = -1;
                                Bundle myBundle2 = new Bundle();
                                myBundle2.putString("msg", response.msg);
                                message.setData(myBundle2);
                            } else {
                                message.what = 24;
                                Bundle myBundle3 = new Bundle();
                                myBundle3.putString("msg", response.msg);
                                message.setData(myBundle3);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            message.what = 22;
                        }
                    } else {
                        // A null body from httpRequest gives 21.
                        message.what = 21;
                    }
                } else {
                    message.what = 20;
                }
            }
            // Only a successful change refreshes the user info, and the refresh finishes before
            // the handler sees the message.
            if (23 == message.what) {
                activity2.application.alcedoService.refreshMyInfo();
            }
            activity2.handler.sendMessage(message);
        }
        // The dialog must be touched on the UI thread, so its dismissal is posted there; the
        // isShowing check skips a dialog that is already closed.
        activity2.runOnUiThread(new Runnable() {
            public void run() {
                if (activity2.waitDialog.isShowing()) {
                    activity2.waitDialog.dismiss();
                }
            }
        });
    }
}
