/*
 * Submits a password reset on a worker thread. It needs the retrieve-password entity on the
 * application, whose mail and code SendResetCodeRunnable stored earlier, then posts a form with
 * the new password and verification code and maps the server's reply to a message code for the
 * activity's handler. On success the entity is cleared, so another submit without a new send step
 * reports 44. The wait dialog is closed on the UI thread whether or not the service exists.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Message;

import com.fenledex.cheetah.entity.PublicResponseEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.util.SnippetUtil;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

final class ResetPasswordRunnable implements Runnable {
    private RetrievePasswordActivity activity;

    ResetPasswordRunnable(RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 重设密码
        AlcedoService alcedoService = this.activity.application.alcedoService;
        if (null != alcedoService) {
            String newPassword = this.activity.newPassword;
            String code = this.activity.code;
            Message msg = new Message();
            // With no stored entity there is no mail or auth code to send, so no request is made
            // and 44 is reported, the same code as a null response.
            if (null == alcedoService.application.retrievePasswordEntity) {
                msg.what = 44;
            } else {
                // 拼接请求地址
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(alcedoService.application.serverDomain);
                urlBuilder.append("?p=apido&c=1&t=user_resetpwd_email_sumbit&lang=");
                SnippetUtil.appendLanguage(alcedoService.application, urlBuilder, "&v=");
                String url = SnippetUtil.appendVersionName(alcedoService.context, urlBuilder);
                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("email", alcedoService.application.retrievePasswordEntity.mail);
                formBuilder.add("newpwd", newPassword);
                formBuilder.add("verify", code);
                // authcode is the code the server returned when the reset mail was sent, while
                // verify is the activity's code field.
                formBuilder.add("authcode", alcedoService.application.retrievePasswordEntity.code);
                String response = alcedoService.httpRequest(url, formBuilder);
                if (null != response) {
                    try {
                        // Parsing into a JSONObject first makes a reply that is not a JSON object
                        // throw JSONException, which is reported as 45.
                        String json = new JSONObject(response).toString();
                        PublicResponseEntity entity = new Gson().fromJson(json, PublicResponseEntity.class);
                        int responseCode = entity.code;
                        // Server code 1 gives 46 and clears the stored entity, 401 gives -1 and
                        // any other code 47; each of the three carries the server's msg text under
                        // "msg".
                        if (1 == responseCode) {
                            msg.what = 46;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", entity.msg);
                            msg.setData(bundle);
                            alcedoService.application.retrievePasswordEntity = null;
                        } else if (401 == responseCode) {
                            msg.what = -1;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", entity.msg);
                            msg.setData(bundle);
                        } else {
                            msg.what = 47;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", entity.msg);
                            msg.setData(bundle);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        msg.what = 45;
                    }
                } else {
                    msg.what = 44;
                }
            }
            // Only sent when the service exists; otherwise the handler receives nothing.
            this.activity.handler.sendMessage(msg);
        }
        this.activity.runOnUiThread(new RetrievePasswordDismissRunnable(this.activity));
    }
}
