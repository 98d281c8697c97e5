package app.config;

import c.e.d.q;
import c.e.d.t;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServerConfig implements Backend {
    public t configRoot = null;
    public String server = "", secret = "", configJson = "";
    public Thread worker;

    /**
     * Expects "server%secret". Any other number of '%' parts, such as "a%b%c", leaves both fields
     * empty.
     */
    public ServerConfig(String url) {
        String[] p = url.split("%");
        if (p.length == 2) {
            this.server = p[0];
            this.secret = p[1];
        }
    }

    /**
     * For a path such as "a/b/list", each segment except the last selects a child object. A
     * missing segment is skipped and the walk continues from the current node. The last segment
     * names an array whose objects become string maps. A missing root or final key gives an empty
     * list.
     */
    public ArrayList<HashMap<String, String>> queryServers(String path) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        String[] prop = path.split("/");
        t root = this.configRoot;
        for (int i = 0; i < prop.length - 1; ++i)
            if (root != null)
                if (root.n(prop[i]) != null)
                    root = root.n(prop[i]).i();
        if (root != null)
            if (root.n(prop[prop.length - 1]) != null) {
                for (q e : root.n(prop[prop.length - 1]).h()) {
                    t childObj = e.i();
                    HashMap<String, String> attributes = new HashMap<>();
                    for (Map.Entry<String, q> n : childObj.m()) {
                        attributes.put(n.getKey(), n.getValue().k());
                    }
                    list.add(attributes);
                }
            }
        return list;
    }
}
