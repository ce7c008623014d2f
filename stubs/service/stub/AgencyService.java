/*
 * Serves the app's API from the JSON data file read at construction, on the loopback address with
 * daemon threads, and records requests and messages for the caller to check. handle logs the
 * method, URI and Authorization header of a request before routing it. Avatar and sample paths are
 * answered without a token, with a PNG square or a WAV tone made from the path's hash. GET
 * /api/v2/access_token returns a random UUID token only when client_id, client_secret and
 * grant_type match "client". Other requests need an issued token as the Authorization header, or
 * get 401. Tokens stay valid across stop() and start(). The users list is sent with "{base}"
 * replaced by baseUrl(). The about page is chosen by language_code. Favorites and messages need
 * ids found in "users". Json parses with one moving position, and write builds the answers.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the voice-over agency's web service (ServiceGenerator.API_BASE_URL), which can't be
 * had here. JDK only, on 127.0.0.1, it answers what VoicesClient asks from a JSON data file:
 * "client" (the id, secret and grant type that get a token), "about" (an HTML page per language
 * code) and "users" (the actors; "{base}" in their URLs stands for this server's base URL). It
 * serves the avatar images and voice samples those URLs name, made from their names.
 *
 * Run: java stubs/service/stub/AgencyService.java [port] [data file]
 */
public class AgencyService {

    public static final Path DEFAULT_DATA = Paths.get("stubs", "service", "agency-data.json");

    private static final Pattern MESSAGE = Pattern.compile("/api/v2/users/(\\d+)/message");

    private HttpServer server;
    private final Map<String, Object> client;
    private final Map<String, Object> about;
    private final List<Object> users;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Every request, as "METHOD /path?query Authorization". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Every message sent to an actor, as "id: name <email> phone: message". */
    public final List<String> messages = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    public AgencyService(int port, Path dataFile) throws IOException {
        Map<String, Object> data = (Map<String, Object>) new Json(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).value();
        client = (Map<String, Object>) data.get("client");
        about = (Map<String, Object>) data.get("about");
        users = (List<Object>) data.get("users");
        start(port);
    }

    /** Serves on the port, with the tokens given so far; after stop() too. */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "agency-service");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        AgencyService service = new AgencyService(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA);
        System.out.println("Agency service stand-in at " + service.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, List<String>> query = query(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            requests.add(method + " " + exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            if (path.startsWith("/files/avatars/")) {
                send(exchange, 200, "image/png", image(path));
            } else if (path.startsWith("/files/samples/")) {
                send(exchange, 200, "audio/wav", sample(path));
            } else if (path.equals("/api/v2/access_token") && method.equals("GET")) {
                if (first(query, "client_id").equals(client.get("client_id"))
                        && first(query, "client_secret").equals(client.get("client_secret"))
                        && first(query, "grant_type").equals(client.get("grant_type"))) {
                    String token = UUID.randomUUID().toString();
                    tokens.add(token);
                    sendJson(exchange, 200, map("access_token", token));
                } else {
                    sendJson(exchange, 401, map("error", "invalid_client"));
                }
            } else if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")))) {
                sendJson(exchange, 401, map("error", "unauthorized"));
            } else if (path.equals("/api/v2/users") && method.equals("GET")) {
                send(exchange, 200, "application/json", Json.write(users).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/v2/about") && method.equals("GET") && about.containsKey(first(query, "language_code"))) {
                send(exchange, 200, "text/html; charset=utf-8", ((String) about.get(first(query, "language_code"))).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/v2/favorite") && method.equals("POST") && query.containsKey("users[]")
                    && query.get("users[]").stream().allMatch(id -> user(id) != null)) {
                sendJson(exchange, 200, map("url", baseUrl() + "favorites?users=" + String.join(",", query.get("users[]"))));
            } else if (MESSAGE.matcher(path).matches() && method.equals("POST") && user(path.split("/")[4]) != null) {
                String id = path.split("/")[4];
                messages.add(id + ": " + first(query, "name") + " <" + first(query, "email") + "> " + first(query, "phone") + ": " + first(query, "message"));
                sendJson(exchange, 200, map("message", "Message sent to " + user(id).get("full_name")));
            } else {
                sendJson(exchange, 404, map("error", "not_found"));
            }
        } finally {
            exchange.close();
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> user(String id) {
        for (Object user : users) {
            if (String.valueOf(((Map<String, Object>) user).get("id")).equals(id)) {
                return (Map<String, Object>) user;
            }
        }
        return null;
    }

    private static Map<String, List<String>> query(String rawQuery) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.computeIfAbsent(decode(keyValue[0]), k -> new ArrayList<>()).add(keyValue.length > 1 ? decode(keyValue[1]) : "");
            }
        }
        return query;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String first(Map<String, List<String>> query, String key) {
        return query.containsKey(key) ? query.get(key).get(0) : "";
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    /** A solid square in a colour of the file's own name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Two seconds of a tone, 8 kHz 8-bit mono WAV, whose pitch comes from the file's name. */
    private static byte[] sample(String path) {
        int rate = 8000, length = 2 * rate;
        double pitch = 220 + (path.hashCode() & 0xff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(StandardCharsets.US_ASCII), 0, 4);
        writeInt(out, 36 + length, 4);
        out.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII), 0, 8);
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, rate, 4);
        writeInt(out, rate, 4);
        writeInt(out, 1, 2);
        writeInt(out, 8, 2);
        out.write("data".getBytes(StandardCharsets.US_ASCII), 0, 4);
        writeInt(out, length, 4);
        for (int i = 0; i < length; i++) {
            out.write((int) (128 + 100 * Math.sin(2 * Math.PI * pitch * i / rate)));
        }
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }

    private static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads and writes the JSON of the data file and the answers: objects, arrays, strings, numbers, true, false and null. */
    static final class Json {
        private final String text;
        private int pos;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            skipSpace();
            char c = text.charAt(pos);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                pos++;
                while (next() != '}') {
                    String key = (String) value();
                    next();
                    map.put(key, value());
                    if (next() == '}') {
                        break;
                    }
                }
                return map;
            } else if (c == '[') {
                List<Object> list = new ArrayList<>();
                pos++;
                skipSpace();
                if (text.charAt(pos) == ']') {
                    pos++;
                    return list;
                }
                do {
                    list.add(value());
                } while (next() != ']');
                return list;
            } else if (c == '"') {
                StringBuilder string = new StringBuilder();
                for (pos++; text.charAt(pos) != '"'; pos++) {
                    if (text.charAt(pos) == '\\') {
                        char escaped = text.charAt(++pos);
                        if (escaped == 'u') {
                            string.append((char) Integer.parseInt(text.substring(pos + 1, pos + 5), 16));
                            pos += 4;
                        } else {
                            string.append(escaped == 'n' ? '\n' : escaped == 't' ? '\t' : escaped == 'r' ? '\r' : escaped);
                        }
                    } else {
                        string.append(text.charAt(pos));
                    }
                }
                pos++;
                return string.toString();
            }
            int start = pos;
            while (pos < text.length() && "{}[],: \t\r\n".indexOf(text.charAt(pos)) < 0) {
                pos++;
            }
            String word = text.substring(start, pos);
            return word.equals("null") ? null : word.equals("true") ? Boolean.TRUE : word.equals("false") ? Boolean.FALSE
                    : word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
        }

        /** Skips white space and, unless it opens a value, the next character; returns it. */
        private char next() {
            skipSpace();
            char c = text.charAt(pos);
            if (c == ',' || c == ':' || c == '}' || c == ']') {
                pos++;
            }
            return c;
        }

        private void skipSpace() {
            while (Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            if (value instanceof Map) {
                out.append('{');
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    out.append(out.length() > 1 ? "," : "").append(write(entry.getKey())).append(':').append(write(entry.getValue()));
                }
                return out.append('}').toString();
            } else if (value instanceof List) {
                out.append('[');
                for (Object item : (List<?>) value) {
                    out.append(out.length() > 1 ? "," : "").append(write(item));
                }
                return out.append(']').toString();
            } else if (value instanceof String) {
                out.append('"');
                for (char c : ((String) value).toCharArray()) {
                    out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                }
                return out.append('"').toString();
            }
            return String.valueOf(value);
        }
    }
}
