// Stand-in for the app's server (not the real server): the data it holds in memory, seeded from seed.json.
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Users, files, documents and genealogies with their members, and the rules that change them.
 * Field names are those of seed.json. Callers hold the store's lock.
 */
class Store {

    /** An answer other than success: the code and the reason the app shows. */
    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class User {
        String hash;
        String mobile;
        String password;
        String name = "";
        int avatar;
    }

    /** A served image: seeded ones are a solid colour, uploaded ones keep their bytes. */
    static class StoredFile {
        int id;
        String color;
        transient String type;
        transient byte[] bytes;
    }

    static class Document {
        int id;
        int type;
        String title;
        String time;
        String column;
        int cover;
        List<String> contents = new ArrayList<>();
    }

    static class Dates {
        int type;
        String time = "";
        String date = "";
    }

    static class Member {
        int id;
        String name = "";
        String gender = "male";
        String status = "alive";
        String remark = "";
        int avatar;
        Dates birth = new Dates();
        Dates death = new Dates();
        List<Integer> children = new ArrayList<>();
        List<Integer> couples = new ArrayList<>();
    }

    /** kind is "personal" or "teamwork"; root is the member the tree is shown from. */
    static class Genealogy {
        String hash;
        String kind;
        String owner;
        String title;
        String code = "";
        int root;
        List<String> joined = new ArrayList<>();
        List<Member> members = new ArrayList<>();
    }

    List<User> users = new ArrayList<>();
    List<StoredFile> files = new ArrayList<>();
    List<Integer> splashes = new ArrayList<>();
    List<Document> documents = new ArrayList<>();
    List<Genealogy> genealogies = new ArrayList<>();

    private final transient Map<String, String> sessions = new HashMap<>();
    private final transient Map<String, String[]> codes = new HashMap<>();
    private final transient Random random = new SecureRandom();
    private transient int serial;
    private transient int nextMember;
    private transient int nextFile;

    static Store load(Path path) throws IOException {
        Store store = new Gson().fromJson(new String(Files.readAllBytes(path), StandardCharsets.UTF_8), Store.class);
        for (Genealogy g : store.genealogies) {
            for (Member m : g.members) {
                store.nextMember = Math.max(store.nextMember, m.id);
            }
        }
        for (StoredFile f : store.files) {
            store.nextFile = Math.max(store.nextFile, f.id);
        }
        return store;
    }

    // ---- users and sessions

    User userByMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User userOfSession(String session) {
        String hash = sessions.get(session);
        for (User u : users) {
            if (u.hash.equals(hash)) {
                return u;
            }
        }
        return null;
    }

    String openSession(User user) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user.hash);
        return session;
    }

    User login(String mobile, String password) {
        User user = userByMobile(mobile);
        if (user == null || !user.password.equals(password)) {
            throw new Failure(400, "手机号或密码错误");
        }
        return user;
    }

    /** A fresh code for the mobile: {verno, vercode}; it replaces the one sent before. */
    String[] sendCode(String mobile) {
        if (userByMobile(mobile) == null) {
            throw new Failure(404, "该手机号未注册");
        }
        String[] code = {String.valueOf(++serial), String.format("%06d", random.nextInt(1000000))};
        codes.put(mobile, code);
        return code;
    }

    String latestCode(String mobile) {
        String[] code = codes.get(mobile);
        return code == null ? null : code[1];
    }

    User loginByCode(String mobile, String passcode) {
        String[] code = codes.get(mobile);
        if (code == null || !code[1].equals(passcode)) {
            throw new Failure(400, "验证码错误");
        }
        codes.remove(mobile);
        return userByMobile(mobile);
    }

    // ---- files

    StoredFile file(int id) {
        for (StoredFile f : files) {
            if (f.id == id) {
                return f;
            }
        }
        return null;
    }

    StoredFile addFile(byte[] bytes, String type) {
        StoredFile f = new StoredFile();
        f.id = ++nextFile;
        f.bytes = bytes;
        f.type = type;
        files.add(f);
        return f;
    }

    Document document(int id) {
        for (Document d : documents) {
            if (d.id == id) {
                return d;
            }
        }
        throw new Failure(404, "文章不存在");
    }

    // ---- genealogies

    static boolean canSee(User user, Genealogy g) {
        return g.owner.equals(user.hash) || g.joined.contains(user.hash);
    }

    /** The user's genealogies of a kind, newest first. */
    List<Genealogy> genealogiesOf(User user, String kind) {
        List<Genealogy> list = new ArrayList<>();
        for (int i = genealogies.size() - 1; i >= 0; i--) {
            Genealogy g = genealogies.get(i);
            if (g.kind.equals(kind) && canSee(user, g)) {
                list.add(g);
            }
        }
        return list;
    }

    Genealogy byHash(String kind, String hash) {
        for (Genealogy g : genealogies) {
            if (g.kind.equals(kind) && g.hash.equals(hash)) {
                return g;
            }
        }
        return null;
    }

    /** A genealogy of the kind that the user owns or has joined. */
    Genealogy genealogy(User user, String kind, String hash) {
        Genealogy g = byHash(kind, hash);
        if (g == null || !canSee(user, g)) {
            throw new Failure(404, "世系不存在");
        }
        return g;
    }

    void removeGenealogy(User user, Genealogy g) {
        if (g.owner.equals(user.hash)) {
            genealogies.remove(g);
        } else {
            g.joined.remove(user.hash);
        }
    }

    Genealogy createPersonal(User user, String title, Member founder) {
        if (title.isEmpty()) {
            throw new Failure(400, "名称不能为空");
        }
        founder.id = ++nextMember;
        Genealogy g = newGenealogy(user, "personal", title);
        g.root = founder.id;
        g.members.add(founder);
        return g;
    }

    private Genealogy newGenealogy(User user, String kind, String title) {
        Genealogy g = new Genealogy();
        g.hash = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        g.kind = kind;
        g.owner = user.hash;
        g.title = title;
        if (kind.equals("teamwork")) {
            g.code = String.format("%06d", random.nextInt(1000000));
        }
        genealogies.add(g);
        return g;
    }

    /**
     * A teamwork genealogy of the user holding copies of the checked members and of their spouses,
     * with the parent, child and spouse links among the copies; its root is the copy of node.
     */
    Genealogy export(User user, Genealogy source, String title, int node, List<Integer> checked) {
        if (title.isEmpty()) {
            throw new Failure(400, "名称不能为空");
        }
        if (!checked.contains(node)) {
            throw new Failure(400, "请选择成员");
        }
        Set<Integer> taken = new HashSet<>();
        for (int id : checked) {
            Member m = member(source, id);
            taken.add(id);
            taken.addAll(m.couples);
        }
        Map<Integer, Integer> ids = new HashMap<>();
        for (Member m : source.members) {
            if (taken.contains(m.id)) {
                ids.put(m.id, ++nextMember);
            }
        }
        Genealogy g = newGenealogy(user, "teamwork", title);
        for (Member m : source.members) {
            if (!ids.containsKey(m.id)) {
                continue;
            }
            Member copy = new Member();
            copy.id = ids.get(m.id);
            copy.name = m.name;
            copy.gender = m.gender;
            copy.status = m.status;
            copy.remark = m.remark;
            copy.avatar = m.avatar;
            copy.birth = copyDates(m.birth);
            copy.death = copyDates(m.death);
            for (int child : m.children) {
                if (ids.containsKey(child)) {
                    copy.children.add(ids.get(child));
                }
            }
            for (int couple : m.couples) {
                if (ids.containsKey(couple)) {
                    copy.couples.add(ids.get(couple));
                }
            }
            g.members.add(copy);
        }
        g.root = ids.get(node);
        return g;
    }

    private static Dates copyDates(Dates d) {
        Dates copy = new Dates();
        copy.type = d.type;
        copy.time = d.time;
        copy.date = d.date;
        return copy;
    }

    /** The teamwork genealogy whose share code is code, whoever owns it. */
    Genealogy shared(String hash, String code) {
        Genealogy g = byHash("teamwork", hash);
        if (g == null) {
            throw new Failure(404, "共建世系不存在");
        }
        if (!g.code.equals(code)) {
            throw new Failure(400, "共建码错误");
        }
        return g;
    }

    void join(User user, Genealogy g) {
        if (!canSee(user, g)) {
            g.joined.add(user.hash);
        }
    }

    // ---- members

    static Member find(Genealogy g, int id) {
        for (Member m : g.members) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    static Member member(Genealogy g, int id) {
        Member m = find(g, id);
        if (m == null) {
            throw new Failure(404, "成员不存在");
        }
        return m;
    }

    static Member parentOf(Genealogy g, int id) {
        for (Member m : g.members) {
            if (m.children.contains(id)) {
                return m;
            }
        }
        return null;
    }

    /** A member drawn as a node of the tree, not only beside a partner as a spouse. */
    private static boolean onTree(Genealogy g, Member m) {
        return m.id == g.root || parentOf(g, m.id) != null;
    }

    /**
     * Adds m related to current: 100/200/400/403 a child (a child of a spouse goes to the partner
     * drawn on the tree), 105/205/406/409 a parent (it takes current's place under current's
     * parent, and becomes the root when current was the root), 500/501 a spouse.
     */
    Member addMember(Genealogy g, Member current, int relevance, Member m) {
        switch (relevance) {
            case 100:
            case 200:
            case 400:
            case 403:
                Member parent = current;
                if (!onTree(g, current)) {
                    for (int id : current.couples) {
                        Member partner = find(g, id);
                        if (partner != null && onTree(g, partner)) {
                            parent = partner;
                            break;
                        }
                    }
                }
                m.id = ++nextMember;
                parent.children.add(m.id);
                break;
            case 105:
            case 205:
            case 406:
            case 409:
                m.id = ++nextMember;
                Member above = parentOf(g, current.id);
                if (above != null) {
                    above.children.set(above.children.indexOf(current.id), m.id);
                }
                m.children.add(current.id);
                if (g.root == current.id) {
                    g.root = m.id;
                }
                break;
            case 500:
            case 501:
                m.id = ++nextMember;
                current.couples.add(m.id);
                m.couples.add(current.id);
                break;
            default:
                throw new Failure(400, "未知的成员关系");
        }
        g.members.add(m);
        return m;
    }

    /**
     * Removes the member with its descendants, and the spouses left with no partner; the root
     * the tree is shown from stays.
     */
    void deleteMember(Genealogy g, Member member) {
        if (member.id == g.root) {
            return;
        }
        Set<Integer> gone = new HashSet<>();
        List<Integer> queue = new ArrayList<>();
        queue.add(member.id);
        while (!queue.isEmpty()) {
            Member m = find(g, queue.remove(0));
            if (m != null && gone.add(m.id)) {
                queue.addAll(m.children);
            }
        }
        for (int id : new ArrayList<>(gone)) {
            for (int couple : member(g, id).couples) {
                Member spouse = find(g, couple);
                if (spouse != null && !onTree(g, spouse) && gone.containsAll(spouse.couples)) {
                    gone.add(couple);
                }
            }
        }
        g.members.removeIf(m -> gone.contains(m.id));
        for (Member m : g.members) {
            m.children.removeAll(gone);
            m.couples.removeAll(gone);
        }
    }

    /** Puts current's children (or spouses) in the order of items; ones not named keep theirs after. */
    static void sort(Member current, List<Integer> items, boolean couple) {
        List<Integer> list = couple ? current.couples : current.children;
        List<Integer> sorted = new ArrayList<>();
        for (int id : items) {
            if (list.contains(id) && !sorted.contains(id)) {
                sorted.add(id);
            }
        }
        for (int id : list) {
            if (!sorted.contains(id)) {
                sorted.add(id);
            }
        }
        list.clear();
        list.addAll(sorted);
    }
}
