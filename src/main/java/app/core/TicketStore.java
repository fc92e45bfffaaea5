/*
 * Reads and writes the account token through AppPreferences and keeps the device id in its own
 * SharedPreferences file, creating it on first request. The nested holders and static aliases give
 * call sites the profile id under different names; only Settings.profileId can change.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The one holder of the device id, the server token and the profile id.
 * The token is the one AppPreferences stores (pref account_token); the device id is a random UUID
 * made on first use and kept in preferences of its own. The app keeps a single local profile, so
 * every profile id name below holds the same value.
 */
public class TicketStore {

    public static final int PROFILE_ID = 1;

    private static final String PREFS_NAME = "TicketStorePref";
    private static final String PREF_DEVICE_ID = "device_id";

    public static final TicketStore INSTANCE = new TicketStore();
    /**
     * A second name for the same object, so both names share one instance.
     */
    public static final TicketStore instance = INSTANCE;

    /** Settings of the current profile; profileId is the profile id the lists are read for. */
    public static final Settings settings = new Settings();

    /** Profile id that the start screen reads its achievements with. */
    public final int profileId = PROFILE_ID;

    public static class Mode {
        public static final int DEFAULT_PROFILE_ID = PROFILE_ID;
    }

    public static class Key {
        public static final int ID = PROFILE_ID;
    }

    public static class Defaults {
        public static final int profileId = PROFILE_ID;
    }

    public static class Settings {
        /**
         * Unlike the constants above, this field can be changed at run time, and settings is one
         * object shared by all callers.
         */
        public int profileId = PROFILE_ID;
    }

    /**
     * Returns the stored server token, or null when none was saved yet.
     */
    public String getToken(Context context) {
        return AppPreferences.INSTANCE.getAccountToken(context);
    }

    public String getAccountToken(Context context) {
        return getToken(context);
    }

    public void saveToken(Context context, String token) {
        AppPreferences.INSTANCE.setAccountToken(context, token);
    }

    /**
     * Returns the id this device registers with at the server; made once and then kept.
     */
    public synchronized String getDeviceId(Context context) {
        // synchronized keeps two first calls from each making and storing a different id; apply
        // updates the in-memory preferences at once, so a later read in the process sees the id
        // before it reaches disk.
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(PREF_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(PREF_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
