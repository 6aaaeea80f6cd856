package com.didi.speechsynthesizer.config;

import android.os.Bundle;

/**
 * Settings of the speech synthesizer: the synthesis server's address, the player for server
 * audio, the seat-belt voice list. The app or a remote configuration puts them into
 * getSettings().
 */
public class Config {
    public static final String KEY_PLAYER = "player";
    public static final String PLAYER_FILE = "file";
    public static final String PLAYER_MEDIA = "media";

    private static final Config INSTANCE = new Config();

    /**
     * One bundle is shared by all callers, so writes show up at once everywhere.
     */
    private final Bundle settings = new Bundle();

    public static Config getInstance() {
        return INSTANCE;
    }

    public Bundle getSettings() {
        return settings;
    }

    /**
     * The player for server audio: "file" plays chunk files one by one (FilePlayer), "media"
     * (the default) streams them through MediaPlayerOutput.
     */
    public static String getPlayerConfig() {
        // A missing key falls back to "media".
        return INSTANCE.settings.getString(KEY_PLAYER, PLAYER_MEDIA);
    }

    public static boolean isOfflinePlayerEnabled() {
        // Only the exact, case-sensitive value "file" selects the file player.
        return PLAYER_FILE.equals(getPlayerConfig());
    }
}
