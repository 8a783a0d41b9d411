/*
 * Asks the server to send a password-reset code for the account on a worker thread. If no server
 * domain is known it first fetches one and stops there, sending the fetch's own message, unless
 * that message's code is 2. On server code 1 it stores the account and the returned data as the
 * retrieve-password entity that ResetPasswordRunnable later submits. The resulting message goes to
 * the activity's handler and the wait dialog is closed on the UI thread.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.fenledex.cheetah.entity.PublicResponseEntity;
import com.fenledex.cheetah.entity.RetrievePasswordEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.util.SnippetUtil;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

final class SendResetCodeRunnable implements Runnable {
    private RetrievePasswordGetCodeActivity activity;

    SendResetCodeRunnable(RetrievePasswordGetCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 发送验证码
        AlcedoService alcedoService = this.activity.application.alcedoService;
        if (null != alcedoService) {
            String account = this.activity.account;
            Message msg = new Message();
            // The labelled block lets a failed domain lookup skip the request with break, leaving
            // the lookup's message as the one sent.
            request: {
                // 没有服务器地址时先获取可用地址
                if (TextUtils.isEmpty(alcedoService.application.serverDomain)) {
                    msg = alcedoService.getAvailableServerDomain();
                    if (2 != msg.what) {
                        break request;
                    }
                }
                // Built only after a domain is known, either already set or just fetched above.
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(alcedoService.application.serverDomain);
                urlBuilder.append("?p=apido&c=1&t=user_resetpwd_email_send&lang=");
                SnippetUtil.appendLanguage(alcedoService.application, urlBuilder, "&v=");
                String url = SnippetUtil.appendVersionName(alcedoService.context, urlBuilder);
                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("email", account);
                String response = alcedoService.httpRequest(url, formBuilder);
                if (null != response) {
                    try {
                        String json = new JSONObject(response).toString();
                        PublicResponseEntity entity = new Gson().fromJson(json, PublicResponseEntity.class);
                        int responseCode = entity.code;
                        // Code 1 gives 42; the entity is stored only when both account and
                        // returned data are non-empty, otherwise any entity already stored is left
                        // unchanged.
                        if (1 == responseCode) {
                            msg.what = 42;
                            RetrievePasswordEntity retrieveEntity = new RetrievePasswordEntity();
                            retrieveEntity.mail = account;
                            retrieveEntity.code = entity.data;
                            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(retrieveEntity.code)) {
                                alcedoService.application.retrievePasswordEntity = retrieveEntity;
                            }
                        } else if (401 == responseCode) {
                            // 401 maps to -1 and other codes to 43, each with the server's msg
                            // text under "msg".
                            msg.what = -1;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", entity.msg);
                            msg.setData(bundle);
                        } else {
                            msg.what = 43;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", entity.msg);
                            msg.setData(bundle);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        msg.what = 41;
                    }
                } else {
                    msg.what = 40;
                }
            }
            this.activity.handler.sendMessage(msg);
        }
        // Closes the wait dialog even when the service is missing and no message was sent.
        this.activity.runOnUiThread(new RetrievePasswordGetCodeDismissRunnable(this.activity));
    }
}
