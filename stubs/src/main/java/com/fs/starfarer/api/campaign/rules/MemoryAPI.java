// Stand-in for the host game's memory API: keyed values, some expiring after a number of days (only the members the mod calls).
package com.fs.starfarer.api.campaign.rules;

public interface MemoryAPI {

    Object get(String key);

    boolean contains(String key);

    void set(String key, Object value);

    void set(String key, Object value, float expireDays);
}
