/*
 * Stand-in for the SDK's server (Constants.API_BASE_URL: accounts, complex login and pay, roles,
 * the platform-coin text and the SDK update; a sign-in and billing service, not part of this
 * project). A small HTTPS server on 127.0.0.1 (JDK com.sun.net.httpserver) with a certificate that
 * keytool makes for the host of Constants.API_BASE_URL at start. The code's URLs stay as given:
 * useAsProxy points the JVM's https.proxyHost/https.proxyPort at a tunnel to this server, and makes
 * HttpsURLConnection trust that certificate.
 * Complex login and pay bodies are AES (DesDeclaration's key) and base64, signed as
 * SignedBodyBuilder signs them; their replies are encrypted the same way. The account calls are
 * plain JSON. Every reply is {code, msg, data}; code 1 is success.
 */
package com.pelvavik.server;

import com.pelvavik.sdk.domain.DesDeclaration;
import com.pelvavik.sdk.util.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SdkServer {

    private static final String[] LOGIN_FIELDS = {"appid", "channel_mark", "device", "gameid", "imeil", "username"};
    private static final String[] PAY_FIELDS = {"amount", "appid", "attach", "channel_mark", "imeil", "roleid", "serverid", "token"};

    private static final char[] STORE_PASSWORD = "sdkserver".toCharArray();

    private final HttpsServer server;
    private final ServerSocket tunnel;
    private final SSLContext clientTls;
    private final String appKey;
    private final SecretKeySpec aesKey = new SecretKeySpec(new DesDeclaration().getAESKEY().getBytes(StandardCharsets.UTF_8), "AES");
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger orders = new AtomicInteger();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** account token and complex-login token -> username */
    private final Map<String, String> accountTokens = new ConcurrentHashMap<>();
    private final Map<String, String> gameTokens = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> roles = new ConcurrentHashMap<>();
    private volatile String updateVersion;
    private volatile byte[] updateFile;
    private volatile String describe = "平台币是游戏平台的通用货币，1元可兑换10平台币，可在平台内所有游戏中使用。";

    private SdkServer(String appKey) throws Exception {
        this.appKey = appKey;
        KeyStore store = keyStore(new URL(Constants.API_BASE_URL).getHost());
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(store, STORE_PASSWORD);
        SSLContext serverTls = SSLContext.getInstance("TLS", "SunJSSE");
        serverTls.init(keys.getKeyManagers(), null, null);
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        trust.init(store);
        clientTls = SSLContext.getInstance("TLS", "SunJSSE");
        clientTls.init(null, trust.getTrustManagers(), null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverTls));
        server.createContext("/", this::handle);
        server.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::acceptTunnels);
    }

    /** A key and a self-signed certificate for host, made by the JDK's keytool. */
    private static KeyStore keyStore(String host) throws Exception {
        File file = File.createTempFile("sdkserver", ".p12");
        file.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", file.getPath(),
                "-storetype", "PKCS12", "-storepass", new String(STORE_PASSWORD), "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "30", "-dname", "CN=" + host, "-ext", "SAN=dns:" + host).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, STORE_PASSWORD);
        } finally {
            file.delete();
        }
        return store;
    }

    /** Answers each CONNECT with 200 and then joins the connection to the server. */
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                final Socket client = tunnel.accept();
                daemon(() -> join(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void join(Socket client) {
        try {
            InputStream in = client.getInputStream();
            // The CONNECT request ends with an empty line.
            StringBuilder head = new StringBuilder();
            while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
                int c = in.read();
                if (c < 0) {
                    client.close();
                    return;
                }
                head.append((char) c);
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Socket upstream = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
            daemon(() -> pump(in, upstream, client));
            pump(upstream.getInputStream(), client, upstream);
            close(upstream);
            close(client);
        } catch (IOException e) {
            close(client);
        }
    }

    private static void pump(InputStream from, Socket to, Socket fromSocket) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = from.read(buf)) > 0; ) {
                to.getOutputStream().write(buf, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException e) {
            close(to);
            close(fromSocket);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "sdkserver-tunnel");
        thread.setDaemon(true);
        thread.start();
    }

    /** appKey: the LY_APPKEY that the app signs with. */
    public static SdkServer start(String appKey) throws Exception {
        return new SdkServer(appKey);
    }

    public void useAsProxy() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.getSocketFactory());
    }

    public void stop() {
        server.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** From now on the update check offers this SDK version, downloaded as file. */
    public void offerUpdate(String version, byte[] file) {
        updateFile = file;
        updateVersion = version;
    }

    /** The code last sent to the phone, as its owner would read it. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The role last uploaded for that role id. */
    public JSONObject role(String roleId) {
        return roles.get(roleId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/v1.sdk/download")) {
                sendFile(exchange, updateFile);
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            if (path.equals("/v1.complex_login/index.html") || path.equals("/v1.complex_pay/index.html")) {
                JSONObject request = new JSONObject(new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(body)), StandardCharsets.UTF_8));
                boolean login = path.startsWith("/v1.complex_login");
                JSONObject reply = signOk(request, login ? LOGIN_FIELDS : PAY_FIELDS) ? (login ? complexLogin(request) : complexPay(request))
                        : reply(0, "sign error", null);
                send(exchange, Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, reply.toString().getBytes(StandardCharsets.UTF_8))));
                return;
            }
            JSONObject request = new JSONObject(body.length == 0 ? "{}" : new String(body, StandardCharsets.UTF_8));
            String host = exchange.getRequestHeaders().getFirst("Host");
            send(exchange, account(path, request, host).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private JSONObject account(String path, JSONObject request, String host) throws Exception {
        String username = request.optString("username");
        String password = request.optString("password");
        switch (path) {
            case "/v1.user/register":
                if (username.isEmpty() || password.isEmpty()) {
                    return reply(2, "账号和密码不能为空", null);
                }
                return passwords.putIfAbsent(username, password) == null ? signedIn(username) : reply(2, "账号已存在", null);
            case "/v1.user/login":
                return password.equals(passwords.get(username)) ? signedIn(username) : reply(2, "账号或密码错误", null);
            case "/v1.user/send_code":
                String phone = request.optString("phone");
                if (!phone.matches("1\\d{10}")) {
                    return reply(2, "手机号格式错误", null);
                }
                smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return reply(1, "", null);
            case "/v1.user/phone_register":
                phone = request.optString("phone");
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(request.optString("code"))) {
                    return reply(2, "验证码错误", null);
                }
                smsCodes.remove(phone);
                return passwords.putIfAbsent(phone, password) == null ? signedIn(phone) : reply(2, "账号已存在", null);
            case "/v1.role/upload":
                if (!accountTokens.containsKey(request.optString("token"))) {
                    return reply(3, "token无效", null);
                }
                roles.put(request.optString("roleid"), request);
                return reply(1, "", null);
            case "/v1.pay/ptb_describe":
                return reply(1, "", new JSONObject().put("describe", describe));
            case "/v1.sdk/update":
                if (updateVersion == null || updateVersion.equals(request.optString("version"))) {
                    return reply(0, "已是最新版本", null);
                }
                return reply(1, "", new JSONObject().put("version", updateVersion).put("url", "https://" + host + "/v1.sdk/download"));
            default:
                return reply(404, "not found: " + path, null);
        }
    }

    private JSONObject signedIn(String username) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        accountTokens.put(token, username);
        return reply(1, "", new JSONObject().put("username", username).put("token", token));
    }

    private JSONObject complexLogin(JSONObject request) throws Exception {
        String username = request.optString("username");
        if (!passwords.containsKey(username)) {
            return reply(2, "账号不存在", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        gameTokens.put(token, username);
        String logintime = String.valueOf(System.currentTimeMillis() / 1000);
        return reply(1, "", new JSONObject().put("username", username).put("logintime", logintime)
                .put("token", token).put("sign", md5(username + logintime + token + appKey)));
    }

    private JSONObject complexPay(JSONObject request) throws Exception {
        String username = gameTokens.get(request.optString("token"));
        if (username == null) {
            return reply(3, "token无效", null);
        }
        String orderId = "LY" + System.currentTimeMillis() + orders.incrementAndGet();
        return reply(1, "", new JSONObject().put("username", username).put("orderid", orderId));
    }

    /** sign = md5(lower-case(k1=v1k2=v2... + appKey)) over the fields in key order, a missing one as "". */
    private boolean signOk(JSONObject request, String[] fields) throws Exception {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (String field : fields) {
            sorted.put(field, request.optString(field));
        }
        StringBuilder signStr = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            signStr.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5(signStr.append(appKey).toString().toLowerCase()).equals(request.optString("sign"));
    }

    private static JSONObject reply(int code, String msg, JSONObject data) throws Exception {
        JSONObject reply = new JSONObject().put("code", code).put("msg", msg);
        return data == null ? reply : reply.put("data", data);
    }

    private byte[] aes(int mode, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, aesKey);
        return cipher.doFinal(input);
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Serves the file, or the byte range asked for, like a real network: 16 KB, then 50 ms, and so on. */
    private static void sendFile(HttpExchange exchange, byte[] file) throws IOException, InterruptedException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (file == null || range == null) {
            send(exchange, file);
            return;
        }
        String[] bounds = range.substring("bytes=".length()).split("-", -1);
        int from = Integer.parseInt(bounds[0]);
        int to = bounds[1].isEmpty() ? file.length - 1 : Math.min(Integer.parseInt(bounds[1]), file.length - 1);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        exchange.sendResponseHeaders(206, to - from + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int off = from; off <= to; off += 16 * 1024) {
                out.write(file, off, Math.min(16 * 1024, to + 1 - off));
                out.flush();
                Thread.sleep(50);
            }
        }
        exchange.close();
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
