// Stand-in of the library's statistics server (http://api.adlib.example/gameAds/updateData), which
// can't be had here. Run it as `java stubs/StatsServer.java PORT` and start the app's JVM with
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT: it serves as the HTTP proxy of that URL.
// It reads the "json" form field; a batch that holds an "app" and a "data" array has its records
// kept (printed, and counted in the answer) and gets code 200, anything else code 400.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatsServer {
    private static final List<Object> records = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/gameAds/updateData", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer;
            try {
                Map<?, ?> batch = (Map<?, ?>) new Json(formField(form, "json")).document();
                List<?> data = (List<?>) batch.get("data");
                if (!(batch.get("app") instanceof String) || data == null) throw new IllegalArgumentException();
                int total;
                synchronized (records) {
                    records.addAll(data);
                    total = records.size();
                }
                for (Object record : data) System.out.println(batch.get("app") + ": " + record);
                answer = "{\"code\":200,\"message\":\"" + data.size() + " records kept, " + total + " in all\"}";
            } catch (RuntimeException e) {
                answer = "{\"code\":400,\"message\":\"a batch needs an app and a data array\"}";
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("statistics server on 127.0.0.1:" + args[0]);
    }

    private static String formField(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        throw new IllegalArgumentException("no field " + name);
    }

    /** A small JSON reader: objects become maps, arrays lists, numbers doubles. */
    private static class Json {
        private final String text;
        private int pos;

        Json(String text) {
            this.text = text;
        }

        Object document() {
            Object value = value();
            skipSpace();
            if (pos != text.length()) throw new IllegalArgumentException("text after the value");
            return value;
        }

        private Object value() {
            skipSpace();
            char c = text.charAt(pos);
            if (c == '{') {
                Map<String, Object> object = new LinkedHashMap<>();
                pos++;
                if (peek() == '}' && pos++ > 0) return object;
                do {
                    skipSpace();
                    String key = string();
                    skipSpace();
                    expect(':');
                    object.put(key, value());
                    skipSpace();
                } while (text.charAt(pos++) == ',');
                if (text.charAt(pos - 1) != '}') throw new IllegalArgumentException("bad object");
                return object;
            }
            if (c == '[') {
                List<Object> array = new ArrayList<>();
                pos++;
                if (peek() == ']' && pos++ > 0) return array;
                do {
                    array.add(value());
                    skipSpace();
                } while (text.charAt(pos++) == ',');
                if (text.charAt(pos - 1) != ']') throw new IllegalArgumentException("bad array");
                return array;
            }
            if (c == '"') return string();
            int start = pos;
            while (pos < text.length() && ",:]} \t\r\n".indexOf(text.charAt(pos)) < 0) pos++;
            String word = text.substring(start, pos);
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            if (word.equals("null")) return null;
            return Double.valueOf(word);
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            char c;
            while ((c = text.charAt(pos++)) != '"') {
                if (c == '\\') {
                    c = text.charAt(pos++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
                        pos += 4;
                    } else if ("bfnrt".indexOf(c) >= 0) {
                        c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                    }
                }
                out.append(c);
            }
            return out.toString();
        }

        private char peek() {
            skipSpace();
            return text.charAt(pos);
        }

        private void expect(char c) {
            if (text.charAt(pos++) != c) throw new IllegalArgumentException("expected " + c);
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
        }
    }
}
