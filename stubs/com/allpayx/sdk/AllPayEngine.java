/*
 * Stand-in for the AllPay payment SDK: takes no payment and always answers unpaid, delivering
 * onActivityResult(100, 200, {"pay_result": {"state": "cancel", ...}}) to the calling activity on
 * the main looper.
 */
package com.allpayx.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AllPayEngine {
    public static final int REQUEST_CODE = 100;
    public static final int RESULT_CODE = 200;

    private AllPayEngine() {
    }

    /**
     * payData and showResult are ignored: no payment screen opens, and the result is posted
     * straight to the activity's onActivityResult rather than coming back from a started activity.
     */
    public static void pay(final Activity activity, String payData, boolean showResult) {
        final Intent data = new Intent();
        data.putExtra("pay_result", cancelResult());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    deliver(activity, data);
                }
            }
        });
    }

    private static String cancelResult() {
        JSONObject result = new JSONObject();
        try {
            result.put("state", "cancel");
            result.put("errorDetail", "payment cancelled");
            result.put("orderNum", "");
            result.put("paymentSchema", "");
        } catch (JSONException ignored) {
        }
        return result.toString();
    }

    private static void deliver(Activity activity, Intent data) {
        for (Class<?> type = activity.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(activity, REQUEST_CODE, RESULT_CODE, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                Log.e("AllPayEngine", "result delivery failed", e);
                return;
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
