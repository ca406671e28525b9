// A stand-in for the app's vendor server (which can't be had here): a small HTTP server on loopback that
// answers the calls of J/net/ApiService from its own in-memory state, in the {code, msg, data} envelope.
package com.obverel.jzqyz.standin.server;

import com.google.gson.Gson;
import com.obverel.jzqyz.bean.req.sleep.SleepSetValues;
import com.obverel.jzqyz.bean.req.towing.SaveSetSnugValues;
import com.obverel.jzqyz.bean.req.towing.SaveTowingSetData;
import com.obverel.jzqyz.bean.req.towing.UpdateTowingSetData;
import com.obverel.jzqyz.bean.req.user.DoLogin;
import com.obverel.jzqyz.bean.req.user.ForgetPsw;
import com.obverel.jzqyz.bean.req.user.Register;
import com.obverel.jzqyz.bean.req.user.SmsCodeLogin;
import com.obverel.jzqyz.bean.req.user.UpdatePhone;
import com.obverel.jzqyz.bean.req.user.UserInfoUpdate;
import com.obverel.jzqyz.bean.res.ResVerUpdate;
import com.obverel.jzqyz.bean.res.home.HomeCurveData;
import com.obverel.jzqyz.bean.res.home.PointList;
import com.obverel.jzqyz.bean.res.home.XyList;
import com.obverel.jzqyz.bean.res.mine.ResOsNewInfo;
import com.obverel.jzqyz.bean.res.towing.IsShowDeviceInit;
import com.obverel.jzqyz.bean.res.towing.SaveTractionSetData;
import com.obverel.jzqyz.bean.res.towing.TractionSetData;
import com.obverel.jzqyz.bean.res.user.UserInfo;
import com.obverel.jzqyz.bean.res.user.UserLogin;
import com.obverel.jzqyz.bean.res.user.UserUploadAvatar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * start() binds 127.0.0.1 on a free port and sets the system property {@link #PROPERTY} to {@link #url()},
 * which NetManager reads as its base URL and picture host; stop() puts back what it held before. A call that needs a log-in and
 * comes without a known Authorization token is answered, as NetManager expects, with envelope code 401.
 */
public final class StandInServer {
    public static final String PROPERTY = "jzqyz.server";

    /** A traction record as saved by POST qyz/traction/add; endTime is set by qyz/traction/update. */
    public static final class Traction {
        public final String uuid = UUID.randomUUID().toString();
        public final SaveTowingSetData saved;
        public String endTime;

        Traction(SaveTowingSetData saved) {
            this.saved = saved;
        }
    }

    private static final class User {
        final String uuid = UUID.randomUUID().toString(), createTime = now();
        String phone, password, name = "", avatarUrl = "", email = "", sleepGoal = "", province = "", city = "";
        String updateTime = createTime;
        int birthYear, height, weight, sex;
        final List<SaveSetSnugValues> comfort = new ArrayList<>();
        final List<String> comfortTimes = new ArrayList<>();
        final List<Traction> tractions = new ArrayList<>();
        SleepSetValues sleep;

        User(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer http;
    private final String before = System.getProperty(PROPERTY);
    private final Map<String, User> users = new HashMap<>(); // by phone
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>(); // "phone template" -> code
    private final Map<String, String> lastSms = new HashMap<>(); // phone -> last code sent
    private final Map<String, byte[]> files = new HashMap<>(); // path -> bytes served by GET
    private final Map<String, String> fileTypes = new HashMap<>();
    private ResVerUpdate newestApp;
    private ResOsNewInfo firmware;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            System.setProperty(PROPERTY, server.url());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (url().equals(System.getProperty(PROPERTY))) {
            if (before == null) System.clearProperty(PROPERTY); else System.setProperty(PROPERTY, before);
        }
        http.stop(0);
    }

    // ---- what a test gives and reads

    public synchronized void setNewestAppVersion(String name, int number) {
        newestApp = new ResVerUpdate(name, number);
    }

    /** name is the image's file name as the app parses it (e.g. "qyz_os_01_05.bin": hardware 01, software 05). */
    public synchronized void setFirmware(String name, byte[] bytes, int code) {
        String path = "/firmware/" + name;
        files.put(path, bytes);
        fileTypes.put(path, "application/octet-stream");
        firmware = new ResOsNewInfo(name, url() + path.substring(1), code);
    }

    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    public synchronized void addUser(String phone, String password) {
        users.put(phone, new User(phone, password));
    }

    /** Logs the user in as the log-in calls do and returns the new token. */
    public synchronized String logIn(String phone) {
        return logIn(users.get(phone)).getJwtToken();
    }

    public synchronized String password(String phone) {
        User u = users.get(phone);
        return u == null ? null : u.password;
    }

    /** The profile as GET qyz/user/info answers it, or null for an unknown phone. */
    public synchronized UserInfo userInfo(String phone) {
        User u = users.get(phone);
        return u == null ? null : info(u);
    }

    public synchronized List<SaveSetSnugValues> comfortValues(String phone) {
        return new ArrayList<>(users.get(phone).comfort);
    }

    public synchronized SleepSetValues sleepValues(String phone) {
        return users.get(phone).sleep;
    }

    public synchronized List<Traction> tractions(String phone) {
        return new ArrayList<>(users.get(phone).tractions);
    }

    /** The bytes served at a URL this server answered (an avatar, the firmware), or null. */
    public synchronized byte[] file(String url) {
        return url.startsWith(url()) ? files.get(url.substring(url().length() - 1)) : null;
    }

    // ---- HTTP

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (ex.getRequestMethod().equals("GET") && files.containsKey(path)) {
                send(ex, 200, fileTypes.get(path), files.get(path));
                return;
            }
            Object reply = route(ex.getRequestMethod() + " " + path, ex, body);
            if (reply == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private Object route(String call, HttpExchange ex, byte[] body) {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        switch (call) {
            case "GET /app/version/newest":
                return ok(newestApp);
            case "GET /sms/code": {
                String code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(q.get("phone") + " " + q.get("templateCode"), code);
                lastSms.put(q.get("phone"), code);
                return ok(true);
            }
            case "POST /register/user": {
                Register r = read(body, Register.class);
                if (users.containsKey(r.getUsername())) return fail("该手机号已注册");
                if (!takeCode(r.getUsername(), "register", r.getCode())) return fail("验证码错误");
                User u = new User(r.getUsername(), r.getPassword());
                users.put(u.phone, u);
                return ok(logIn(u));
            }
            case "POST /login/pwd": {
                DoLogin r = read(body, DoLogin.class);
                User u = users.get(r.getUsername());
                if (u == null || !u.password.equals(r.getPassword())) return fail("手机号或密码错误");
                return ok(logIn(u));
            }
            case "POST /login/code": {
                SmsCodeLogin r = read(body, SmsCodeLogin.class);
                User u = users.get(r.getUsername());
                if (u == null) return fail("该手机号未注册");
                if (!takeCode(u.phone, "signIn", r.getCode())) return fail("验证码错误");
                return ok(logIn(u));
            }
            case "POST /pwd/find": {
                ForgetPsw r = read(body, ForgetPsw.class);
                User u = users.get(r.getPhone());
                if (u == null) return fail("该手机号未注册");
                if (!takeCode(u.phone, "editPwd", r.getCode())) return fail("验证码错误");
                u.password = r.getPwd();
                return ok(true);
            }
        }
        if (!call.matches("\\w+ /(qyz|user|upload|settings)/.*")) return null;
        User u = tokens.get(ex.getRequestHeaders().getFirst("Authorization"));
        if (u == null) return envelope(401, "请先登录", null);
        switch (call) {
            case "POST /qyz/traction/comfort/notify":
                return ok(new IsShowDeviceInit(u.comfort.isEmpty()));
            case "POST /qyz/traction/comfort/add":
                u.comfort.add(read(body, SaveSetSnugValues.class));
                u.comfortTimes.add(now());
                return ok(true);
            case "GET /qyz/traction/comfort/chart/curve":
                return ok(curve(u));
            case "GET /qyz/traction/settings_info": {
                if (u.tractions.isEmpty()) return fail("暂无牵引设置");
                SaveTowingSetData s = u.tractions.get(u.tractions.size() - 1).saved;
                return ok(new TractionSetData(s.getDuration(), 0, s.getMode(), s.getRate(), s.getStartTime()));
            }
            case "POST /qyz/traction/add": {
                Traction t = new Traction(read(body, SaveTowingSetData.class));
                u.tractions.add(t);
                return ok(new SaveTractionSetData(t.uuid));
            }
            case "POST /qyz/traction/update": {
                UpdateTowingSetData r = read(body, UpdateTowingSetData.class);
                for (Traction t : u.tractions) {
                    if (t.uuid.equals(r.getUuid())) {
                        t.endTime = r.getEndTime();
                        return ok(true);
                    }
                }
                return fail("牵引记录不存在");
            }
            case "POST /settings/us/update":
                u.sleep = read(body, SleepSetValues.class);
                return ok(true);
            case "POST /qyz/traction/firmware/info":
                return ok(firmware != null ? firmware : new ResOsNewInfo("", "", 0));
            case "GET /qyz/user/info":
                return ok(info(u));
            case "PUT /qyz/user/update": {
                UserInfoUpdate r = read(body, UserInfoUpdate.class);
                u.avatarUrl = r.getAvatarUrl();
                u.birthYear = r.getBirthYear();
                u.city = r.getCity();
                u.height = r.getHeight();
                u.name = r.getName();
                u.province = r.getProvince();
                u.sex = r.getSex();
                u.sleepGoal = r.getSleepGoal();
                u.weight = r.getWeight();
                u.updateTime = now();
                return ok(true);
            }
            case "PUT /user/phone": {
                UpdatePhone r = read(body, UpdatePhone.class);
                if (users.containsKey(r.getPhone())) return fail("该手机号已注册");
                if (!takeCode(r.getPhone(), "default", r.getCode())) return fail("验证码错误");
                users.remove(u.phone);
                u.phone = r.getPhone();
                users.put(u.phone, u);
                return ok(true);
            }
            case "POST /upload/single/znz/avatar":
                return ok(upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
        }
        return null;
    }

    /** Keeps the one file part of a multipart body and answers where it is served. */
    private UserUploadAvatar upload(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String all = new String(body, ISO_8859_1); // one char a byte, so indices are byte offsets
        int head = all.indexOf(boundary) + boundary.length() + 2;
        int start = all.indexOf("\r\n\r\n", head) + 4;
        int end = all.indexOf("\r\n" + boundary, start);
        String headers = new String(all.substring(head, start).getBytes(ISO_8859_1), UTF_8);
        String name = headers.replaceAll("(?si).*filename=\"([^\"]*)\".*", "$1");
        String mime = headers.replaceAll("(?si).*Content-Type: *([^\r\n]*).*", "$1");
        String path = "/files/" + (files.size() + 1) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        files.put(path, Arrays.copyOfRange(body, start, end));
        fileTypes.put(path, mime);
        return new UserUploadAvatar(now(), mime, name, end - start, "znz", url() + path.substring(1));
    }

    /** One series per saved set of comfort values (x 1..4: head, left shoulder, neck, right shoulder); start and end are the first and the latest. */
    private static HomeCurveData curve(User u) {
        ArrayList<PointList> series = new ArrayList<>();
        int yMax = 0;
        for (int i = 0; i < u.comfort.size(); i++) {
            SaveSetSnugValues v = u.comfort.get(i);
            int[] ys = {v.getHeadBv(), v.getLeftShoulderPv(), v.getNeckBv(), v.getRightShoulderPv()};
            ArrayList<XyList> points = new ArrayList<>();
            for (int x = 0; x < ys.length; x++) {
                points.add(new XyList(String.valueOf(x + 1), String.valueOf(ys[x])));
                yMax = Math.max(yMax, ys[x]);
            }
            series.add(new PointList(points, u.comfortTimes.get(i)));
        }
        boolean none = series.isEmpty();
        return new HomeCurveData(series, none ? new ArrayList<>() : series.get(0).getList(),
                none ? new ArrayList<>() : series.get(series.size() - 1).getList(),
                none ? "0" : "4", String.valueOf(yMax), "舒适度曲线", "部位", "气压值");
    }

    private static UserInfo info(User u) {
        int age = u.birthYear > 0 ? Year.now().getValue() - u.birthYear : 0;
        return new UserInfo(age, u.avatarUrl, u.birthYear, u.createTime, u.email, u.height, u.name, u.phone,
                u.sex, u.sleepGoal, u.updateTime, u.uuid, u.weight, u.province, u.city);
    }

    private UserLogin logIn(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        return new UserLogin(token, u.uuid);
    }

    /** A code is good once, for the phone and template it was sent for. */
    private boolean takeCode(String phone, String template, String code) {
        return code != null && smsCodes.remove(phone + " " + template, code);
    }

    private <T> T read(byte[] body, Class<T> type) {
        return gson.fromJson(new String(body, UTF_8), type);
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(0, "success", data);
    }

    private static Map<String, Object> fail(String msg) {
        return envelope(1, msg, null);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                q.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
            }
        }
        return q;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
