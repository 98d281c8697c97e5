/* Stand-in for the app's whole network: starts, on 127.0.0.1, the web sites (WebSites, port 443), the config API
   (ConfigApi, 8020), the IP-location service (IpLocationService, 8030) and a Strada VPN server (StradaServer) on
   every port the config's Groups/Servers rows name, all from the files of one data folder. TLS uses the PKCS12
   key store named by the system property server.keystore (password changeit). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServers {
    static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    public final File dataDir;
    final SSLContext tls;
    final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in server");
        t.setDaemon(true);
        return t;
    });
    final List<HttpsServer> webServers = new ArrayList<>();
    final Map<Integer, StradaServer> stradaServers = new HashMap<>();
    ConfigApi configApi;
    WebSites webSites;

    /** Starts every server from dataDir (config.json, secret, pages/, img/, iptable.csv, tunnel.conf, ...). */
    public static StandInServers start(File dataDir) throws IOException {
        StandInServers servers = new StandInServers(dataDir);
        try {
            servers.configApi = new ConfigApi(read(new File(dataDir, "secret")).trim());
            servers.serve(443, servers.webSites = new WebSites(dataDir));
            servers.serve(8020, servers.configApi);
            servers.serve(8030, new IpLocationService(new File(dataDir, "iptable.csv")));
            servers.setConfig(new File(dataDir, "config.json"));
        } catch (IOException | RuntimeException e) {
            servers.stop();
            throw e;
        }
        return servers;
    }

    StandInServers(File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.tls = tlsContext();
    }

    /**
     * Serves this config JSON from now on, and starts a Strada server for every port its Groups' Servers rows
     * name that has none yet (UDP for protocols starting with "U", TLS otherwise).
     */
    public synchronized void setConfig(File json) throws IOException {
        configApi.config = Files.readAllBytes(json.toPath());
        JsonObject groups = JsonParser.parseString(read(json)).getAsJsonObject().getAsJsonObject("Groups");
        String tunnelConfig = read(new File(dataDir, "tunnel.conf")).trim();
        for (Map.Entry<String, JsonElement> group : groups.entrySet()) {
            JsonArray rows = group.getValue().getAsJsonObject().getAsJsonArray("Servers");
            if (rows == null) continue;
            for (JsonElement row : rows) {
                int port = Integer.parseInt(row.getAsJsonObject().get("port").getAsString());
                if (!stradaServers.containsKey(port))
                    stradaServers.put(port, new StradaServer(tls, port, row.getAsJsonObject().get("protocol").getAsString(), tunnelConfig));
            }
        }
    }

    /** While down, the config API refuses every request, as if no backend answered. */
    public synchronized void setConfigDown(boolean down) {
        configApi.down = down;
    }

    /** While withheld, requests for the speed test's resource list wait unanswered, as if the list never came. */
    public synchronized void setSpeedListWithheld(boolean withheld) {
        webSites.listWithheld = withheld;
    }

    /** While silent, the Strada servers answer no CONNECT (a TLS connection is then closed). */
    public synchronized void setSilent(boolean silent) {
        for (StradaServer server : stradaServers.values()) server.silent = silent;
    }

    /** The tunnel config line the Strada servers answer a CONNECT with from now on. */
    public synchronized void setTunnelConfig(String line) {
        for (StradaServer server : stradaServers.values()) server.tunnelConfig = line;
    }

    /** Ends every Strada client's session: TLS sockets are closed, UDP clients are no longer answered. */
    public synchronized void dropClients() {
        for (StradaServer server : stradaServers.values()) server.dropClients();
    }

    /** The number of Strada clients in session (their CONNECT answered, not dropped). */
    public synchronized int clients() {
        int count = 0;
        for (StradaServer server : stradaServers.values()) count += server.clients.size();
        return count;
    }

    public synchronized void stop() {
        for (HttpsServer server : webServers) server.stop(0);
        for (StradaServer server : stradaServers.values()) server.stop();
        webServers.clear();
        stradaServers.clear();
        executor.shutdownNow();
    }

    void serve(int port, HttpHandler handler) throws IOException {
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress(LOOPBACK, port), 0);
        } catch (IOException e) {
            throw bindError(port, e);
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", handler);
        server.setExecutor(executor);
        server.start();
        webServers.add(server);
    }

    static IOException bindError(int port, IOException e) {
        return new IOException("stand-in servers: cannot bind 127.0.0.1:" + port
                + " (ports below 1024 need root; is another copy running?): " + e.getMessage(), e);
    }

    static SSLContext tlsContext() throws IOException {
        String path = System.getProperty("server.keystore");
        if (path == null)
            throw new IllegalStateException("stand-in servers: system property server.keystore (PKCS12 key store) is not set");
        try (InputStream in = new FileInputStream(path)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, "changeit".toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, "changeit".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Answers with code and body; a null body is sent as none. */
    static void send(HttpExchange exchange, int code, byte[] body, String contentType) throws IOException {
        if (contentType != null) exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    /** Answers with the file's bytes, or 404 when there is no such file. */
    static void sendFile(HttpExchange exchange, File file, String contentType) throws IOException {
        if (file.isFile()) send(exchange, 200, Files.readAllBytes(file.toPath()), contentType);
        else send(exchange, 404, null, null);
    }
}
