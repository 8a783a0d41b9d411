/* Stand-in for shadowsocks-android's ProfileManager over the in-memory PrivateDatabase. */
package com.github.shadowsocks.database;

public final class ProfileManager {
    private ProfileManager() {
    }

    public static Profile createProfile() {
        Profile profile = new Profile();
        profile.id = PrivateDatabase.profileDao.create(profile);
        return profile;
    }

    /**
     * An unknown id is ignored silently here; shadowsocks-android checks that one row changed.
     */
    public static void updateProfile(Profile profile) {
        PrivateDatabase.profileDao.update(profile);
    }

    public static Profile getProfile(long id) {
        return PrivateDatabase.profileDao.get(id);
    }
}
