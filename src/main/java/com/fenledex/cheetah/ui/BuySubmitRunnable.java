/*
 * Submits an order on a worker thread and, once the order exists, loads the pay channels. A user
 * with no user name gets auto-registration or code 20 instead of an order. One message carrying
 * the last step's code goes to the activity's handler, and the wait dialog is then closed on the
 * UI thread.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.fenledex.cheetah.entity.OrderResponseEntity;
import com.fenledex.cheetah.entity.PayTypeEntity;
import com.fenledex.cheetah.entity.PayTypeResponseEntity;
import com.fenledex.cheetah.entity.UserEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.util.SnippetUtil;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class BuySubmitRunnable implements Runnable {
   public final BuyListActivity activity;

   public BuySubmitRunnable(BuyListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      AlcedoService alcedoService = activity.application.alcedoService;
      if (alcedoService != null) {
         int buyId = activity.buyEntity.id;
         Message message = new Message();
         UserEntity userEntity = alcedoService.application.userEntity;
         // With no stored "user_name", autoRegister's message is kept when its code is 6, 1 or 3,
         // and any other code becomes 104. With a stored name the code is 20. No order is placed
         // on either path, and 101 cannot come out of it, so the pay-type step is skipped.
         if (userEntity == null) {
            if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
               message = alcedoService.autoRegister(0);
               int what = message.what;
               if (6 != what && 1 != what && 3 != what) {
                  message.what = 104;
               }
            } else {
               message.what = 20;
            }
         } else if (TextUtils.isEmpty(userEntity.userName)) {
            if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
               message = alcedoService.autoRegister(0);
               int what = message.what;
               if (6 != what && 1 != what && 3 != what) {
                  message.what = 104;
               }
            } else {
               message.what = 20;
            }
         } else {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(alcedoService.application.serverDomain);
            urlBuilder.append("?p=apido&c=1&t=buy_sumbit&lang=");
            SnippetUtil.appendLanguage(alcedoService.application, urlBuilder, "&v=");
            String url = SnippetUtil.appendVersionName(alcedoService.context, urlBuilder);
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("username", alcedoService.application.userEntity.userName);
            // bao carries the id of the chosen buy entity.
            formBuilder.add("bao", String.valueOf(buyId));
            String response = alcedoService.httpRequest(url, formBuilder);
            if (response != null) {
               try {
                  // Parsing with JSONObject first makes malformed text raise JSONException, which
                  // gives 103. Gson then maps the re-serialized text.
                  String json = (new JSONObject(response)).toString();
                  OrderResponseEntity orderResponse = (new Gson()).fromJson(json, OrderResponseEntity.class);
                  int code = orderResponse.code;
                  // Code 1 stores the new order and gives 101. 401 gives -1 and any other code
                  // gives 102, both with the server's Msg under "msg". A null reply gives 104.
                  if (1 == code) {
                     alcedoService.application.orderEntity = orderResponse.orderEntity;
                     message.what = 101;
                  } else if (401 == code) {
                     message.what = -1;
                     Bundle bundle = new Bundle();
                     bundle.putString("msg", orderResponse.msg);
                     message.setData(bundle);
                  } else {
                     message.what = 102;
                     Bundle bundle = new Bundle();
                     bundle.putString("msg", orderResponse.msg);
                     message.setData(bundle);
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
                  message.what = 103;
               }
            } else {
               message.what = 104;
            }
         }

         // order created: load the available pay types
         if (101 == message.what) {
            AlcedoService payService = activity.application.alcedoService;
            // A fresh Message replaces the 101 one, so the handler never sees 101 and gets the
            // pay-type result instead.
            message = new Message();
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(payService.application.serverDomain);
            urlBuilder.append("?p=apido&c=1&t=buy_paytypes&lang=");
            SnippetUtil.appendLanguage(payService.application, urlBuilder, "&v=");
            String url = SnippetUtil.appendVersionName(payService.context, urlBuilder);
            FormBody.Builder formBuilder = new FormBody.Builder();
            // userEntity is non-null here, because 101 only comes from the branch that required a
            // user with a name.
            formBuilder.add("accessToken", payService.application.userEntity.accessToken);
            String response = payService.httpRequest(url, formBuilder);
            if (response != null) {
               try {
                  String json = (new JSONObject(response)).toString();
                  PayTypeResponseEntity payTypeResponse = (new Gson()).fromJson(json, PayTypeResponseEntity.class);
                  int code = payTypeResponse.code;
                  if (1 == code) {
                     // Only the first channel is checked, so the list opens with a default choice.
                     // For example, three channels become true, false, false. An empty list checks
                     // nothing and still gives 109.
                     for(int i = 0; i < payTypeResponse.payTypeEntityList.size(); ++i) {
                        PayTypeEntity payType = payTypeResponse.payTypeEntityList.get(i);
                        if (i == 0) {
                           payType.isChecked = true;
                        } else {
                           payType.isChecked = false;
                        }
                     }

                     payService.application.payTypeEntityList = payTypeResponse.payTypeEntityList;
                     message.what = 109;
                  } else if (401 == code) {
                     message.what = -1;
                     Bundle bundle = new Bundle();
                     bundle.putString("msg", payTypeResponse.msg);
                     message.setData(bundle);
                  } else {
                     message.what = 110;
                     Bundle bundle = new Bundle();
                     bundle.putString("msg", payTypeResponse.msg);
                     message.setData(bundle);
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
                  message.what = 111;
               }
            } else {
               message.what = 112;
            }
         }

         // Exactly one message is sent per run while the service is present.
         activity.handler.sendMessage(message);
      }

      // Runs even when the service is null, so the wait dialog closes on every path.
      activity.runOnUiThread(new BuySubmitDismissRunnable(activity));
   }
}
