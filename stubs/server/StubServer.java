// Stand-in for the remote services that the code calls by URL (the PM8 ad server, the ANR log
// collector, the Facebook Graph API and the VK API): one small HTTP server on 127.0.0.1. A request
// for a path gets the file of that path under the data folder, whatever the method (the query is
// ignored; a folder's path gets its index.json; 404 when there is no such file); "{base}" in a
// served file becomes this server's own address. Every request is recorded and printed.
// Run: java stubs/server/StubServer.java PORT DATA_DIR   (tests start it on port 0)
package stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
    public static class Request {
        public final String method;
        public final String path;
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (body.isEmpty() ? "" : " body: " + body);
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public StubServer(int port, Path data) throws IOException {
        Path dataDir = data.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().toString(), body);
            requests.add(request);
            System.out.println("[stub server] " + request);
            Path file = dataDir.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (Files.isDirectory(file)) file = file.resolve("index.json");
            byte[] reply = file.startsWith(dataDir) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (reply != null) {
                String text = new String(reply, StandardCharsets.ISO_8859_1);
                if (text.contains("{base}")) {
                    reply = text.replace("{base}", base()).getBytes(StandardCharsets.ISO_8859_1);
                }
            }
            exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (reply != null) out.write(reply);
            }
        });
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("[stub server] serving " + args[1] + " at " + stub.base());
    }
}
