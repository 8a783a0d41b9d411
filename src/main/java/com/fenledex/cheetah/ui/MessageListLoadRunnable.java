/*
 * Loads the logged-in user's message list from the msg_list endpoint and reports the outcome to
 * the activity handler as a Message code. The login checks mirror the message detail load: no user
 * or an empty token leads to auto-registration when no user name is stored, and otherwise to code
 * 20. A successful list is stored on the application and a refresh broadcast is sent before the
 * handler is told. Afterwards the activity's refresh indicator is stopped on the UI thread,
 * whether or not the service is bound.
 */
package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.fenledex.cheetah.entity.MessageResponseEntity;
import com.fenledex.cheetah.entity.UserEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.util.SnippetUtil;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageListLoadRunnable implements Runnable {
    public final MessageListActivity activity;

    public MessageListLoadRunnable(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AlcedoService alcedoService = activity.application.alcedoService;
        if (alcedoService != null) {
            Message message = new Message();
            UserEntity userEntity = alcedoService.application.userEntity;
            // Without a logged-in user: auto-register if no account is stored yet, else ask for login
            if (userEntity == null) {
                if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
                    message = alcedoService.autoRegister(0);
                    int what = message.what;
                    // Results 6, 1 and 3 from autoRegister are passed on as they are; anything
                    // else, for example 2, is reported as 67, the same as a missing response.
                    if (6 != what && 1 != what && 3 != what) {
                        message.what = 67;
                    }
                } else {
                    message.what = 20;
                }
            } else if (TextUtils.isEmpty(userEntity.accessToken)) {
                if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
                    message = alcedoService.autoRegister(0);
                    int what = message.what;
                    if (6 != what && 1 != what && 3 != what) {
                        message.what = 67;
                    }
                } else {
                    message.what = 20;
                }
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(alcedoService.application.serverDomain);
                builder.append("?p=apido&c=1&t=msg_list&lang=");
                SnippetUtil.appendLanguage(alcedoService.application, builder, "&v=");
                String url = SnippetUtil.appendVersionName(alcedoService.context, builder);
                FormBody.Builder formBuilder = new FormBody.Builder();
                // Only the access token is posted as form data.
                formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken);
                String response = alcedoService.httpRequest(url, formBuilder);
                if (response != null) {
                    try {
                        // A body that is not a JSON object throws JSONException here and yields 66
                        // instead of reaching Gson.
                        String json = new JSONObject(response).toString();
                        MessageResponseEntity entity = new Gson().fromJson(json, MessageResponseEntity.class);
                        int code = entity.code;
                        if (1 == code) {
                            message.what = 64;
                            alcedoService.application.messageEntityList = entity.messageEntityList;
                        } else if (401 == code) {
                            message.what = -1;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", entity.msg);
                            message.setData(bundle);
                        } else {
                            message.what = 65;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", entity.msg);
                            message.setData(bundle);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.what = 66;
                    }
                } else {
                    message.what = 67;
                }
            }
            // The broadcast goes out only on success, after the new list is already stored on the
            // application.
            if (64 == message.what) {
                Intent intent = new Intent();
                intent.setAction("com.flybird.alcedo.action.message.refresh");
                alcedoService.sendBroadcast(intent);
            }
            activity.handler.sendMessage(message);
        }
        // Stops the refresh spinner even if the service was not bound, so the gesture does not
        // stay stuck.
        activity.runOnUiThread(new MessageListStopRefreshRunnable(activity));
    }
}
