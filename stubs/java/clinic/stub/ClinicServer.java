/*
 * A stand-in for the clinic's web API, for running and testing the app here: the real API cannot
 * be reached from this machine. Everything is kept in memory and lost when the server stops.
 * SMS messages are not sent anywhere; they go to an in-memory outbox and are printed to stdout.
 *
 * Every API answer is HTTP 200 with a JSON object holding "success" and, on failure, "msg" (the
 * Traditional Chinese text the app shows). Token failures say "invalid token" / "token expired",
 * since the app retries when msg contains "token". Unknown paths answer 404 with a JSON failure.
 *
 * Run it by hand with: java clinic.stub.ClinicServer [port]   (default port 8089)
 * System properties: clinic.stub.tokenMillis (access token lifetime, default 30 minutes),
 * clinic.stub.files (folder served under /files/, default "stubs/files").
 */
package clinic.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public class ClinicServer {
    private static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE; // YYYYMMDD

    private static final class Member {
        String patientId, birthdate, phone, password, code, resetCode, patientNo;
        boolean confirmed;
        LocalDate dueDate;
        final Map<String, JSONObject> devices = new LinkedHashMap<>();
    }

    private static final class Message {
        final long id; final String title, deepLink; boolean read;
        Message(long id, String title, String deepLink) { this.id = id; this.title = title; this.deepLink = deepLink; }
    }

    private static final class Token {
        final String patientId; long expiresAt;
        Token(String patientId, long expiresAt) { this.patientId = patientId; this.expiresAt = expiresAt; }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Member> members = new HashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>(); // token -> patientId
    private final List<String[]> outbox = new ArrayList<>();
    private final Map<String, String> lastCodes = new HashMap<>();   // phone -> last code
    private final List<JSONObject> feedback = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private long accessTokenLifetimeMillis = Long.getLong("clinic.stub.tokenMillis", 30 * 60 * 1000L);
    private long nextPatientNo = 1, nextMessageId = 1001;

    private final HttpServer server;
    private ExecutorService executor;

    public ClinicServer(int port) {
        try {
            // The server binds only the loopback address and speaks plain http, whereas the app's
            // real API origin is https; ApiRouting rewrites the app's https requests for that
            // origin to this server's baseUrl.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) {
        ClinicServer s = new ClinicServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        s.start();
        System.out.println("Clinic API stub listening on " + s.baseUrl());
    }

    public synchronized void start() {
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "clinic-stub"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    // ---- settings and inspection for runs and tests ----

    /** Lifetime of access tokens issued from now on. */
    public synchronized void setAccessTokenLifetimeMillis(long millis) { accessTokenLifetimeMillis = millis; }

    /** Every SMS "sent", in order, as {phone, text}. */
    public synchronized List<String[]> outbox() { return new ArrayList<>(outbox); }

    /** The last 6-digit code SMSed to that phone, or null. */
    public synchronized String lastCode(String phone) { return lastCodes.get(phone); }

    /** Adds an unread message for that member (who need not exist yet); returns its id. */
    public synchronized long addMessage(String patientId, String title, String deepLink) {
        long id = nextMessageId++;
        messages.computeIfAbsent(key(patientId), k -> new ArrayList<>()).add(new Message(id, title, deepLink));
        return id;
    }

    public synchronized int unreadCount(String patientId) {
        int n = 0;
        for (Message m : messages.getOrDefault(key(patientId), List.of())) if (!m.read) n++;
        return n;
    }

    public synchronized List<JSONObject> feedback() { return new ArrayList<>(feedback); }

    /** The member's registered devices by deviceId (empty when none or no such member). */
    public synchronized Map<String, JSONObject> devices(String patientId) {
        Member m = members.get(key(patientId));
        return m == null ? Map.of() : Collections.unmodifiableMap(new LinkedHashMap<>(m.devices));
    }

    /** "YYYY-MM-DD", "" when not set, null when no such member. */
    public synchronized String dueDate(String patientId) {
        Member m = members.get(key(patientId));
        return m == null ? null : m.dueDate == null ? "" : m.dueDate.toString();
    }

    /** Paths requested so far, in order. */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    /** Makes every access token issued so far expired. */
    public synchronized void expireAccessTokens() {
        long past = System.currentTimeMillis() - 1;
        for (Token t : accessTokens.values()) t.expiresAt = past;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            synchronized (this) { requests.add(path); }
            if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            byte[] body;
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            int status = 200;
            JSONObject answer;
            if (!ROUTES.contains(path)) {
                status = 404;
                answer = fail("查無此服務");
            } else if (!"POST".equals(ex.getRequestMethod())) {
                status = 405;
                answer = fail("請使用 POST");
            } else {
                answer = dispatch(path, ex.getRequestHeaders().getFirst("Authorization"),
                        new String(body, StandardCharsets.UTF_8));
            }
            send(ex, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", fail("系統發生異常").toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static final List<String> ROUTES = List.of(
            "/MemberShip/appSignUp.php", "/MemberShip/appConfirmSignUp.php", "/MemberShip/appSignIn.php",
            "/MemberShip/appRefresh.php", "/MemberShip/appModifyProfile.php", "/MemberShip/appForgotPw.php",
            "/MemberShip/appResetPw.php", "/MemberShip/appGetDueDate.php", "/MemberShip/appSetDueDate.php",
            "/AppDevice/appRegister.php", "/AppDevice/appFeedback.php",
            "/MessageCenter/appMessageUnreadCount.php", "/MessageCenter/phpMessageRead.php");

    private synchronized JSONObject dispatch(String path, String auth, String text) {
        JSONObject in;
        try {
            in = text.isBlank() || text.trim().equals("null") ? new JSONObject() : new JSONObject(text.trim());
        } catch (Exception e) {
            return fail("資料格式錯誤");
        }
        switch (path) {
            case "/MemberShip/appSignUp.php": return signUp(in);
            case "/MemberShip/appConfirmSignUp.php": return confirm(in);
            case "/MemberShip/appSignIn.php": return signIn(in);
            case "/MemberShip/appRefresh.php": return refresh(auth);
            case "/MemberShip/appForgotPw.php": return forgotPassword(in);
            case "/MemberShip/appResetPw.php": return resetPassword(in);
            case "/AppDevice/appFeedback.php": return feedback(in);
            default: break;
        }
        // The rest need a valid access token.
        Token t = accessTokens.get(stripBearer(auth));
        if (t == null) return fail("invalid token");
        if (System.currentTimeMillis() >= t.expiresAt) return fail("token expired");
        Member m = members.get(t.patientId);
        if (m == null) return fail("invalid token");
        switch (path) {
            case "/MemberShip/appModifyProfile.php": return modifyProfile(m, in);
            case "/MemberShip/appGetDueDate.php": return ok("dueDate", m.dueDate == null ? "" : m.dueDate.toString());
            case "/MemberShip/appSetDueDate.php": return setDueDate(m, in);
            case "/AppDevice/appRegister.php": return register(m, in);
            case "/MessageCenter/appMessageUnreadCount.php": return ok("count", unreadCount(m.patientId));
            case "/MessageCenter/phpMessageRead.php": return readMessage(m, in);
            default: return fail("查無此服務");
        }
    }

    private JSONObject signUp(JSONObject in) {
        String id = key(in.optString("patientId")), phone = in.optString("phone_number").trim();
        String password = in.optString("password");
        if (id.isEmpty()) return fail("請輸入身分證字號");
        if (parseDate(in.optString("birthdate")) == null) return fail("出生年月日格式錯誤");
        if (!phone.matches("\\+?[0-9]{8,15}")) return fail("手機號碼格式錯誤");
        if (password.length() < 6) return fail("密碼必須大於6位數");
        Member old = members.get(id);
        if (old != null && old.confirmed) return fail("此身分證字號已註冊，請直接登入");
        Member m = new Member();
        m.patientId = id;
        m.birthdate = in.optString("birthdate");
        m.phone = phone;
        m.password = password;
        m.code = newCode();
        members.put(id, m);
        sms(phone, "您的會員註冊驗證碼為 " + m.code + "，請於APP中輸入完成手機認證。");
        return ok();
    }

    private JSONObject confirm(JSONObject in) {
        Member m = members.get(key(in.optString("patientId")));
        if (m == null) return fail("查無註冊資料，請重新申請帳號");
        if (m.confirmed) return fail("此帳號已完成手機認證，請直接登入");
        if (m.code == null || !m.code.equals(in.optString("verifyCode").trim())) return fail("驗證碼錯誤");
        m.confirmed = true;
        m.code = null;
        m.patientNo = String.format("P%06d", nextPatientNo++);
        return ok();
    }

    private JSONObject signIn(JSONObject in) {
        Member m = members.get(key(in.optString("patientId")));
        if (m == null) return fail("查無此帳號，請先申請帳號");
        if (!m.confirmed) return fail("帳號尚未完成手機認證");
        if (!m.birthdate.equals(in.optString("birthdate")) || !m.password.equals(in.optString("password")))
            return fail("身分證字號、出生年月日或密碼錯誤");
        String refresh = randomToken();
        refreshTokens.put(refresh, m.patientId);
        return ok("AccessToken", issueAccessToken(m.patientId), "RefreshToken", refresh, "IdToken", idToken(m));
    }

    private JSONObject refresh(String auth) {
        String id = refreshTokens.get(stripBearer(auth)); // the app sends it raw; "Bearer x" is accepted too
        if (id == null || !members.containsKey(id)) return fail("invalid refresh token");
        return ok("AccessToken", issueAccessToken(id));
    }

    private JSONObject modifyProfile(Member m, JSONObject in) {
        if (!m.password.equals(in.optString("oldPassword"))) return fail("原密碼錯誤");
        String pw = in.optString("newPassword");
        if (pw.length() < 6) return fail("新密碼必須大於6位數");
        m.password = pw;
        return ok();
    }

    private JSONObject forgotPassword(JSONObject in) {
        Member m = members.get(key(in.optString("patientId")));
        if (m == null || !m.confirmed) return fail("查無此會員資料");
        if (!m.birthdate.equals(in.optString("birthdate"))) return fail("出生年月日錯誤");
        m.resetCode = newCode();
        sms(m.phone, "您的重設密碼驗證碼為 " + m.resetCode + "，請於APP中輸入並設定新密碼。");
        return ok();
    }

    private JSONObject resetPassword(JSONObject in) {
        Member m = members.get(key(in.optString("patientId")));
        if (m == null || m.resetCode == null || !m.resetCode.equals(in.optString("verifyCode").trim()))
            return fail("驗證碼錯誤");
        String pw = in.optString("password");
        if (pw.length() < 6) return fail("新密碼必須大於6位數");
        m.password = pw;
        m.resetCode = null;
        return ok();
    }

    private JSONObject setDueDate(Member m, JSONObject in) {
        if (!in.has("dueDate")) return fail("請輸入預產期");
        String v = in.optString("dueDate").trim();
        if (v.isEmpty()) {
            m.dueDate = null;
            return ok();
        }
        LocalDate d = parseDate(v);
        if (d == null) return fail("預產期格式錯誤");
        m.dueDate = d;
        return ok();
    }

    private JSONObject register(Member m, JSONObject in) {
        String deviceId = in.optString("deviceId").trim();
        if (deviceId.isEmpty()) return fail("缺少裝置識別碼");
        for (Member other : members.values()) other.devices.remove(deviceId); // a device has one owner
        m.devices.put(deviceId, copy(in));
        return ok();
    }

    private JSONObject feedback(JSONObject in) {
        if (in.optString("feedbackContent").trim().isEmpty()) return fail("請輸入您遇到的問題");
        feedback.add(copy(in));
        return ok();
    }

    private JSONObject readMessage(Member m, JSONObject in) {
        long id;
        try {
            id = Long.parseLong(in.optString("messageId").trim());
        } catch (NumberFormatException e) {
            return fail("查無此訊息");
        }
        for (Message msg : messages.getOrDefault(m.patientId, List.of())) {
            if (msg.id == id) {
                msg.read = true;
                return ok("count", unreadCount(m.patientId));
            }
        }
        return fail("查無此訊息");
    }

    // ---- helpers ----

    private String issueAccessToken(String patientId) {
        String t = randomToken();
        accessTokens.put(t, new Token(patientId, System.currentTimeMillis() + accessTokenLifetimeMillis));
        return t;
    }

    private String idToken(Member m) {
        LocalDate birth = parseDate(m.birthdate);
        String id = m.patientId;
        JSONObject claims = new JSONObject();
        try {
            claims.put("birthdate", birth == null ? "" : birth.toString())
                    .put("phone_number_verified", true)
                    .put("given_name", m.patientNo)
                    .put("profile", "")
                    .put("name", "會員" + id.substring(Math.max(0, id.length() - 3)))
                    .put("preferred_username", id)
                    .put("gender", id.length() > 1 && id.charAt(1) == '1' ? "M" : "F")
                    .put("phone_number", m.phone);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The signature part is random bytes, not an RS256 signature over the header and claims,
        // so any verifier checking it with a key rejects the token even though the header names
        // RS256.
        byte[] sig = new byte[32];
        random.nextBytes(sig);
        return b64("{\"alg\":\"RS256\",\"typ\":\"JWT\",\"kid\":\"clinic-stub\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64(claims.toString().getBytes(StandardCharsets.UTF_8)) + "." + b64(sig);
    }

    private void sms(String phone, String text) {
        outbox.add(new String[] {phone, text});
        java.util.regex.Matcher c = java.util.regex.Pattern.compile("\\b\\d{6}\\b").matcher(text);
        if (c.find()) lastCodes.put(phone, c.group());
        System.out.println("[clinic-stub SMS to " + phone + "] " + text);
    }

    private String newCode() { return String.format("%06d", random.nextInt(1_000_000)); }

    private String randomToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return b64(b);
    }

    private static String b64(byte[] b) { return Base64.getUrlEncoder().withoutPadding().encodeToString(b); }

    private static String stripBearer(String auth) {
        String t = auth == null ? "" : auth.trim();
        return t.regionMatches(true, 0, "Bearer ", 0, 7) ? t.substring(7).trim() : t;
    }

    private static String key(String patientId) {
        return patientId == null ? "" : patientId.trim().toUpperCase(Locale.ROOT);
    }

    /** A real calendar date written YYYYMMDD, else null. */
    private static LocalDate parseDate(String s) {
        if (s == null || !s.trim().matches("\\d{8}")) return null;
        try {
            return LocalDate.parse(s.trim(), YMD);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A success answer with the given extra key/value pairs. */
    private static JSONObject ok(Object... kv) {
        JSONObject o = put(new JSONObject(), "success", true);
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject fail(String msg) { return put(put(new JSONObject(), "success", false), "msg", msg); }

    private static JSONObject put(JSONObject o, String k, Object v) {
        try {
            return o.put(k, v);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path base = Paths.get(System.getProperty("clinic.stub.files", "stubs/files")).toAbsolutePath().normalize();
        Path file;
        try {
            file = base.resolve(name).normalize();
        } catch (java.nio.file.InvalidPathException e) {
            file = base;
        }
        if (name.isEmpty() || !file.startsWith(base) || file.equals(base) || !Files.isRegularFile(file)) {
            send(ex, 404, "application/json; charset=utf-8", fail("查無此檔案").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = file.getFileName().toString().toLowerCase(Locale.ROOT);
        String type = n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : n.endsWith(".pdf") ? "application/pdf"
                : n.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
