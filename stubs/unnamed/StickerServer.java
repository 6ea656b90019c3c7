package unnamed;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the sticker download server, which can't be had here: serves a folder over HTTP on
 * 127.0.0.1 at a free port. GET /list answers one "category,count" line per sub-folder (count: the
 * PNG files in it, named 1.png upward); GET /category/N.png answers that file. The app reaches it
 * only through the address stored under "url".
 */
public class StickerServer {
    public final HttpServer server;

    public StickerServer(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(folder, path);
            byte[] body = null;
            if (path.equals("/list")) {
                body = list(folder);
            } else if (file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                body = Files.readAllBytes(file.toPath());
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    private static byte[] list(File folder) {
        StringBuilder out = new StringBuilder();
        File[] categories = folder.listFiles(File::isDirectory);
        Arrays.sort(categories);
        for (File category : categories) {
            String[] pictures = category.list((dir, name) -> name.endsWith(".png"));
            out.append(category.getName()).append(',').append(pictures.length).append('\n');
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The address to store under "url".
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
