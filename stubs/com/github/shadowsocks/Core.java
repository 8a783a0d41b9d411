/*
 * Stand-in for shadowsocks-android's Core: a VPN device that keeps no tunnel but walks the
 * service states (Idle, Connecting, Connected, Stopping, Stopped) for the profile chosen in
 * DataStore, reporting each state on the main looper to the bound ShadowsocksConnections.
 */
package com.github.shadowsocks;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.ProfileManager;
import com.github.shadowsocks.preference.DataStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.reflect.KClass;

public final class Core {
    public static final Core INSTANCE = new Core();

    public static Application app;
    public static Context deviceStorage;

    private static final Map<ShadowsocksConnection.Callback, Handler> callbacks = new LinkedHashMap<>();
    private static volatile BaseService.State state = BaseService.State.Idle;
    private static String profileName;

    private Core() {
    }

    public static void init(Application application, KClass<?> configureClass) {
        app = application;
        deviceStorage = application;
        synchronized (callbacks) {
            callbacks.clear();
        }
        state = BaseService.State.Idle;
        profileName = null;
        updateNotificationChannels();
    }

    public static void updateNotificationChannels() {
        if (app == null || Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(new NotificationChannel("service-vpn", "VPN Service",
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * Unlike shadowsocks-android, which starts its background service here, this only posts state
     * changes on the main looper and tunnels no traffic. The states go Connecting, then Connected,
     * or Stopping and then Stopped with check's message when the chosen profile is missing or has
     * an empty host, a port outside 1 to 65535 or an empty method.
     */
    public static void startService() {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (state == BaseService.State.Stopping) {
                    return;
                }
                final long profileId = DataStore.profileId;
                Profile profile = ProfileManager.getProfile(profileId);
                profileName = profile == null ? null : profile.name;
                setState(BaseService.State.Connecting, null);
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (state != BaseService.State.Connecting) {
                            return;
                        }
                        String error = check(ProfileManager.getProfile(profileId));
                        if (error == null) {
                            setState(BaseService.State.Connected, null);
                        } else {
                            fail(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * shadowsocks-android sends a close broadcast here; this only moves a stoppable state to
     * Stopping and then Stopped, and does nothing from Idle, Stopping or Stopped.
     */
    public static void stopService() {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!state.canStop) {
                    return;
                }
                setState(BaseService.State.Stopping, null);
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (state == BaseService.State.Stopping) {
                            setState(BaseService.State.Stopped, null);
                        }
                    }
                });
            }
        });
    }

    public static BaseService.State getState() {
        return state;
    }

    public static void addCallback(ShadowsocksConnection.Callback callback, Handler handler) {
        synchronized (callbacks) {
            callbacks.put(callback, handler);
        }
    }

    public static void removeCallback(ShadowsocksConnection.Callback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    private static String check(Profile profile) {
        if (profile == null) {
            return "Profile not found";
        }
        if (TextUtils.isEmpty(profile.host)) {
            return "Invalid server address";
        }
        if (profile.remotePort <= 0 || profile.remotePort > 65535) {
            return "Invalid server port";
        }
        if (TextUtils.isEmpty(profile.method)) {
            return "Invalid encryption method";
        }
        return null;
    }

    private static void fail(final String error) {
        setState(BaseService.State.Stopping, null);
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (state == BaseService.State.Stopping) {
                    setState(BaseService.State.Stopped, error);
                }
            }
        });
    }

    private static void setState(final BaseService.State newState, final String msg) {
        state = newState;
        final String name = profileName;
        List<Map.Entry<ShadowsocksConnection.Callback, Handler>> targets;
        synchronized (callbacks) {
            targets = new ArrayList<>(callbacks.entrySet());
        }
        for (Map.Entry<ShadowsocksConnection.Callback, Handler> target : targets) {
            final ShadowsocksConnection.Callback callback = target.getKey();
            target.getValue().post(new Runnable() {
                @Override
                public void run() {
                    boolean registered;
                    synchronized (callbacks) {
                        registered = callbacks.containsKey(callback);
                    }
                    if (registered) {
                        callback.stateChanged(newState, name, msg);
                    }
                }
            });
        }
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
