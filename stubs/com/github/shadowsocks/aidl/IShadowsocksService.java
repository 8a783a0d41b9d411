/* Stand-in for shadowsocks-android's IShadowsocksService binder interface. */
package com.github.shadowsocks.aidl;

import android.os.RemoteException;

/**
 * Only getState here; shadowsocks-android's interface has more members, such as getProfileName.
 */
public interface IShadowsocksService {
    int getState() throws RemoteException;
}
