/*
 * Runs on a worker thread to submit the invitation code held by InvitationRewardActivity, posted
 * as "tgid" with the access token to the user_tg_sumbit endpoint. When there is no token, it
 * auto-registers if no user name is saved and otherwise reports code 20, and the code is not
 * submitted. Server code 1 gives message 89, and refreshMyInfo is called before that message is
 * queued. Every server reply passes its msg in a Bundle. The wait dialog is dismissed on the UI
 * thread even when the service is null.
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

/**
 * 邀请奖励提交线程处理类
 */
public final class InvitationRewardSubmitTask implements Runnable {
    private final InvitationRewardActivity activity;

    public InvitationRewardSubmitTask(InvitationRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlcedoService alcedoService = activity.application.alcedoService;
        if (alcedoService != null) {
            String invitationCode = activity.invitationCode;
            Message message = new Message();
            UserEntity userEntity = alcedoService.application.userEntity;
            // Both a null user and an empty token count as logged out.
            if (userEntity == null || TextUtils.isEmpty(userEntity.accessToken)) {
                //未登录时，没有保存的账号则自动注册
                if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
                    // autoRegister results with what 6, 1 or 3 pass through, and others become 92,
                    // the same code used when the request gets no response.
                    message = alcedoService.autoRegister(0);
                    int what = message.what;
                    if (6 != what && 1 != what && 3 != what) {
                        message.what = 92;
                    }
                } else {
                    // A saved user name without a token gives code 20 and no request.
                    message.what = 20;
                }
            } else {
                //拼接接口地址
                StringBuilder builder = new StringBuilder();
                builder.append(alcedoService.application.serverDomain);
                builder.append("?p=apido&c=1&t=user_tg_sumbit&lang=");
                SnippetUtil.appendLanguage(alcedoService.application, builder, "&v=");
                // The URL is built like the other tasks': the domain, the endpoint query, the
                // language, then "&v=" and the version name.
                String url = SnippetUtil.appendVersionName(alcedoService.context, builder);
                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken);
                formBuilder.add("tgid", invitationCode);
                String response = alcedoService.httpRequest(url, formBuilder);
                if (response != null) {
                    try {
                        // A reply that is not valid JSON throws JSONException here and yields 91.
                        String json = new JSONObject(response).toString();
                        PublicResponseEntity entity = new Gson().fromJson(json, PublicResponseEntity.class);
                        int code = entity.code;
                        // Code 1 gives 89, code 401 gives -1 and any other code gives 90. Unlike
                        // the feedback task, success also carries the server's msg.
                        if (1 == code) {
                            message.what = 89;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", entity.msg);
                            message.setData(bundle);
                        } else if (401 == code) {
                            message.what = -1;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", entity.msg);
                            message.setData(bundle);
                        } else {
                            message.what = 90;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", entity.msg);
                            message.setData(bundle);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.what = 91;
                    }
                } else {
                    message.what = 92;
                }
            }
            // Only a successful submit triggers the refresh, and it runs on this worker thread
            // before the handler gets the message.
            if (message.what == 89) {
                activity.application.alcedoService.refreshMyInfo();
            }
            activity.handler.sendMessage(message);
        }

        // This dismissal also runs when the service is null and no message was sent.
        activity.runOnUiThread(() -> {
            if (activity.waitDialog.isShowing()) {
                activity.waitDialog.dismiss();
            }
        });
    }
}
