package stubserver;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.obreto.gsp.chat.proto.CommonProtos.OperationResult;

/**
 * Stand-in for the backend's HTTP front: one listener on 127.0.0.1 and a port, routing each
 * request by method and path pattern to a handler. Patterns are paths whose segments may be
 * "{name}" (one segment, read with {@link Request#param}) or a last "*" (the rest of the path).
 * Each area of the backend adds its routes through a {@link Routes} class.
 */
final class Http {

    /** Answers one request. */
    interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** The routes of one area of the backend (accounts, files, contacts ...). */
    interface Routes {
        void register(Http http);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.substring(1).split("/", -1);
            this.handler = handler;
        }

        Map<String, String> match(String method, String path) {
            if (!this.method.equals(method)) {
                return null;
            }
            String[] parts = path.substring(1).split("/", -1);
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String segment = segments[i];
                if (segment.equals("*") && i == segments.length - 1) {
                    StringBuilder rest = new StringBuilder();
                    for (int j = i; j < parts.length; j++) {
                        rest.append(j > i ? "/" : "").append(parts[j]);
                    }
                    params.put("*", rest.toString());
                    return parts.length > i ? params : null;
                }
                if (i >= parts.length) {
                    return null;
                }
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    params.put(segment.substring(1, segment.length() - 1), parts[i]);
                } else if (!segment.equals(parts[i])) {
                    return null;
                }
            }
            return parts.length == segments.length ? params : null;
        }
    }

    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stub-http");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Route> mRoutes = new ArrayList<>();
    private final Set<Routes> mAdded = new HashSet<>();

    Http(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::serve);
    }

    /** Adds the routes of an area once, however often it is asked to. */
    Http add(Routes routes) {
        if (mAdded.add(routes)) {
            routes.register(this);
        }
        return this;
    }

    synchronized void route(String method, String pattern, Handler handler) {
        mRoutes.add(new Route(method, pattern, handler));
    }

    void start() {
        mServer.start();
    }

    void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange);
            Route route = null;
            Map<String, String> params = null;
            synchronized (this) {
                for (Route candidate : mRoutes) {
                    params = candidate.match(request.method, request.path);
                    if (params != null) {
                        route = candidate;
                        break;
                    }
                }
            }
            if (route == null) {
                response = Response.status(404, "no route " + request.method + " " + request.path);
            } else {
                request.params.putAll(params);
                response = route.handler.handle(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.status(500, String.valueOf(e));
        }
        StubServer.log(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> "
                + response.status);
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(response.body);
        out.close();
    }

    /** One request: method, path, query, path parameters, body. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final byte[] body;
        /** "http://host:port" as the client addressed this server. */
        final String base;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    } else if (!pair.isEmpty()) {
                        query.put(decode(pair), "");
                    }
                }
            }
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            body = readAll(exchange.getRequestBody());
            String host = headers.get("host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        }

        String query(String name) {
            return query.get(name);
        }

        String param(String name) {
            return params.get(name);
        }

        <T> T parse(Parser<T> parser) throws IOException {
            return parser.parseFrom(body);
        }

        private static String decode(String text) throws UnsupportedEncodingException {
            return URLDecoder.decode(text, "UTF-8");
        }
    }

    /** One reply: status, content type, body. */
    static final class Response {
        final int status;
        final String type;
        final byte[] body;

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Response proto(MessageLite message) {
            return new Response(200, "application/x-protobuf", message.toByteArray());
        }

        /** The API's OperationResult with its code. */
        static Response result(int code) {
            return proto(OperationResult.newBuilder().setCode(code).build());
        }

        /** The API's OperationResult with its code and message. */
        static Response result(int code, String msg) {
            return proto(OperationResult.newBuilder().setCode(code).setMsg(msg).build());
        }

        static Response text(String text) {
            return new Response(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Response status(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
