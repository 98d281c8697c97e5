/*
 * Holds a server address and secret parsed from one string, plus the config JSON that
 * ConfigFetcher fills in. queryList walks that JSON along a slash-separated path and flattens the
 * array at its end into a list of string maps.
 */
package app.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServerConfig implements Backend {
    public JsonObject configRoot = null;
    public String server = "", secret = "", configJson = "";
    public Thread worker;

    /**
     * The url must split on '%' into exactly two parts, so "host%key" gives server "host" and
     * secret "key"; any other count leaves both empty.
     */
    public ServerConfig(String url) {
        String[] p = url.split("%");
        if (p.length == 2) {
            this.server = p[0];
            this.secret = p[1];
        }
    }

    public ArrayList<HashMap<String, String>> queryList(String path) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        String[] prop = path.split("/");
        JsonObject root = this.configRoot;
        // Every segment but the last names a nested object, and a missing segment is skipped while
        // the walk stays on the same object, so "a/x/b" reads a.b when x is absent.
        for (int i = 0; i < prop.length - 1; ++i)
            if (root != null)
                if (root.get(prop[i]) != null)
                    root = root.get(prop[i]).getAsJsonObject();
        // A null configRoot or a missing last key returns an empty list.
        if (root != null)
            if (root.get(prop[prop.length - 1]) != null) {
                // The last key must name an array of objects with primitive values, and each
                // object becomes one map from key to string value.
                for (JsonElement e : root.get(prop[prop.length - 1]).getAsJsonArray()) {
                    JsonObject childObj = e.getAsJsonObject();
                    HashMap<String, String> attributes = new HashMap<>();
                    for (Map.Entry<String, JsonElement> n : childObj.entrySet()) {
                        attributes.put(n.getKey(), n.getValue().getAsString());
                    }
                    list.add(attributes);
                }
            }
        return list;
    }
}
