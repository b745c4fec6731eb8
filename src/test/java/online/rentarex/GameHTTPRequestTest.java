/*
 * Checks GameHTTPRequest.SendRequest against an HTTPS server on localhost. One test checks that a
 * JSON body is sent by POST and that the reply lines come back trimmed and joined; the other
 * checks for null when no server listens. The first test makes a self-signed keystore with the
 * JDK's keytool and uses it both as the server key and as the client trust, so the request can
 * connect over TLS.
 */
package online.rentarex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GameHTTPRequestTest {

    @Test
    void postsJsonAndJoinsTheTrimmedReplyLines(@TempDir Path dir) throws Exception {
        // A self-signed certificate for localhost, trusted through the JVM's default socket factory.
        Path store = dir.resolve("localhost.p12");
        // keytool is taken from java.home so it matches the running JDK; inheritIO puts its output
        // in the test log.
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost", "-validity", "1", "-storetype", "PKCS12",
                "-keystore", store.toString(), "-storepass", "changeit").inheritIO().start();
        // The store only exists once keytool has exited with 0.
        assertEquals(0, keytool.waitFor());
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance(store.toFile(), pass);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store serves as the trust store, so the client trusts the server's own
        // certificate.
        tmf.init(keys);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // This default is JVM-wide, so it applies to every HttpsURLConnection made after this
        // line.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

        // The handler runs on a server thread, so the list must be safe to use from more than one
        // thread.
        List<String> seen = new CopyOnWriteArrayList<>();
        // Port 0 takes any free port; it is read back below.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            seen.addAll(List.of(ex.getRequestMethod(), ex.getRequestHeaders().getFirst("Content-Type"), body));
            // The reply "  received:\n{\"score\": 42}  \n" must come back as "received:{\"score\":
            // 42}": each line trimmed and the lines joined with no separator.
            byte[] reply = ("  received:\n" + body + "  \n").getBytes(UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        try {
            String data = "{\"score\": 42}";
            String url = "https://localhost:" + server.getAddress().getPort() + "/score";
            assertEquals("received:" + data, GameHTTPRequest.SendRequest(url, data));
            assertEquals(List.of("POST", "application/json", data), seen);
        } finally {
            server.stop(0);
        }
    }

    @Test
    void givesNullWhenNothingListens() throws IOException {
        int port;
        // Binding to port 0 and closing the socket at once yields a port with nothing listening.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // A failed connection gives null rather than an exception.
        assertNull(GameHTTPRequest.SendRequest("https://localhost:" + port + "/", "{}"));
    }
}
