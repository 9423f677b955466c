/*
 * Runs HttpClient.downloadFile against a local JDK HttpServer that is started before each test and
 * stopped after it, with one path answering 200 and another answering 404. A successful download
 * writes the response body into the target file, while an error status ends in an IOException and
 * leaves no file behind.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, so base is built from the address the server
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page.bin", exchange -> reply(exchange, 200, "fax page"));
        server.createContext("/missing", exchange -> reply(exchange, 404, "gone"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The exact content length is sent before the body; closing the body stream in the try
        // block completes the exchange.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void downloadWritesTheBodyAndAnErrorStatusLeavesNoFile() throws Exception {
        File page = new File(folder.getRoot(), "page.bin");
        HttpClient.downloadFile(base + "/page.bin", page.getPath(), "image/*", 5000);
        assertEquals("fax page", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));

        File missing = new File(folder.getRoot(), "missing.bin");
        try {
            HttpClient.downloadFile(base + "/missing", missing.getPath(), null, 5000);
            fail("expected IOException");
        } catch (IOException expected) {
        }
        // The 404 body "gone" never reaches disk: the target path does not exist afterwards.
        assertFalse(missing.exists());
    }
}
