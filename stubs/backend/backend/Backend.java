// Stands in for the app's server logic: every path the app calls, answered from data.json and from what clients did.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import javax.imageio.ImageIO;

/**
 * Answers every request from the loaded data and from state it keeps itself, so accounts, codes,
 * orders, push tokens and images last only as long as this object. Unlike a real server that has
 * to reach WeChat, QQ or a text-message gateway, no call here leaves the process. The QQ path
 * takes the openid argument as given once any non-empty token is present, without checking that
 * token with QQ.
 */
class Backend {
    static final String HOST = "http://www.app.example";
    static final Set<String> LOGIN = Set.of("/account/p-bind.do", "/account/p-bind-done.do", "/account/getUserInfo.do",
            "/account/setUserExtend.do", "/account/setHeader.do", "/account/setMyInfo.do", "/shangxiang/newOrder.do",
            "/shangxiang/orderDetail.do", "/qiufu/newOrder.do", "/qiufu/orderDetail.do", "/qiufu/received.do",
            "/tenpay/prepay.do", "/tenpay/payResult.do", "/order/list.do");

    final Map<String, Object> data;
    final List<Account> accounts = new ArrayList<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> pushTokens = new HashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    final LocalDate today = LocalDate.now();
    /** The day portal/main.do answers for; null is the server's own date (only a test's call sets another). */
    LocalDate day;
    final Set<String> usedWxCodes = new HashSet<>();
    long clock;
    long nextId = 10000;
    final long started = tick();

    Backend(Map<String, Object> data) {
        this.data = data;
    }

    /** Strictly increasing milliseconds, so an order's change and a list's ts never share a value. */
    long tick() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    synchronized Object handle(String path, Map<String, String> p, Map<String, String> h) {
        Account u = null;
        for (Account a : accounts) {
            if (a.token != null && a.token.equals(h.get("x-prayer-http-key"))) {
                u = a;
            }
        }
        if (u == null && LOGIN.contains(path)) {
            return m("state", "wrongpass");
        }
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            return image(path.substring(5, path.length() - 4));
        }
        switch (path) {
        case "/portal/main.do": return home();
        case "/portal/getBootInfo.do": return arg(p, "lastSyncTS") < started ? ok("boots", data.get("boot"), "updTS", started) : ok("updTS", started);
        case "/portal/zhuti.do": return zhuti(p.getOrDefault("tag", ""));
        case "/temple/serviceList.do": return services(p);
        case "/temple/list.do": return temples(p);
        case "/temple/detail.do": return templeDetail(find("temples", arg(p, "templeID")));
        case "/shangxiang/list.do": return buddhaList(p);
        case "/shangxiang/buddhaDetail.do": return buddhaDetail(p);
        case "/shangxiang/personalDetail.do": return personalDetail(p);
        case "/shangxiang/isGroupShangxiangOpen.do": return groupOpen(find("groups", arg(p, "groupID")));
        case "/share/getGroupShangxiangScript.do": return share(homeGroup());
        case "/shangxiang/newOrder.do": return shangxiangOrder(u, p);
        case "/shangxiang/recommendHistory.do": return history(p);
        case "/shangxiang/groupShangxiangResponse.do": return groupResponse(u, find("groups", arg(p, "groupID")));
        case "/shangxiang/shangxiangOrdersInGroup.do": return wishes(p);
        case "/shangxiang/orderDetail.do": return shangxiangDetail(own(u, p.get("orderID"), "shangxiang"));
        case "/qiufu/list.do": return fuList(p);
        case "/qiufu/detail.do": return fuDetail(find("fu", arg(p, "fuID")));
        case "/qiufu/newOrder.do": return fuOrder(u, p);
        case "/qiufu/orderDetail.do": return fuDetailOf(own(u, p.get("orderID"), "qiufu"));
        case "/qiufu/received.do": return received(own(u, p.get("orderID"), "qiufu"));
        case "/tenpay/prepay.do": return prepay(own(u, p.get("payOrderID"), null));
        case "/tenpay/payResult.do": return payResult(own(u, p.get("payOrderID"), null));
        case "/order/list.do": return orderList(u, arg(p, "ts"));
        case "/account/p-register.do": return sendCode("register", u, p);
        case "/account/p-bind.do": return sendCode("bind", u, p);
        case "/account/p-resetpwd.do": return sendCode("reset", u, p);
        case "/account/p-register-done.do": return codeDone("register", u, p);
        case "/account/p-bind-done.do": return codeDone("bind", u, p);
        case "/account/p-resetpwd-done.do": return codeDone("reset", u, p);
        case "/account/p-login.do": return login(p);
        case "/qq/sso/login.do": return p.getOrDefault("token", "").isEmpty() ? fail("QQ授权失败") : sso("qq:", p.get("openid"), "QQ用户");
        case "/wx/sso/login.do": return wxLogin(p.getOrDefault("code", ""));
        case "/account/getUserInfo.do": return userInfo(u);
        case "/account/setUserExtend.do":
        case "/account/setMyInfo.do": return merge(u, json(p.get("data")));
        case "/account/setHeader.do": return setHeader(u, p.getOrDefault("header", ""), p.get("image"));
        case "/device/androidRegister.do": return device(u, p.getOrDefault("token", ""), h);
        case "/protocol/p.do": return page(map(map(data.get("pages")).get("protocol" + p.get("id"))));
        case "/help/index.do": return page(map(map(data.get("pages")).get("help")));
        case "/portal/event.do": return eventPage(find("events", arg(p, "id")));
        case "/portal/service.do": return servicePage(arg(p, "id"));
        case "/share/group.do": return groupPage(find("groups", arg(p, "groupID")));
        default: return null;
        }
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = m("state", "ok");
        r.putAll(m(kv));
        return r;
    }

    static Map<String, Object> fail(String msg) {
        return m("state", "failed", "msg", msg, "reason", msg);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Object o) {
        return (List<Map<String, Object>>) o;
    }

    static long num(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    static String str(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? "" : v.toString();
    }

    static long arg(Map<String, String> p, String k) {
        try {
            return Long.parseLong(p.get(k).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean yes(Map<String, Object> m, String k) {
        return Boolean.TRUE.equals(m.get(k));
    }

    static List<String> tags(Object s) {
        return Arrays.asList(String.valueOf(s).split(","));
    }

    static Map<String, Object> json(String s) {
        try {
            return map(Json.parse(s));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String hex() {
        return String.format("%032x", new BigInteger(128, random));
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /** Same-size pages; has_more_page when items follow this page. */
    static Map<String, Object> page(List<?> all, Map<String, String> p, int size) {
        int from = (int) Math.max(0, arg(p, "page")) * size;
        List<?> list = from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
        return ok("list", list, "has_more_page", from + size < all.size());
    }

    List<Map<String, Object>> all(String k) {
        return maps(data.get(k));
    }

    Map<String, Object> find(String k, long id) {
        for (Map<String, Object> e : all(k)) {
            if (num(e, "id") == id) {
                return e;
            }
        }
        return null;
    }

    Map<String, Object> master(long id) {
        for (Map<String, Object> t : all("temples")) {
            for (Map<String, Object> ms : maps(t.get("masters"))) {
                if (num(ms, "id") == id) {
                    return ms;
                }
            }
        }
        return null;
    }

    byte[] image(String name) {
        return images.computeIfAbsent(name, n -> {
            int[] px = new int[64 * 64];
            Arrays.fill(px, 0x404040 | (n.hashCode() & 0xbfbfbf));
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            img.setRGB(0, 0, 64, 64, px, 0, 64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    static String page(Map<String, Object> pg) {
        return pg == null ? null : html(str(pg, "title"), str(pg, "body"));
    }

    // ---- temples, buddhas, amulets ----

    Map<String, Object> buddhaTemple(Map<String, Object> b, long templeId) {
        for (Map<String, Object> bt : maps(b.get("temples"))) {
            if (num(bt, "temple_id") == templeId) {
                return bt;
            }
        }
        return maps(b.get("temples")).get(0);
    }

    long likes(Map<String, Object> b, Map<String, Object> bt) {
        long n = num(bt, "like_count");
        for (Order o : orders.values()) {
            if (o.kind.equals("shangxiang") && o.itemId == num(b, "id") && o.templeId == num(bt, "temple_id")) {
                n++;
            }
        }
        return n;
    }

    Map<String, Object> buddhaKeys(Map<String, Object> b, long templeId) {
        Map<String, Object> bt = buddhaTemple(b, templeId);
        Map<String, Object> t = find("temples", num(bt, "temple_id"));
        Map<String, Object> ms = master(num(bt, "master_id"));
        return m("buddha_id", b.get("id"), "full_name", b.get("full_name"), "known_name", b.get("known_name"),
                "temple_id", t.get("id"), "temple_name", t.get("name"), "weight", b.get("weight"), "like_count", likes(b, bt),
                "handler_id", ms.get("id"), "handler_name", ms.get("name"), "handler_title", ms.get("title"),
                "handler_pic", ms.get("header"), "buddha_pic", b.get("pic"), "function", b.get("function"));
    }

    Map<String, Object> blessing(Map<String, Object> f) {
        Map<String, Object> t = find("temples", num(f, "temple_id"));
        Map<String, Object> ms = master(num(f, "master_id"));
        long total = num(f, "total");
        for (Order o : orders.values()) {
            total += o.kind.equals("qiufu") && o.itemId == num(f, "id") ? o.count : 0;
        }
        return m("fu_id", f.get("id"), "title", f.get("title"), "description", f.get("description"), "price", f.get("price"),
                "need_extend", f.get("need_extend"), "temple_id", t.get("id"), "temple_name", t.get("name"),
                "type_name", f.get("type_name"), "sect_name", f.get("sect_name"), "handler_id", ms.get("id"),
                "handler_name", ms.get("name"), "handler_title", ms.get("title"), "pic_url", ((List<?>) f.get("pics")).get(0),
                "like_count", f.get("like_count"), "logistics_fee", f.get("logistics_fee"), "total", total);
    }

    Object home() {
        List<Object> fu = new ArrayList<>();
        for (Object id : (List<?>) data.get("recommend_fu")) {
            fu.add(blessing(find("fu", ((Number) id).longValue())));
        }
        Map<String, Object> g = homeGroup();
        Map<String, Object> card = buddhaKeys(find("buddhas", num(g, "buddha_id")), num(g, "temple_id"));
        boolean closed = closed(g);
        card.putAll(m("group_id", g.get("id"), "is_closed", closed,
                "enroll_msg", (closed ? "本次集体上香已截止，共" : "今日免费上香，已有") + enrolled(g) + "人" + (closed ? "参与" : "报名"),
                "enroll_btn", closed ? "查看实况" : "免费报名", "handler_description", g.get("handler_description"),
                "recommend_description", g.get("recommend_description"), "recommend_pic", g.get("recommend_pic"),
                "act_time", g.get("act_time")));
        // 2000-01-01 was a 戊午 day, so every tenth day from it has the stem 戊
        boolean wuri = Math.floorMod(ChronoUnit.DAYS.between(LocalDate.of(2000, 1, 1), day == null ? LocalDate.now() : day), 10) == 0;
        card.put("is_wuri", wuri);
        if (wuri) {
            card.put("msg", data.get("wuri_msg"));
        }
        return ok("event", all("events"), "qingfu", fu, "shangxiang", card, "background", data.get("background"));
    }

    Object zhuti(String tag) {
        List<Object> sx = new ArrayList<>();
        for (Map<String, Object> b : all("buddhas")) {
            if (tags(b.get("function")).contains(tag)) {
                Map<String, Object> bt = maps(b.get("temples")).get(0);
                Map<String, Object> t = find("temples", num(bt, "temple_id"));
                sx.add(m("known_name", b.get("known_name"), "pic_url", b.get("pic"), "temple", m("like_count",
                        String.valueOf(likes(b, bt)), "price", bt.get("price"), "buddha_id", b.get("id"),
                        "temple_name", t.get("name"), "temple_id", t.get("id"))));
            }
        }
        List<Object> qf = new ArrayList<>();
        for (Map<String, Object> f : all("fu")) {
            if (tags(f.get("tags")).contains(tag)) {
                qf.add(blessing(f));
            }
        }
        return ok("zhuti_pic", map(data.get("topics")).getOrDefault(tag, ""), "shangxiang", sx, "qingfu", qf);
    }

    Object services(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>(all("services"));
        if (p.containsKey("templeID")) {
            Map<String, Object> t = find("temples", arg(p, "templeID"));
            if (t == null) {
                return fail("寺院不存在");
            }
            list.removeIf(s -> !((List<?>) t.get("services")).contains(s.get("service_id")));
        }
        return ok("list", list);
    }

    Object temples(Map<String, String> p) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> t : all("temples")) {
            l.add(m("temple_id", t.get("id"), "temple_name", t.get("name"), "description", t.get("intro"), "logo", t.get("logo")));
        }
        return page(l, p, 3);
    }

    Object templeDetail(Map<String, Object> t) {
        if (t == null) {
            return fail("寺院不存在");
        }
        List<Object> pics = new ArrayList<>();
        for (Map<String, Object> pic : maps(t.get("pictures"))) {
            pics.add(m("sequence", pics.size() + 1, "title", pic.get("title"), "pic_url", pic.get("pic")));
        }
        List<Object> masters = new ArrayList<>();
        for (Map<String, Object> ms : maps(t.get("masters"))) {
            masters.add(m("handler_name", ms.get("name"), "handler_title", ms.get("title"), "description", ms.get("description"),
                    "pic_url", ms.get("pic"), "header_url", ms.get("header")));
        }
        long likes = num(t, "like_count") + orders.values().stream().filter(o -> o.templeId == num(t, "id")).count();
        return ok("detail", m("temple_name", t.get("name"), "description", t.get("description"), "geo_code", t.get("geo_code"),
                "address", t.get("address"), "like_count", String.valueOf(likes), "detail_list", pics, "taoist_list", masters));
    }

    Object buddhaList(Map<String, String> p) {
        String tag = p.getOrDefault("tag", "");
        long templeId = arg(p, "templeID");
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> b : all("buddhas")) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> bt : maps(b.get("temples"))) {
                if (templeId == 0 || num(bt, "temple_id") == templeId) {
                    rows.add(m("buddha_id", b.get("id"), "temple_id", bt.get("temple_id"), "temple_name",
                            find("temples", num(bt, "temple_id")).get("name"), "price", bt.get("price"),
                            "like_count", String.valueOf(likes(b, bt))));
                }
            }
            if (!rows.isEmpty() && (tag.isEmpty() || tags(b.get("function")).contains(tag))) {
                l.add(m("know_name", b.get("known_name"), "description", b.get("description"), "function", b.get("function"),
                        "pic_url", b.get("pic"), "list", rows));
            }
        }
        return page(l, p, 4);
    }

    Object buddhaDetail(Map<String, String> p) {
        Map<String, Object> b = find("buddhas", arg(p, "buddhaID"));
        if (b == null) {
            return fail("神佛不存在");
        }
        Map<String, Object> bt = buddhaTemple(b, arg(p, "templeID"));
        Map<String, Object> t = find("temples", num(bt, "temple_id"));
        List<Object> ceremony = new ArrayList<>();
        for (Map<String, Object> c : maps(b.get("ceremony"))) {
            ceremony.add(m("url", c.get("pic"), "title", c.get("title"), "desc", c.get("desc"), "seq", ceremony.size() + 1));
        }
        List<Object> pics = new ArrayList<>();
        for (Map<String, Object> pic : maps(t.get("pictures"))) {
            pics.add(m("title", pic.get("title"), "pic_url", pic.get("pic")));
        }
        return ok("data", m("know_name", b.get("known_name"), "like_count", String.valueOf(likes(b, bt)),
                "buddha_description", b.get("description"), "ceremony", ceremony, "buddha_pic", b.get("pic"),
                "tags", tags(b.get("function")), "detail_list", pics, "temple_name", t.get("name"),
                "temple_description", t.get("intro")));
    }

    /** The personal offering's priced items and the next seven days with the temple's free slots. */
    Object personalDetail(Map<String, String> p) {
        Map<String, Object> b = find("buddhas", arg(p, "buddhaID"));
        if (b == null) {
            return fail("神佛不存在");
        }
        Map<String, Object> bt = buddhaTemple(b, arg(p, "templeID"));
        List<Object> days = new ArrayList<>();
        for (int d = 1; d <= 7; d++) {
            String day = LocalDate.now().plusDays(d).toString();
            days.add(m("date", day, "count", num(data, "personal_daily_slots") - orders.values().stream().filter(o -> o.groupId == 0
                    && o.kind.equals("shangxiang") && o.templeId == num(bt, "temple_id") && day.equals(o.time)).count()));
        }
        return ok("data", m("priest_list", bt.get("offerings"), "schedule_list", days));
    }

    Object fuList(Map<String, String> p) {
        String tag = p.getOrDefault("tag", "");
        long templeId = arg(p, "templeID");
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> f : all("fu")) {
            if ((tag.isEmpty() || tags(f.get("tags")).contains(tag)) && (templeId == 0 || num(f, "temple_id") == templeId)) {
                l.add(blessing(f));
            }
        }
        return page(l, p, 5);
    }

    Object fuDetail(Map<String, Object> f) {
        if (f == null) {
            return fail("灵符不存在");
        }
        Map<String, Object> r = blessing(f);
        List<Object> pics = new ArrayList<>();
        for (Object pic : (List<?>) f.get("pics")) {
            pics.add(m("sequence", pics.size() + 1, "pic_url", pic));
        }
        Map<String, Object> ms = master(num(f, "master_id"));
        r.putAll(m("partner_type", f.get("need_extend"), "delivery_days", f.get("delivery_days"), "pics", pics,
                "handler", m("handler_name", ms.get("name"), "handler_title", ms.get("title"), "description",
                        ms.get("description"), "pic_url", ms.get("pic"), "header_url", ms.get("header"))));
        return ok("data", r);
    }

    // ---- group offerings ----

    Map<String, Object> homeGroup() {
        return all("groups").stream().min(Comparator.comparingLong(g -> num(g, "days_ago"))).get();
    }

    int enrolled(Map<String, Object> g) {
        return maps(g.get("wishes")).size() + (int) orders.values().stream().filter(o -> o.groupId == num(g, "id")).count();
    }

    boolean closed(Map<String, Object> g) {
        return yes(g, "closed") || enrolled(g) >= num(g, "enroll_limit");
    }

    String closeReason(Map<String, Object> g) {
        return yes(g, "closed") ? "本次集体上香报名已截止" : "本次集体上香报名人数已满";
    }

    String day(Map<String, Object> g) {
        return today.minusDays(num(g, "days_ago")).toString();
    }

    Order enrollment(Map<String, Object> g, Account u) {
        for (Order o : orders.values()) {
            if (u != null && o.groupId == num(g, "id") && o.userId == u.id) {
                return o;
            }
        }
        return null;
    }

    Object groupOpen(Map<String, Object> g) {
        if (g == null) {
            return fail("活动不存在");
        }
        return ok("data", m("is_closed", closed(g), "reason_msg", closed(g) ? closeReason(g) : ""));
    }

    Object share(Map<String, Object> g) {
        Map<String, Object> b = find("buddhas", num(g, "buddha_id"));
        return ok("title", "我在" + find("temples", num(g, "temple_id")).get("name") + "为" + b.get("known_name") + "免费上了一炷香",
                "desc", g.get("recommend_description"), "picUrl", b.get("pic"), "linkUrl", HOST + "/share/group.do?groupID=" + g.get("id"));
    }

    Object history(Map<String, String> p) {
        List<Map<String, Object>> groups = new ArrayList<>(all("groups"));
        groups.sort(Comparator.comparingLong(g -> num(g, "days_ago")));
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> g : groups) {
            Map<String, Object> r = buddhaKeys(find("buddhas", num(g, "buddha_id")), num(g, "temple_id"));
            Map<String, Object> ms = master(num(g, "master_id"));
            r.putAll(m("group_id", g.get("id"), "enroll_count", enrolled(g), "description", find("buddhas", num(g, "buddha_id")).get("description"),
                    "recommend_description", g.get("recommend_description"), "recommend_day", day(g), "handler_name", ms.get("name"),
                    "handler_title", ms.get("title"), "handler_pic", ms.get("header"),
                    "status", yes(g, "done") ? "已圆满" : closed(g) ? "已截止" : "报名中"));
            l.add(r);
        }
        return page(l, p, 10);
    }

    Object groupResponse(Account u, Map<String, Object> g) {
        if (g == null) {
            return fail("活动不存在");
        }
        Map<String, Object> b = find("buddhas", num(g, "buddha_id"));
        Map<String, Object> ms = master(num(g, "master_id"));
        Map<String, Object> r = m("is_overdue", closed(g), "buddha_pic", b.get("pic"), "known_name", b.get("known_name"),
                "function", b.get("function"), "handler_name", ms.get("name"), "handler_title", ms.get("title"),
                "temple_name", find("temples", num(g, "temple_id")).get("name"), "act_time", day(g) + " " + g.get("act_time"),
                "is_done", yes(g, "done"), "enroll_count", enrolled(g), "response", numbered(yes(g, "done") ? (List<?>) g.get("responses") : List.of()));
        Order mine = enrollment(g, u);
        r.put("is_enroll", mine != null);
        if (mine != null) {
            r.putAll(m("vow", mine.vow, "name", mine.name, "from", mine.from, "address", mine.address));
        }
        return ok("data", r);
    }

    static List<Object> numbered(List<?> pics) {
        List<Object> l = new ArrayList<>();
        for (Object pic : pics) {
            l.add(m("sequence", l.size() + 1, "result_pic", pic));
        }
        return l;
    }

    Object wishes(Map<String, String> p) {
        Map<String, Object> g = find("groups", arg(p, "groupID"));
        if (g == null) {
            return fail("活动不存在");
        }
        List<Map<String, Object>> l = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.groupId == num(g, "id")) {
                l.add(m("vow", o.vow, "name", o.name, "from", o.from, "created", o.created));
            }
        }
        List<Map<String, Object>> seeds = maps(g.get("wishes"));
        for (int i = 0; i < seeds.size(); i++) {
            l.add(m("vow", seeds.get(i).get("vow"), "name", seeds.get(i).get("name"), "from", seeds.get(i).get("from"),
                    "created", started - (num(g, "days_ago") * 24 + i + 1) * 3600000L));
        }
        l.sort((a, b) -> Long.compare(num(b, "created"), num(a, "created")));
        return page(l, p, 10);
    }

    // ---- orders and pay ----

    Order own(Account u, String id, String kind) {
        Order o = orders.get(arg(Map.of("id", id == null ? "" : id), "id"));
        return o != null && o.userId == u.id && (kind == null || kind.equals(o.kind)) ? o : null;
    }

    Order add(Order o) {
        o.id = ++nextId;
        o.created = tick();
        orders.put(o.id, o);
        return o;
    }

    Object shangxiangOrder(Account u, Map<String, String> p) {
        Map<String, Object> d = json(p.get("data"));
        if (d == null) {
            return fail("信息不完整");
        }
        Order o = new Order();
        o.kind = "shangxiang";
        o.userId = u.id;
        o.vow = p.getOrDefault("vow", "");
        o.name = str(d, "name");
        o.from = (str(d, "province") + " " + str(d, "city")).trim();
        o.address = str(d, "address");
        long groupId = arg(p, "groupID");
        if (groupId > 0) {
            Map<String, Object> g = find("groups", groupId);
            if (g == null) {
                return fail("活动不存在");
            }
            Order mine = enrollment(g, u);
            String code = mine != null ? "enrolled" : yes(g, "closed") ? "deadline" : closed(g) ? "limit" : null;
            if (code != null) {
                Map<String, Object> r = m("is_closed", true, "reason_code", code, "reason_msg", mine != null ? "您已报名本次集体上香" : closeReason(g),
                        "is_done", yes(g, "done"), "enroll_limit", g.get("enroll_limit"), "enroll_deadline", day(g) + " 15:00",
                        "act_time", g.get("act_time"));
                if (mine != null) {
                    r.putAll(m("shangxiang_sequence", mine.seq, "vow", mine.vow));
                }
                return ok("data", r);
            }
            o.seq = enrolled(g) + 1;
            o.groupId = groupId;
            o.templeId = num(g, "temple_id");
            o.itemId = num(g, "buddha_id");
            o.title = "集体免费上香";
            o.time = day(g) + " " + g.get("act_time");
        } else {
            Map<String, Object> b = find("buddhas", arg(p, "buddhaID"));
            if (b == null) {
                return fail("神佛不存在");
            }
            Map<String, Object> bt = buddhaTemple(b, arg(p, "templeID"));
            o.templeId = num(bt, "temple_id");
            o.itemId = num(b, "id");
            o.price = (int) num(bt, "price");
            o.title = p.getOrDefault("title", "清香三炷");
            for (Map<String, Object> item : maps(bt.get("offerings"))) {
                o.price = item.get("title").equals(o.title) ? (int) num(item, "price") : o.price;
            }
            o.time = p.getOrDefault("time", LocalDate.now().plusDays(1).toString());
            o.seq = orders.values().stream().filter(x -> x.kind.equals("shangxiang") && x.groupId == 0 && x.itemId == o.itemId).count() + 1;
        }
        add(o);
        return ok("data", m("is_closed", false, "orderID", o.id, "shangxiang_sequence", o.seq));
    }

    Object fuOrder(Account u, Map<String, String> p) {
        Map<String, Object> f = find("fu", arg(p, "fuID"));
        Map<String, Object> d = json(p.get("data"));
        if (f == null || d == null) {
            return fail(f == null ? "灵符不存在" : "订单信息有误");
        }
        Order o = new Order();
        o.kind = "qiufu";
        o.userId = u.id;
        o.templeId = num(f, "temple_id");
        o.itemId = num(f, "id");
        o.title = str(f, "title");
        o.count = (int) Math.max(1, arg(Map.of("c", str(d, "count")), "c"));
        o.price = (int) (num(f, "price") * o.count);
        o.name = str(d, "name");
        o.address = str(d, "address");
        o.info = d;
        add(o);
        return ok("data", m("orderID", String.valueOf(o.id), "deliveryDate", f.get("delivery_days")));
    }

    List<Map<String, Object>> steps(Order o) {
        return maps(map(data.get("progress")).get(o.kind));
    }

    /** The data file's progress steps this paid order has reached by now. */
    List<Map<String, Object>> reached(Order o) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> s : steps(o)) {
            if (o.paidAt > 0 && o.paidAt + num(s, "after") * 1000 <= Math.max(System.currentTimeMillis(), clock)) {
                r.add(s);
            }
        }
        return r;
    }

    long updated(Order o) {
        List<Map<String, Object>> r = reached(o);
        long t = r.isEmpty() ? o.created : o.paidAt + num(r.get(r.size() - 1), "after") * 1000;
        return Math.max(t, o.receivedAt);
    }

    String status(Order o) {
        if (o.groupId > 0) {
            Map<String, Object> g = find("groups", o.groupId);
            return yes(g, "done") ? "已圆满，可查看实况" : closed(g) ? "报名已截止，等待开坛" : "已报名，等待开坛";
        }
        List<Map<String, Object>> r = reached(o);
        return o.receivedAt > 0 ? "已确认收货" : r.isEmpty() ? "待支付" : str(r.get(r.size() - 1), "msg");
    }

    Object shangxiangDetail(Order o) {
        if (o == null) {
            return fail("订单不存在");
        }
        List<Object> pics = new ArrayList<>();
        if (o.groupId > 0) {
            Map<String, Object> g = find("groups", o.groupId);
            pics.addAll(yes(g, "done") ? (List<?>) g.get("responses") : List.of());
        }
        for (Map<String, Object> s : reached(o)) {
            if (s.containsKey("pic")) {
                pics.add(s.get("pic"));
            }
        }
        return ok("data", m("xiangmu", o.title, "buddha_name", find("buddhas", o.itemId).get("known_name"),
                "temple_name", find("temples", o.templeId).get("name"), "shangxiang_type", o.groupId > 0 ? "集体上香" : "个人上香",
                "reserve_date", o.time, "jine", o.price, "name", o.name, "from", o.from, "vow", o.vow, "progress", status(o),
                "response", numbered(pics)));
    }

    Object fuDetailOf(Order o) {
        return o == null ? fail("订单不存在") : ok("data", fuOrderData(o));
    }

    Map<String, Object> fuOrderData(Order o) {
        Map<String, Object> f = find("fu", o.itemId);
        Map<String, Object> ms = master(num(f, "master_id"));
        List<Object> records = new ArrayList<>();
        for (Map<String, Object> s : reached(o)) {
            records.add(m("sequence", records.size() + 1, "date", fmt(o.paidAt + num(s, "after") * 1000), "msg", s.get("msg"),
                    "response", s.containsKey("pic") ? numbered(List.of(s.get("pic"))) : List.of()));
        }
        if (o.receivedAt > 0) {
            records.add(m("sequence", records.size() + 1, "date", fmt(o.receivedAt), "msg", "已确认收货", "response", List.of()));
        }
        Map<String, Object> r = new LinkedHashMap<>(o.info);
        r.putAll(m("order_id", String.valueOf(o.id), "fu_id", f.get("id"), "title", f.get("title"),
                "pic_url", ((List<?>) f.get("pics")).get(0), "temple_name", find("temples", o.templeId).get("name"),
                "handler_name", ms.get("name"), "handler_title", ms.get("title"), "price", f.get("price"), "count", o.count,
                "logistics_fee", f.get("logistics_fee"), "total", o.price, "delivery_date", f.get("delivery_days"),
                "date", fmt(o.created), "status", status(o), "is_paid", o.paidAt > 0, "is_sent", reached(o).size() == steps(o).size(),
                "is_received", o.receivedAt > 0,
                "records", records));
        return r;
    }

    Object received(Order o) {
        if (o == null || o.paidAt == 0) {
            return fail(o == null ? "订单不存在" : "订单尚未支付");
        }
        if (reached(o).size() < steps(o).size()) {
            return fail("灵符尚未寄出");
        }
        o.receivedAt = o.receivedAt > 0 ? o.receivedAt : tick();
        return ok("data", fuOrderData(o));
    }

    Object orderList(Account u, long ts) {
        long now = tick();
        List<Order> mine = new ArrayList<>(orders.values());
        mine.removeIf(o -> o.userId != u.id || updated(o) <= ts);
        mine.sort((a, b) -> Long.compare(b.created, a.created));
        List<Object> l = new ArrayList<>();
        for (Order o : mine) {
            boolean fu = o.kind.equals("qiufu");
            l.add(m("order_id", String.valueOf(o.id), "content", fu ? o.title + " ×" + o.count
                    : find("temples", o.templeId).get("name") + " " + find("buddhas", o.itemId).get("known_name") + " · " + o.title,
                    "status", status(o), "service_type", fu ? 3 : 1, "group_id", o.groupId, "service_title", fu ? "请符开运" : "上香祈福",
                    "date", fmt(o.created), "detail_url", HOST + "/portal/service.do?id=" + (fu ? 3 : 1), "hasUpdate", false,
                    "updated", updated(o)));
        }
        return ok("data", m("history", l, "ts", now));
    }

    Object prepay(Order o) {
        if (o == null || o.groupId > 0 || o.paidAt > 0) {
            return fail(o == null || o.groupId > 0 ? "订单不存在" : "订单已支付");
        }
        Map<String, Object> w = map(data.get("wechat"));
        // WeChat Pay issues a prepay id from its unified-order call; here the id is built from the
        // order id and the clock, so the WeChat SDK cannot complete a payment with it. An order
        // becomes paid only through markPaid.
        Map<String, Object> r = new TreeMap<>(m("appid", w.get("appid"), "partnerid", w.get("partnerid"),
                "prepayid", "wx" + o.id + Long.toHexString(tick()), "noncestr", hex(),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay"));
        StringBuilder s = new StringBuilder();
        r.forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
        r.put("sign", md5(s + "key=" + w.get("key")).toUpperCase());
        Map<String, Object> reply = ok();
        reply.putAll(r);
        return reply;
    }

    Object payResult(Order o) {
        if (o == null) {
            return fail("订单不存在");
        }
        return o.paidAt > 0 ? ok("orderID", String.valueOf(o.id)) : m("state", "unpaid", "msg", "订单尚未支付");
    }

    void markPaid(long id) {
        Order o = orders.get(id);
        if (o == null || o.groupId > 0) {
            throw new IllegalArgumentException("no payable order " + id);
        }
        o.paidAt = o.paidAt > 0 ? o.paidAt : tick();
    }

    // ---- accounts ----

    Account byMobile(String mobile) {
        for (Account a : accounts) {
            if (mobile != null && mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    Object sendCode(String kind, Account u, Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "").trim();
        if (!mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        Account owner = byMobile(mobile);
        if (kind.equals("reset") ? owner == null : owner != null) {
            return fail(kind.equals("reset") ? "该手机号尚未注册" : "该手机号已被注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(kind + mobile, code);
        // The code only goes to standard output, where a test can read it, instead of reaching the
        // phone as a text message as a real verification service would.
        System.out.println("[backend] SMS to " + mobile + ": 验证码 " + code);
        return ok();
    }

    Object codeDone(String kind, Account u, Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "").trim();
        String password = p.getOrDefault("password", "");
        if (!p.getOrDefault("code", "").equals(codes.get(kind + mobile))) {
            return fail("验证码错误");
        }
        if (password.isEmpty() || !kind.equals("reset") && byMobile(mobile) != null) {
            return fail(password.isEmpty() ? "请输入密码" : "该手机号已被注册");
        }
        codes.remove(kind + mobile);
        Account a = kind.equals("bind") ? u : kind.equals("reset") ? byMobile(mobile) : newAccount(null, "善信" + mobile.substring(7));
        a.mobile = mobile;
        a.passHash = md5(password);
        return ok();
    }

    Account newAccount(String key, String nick) {
        Account a = new Account();
        a.id = 1001 + accounts.size();
        a.key = key;
        a.nick = nick;
        a.registerTime = fmt(tick());
        accounts.add(a);
        return a;
    }

    Object login(Map<String, String> p) {
        Account a = byMobile(p.get("mobile"));
        if (a == null) {
            return m("state", "nouser");
        }
        return a.passHash.equalsIgnoreCase(p.getOrDefault("password", "")) ? session(a) : m("state", "wrongpass");
    }

    /** As WeChat's exchange: a code names the device's WeChat user before its last dot and is good once. */
    Object wxLogin(String code) {
        // WeChat's codes are opaque, are traded with WeChat's server for an openid, and lapse
        // within minutes. This stub never contacts WeChat, and nothing limits a code's life except
        // that it works only once.
        if (code.lastIndexOf('.') < 1 || !usedWxCodes.add(code)) {
            return fail("授权失败");
        }
        return sso("wx:", code.substring(0, code.lastIndexOf('.')), "微信用户");
    }

    Object sso(String kind, String id, String nick) {
        if (id == null || id.isEmpty()) {
            return fail("授权失败");
        }
        for (Account a : accounts) {
            if ((kind + id).equals(a.key)) {
                return session(a);
            }
        }
        Account a = newAccount(kind + id, nick);
        a.nick = nick + a.id;
        return session(a);
    }

    /** A new token for the account; the one it had before stops working. */
    Object session(Account a) {
        a.token = hex();
        Map<String, Object> r = ok("userid", a.id, "x-prayer-http-key", a.token, "register_time", a.registerTime, "nick", a.nick);
        if (a.header != null) {
            r.put("header", a.header);
        }
        if (a.mobile != null) {
            r.put("mobile", a.mobile);
        }
        return r;
    }

    Object userInfo(Account u) {
        Map<String, Object> d = m("user_id", u.id, "nick", u.nick);
        d.putAll(u.profile);
        if (u.mobile != null) {
            d.put("account_mobile", u.mobile);
        }
        d.computeIfPresent("birthday", (k, v) -> v.toString().replaceFirst("^(\\d{4})-(\\d{2})-(\\d{2})$", "$1年$2月$3日"));
        return ok("data", d);
    }

    Object merge(Account u, Map<String, Object> d) {
        if (d == null) {
            return fail("资料格式有误");
        }
        d.forEach((k, v) -> {
            if (k.equals("nick_name")) {
                u.nick = String.valueOf(v);
            } else if (k.equals("is_lunar")) {
                u.profile.put(k, v.equals(true) || String.valueOf(v).matches("true|1"));
            } else if (k.equals("gender")) {
                u.profile.put(k, arg(Map.of("g", String.valueOf(v)), "g"));
            } else {
                u.profile.put(k, v);
            }
        });
        return ok();
    }

    Object setHeader(Account u, String file, String image) {
        if (file.isEmpty()) {
            return fail("请选择头像");
        }
        String name = "avatar_" + u.id + "_" + Integer.toHexString(file.hashCode());
        if (image != null) {
            images.put(name, Base64.getMimeDecoder().decode(image));
        }
        u.header = HOST + "/img/" + name + ".png";
        return ok("avatar_url", u.header);
    }

    Object device(Account u, String token, Map<String, String> h) {
        if (token.isEmpty()) {
            return fail("缺少推送令牌");
        }
        pushTokens.put(u != null ? "user:" + u.id : "device:" + h.get("x-prayer-device-id"), token);
        return ok();
    }

    // ---- pages ----

    String eventPage(Map<String, Object> e) {
        return e == null ? null : html(str(e, "title"), "<p>" + str(e, "subtitle") + "</p><p>" + str(e, "info") + "</p>");
    }

    String servicePage(long id) {
        for (Map<String, Object> s : all("services")) {
            if (num(s, "service_id") == id) {
                return html(str(s, "title"), "<p>" + str(s, "description") + "</p>");
            }
        }
        return null;
    }

    String groupPage(Map<String, Object> g) {
        return g == null ? null : html(find("buddhas", num(g, "buddha_id")).get("known_name") + "集体上香",
                "<p>" + str(g, "recommend_description") + "</p><p>已有" + enrolled(g) + "人参与</p>");
    }
}
