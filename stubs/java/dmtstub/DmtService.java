// Stand-in for the DMT web service the app calls (AppConstants.dmtServiceUrl + method), which
// can't be had here. An HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) takes the app's
// POST {"Info": base64(IV + AES/CBC cipher bytes)} at /DMTService/<method>, decrypts it with the
// key ApiClient uses (first 16 bytes of SHA-256(date stamp + AppConstants.signingKey), today's
// stamp or yesterday's) and answers with plain JSON computed by DmtMethods from the state in
// DmtStore. It also runs the FTP store for KYC images (DmtFtpStore), writes the SMS outbox, and
// answers any other path with the file under the same path in the web folder (the charges picture,
// the terms page, the product images), or 404.
//
// System properties: dmt.port (8089), dmt.ftp.port (21), dmt.ftp.dir (target/ftp-store),
// dmt.seed (stubs/dmt-seed.json), dmt.outbox (target/sms-outbox.txt), dmt.web (stubs/web).
package dmtstub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class DmtService {
    private static final String CONTEXT = "/DMTService/";
    // a compile-time constant, inlined by javac: no app or Android class is loaded
    private static final String SIGNING_KEY = com.ss.myrechargedmt.data.AppConstants.signingKey;

    private static boolean started;
    private static HttpServer http;
    private static DmtMethods methods;
    private static Path webDir;

    private DmtService() {
    }

    /** Starts the HTTP service and the FTP store once per JVM; nothing if the HTTP port is taken. */
    public static synchronized void start() {
        if (started) return;
        int port = Integer.getInteger("dmt.port", 8089);
        if (listening(port)) {
            System.out.println("[dmt] port " + port + " is taken: another DMT stand-in is running, using it");
            started = true;
            return;
        }
        File ftpDir = new File(System.getProperty("dmt.ftp.dir", "target/ftp-store")).getAbsoluteFile();
        DmtStore store;
        try {
            store = DmtStore.load(Paths.get(System.getProperty("dmt.seed", "stubs/dmt-seed.json")),
                    Paths.get(System.getProperty("dmt.outbox", "target/sms-outbox.txt")));
        } catch (JSONException e) {
            throw new IllegalStateException("bad seed", e);
        }
        methods = new DmtMethods(store, ftpDir);
        webDir = Paths.get(System.getProperty("dmt.web", "stubs/web")).toAbsolutePath().normalize();
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            System.out.println("[dmt] port " + port + " is taken: another DMT stand-in is running, using it");
            started = true;
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext(CONTEXT, DmtService::handle);
        http.createContext("/", DmtService::serveFile);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "dmt-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        int ftpPort = Integer.getInteger("dmt.ftp.port", 21);
        try {
            DmtFtpStore.start(ftpPort, ftpDir, store.ftpUser, store.ftpPassword);
            System.out.println("[dmt] FTP store on 127.0.0.1:" + ftpPort + ", files in " + ftpDir);
        } catch (Exception e) {
            System.err.println("[dmt] FTP store not started on port " + ftpPort + ": " + e);
        }
        System.out.println("[dmt] DMT service stand-in on http://127.0.0.1:" + port + CONTEXT);
        started = true;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    private static boolean listening(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            respond(ex);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void respond(HttpExchange ex) throws IOException, JSONException {
        String method = ex.getRequestURI().getPath().substring(CONTEXT.length());
        int status = 200;
        String body;
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                status = 405;
                body = error("Use POST");
            } else {
                JSONObject request = decrypt(new JSONObject(read(ex.getRequestBody())).getString("Info"));
                Object reply = request == null ? null : methods.call(method, request);
                if (request == null) {
                    status = 400;
                    body = error("The request could not be decrypted");
                } else if (reply == null) {
                    status = 404;
                    body = error("Unknown method " + method);
                } else {
                    body = reply.toString();
                    String result = reply instanceof JSONArray ? ((JSONArray) reply).length() + " rows"
                            : ((JSONObject) reply).optString("MSG");
                    System.out.println("[dmt] " + method + " " + request.optString("IDNO") + " -> " + result);
                }
            }
        } catch (RuntimeException | JSONException e) {
            status = 400;
            body = error("Bad request: " + e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The file under the request's path in the web folder, with its content type; 404 if there is none. */
    private static void serveFile(HttpExchange ex) throws IOException {
        Path file = webDir.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
        boolean found = file.startsWith(webDir) && Files.isRegularFile(file);
        byte[] body = found ? Files.readAllBytes(file) : "Not found".getBytes(StandardCharsets.UTF_8);
        String type = found ? URLConnection.guessContentTypeFromName(file.toString()) : null;
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String error(String message) throws JSONException {
        return new JSONObject().put("MSG", "FAILED").put("MESSAGE", message).toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** ApiClient.getDateStamp() for that day: the century digits of the year, then MMddyy. */
    static String stamp(Date day) {
        return new SimpleDateFormat("yyyy").format(day).substring(0, 2) + new SimpleDateFormat("MMddyy").format(day);
    }

    /** The inverse of AesEncryptor.encrypt with today's stamp, else yesterday's; null if neither fits. */
    static JSONObject decrypt(String info) {
        byte[] all = Base64.getMimeDecoder().decode(info);
        if (all.length <= 16) return null;
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 2; i++, day.add(Calendar.DATE, -1)) {
            try {
                byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                        .digest((stamp(day.getTime()) + SIGNING_KEY).getBytes(StandardCharsets.UTF_8)), 16);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                        new IvParameterSpec(Arrays.copyOf(all, 16)));
                String text = new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
                return new JSONObject(text);
            } catch (Exception wrongKey) {
                // try the previous day's stamp
            }
        }
        return null;
    }
}
