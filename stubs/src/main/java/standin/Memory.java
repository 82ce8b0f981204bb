// Stand-in for the host game's memory: keyed values, some of which expire as the campaign clock runs.
package standin;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Memory implements MemoryAPI {

    private final Map<String, Object> values = new HashMap<>();
    /** days left for the keys that expire */
    private final Map<String, Float> expiry = new HashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void set(String key, Object value) {
        values.put(key, value);
        expiry.remove(key);
    }

    public void set(String key, Object value, float expireDays) {
        values.put(key, value);
        expiry.put(key, expireDays);
    }

    /** Counts the expiring keys down by the days passed and forgets those whose time is up. */
    public void advance(float days) {
        for (Iterator<Map.Entry<String, Float>> it = expiry.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Float> e = it.next();
            e.setValue(e.getValue() - days);
            if (e.getValue() <= 0f) {
                values.remove(e.getKey());
                it.remove();
            }
        }
    }
}
