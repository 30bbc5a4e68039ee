/*
 * Stand-in for the SDK's back-end server, which is not available: one small local HTTP server
 * (JDK com.sun.net.httpserver) serving just the endpoints the SDK code calls, with working logic.
 * Each endpoint is one handler registered under its path in the constructor below; the state an
 * endpoint keeps lives in a field (e.g. sms). Answers are JSON in the envelope the SDK reads:
 * {"code": "0" on success or an error code, "message": text, "data": ...}.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=com.calvalio.backend.BackendServer
 * [-Dgsc.server.port=PORT] (on 127.0.0.1, port 8765 by default, the address the SDK's hosts
 * setting gsc.hosts defaults to).
 * Tests: new BackendServer().start("127.0.0.1", 0), then url().
 */
package com.calvalio.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BackendServer {
    static final Logger LOG = Logger.getLogger("BackendServer");
    public static final int DEFAULT_PORT = 8765;

    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public final SmsOtp sms = new SmsOtp();
    public final RnBundles rn = new RnBundles(this);
    public final OAuthExchange oauth = new OAuthExchange();
    public final QrLogin qrLogin = new QrLogin();
    public final Accounts accounts = new Accounts();
    public final OperatorLogin operatorLogin = new OperatorLogin();

    public BackendServer() {
        // The endpoints, one handler per path.
        handle("/api/sms/otp/send", sms::send);
        handle("/api/sms/otp/verify", sms::verify);
        handle(RnBundles.CONFIG_PATH, rn::config);
        handle(RnBundles.DOWNLOAD_PATH, rn::download);
        handle("/api/external/token.exchange/v3", oauth::exchange);
        handle("/api/qrcode/ticket", qrLogin::ticket);
        handle("/api/qrcode/status", qrLogin::status);
        // What a second device calls on reading the code and on its user's confirmation.
        handle("/api/qrcode/scan", qrLogin::scan);
        handle("/api/qrcode/confirm", qrLogin::confirm);
        handle("/api/external/login/v3", accounts::login);
        handle("/api/external/operator/login", operatorLogin::login);
        // The agreement pages the login screens open in the browser.
        handle("/agreement/user", page("User Agreement"));
        handle("/agreement/privacy", page("Privacy Policy"));
        handle("/agreement/game", page("Game Center User Agreement"));
    }

    public void handle(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A plain HTML page: its title and a line of text. */
    private static Endpoint page(String title) {
        return params -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>The back-end stand-in's page for the " + title + ".</p></body></html>";
    }

    public BackendServer start(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::serve);
        server.start();
        LOG.info("Back-end stand-in at " + url() + " serving " + endpoints.keySet());
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The base URL, e.g. http://127.0.0.1:8765. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        byte[] file = null;
        boolean page = false;
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        if (endpoint == null) {
            status = 404;
            body = "{\"code\":\"404\",\"message\":\"no such endpoint\"}";
        } else {
            try {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                Object result = endpoint.handle(params);
                // A byte array is a file, sent as it is; a string is an HTML page; anything else is
                // sent as JSON.
                file = result instanceof byte[] ? (byte[]) result : null;
                page = result instanceof String;
                body = file != null ? "" : page ? (String) result : gson.toJson(result);
            } catch (RuntimeException e) {
                LOG.log(Level.WARNING, "Endpoint " + exchange.getRequestURI().getPath() + " failed", e);
                status = 500;
                body = "{\"code\":\"500\",\"message\":\"server error\"}";
            }
        }
        byte[] bytes = file != null ? file : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream"
                : page ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** The envelope of every answer. */
    static Map<String, Object> answer(String code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("gsc.server.port", DEFAULT_PORT);
        new BackendServer().start("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : port);
    }
}
