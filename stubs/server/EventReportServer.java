/*
 * Stand-in for the in-house event report server (not available here), for local runs and tests.
 * Plain JDK (com.sun.net.httpserver). It takes what abtest.EventReporter posts to
 * http://<host>:8095/event/report: a gzip-compressed (Content-Encoding: gzip) UTF-8 JSON body
 *   {"events":[{"name":..,"time":..,"params":{..}},..],"idfa":"..","app":".."}
 * checks and parses it, keeps each report in memory and, if a file is given, appends it to that file
 * as one JSON line. It answers 200 with the number of events stored, 400 for a body it cannot read,
 * 405 for anything but POST.
 *
 * Start: java -cp target/classes server.EventReportServer [port [file]]
 * (port 8095 and file event-reports.jsonl by default; it listens on the loopback address only).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class EventReportServer {
    /** The port EventReporter posts to. */
    public static final int DEFAULT_PORT = 8095;

    /** One event of a report. */
    public static final class Event {
        public final String name;
        public final long time;
        public final Map<String, Object> params;

        Event(String name, long time, Map<String, Object> params) {
            this.name = name;
            this.time = time;
            this.params = params;
        }
    }

    /** One post: the app's package, its advertising id and its events. */
    public static final class Report {
        public final String app;
        public final String idfa;
        public final List<Event> events;
        public final String json;

        Report(String app, String idfa, List<Event> events, String json) {
            this.app = app;
            this.idfa = idfa;
            this.events = events;
            this.json = json;
        }
    }

    private final HttpServer server;
    private final File file;
    private final List<Report> reports = new ArrayList<>();

    /** Listens on the loopback address at the port (0: any free one); reports also go to file if not null. */
    public EventReportServer(int port, File file) throws IOException {
        this.file = file;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/event/report", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The reports received so far, oldest first. */
    public synchronized List<Report> getReports() {
        return new ArrayList<>(reports);
    }

    /** All events received so far, in the order they arrived. */
    public synchronized List<Event> getEvents() {
        List<Event> events = new ArrayList<>();
        for (Report report : reports) {
            events.addAll(report.events);
        }
        return events;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "POST only");
                return;
            }
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            String body = new String(readAll(in), StandardCharsets.UTF_8);
            Report report;
            try {
                report = parseReport(body);
            } catch (IllegalArgumentException e) {
                answer(exchange, 400, e.getMessage());
                return;
            }
            store(report);
            answer(exchange, 200, "{\"stored\":" + report.events.size() + "}");
        } finally {
            exchange.close();
        }
    }

    private synchronized void store(Report report) throws IOException {
        reports.add(report);
        if (file != null) {
            try (OutputStream out = new FileOutputStream(file, true)) {
                out.write((report.json + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** Checks the report's shape: an object with an "events" array of {name, time, params}. */
    @SuppressWarnings("unchecked")
    static Report parseReport(String body) {
        Object root = new JsonReader(body).readDocument();
        if (!(root instanceof Map)) {
            throw new IllegalArgumentException("report is not a JSON object");
        }
        Map<String, Object> map = (Map<String, Object>) root;
        if (!(map.get("events") instanceof List)) {
            throw new IllegalArgumentException("no events array");
        }
        List<Event> events = new ArrayList<>();
        for (Object item : (List<Object>) map.get("events")) {
            if (!(item instanceof Map)) {
                throw new IllegalArgumentException("event is not an object");
            }
            Map<String, Object> event = (Map<String, Object>) item;
            if (!(event.get("name") instanceof String) || !(event.get("time") instanceof Number)) {
                throw new IllegalArgumentException("event without name or time");
            }
            Object params = event.get("params");
            events.add(new Event((String) event.get("name"), ((Number) event.get("time")).longValue(),
                    params instanceof Map ? (Map<String, Object>) params : Collections.<String, Object>emptyMap()));
        }
        Object app = map.get("app");
        Object idfa = map.get("idfa");
        return new Report(app instanceof String ? (String) app : null, idfa instanceof String ? (String) idfa : null,
                events, body.trim());
    }

    /** A small JSON reader: objects become maps, arrays lists, numbers Long or Double. */
    static final class JsonReader {
        private final String text;
        private int pos;

        JsonReader(String text) {
            this.text = text;
        }

        Object readDocument() {
            Object value = readValue();
            skipSpace();
            if (pos != text.length()) {
                throw error("text after the value");
            }
            return value;
        }

        private Object readValue() {
            skipSpace();
            if (pos >= text.length()) {
                throw error("value expected");
            }
            char c = text.charAt(pos);
            if (c == '{') {
                return readObject();
            } else if (c == '[') {
                return readArray();
            } else if (c == '"') {
                return readString();
            } else if (text.startsWith("true", pos)) {
                pos += 4;
                return Boolean.TRUE;
            } else if (text.startsWith("false", pos)) {
                pos += 5;
                return Boolean.FALSE;
            } else if (text.startsWith("null", pos)) {
                pos += 4;
                return null;
            }
            return readNumber();
        }

        private Map<String, Object> readObject() {
            Map<String, Object> map = new LinkedHashMap<>();
            pos++;
            skipSpace();
            if (peek() == '}') {
                pos++;
                return map;
            }
            while (true) {
                skipSpace();
                if (peek() != '"') {
                    throw error("key expected");
                }
                String key = readString();
                skipSpace();
                expect(':');
                map.put(key, readValue());
                skipSpace();
                if (peek() == ',') {
                    pos++;
                } else {
                    expect('}');
                    return map;
                }
            }
        }

        private List<Object> readArray() {
            List<Object> list = new ArrayList<>();
            pos++;
            skipSpace();
            if (peek() == ']') {
                pos++;
                return list;
            }
            while (true) {
                list.add(readValue());
                skipSpace();
                if (peek() == ',') {
                    pos++;
                } else {
                    expect(']');
                    return list;
                }
            }
        }

        private String readString() {
            StringBuilder sb = new StringBuilder();
            pos++;
            while (true) {
                if (pos >= text.length()) {
                    throw error("unterminated string");
                }
                char c = text.charAt(pos++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                if (pos >= text.length()) {
                    throw error("unterminated escape");
                }
                char e = text.charAt(pos++);
                switch (e) {
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'u':
                        if (pos + 4 > text.length()) {
                            throw error("short \\u escape");
                        }
                        try {
                            sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        } catch (NumberFormatException ex) {
                            throw error("bad \\u escape");
                        }
                        pos += 4;
                        break;
                    default: sb.append(e);
                }
            }
        }

        private Number readNumber() {
            int start = pos;
            while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            String s = text.substring(start, pos);
            try {
                if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
                    return Long.parseLong(s);
                }
                return Double.parseDouble(s);
            } catch (NumberFormatException e) {
                throw error("bad value");
            }
        }

        private char peek() {
            return pos < text.length() ? text.charAt(pos) : '\0';
        }

        private void expect(char c) {
            if (peek() != c) {
                throw error("'" + c + "' expected");
            }
            pos++;
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException(what + " at " + pos);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File file = new File(args.length > 1 ? args[1] : "event-reports.jsonl");
        EventReportServer server = new EventReportServer(port, file);
        server.start();
        System.out.println("Event report server on " + server.server.getAddress() + ", storing to " + file.getAbsolutePath());
    }
}
