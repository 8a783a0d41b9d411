/*
 * Loads the buy list on a worker thread and posts BuyListStopRefreshRunnable to the UI thread at
 * the end of every run. The buy_list reply is flattened into one list: a header row for each
 * group, followed by a row for each price that parses. An empty header row and a footer row are
 * appended last. The list is stored on the application and a result code goes to the activity's
 * handler.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Message;


import com.fenledex.cheetah.entity.BuyEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.util.AppUtil;
import com.fenledex.cheetah.util.SnippetUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BuyListLoadRunnable implements Runnable {
   public final BuyListActivity activity;

   public BuyListLoadRunnable(BuyListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      AlcedoService alcedoService = activity.application.alcedoService;
      if (alcedoService != null) {
         Message message = new Message();
         ArrayList<BuyEntity> buyEntityList = new ArrayList<>();
         StringBuilder urlBuilder = new StringBuilder();
         urlBuilder.append(alcedoService.application.serverDomain);
         urlBuilder.append("?p=apido&c=1&t=buy_list&lang=");
         SnippetUtil.appendLanguage(alcedoService.application, urlBuilder, "&v=");
         // The URL is serverDomain, the query, the language from SnippetUtil and then "&v=" plus
         // the version name. A null form means a request with no body, and a null reply ends in
         // code 59.
         String response = alcedoService.httpRequest(urlBuilder.append(AppUtil.getVersionName(alcedoService.context)).toString(), null);
         if (response != null) {
            try {
               JSONObject json = new JSONObject(response);
               int code = json.getInt("Code");
               // Code 1 with Data gives 56. Code 1 without Data gives 57, as does any code other
               // than 1 and 401.
               if (1 == code) {
                  if (json.has("Data")) {
                     JSONArray groups = json.getJSONArray("Data");

                     for(int i = 0; i < groups.length(); ++i) {
                        // A group missing name, groupid or prices throws JSONException, which
                        // gives 58. Rows already added stay in the list, and the two closing rows
                        // are still appended.
                        String groupName = groups.getJSONObject(i).getString("name");
                        int groupId = groups.getJSONObject(i).getInt("groupid");
                        // group header row
                        BuyEntity header = new BuyEntity();
                        header.typeForList = 0;
                        header.titleForList = groupName;
                        header.groupID = groupId;
                        buyEntityList.add(header);
                        JSONObject prices = groups.getJSONObject(i).getJSONObject("prices");
                        Iterator<String> keys = prices.keys();

                        while(keys.hasNext()) {
                           String key = keys.next();
                           // A price that AppUtil cannot parse is skipped. A key that is not an
                           // integer is printed and skipped. For example, the key "3" yields a row
                           // with id 3 and typeForList 1.
                           BuyEntity price = AppUtil.parseBuyEntity(prices.get(key).toString());
                           if (price != null) {
                              try {
                                 price.id = Integer.parseInt(key);
                                 price.typeForList = 1;
                                 buyEntityList.add(price);
                              } catch (NumberFormatException e) {
                                 e.printStackTrace();
                              }
                           }
                        }
                     }

                     message.what = 56;
                  } else {
                     message.what = 57;
                  }
               } else if (401 == code) {
                  // On 401 the server's Msg travels in the bundle under "msg" with code -1.
                  message.what = -1;
                  Bundle bundle = new Bundle();
                  bundle.putString("msg", json.getString("Msg"));
                  message.setData(bundle);
               } else {
                  message.what = 57;
               }
            } catch (JSONException e) {
               e.printStackTrace();
               message.what = 58;
            }
         } else {
            message.what = 59;
         }

         // trailing empty header row and footer row
         BuyEntity entity = new BuyEntity();
         entity.typeForList = 0;
         entity.titleForList = "";
         entity.groupID = 0;
         // The two closing rows are added on every path. A failed load therefore leaves a two-row
         // list, and one group with two prices gives 1 + 2 + 2 = 5 rows.
         buyEntityList.add(entity);
         entity = new BuyEntity();
         entity.typeForList = 2;
         buyEntityList.add(entity);
         // The list is stored before the message is sent, so the handler finds this load's rows.
         alcedoService.application.buyEntityList = buyEntityList;
         activity.handler.sendMessage(message);
      }

      // Runs even when the service is null and no message was sent, so the refresh spinner always
      // stops.
      activity.runOnUiThread(new BuyListStopRefreshRunnable(activity));
   }
}
