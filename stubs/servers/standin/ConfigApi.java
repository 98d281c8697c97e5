/* Stand-in for the app's config API (https://alpha.example:8020 .. epsilon.example:8020): POST /api/v1/getconfig
   with the form fields secret and uid answers the config JSON when secret is the configured one and uid is not
   empty, and 403 with an empty body otherwise (always while down). */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class ConfigApi implements HttpHandler {
    final String secret;
    volatile byte[] config;
    volatile boolean down;

    ConfigApi(String secret) {
        this.secret = secret;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2)
                form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
        }
        boolean allowed = !down && exchange.getRequestMethod().equals("POST") && exchange.getRequestURI().getPath().equals("/api/v1/getconfig")
                && secret.equals(form.get("secret")) && !form.getOrDefault("uid", "").isEmpty();
        StandInServers.send(exchange, allowed ? 200 : 403, allowed ? config : null, allowed ? "application/json" : null);
    }
}
