// Stand-in for the maker's chat SDK com.galvolia.api.Galvolia (not available): a plain in-process
// store of the chat profiles. Only what ContactUsActivity's path calls (through
// NotifyUser.addContact); the chat area extends it.
package com.galvolia.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class Galvolia {

    /** A chat contact: shown name, chat address (the app's user id) and picture. */
    public static class UserProfile {
        public String name;
        public String address;
        public String picturePath;
    }

    private static final Map<String, UserProfile> profiles = new LinkedHashMap<>();

    /** Adds the profile, or replaces the one with the same address. */
    public static synchronized void setUserProfile(UserProfile profile, boolean save) {
        profiles.put(profile.address, profile);
    }

    /** The profile of this address, or null. */
    public static synchronized UserProfile getUserProfile(String address) {
        return profiles.get(address);
    }
}
