/*
 * Reads a UUID from a private preferences file. When none is stored, or the stored text does not
 * parse, it makes a random one and commits it there, so later instances read back the same value.
 */
package com.fenledex.cheetah.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random UUID made on first use and kept in SharedPreferences, so it stays the same for the life
 * of the install.
 */
public class DeviceUUIDFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private final UUID uuid;

    public DeviceUUIDFactory(Context context) {
        // Locking on the class stops two constructors on different threads from each making and
        // storing a different UUID.
        synchronized (DeviceUUIDFactory.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            UUID stored = null;
            if (id != null) {
                try {
                    stored = UUID.fromString(id);
                } catch (IllegalArgumentException e) {
                    stored = null;
                }
            }
            if (stored == null) {
                stored = UUID.randomUUID();
                prefs.edit().putString(PREFS_DEVICE_ID, stored.toString()).commit();
            }
            uuid = stored;
        }
    }

    public UUID getUuid() {
        return uuid;
    }
}
