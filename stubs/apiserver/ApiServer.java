/*
 * Stand-in for the passenger API server: /passenger/api/v1/NAME answers from the data's table NAME,
 * the rows whose "by" keys match the parameters; with "list", a page of them, else the first.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    private static final String PREFIX = "/passenger/api/v1/";
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static JsonObject data;

    public static HttpServer start(int port, String dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, ApiServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        Map<String, String> params = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        JsonObject table = data.getAsJsonObject(exchange.getRequestURI().getPath().substring(PREFIX.length()));
        JsonObject reply = new JsonParser().parse("{\"code\":0,\"msg\":\"not found\"}").getAsJsonObject();
        if (table != null) {
            JsonElement rows = table.get("rows");
            JsonArray found = new JsonArray();
            for (JsonElement row : rows.isJsonArray() ? rows.getAsJsonArray()
                    : data.getAsJsonObject(rows.getAsString()).getAsJsonArray("rows")) {
                boolean match = true;
                for (JsonElement key : table.getAsJsonArray("by")) {
                    String value = params.get(key.getAsString());
                    match &= value == null || value.equals(row.getAsJsonObject().get(key.getAsString()).getAsString());
                }
                if (match) {
                    found.add(row);
                }
            }
            if (table.has("list")) {
                int limit = Integer.parseInt(params.get("limit"));
                int from = (Integer.parseInt(params.get("page")) - 1) * limit;
                JsonArray page = new JsonArray();
                for (int i = from; i < found.size() && i < from + limit; i++) {
                    page.add(found.get(i));
                }
                reply.addProperty("code", 1);
                reply.add(table.get("list").getAsString(), page);
            } else if (found.size() > 0) {
                reply = found.get(0).getAsJsonObject();
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }
}
