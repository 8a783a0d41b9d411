/* Stand-in for shadowsocks-android's DataStore: the selected profile and local ports. */
package com.github.shadowsocks.preference;

public final class DataStore {
    public static volatile long profileId;
    public static volatile int portProxy = 1080;
    public static volatile int portLocalDns = 5450;

    private DataStore() {
    }
}
