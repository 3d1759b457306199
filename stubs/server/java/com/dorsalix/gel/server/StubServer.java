/*
 * The plain stand-in for the app's backend: it answers each request (any method) from the JSON file
 * named by the request's path under a data folder (/a/b -> DATA/a/b.json; a file with the exact path,
 * e.g. an image, is served as it is), logs method, path and parameters to stdout, and answers 404 for
 * a path it has no file for. The app reaches it through the system property gel.server.
 */
package com.dorsalix.gel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StubServer {

    private HttpServer server;
    private File dataDir;

    /** Starts on the loopback address; port 0 takes any free port. Returns the bound port. */
    public int start(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String body = readBody(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/")) {
            body = "(multipart, " + body.length() + " chars)";
        } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            body = URLDecoder.decode(body, "UTF-8");
        }
        System.out.println("[stub-server] " + exchange.getRequestMethod() + " " + path
                + (query == null ? "" : " query: " + query)
                + (body.isEmpty() ? "" : " body: " + body));

        File file = new File(dataDir, path);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (!file.isFile()) {
            file = new File(dataDir, path + ".json");
            type = "application/json; charset=utf-8";
        }
        byte[] answer;
        int status;
        if (file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
            answer = Files.readAllBytes(file.toPath());
            status = 200;
        } else {
            answer = ("{\"code\":404,\"msg\":\"no stub data for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString(StandardCharsets.UTF_8.name());
    }

    /** Usage: StubServer [port [dataDir]]; defaults 8080 and stubs/server/data. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        int bound = new StubServer().start(port, data);
        System.out.println("[stub-server] serving " + data.getAbsolutePath() + " on http://127.0.0.1:" + bound);
    }
}
