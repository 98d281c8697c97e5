/*
 * Holds backend settings in a static map of key to text; getValue never returns null for an absent
 * key.
 */
package app;

import java.util.HashMap;
import java.util.Map;

/**
 * The backend's "Settings", copied into values by App.initialize.
 */
public class RemoteConfig {
    public static Map<String, String> values = new HashMap<>();

    /** The setting's value, "" when the backend sent none. */
    public static String getValue(String key) {
        return values.getOrDefault(key, "");
    }
}
