// Stands in for one client connection to the app's server: HTTP/1.1 requests, plain or inside a CONNECT tunnel.
package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import javax.net.ssl.SSLSocket;

class BackendConnection implements Runnable {
    final BackendServer server;
    final Socket raw;

    BackendConnection(BackendServer server, Socket raw) {
        this.server = server;
        this.raw = raw;
    }

    @Override
    public void run() {
        server.open.add(raw);
        Socket socket = raw;
        try {
            socket.setSoTimeout(120000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            for (String line; (line = readLine(in)) != null;) {
                if (line.isEmpty()) {
                    continue;
                }
                String[] request = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h; !(h = readLine(in)).isEmpty();) {
                    int c = h.indexOf(':');
                    if (c > 0) {
                        headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                    }
                }
                if (request[0].equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    SSLSocket ssl = (SSLSocket) server.tls.getSocketFactory().createSocket(raw, null, raw.getPort(), true);
                    ssl.setUseClientMode(false);
                    socket = ssl;
                    in = new BufferedInputStream(ssl.getInputStream());
                    out = ssl.getOutputStream();
                    continue;
                }
                // Only Content-Length marks the end of a body in this stub, so a chunked request
                // body is not decoded, whereas an HTTP/1.1 server must accept chunked transfer
                // coding.
                int length = Integer.parseInt(headers.getOrDefault("content-length", "0").trim());
                if (length > 0 && "100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = in.readNBytes(length);
                String target = request.length > 1 ? request[1] : "/";
                if (target.contains("://")) {
                    int slash = target.indexOf('/', target.indexOf("://") + 3);
                    target = slash < 0 ? "/" : target.substring(slash);
                }
                int q = target.indexOf('?');
                String path = q < 0 ? target : target.substring(0, q);
                Map<String, String> params = new HashMap<>();
                if (q >= 0) {
                    parse(target.substring(q + 1), params);
                }
                if (headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
                    parse(new String(body, StandardCharsets.UTF_8), params);
                }
                Object reply;
                int status = 200;
                try {
                    reply = server.backend.handle(path, params, headers);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = Backend.m("state", "error");
                    status = 500;
                }
                if (reply == null) {
                    reply = Backend.m("state", "notfound");
                    status = 404;
                }
                System.out.println("[backend] " + request[0] + " " + path + " " + status);
                boolean close = "close".equalsIgnoreCase(headers.get("connection")) || line.endsWith("HTTP/1.0");
                byte[] bytes = reply instanceof byte[] ? (byte[]) reply : (reply instanceof String ? (String) reply : Json.write(reply))
                        .getBytes(StandardCharsets.UTF_8);
                String type = reply instanceof byte[] ? "image/png"
                        : reply instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
                out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Server Error")
                        + "\r\nContent-Type: " + type + "\r\nContent-Length: " + bytes.length + "\r\nConnection: "
                        + (close ? "close" : "keep-alive") + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(bytes);
                out.flush();
                if (close) {
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent something that is not HTTP
        } finally {
            server.open.remove(raw);
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** One CRLF-terminated line as UTF-8 (raw UTF-8 may stand in a request target); null at end of stream. */
    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n';) {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
            }
            line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8).replaceFirst("\r$", "");
    }

    static void parse(String query, Map<String, String> params) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                params.put(k, v);
            }
        }
    }
}
