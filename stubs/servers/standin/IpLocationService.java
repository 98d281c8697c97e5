/* Stand-in for the IP-location service (the config's Api type "3" url, https://ip.example:8030/json): answers the
   caller's address as "query" with countryCode, country, region and isp from a table file whose rows are
   "address prefix,countryCode,country,region,isp" (the first row whose prefix starts the address). The ?key= is
   not checked. */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class IpLocationService implements HttpHandler {
    final List<String[]> table = new ArrayList<>();

    IpLocationService(File tableFile) throws IOException {
        for (String line : StandInServers.read(tableFile).split("\n"))
            if (!line.isBlank()) table.add(line.trim().split(",", 5));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/json")) {
            StandInServers.send(exchange, 404, null, null);
            return;
        }
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        JsonObject answer = new JsonObject();
        answer.addProperty("query", address);
        for (String[] row : table)
            if (address.startsWith(row[0])) {
                answer.addProperty("countryCode", row[1]);
                answer.addProperty("country", row[2]);
                answer.addProperty("region", row[3]);
                answer.addProperty("isp", row[4]);
                break;
            }
        StandInServers.send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }
}
