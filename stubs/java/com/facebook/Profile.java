// Stand-in for the Facebook SDK Profile: the signed-in identity's profile; changes are told to ProfileTrackers.
package com.facebook;

import java.util.ArrayList;

public final class Profile {
    private static Profile current;
    private final String id;

    public Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        if (old != profile) for (ProfileTracker t : new ArrayList<>(ProfileTracker.TRACKERS)) t.onCurrentProfileChanged(old, profile);
    }

    public String getId() {
        return id;
    }
}
