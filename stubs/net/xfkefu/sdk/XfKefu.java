/*
 * Stand-in for the xfkefu customer-service chat SDK: keeps the service address and the signed-in
 * user, has no chat server (the unread count is always 0) and opens no chat screen.
 */
package net.xfkefu.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import net.xfkefu.sdk.a.XfToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XfKefu {
    private static volatile String apiUrl;
    private static volatile String appKey;
    private static volatile String userId;
    private static volatile String userName;
    private static final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    private XfKefu() {
    }

    public static void init(String url, String key) {
        apiUrl = url;
        appKey = key;
    }

    public static void login(Context context, String id, String name) {
        userId = id;
        userName = name;
        notifyListeners();
    }

    public static void logout(Context context) {
        userId = null;
        userName = null;
        notifyListeners();
    }

    public static void startActivity(Activity activity) {
        if (TextUtils.isEmpty(apiUrl) || TextUtils.isEmpty(appKey)) {
            XfToast.show(activity, "客服未初始化");
        } else if (TextUtils.isEmpty(userId)) {
            XfToast.show(activity, "客服未登录");
        } else {
            XfToast.show(activity, "客服暂不可用：" + userName);
        }
    }

    public static void addMessageListener(MessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public static int getUnreadMsgNum() {
        return 0;
    }

    private static void notifyListeners() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (MessageListener listener : listeners) {
                    listener.onNewMessage(getUnreadMsgNum());
                }
            }
        });
    }
}
