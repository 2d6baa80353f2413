package com.aldera.cdjww.stub;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A plain stand-in for the app's game server (the real one is not rebuilt). It listens on this
 * machine's loopback address and answers each endpoint the app calls in the shape the app parses:
 * {"Result":…,"Message":…,"Code":…,"InnerData":…} with the entities' capitalised keys. Its state
 * lives in memory. start() also points the app at it through the cdjww.api.base setting.
 */
public class StubServer {
    /** One endpoint: gets the request, returns the reply (see ok / fail). */
    public interface Endpoint {
        Map<String, Object> handle(Request request) throws Exception;
    }

    /** What an endpoint gets: the parameters (query or form), the caller's account and the raw request. */
    public static class Request {
        public final Map<String, String> params;
        public final Account account;
        public final RecordedRequest raw;

        Request(Map<String, String> params, Account account, RecordedRequest raw) {
            this.params = params;
            this.account = account;
            this.raw = raw;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static StubServer instance;
    /** Kept so that its quieter level stays: MockWebServer logs every request otherwise. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    public final Gson gson = new Gson();
    public final Accounts accounts = new Accounts();
    /** Whether AllowWXLogin lets this package use WeChat login; the stand-in refuses it unless a test allows it. */
    public volatile boolean allowWxLogin;
    /** Paths, in lower case, that a test has taken down: they answer 503, which the app takes as a failed request. */
    public final Set<String> down = ConcurrentHashMap.newKeySet();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final MockWebServer server = new MockWebServer();

    public static synchronized StubServer start() throws IOException {
        if (instance == null) {
            SERVER_LOG.setLevel(Level.WARNING);
            StubServer stub = new StubServer();
            AccountEndpoints.register(stub);
            HomeEndpoints.register(stub);
            MineEndpoints.register(stub);
            ToyEndpoints.register(stub);
            TopEndpoints.register(stub);
            stub.server.setDispatcher(stub.dispatcher());
            stub.server.start(InetAddress.getByName("127.0.0.1"), Integer.getInteger("cdjww.stub.port", 0));
            System.setProperty("cdjww.api.base", "http://127.0.0.1:" + stub.server.getPort());
            instance = stub;
        }
        return instance;
    }

    public MockWebServer server() {
        return server;
    }

    /** Registers an endpoint by its path, such as "/1.0/account/Login". */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path.toLowerCase(), endpoint);
    }

    /** Registers a reply other than JSON for a path (the WebSocket upgrade). */
    public interface Raw {
        MockResponse handle(RecordedRequest request);
    }

    private final Map<String, Raw> raws = new ConcurrentHashMap<>();

    public void onRaw(String path, Raw raw) {
        raws.put(path, raw);
    }

    public static Map<String, Object> ok(Object innerData) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Result", true);
        reply.put("Message", "");
        reply.put("Code", 0);
        reply.put("InnerData", innerData);
        return reply;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> reply = ok(null);
        reply.put("Result", false);
        reply.put("Message", message);
        return reply;
    }

    /** The reply to a request that needs a logged-in user and has none. */
    public static Map<String, Object> loginFirst() {
        Map<String, Object> reply = fail("请先登录");
        reply.put("Code", 9999);
        return reply;
    }

    private Dispatcher dispatcher() {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String query = "";
                int q = path.indexOf('?');
                if (q >= 0) {
                    query = path.substring(q + 1);
                    path = path.substring(0, q);
                }
                Raw raw = raws.get(path);
                if (raw != null) {
                    return raw.handle(request);
                }
                Endpoint endpoint = endpoints.get(path.toLowerCase());
                if (endpoint == null) {
                    return new MockResponse().setResponseCode(404);
                }
                if (down.contains(path.toLowerCase())) {
                    return new MockResponse().setResponseCode(503);
                }
                Map<String, String> params = parse(query);
                String type = request.getHeader("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    params.putAll(parse(request.getBody().readUtf8()));
                }
                Account account = accounts.byToken(request.getHeader("AccessToken"));
                try {
                    Map<String, Object> reply = endpoint.handle(new Request(params, account, request));
                    return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                            .setBody(gson.toJson(reply));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
        };
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return params;
    }
}
