/* Stand-in for shadowsocks-android's PrivateDatabase: an in-memory profile table. */
package com.github.shadowsocks.database;

public final class PrivateDatabase {
    public static final Profile.Dao profileDao = new Profile.Dao();

    private PrivateDatabase() {
    }
}
