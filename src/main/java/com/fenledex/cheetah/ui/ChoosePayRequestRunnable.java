/*
 * Asks the selected payment channel to start payment for the current order and tells
 * ChoosePayActivity the result through its handler. run takes the PayTypeEntity the activity has
 * chosen and the order ID from shared application state, and posts both to the channel's pay URL.
 * On success it stores the returned payment details in the application as thirdPayEntity. Each
 * outcome becomes a Message what code, and the wait dialog is then dismissed on the UI thread.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.fenledex.cheetah.R;
import com.fenledex.cheetah.entity.PayTypeEntity;
import com.fenledex.cheetah.entity.ThirdPayResponseEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChoosePayRequestRunnable implements Runnable {
    public final ChoosePayActivity activity;

    public ChoosePayRequestRunnable(ChoosePayActivity activity2) {
        this.activity = activity2;
    }

    public final void run() {
        final ChoosePayActivity activity2 = this.activity;
        AlcedoService alcedoService = activity2.application.alcedoService;
        if (alcedoService != null) {
            PayTypeEntity payTypeEntity = activity2.payTypeEntity;
            Message message = new Message();
            // No channel and a channel with an empty payUrl both give 106 with the local "channel
            // empty" text, so no request is made.
            if (payTypeEntity == null) {
                message.what = 106;
                Bundle bd = new Bundle();
                bd.putString("msg", alcedoService.getString(R.string.tip_choose_account_channel_empty));
                message.setData(bd);
            } else if (TextUtils.isEmpty(payTypeEntity.payUrl)) {
                message.what = 106;
                Bundle bd2 = new Bundle();
                bd2.putString("msg", alcedoService.getString(R.string.tip_choose_account_channel_empty));
                message.setData(bd2);
            } else {
                String thirdPayUrl = payTypeEntity.payUrl;
                // relative pay URLs are resolved against the part of the server domain before "client.php"
                if (!thirdPayUrl.startsWith("http")) {
                    String domain = alcedoService.application.serverDomain;
                    // startsWith("http") also matches "https" URLs, which are used unchanged.
                    // Otherwise the server domain must contain "client.php", or indexOf returns -1
                    // and substring throws; a domain of x/api/client.php with a payUrl of
                    // pay/go.php gives x/api/pay/go.php.
                    thirdPayUrl = domain.substring(0, domain.indexOf("client.php")) + thirdPayUrl;
                }
                FormBody.Builder postParameters = new FormBody.Builder();
                // orderEntity must already be set in the application; the pay type is sent as its
                // decimal string.
                postParameters.add("orderid", alcedoService.application.orderEntity.orderID);
                postParameters.add("paytype", String.valueOf(payTypeEntity.payType));
                String content = alcedoService.httpRequest(thirdPayUrl, postParameters);
                if (content != null) {
                    try {
                        // A body that is not valid JSON ends as 107, and a null body as 108.
                        String content2 = new JSONObject(content).toString();
                        Gson gson = new Gson();
                        ThirdPayResponseEntity response = gson.fromJson(content2, ThirdPayResponseEntity.class);
                        // Only code 1 stores thirdPayEntity, giving 105 with no bundle; 401 gives
                        // -1 and other codes give 106, both carrying the server's msg.
                        if (1 == response.code) {
                            alcedoService.application.thirdPayEntity = response.thirdPayEntity;
                            message.what = 105;
                        } else if (401 == response.code) {
                            message.what = -1;
                            Bundle myBundle = new Bundle();
                            myBundle.putString("msg", response.msg);
                            message.setData(myBundle);
                        } else {
                            message.what = 106;
                            Bundle myBundle2 = new Bundle();
                            myBundle2.putString("msg", response.msg);
                            message.setData(myBundle2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.what = 107;
                    }
                } else {
                    message.what = 108;
                }
            }
            activity2.handler.sendMessage(message);
        }
        activity2.runOnUiThread(new Runnable() {

            public void run() {
                if (activity2.waitDialog.isShowing()) {
                    activity2.waitDialog.dismiss();
                }
            }
        });
    }
}
