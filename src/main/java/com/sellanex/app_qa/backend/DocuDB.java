/*
 * Reads values out of a parsed JSON tree held in root, addressing nested objects with
 * slash-separated keys such as a/b/c. getString, getList and getMap each walk down from root one
 * key segment at a time, treating each segment as an object member. They then read the target as a
 * string, as an array of flat objects, or as an object's primitive members. Nothing here fills
 * root, so isInitialized reports false until root is assigned, and until then every lookup returns
 * an empty result.
 */
package com.sellanex.app_qa.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import store.DocumentStore;

public class DocuDB implements DocumentStore {
    static {
        System.loadLibrary("nativelib");
    }

    /**
     * Starts null and is only assigned from outside this class; each getter copies it into a local
     * and walks from there, so lookups never change it.
     */
    public JsonObject root = null;
    public String prefix = "";
    public String path = "";

    public static native String getDeData(String data);

    public  DocuDB(String path) {
        this.path = path;
    }

    @Override
    public boolean isInitialized() {
        return root != null;
    }

    @Override
    public String getString(String key) {
        JsonObject root = this.root;
        // For "a/b/c" the loop descends into a and then b, leaving c for the final read. A missing
        // segment sets the local root to null, so the method falls through to the empty default. A
        // segment that exists but is not an object makes getAsJsonObject throw, and that exception
        // is not caught here.
        String[] keys = key.split("/");
        for (int i = 0; i < keys.length-1; i++) {
            if (null != root) {
                JsonElement element = root.get(keys[i]);
                if (null != element) {
                    root = element.getAsJsonObject();
                } else {
                    root = null;
                    break;
                }
            }
        }

        if (null != root) {
            // An empty string is returned in three cases: the last key is absent, an earlier
            // segment is absent, or root was never set.
            JsonElement element = root.get(keys[keys.length-1]);
            if (null != element) {
                String v = element.getAsString();
                return v;
            }
        }

        return "";
    }

    @Override
    public ArrayList<HashMap<String, String>> getList(String key) {
        JsonObject root = this.root;
        // Returned empty rather than null whenever the path or the array is missing.
        ArrayList<HashMap<String, String>> ret = new ArrayList();

        // move to the correct sub-tree
        String[] keys = key.split("/");
        for (int i = 0; i < keys.length-1; i++) {
            if (null != root) {
                JsonElement element = root.get(keys[i]);
                if (null != element) {
                    root = element.getAsJsonObject();
                } else {
                    root = null;
                    break;
                }
            }
        }

        if (null != root) {
            JsonElement element  = root.get(keys[keys.length-1]);
            if (null != element) {
                // Each array item must be an object whose values are primitives. For example,
                // [{"n":"x","v":"1"}] yields one map {n=x, v=1}. A non-object item or a nested
                // value makes Gson throw out of this method.
                for (JsonElement item : element.getAsJsonArray()) {
                    root = item.getAsJsonObject();
                    HashMap<String, String> map = new HashMap<>();
                    for (Map.Entry<String, JsonElement> i : root.entrySet()) {
                        String k = i.getKey();
                        String v = i.getValue().getAsString();
                        map.put(k, v);
                    }
                    ret.add(map);
                }
            }
        }

        return ret;
    }

    @Override
    public HashMap<String, String> getMap(String key) {
        JsonObject root = this.root;
        HashMap<String, String> ret = new HashMap<String, String>();
        // Unlike the other two getters, every segment, including the last, is descended into, so
        // the key names the object whose members are returned.
        String[] keys = key.split("/");
        try {
            for (String k : keys) {
                if (null != root) {
                    JsonElement element = root.get(k);
                    if (null != element) {
                        root = element.getAsJsonObject();
                    } else {
                        // A missing segment returns the map immediately, while it is still empty.
                        return ret;
                    }
                }
            }
            if (null != root) {
                for (Map.Entry<String, JsonElement> i : root.entrySet()) {
                    String k = i.getKey();
                    // Only primitive members are copied. Nested objects, arrays and JSON null
                    // values are skipped without error.
                    if (i.getValue() instanceof JsonPrimitive) {
                        String v = i.getValue().getAsString();
                        ret.put(k, v);
                    }
                }
            }
        } catch (Exception e) {

        }
        // Also reached after the catch swallows an exception, such as a segment that is not an
        // object, so the caller gets whatever entries were collected before the failure.
        return ret;
    }
}
