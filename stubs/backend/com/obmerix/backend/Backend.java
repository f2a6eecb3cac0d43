/*
 * Stand-in for the app's backend, a server that can't be had here. It listens on 127.0.0.1 port
 * 80 (push-host.example points there through stubs/hosts) and serves, under /obmerix/:
 * listfeed.php, which answers the feed entries of the posted type as a JSON array of
 * {"title", "details"}, or null when there are none; and GCM_CAT/registerGCM.php, which keeps
 * each posted registration (regId, appType). The feed comes from a data file with one entry a
 * line: type, title and details, separated by tabs.
 */
package com.obmerix.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Backend {
    /** Each registration as {regId, appType}, in the order they came. */
    public final List<String[]> registrations = new CopyOnWriteArrayList<>();
    /** How many feed requests have come. */
    public volatile int feedRequests;

    private final List<String[]> feed = new ArrayList<>();
    private final HttpServer server;

    public Backend(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isBlank()) {
                feed.add(line.split("\t", 3));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/obmerix/listfeed.php", this::listfeed);
        server.createContext("/obmerix/GCM_CAT/registerGCM.php", this::register);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void listfeed(HttpExchange exchange) throws IOException {
        feedRequests++;
        String type = form(exchange).get("type");
        StringBuilder json = new StringBuilder();
        for (String[] entry : feed) {
            if (entry[0].equals(type)) {
                json.append(json.length() == 0 ? "[" : ",").append("{\"title\":").append(quote(entry[1]))
                        .append(",\"details\":").append(quote(entry[2])).append('}');
            }
        }
        answer(exchange, json.length() == 0 ? "null" : json.append(']').toString());
    }

    private void register(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        registrations.add(new String[] {form.get("regId"), form.get("appType")});
        System.out.println("registered " + form.get("regId") + " for " + form.get("appType"));
        answer(exchange, "1");
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
