/*
 * Stand-in for shadowsocks-android's ShadowsocksConnection: binds a Callback to the Core device
 * stand-in and delivers its events on the given handler.
 */
package com.github.shadowsocks.aidl;

import android.content.Context;
import android.os.Handler;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;

public class ShadowsocksConnection {

    public interface Callback {
        void stateChanged(BaseService.State state, String profileName, String msg);

        void trafficUpdated(long profileId, TrafficStats stats);

        void trafficPersisted(long profileId);

        void onServiceConnected(IShadowsocksService service);

        void onServiceDisconnected();

        void onBinderDied();
    }

    private final Handler handler;
    private Callback callback;
    private long bandwidthTimeout;

    private final IShadowsocksService binder = new IShadowsocksService() {
        @Override
        public int getState() {
            return Core.getState().ordinal();
        }
    };

    /**
     * listenForDeath is ignored here.
     */
    public ShadowsocksConnection(Handler handler, boolean listenForDeath) {
        this.handler = handler;
    }

    public void connect(Context context, final Callback callback) {
        if (this.callback != null) {
            return;
        }
        this.callback = callback;
        Core.addCallback(callback, handler);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ShadowsocksConnection.this.callback == callback) {
                    callback.onServiceConnected(binder);
                }
            }
        });
    }

    public void disconnect(Context context) {
        if (callback == null) {
            return;
        }
        Core.removeCallback(callback);
        callback = null;
    }

    public long getBandwidthTimeout() {
        return bandwidthTimeout;
    }

    /**
     * Only stores the value; unlike shadowsocks-android, no traffic updates ever follow.
     */
    public void setBandwidthTimeout(long bandwidthTimeout) {
        this.bandwidthTimeout = bandwidthTimeout;
    }
}
