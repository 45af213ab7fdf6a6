// Stands in for the two servers the app talks to and that can't be had: the central one (.../txiao_phone_zong/mobile.do:
// school list 20011001, latest version 20011002) and each school's own server (the school list's weburl: every other
// serviceno), with the pages and files they serve. It answers from its own state, seeded from school-data.json.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Central and school server in one HTTP server on 127.0.0.1. Paths: POST /txiao_phone_zong/mobile.do (central),
 * POST /school/&lt;schoolid&gt;/mobile.do (a school; any other POST path goes to the first school), GET
 * /school/&lt;schoolid&gt;/news/&lt;n&gt;, /school/&lt;schoolid&gt;/event/&lt;id&gt;, /school/&lt;schoolid&gt;/analysis?userid=&amp;month=,
 * /files/&lt;name&gt; (uploads, the update package) and /img/&lt;name&gt;.png.
 */
public class SchoolServer {
    public static final String PROPERTY = "school_path.server";
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final String LOST = "已挂失";
    private static SchoolServer instance;

    private final HttpServer http;
    private final String url;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private Data data;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private String versionno;
    private boolean forced;
    private int seq;

    /**
     * The one server of this class loader. It listens on the port of the system property school_path.server (an
     * ephemeral one when unset, and then sets the property); when that port is taken, the object does not listen and
     * the instance that holds the port (another class loader's) serves.
     */
    public static synchronized SchoolServer start() {
        if (instance == null) instance = new SchoolServer();
        return instance;
    }

    private SchoolServer() {
        String prop = System.getProperty(PROPERTY);
        int port = prop == null || prop.isEmpty() ? 0 : URI.create(prop).getPort();
        HttpServer h;
        try {
            h = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            h.createContext("/", this::handle);
            // Started from a daemon thread, so its dispatcher thread is a daemon too and never holds the JVM open.
            Thread t = new Thread(h::start);
            t.setDaemon(true);
            t.start();
            t.join();
            port = h.getAddress().getPort();
        } catch (BindException e) {
            h = null;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        http = h;
        url = "http://127.0.0.1:" + port;
        System.setProperty(PROPERTY, url);
        reset();
    }

    /** The base address, http://127.0.0.1:port. */
    public String url() {
        return url;
    }

    /** Whether this object itself listens (false when another class loader's instance holds the port). */
    public boolean listening() {
        return http != null;
    }

    /** Re-seeds all state from school-data.json. */
    public synchronized void reset() {
        try (Reader r = new InputStreamReader(SchoolServer.class.getResourceAsStream("school-data.json"), UTF_8)) {
            data = gson.fromJson(r, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        LocalDate today = LocalDate.now();
        for (User u : data.users) {
            u.password = md5(u.password);
            u.tradepwd = md5(u.tradepwd);
        }
        for (Trade t : data.trades) {
            LocalDate m = today.plusMonths(t.monthOffset);
            t.time = m.withDayOfMonth(Math.min(t.day, m.lengthOfMonth())).format(YMD) + t.at;
        }
        for (List<Sign> l : List.of(data.courseSigns, data.dormSigns, data.doorSigns))
            for (Sign s : l) s.time = today.plusDays(s.dayOffset).format(YMD) + s.at;
        smsCodes.clear();
        sessions.clear();
        files.clear();
        feedback.clear();
        files.put("xyl_student.apk", "school_path update package".getBytes(UTF_8));
        versionno = data.versionno;
        forced = "2".equals(data.forcedupgrade);
    }

    /** Sets what 20011002 answers; when forced, school requests from another app version get recode 000099. */
    public synchronized void setLatestVersion(String versionno, boolean forced) {
        this.versionno = versionno;
        this.forced = forced;
    }

    /** The last SMS code made for the phone (null when none is pending). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The stored password (lowercase MD5) of the account with this phone, or null. */
    public synchronized String password(String phone) {
        User u = byPhone(phone);
        return u == null ? null : u.password;
    }

    /** The account with this phone as the user-info reply shows it (userid, nickname, phone, classid, photo...), or null. */
    public synchronized Map<String, Object> account(String phone) {
        User u = byPhone(phone);
        return u == null ? null : info(u);
    }

    /** The card balance of the user, in cents. */
    public synchronized long balance(String userid) {
        return user(userid).balance;
    }

    /** The state of a card ("正常" or "已挂失"), or null. */
    public synchronized String cardState(String cardsn) {
        for (User u : data.users)
            for (Card c : u.cards) if (c.cardsn.equals(cardsn)) return c.state;
        return null;
    }

    /** The user's recharges, each "fee-in-cents yyyyMMddHHmmss". */
    public synchronized List<String> recharges(String userid) {
        List<String> l = new ArrayList<>();
        for (Trade t : data.trades) if (t.userid.equals(userid) && "充值".equals(t.type)) l.add(t.fee + " " + t.time);
        return l;
    }

    /** The user's course signs, each "classroomcourseid type yyyyMMddHHmmss" (type 1 sign in, 2 sign out). */
    public synchronized List<String> courseSigns(String userid) {
        List<String> l = new ArrayList<>();
        for (Sign s : data.courseSigns) if (s.userid.equals(userid)) l.add(s.classroomcourseid + " " + s.type + " " + s.time);
        return l;
    }

    /** The user's dorm signs, each "yyyyMMddHHmmss". */
    public synchronized List<String> dormSigns(String userid) {
        List<String> l = new ArrayList<>();
        for (Sign s : data.dormSigns) if (s.userid.equals(userid)) l.add(s.time);
        return l;
    }

    /** The user's school-door signs, each "type yyyyMMddHHmmss" (type 1 in, 2 out). */
    public synchronized List<String> doorSigns(String userid) {
        List<String> l = new ArrayList<>();
        for (Sign s : data.doorSigns) if (s.userid.equals(userid)) l.add(s.type + " " + s.time);
        return l;
    }

    /** Takes the course's beacons away (until reset), as for a course no beacon was set up for. */
    public synchronized void clearBeacons(String classroomcourseid) {
        for (Course c : data.courses) if (c.classroomcourseid.equals(classroomcourseid)) c.bluetoothList.clear();
    }

    /** Leaves the course's bluetoothList out of replies (until reset), as for a course sent without one. */
    public synchronized void dropBeaconList(String classroomcourseid) {
        for (Course c : data.courses) if (c.classroomcourseid.equals(classroomcourseid)) c.bluetoothList = null;
    }

    /** Takes all courses away (until reset), as on a day without lessons. */
    public synchronized void clearCourses() {
        data.courses.clear();
    }

    /** Feedback received, each "userid: content". */
    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The bytes served at a /files/ address (an uploaded photo's fileurl), or null. */
    public synchronized byte[] file(String fileurl) {
        return files.get(fileurl.substring(fileurl.lastIndexOf('/') + 1));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        boolean get = "GET".equals(ex.getRequestMethod());
        Object reply;
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (get) {
                reply = get(path, decode(ex.getRequestURI().getRawQuery()));
            } else {
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                Map<String, byte[]> parts = ct.startsWith("multipart/") ? multipart(body, ct) : new HashMap<>();
                if (!ct.startsWith("multipart/"))
                    decode(new String(body, UTF_8)).forEach((k, v) -> parts.put(k, v.getBytes(UTF_8)));
                JsonObject p = JsonParser.parseString(new String(parts.get("param"), UTF_8)).getAsJsonObject();
                reply = post(path, p, ex.getRequestHeaders(), parts.get("file"));
            }
        } catch (Exception e) {
            reply = get ? null : reply("000001", "请求参数错误", new JsonObject());
        }
        String type = "text/html;charset=UTF-8";
        byte[] out;
        if (reply instanceof JsonObject) {
            type = "application/json;charset=UTF-8";
            out = reply.toString().getBytes(UTF_8);
        } else if (reply instanceof byte[]) {
            out = (byte[]) reply;
            String p = ex.getRequestURI().getPath();
            type = p.endsWith(".png") ? "image/png" : p.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : p.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        } else {
            out = (reply == null ? "<html><body>404</body></html>" : (String) reply).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private static Map<String, String> decode(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(byte[] body, String ct) {
        String boundary = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (m.find()) parts.put(m.group(1), part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1));
        }
        return parts;
    }

    private synchronized Object get(String path, Map<String, String> q) {
        if (path.startsWith("/files/")) return files.get(path.substring(7));
        if (path.startsWith("/img/")) return PNG;
        String[] seg = path.split("/");
        if (seg.length < 4 || !seg[1].equals("school")) return null;
        if (seg[3].equals("analysis")) return analysis(user(q.get("userid")), q.get("month"));
        if (seg.length == 5 && seg[3].equals("news")) {
            News n = data.news.get(Integer.parseInt(seg[4]));
            return page(n.title, n.body, "发布时间：" + shown(n.publishtime));
        }
        if (seg.length == 5 && seg[3].equals("event")) return eventPage(seg[4]);
        return null;
    }

    private synchronized Object post(String path, JsonObject p, Headers h, byte[] file) {
        String sno = s(p, "serviceno");
        JsonObject r;
        try {
            if (path.equals("/txiao_phone_zong/mobile.do")) {
                r = central(sno);
            } else {
                String[] seg = path.split("/");
                School school = seg.length > 2 && seg[1].equals("school") ? school(seg[2]) : data.schools.get(0);
                if (forced && !versionno.equals(h.getFirst("appversion")))
                    throw new Fail("000099", "当前版本过低，请更新到" + versionno);
                Object o = school(school, String.valueOf(sno), p, h, file);
                if (o instanceof String) return o;
                r = (JsonObject) o;
            }
        } catch (Fail f) {
            r = reply(f.code, f.getMessage(), new JsonObject());
        }
        if (r.get("result").isJsonObject()) r.getAsJsonObject("result").addProperty("serviceno", sno);
        return r;
    }

    private JsonObject reply(String recode, String remsg, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("recode", recode);
        o.addProperty("remsg", remsg);
        o.add("result", gson.toJsonTree(result));
        return o;
    }

    private JsonObject ok(Object... kv) {
        return reply("000000", "成功", map(kv));
    }

    // ---- the central server ----

    private JsonObject central(String sno) {
        if ("20011001".equals(sno)) {
            List<Object> l = new ArrayList<>();
            for (School s : data.schools)
                l.add(map("schoolid", s.schoolid, "name", s.name, "logo", url + "/img/logo-" + s.schoolid + ".png",
                        "weburl", url + "/school/" + s.schoolid + "/mobile.do"));
            return ok("resultlist", l);
        }
        if ("20011002".equals(sno))
            return ok("versionno", versionno, "url", url + "/files/xyl_student.apk", "forcedupgrade", forced ? "2" : "1");
        throw new Fail("不支持的业务编号：" + sno);
    }

    // ---- a school's server: one dispatch by serviceno ----

    private Object school(School school, String sno, JsonObject p, Headers h, byte[] file) {
        String today = LocalDate.now().format(YMD);
        switch (sno) {
            // school data
            case "10011004":
                return ok("resultlist", school.departments);
            case "10011013": {
                String type = s(p, "type");
                int no = num(s(p, "pageNo"), 1), size = num(s(p, "pageSize"), 10);
                List<Object> l = new ArrayList<>();
                for (int i = 0; i < data.news.size(); i++) {
                    News n = data.news.get(i);
                    if (type == null || type.equals("0") || type.equals(n.type))
                        l.add(map("title", n.title, "content", url + "/school/" + school.schoolid + "/news/" + i,
                                "publishtime", n.publishtime));
                }
                int from = Math.min(l.size(), Math.max(0, (no - 1) * size));
                return ok("resultlist", l.subList(from, Math.min(l.size(), from + size)));
            }
            case "10011014": {
                List<Object> l = new ArrayList<>();
                for (Event e : data.events)
                    l.add(map("id", e.id, "name", e.name, "simgpath", url + "/img/" + e.id + "-s.png",
                            "bimgpath", url + "/img/" + e.id + "-b.png", "content", e.content, "publishtime", e.publishtime,
                            "externalurl", url + "/school/" + school.schoolid + "/event/" + e.id));
                return ok("resultlist", l);
            }
            case "10011020": {
                String page = eventPage(s(p, "activeid"));
                if (page == null) throw new Fail("活动不存在");
                return page;
            }
            // accounts
            case "10011017": {
                String phone = phone(s(p, "phone"));
                boolean known = byPhone(phone) != null;
                if ("1".equals(s(p, "type")) && known) throw new Fail("该手机号已注册");
                if (!"1".equals(s(p, "type")) && !known) throw new Fail("该手机号未注册");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                return ok("smscode", code, "timeout", "300");
            }
            case "10011002": {
                String phone = phone(s(p, "phone"));
                if (byPhone(phone) != null) throw new Fail("该手机号已注册");
                if (nz(s(p, "loginpwd")).isEmpty()) throw new Fail("密码不能为空");
                User u = new User();
                u.userid = String.format("U2%04d", ++seq);
                u.phone = phone;
                u.schoolid = school.schoolid;
                u.jifen = "0";
                u.nickname = phone;
                profile(u, p);
                checkCode(phone, s(p, "smscode"));
                u.password = s(p, "loginpwd").toLowerCase();
                data.users.add(u);
                return login(u);
            }
            case "10011003": {
                User u = byPhone(s(p, "phone"));
                if (u == null) throw new Fail("该手机号未注册");
                if (!u.password.equalsIgnoreCase(s(p, "loginpwd"))) throw new Fail("密码错误");
                return login(u);
            }
            case "10011034": {
                User u = byPhone(s(p, "phone"));
                if (u == null) throw new Fail("该手机号未注册");
                if (nz(s(p, "loginpwd")).isEmpty()) throw new Fail("密码不能为空");
                checkCode(u.phone, s(p, "smscode"));
                u.password = s(p, "loginpwd").toLowerCase();
                return ok();
            }
            case "10011015": {
                User u = user(s(p, "userid"));
                if (!u.password.equalsIgnoreCase(s(p, "oldpwd"))) throw new Fail("原密码错误");
                if (nz(s(p, "newpwd")).isEmpty()) throw new Fail("新密码不能为空");
                u.password = s(p, "newpwd").toLowerCase();
                return ok();
            }
            case "10011005": {
                profile(user(s(p, "userid")), p);
                return ok();
            }
            case "10011010":
                return reply("000000", "成功", info(user(s(p, "userid"))));
            case "10011016": {
                if (p.has("content")) {
                    User u = user(s(p, "userid"));
                    if (nz(s(p, "content")).trim().isEmpty()) throw new Fail("反馈内容不能为空");
                    feedback.add(u.userid + ": " + s(p, "content"));
                    return ok();
                }
                String userid = sessions.get(String.valueOf(h.getFirst("sessionid")));
                if (userid == null) throw new Fail("000003", "登录已失效，请重新登录");
                User u = user(userid);
                String phone = phone(s(p, "phone"));
                User other = byPhone(phone);
                if (other != null && other != u) throw new Fail("该手机号已被绑定");
                checkCode(u.phone, s(p, "smscode"));
                u.phone = phone;
                return ok();
            }
            case "10011018": {
                User u = user(s(p, "userid"));
                if (file == null || file.length == 0) throw new Fail("没有收到上传的文件");
                String name = "photo-" + u.userid + "-" + (++seq) + ".jpg";
                files.put(name, file);
                u.photo = url + "/files/" + name;
                return ok("fileurl", u.photo);
            }
            // campus card
            case "10011021":
                return ok("usableleft", yuan(user(s(p, "userid")).balance));
            case "10011031":
                return ok("resultlist", user(s(p, "userid")).banks);
            case "10011032": {
                User u = user(s(p, "userid"));
                Bank bank = null;
                for (Bank b : u.banks) if (b.bankaccount.equals(s(p, "bankaccount"))) bank = b;
                if (bank == null) throw new Fail("银行卡不存在");
                long fee = num(s(p, "fee"), 0);
                if (fee <= 0) throw new Fail("充值金额不正确");
                if (!u.tradepwd.equalsIgnoreCase(s(p, "tradepwd"))) return ok("status", "0", "msg", "交易密码错误");
                u.balance += fee;
                Trade t = new Trade();
                t.userid = u.userid;
                t.cardsn = u.cards.isEmpty() ? "" : u.cards.get(0).cardsn;
                t.type = "充值";
                t.fee = fee;
                t.left = u.balance;
                t.time = LocalDateTime.now().format(TS);
                data.trades.add(t);
                return ok("status", "1", "usableleft", yuan(u.balance));
            }
            case "10011033": {
                List<Object> l = new ArrayList<>();
                for (Trade t : trades(user(s(p, "userid")), digits(s(p, "month"), 6)))
                    l.add(map("cardsn", t.cardsn, "type", t.type, "transfertime", t.time, "fee", yuan(t.fee),
                            "usableleft", yuan(t.left), "state", "成功"));
                return ok("resultlist", l);
            }
            case "10011042": {
                User u = user(s(p, "userid"));
                return ok("htmlip", url + "/school/" + school.schoolid + "/analysis?userid=" + u.userid + "&month="
                        + digits(s(p, "date"), 6));
            }
            case "10011022":
                return ok("resultlist", user(s(p, "userid")).cards);
            case "10011023": {
                Card card = null;
                for (Card c : user(s(p, "userid")).cards) if (c.cardsn.equals(s(p, "cardsn"))) card = c;
                if (card == null) throw new Fail("卡号不存在");
                if (LOST.equals(card.state)) throw new Fail("该卡已挂失");
                card.state = LOST;
                return ok();
            }
            // attendance
            case "10011030": {
                User u = user(s(p, "userid"));
                List<Object> l = new ArrayList<>();
                for (Course c : data.courses) l.add(course(c, u, today));
                // A day without courses is answered without a resultlist.
                return l.isEmpty() ? ok() : ok("resultlist", l);
            }
            case "10011029": {
                User u = user(s(p, "userid"));
                String d = digits(s(p, "date"), 8);
                List<Object> l = new ArrayList<>();
                if (d.length() == 8 && d.compareTo(today) <= 0) for (Course c : data.courses) l.add(course(c, u, d));
                return ok("resultlist", l);
            }
            case "10011040": {
                User u = user(s(p, "userid"));
                String d = digits(s(p, "date"), 8), now = LocalDateTime.now().format(TS);
                int should = 0, actual = 0, late = 0, early = 0, absent = 0;
                if (d.length() == 8 && d.compareTo(today) <= 0) for (Course c : data.courses) {
                    String st = d + c.starttime.replace(":", "") + "00", et = d + c.endtime.replace(":", "") + "00";
                    Sign on = "2".equals(c.signtype) ? null : sign(u, c, "1", d);
                    Sign off = "1".equals(c.signtype) ? null : sign(u, c, "2", d);
                    should++;
                    if (on != null || off != null) actual++;
                    else if (et.compareTo(now) < 0) absent++;
                    if (on != null && on.time.compareTo(st) > 0) late++;
                    if (off != null && off.time.compareTo(et) < 0) early++;
                }
                return ok("shouldnum", "" + should, "actualnum", "" + actual, "latenum", "" + late,
                        "leaveearlynum", "" + early, "absenteeismnum", "" + absent);
            }
            case "10011007": {
                User u = user(s(p, "userid"));
                Course course = null;
                for (Course c : data.courses) if (c.classroomcourseid.equals(s(p, "classroomcourseid"))) course = c;
                if (course == null) throw new Fail("课程不存在");
                String type = nz(s(p, "type"));
                if (!type.equals("1") && !type.equals("2")) throw new Fail("签到类型不正确");
                if (course.bluetoothList.stream().noneMatch(b -> b.id.equals(s(p, "bluetoothid"))))
                    throw new Fail("签到设备与课程不符");
                String what = type.equals("1") ? "签到" : "签退";
                if (!course.signtype.equals("3") && !course.signtype.equals(type)) throw new Fail("该课程不需要" + what);
                if (sign(u, course, type, today) != null) throw new Fail("已经" + what + "过了");
                data.courseSigns.add(new Sign(u.userid, course.classroomcourseid, type));
                return ok();
            }
            case "10011025": {
                User u = user(s(p, "userid"));
                if (!data.dormBeacons.contains(s(p, "bluetoothid"))) throw new Fail("不是宿舍签到设备");
                data.dormSigns.add(new Sign(u.userid, null, null));
                return ok();
            }
            case "10011026": {
                User u = user(s(p, "userid"));
                String type = nz(s(p, "type"));
                if (!type.equals("1") && !type.equals("2")) throw new Fail("进出校类型不正确");
                if (!data.doorBeacons.contains(s(p, "bluetoothid"))) throw new Fail("不是校门签到设备");
                data.doorSigns.add(new Sign(u.userid, null, type));
                return ok();
            }
            case "10011027":
            case "10011028": {
                User u = user(s(p, "userid"));
                String month = digits(s(p, "month"), 6);
                List<Object> l = new ArrayList<>();
                for (Sign s : sno.equals("10011027") ? data.dormSigns : data.doorSigns)
                    if (s.userid.equals(u.userid) && s.time.startsWith(month))
                        l.add(s.type == null ? map("signtime", s.time) : map("signtime", s.time, "type", s.type));
                return ok("resultlist", l);
            }
            default:
                throw new Fail("不支持的业务编号：" + sno);
        }
    }

    // ---- helpers ----

    private JsonObject login(User u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u.userid);
        Map<String, Object> m = info(u);
        m.put("sessionid", sid);
        return reply("000000", "成功", m);
    }

    /** The user fields of the login/register reply (ReLoginNetBean) and of the user-info reply (name = nickname). */
    private Map<String, Object> info(User u) {
        School sc = school(u.schoolid);
        Dept d = null;
        Cls c = null;
        for (Dept x : sc.departments) {
            if (x.deptid.equals(u.deptid)) d = x;
            for (Cls y : x.classlist) if (y.classid.equals(u.classid)) c = y;
        }
        return map("userid", u.userid, "nickname", nz(u.nickname), "name", nz(u.nickname), "phone", u.phone,
                "studentno", nz(u.studentno), "idno", nz(u.idno), "deptid", nz(u.deptid), "deptname", d == null ? "" : d.deptname,
                "classid", nz(u.classid), "classname", c == null ? "" : c.classname, "photo", nz(u.photo),
                "schoolcode", sc.schoolid, "schoolname", sc.name, "jifen", nz(u.jifen),
                "isbandykt", nz(u.studentno).isEmpty() || nz(u.idno).isEmpty() ? "0" : "1", "idtype", nz(u.idtype),
                "signature", nz(u.signature), "provinceno", nz(u.provinceno), "provincename", nz(u.provincename),
                "cityno", nz(u.cityno), "cityname", nz(u.cityname), "email", nz(u.email), "address", nz(u.address));
    }

    /** Applies the profile fields sent (name = nickname, idno, studentno, deptid, classid), checking department and class. */
    private void profile(User u, JsonObject p) {
        School sc = school(u.schoolid);
        String deptid = nz(s(p, "deptid")), classid = nz(s(p, "classid")), classDept = null;
        boolean deptFound = deptid.isEmpty();
        for (Dept d : sc.departments) {
            deptFound |= d.deptid.equals(deptid);
            for (Cls c : d.classlist) if (c.classid.equals(classid)) classDept = d.deptid;
        }
        if (!deptFound) throw new Fail("院系不存在");
        if (!classid.isEmpty() && (classDept == null || !deptid.isEmpty() && !deptid.equals(classDept)))
            throw new Fail("班级不存在");
        if (!nz(s(p, "name")).isEmpty()) u.nickname = s(p, "name");
        if (!nz(s(p, "idno")).isEmpty()) u.idno = s(p, "idno");
        if (!nz(s(p, "studentno")).isEmpty()) u.studentno = s(p, "studentno");
        if (!deptid.isEmpty()) u.deptid = deptid;
        if (!classid.isEmpty()) {
            u.classid = classid;
            u.deptid = classDept;
        }
    }

    /** A course of the day d (yyyyMMdd) with the user's sign status: the fields of StudentCourseNetBean and CourseHisBean. */
    private Map<String, Object> course(Course c, User u, String d) {
        Sign on = sign(u, c, "1", d), off = sign(u, c, "2", d);
        return map("classroomcourseid", c.classroomcourseid, "classroomid", c.classroomid, "classroomname", c.classroomname,
                "starttime", c.starttime, "endtime", c.endtime, "lessonstarttime", d + c.starttime.replace(":", "") + "00",
                "lessonendtime", d + c.endtime.replace(":", "") + "00", "onstatus", on == null ? "0" : "1",
                "offstatus", off == null ? "0" : "1", "ontime", on == null ? "" : shown(on.time),
                "offtime", off == null ? "" : shown(off.time), "signtype", c.signtype, "subjectname", c.subjectname,
                "teachername", c.teachername, "bluetoothList", c.bluetoothList);
    }

    private Sign sign(User u, Course c, String type, String d) {
        for (Sign s : data.courseSigns)
            if (s.userid.equals(u.userid) && s.classroomcourseid.equals(c.classroomcourseid) && s.type.equals(type)
                    && s.time.startsWith(d)) return s;
        return null;
    }

    /** The user's trades of the month (yyyyMM), newest first. */
    private List<Trade> trades(User u, String month) {
        List<Trade> l = new ArrayList<>();
        for (Trade t : data.trades) if (t.userid.equals(u.userid) && t.time.startsWith(month)) l.add(t);
        l.sort(Comparator.comparing((Trade t) -> t.time).reversed());
        return l;
    }

    private String analysis(User u, String month) {
        long spent = 0, added = 0;
        StringBuilder rows = new StringBuilder("<table border=\"1\"><tr><th>时间</th><th>类型</th><th>金额(元)</th></tr>");
        for (Trade t : trades(u, month)) {
            if ("充值".equals(t.type)) added += t.fee;
            else spent += t.fee;
            rows.append("<tr><td>").append(shown(t.time)).append("</td><td>").append(t.type).append("</td><td>")
                    .append(yuan(t.fee)).append("</td></tr>");
        }
        return page(month.substring(0, 4) + "年" + month.substring(4, 6) + "月消费分析", "消费合计：" + yuan(spent) + "元",
                "充值合计：" + yuan(added) + "元", rows + "</table>");
    }

    private String eventPage(String id) {
        for (Event e : data.events)
            if (e.id.equals(id)) return page(e.name, e.body, "发布时间：" + shown(e.publishtime));
        return null;
    }

    private static String page(String title, String... paragraphs) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + nz(title) + "</title></head><body>");
        if (title != null) b.append("<h2>").append(title).append("</h2>");
        for (String p : paragraphs) b.append(p.startsWith("<") ? p : "<p>" + p + "</p>");
        return b.append("</body></html>").toString();
    }

    private School school(String id) {
        for (School s : data.schools) if (s.schoolid.equals(id)) return s;
        throw new Fail("学校不存在");
    }

    private User user(String userid) {
        for (User u : data.users) if (u.userid.equals(userid)) return u;
        throw new Fail("用户不存在");
    }

    private User byPhone(String phone) {
        for (User u : data.users) if (u.phone.equals(phone)) return u;
        return null;
    }

    private static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
        return phone;
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) throw new Fail("验证码错误");
        smsCodes.remove(phone);
    }

    private static String s(JsonObject p, String k) {
        JsonElement e = p.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static String digits(String s, int n) {
        String d = nz(s).replaceAll("\\D", "");
        return d.substring(0, Math.min(n, d.length()));
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** yyyyMMddHHmmss as yyyy-MM-dd HH:mm:ss. */
    private static String shown(String t) {
        return LocalDateTime.parse(t, TS).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A business failure: its recode and Chinese remsg go back to the app. */
    private static class Fail extends RuntimeException {
        final String code;

        Fail(String remsg) {
            this("000001", remsg);
        }

        Fail(String code, String remsg) {
            super(remsg);
            this.code = code;
        }
    }

    // ---- the state, as school-data.json holds it ----

    static class Data {
        String versionno, forcedupgrade;
        List<School> schools;
        List<News> news;
        List<Event> events;
        List<Course> courses;
        List<String> dormBeacons, doorBeacons;
        List<User> users;
        List<Trade> trades;
        List<Sign> courseSigns, dormSigns, doorSigns;
    }

    static class School {
        String schoolid, name;
        List<Dept> departments;
    }

    static class Dept {
        String deptid, deptname;
        List<Cls> classlist;
    }

    static class Cls {
        String classid, classname;
    }

    static class News {
        String title, type, publishtime, body;
    }

    static class Event {
        String id, name, content, publishtime, body;
    }

    static class Course {
        String classroomcourseid, classroomid, classroomname, starttime, endtime, signtype, subjectname, teachername;
        List<Beacon> bluetoothList;
    }

    /** A beacon: areaid is its proximity UUID, jid its major and cid its minor; id is what a sign sends. */
    static class Beacon {
        String id, cid, jid, areaid;
    }

    static class User {
        String userid, phone, password, tradepwd, schoolid, nickname, studentno, idno, deptid, classid, photo, jifen,
                idtype, signature, provinceno, provincename, cityno, cityname, email, address;
        long balance;
        List<Card> cards = new ArrayList<>();
        List<Bank> banks = new ArrayList<>();
    }

    static class Card {
        String cardsn, cardname, state;
    }

    static class Bank {
        String bankname, bankcode, bankaccount;
    }

    /** A card trade; fee and left (the balance after it) in cents; seeded by monthOffset, day and at (HHmmss). */
    static class Trade {
        String userid, cardsn, type, time, at;
        long fee, left;
        int monthOffset, day;
    }

    /** A course, dorm or school-door sign; seeded by dayOffset and at (HHmmss). */
    static class Sign {
        String userid, classroomcourseid, type, time, at;
        int dayOffset;

        Sign() {
        }

        Sign(String userid, String classroomcourseid, String type) {
            this.userid = userid;
            this.classroomcourseid = classroomcourseid;
            this.type = type;
            this.time = LocalDateTime.now().format(TS);
        }
    }
}
