/*
 * Holds process-wide proxy settings. One shared instance carries the global-mode flag, while the
 * filter list and the needTurn flag are static. Its inner IPAddress type turns CIDR text into an
 * address and a prefix length, and back again.
 */
package com.fenledex.cheetah.sdk.shadowsocks.core;

import android.annotation.SuppressLint;

import java.util.List;

public class ProxyConfig {
    public static List<String> listFilterIP;
    public final static ProxyConfig Instance = new ProxyConfig();
    public static boolean needTurn = false;
    public boolean globalMode = false;

    public class IPAddress {
        public final String Address;
        public final int PrefixLength;
        public IPAddress(String str) {
            String[] arrStrings = str.split("/");
            String address = arrStrings[0];
            int cidr = 32;
            if (arrStrings.length > 1) {
                cidr = Integer.parseInt(arrStrings[1]);
            }
            this.Address = address;
            this.PrefixLength = cidr;
        }

        public IPAddress(String address, int cidr) {
            this.Address = address;
            this.PrefixLength = cidr;
        }

        @SuppressLint("DefaultLocale")
        @Override
        public String toString() {
            return String.format("%s/%d", this.Address, this.PrefixLength);
        }

        @Override
        public boolean equals(Object o) {
            if (o == null)
                return false;
            else
                return this.toString().equals(o.toString());
        }
    }
}
