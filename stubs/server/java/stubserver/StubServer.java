// Stand-in for the app's server (not the real server): answers the app's calls over HTTP from the data in Store.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Every call is a POST to /index/index with {"data":{...}}, named by its "package" header and
 * signed; uploads are multipart POSTs to /upload/index; stored images are served at /files/{id}.
 * Answers are the app's envelope: {"code":200,"ok":1,"msgs":"","data":{"action":package,"data":payload}},
 * or {"code":other,"ok":0,"msgs":reason}.
 */
public class StubServer {

    private static final String SALT = "SIGNATURE_SALT_PLACEHOLDER";

    private final HttpServer server;
    private volatile Store store;

    private StubServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /** Starts on the port (0 = a free one) with the seed from system property stub.seed. */
    public static StubServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
            StubServer stub = new StubServer(server, seed());
            server.createContext("/", stub::handle);
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Store seed() throws IOException {
        return Store.load(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
    }

    /** Puts the data back to the seed, so that each test starts from it. */
    public void reset() {
        try {
            store = seed();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(stub.baseUrl());
    }

    // ---- views for tests

    /** Names of the members the genealogy holds now, in stored order; empty for an unknown hash. */
    public List<String> memberNames(String hash) {
        synchronized (store) {
            List<String> names = new ArrayList<>();
            for (Store.Genealogy g : store.genealogies) {
                if (g.hash.equals(hash)) {
                    for (Store.Member m : g.members) {
                        names.add(m.name);
                    }
                }
            }
            return names;
        }
    }

    /** The genealogy as stored (title, kind, owner, code, root, joined, members with links), or null. */
    public String genealogyJson(String hash) {
        synchronized (store) {
            for (Store.Genealogy g : store.genealogies) {
                if (g.hash.equals(hash)) {
                    return new Gson().toJson(g);
                }
            }
            return null;
        }
    }

    /** Hashes of the user's genealogies of a kind ("personal", "teamwork"), in list order. */
    public List<String> genealogyHashes(String mobile, String kind) {
        synchronized (store) {
            List<String> hashes = new ArrayList<>();
            Store.User user = store.userByMobile(mobile);
            if (user != null) {
                for (Store.Genealogy g : store.genealogiesOf(user, kind)) {
                    hashes.add(g.hash);
                }
            }
            return hashes;
        }
    }

    /** The code last sent to the mobile by main.sms.index.index, or null. */
    public String latestCode(String mobile) {
        synchronized (store) {
            return store.latestCode(mobile);
        }
    }

    /** A new session for the login, as main.login.password.index opens; null when they do not match. */
    public String login(String mobile, String password) {
        synchronized (store) {
            try {
                return store.openSession(store.login(mobile, password));
            } catch (Store.Failure e) {
                return null;
            }
        }
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (method.equals("GET") && path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
            } else if (method.equals("POST") && (path.equals("/index/index") || path.equals("/upload/index"))) {
                byte[] answer = call(exchange, path.equals("/upload/index")).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String id) throws IOException {
        byte[] bytes = null;
        String type = "image/png";
        synchronized (store) {
            Store.StoredFile file = id.matches("\\d{1,9}") ? store.file(Integer.parseInt(id)) : null;
            if (file != null) {
                if (file.bytes == null) {
                    file.bytes = png(file.color);
                }
                bytes = file.bytes;
                if (file.type != null) {
                    type = file.type;
                }
            }
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small image of one solid colour. */
    private static byte[] png(String color) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color).getRGB();
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private JsonObject call(HttpExchange exchange, boolean upload) throws IOException {
        Headers headers = exchange.getRequestHeaders();
        String pkg = header(headers, "package");
        String session = header(headers, "session");
        String expected = md5("android" + session + header(headers, "version") + pkg
                + header(headers, "timestamp") + SALT);
        byte[] body = readAll(exchange);
        if (!expected.equals(header(headers, "signature"))) {
            return failure(403, "签名错误");
        }
        synchronized (store) {
            try {
                JsonElement payload = upload
                        ? upload(pkg, session, header(headers, "Content-Type"), body)
                        : dispatch(pkg, session, params(body));
                JsonObject data = new JsonObject();
                data.addProperty("action", pkg);
                data.add("data", payload);
                JsonObject envelope = new JsonObject();
                envelope.addProperty("code", 200);
                envelope.addProperty("ok", 1);
                envelope.addProperty("msgs", "");
                envelope.add("data", data);
                return envelope;
            } catch (Store.Failure e) {
                return failure(e.code, e.getMessage());
            }
        }
    }

    private static JsonObject failure(int code, String msgs) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("ok", 0);
        envelope.addProperty("msgs", msgs);
        return envelope;
    }

    private JsonElement dispatch(String pkg, String session, Map<String, String> p) {
        switch (pkg) {
            case "main.splash.index.index":
                JsonArray splashes = new JsonArray();
                for (int id : store.splashes) {
                    JsonObject splash = new JsonObject();
                    splash.addProperty("url", fileUrl(id));
                    splashes.add(splash);
                }
                return splashes;
            case "main.check.index.index":
                return userJson(store.userOfSession(session), session);
            case "main.login.password.index":
                Store.User user = store.login(text(p, "mobile"), text(p, "password"));
                return userJson(user, store.openSession(user));
            case "main.sms.index.index":
                String[] code = store.sendCode(text(p, "mobile"));
                JsonObject dcode = new JsonObject();
                dcode.addProperty("verno", code[0]);
                dcode.addProperty("vercode", code[1]);
                dcode.addProperty("mobile", text(p, "mobile"));
                return dcode;
            case "main.login.passcode.index":
                user = store.loginByCode(text(p, "mobile"), text(p, "passcode"));
                return userJson(user, store.openSession(user));
            case "main.document.index.index":
                JsonArray documents = new JsonArray();
                for (Store.Document d : page(store.documents, p)) {
                    JsonObject document = new JsonObject();
                    document.addProperty("id", d.id);
                    document.addProperty("title", d.title);
                    document.addProperty("time", d.time);
                    JsonObject column = new JsonObject();
                    column.addProperty("title", d.column);
                    document.add("column", column);
                    document.add("cover", fileJson(d.cover));
                    document.addProperty("type", d.type);
                    documents.add(document);
                }
                return documents;
            case "main.document.index.one":
                Store.Document d = store.document(number(p, "item"));
                JsonObject document = new JsonObject();
                document.addProperty("title", d.title);
                document.addProperty("time", d.time);
                JsonArray contents = new JsonArray();
                for (String paragraph : d.contents) {
                    contents.add(paragraph);
                }
                document.add("contents", contents);
                return document;
            default:
                return dispatchUser(pkg, signedIn(session), p);
        }
    }

    /** The calls that need a user; the kind is the package's second word. */
    private JsonElement dispatchUser(String pkg, Store.User user, Map<String, String> p) {
        String[] words = pkg.split("\\.");
        String kind = words.length > 1 ? words[1] : "";
        Store.Genealogy g;
        Store.Member m;
        switch (pkg) {
            case "family.personal.index.index":
            case "family.teamwork.index.index":
                JsonArray list = new JsonArray();
                for (Store.Genealogy item : page(store.genealogiesOf(user, kind), p)) {
                    list.add(genealogyJson(item));
                }
                return list;
            case "family.personal.delete.index":
            case "family.teamwork.delete.index":
                g = store.genealogy(user, kind, text(p, "hash"));
                store.removeGenealogy(user, g);
                return new JsonObject();
            case "family.personal.edit.index":
            case "family.teamwork.edit.index":
                g = store.genealogy(user, kind, text(p, "hash"));
                g.title = text(p, "title");
                return genealogyJson(g);
            case "family.personal.submit.index":
                return genealogyJson(store.createPersonal(user, text(p, "title"), fill(new Store.Member(), p)));
            case "tree.personal.check.index":
            case "tree.teamwork.check.index":
                JsonObject check = new JsonObject();
                check.addProperty("title", store.genealogy(user, kind, text(p, "hash")).title);
                return check;
            case "tree.personal.member.index":
            case "tree.teamwork.member.index":
                g = store.genealogy(user, kind, text(p, "hash"));
                JsonArray roots = new JsonArray();
                m = Store.find(g, g.root);
                if (m != null) {
                    roots.add(memberJson(m));
                }
                return roots;
            case "tree.personal.relevance.index":
            case "tree.teamwork.relevance.index":
                g = store.genealogy(user, kind, text(p, "hash"));
                JsonArray relevances = new JsonArray();
                for (int id : numbers(p, "current")) {
                    m = Store.member(g, id);
                    JsonObject result = new JsonObject();
                    result.add("children", membersJson(g, m.children));
                    result.add("couples", membersJson(g, m.couples));
                    JsonObject relevance = new JsonObject();
                    relevance.addProperty("current", id);
                    relevance.add("result", result);
                    relevances.add(relevance);
                }
                return relevances;
            case "tree.personal.member.sort":
            case "tree.teamwork.member.sort":
                g = store.genealogy(user, kind, text(p, "hash"));
                m = Store.member(g, number(p, "current"));
                Store.sort(m, numbers(p, "items"), number(p, "couple") == 1);
                return new JsonObject();
            case "tree.personal.switch.index":
            case "tree.teamwork.switch.index":
                g = store.genealogy(user, kind, text(p, "hash"));
                g.root = Store.member(g, number(p, "node")).id;
                return new JsonObject();
            case "tree.personal.delete.index":
            case "tree.teamwork.delete.index":
                g = store.genealogy(user, kind, text(p, "hash"));
                store.deleteMember(g, Store.member(g, number(p, "item")));
                return new JsonObject();
            case "tree.personal.member.submit":
            case "tree.teamwork.member.submit":
                g = store.genealogy(user, kind, text(p, "hash"));
                m = Store.member(g, number(p, "current"));
                return memberJson(store.addMember(g, m, number(p, "relevance"), fill(new Store.Member(), p)));
            case "tree.personal.member.one":
            case "tree.teamwork.member.one":
                g = store.genealogy(user, kind, text(p, "hash"));
                m = Store.member(g, number(p, "item"));
                JsonObject edit = new JsonObject();
                edit.addProperty("name", m.name);
                edit.addProperty("gender", m.gender);
                edit.addProperty("status", m.status);
                edit.addProperty("remark", m.remark);
                edit.add("avatar", fileJson(m.avatar));
                edit.add("birthDate", datesJson(m.birth));
                edit.add("deathDate", datesJson(m.death));
                return edit;
            case "tree.personal.member.edit":
            case "tree.teamwork.member.edit":
                g = store.genealogy(user, kind, text(p, "hash"));
                return memberJson(fill(Store.member(g, number(p, "item")), p));
            case "tree.personal.export.index":
                g = store.genealogy(user, kind, text(p, "hash"));
                JsonArray tree = new JsonArray();
                m = Store.find(g, g.root);
                if (m != null) {
                    tree.add(checkableJson(g, m));
                }
                return tree;
            case "tree.personal.export.submit":
                g = store.genealogy(user, kind, text(p, "hash"));
                return genealogyJson(store.export(user, g, text(p, "title"), number(p, "node"), numbers(p, "members")));
            case "tree.teamwork.share.index":
                return shareJson(store.genealogy(user, kind, text(p, "hash")));
            case "tree.teamwork.join.check":
                return shareJson(store.shared(text(p, "hash"), text(p, "code")));
            case "tree.teamwork.join.submit":
                g = store.shared(text(p, "hash"), text(p, "code"));
                store.join(user, g);
                return genealogyJson(g);
            default:
                throw new Store.Failure(404, "未知的接口");
        }
    }

    private JsonElement upload(String pkg, String session, String contentType, byte[] body) {
        if (!pkg.equals("main.home.upload.index")) {
            throw new Store.Failure(404, "未知的接口");
        }
        signedIn(session);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!boundary.find()) {
            throw new Store.Failure(400, "请选择文件");
        }
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
            if (head.matches("(?is).*\\bname=\"file\".*")) {
                Matcher type = Pattern.compile("(?im)^content-type:\\s*(image/\\S+)").matcher(head);
                Store.StoredFile file = store.addFile(Arrays.copyOfRange(body, headEnd + 4, next - 2),
                        type.find() ? type.group(1) : "application/octet-stream");
                JsonObject result = new JsonObject();
                result.addProperty("id", file.id);
                result.addProperty("file", fileUrl(file.id));
                return result;
            }
            at = next;
        }
        throw new Store.Failure(400, "请选择文件");
    }

    // ---- requests

    private Store.User signedIn(String session) {
        Store.User user = store.userOfSession(session);
        if (user == null) {
            throw new Store.Failure(401, "请先登录");
        }
        return user;
    }

    private static Map<String, String> params(byte[] body) {
        Map<String, String> params = new HashMap<>();
        try {
            JsonElement root = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (root.isJsonObject() && root.getAsJsonObject().has("data")) {
                for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().getAsJsonObject("data").entrySet()) {
                    params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } catch (RuntimeException e) {
            throw new Store.Failure(400, "请求格式错误");
        }
        return params;
    }

    private static String text(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    private static int number(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(text(p, key).trim());
        } catch (NumberFormatException e) {
            throw new Store.Failure(400, "参数错误：" + key);
        }
    }

    private static List<Integer> numbers(Map<String, String> p, String key) {
        List<Integer> list = new ArrayList<>();
        for (String item : text(p, key).split(",")) {
            if (!item.trim().isEmpty()) {
                try {
                    list.add(Integer.parseInt(item.trim()));
                } catch (NumberFormatException e) {
                    throw new Store.Failure(400, "参数错误：" + key);
                }
            }
        }
        return list;
    }

    /** One page, pn from 1 and ps items long (10 when not given). */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = p.containsKey("ps") ? number(p, "ps") : 10;
        int from = ((p.containsKey("pn") ? number(p, "pn") : 1) - 1) * size;
        if (size <= 0 || from < 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Copies the member fields the request carries: name, gender, status, description, file, dates. */
    private Store.Member fill(Store.Member m, Map<String, String> p) {
        if (p.containsKey("name")) {
            m.name = text(p, "name");
        }
        if (p.containsKey("gender")) {
            m.gender = text(p, "gender");
        }
        if (p.containsKey("status")) {
            m.status = text(p, "status");
        }
        if (p.containsKey("description")) {
            m.remark = text(p, "description");
        }
        if (p.containsKey("file")) {
            int file = number(p, "file");
            m.avatar = store.file(file) == null ? 0 : file;
        }
        fillDates(m.birth, p, "birth_");
        fillDates(m.death, p, "death_");
        return m;
    }

    private static void fillDates(Store.Dates dates, Map<String, String> p, String prefix) {
        if (p.containsKey(prefix + "type")) {
            dates.type = number(p, prefix + "type");
        }
        if (p.containsKey(prefix + "time")) {
            dates.time = text(p, prefix + "time");
        }
        if (p.containsKey(prefix + "date")) {
            dates.date = text(p, prefix + "date");
        }
    }

    // ---- answers

    private String fileUrl(int id) {
        return id > 0 && store.file(id) != null ? baseUrl() + "files/" + id : "";
    }

    private JsonObject fileJson(int id) {
        JsonObject file = new JsonObject();
        file.addProperty("id", store.file(id) == null ? 0 : id);
        file.addProperty("url", fileUrl(id));
        return file;
    }

    /** DUser; a missing user gives empty strings (hash "" means nobody is signed in). */
    private JsonObject userJson(Store.User user, String session) {
        JsonObject json = new JsonObject();
        json.addProperty("hash", user == null ? "" : user.hash);
        json.addProperty("session", user == null ? "" : session);
        json.addProperty("name", user == null ? "" : user.name);
        json.add("avatar", fileJson(user == null ? 0 : user.avatar));
        return json;
    }

    private JsonObject memberJson(Store.Member m) {
        JsonObject json = new JsonObject();
        json.addProperty("id", m.id);
        json.addProperty("name", m.name);
        json.addProperty("gender", m.gender);
        json.add("avatar", fileJson(m.avatar));
        return json;
    }

    private JsonArray membersJson(Store.Genealogy g, List<Integer> ids) {
        JsonArray array = new JsonArray();
        for (int id : ids) {
            Store.Member m = Store.find(g, id);
            if (m != null) {
                array.add(memberJson(m));
            }
        }
        return array;
    }

    /** DMemberCheckable with its descendants nested under children. */
    private JsonObject checkableJson(Store.Genealogy g, Store.Member m) {
        JsonObject json = memberJson(m);
        JsonArray children = new JsonArray();
        for (int id : m.children) {
            Store.Member child = Store.find(g, id);
            if (child != null) {
                children.add(checkableJson(g, child));
            }
        }
        json.add("children", children);
        return json;
    }

    private static JsonObject datesJson(Store.Dates d) {
        JsonObject json = new JsonObject();
        json.addProperty("type", d.type);
        json.addProperty("time", d.time);
        json.addProperty("date", d.date);
        return json;
    }

    /** DGenealogies: total is the member count, files up to four members' avatars. */
    private JsonObject genealogyJson(Store.Genealogy g) {
        JsonObject json = new JsonObject();
        json.addProperty("hash", g.hash);
        json.addProperty("title", g.title);
        json.addProperty("total", g.members.size());
        JsonArray files = new JsonArray();
        for (Store.Member m : g.members) {
            if (files.size() < 4 && store.file(m.avatar) != null) {
                files.add(fileJson(m.avatar));
            }
        }
        json.add("files", files);
        return json;
    }

    private static JsonObject shareJson(Store.Genealogy g) {
        JsonObject json = new JsonObject();
        json.addProperty("hash", g.hash);
        json.addProperty("code", g.code);
        json.addProperty("title", g.title);
        return json;
    }

    // ---- helpers

    private static String header(Headers headers, String name) {
        String value = headers.getFirst(name);
        return value == null ? "" : value;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = exchange.getRequestBody().read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Lower-case hex md5, two digits a byte, as the app's AESTools.md5 writes it. */
    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
