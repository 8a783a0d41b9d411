/*
 * Submits the account's group change on a background thread and reports the outcome to
 * ChangeGroupActivity's handler. It makes the same login checks as ChangeGroupInfoRunnable:
 * auto-register when no "user_name" is saved, otherwise code 20. With a token it posts to the
 * submit endpoint and maps the reply to 76, -1, 77, 78 or 79. On 76 the stored change-group data
 * is replaced and refreshMyInfo is called before the handler gets the message.
 * ChangeGroupSubmitDismissRunnable then closes the wait dialog.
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

public final class ChangeGroupSubmitRunnable implements Runnable {
   public final ChangeGroupActivity activity;

   public ChangeGroupSubmitRunnable(ChangeGroupActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      AlcedoService alcedoService = activity.application.alcedoService;
      // A null service skips both the request and the message; only the dialog dismissal at the
      // end still happens.
      if (alcedoService != null) {
         Message message = new Message();
         UserEntity userEntity = alcedoService.application.userEntity;
         if (userEntity == null) {
            if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
               // Auto-registration keeps its own what only for 6, 1 or 3. Other results become 79,
               // the same code as an unanswered request, and no submit is sent in this run.
               message = alcedoService.autoRegister(0);
               int what = message.what;
               if (6 != what && 1 != what && 3 != what) {
                  message.what = 79;
               }
            } else {
               message.what = 20;
            }
         } else if (TextUtils.isEmpty(userEntity.accessToken)) {
            if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
               message = alcedoService.autoRegister(0);
               int what = message.what;
               if (6 != what && 1 != what && 3 != what) {
                  message.what = 79;
               }
            } else {
               message.what = 20;
            }
         } else {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(alcedoService.application.serverDomain);
            urlBuilder.append("?p=apido&c=1&t=user_vip_change_sumbit&lang=");
            SnippetUtil.appendLanguage(alcedoService.application, urlBuilder, "&v=");
            String url = SnippetUtil.appendVersionName(alcedoService.context, urlBuilder);
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken);
            String response = alcedoService.httpRequest(url, formBuilder);
            if (response != null) {
               try {
                  // Parsing into JSONObject first turns a reply that is not a JSON object into
                  // JSONException, reported as 78.
                  String json = (new JSONObject(response)).toString();
                  ChangeGroupResponseEntity groupResponse = (new Gson()).fromJson(json, ChangeGroupResponseEntity.class);
                  int code = groupResponse.code;
                  if (1 == code) {
                     // Unlike the info fetch, success also puts the server's msg in the bundle for
                     // the handler.
                     message.what = 76;
                     alcedoService.application.changeGroupEntity = groupResponse.changeGroupEntity;
                     Bundle bundle = new Bundle();
                     bundle.putString("msg", groupResponse.msg);
                     message.setData(bundle);
                  } else if (401 == code) {
                     message.what = -1;
                     Bundle bundle = new Bundle();
                     bundle.putString("msg", groupResponse.msg);
                     message.setData(bundle);
                  } else {
                     message.what = 77;
                     Bundle bundle = new Bundle();
                     bundle.putString("msg", groupResponse.msg);
                     message.setData(bundle);
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
                  message.what = 78;
               }
            } else {
               message.what = 79;
            }
         }

         // The refresh is started here on the worker thread, before the 76 message is sent, so it
         // follows only a successful submit.
         if (76 == message.what) {
            activity.application.alcedoService.refreshMyInfo();
         }

         activity.handler.sendMessage(message);
      }

      activity.runOnUiThread(new ChangeGroupSubmitDismissRunnable(activity));
   }
}
