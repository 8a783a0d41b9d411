/*
 * Fetches one message by the activity's message id and reports the outcome to the activity handler
 * as a Message whose what field holds a result code. Without a usable login, it auto-registers
 * when no user name is stored and otherwise reports 20. With an access token, it posts the token
 * and id to the msg_show endpoint and maps the JSON reply with Gson. On success, the parsed
 * message is stored on the application before the handler is told. The wait dialog is closed on
 * the UI thread afterwards, even when the service is not bound.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.fenledex.cheetah.entity.MessageDetailResponeEntity;
import com.fenledex.cheetah.entity.UserEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.util.SnippetUtil;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageDetailLoadRunnable implements Runnable {
    public final MessageDetailActivity activity;

    public MessageDetailLoadRunnable(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AlcedoService alcedoService = activity.application.alcedoService;
        if (alcedoService != null) {
            int messageID = activity.messageID;
            Message message = new Message();
            UserEntity userEntity = alcedoService.application.userEntity;
            // Without a logged-in user: auto-register if no account is stored yet, else ask for login
            if (userEntity == null) {
                if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
                    message = alcedoService.autoRegister(0);
                    int what = message.what;
                    // autoRegister's own result passes through only for what 6, 1 or 3; any other
                    // value, say 5, becomes 71, the same code used when no response arrives.
                    if (6 != what && 1 != what && 3 != what) {
                        message.what = 71;
                    }
                } else {
                    message.what = 20;
                }
            } else if (TextUtils.isEmpty(userEntity.accessToken)) {
                if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
                    message = alcedoService.autoRegister(0);
                    int what = message.what;
                    if (6 != what && 1 != what && 3 != what) {
                        message.what = 71;
                    }
                } else {
                    message.what = 20;
                }
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(alcedoService.application.serverDomain);
                builder.append("?p=apido&c=1&t=msg_show&lang=");
                SnippetUtil.appendLanguage(alcedoService.application, builder, "&v=");
                String url = SnippetUtil.appendVersionName(alcedoService.context, builder);
                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken);
                formBuilder.add("id", String.valueOf(messageID));
                String response = alcedoService.httpRequest(url, formBuilder);
                if (response != null) {
                    try {
                        // Parsing with JSONObject first means a body that is not a JSON object
                        // throws JSONException and is reported as 70 before Gson sees it.
                        String json = new JSONObject(response).toString();
                        MessageDetailResponeEntity entity = new Gson().fromJson(json, MessageDetailResponeEntity.class);
                        int code = entity.code;
                        // Code 1 stores the message on the application. A 401 sends what -1 and
                        // any other code sends 69; both carry the server's msg text in the data
                        // bundle under "msg".
                        if (1 == code) {
                            message.what = 68;
                            alcedoService.application.messageEntity = entity.messageEntity;
                        } else if (401 == code) {
                            message.what = -1;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", entity.msg);
                            message.setData(bundle);
                        } else {
                            message.what = 69;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", entity.msg);
                            message.setData(bundle);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.what = 70;
                    }
                } else {
                    // No response body reports 71.
                    message.what = 71;
                }
            }
            activity.handler.sendMessage(message);
        }
        // Runs whether or not the service was bound, so the dialog is closed even with no service.
        activity.runOnUiThread(new MessageDetailDismissRunnable(activity));
    }
}
