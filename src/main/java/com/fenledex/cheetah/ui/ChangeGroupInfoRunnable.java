/*
 * Fetches the account's group-change info on a background thread and reports the outcome to
 * ChangeGroupActivity's handler as a Message. Without a user or access token, it auto-registers
 * when no "user_name" is saved and otherwise reports code 20. With a token, it posts that token to
 * the change-info endpoint and maps the reply to 72, -1, 73, 74 or 75. On 72 the data is stored in
 * application.changeGroupEntity. ChangeGroupInfoDismissRunnable then closes the wait dialog on the
 * UI thread.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.fenledex.cheetah.entity.ChangeGroupResponseEntity;
import com.fenledex.cheetah.entity.UserEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.util.SnippetUtil;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChangeGroupInfoRunnable implements Runnable {
   public final ChangeGroupActivity activity;

   public ChangeGroupInfoRunnable(ChangeGroupActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // When the service is null no message is sent at all, but the dialog is still dismissed at
      // the end.
      AlcedoService alcedoService = activity.application.alcedoService;
      if (alcedoService != null) {
         Message message = new Message();
         UserEntity userEntity = alcedoService.application.userEntity;
         if (userEntity == null) {
            if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
               // An auto-registration result reaches the handler unchanged only when its what is
               // 6, 1 or 3; any other result becomes the generic 75. The info request itself is
               // not made in this run.
               message = alcedoService.autoRegister(0);
               int what = message.what;
               if (6 != what && 1 != what && 3 != what) {
                  message.what = 75;
               }
            } else {
               message.what = 20;
            }
         } else if (TextUtils.isEmpty(userEntity.accessToken)) {
            if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
               message = alcedoService.autoRegister(0);
               int what = message.what;
               if (6 != what && 1 != what && 3 != what) {
                  message.what = 75;
               }
            } else {
               message.what = 20;
            }
         } else {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(alcedoService.application.serverDomain);
            urlBuilder.append("?p=apido&c=1&t=user_vip_change_info&lang=");
            SnippetUtil.appendLanguage(alcedoService.application, urlBuilder, "&v=");
            String url = SnippetUtil.appendVersionName(alcedoService.context, urlBuilder);
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken);
            String response = alcedoService.httpRequest(url, formBuilder);
            if (response != null) {
               try {
                  // Parsing through JSONObject first makes a reply that is not a JSON object throw
                  // JSONException, reported as 74, before Gson maps it.
                  String json = (new JSONObject(response)).toString();
                  ChangeGroupResponseEntity groupResponse = (new Gson()).fromJson(json, ChangeGroupResponseEntity.class);
                  int code = groupResponse.code;
                  if (1 == code) {
                     message.what = 72;
                     // Success carries no bundle; the data reaches the screen through the
                     // application object instead.
                     alcedoService.application.changeGroupEntity = groupResponse.changeGroupEntity;
                  } else if (401 == code) {
                     // A 401 is reported as -1 with the server's msg, kept apart from the screen's
                     // own failure code 73.
                     message.what = -1;
                     Bundle bundle = new Bundle();
                     bundle.putString("msg", groupResponse.msg);
                     message.setData(bundle);
                  } else {
                     message.what = 73;
                     Bundle bundle = new Bundle();
                     bundle.putString("msg", groupResponse.msg);
                     message.setData(bundle);
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
                  message.what = 74;
               }
            } else {
               message.what = 75;
            }
         }

         activity.handler.sendMessage(message);
      }

      activity.runOnUiThread(new ChangeGroupInfoDismissRunnable(activity));
   }
}
