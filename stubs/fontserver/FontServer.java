// Stands in for the storage bucket the app fetched its fonts from (string font_base_url): a small
// HTTP file server that answers GET <base>/<any name>.ttf|.otf with a copy of a font this machine
// has (DejaVuSans from fonts-dejavu-core), so every requested font name downloads. Other names: 404.
package fontserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class FontServer {
    public static final String FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";
    private static HttpServer server;

    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        byte[] font = Files.readAllBytes(Paths.get(FONT));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().toLowerCase();
            boolean ok = name.endsWith(".ttf") || name.endsWith(".otf");
            exchange.sendResponseHeaders(ok ? 200 : 404, ok ? font.length : -1);
            if (ok) try (OutputStream out = exchange.getResponseBody()) { out.write(font); }
            exchange.close();
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("font stand-in serving " + FONT + " on http://127.0.0.1:" + port + "/");
    }
}
