/*
 * Keeps backend configuration: a Backend that is really a ServerConfig, native access through
 * getsc, and lists of sections and URLs, with findByType searching the "Api" list of that config.
 */
package com.sellanex.app_qa.backend;

import app.config.Backend;
import app.config.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class RConfig {
    public Backend config = new ServerConfig("");
    public native String getsc();
    public ArrayList<ServerConfig> sections = new ArrayList<>();
    public ArrayList<String> fetchedUrls = new ArrayList<>();
    public ArrayList<String> fallbackUrls = new ArrayList<>();
    public ArrayList<String> apiUrls = new ArrayList<>();
    public HashMap<String, String> findByType(String value) {
        // Returns the first "Api" entry whose "type" matches, or an empty map.
        for (HashMap<String, String> serv : ((ServerConfig) config).queryList("Api")) {
            // Every "Api" entry needs a "type" key; a missing one yields null here and the equals
            // call throws NullPointerException.
            if (serv.get("type").equals(value)) {
                return serv;
            }
        }
        return new HashMap<>();
    }
    static {
        System.loadLibrary("nativelib");
    }

}
