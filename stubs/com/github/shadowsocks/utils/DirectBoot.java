/* Stand-in for shadowsocks-android's DirectBoot: the device stand-in keeps no direct-boot copy of the profile. */
package com.github.shadowsocks.utils;

public final class DirectBoot {
    private DirectBoot() {
    }

    public static void clean() {
    }
}
