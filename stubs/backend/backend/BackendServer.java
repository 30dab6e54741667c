// Stands in for the app's server: an HTTP proxy (absolute-URI http, CONNECT + TLS for https) that answers every request itself.
package backend;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Run from the project root: {@code java -cp <classes> backend.BackendServer 18080}. Reads stubs/backend/data.json and
 * the key stubs/tls/server.p12; keeps all state in memory.
 */
public class BackendServer implements Runnable {
    private static BackendServer instance;

    final Backend backend;
    final SSLContext tls;
    final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final ServerSocket server;

    private BackendServer(int port) throws Exception {
        backend = new Backend(Backend.map(Json.parse(Files.readString(Path.of("stubs/backend/data.json")))));
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/tls/server.p12")) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    /** Starts the stand-in on 127.0.0.1:port once per JVM; later calls return the running one. */
    public static synchronized BackendServer start(int port) {
        if (instance == null) {
            try {
                instance = new BackendServer(port);
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in cannot start", e);
            }
            Thread t = new Thread(instance, "backend-accept");
            t.setDaemon(true);
            t.start();
            System.out.println("[backend] listening on 127.0.0.1:" + port);
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            try {
                instance.server.close();
                for (Socket s : instance.open) {
                    s.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }

    /** Test hook: the order is paid from now on (WeChat pay itself always answers unpaid). */
    public static synchronized void markPaid(String orderId) {
        synchronized (instance.backend) {
            instance.backend.markPaid(Long.parseLong(orderId.trim()));
        }
    }

    /** Test hook: portal/main.do answers for this day (yyyy-MM-dd); null goes back to the server's own date. */
    public static synchronized void setDay(String day) {
        synchronized (instance.backend) {
            instance.backend.day = day == null ? null : java.time.LocalDate.parse(day);
        }
    }

    /** Test hook: the last SMS code sent to the mobile for register, bind or reset (also printed to the log). */
    public static synchronized String smsCode(String mobile) {
        synchronized (instance.backend) {
            for (String kind : new String[] {"register", "bind", "reset"}) {
                if (instance.backend.codes.containsKey(kind + mobile)) {
                    return instance.backend.codes.get(kind + mobile);
                }
            }
            return null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start(Integer.parseInt(args[0]));
        Thread.sleep(Long.MAX_VALUE);
    }

    @Override
    public void run() {
        try {
            while (true) {
                Socket s = server.accept();
                Thread t = new Thread(new BackendConnection(this, s), "backend-connection");
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }
}
