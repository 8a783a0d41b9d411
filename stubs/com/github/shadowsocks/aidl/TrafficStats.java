/* Stand-in for shadowsocks-android's TrafficStats (traffic figures handed to Callback.trafficUpdated). */
package com.github.shadowsocks.aidl;

public class TrafficStats {
}
