/*
 * Stand-in for the mobilebao library: answers the server lookup from the system property
 * cheetah.api.url (never decoding the key it is given) and runs the line tunnel as a local TCP
 * relay.
 */
package mobilebao;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Mobilebao {
    private static final String DEFAULT_API_URL = "http://127.0.0.1:8686/";

    private static ServerSocket tunnelServer;
    private static final List<Socket> tunnelSockets = new CopyOnWriteArrayList<>();

    private Mobilebao() {
    }

    private static String apiUrl() {
        String url = System.getProperty("cheetah.api.url", DEFAULT_API_URL).trim();
        if (url.isEmpty()) {
            url = DEFAULT_API_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getMyUrlByAz(String domain, String key, long expires, boolean refresh, MobileExt ext) {
        String url = apiUrl();
        String host = null;
        try {
            host = URI.create(url).getHost();
        } catch (IllegalArgumentException ignored) {
        }
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1";
        }
        try {
            JSONObject result = new JSONObject();
            result.put("indexurl", url);
            result.put("type", 1);
            result.put("server", host);
            result.put("zdyssl", "");
            return result.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static String getMyDownUrl(String path) {
        if (path == null || path.trim().isEmpty()) {
            return path;
        }
        String trimmed = path.trim();
        try {
            return URI.create(apiUrl()).resolve(trimmed.startsWith("/") ? trimmed.substring(1) : trimmed).toString();
        } catch (IllegalArgumentException e) {
            return apiUrl() + trimmed;
        }
    }

    /** Opens a local relay to the tunnel's "host:port" and answers "127.0.0.1:localPort", or "" when it cannot. */
    public static synchronized String startSD(String tunnel, String options) {
        stopSD();
        if (tunnel == null) {
            return "";
        }
        String target = tunnel.trim();
        int colon = target.lastIndexOf(':');
        if (colon <= 0 || colon == target.length() - 1) {
            return "";
        }
        final String host = target.substring(0, colon).replace("[", "").replace("]", "");
        final int port;
        try {
            port = Integer.parseInt(target.substring(colon + 1));
        } catch (NumberFormatException e) {
            return "";
        }
        if (port <= 0 || port > 65535) {
            return "";
        }
        try {
            final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            tunnelServer = server;
            Thread acceptor = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!server.isClosed()) {
                        try {
                            Socket client = server.accept();
                            relay(client, host, port);
                        } catch (IOException e) {
                            return;
                        }
                    }
                }
            }, "mobilebao-tunnel");
            acceptor.setDaemon(true);
            acceptor.start();
            return "127.0.0.1:" + server.getLocalPort();
        } catch (IOException e) {
            tunnelServer = null;
            return "";
        }
    }

    public static synchronized void stopSD() {
        if (tunnelServer != null) {
            try {
                tunnelServer.close();
            } catch (IOException ignored) {
            }
            tunnelServer = null;
        }
        for (Socket socket : tunnelSockets) {
            closeQuietly(socket);
        }
        tunnelSockets.clear();
    }

    private static void relay(final Socket client, final String host, final int port) {
        tunnelSockets.add(client);
        Thread connector = new Thread(new Runnable() {
            @Override
            public void run() {
                Socket remote = new Socket();
                tunnelSockets.add(remote);
                try {
                    remote.connect(new InetSocketAddress(host, port), 10000);
                } catch (IOException e) {
                    closeQuietly(client);
                    closeQuietly(remote);
                    return;
                }
                pump(client, remote);
                pump(remote, client);
            }
        }, "mobilebao-tunnel-connect");
        connector.setDaemon(true);
        connector.start();
    }

    private static void pump(final Socket from, final Socket to) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[8192];
                try {
                    InputStream in = from.getInputStream();
                    OutputStream out = to.getOutputStream();
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        out.flush();
                    }
                } catch (IOException ignored) {
                } finally {
                    closeQuietly(from);
                    closeQuietly(to);
                    tunnelSockets.remove(from);
                    tunnelSockets.remove(to);
                }
            }
        }, "mobilebao-tunnel-pump");
        thread.setDaemon(true);
        thread.start();
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
