/*
 * Changes the account's mail on a background thread by sending the access token, activity.mail and
 * activity.password to the change-mail endpoint. Unlike the group-change tasks there is no
 * auto-registration: a missing user or token gives code 20. The reply maps to 27, -1, 28, 26 or 25
 * for ChangeMailActivity's handler. ChangeMailDismissRunnable then closes the wait dialog.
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

public final class ChangeMailRunnable implements Runnable {
   public final ChangeMailActivity activity;

   public ChangeMailRunnable(ChangeMailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      AlcedoService alcedoService = activity.application.alcedoService;
      if (alcedoService != null) {
         // The mail and password are read from the activity once, so the same values go into the
         // request and, on success, into storage.
         String mail = activity.mail;
         String password = activity.password;
         Message message = new Message();
         UserEntity userEntity = alcedoService.application.userEntity;
         if (userEntity == null) {
            message.what = 20;
         } else if (TextUtils.isEmpty(userEntity.accessToken)) {
            message.what = 20;
         } else {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(alcedoService.application.serverDomain);
            urlBuilder.append("?p=apido&c=1&t=user_changemail&lang=");
            SnippetUtil.appendLanguage(alcedoService.application, urlBuilder, "&v=");
            String url = SnippetUtil.appendVersionName(alcedoService.context, urlBuilder);
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken);
            formBuilder.add("email", mail);
            formBuilder.add("pwd", password);
            String response = alcedoService.httpRequest(url, formBuilder);
            if (response != null) {
               try {
                  // A reply that is not a JSON object throws JSONException here and is reported as
                  // 26; no reply at all is reported as 25.
                  String json = (new JSONObject(response)).toString();
                  PublicResponseEntity publicResponse = (new Gson()).fromJson(json, PublicResponseEntity.class);
                  int code = publicResponse.code;
                  if (1 == code) {
                     message.what = 27;
                     Bundle bundle = new Bundle();
                     bundle.putString("msg", publicResponse.msg);
                     message.setData(bundle);
                     // On success the new mail replaces both the saved "user_name" and the
                     // in-memory user's email, keeping them in step with the server.
                     alcedoService.sharedPreferencesHelper.put("user_name", mail);
                     alcedoService.application.userEntity.email = mail;
                  } else if (401 == code) {
                     // A 401 goes out as -1 with the server's msg, rather than as the screen's
                     // failure code 28.
                     message.what = -1;
                     Bundle bundle = new Bundle();
                     bundle.putString("msg", publicResponse.msg);
                     message.setData(bundle);
                  } else {
                     message.what = 28;
                     Bundle bundle = new Bundle();
                     bundle.putString("msg", publicResponse.msg);
                     message.setData(bundle);
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
                  message.what = 26;
               }
            } else {
               message.what = 25;
            }
         }

         // Only a successful change triggers refreshMyInfo, which is called before the handler
         // gets the message.
         if (27 == message.what) {
            activity.application.alcedoService.refreshMyInfo();
         }

         activity.handler.sendMessage(message);
      }

      activity.runOnUiThread(new ChangeMailDismissRunnable(activity));
   }
}
