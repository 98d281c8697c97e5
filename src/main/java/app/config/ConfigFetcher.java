/*
 * Posts the secret and user id to the server's getconfig endpoint and passes the reply through
 * App.instance.getData. It stores the resulting text and its parsed JSON object on the shared
 * ServerConfig, where queryList later reads them.
 */
package app.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import util.AppUtils;

import com.sellanex.app_qa.App;

import java.io.StringReader;
import java.util.HashMap;

public class ConfigFetcher implements Runnable {
    public final ServerConfig source;
    public final String userId;

    @Override
    public void run() {
        HashMap<String, String> req = new HashMap<>();
        req.put("secret", this.source.secret);
        req.put("uid", this.userId);
        String data = AppUtils.request("POST", this.source.server + "/api/v1/getconfig", req);
        // An empty reply leaves configJson and configRoot as they were.
        if (data.equals("")) return;
        this.source.configJson = App.instance.getData(data);
        // configJson is already replaced when parsing starts, so text that is not a JSON object
        // throws here and leaves configRoot holding the old tree.
        JsonElement json = JsonParser.parseReader(new StringReader(this.source.configJson));
        this.source.configRoot = json.getAsJsonObject();
    }

    public ConfigFetcher(ServerConfig source, String userId) {
        this.source = source;
        this.userId = userId;
    }
}
