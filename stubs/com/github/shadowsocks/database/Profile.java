/* Stand-in for shadowsocks-android's Profile row and its DAO, kept in memory. */
package com.github.shadowsocks.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Profile {
    public long id;
    public String name = "";
    public String host = "";
    public int remotePort = 8388;
    public String password = "";
    public String method = "aes-256-cfb";
    public String route = "all";

    Profile copy() {
        Profile profile = new Profile();
        profile.id = id;
        profile.name = name;
        profile.host = host;
        profile.remotePort = remotePort;
        profile.password = password;
        profile.method = method;
        profile.route = route;
        return profile;
    }

    public static class Dao {
        private final Map<Long, Profile> rows = new LinkedHashMap<>();
        private long nextId = 1;

        Dao() {
        }

        public synchronized List<Profile> listAll() {
            List<Profile> result = new ArrayList<>();
            for (Profile profile : rows.values()) {
                result.add(profile.copy());
            }
            return result;
        }

        public synchronized int deleteAll() {
            int count = rows.size();
            rows.clear();
            return count;
        }

        /**
         * Any id already set on the profile is dropped for the next counter value, whereas Room
         * keeps a non-zero id given on insert.
         */
        synchronized long create(Profile profile) {
            long id = nextId++;
            Profile row = profile.copy();
            row.id = id;
            rows.put(id, row);
            return id;
        }

        synchronized int update(Profile profile) {
            if (!rows.containsKey(profile.id)) {
                return 0;
            }
            rows.put(profile.id, profile.copy());
            return 1;
        }

        synchronized Profile get(long id) {
            Profile profile = rows.get(id);
            return profile == null ? null : profile.copy();
        }
    }
}
