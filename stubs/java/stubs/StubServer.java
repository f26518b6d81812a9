/*
 * Replacement server (a stand-in, not the real service) for every server the app talks to: the
 * shop's PHP back end (Login.php, zzsql.php, Zsqlitem.php, Zadditem.php, zuplist1.php,
 * zupitemseq.php), the FreePay wallet (appyuposa_qu.php, qrgen/temp/<address>.png,
 * firebasetest22.php) and a plain stand-in for Google's token and translation endpoints.
 * It is an HTTP proxy on 127.0.0.1: the app's JVM gets https/http.proxyHost pointing here, so the
 * URLs in the app stay as written. CONNECT tunnels are answered with TLS made here, using the
 * certificate that the build makes (target/tls). Data lives in an in-memory H2 database in MySQL
 * mode, seeded from seed.sql and reachable by tests over H2's TCP server (property stub.db).
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.sql.*;
import java.text.SimpleDateFormat;
import java.util.*;

import javax.imageio.ImageIO;
import javax.net.ssl.*;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class StubServer {
    static final String DB_URL = "jdbc:h2:mem:shop;MODE=MySQL;DB_CLOSE_DELAY=-1";
    private static StubServer running;

    private final ServerSocket serverSocket;
    private final SSLSocketFactory tlsFactory;
    private final Connection db;
    private final String token = "stub-token-" + UUID.randomUUID();

    /** Starts the server once per JVM on the given port, with the build's keystore. */
    public static synchronized StubServer start(int port, String keystore) throws Exception {
        if (running == null) running = new StubServer(port, keystore);
        return running;
    }

    private StubServer(int port, String keystore) throws Exception {
        db = DriverManager.getConnection(DB_URL, "sa", "");
        seed(db);
        org.h2.tools.Server h2 = org.h2.tools.Server.createTcpServer("-tcpPort", "0", "-ifNotExists").start();
        System.setProperty("stub.db", "jdbc:h2:tcp://localhost:" + h2.getPort() + "/mem:shop");

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) { ks.load(in, "changeit".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        tlsFactory = ctx.getSocketFactory();

        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "stub-server");
        acceptor.setDaemon(true);
        acceptor.start();
        selfCheck(port);
    }

    /** Empties the database and loads seed.sql: the demo shop as shipped. */
    public static void seed(Connection db) throws Exception {
        try (Statement st = db.createStatement();
             InputStream in = StubServer.class.getResourceAsStream("/seed.sql")) {
            st.execute("DROP ALL OBJECTS");
            for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "").split(";\\s*\n"))
                if (!sql.isBlank()) st.execute(sql);
        }
    }

    /** One TLS round trip through the proxy before any app code runs (see BUILD-NOTES). */
    private void selfCheck(int port) throws Exception {
        SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
        client.init(null, null, null);
        try (Socket raw = new Socket(InetAddress.getLoopbackAddress(), port)) {
            raw.getOutputStream().write("CONNECT shop-host.example:443 HTTP/1.1\r\nHost: shop-host.example:443\r\n\r\n".getBytes());
            InputStream in = raw.getInputStream();
            readHead(in);
            SSLSocket tls = (SSLSocket) client.getSocketFactory().createSocket(raw, "shop-host.example", 443, false);
            tls.startHandshake();
            tls.getOutputStream().write("GET /ping HTTP/1.1\r\nHost: shop-host.example\r\nConnection: close\r\n\r\n".getBytes());
            readHead(tls.getInputStream());
        }
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket s = serverSocket.accept();
                Thread t = new Thread(() -> serve(s), "stub-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            List<String> head = readHead(in);
            if (head.isEmpty()) return;
            String[] line = head.get(0).split(" ");
            if (line[0].equals("CONNECT")) {
                String host = line[1].split(":")[0];
                out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes());
                out.flush();
                // A standard HTTP proxy answers CONNECT by opening a tunnel to the named host and
                // relaying bytes. This one ends the tunnel itself instead: it acts as the TLS
                // server for whatever host was asked, using the build's certificate, and answers
                // the requests inside as https URLs on that host.
                SSLSocket tls = (SSLSocket) tlsFactory.createSocket(s, host, 443, true);
                tls.setUseClientMode(false);
                InputStream tin = tls.getInputStream();
                OutputStream tout = tls.getOutputStream();
                List<String> h;
                while (!(h = readHead(tin)).isEmpty()) {
                    String[] l = h.get(0).split(" ");
                    if (!handle(l[0], "https://" + host + l[1], h, tin, tout)) break;
                }
                tls.close();
            } else {
                handle(line[0], line[1], head, in, out);
            }
        } catch (Exception e) {
            // connection closed by the client
        }
    }

    private static List<String> readHead(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1; ) {
            if (c == '\n') {
                String l = buf.toString(StandardCharsets.ISO_8859_1).trim();
                buf.reset();
                if (l.isEmpty()) {
                    if (lines.isEmpty()) continue;
                    return lines;
                }
                lines.add(l);
            } else {
                buf.write(c);
            }
        }
        return lines;
    }

    private static String header(List<String> head, String name) {
        for (String h : head)
            if (h.toLowerCase(Locale.ROOT).startsWith(name + ":")) return h.substring(name.length() + 1).trim();
        return null;
    }

    /** Answers one request; returns whether the connection stays open. */
    private boolean handle(String method, String url, List<String> head, InputStream in, OutputStream out) throws IOException {
        byte[] body;
        String length = header(head, "content-length");
        if (length != null) {
            body = in.readNBytes(Integer.parseInt(length));
        } else if ("chunked".equalsIgnoreCase(header(head, "transfer-encoding"))) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in))
                all.write(in.readNBytes(n));
            readLine(in);
            body = all.toByteArray();
        } else {
            body = new byte[0];
        }
        URI uri = URI.create(url);
        Map<String, String> params = new HashMap<>();
        parseForm(uri.getRawQuery(), params);
        parseForm(new String(body, StandardCharsets.UTF_8), params);

        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] reply;
        try {
            String path = uri.getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.contains("/qrgen/temp/") && name.endsWith(".png")) {
                reply = qrPng(URLDecoder.decode(name.substring(0, name.length() - 4), StandardCharsets.UTF_8));
                type = "image/png";
            } else if (uri.getHost().equals("oauth2.googleapis.com") && name.equals("token")) {
                JsonObject o = new JsonObject();
                o.addProperty("access_token", token);
                o.addProperty("token_type", "Bearer");
                o.addProperty("expires_in", 3600);
                reply = utf8(o.toString());
            } else if (uri.getHost().equals("translation.googleapis.com")) {
                if (!("Bearer " + token).equals(header(head, "authorization"))) {
                    status = 401;
                    reply = utf8("{\"error\":{\"code\":401,\"message\":\"no valid token\"}}");
                } else {
                    reply = utf8(translate(params));
                }
            } else {
                String answer = route(name, params);
                if (answer == null) {
                    status = 404;
                    reply = utf8("not found");
                    type = "text/plain";
                } else {
                    reply = utf8(answer);
                }
            }
        } catch (Exception e) {
            status = 500;
            type = "text/plain";
            reply = utf8(String.valueOf(e));
        }
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + reply.length + "\r\nConnection: keep-alive\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply);
        out.flush();
        return !"close".equalsIgnoreCase(header(head, "connection"));
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) buf.write(c);
        return buf.toString(StandardCharsets.ISO_8859_1).trim();
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    private synchronized String route(String script, Map<String, String> p) throws SQLException {
        switch (script) {
            case "Login.php": return login(p);
            case "zzsql.php": return zzsql(p);
            case "Zsqlitem.php":
                return rows(query("SELECT ID AS AID, ITEM_NO AS AITEM_NO, ITEM_NAME AS AITEM_NAME, UNIT AS AUNIT, PRICE AS APRICE,"
                        + " PRICE2 AS APRICE2, PRICE3 AS APRICE3, C_PRICE AS AC_PRICE, TYNO AS ATYNO, TYNAME AS ATYNAME,"
                        + " ONLINE AS AONLINE FROM item WHERE TYNO = ? ORDER BY ITEM_NO, ID", p.get("TYNO")));
            case "Zadditem.php": return success(addItem(p));
            case "zuplist1.php": return success(updateList(p));
            case "zupitemseq.php":
                // key is the statement, cases the values of its parameters
                update(p.get("key"), strings(JsonParser.parseString(p.get("cases"))));
                return success(true);
            case "appyuposa_qu.php": return wallet(p);
            case "firebasetest22.php":
                update("INSERT INTO notice (SYSNO, ADDRESS, MONEY) VALUES (?, ?, ?)", p.get("SYSNO"), p.get("PR2"), p.get("PR3"));
                JsonObject o = new JsonObject();
                o.addProperty("s1", "OK");
                JsonArray a = new JsonArray();
                a.add(o);
                return a.toString();
            case "ping": return "{}";
            default: return null;
        }
    }

    private String login(Map<String, String> p) throws SQLException {
        List<Map<String, String>> found = query("SELECT u.NAME, u.STPOS, s.* FROM users u JOIN sys_para s ON s.SYSNO = u.SYSNO"
                + " WHERE u.SYSNO = ? AND u.USERID = ? AND u.PWD = ?", p.get("sysno"), p.get("username"), p.get("password"));
        JsonObject o = new JsonObject();
        o.addProperty("success", !found.isEmpty());
        if (found.isEmpty()) return o.toString();
        Map<String, String> r = found.get(0);
        o.addProperty("Name", r.get("NAME"));
        o.addProperty("Stdate", new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
        o.addProperty("StPos", r.get("STPOS"));
        for (String k : new String[]{"USEDATE", "SYSNAME1", "STEL", "TYBU", "SLIST", "FREEADDRESS", "FREEUR"}) o.addProperty(k, r.get(k));
        o.addProperty("SLIST1", r.get("LIST1"));
        o.addProperty("SLIST2", r.get("LIST2"));
        o.addProperty("SLIST3", r.get("LIST3"));
        o.addProperty("Turl", r.get("TURL"));
        return o.toString();
    }

    private static final String INVO_COLUMNS = "SELECT TRN_ID AS \"trn_id\", TRN_DATE AS \"trn_date\", TRN_NO AS \"trn_no\", EMP_NO AS \"emp_no\","
            + " EMP_NAME AS \"emp_name\", CUST_NO AS \"cust_no\", CUST_NAME AS \"cust_name\", TAMT AS \"tamt\", DISCOUNT AS \"discount\","
            + " RAMT AS \"ramt\", QUANT1 AS \"quant1\", QUANT2 AS \"quant2\" FROM invo WHERE ";

    private String zzsql(Map<String, String> p) throws SQLException {
        String pr1 = p.getOrDefault("pr1", ""), pr2 = p.getOrDefault("pr2", "");
        switch (p.get("pr")) {
            case "GETTRNNO": {
                String last = query("SELECT COALESCE(MAX(CAST(SUBSTRING(TRN_NO, 8) AS INT)), 0) AS N FROM invo WHERE TRN_DATE = ?", pr1)
                        .get(0).get("N");
                JsonObject o = new JsonObject();
                o.addProperty("success", true);
                o.addProperty("trn_no", last);
                return o.toString();
            }
            case "SAVE_INVO": {
                JsonObject o = new JsonObject();
                db.setAutoCommit(false);
                try {
                    // pr3 holds the values of the two statements' parameters: [[invo ...], [invosub ...]]
                    JsonArray values = JsonParser.parseString(p.get("pr3")).getAsJsonArray();
                    update(pr1, strings(values.get(0)));
                    update(pr2, strings(values.get(1)));
                    db.commit();
                    o.addProperty("success", true);
                    o.addProperty("STATE", "OK");
                } catch (SQLException e) {
                    db.rollback();
                    o.addProperty("success", false);
                    o.addProperty("STATE", e.getMessage());
                } finally {
                    db.setAutoCommit(true);
                }
                return o.toString();
            }
            case "INVOSQL": return rows(query(INVO_COLUMNS + "TRN_DATE = ? ORDER BY TRN_NO", pr1));
            case "INVOSQLMON": return rows(query(INVO_COLUMNS + "LEFT(TRN_DATE, 6) = LEFT(?, 6) ORDER BY TRN_NO", pr1));
            case "INVOSQLYEAR": return rows(query(INVO_COLUMNS + "LEFT(TRN_DATE, 4) = LEFT(?, 4) ORDER BY TRN_NO", pr1));
            case "INVOSQLDATE": return rows(query(INVO_COLUMNS + "TRN_DATE BETWEEN ? AND ? ORDER BY TRN_NO", pr1, pr2));
            case "INVOSUBSQL":
                return rows(query("SELECT TRN_DATE, TYNO, ITEM_NO, ITEM_NAME, QUANT, PRICE, OPRICE, DISCOUNT, RAMT, ZAZ6, ZAZ7, ZAZ8,"
                        + " FEED1, FEED2 FROM invosub WHERE TRN_NO = ? ORDER BY TRN_SEQ", pr1));
            case "DELITEM": return success(update("DELETE FROM item WHERE ID = ?", pr1) > 0);
            default: return success(false);
        }
    }

    private boolean addItem(Map<String, String> p) throws SQLException {
        if ("ADD".equals(p.get("STATE"))) {
            String no = p.get("ITEM_NO");
            if (no == null || no.isEmpty()) {
                no = String.format("%03d", Integer.parseInt(query("SELECT COUNT(*) AS N FROM item WHERE TYNO = ?", p.get("TYNO")).get(0).get("N")) + 1);
            }
            return update("INSERT INTO item (ITEM_NO, ITEM_NAME, UNIT, PRICE, PRICE2, PRICE3, C_PRICE, TYNO, TYNAME, ONLINE)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", no, p.get("ITEM_NAME"), p.get("UNIT"), p.get("PRICE"),
                    p.get("PRICE2"), p.get("PRICE3"), p.get("C_PRICE"), p.get("TYNO"), p.get("TYNAME"), p.get("ONLINE")) > 0;
        }
        return update("UPDATE item SET ITEM_NAME = ?, UNIT = ?, PRICE = ?, PRICE2 = ?, PRICE3 = ?, C_PRICE = ?, TYNO = ?,"
                + " TYNAME = ?, ONLINE = ? WHERE ID = ?", p.get("ITEM_NAME"), p.get("UNIT"), p.get("PRICE"), p.get("PRICE2"),
                p.get("PRICE3"), p.get("C_PRICE"), p.get("TYNO"), p.get("TYNAME"), p.get("ONLINE"), p.get("ID")) > 0;
    }

    /** zuplist1.php: one shop setting (TYBU or LIST1-LIST3) and, when sent, the list headers. */
    private boolean updateList(Map<String, String> p) throws SQLException {
        String key = p.get("key");
        if (!Arrays.asList("TYBU", "LIST1", "LIST2", "LIST3").contains(key)) return false;
        String cases = p.getOrDefault("cases", "");
        if (!cases.isEmpty()) update("UPDATE sys_para SET SLIST = ? WHERE SYSNO = ?", cases, p.get("sysno"));
        return update("UPDATE sys_para SET " + key + " = ? WHERE SYSNO = ?", p.get("value"), p.get("sysno")) > 0;
    }

    private String wallet(Map<String, String> p) throws SQLException {
        List<Map<String, String>> shop = query("SELECT w.ADDRESS, w.BALANCE, u.USERID FROM users u JOIN sys_para s ON s.SYSNO = u.SYSNO"
                + " JOIN wallet w ON w.ADDRESS = s.FREEADDRESS WHERE u.SYSNO = ? AND u.PWD = ?", p.get("SYSNO"), p.get("PASSWORD"));
        if (shop.isEmpty()) return "[]";
        // PR1 names the action, PR2 and PR3 carry its values
        String own = shop.get(0).get("ADDRESS"), sysno = p.get("SYSNO"), pr2 = p.getOrDefault("PR2", ""), pr3 = p.getOrDefault("PR3", "");
        JsonObject o = new JsonObject();
        switch (p.getOrDefault("PR1", "")) {
            case "balance":
                o.addProperty("balance", shop.get(0).get("BALANCE"));
                break;
            case "getcon":
                return rows(query("SELECT ANO AS \"Ano\", USERID AS \"Userid\", NAME AS \"Name\", ADDRESS AS \"Address\" FROM contact WHERE SYSNO = ? ORDER BY ANO", sysno));
            case "addcon":
                o.addProperty("success", update("INSERT INTO contact (SYSNO, USERID, NAME, ADDRESS) VALUES (?, ?, ?, ?)",
                        sysno, shop.get(0).get("USERID"), pr3, pr2) > 0);
                return o.toString();
            case "rmcon":
                o.addProperty("success", update("DELETE FROM contact WHERE ANO = ? AND SYSNO = ?", pr2, sysno) > 0);
                break;
            case "last":
                return rows(query("SELECT TXDATE AS DATE, TXTIME AS TIME, TYPE, NAME, MONEY, CONFS, TXID,"
                        + " 'https://wallet.example/tx/' AS TXURL, MONEY AS AMOUNT, FEE FROM tx WHERE ADDRESS = ? ORDER BY ID DESC LIMIT 10", own));
            case "send":
                send(own, new java.math.BigDecimal(shop.get(0).get("BALANCE")), pr2, pr3, o);
                break;
            default:
                return "[]";
        }
        JsonArray a = new JsonArray();
        a.add(o);
        return a.toString();
    }

    /** Moves the amount to another wallet: STATE B when done, A for a bad amount, C for an unknown address. */
    private void send(String own, java.math.BigDecimal balance, String to, String amountText, JsonObject o) throws SQLException {
        java.math.BigDecimal amount;
        try {
            amount = new java.math.BigDecimal(amountText);
        } catch (NumberFormatException e) {
            amount = java.math.BigDecimal.ZERO;
        }
        String txid = "";
        if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
            o.addProperty("STATE", "A");
            o.addProperty("STATEA", "金額錯誤或餘額不足");
        } else if (to.equals(own) || query("SELECT ADDRESS FROM wallet WHERE ADDRESS = ?", to).isEmpty()) {
            o.addProperty("STATE", "C");
            o.addProperty("STATEA", "查無此地址: " + to);
        } else {
            txid = UUID.randomUUID().toString().replace("-", "");
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            String time = new SimpleDateFormat("HH:mm:ss").format(new java.util.Date());
            update("UPDATE wallet SET BALANCE = BALANCE - ? WHERE ADDRESS = ?", amount, own);
            update("UPDATE wallet SET BALANCE = BALANCE + ? WHERE ADDRESS = ?", amount, to);
            update("INSERT INTO tx (ADDRESS, TXDATE, TXTIME, TYPE, NAME, MONEY, CONFS, TXID, FEE) VALUES (?, ?, ?, 'S', ?, ?, '確認', ?, 0)",
                    own, date, time, to, amount, txid);
            update("INSERT INTO tx (ADDRESS, TXDATE, TXTIME, TYPE, NAME, MONEY, CONFS, TXID, FEE) VALUES (?, ?, ?, 'R', ?, ?, '確認', ?, 0)",
                    to, date, time, own, amount, txid);
            o.addProperty("STATE", "B");
            o.addProperty("STATEA", "");
        }
        o.addProperty("TXIDMSG", txid);
        o.addProperty("SENDADDRESS", to);
        o.addProperty("SENDMONEY", amountText);
        o.addProperty("GCPADDRESS", to);
        o.addProperty("GCPMONEY", amountText);
    }

    /** Plain stand-in for the translation API: the text comes back tagged with the target language. */
    private static String translate(Map<String, String> p) {
        JsonObject t = new JsonObject();
        // Nothing is translated: the reply is the input tagged with the target code, so q=hello
        // with target=en gives [en] hello. Only the last q sent is answered, because params keeps
        // one value per name; the real API accepts several q values and returns one translation
        // for each.
        t.addProperty("translatedText", "[" + p.get("target") + "] " + p.get("q"));
        // The source language is always reported as zh-TW, whatever the text and even when a
        // source was given; the real API detects it and includes this field only when the request
        // named no source.
        t.addProperty("detectedSourceLanguage", "zh-TW");
        t.addProperty("model", "base");
        JsonArray list = new JsonArray();
        list.add(t);
        JsonObject data = new JsonObject();
        data.add("translations", list);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o.toString();
    }

    private static byte[] qrPng(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Object[] strings(JsonElement array) {
        List<Object> values = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) values.add(e.getAsString());
        return values.toArray();
    }

    private static String success(boolean ok) { return "{\"success\":" + ok + "}"; }

    private List<Map<String, String>> query(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
            try (ResultSet rs = ps.executeQuery()) {
                List<Map<String, String>> rows = new ArrayList<>();
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    Map<String, String> row = new LinkedHashMap<>();
                    for (int c = 1; c <= md.getColumnCount(); c++) row.put(md.getColumnLabel(c), rs.getString(c));
                    rows.add(row);
                }
                return rows;
            }
        }
    }

    private int update(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
            return ps.executeUpdate();
        }
    }

    private static String rows(List<Map<String, String>> rows) {
        JsonArray a = new JsonArray();
        for (Map<String, String> r : rows) {
            JsonObject o = new JsonObject();
            r.forEach((k, v) -> o.addProperty(k, v == null ? "" : v));
            a.add(o);
        }
        return a.toString();
    }

    /** Runs the server alone: java stubs.StubServer <port> <keystore>. */
    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("stub server on 127.0.0.1:" + args[0] + ", database " + System.getProperty("stub.db"));
        Thread.currentThread().join();
    }
}
