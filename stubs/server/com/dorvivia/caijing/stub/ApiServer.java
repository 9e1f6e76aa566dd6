package com.dorvivia.caijing.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API server (the real one can't be had): an in-memory server seeded from
 * seed.json, answering every endpoint of RetrofitUtils.IRetrofitServer that the app calls.
 * Replies are RequestDataBean {code, message, value} or ListBean {code, message, value, totalpage};
 * code 0 is success. SMS codes are printed, as a gateway would send them.
 */
public class ApiServer {

    static final int PAGE_SIZE = 10;

    static class User {
        int id;
        String phone, password, realname, username, avatar, introductions, vip, flashstatus, openid;
    }

    static class Cate {
        int id;
        String name;
    }

    static class News {
        int id, class_id, uid, views;
        String title, description, image, keywords, time, content;
    }

    static class Flash {
        int id, uid;
        String title, content, time;
    }

    static class Message {
        int id, uid;
        String title, content, addtime;
    }

    static class Comment {
        int id, uid, news_id;
        String content, addtime;
    }

    /** A follow (uid follows gid) or a collect (uid collected news_id). */
    static class Link {
        int uid, gid, news_id;
        String addtime;
    }

    static class Seed {
        List<User> users;
        List<Cate> cates;
        List<News> news;
        List<Flash> flash;
        List<Message> messages;
        List<Comment> comments;
        List<Link> follows, collects;
        List<String> hot;
    }

    static class Session {
        long expires;
        Integer uid;
        Integer verified;
    }

    private final Seed db;
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, List<String>> history = new HashMap<>();
    private final Map<String, Integer> hotCount = new LinkedHashMap<>();
    private final Map<Integer, Map<String, String>> msgSettings = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private HttpServer http;
    private volatile boolean offline;

    private ApiServer(Seed seed) {
        db = seed;
        for (int i = 0; i < seed.hot.size(); i++) {
            hotCount.put(seed.hot.get(i), seed.hot.size() - i);
        }
    }

    /**
     * Threads are daemons, so a caller that starts the server inside a test or app process is not
     * kept alive by it; main joins its own thread to keep a standalone run going.
     */
    public static ApiServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try (InputStreamReader in = new InputStreamReader(ApiServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            ApiServer server = new ApiServer(new Gson().fromJson(in, Seed.class));
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.http.createContext("/", server::handle);
            server.http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "api-server");
                t.setDaemon(true);
                return t;
            }));
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** While set, every request is dropped unanswered, as on a lost network. */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /** The last SMS code made for that phone. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("ApiServer running at http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing

    /** One request being answered: its path parts, query/body parameters, session and base URL. */
    class Req {
        String[] path;
        Map<String, String> p = new HashMap<>();
        Session session;
        String base;
        int status = 200;

        String get(String key) {
            return p.getOrDefault(key, "");
        }

        int num(String key, int def) {
            try {
                return (int) Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        User user() {
            return session == null || session.uid == null ? null : userById(session.uid);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        // The exchange is closed without any status being sent, so the client sees a dropped
        // connection rather than an error reply, which is how a network loss looks rather than how
        // a failing server looks.
        if (offline) {
            ex.close();
            return;
        }
        byte[] out;
        String type = "application/json; charset=utf-8";
        Req r = new Req();
        try {
            r.path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String kv : query.split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) {
                        r.p.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Object reply;
            synchronized (this) {
                Session s = tokens.get(ex.getRequestHeaders().getFirst("token"));
                r.session = s != null && s.expires > now() ? s : null;
                if (contentType != null && contentType.startsWith("multipart/")) {
                    reply = upload(r, body, contentType);
                } else {
                    if (contentType != null && contentType.contains("json") && body.length > 0) {
                        JsonObject json = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                            r.p.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
                        }
                    }
                    reply = route(r);
                }
            }
            if (reply instanceof byte[]) {
                out = (byte[]) reply;
                type = r.path[0].equals("news") ? "text/html; charset=utf-8" : "image/png";
            } else {
                out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r.status = 500;
            out = gson.toJson(result(500, e.toString(), null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(r.status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(Req r) {
        String route = r.path[0] + (r.path.length > 1 ? "/" + r.path[1] : "");
        User me = r.user();
        switch (route) {
            case "time/index":
                return now();
            case "index/token": {
                Session s = new Session();
                s.expires = now() + 7200;
                String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                tokens.put(token, s);
                return ok("获取成功", map("token", token, "expires", s.expires));
            }
            case "user":
                return me == null ? result(401, "请先登录", null) : ok("获取成功", userInfo(r, me));
            case "user/sendPublicCode": {
                String phone = r.path[2];
                if (!phone.matches("1[3-9]\\d{9}")) {
                    return result(1, "手机号码格式不正确", null);
                }
                // The code is only printed and kept in codes, not delivered to a phone; tests read
                // it back with lastCode. A new code replaces the phone's previous one, and
                // checkCode removes it after one correct use, so a second attempt with the same
                // code fails.
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[SMS] " + phone + " code " + code);
                return ok("验证码已发送", null);
            }
            case "user/login":
                return login(r);
            case "user/checkPhone": {
                if (r.session == null) {
                    return result(403, "token无效，请重新打开应用", map());
                }
                String error = checkCode(r);
                User u = find(db.users, x -> r.get("phone").equals(x.phone));
                if (error != null || u == null) {
                    return result(1, error != null ? error : "该手机号未注册", map());
                }
                r.session.verified = u.id;
                return ok("验证成功", userInfo(r, u));
            }
            // Password reset depends on in-memory session state: checkPhone must succeed first on
            // the same token, and the "user" parameter must equal the verified id; after a reset
            // the mark is cleared, so each reset needs a fresh check.
            case "user/forget": {
                if (r.session == null || r.session.verified == null || r.num("user", -1) != r.session.verified) {
                    return result(1, "请先验证手机号", null);
                }
                if (!r.get("password").equals(r.get("password2"))) {
                    return result(1, "两次输入不一致", null);
                }
                if (r.get("password").length() < 6 || r.get("password").length() > 18) {
                    return result(1, "密码长度为6-18位", null);
                }
                userById(r.session.verified).password = r.get("password");
                r.session.verified = null;
                return ok("密码修改成功", null);
            }
            case "user/bindPhone": {
                if (me == null) {
                    return result(401, "请先登录", null);
                }
                String error = checkCode(r);
                if (error != null || find(db.users, x -> r.get("phone").equals(x.phone) && x != me) != null) {
                    return result(1, error != null ? error : "该手机号已被绑定", null);
                }
                me.phone = r.get("phone");
                return ok("绑定成功", null);
            }
            case "user/wxlogin": {
                if (r.session == null) {
                    r.status = 403;
                    return result(403, "token无效", null);
                }
                if (r.get("openid").isEmpty()) {
                    r.status = 500;
                    return result(500, "缺少openid", null);
                }
                User u = find(db.users, x -> r.get("openid").equals(x.openid));
                if (u == null) {
                    u = newUser("", r.get("username"));
                    u.openid = r.get("openid");
                    u.realname = r.get("nickname");
                }
                r.session.uid = u.id;
                return ok("登录成功", userInfo(r, u));
            }
            case "user/logout":
                if (r.session != null) {
                    r.session.uid = null;
                }
                return ok("退出成功", null);
            case "user/mydata":
                return me == null ? result(401, "请先登录", counts(-1)) : ok("获取成功", counts(me.id));
            case "user/taData":
                return ok("获取成功", counts(r.num("uid", -1)));
            case "user/myfans": {
                boolean fans = !r.get("uid").isEmpty();
                int id = fans ? r.num("uid", -1) : r.num("gid", -1);
                List<Link> rows = filter(db.follows, f -> (fans ? f.gid : f.uid) == id);
                return page(r, rows, f -> {
                    User u = userById(fans ? f.uid : f.gid);
                    return map("uid", "" + u.id, "gid", "" + id, "avatar", url(r, u.avatar), "realname", u.realname,
                            "addtime", f.addtime, "introductions", u.introductions);
                });
            }
            case "user/notify":
                return page(r, filter(db.messages, m -> m.uid == 0 || me != null && m.uid == me.id), m ->
                        map("id", "" + m.id, "title", m.title, "content", m.content, "addtime", m.addtime));
            case "user/getmsgset":
            case "user/msgset": {
                if (me == null) {
                    return result(401, "请先登录", null);
                }
                Map<String, String> set = msgSettings.computeIfAbsent(me.id, k -> new LinkedHashMap<>());
                for (String key : new String[]{"is_notify", "is_comment", "is_fans"}) {
                    set.put(key, r.p.getOrDefault(key, set.getOrDefault(key, "1")));
                }
                return ok(route.equals("user/msgset") ? "设置成功" : "获取成功", set);
            }
            case "user/saveName":
            case "user/saveinfo":
            case "user/saveIntro": {
                if (me == null) {
                    return result(401, "请先登录", null);
                }
                me.realname = r.p.getOrDefault("realname", me.realname);
                me.introductions = r.p.getOrDefault("introductions", me.introductions);
                me.avatar = r.p.getOrDefault("avatar", me.avatar);
                return ok("保存成功", null);
            }
            case "user/feedback":
                if (r.get("content").trim().isEmpty()) {
                    return result(1, "请输入反馈内容", null);
                }
                feedback.add((me == null ? "" : me.id + ": ") + r.get("content"));
                return ok("反馈成功，感谢您的建议", null);
            case "user/mynews":
                return page(r, latest(filter(db.news, n -> n.uid == uidParam(r))), n -> newsRow(r, n));
            case "user/collects":
                return page(r, filter(db.collects, c -> c.uid == uidParam(r)), c -> {
                    Map<String, Object> row = newsRow(r, newsById(c.news_id));
                    row.put("news_id", row.get("id"));
                    return row;
                });
            case "user/comments":
                return page(r, filter(db.comments, c -> c.uid == uidParam(r)), c -> commentRow(r, c));
            case "user/myflash":
                return page(r, filter(db.flash, f -> f.uid == uidParam(r)), f -> flashRow(f));
            case "user/docomment": {
                if (me == null) {
                    return result(401, "请先登录", null);
                }
                if (r.get("content").trim().isEmpty()) {
                    return result(1, "评论内容不能为空", null);
                }
                if (newsById(r.num("news_id", -1)) == null) {
                    return result(1, "文章不存在", null);
                }
                Comment c = new Comment();
                c.id = db.comments.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                c.uid = me.id;
                c.news_id = r.num("news_id", -1);
                c.content = r.get("content").trim();
                c.addtime = time(new Date());
                db.comments.add(0, c);
                return ok("评论成功", null);
            }
            case "user/dofens": {
                if (me == null) {
                    return result(401, "请先登录", null);
                }
                int gid = r.num("gid", -1);
                if (userById(gid) == null) {
                    return result(1, "用户不存在", null);
                }
                Link f = find(db.follows, x -> x.uid == me.id && x.gid == gid);
                boolean on = f == null;
                if (on) {
                    f = new Link();
                    f.uid = me.id;
                    f.gid = gid;
                    f.addtime = time(new Date());
                    db.follows.add(0, f);
                } else {
                    db.follows.remove(f);
                }
                return ok(on ? "关注成功" : "已取消关注", map("id", "" + gid, "is_guanzhu", on ? "1" : "0"));
            }
            case "user/delSearch":
                if (me == null) {
                    return result(401, "请先登录", null);
                }
                history.remove(me.id);
                return ok("删除成功", null);
            case "news":
                return page(r, latest(filter(db.news, n -> (r.get("class_id").isEmpty() || n.class_id == r.num("class_id", -1))
                        && (r.get("uid").isEmpty() || n.uid == r.num("uid", -1)))), n -> newsRow(r, n));
            case "news/cate":
                return page(r, db.cates, c -> map("id", "" + c.id, "name", c.name));
            case "news/info": {
                News n = newsById(Integer.parseInt(r.path[2]));
                if (n == null) {
                    return result(1, "文章不存在", null);
                }
                n.views++;
                User a = userById(n.uid);
                Map<String, Object> v = newsRow(r, n);
                v.putAll(map("description", n.description, "murl", r.base + "news/page/" + n.id, "wapv2url", r.base + "news/page/" + n.id,
                        "class_id", "" + n.class_id, "uid", "" + n.uid, "vip", a.vip, "avatar", url(r, a.avatar),
                        "keywords", n.keywords, "introductions", a.introductions,
                        "is_cang", me != null && find(db.collects, c -> c.uid == me.id && c.news_id == n.id) != null ? "1" : "0",
                        "is_guanzhu", me != null && find(db.follows, f -> f.uid == me.id && f.gid == n.uid) != null ? "1" : "0"));
                return ok("获取成功", v);
            }
            case "news/page": {
                News n = newsById(Integer.parseInt(r.path[2]));
                if (n == null) {
                    break;
                }
                return ("<html><head><meta charset=\"utf-8\"><title>" + n.title + "</title></head><body><h3>" + n.title
                        + "</h3><img src=\"" + url(r, n.image) + "\" width=\"100%\">" + n.content + "</body></html>").getBytes(StandardCharsets.UTF_8);
            }
            case "news/hot": {
                List<News> hot = filter(db.news, n -> r.get("class_id").isEmpty() || n.class_id == r.num("class_id", -1));
                hot.sort(Comparator.comparingInt((News n) -> -n.views));
                return page(r, hot.subList(0, Math.min(5, hot.size())), n -> newsRow(r, n));
            }
            case "news/donews": {
                if (me == null) {
                    return result(401, "请先登录", null);
                }
                int id = r.num("id", -1);
                if (newsById(id) == null) {
                    return result(1, "文章不存在", null);
                }
                Link c = find(db.collects, x -> x.uid == me.id && x.news_id == id);
                boolean on = c == null;
                if (on) {
                    c = new Link();
                    c.uid = me.id;
                    c.news_id = id;
                    c.addtime = time(new Date());
                    db.collects.add(0, c);
                } else {
                    db.collects.remove(c);
                }
                return ok(on ? "收藏成功" : "已取消收藏", map("is_cang", on ? "1" : "0"));
            }
            case "news/comments":
                return page(r, filter(db.comments, c -> c.news_id == r.num("news_id", -1)), c -> commentRow(r, c));
            case "search/keys": {
                if (r.get("recommend").equals("1")) {
                    List<String> hot = new ArrayList<>(hotCount.keySet());
                    hot.sort(Comparator.comparingInt((String k) -> -hotCount.get(k)));
                    return page(r, hot.subList(0, Math.min(10, hot.size())), k -> map("id", "" + (hot.indexOf(k) + 1), "title", k));
                }
                List<String> mine = history.getOrDefault(uidParam(r), new ArrayList<>());
                return page(r, mine, k -> map("id", "" + (mine.indexOf(k) + 1), "title", k));
            }
            case "search/index": {
                String key = r.get("keywords").trim();
                if (!key.isEmpty() && r.num("page", 1) == 1) {
                    hotCount.merge(key, 1, Integer::sum);
                    if (me != null) {
                        List<String> mine = history.computeIfAbsent(me.id, k -> new ArrayList<>());
                        mine.remove(key);
                        mine.add(0, key);
                    }
                }
                return page(r, latest(filter(db.news, n -> (n.title + " " + n.keywords + " " + n.description).contains(key))), n -> newsRow(r, n));
            }
            case "flash":
                return page(r, db.flash, f -> flashRow(f));
            case "flash/info": {
                Flash f = find(db.flash, x -> x.id == Integer.parseInt(r.path[2]));
                return f == null ? result(1, "快讯不存在", null) : ok("获取成功", flashRow(f));
            }
            default:
                // Any name under images/ gets a generated picture rather than a stored file, so
                // avatar and news image paths from the seed always load; uploads/ serves only
                // bytes received since start, under names a1.png, a2.jpg and so on.
                if (r.path[0].equals("images") && r.path.length == 2) {
                    return png(r.path[1]);
                }
                if (r.path[0].equals("uploads") && r.path.length == 2 && uploads.containsKey(r.path[1])) {
                    return uploads.get(r.path[1]);
                }
        }
        r.status = 404;
        return result(404, "接口不存在", null);
    }

    // ---- endpoints with more steps

    /** Like user/checkPhone, a refusal carries an empty user as its value: the app reads the user before the code. */
    private Object login(Req r) {
        if (r.session == null) {
            return result(403, "token无效，请重新打开应用", map());
        }
        User u = find(db.users, x -> r.get("phone").equals(x.phone));
        if (r.get("flag").equals("1")) {
            if (u == null || u.password == null || u.password.isEmpty() || !u.password.equals(r.get("password"))) {
                return result(1, "账号或密码错误", map());
            }
        } else {
            String error = checkCode(r);
            if (error != null) {
                return result(1, error, map());
            }
            if (u == null) {
                u = newUser(r.get("phone"), r.get("phone"));
            }
        }
        r.session.uid = u.id;
        return ok("登录成功", userInfo(r, u));
    }

    /** Checks the phone's SMS code (then used up); a message when it is wrong. */
    private String checkCode(Req r) {
        String code = codes.get(r.get("phone"));
        if (code == null || !code.equals(r.get("code"))) {
            return "验证码错误";
        }
        codes.remove(r.get("phone"));
        return null;
    }

    /**
     * Only the first part named avatar is kept, and its bytes are taken between the blank line and
     * the trailing CRLF; decoding as ISO-8859-1 maps each byte to one char, so the bytes come back
     * unchanged.
     */
    private Object upload(Req r, byte[] body, String contentType) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"avatar\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (split > 0 && m.find() && m.start() < split) {
                byte[] data = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String name = "a" + (uploads.size() + 1) + (m.group(2) != null && m.group(2).endsWith(".jpg") ? ".jpg" : ".png");
                uploads.put(name, data);
                return ok("上传成功", map("avatar", map("path", r.base + "uploads/" + name)));
            }
        }
        return result(1, "请选择图片", null);
    }

    // ---- rows

    private Map<String, Object> userInfo(Req r, User u) {
        return map("id", "" + u.id, "uid", u.id, "realname", u.realname, "phone", u.phone, "flashstatus", u.flashstatus,
                "avatar", url(r, u.avatar), "introductions", u.introductions, "username", u.username,
                "hasMobile", u.phone == null || u.phone.isEmpty() ? 0 : 1);
    }

    private Map<String, Object> newsRow(Req r, News n) {
        return map("id", "" + n.id, "title", n.title, "image", url(r, n.image), "catename", find(db.cates, c -> c.id == n.class_id).name,
                "realname", userById(n.uid).realname, "time", n.time, "views", "" + n.views);
    }

    private Map<String, Object> commentRow(Req r, Comment c) {
        User u = userById(c.uid);
        return map("id", "" + c.id, "uid", "" + c.uid, "news_id", "" + c.news_id, "title", newsById(c.news_id).title,
                "content", c.content, "addtime", c.addtime, "realname", u.realname, "avatar", url(r, u.avatar));
    }

    private Map<String, Object> flashRow(Flash f) {
        return map("id", "" + f.id, "time", f.time, "title", f.title, "content", f.content);
    }

    private Map<String, Object> counts(int uid) {
        return map("fens", "" + filter(db.follows, f -> f.gid == uid).size(), "guanzhu", "" + filter(db.follows, f -> f.uid == uid).size(),
                "comments", "" + filter(db.comments, c -> c.uid == uid).size());
    }

    /** One page (param "page", from 1, PAGE_SIZE rows) of the rows as a ListBean with totalpage. */
    private <T> Map<String, Object> page(Req r, List<T> list, Function<T, Object> row) {
        int page = Math.max(1, r.num("page", 1));
        List<Object> value = list.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE).map(row).collect(Collectors.toList());
        Map<String, Object> result = result(0, "获取成功", value);
        result.put("totalpage", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return result;
    }

    // ---- helpers

    private User newUser(String phone, String username) {
        User u = new User();
        u.id = db.users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        u.phone = phone;
        u.username = username;
        u.realname = "";
        u.introductions = "";
        u.avatar = "images/u" + u.id + ".png";
        u.vip = "0";
        u.flashstatus = "0";
        db.users.add(u);
        return u;
    }

    /** The "uid" parameter, or the session's user when it is missing. */
    private int uidParam(Req r) {
        User me = r.user();
        return r.num("uid", me == null ? -1 : me.id);
    }

    private static List<News> latest(List<News> news) {
        news.sort(Comparator.comparing((News n) -> n.time).reversed());
        return news;
    }

    private User userById(int id) {
        return find(db.users, u -> u.id == id);
    }

    private News newsById(int id) {
        return find(db.news, n -> n.id == id);
    }

    private static <T> T find(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    private static <T> List<T> filter(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).collect(Collectors.toList());
    }

    private static String url(Req r, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : r.base + path;
    }

    /** A small square image in a colour taken from its name. */
    private static byte[] png(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static Map<String, Object> ok(String message, Object value) {
        return result(0, message, value);
    }

    private static Map<String, Object> result(int code, String message, Object value) {
        return map("code", code, "message", message, "value", value);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
