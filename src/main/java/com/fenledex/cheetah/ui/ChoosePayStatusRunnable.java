/*
 * Asks the server for the payment status of the current order and tells ChoosePayActivity the
 * answer through its handler. When there is no usable access token, it tries an automatic
 * registration, but only if no user name is stored; otherwise it reports 119. With a token it
 * posts the token and order ID and maps the reply code to a Message what code. Afterwards, even
 * when the service is missing, it asks the application to schedule its user task and dismisses the
 * wait dialog on the UI thread.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.fenledex.cheetah.entity.PublicResponseEntity;
import com.fenledex.cheetah.entity.UserEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.util.SnippetUtil;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChoosePayStatusRunnable implements Runnable {
    public final ChoosePayActivity activity;

    public ChoosePayStatusRunnable(ChoosePayActivity activity2) {
        this.activity = activity2;
    }

    public final void run() {
        final ChoosePayActivity activity2 = this.activity;
        AlcedoService alcedoService = activity2.application.alcedoService;
        if (alcedoService != null) {
            // The order ID is read up front, so orderEntity must be set before this runs.
            String orderId = activity2.application.orderEntity.orderID;
            Message message = new Message();
            UserEntity userEntity = alcedoService.application.userEntity;
            // The null-user and empty-token branches do the same thing. With no stored user_name,
            // the message from autoRegister(0) is kept if its what is 6, 1 or 3 and is otherwise
            // changed to 119; with a stored name the result is 119 at once.
            if (userEntity == null) {
                if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
                    message = alcedoService.autoRegister(0);
                    if (6 != message.what && 1 != message.what && 3 != message.what) {
                        message.what = 119;
                    }
                } else {
                    message.what = 119;
                }
            } else if (TextUtils.isEmpty(userEntity.accessToken)) {
                if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
                    message = alcedoService.autoRegister(0);
                    if (6 != message.what && 1 != message.what && 3 != message.what) {
                        message.what = 119;
                    }
                } else {
                    message.what = 119;
                }
            } else {
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(alcedoService.application.serverDomain);
                urlBuilder.append("?p=apido&c=1&t=buy_order_status&lang=");
                SnippetUtil.appendLanguage(alcedoService.application, urlBuilder, "&v=");
                String requestURL = SnippetUtil.appendVersionName(alcedoService.context, urlBuilder);
                FormBody.Builder postParameters = new FormBody.Builder();
                postParameters.add("accessToken", alcedoService.application.userEntity.accessToken);
                postParameters.add("orderid", orderId);
                String content = alcedoService.httpRequest(requestURL, postParameters);
                if (content != null) {
                    try {
                        String content2 = new JSONObject(content).toString();
                        Gson gson = new Gson();
                        PublicResponseEntity response = gson.fromJson(content2, PublicResponseEntity.class);
                        // Code 1 gives 117; codes 0 and 2 both give 118 with the server's msg; 401
                        // gives -1 with msg. Any other code leaves what at the Message default of
                        // 0, with no bundle.
                        if (1 == response.code) {
                            message.what = 117;
                        } else if (response.code == 0) {
                            message.what = 118;
                            Bundle myBundle = new Bundle();
                            myBundle.putString("msg", response.msg);
                            message.setData(myBundle);
                        } else if (2 == response.code) {
                            message.what = 118;
                            Bundle myBundle2 = new Bundle();
                            myBundle2.putString("msg", response.msg);
                            message.setData(myBundle2);
                        } else if (401 == response.code) {
                            message.what = -1;
                            Bundle myBundle3 = new Bundle();
                            myBundle3.putString("msg", response.msg);
                            message.setData(myBundle3);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON and a null body both end as 119, the same code used for
                        // the missing-token cases.
                        e.printStackTrace();
                        message.what = 119;
                    }
                } else {
                    message.what = 119;
                }
            }
            activity2.handler.sendMessage(message);
        }
        // This call sits outside the service check, so it runs on every pass, including when no
        // message was sent.
        activity2.application.scheduleUserTask();
        activity2.runOnUiThread(new Runnable() {
            public void run() {
                if (activity2.waitDialog.isShowing()) {
                    activity2.waitDialog.dismiss();
                }
            }
        });
    }
}
