/*
 * Sends the exchange code typed into ExchangeVipActivity to the user_exchangevip endpoint with
 * sumbit set to 0, and reports the result through the activity's handler. On success it stores the
 * returned exchangeVipEntity in the application; ExchangeVipSubmitRunnable later reads its
 * exchange code from there. When there is no usable token, it may register automatically instead
 * of calling the server. The wait dialog is dismissed on the UI thread at the end.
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

public final class ExchangeVipRunnable implements Runnable {
    public final ExchangeVipActivity activity;

    public ExchangeVipRunnable(ExchangeVipActivity activity2) {
        this.activity = activity2;
    }

    public final void run() {
        final ExchangeVipActivity activity2 = this.activity;
        AlcedoService alcedoService = activity2.application.alcedoService;
        if (alcedoService != null) {
            String exchangeCode = activity2.exchangeCode;
            Message message = new Message();
            UserEntity userEntity = alcedoService.application.userEntity;
            // With no user and no stored user_name, the message from autoRegister(0) is kept if
            // its what is 6, 1 or 3 and otherwise becomes 96; with a stored name the result is 20.
            if (userEntity == null) {
                if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
                    message = alcedoService.autoRegister(0);
                    if (6 != message.what && 1 != message.what && 3 != message.what) {
                        message.what = 96;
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
                // The submit step posts to the same URL with sumbit set to 1; only this field
                // tells the two requests apart.
                postParameters.add("sumbit", "0");
                String content = alcedoService.httpRequest(requestURL, postParameters);
                if (content != null) {
                    try {
                        // Parsing through JSONObject first sends a malformed body to 95; a null
                        // body gives 96.
                        String content2 = new JSONObject(content).toString();
                        Gson gson = new Gson();
                        ExchangeVipResponseEntity response = gson.fromJson(content2, ExchangeVipResponseEntity.class);
                        // On code 1 the response's exchangeVipEntity replaces the application's
                        // copy, and no bundle is attached; 401 gives -1 and other codes give 94,
                        // both carrying the server's msg.
                        if (1 == response.code) {
                            message.what = 93;
                            alcedoService.application.exchangeVipEntity = response.exchangeVipEntity;
                        } else if (401 == response.code) {
                            message.what = -1;
                            Bundle myBundle = new Bundle();
                            myBundle.putString("msg", response.msg);
                            message.setData(myBundle);
                        } else {
                            message.what = 94;
                            Bundle myBundle2 = new Bundle();
                            myBundle2.putString("msg", response.msg);
                            message.setData(myBundle2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.what = 95;
                    }
                } else {
                    message.what = 96;
                }
            } else if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
                message = alcedoService.autoRegister(0);
                if (6 != message.what && 1 != message.what && 3 != message.what) {
                    message.what = 96;
                }
            } else {
                message.what = 20;
            }
            activity2.handler.sendMessage(message);
        }
        // The dialog is dismissed on the UI thread even when the service was missing and nothing
        // was sent.
        activity2.runOnUiThread(new Runnable() {

            public void run() {
                if (activity2.waitDialog.isShowing()) {
                    activity2.waitDialog.dismiss();
                }
            }
        });
    }
}
