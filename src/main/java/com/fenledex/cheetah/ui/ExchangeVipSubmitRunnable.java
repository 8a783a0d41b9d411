/*
 * Submits the exchange code saved by the check step to the user_exchangevip endpoint with sumbit
 * set to 1, and reports the result to ExchangeVipSubmitActivity through its handler. The code
 * comes from the exchangeVipEntity that ExchangeVipRunnable placed in the application, so that
 * step must have succeeded first. Token handling matches the check step, including automatic
 * registration when no user name is stored. After the outcome is known it refreshes the user's
 * info, sends the message, and then dismisses the wait dialog on the UI thread.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.fenledex.cheetah.entity.ExchangeVipResponseEntity;
import com.fenledex.cheetah.entity.UserEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.util.SnippetUtil;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExchangeVipSubmitRunnable implements Runnable {
    public final ExchangeVipSubmitActivity activity;

    public ExchangeVipSubmitRunnable(ExchangeVipSubmitActivity activity2) {
        this.activity = activity2;
    }

    public final void run() {
        final ExchangeVipSubmitActivity activity2 = this.activity;
        AlcedoService alcedoService = activity2.application.alcedoService;
        if (alcedoService != null) {
            // exchangeVipEntity is set only when the check step succeeds; if it is null, this line
            // throws before any request is made.
            String exchangeCode = activity2.application.exchangeVipEntity.exchangeCode;
            Message message = new Message();
            UserEntity userEntity = alcedoService.application.userEntity;
            // The missing-user branch mirrors the check step but uses 100 as its failure code: the
            // result of autoRegister(0) is kept only for 6, 1 or 3; a stored user_name gives 20.
            if (userEntity == null) {
                if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
                    message = alcedoService.autoRegister(0);
                    if (6 != message.what && 1 != message.what && 3 != message.what) {
                        message.what = 100;
                    }
                } else {
                    message.what = 20;
                }
            } else if (!TextUtils.isEmpty(userEntity.accessToken)) {
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(alcedoService.application.serverDomain);
                urlBuilder.append("?p=apido&c=1&t=user_exchangevip&lang=");
                SnippetUtil.appendLanguage(alcedoService.application, urlBuilder, "&v=");
                String requestURL = SnippetUtil.appendVersionName(alcedoService.context, urlBuilder);
                FormBody.Builder postParameters = new FormBody.Builder();
                postParameters.add("accessToken", alcedoService.application.userEntity.accessToken);
                postParameters.add("cardnumber", exchangeCode);
                postParameters.add("sumbit", "1");
                String content = alcedoService.httpRequest(requestURL, postParameters);
                if (content != null) {
                    try {
                        // A body that is not valid JSON gives 99, and a null body gives 100.
                        String content2 = new JSONObject(content).toString();
                        Gson gson = new Gson();
                        ExchangeVipResponseEntity response = gson.fromJson(content2, ExchangeVipResponseEntity.class);
                        // Code 1 gives 97 with no bundle; 401 gives -1 and any other code gives
                        // 98, both with the server's msg.
                        if (1 == response.code) {
                            message.what = 97;
                        } else if (401 == response.code) {
                            message.what = -1;
                            Bundle myBundle = new Bundle();
                            myBundle.putString("msg", response.msg);
                            message.setData(myBundle);
                        } else {
                            message.what = 98;
                            Bundle myBundle2 = new Bundle();
                            myBundle2.putString("msg", response.msg);
                            message.setData(myBundle2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.what = 99;
                    }
                } else {
                    message.what = 100;
                }
            } else if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
                message = alcedoService.autoRegister(0);
                if (6 != message.what && 1 != message.what && 3 != message.what) {
                    message.what = 100;
                }
            } else {
                message.what = 20;
            }
            // The refresh runs for every outcome, failures included, and completes before the
            // handler receives the message.
            activity2.application.alcedoService.refreshMyInfo();
            activity2.handler.sendMessage(message);
        }
        // Dismissal is posted to the UI thread because the dialog belongs to it, and it happens
        // even when the service was missing.
        activity2.runOnUiThread(new Runnable() {
            public void run() {
                if (activity2.waitDialog.isShowing()) {
                    activity2.waitDialog.dismiss();
                }
            }
        });
    }
}
