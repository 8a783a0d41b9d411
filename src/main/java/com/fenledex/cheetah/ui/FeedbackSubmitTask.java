/*
 * Runs on a worker thread to send the feedback text held by FeedbackActivity to the server and
 * report the result to the activity's handler as a Message whose what code depends on the outcome.
 * Without a stored access token it submits nothing: it runs autoRegister(0) when no user name is
 * saved, and otherwise reports code 20. With a token it posts the token and text as a form, parses
 * the reply and maps the server code to a message code. It then dismisses the wait dialog on the
 * UI thread, also when no service is available.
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
 * 意见反馈线程处理类
 */
public final class FeedbackSubmitTask implements Runnable {
    private final FeedbackActivity activity;

    public FeedbackSubmitTask(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With a null service no message is sent at all, but the dialog is still dismissed below,
        // so the activity only sees the dialog close.
        AlcedoService alcedoService = activity.application.alcedoService;
        if (alcedoService != null) {
            String feedback = activity.feedback;
            // This fresh Message is replaced by the one autoRegister returns on the auto-register
            // path.
            Message message = new Message();
            UserEntity userEntity = alcedoService.application.userEntity;
            if (userEntity == null || TextUtils.isEmpty(userEntity.accessToken)) {
                //未登录时，没有保存的账号则自动注册
                if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
                    // The feedback itself is not sent in this branch. The Message from
                    // autoRegister is forwarded as is when its what is 6, 1 or 3, and any other
                    // code becomes 83, the same code sent when the feedback request gets no
                    // response.
                    message = alcedoService.autoRegister(0);
                    int what = message.what;
                    if (6 != what && 1 != what && 3 != what) {
                        message.what = 83;
                    }
                } else {
                    // A user name is saved but there is no token, so code 20 is sent and no
                    // request is made.
                    message.what = 20;
                }
            } else {
                //拼接接口地址
                StringBuilder builder = new StringBuilder();
                builder.append(alcedoService.application.serverDomain);
                builder.append("?p=apido&c=1&t=other_fankui&lang=");
                SnippetUtil.appendLanguage(alcedoService.application, builder, "&v=");
                // The URL is the server domain plus the other_fankui query, then the language,
                // "&v=" and the version name; appendVersionName returns the finished string.
                String url = SnippetUtil.appendVersionName(alcedoService.context, builder);
                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken);
                formBuilder.add("content", feedback);
                String response = alcedoService.httpRequest(url, formBuilder);
                if (response != null) {
                    try {
                        // Parsing through JSONObject first makes a malformed reply throw
                        // JSONException, which gives code 82, before Gson reads it.
                        String json = new JSONObject(response).toString();
                        PublicResponseEntity entity = new Gson().fromJson(json, PublicResponseEntity.class);
                        // Code 1 gives 80 with no Bundle, code 401 gives -1, and any other code
                        // gives 81; the last two carry the server's msg under "msg".
                        int code = entity.code;
                        if (1 == code) {
                            message.what = 80;
                        } else if (401 == code) {
                            message.what = -1;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", entity.msg);
                            message.setData(bundle);
                        } else {
                            message.what = 81;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", entity.msg);
                            message.setData(bundle);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.what = 82;
                    }
                } else {
                    message.what = 83;
                }
            }
            activity.handler.sendMessage(message);
        }

        // The dialog is dismissed on the UI thread, and the isShowing check skips a dialog that is
        // already closed.
        activity.runOnUiThread(() -> {
            if (activity.waitDialog.isShowing()) {
                activity.waitDialog.dismiss();
            }
        });
    }
}
