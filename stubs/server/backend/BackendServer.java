/*
 * Stand-in for the app's web services (the PHP endpoints on portal.example, api.example,
 * playarea.example, kidszone.example and kidzone.example), which can't be had here. A plain JDK
 * HTTP server on this machine: the app reaches it through VolleySingleton's kidzone.server
 * setting, so https://HOST/PATH arrives as /HOST/PATH. Its data is stubs/server/data.json; users
 * registered through it are kept while it runs. Every answer is computed from the posted form.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class BackendServer {

    private final HttpServer server;
    private final JSONObject data;
    /** email -> password of the registered users. */
    private final Map<String, String> users = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server; port 0 takes a free one. */
    public static BackendServer start(int port) throws IOException, JSONException {
        return new BackendServer(port);
    }

    /** The base URL to give the app as -Dkidzone.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.endsWith(".png")) {
                send(exchange, 200, "image/png", image(path));
                return;
            }
            Map<String, String> form = form(new String(readAll(exchange), StandardCharsets.UTF_8));
            Object answer = answer(path, form);
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String path, Map<String, String> form) throws JSONException {
        switch (path) {
            case "/portal.example/ws/login.php":
                String password = users.get(form.getOrDefault("email", ""));
                return code(password != null && password.equals(form.get("contrasena")) ? "200" : "401");
            case "/portal.example/ws/registro.php":
                return code(register(form));
            case "/api.example/ws/sitios.php":
                return listOf(rows("sitios", "estado", form.get("idEstado"), "categoria", form.get("idClasificacion")),
                        "slogan", "direccion");
            case "/api.example/ws/sitio.php":
            case "/kidszone.example/ws/sitio.php":
                return site(form.get("idCliente"));
            case "/kidzone.example/ws/sitio.php":
                return entries(form.get("idCliente"));
            case "/playarea.example/ws/promociones.php":
            case "/kidszone.example/ws/promociones.php":
                return promotions(form.get("idCliente"), form.get("idEstado"));
            case "/playarea.example/ws/eventos.php":
                return listOf(rows("eventos", "estado", form.get("idEstado"), null, null), "slogan", "direccion");
            default:
                return null;
        }
    }

    private String register(Map<String, String> form) {
        String[] fields = {"usuarioRegistro", "email", "contrasena"};
        for (String field : fields) {
            if (form.getOrDefault(field, "").trim().isEmpty()) {
                return "400";
            }
        }
        return users.putIfAbsent(form.get("email"), form.get("contrasena")) == null ? "200" : "409";
    }

    private static JSONObject code(String code) throws JSONException {
        return new JSONObject().put("response_code", code);
    }

    /** The rows of a data array whose key equals value (and key2 equals value2 when given). */
    private JSONArray rows(String array, String key, String value, String key2, String value2) throws JSONException {
        JSONArray all = data.getJSONArray(array);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (row.getString(key).equals(value) && (key2 == null || row.getString(key2).equals(value2))) {
                rows.put(row);
            }
        }
        return rows;
    }

    private JSONObject siteRow(String idCliente) throws JSONException {
        JSONArray sites = rows("sitios", "idCliente", idCliente, null, null);
        return sites.length() == 0 ? null : sites.getJSONObject(0);
    }

    /** {"response_data":[{idCliente, cliente, imagen, and the extra keys}]} */
    private static JSONObject listOf(JSONArray rows, String... keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            JSONObject item = new JSONObject()
                    .put("idCliente", row.getString("idCliente"))
                    .put("cliente", row.getString("cliente"))
                    .put("imagen", row.getString("imagen"));
            for (String key : keys) {
                item.put(key, row.getString(key));
            }
            out.put(item);
        }
        return new JSONObject().put("response_data", out);
    }

    private JSONObject site(String idCliente) throws JSONException {
        JSONObject row = siteRow(idCliente);
        if (row == null) {
            return new JSONObject().put("response_message", "Cliente no encontrado");
        }
        JSONObject site = new JSONObject();
        for (String key : new String[]{"cliente", "direccion", "horario", "slogan", "url", "coordenadas", "telefonos", "galeria"}) {
            site.put(key, row.get(key));
        }
        site.put("promociones", String.valueOf(rows("promociones", "idCliente", idCliente, null, null).length()));
        site.put("numeroGaleria", String.valueOf(row.getJSONArray("galeria").length()));
        return new JSONObject().put("response_data", site);
    }

    /** [{idCliente, cliente, imagen}] of the client, empty when there is none. */
    private JSONArray entries(String idCliente) throws JSONException {
        JSONObject row = siteRow(idCliente);
        JSONArray out = new JSONArray();
        if (row != null) {
            out.put(new JSONObject().put("idCliente", idCliente).put("cliente", row.getString("cliente"))
                    .put("imagen", row.getString("imagen")));
        }
        return out;
    }

    /** The client's promotions, or with idCliente "0" every promotion of the state. */
    private JSONObject promotions(String idCliente, String idEstado) throws JSONException {
        JSONArray rows = "0".equals(idCliente)
                ? rows("promociones", "estado", idEstado, null, null)
                : rows("promociones", "idCliente", idCliente, null, null);
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            JSONObject site = siteRow(row.getString("idCliente"));
            out.put(new JSONObject()
                    .put("idCliente", row.getString("idCliente"))
                    .put("cliente", site == null ? "" : site.getString("cliente"))
                    .put("promocion", row.getString("promocion"))
                    .put("costo", row.getString("costo"))
                    .put("imagen", row.getString("imagen")));
        }
        return new JSONObject().put("response_message", rows.length() + " promociones").put("response_data", out);
    }

    /** A 16x16 PNG of one colour, taken from the path so that images tell apart. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.7f, 0.9f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Parses an application/x-www-form-urlencoded body; Volley's ends in '&'. */
    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = exchange.getRequestBody().read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
