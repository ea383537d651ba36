/*
 * Stand-in for the parish server, which cannot be had here: a small HTTP server on 127.0.0.1 that
 * answers the web services the app calls from stubs/parish-data.json, filtered by the request's
 * parameters, and serves the images under stubs/. Used by the tests and the start; runnable alone.
 */
package parish;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ParishServer {
    static final Path DIR = Paths.get("stubs").toAbsolutePath();

    private final JSONObject data;

    ParishServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("parish-data.json")), StandardCharsets.UTF_8));
    }

    /** Starts a server on 127.0.0.1 (port 0: a free one) and returns its base URL. */
    public static String start(int port) throws IOException, JSONException {
        ParishServer parish = new ParishServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", parish::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Parish stand-in server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // POSTs carry "&data=" in the body; the parameters are those of the query and the body
        Map<String, String> params = parameters(exchange.getRequestURI().getRawQuery());
        params.putAll(parameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        try {
            if (path.endsWith(".php")) {
                send(exchange, 200, "application/json", answer(path.substring(path.lastIndexOf('/') + 1), params).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path file = DIR.resolve(path.substring(1)).normalize();
            if (file.startsWith(DIR) && Files.isRegularFile(file)) {
                send(exchange, 200, "image/png", Files.readAllBytes(file));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject answer(String service, Map<String, String> params) throws JSONException {
        String method = params.get("method");
        if (service.equals("webservicediocese.php") || service.equals("webservicedioceseToken.php")) {
            boolean tokenOnly = service.equals("webservicedioceseToken.php");
            if ("getchurch".equals(method)) {
                return churches(params.get("dioceseid"), "did", tokenOnly ? "has_token" : null);
            }
            return dioceses(params.get("country"), tokenOnly ? "has_token" : null);
        }
        if (service.equals("webserviceslatest.php") && "getAds".equals(method)) {
            JSONObject ads = data.getJSONObject("ads").optJSONObject(String.valueOf(params.get("church")));
            return new JSONObject().put("ads", ads == null ? new JSONArray() : new JSONArray().put(ads));
        }
        if (service.equals("webservices.php") && method != null) {
            switch (method) {
                case "GetLocation":
                    return new JSONObject().put("district", select("district", "state", params.get("getdistrict"), null));
                case "GetChurch":
                    return churches(params.get("district"), "district", null);
                case "GetChurchToken":
                    return churches(params.get("district"), "district", "has_token");
                case "getchurchParishCouncil":
                    return dioceses(params.get("churchid"), "has_council");
                default:
                    // the church's items of one kind: photos, novena, diary ...
                    JSONObject items = data.getJSONObject("items").optJSONObject(String.valueOf(params.get("churchid")));
                    JSONArray list = items == null ? null : items.optJSONArray(method);
                    return new JSONObject().put("items", list == null ? new JSONArray() : list);
            }
        }
        return new JSONObject();
    }

    /** {"church":[...]}: the churches whose key is the value (if given) and whose flag is "1" (if named). */
    private JSONObject churches(String value, String key, String flag) throws JSONException {
        return new JSONObject().put("church", select("church", key, value, flag));
    }

    /** {"diocese":[...]}: the dioceses of the country (if given) that have a church whose flag is "1" (if named). */
    private JSONObject dioceses(String country, String flag) throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray all = select("diocese", "country", country, null);
        for (int i = 0; i < all.length(); i++) {
            JSONObject diocese = all.getJSONObject(i);
            if (flag == null || select("church", "did", diocese.getString("did"), flag).length() > 0) {
                result.put(diocese);
            }
        }
        return new JSONObject().put("diocese", result);
    }

    /** The records of a table whose key equals the value, unless it is missing or "null". */
    private JSONArray select(String table, String key, String value, String flag) throws JSONException {
        JSONArray records = data.getJSONArray(table), result = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if ((value == null || value.equals("null") || value.equals(record.optString(key)))
                    && (flag == null || record.optString(flag).equals("1"))) {
                result.put(record);
            }
        }
        return result;
    }

    private static Map<String, String> parameters(String text) {
        Map<String, String> params = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
