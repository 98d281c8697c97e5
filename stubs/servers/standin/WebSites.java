/* Stand-in for the web sites the app fetches over HTTPS on port 443, by Host: the pages holding the API URLs
   (github.com, pastebin.com: files data/pages/<host><path>), the speed test's resource list
   (api.netspeedtestmaster.com: data/speedtest-resources.json, held unanswered while listWithheld), its download
   and upload endpoints (speed.example) and images for pushes and more-apps rows (img.example: data/img/<name>). */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

class WebSites implements HttpHandler {
    /** What one download request streams. */
    static final int DOWNLOAD_BYTES = 16 * 1024 * 1024;

    final File dataDir;
    volatile boolean listWithheld;

    WebSites(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0].toLowerCase();
        String path = exchange.getRequestURI().getPath();
        switch (host) {
            case "api.netspeedtestmaster.com":
                try {
                    while (listWithheld) Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
                StandInServers.sendFile(exchange, new File(dataDir, path.equals("/st/v2/resources/list/") ? "speedtest-resources.json" : "-"), "application/json");
                break;
            case "speed.example":
                if (path.equals("/download")) download(exchange);
                else if (path.equals("/upload")) upload(exchange);
                else StandInServers.send(exchange, 404, null, null);
                break;
            case "img.example":
                StandInServers.sendFile(exchange, new File(dataDir, "img" + path), "image/png");
                break;
            default:
                StandInServers.sendFile(exchange, new File(dataDir, "pages/" + host + path), "text/plain; charset=utf-8");
        }
    }

    /** Streams DOWNLOAD_BYTES of random bytes; a client that stops reading ends it early. */
    void download(HttpExchange exchange) throws IOException {
        byte[] block = new byte[64 * 1024];
        new Random().nextBytes(block);
        exchange.sendResponseHeaders(200, DOWNLOAD_BYTES);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int sent = 0; sent < DOWNLOAD_BYTES; sent += block.length) out.write(block);
        }
    }

    /** Reads and discards the posted bytes, then answers 200. */
    void upload(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(OutputStream.nullOutputStream());
        }
        StandInServers.send(exchange, 200, null, null);
    }
}
