// Stand-in of the GIF host: serves rickroll.gif on loopback behind one redirect, cut off halfway at /cut.gif, 404 elsewhere.
package com.giphy;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class GifHost {
    public static final String PATH = "/media/giphy.gif";

    public static HttpServer start() throws IOException {
        byte[] gif = GifHost.class.getResourceAsStream("rickroll.gif").readAllBytes();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals(PATH)) {
                exchange.getResponseHeaders().set("Location", "/rickroll.gif");
                exchange.sendResponseHeaders(302, -1);
            } else if (path.equals("/rickroll.gif")) {
                exchange.sendResponseHeaders(200, gif.length);
                exchange.getResponseBody().write(gif);
            } else if (path.equals("/cut.gif")) {
                exchange.sendResponseHeaders(200, gif.length);
                // Declares the full length but writes half, so the client sees the body end early.
                exchange.getResponseBody().write(gif, 0, gif.length / 2);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            System.out.println("GIF host: GET " + path + " " + exchange.getResponseCode());
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }
}
