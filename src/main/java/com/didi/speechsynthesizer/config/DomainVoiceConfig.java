package com.didi.speechsynthesizer.config;

/**
 * Whether domain voices (the time-limited voices of VoiceDefManager) are in use; the setting
 * "domainVoice" of Config turns them on.
 */
public class DomainVoiceConfig {
    private static final DomainVoiceConfig INSTANCE = new DomainVoiceConfig();

    public static DomainVoiceConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        // Read on every call, so a later settings change takes effect; a missing key means off.
        return Config.getInstance().getSettings().getBoolean("domainVoice", false);
    }
}
