/*
 * Loads the user's buy orders filtered by the fragment's status value and reports the outcome to
 * the fragment handler as a Message code. Login handling matches the message loaders: with no user
 * or an empty token it auto-registers when no user name is stored, and otherwise reports 20. On
 * code 1 a non-null order list is stored on the application and attached as message.obj; a null
 * list still reports success 113 with obj left null. The refresh indicator is stopped by a post to
 * the fragment's SwipeRefreshLayout, which runs it on the UI thread.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.fenledex.cheetah.entity.OrderDetailEntity;
import com.fenledex.cheetah.entity.OrderDetailResponseEntity;
import com.fenledex.cheetah.entity.UserEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.util.SnippetUtil;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderListLoadRunnable implements Runnable {
    public final OrderListFragment fragment;

    public OrderListLoadRunnable(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AlcedoService alcedoService = fragment.application.alcedoService;
        if (alcedoService != null) {
            // Status is read once and sent as the status form field, so a status of 2 is posted as
            // "2".
            int status = fragment.status;
            Message message = new Message();
            UserEntity userEntity = alcedoService.application.userEntity;
            // Without a logged-in user: auto-register if no account is stored yet, else ask for login
            if (userEntity == null) {
                if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
                    message = alcedoService.autoRegister(0);
                    int what = message.what;
                    // Only what 6, 1 or 3 from autoRegister pass through; any other result, say 4,
                    // becomes 116, the code also used when no response arrives.
                    if (6 != what && 1 != what && 3 != what) {
                        message.what = 116;
                    }
                } else {
                    message.what = 20;
                }
            } else if (TextUtils.isEmpty(userEntity.accessToken)) {
                if (alcedoService.sharedPreferencesHelper.getSharedPreference("user_name", null) == null) {
                    message = alcedoService.autoRegister(0);
                    int what = message.what;
                    if (6 != what && 1 != what && 3 != what) {
                        message.what = 116;
                    }
                } else {
                    message.what = 20;
                }
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(alcedoService.application.serverDomain);
                builder.append("?p=apido&c=1&t=buy_order_list&lang=");
                SnippetUtil.appendLanguage(alcedoService.application, builder, "&v=");
                String url = SnippetUtil.appendVersionName(alcedoService.context, builder);
                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken);
                formBuilder.add("status", String.valueOf(status));
                String response = alcedoService.httpRequest(url, formBuilder);
                if (response != null) {
                    try {
                        // A reply that is not a JSON object throws JSONException here and is
                        // reported as 115 before Gson is reached.
                        String json = new JSONObject(response).toString();
                        OrderDetailResponseEntity entity = new Gson().fromJson(json, OrderDetailResponseEntity.class);
                        int code = entity.code;
                        if (1 == code) {
                            List<OrderDetailEntity> orderDetailEntityList = entity.orderDetailEntityList;
                            // A null list keeps the application's previous list instead of
                            // clearing it.
                            if (orderDetailEntityList != null) {
                                alcedoService.application.orderDetailEntityList = orderDetailEntityList;
                                message.obj = orderDetailEntityList;
                            }
                            message.what = 113;
                        } else if (401 == code) {
                            message.what = -1;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", entity.msg);
                            message.setData(bundle);
                        } else {
                            message.what = 114;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", entity.msg);
                            message.setData(bundle);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.what = 115;
                    }
                } else {
                    message.what = 116;
                }
            }
            fragment.handler.sendMessage(message);
        }
        // Posted even when the service is unbound, so the spinner stops in every case.
        fragment.swipeRefreshLayout.post(new OrderListStopRefreshRunnable(fragment));
    }
}
