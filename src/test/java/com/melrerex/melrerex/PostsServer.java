package com.melrerex.melrerex;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.app.Activity;
import android.widget.TextView;

import com.melrerex.melrerex.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

// Serves stubs/server on a free localhost port, its image URLs pointed here, with AppConfig.DATABASE_URL
// pointed at it; database can be swapped for another answer.
final class PostsServer {

    private HttpServer server;
    private int port;
    volatile String database;

    PostsServer() throws IOException {
        start();
        database = Files.readString(Path.of("stubs/server/database.json"))
                .replace("http://localhost:8080", "http://localhost:" + port);
        AppConfig.DATABASE_URL = "http://localhost:" + port + "/database.json";
    }

    void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = Path.of("stubs/server" + path);
            byte[] body = path.equals("/database.json") ? database.getBytes(UTF_8)
                    : Files.exists(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        port = server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
    }

    // A start of the splash, behind the check as JOBS.md says: original version, then reload.
    static SplashActivity downloadFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivity.originalVersion = true;
        splash.findViewById(R.id.btnReloadDB).performClick();
        return splash;
    }

    static boolean startClickable(Activity splash) {
        return splash.findViewById(R.id.ibStart).hasOnClickListeners();
    }

    static String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString();
    }

    // Idles the main looper while Volley, AsyncTask and Glide work, until done or 10 seconds pass.
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }
}
