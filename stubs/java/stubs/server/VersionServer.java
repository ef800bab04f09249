// Stand-in for the version-check servers (not served here): a small local HTTP server that answers
// softwareu/chekapps, softwareu/tags and supdatenew/checkupdate under /engine/ from a data file of
// package names and versions (package=version lines, stubs/server/versions.properties); a package
// the file does not list is answered with the version the app sent (no newer version known).
// Requests and replies use the app's {"data":"<hex>"} envelope, encrypted with the app's MCrypt.
// Start by hand: java -cp target/classes stubs.server.VersionServer [port] [data file]
package stubs.server;

import com.drametix.versionupdate.network.encryption.MCrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionServer {
    private static final Pattern APP = Pattern.compile("\\{[^{}]*\"package_name\"[^{}]*\\}");

    private final Properties versions = new Properties();
    private final MCrypt mCrypt = new MCrypt();
    private final HttpServer server;

    public VersionServer(String dataFile, int port) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            versions.load(reader);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/engine/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/engine/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String request = new String(mCrypt.decrypt(value(body, "data")), StandardCharsets.UTF_8);
            if (path.endsWith("softwareu/chekapps")) {
                reply = checkApp(request);
            } else if (path.endsWith("softwareu/tags")) {
                reply = "{\"status\":\"0\",\"message\":\"\",\"aboutclick\":" + array(request, "oldabout")
                        + ",\"versionclick\":" + array(request, "oldversion") + "}";
            } else if (path.endsWith("supdatenew/checkupdate")) {
                reply = checkUpdate(request);
            } else {
                send(exchange, 404, "{\"code\":404,\"msz\":\"not found\",\"data\":\"\"}");
                return;
            }
            send(exchange, 200, "{\"data\":\"" + MCrypt.bytesToHex(mCrypt.encrypt(reply)) + "\"}");
        } catch (Exception e) {
            send(exchange, 400, "{\"code\":400,\"msz\":\"bad request\",\"data\":\"\"}");
        }
    }

    /** One package a request: its version, or status "1" when there is none to give. */
    private String checkApp(String request) {
        String pkg = value(request, "package_name");
        String version = versions.getProperty(pkg, value(request, "version"));
        if (version.isEmpty()) {
            return "{\"status\":\"1\",\"message\":\"not found\"}";
        }
        return "{\"status\":\"0\",\"message\":\"\",\"app_details\":{\"package_name\":\"" + pkg
                + "\",\"version\":\"" + version + "\"}}";
    }

    /** A batch: a map of package name to version for each package of app_details. */
    private String checkUpdate(String request) {
        StringBuilder details = new StringBuilder();
        Matcher matcher = APP.matcher(request);
        while (matcher.find()) {
            String pkg = value(matcher.group(), "package_name");
            String version = versions.getProperty(pkg, value(matcher.group(), "currentversion"));
            if (!version.isEmpty()) {
                details.append(details.length() > 0 ? "," : "")
                        .append('"').append(pkg).append("\":\"").append(version).append('"');
            }
        }
        return "{\"status\":\"0\",\"message\":\"\",\"app_details\":{" + details + "}}";
    }

    private static String value(String json, String key) {
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static String array(String json, String key) {
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*(\\[[^\\]]*\\])").matcher(json);
        return matcher.find() ? matcher.group(1) : "[]";
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String dataFile = args.length > 1 ? args[1] : "stubs/server/versions.properties";
        VersionServer server = new VersionServer(dataFile, port);
        System.out.println("Version server on " + server.getBaseUrl() + " answering from " + dataFile);
    }
}
