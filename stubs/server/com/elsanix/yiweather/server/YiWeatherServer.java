/*
 * 替代服务器（stand-in）：代替应用的两个无法获得的后台，
 *  - 业务后台（RisHttp：index/、my/、home/、main/、upload/ 下的 *.json，回复包在 {"status","message","data"} 里，
 *    status 1 成功，0 失败，message 给用户看），
 *  - 数据后台（YiWHttp：citylocation、AqiOuter、WeatherOuter、TermLocation、WeatherForecast、AqiInner、
 *    FloorHourlyAvgData、GetFanStatus、MinutelyAvgData、HourlyAvgData、DailyAvgData、MonthlyAvgData、
 *    OutWeatherHourlyAvg，直接回 JSON），
 * 以及 images/<相对路径> 下的图片和录音（上传的文件、消息图片）。
 * 只用 JDK（com.sun.net.httpserver）。数据来自旁边的 data.json 和 cities.csv：城市、站点（楼层、终端、风机）、
 * 室内读数的逐时曲线（读数按服务器启动时刻往前推，今天、过去一周和一年前都有）、室外空气和天气、消息、问卷。
 * 用户、会话、验证码（替代短信网关：验证码打印在控制台并保存）、资料、上传、消息状态、答卷、意见和调控都只保存在内存里
 * （数据文件的 regulations 是启动前几小时开启的调控）。
 *
 * 启动（在项目根目录）：java stubs/server/com/elsanix/yiweather/server/YiWeatherServer.java [端口，默认 8080]
 * 测试中：YiWeatherServer server = YiWeatherServer.start(0); ... server.getPort(); server.lastCode(phone); server.stop();
 */
package com.elsanix.yiweather.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YiWeatherServer {

    /** 数据目录（相对于工作目录，即项目根目录） */
    public static final String DATA_DIR = "stubs/server";
    public static final String DATA_FILE = "data.json";
    public static final String CITY_FILE = "cities.csv";
    public static final int DEFAULT_PORT = 8080;

    /** 一次调控持续的小时数（调控记录：调控前 + 每小时一条） */
    static final int REGULATION_HOURS = 6;
    /** 应用的 PM2.5 界限：达到它才可开启调控；调控后某个整小时的楼层平均降到它以下时调控提前结束 */
    static final int PM_LIMIT = 75;
    /** 验证码有效期 */
    static final long CODE_VALID_MILLIS = 10 * 60 * 1000L;
    static final long HOUR = 3600 * 1000L, DAY = 24 * HOUR;

    /** 读数的各项（data.json 的 pattern 每行：小时 + 这些项） */
    static final String[] ITEMS = {"pm2_5", "pm10", "pm1_0", "tmp", "hum", "co2", "co", "tvoc"};
    static final int PM2_5 = 0, TMP = 3, HUM = 4;

    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HH:mm");

    private final HttpServer http;
    private final ExecutorService executor;
    private final File dataDir;
    private final File mediaDir;
    private final long startMillis = System.currentTimeMillis();
    private final Random random = new SecureRandom();

    // ---- 数据文件 ----
    private final Map<String, Object> data;
    private final List<String[]> cities = new ArrayList<>();      // provinceCode, provinceName, cityCode, cityName
    private final List<Station> stations = new ArrayList<>();
    private final Map<String, Terminal> terminals = new LinkedHashMap<>();
    private final double[][] pattern = new double[24][];
    private final long stepMillis;
    private final long historyMillis;

    // ---- 运行中的状态 ----
    private final Map<String, User> users = new HashMap<>();        // 手机号 → 用户
    private final Map<String, String> sessions = new HashMap<>();   // sessionID → 手机号
    private final Map<String, SmsCode> codes = new HashMap<>();     // 手机号 → 最近一次发出的验证码
    private final Map<String, Regulation> regulations = new HashMap<>(); // 站点/楼层 → 调控
    private final List<Map<String, Object>> advices = new ArrayList<>();
    private int nextMessageId = 1;
    private int nextFileNo = 1;

    static class Station {
        String city, code, name;
        boolean control;
        List<Terminal> terminals = new ArrayList<>();

        List<Terminal> floor(String floor) {
            List<Terminal> list = new ArrayList<>();
            for (Terminal t : terminals) if (t.floor.equals(floor)) list.add(t);
            return list;
        }
    }

    static class Terminal {
        String code, name, type, floor;
        double pm = 1, tmp, hum;      // 颗粒物等的倍数，温度、湿度的偏移
        int fanStatus;
        double fanFreq;
        Station station;
    }

    static class User {
        String phone, password;
        String nick, nickName = "", bir = "", age = "", headSrc;
        int sex = 1;
        boolean answered;
        List<Message> messages = new ArrayList<>();
    }

    static class Message {
        int messageId;
        String type, title, content, createTime, isRead = "0", status = "", reText = "", reAudio = "";
    }

    static class SmsCode {
        String code, type;
        long time;
    }

    static class Regulation {
        long start;
        int before;
        int hours = REGULATION_HOURS;   // 实际调控的小时数（提前结束时更少）
    }

    static class Part {
        String filename;
        byte[] bytes;
    }

    /** 业务接口的失败：回 status 0 和这条提示 */
    static class Fail extends Exception {
        Fail(String msg) {
            super(msg);
        }
    }

    private static final Object NOT_FOUND = new Object();

    // =====================================================================================
    // 启动和停止
    // =====================================================================================

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        YiWeatherServer server = start(port);
        System.out.println("YiWeather 替代服务器已启动: " + server.getBaseUrl()
                + "  数据: " + server.dataDir.getPath() + "  上传目录: " + server.mediaDir.getPath());
    }

    /** 在 port 上启动（0 = 任一空闲端口） */
    public static YiWeatherServer start(int port) throws IOException {
        return new YiWeatherServer(port);
    }

    private YiWeatherServer(int port) throws IOException {
        dataDir = findDataDir();
        data = obj(parseJson(new String(Files.readAllBytes(new File(dataDir, DATA_FILE).toPath()), StandardCharsets.UTF_8)));
        loadCities();
        loadStations();
        List<Object> rows = list(data.get("pattern"));
        for (Object row : rows) {
            List<Object> r = list(row);
            double[] v = new double[ITEMS.length];
            for (int i = 0; i < v.length; i++) v[i] = num(r.get(i + 1));
            pattern[(int) num(r.get(0))] = v;
        }
        stepMillis = (long) num(data.get("step_minutes")) * 60000L;
        historyMillis = (long) num(data.get("history_days")) * DAY;
        for (Object o : list(data.get("regulations"))) {
            Map<String, Object> m = obj(o);
            startRegulation(station(str(m.get("station"))), str(m.get("floor")),
                    startMillis - (long) (num(m.get("hours_ago")) * HOUR));
        }
        mediaDir = Files.createTempDirectory("yiweather-media").toFile();

        executor = Executors.newCachedThreadPool();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                YiWeatherServer.this.handle(ex);
            }
        });
        http.setExecutor(executor);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** 应用的 yiweather.server 要设成的地址 */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** 替代短信网关：最近一次发给这个手机号的验证码（没有则 null） */
    public synchronized String lastCode(String phone) {
        SmsCode c = codes.get(phone);
        return c == null ? null : c.code;
    }

    private static File findDataDir() {
        File dir = new File(DATA_DIR);
        if (new File(dir, DATA_FILE).isFile()) return dir;
        // 测试在别的工作目录下运行时：从类所在的位置（如 target/test-classes）往上找
        try {
            File f = new File(YiWeatherServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; f != null; f = f.getParentFile()) {
                File d = new File(f, DATA_DIR);
                if (new File(d, DATA_FILE).isFile()) return d;
            }
        } catch (Exception ignored) {
        }
        throw new IllegalStateException("找不到 " + DATA_DIR + "/" + DATA_FILE + "，请在项目根目录下启动");
    }

    private void loadCities() throws IOException {
        for (String line : Files.readAllLines(new File(dataDir, CITY_FILE).toPath(), StandardCharsets.UTF_8)) {
            String[] c = line.trim().split(",");
            if (c.length == 4 && !c[0].startsWith("#")) cities.add(c);
        }
    }

    private void loadStations() {
        for (Object o : list(data.get("stations"))) {
            Map<String, Object> s = obj(o);
            Station st = new Station();
            st.city = str(s.get("city"));
            st.code = str(s.get("code"));
            st.name = str(s.get("name"));
            st.control = Boolean.TRUE.equals(s.get("control"));
            for (Object to : list(s.get("terminals"))) {
                Map<String, Object> m = obj(to);
                Terminal t = new Terminal();
                t.code = str(m.get("code"));
                t.name = str(m.get("name"));
                t.type = str(m.get("type"));
                t.floor = str(m.get("floor"));
                t.pm = num(m.get("pm"));
                t.tmp = num(m.get("tmp"));
                t.hum = num(m.get("hum"));
                List<Object> fan = list(m.get("fan"));
                t.fanStatus = (int) num(fan.get(0));
                t.fanFreq = num(fan.get(1));
                t.station = st;
                st.terminals.add(t);
                terminals.put(t.code, t);
            }
            stations.add(st);
        }
    }

    // =====================================================================================
    // HTTP
    // =====================================================================================

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.startsWith("images/")) {
            serveFile(ex, path.substring("images/".length()));
            return;
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        Object reply;
        try {
            synchronized (this) {
                if (path.endsWith(".json")) {
                    // 业务接口：{"status":1,"message":...,"data":...}；String 数据同时作为 message
                    try {
                        Object result = business(path, q, body, ex.getRequestHeaders().getFirst("Content-Type"));
                        reply = result == NOT_FOUND ? NOT_FOUND : map("status", 1,
                                "message", result instanceof String ? result : "成功", "data", result);
                    } catch (Fail f) {
                        reply = map("status", 0, "message", f.getMessage(), "data", null);
                    }
                } else {
                    reply = dataApi(path, q);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (reply == NOT_FOUND) {
            send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=UTF-8", ("没有这个接口: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=UTF-8", toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** images/<相对路径>：先找上传目录，再找数据目录下的 images/ */
    private void serveFile(HttpExchange ex, String rel) throws IOException {
        rel = URLDecoder.decode(rel, "UTF-8");
        File[] bases = {mediaDir, new File(dataDir, "images")};
        for (File base : bases) {
            File f = new File(base, rel);
            if (f.isFile() && f.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
                String type = rel.endsWith(".png") ? "image/png" : rel.endsWith(".mp3") ? "audio/mpeg"
                        : rel.endsWith(".jpg") || rel.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
                send(ex, HttpURLConnection.HTTP_OK, type, Files.readAllBytes(f.toPath()));
                return;
            }
        }
        send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=UTF-8", ("没有这个文件: " + rel).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // =====================================================================================
    // 业务接口（RisHttp）
    // =====================================================================================

    private Object business(String path, Map<String, String> q, byte[] body, String contentType) throws Fail {
        switch (path) {
            case "index/code.json":
                return sendCode(q.get("phone"), q.get("type"));
            case "index/checkphonecode.json":
                checkCode(q.get("phone"), q.get("code"));
                return "验证码正确";
            case "index/register.json":
                return register(q.get("phone"), q.get("code"), q.get("password"));
            case "index/login.json":
                return login(q.get("phone"), q.get("password"));
            case "index/forgetpwd.json":
                return resetPassword(q.get("phone"), q.get("code"), q.get("password"), q.get("password"));
            case "index/modifyPassword.json":
                // 改密码页面没有旧密码一栏：oldpassword 和 newpassword 是两次输入的新密码
                return resetPassword(q.get("phone"), q.get("code"), q.get("oldpassword"), q.get("newpassword"));
            case "index/loginOut.json":
                sessions.remove(q.get("sessionID"));
                return "退出成功";
            case "my/selectMy.json":
                return map("user", userJson(user(q.get("sessionID"))));
            case "my/modifydata.json":
                return modifyData(user(q.get("sessionID")), q);
            case "my/getmessage.json":
                return messages(user(q.get("sessionID")));
            case "my/ifreadMessage.json": {
                for (Message m : user(q.get("sessionID")).messages) if ("0".equals(m.isRead)) return "1";
                return "0";
            }
            case "my/isRead.json":
                message(user(q.get("sessionID")), q.get("messageID")).isRead = "1";
                return "已读";
            case "my/delmessage.json":
                return deleteMessages(user(q.get("sessionID")), q.get("messageID"));
            case "my/replay.json": {
                Message m = message(user(q.get("sessionID")), q.get("messageID"));
                m.reAudio = nullToEmpty(q.get("reaudio"));
                m.reText = nullToEmpty(q.get("retext"));
                m.isRead = "1";
                return "回复成功";
            }
            case "my/isStatus.json":
                message(user(q.get("sessionID")), q.get("messageID")).status = nullToEmpty(q.get("url"));
                return "提交成功";
            case "my/question.json":
                return questions(user(q.get("sessionID")));
            case "my/anwser.json":
                return answer(user(q.get("sessionID")), q.get("quesionID"), q.get("choiceID"));
            case "my/advice.json":
                return advice(user(q.get("sessionID")), q);
            case "upload/upload.json":
                return upload(body, contentType, "upload", ".jpg");
            case "upload/uploadAudio.json":
                return upload(body, contentType, "audio", ".mp3");
            case "home/selectCity.json":
                return selectCity(q.get("like"), intOr(q.get("page"), 1), intOr(q.get("size"), 20));
            case "main/selectControl.json":
                user(q.get("sessionID"));
                return selectControl(q.get("stationCode"), q.get("floorNum"));
            case "main/control.json":
                user(q.get("sessionID"));
                return control(q.get("stationCode"), q.get("floorNum"));
            default:
                return NOT_FOUND;
        }
    }

    private User user(String sessionId) throws Fail {
        if (sessionId == null || sessionId.isEmpty()) throw new Fail("请先登录");
        String phone = sessions.get(sessionId);
        if (phone == null) throw new Fail("登录已失效，请重新登录");
        return users.get(phone);
    }

    /** 替代短信网关：生成验证码，打印在控制台并保存。type：1 注册，2 忘记密码，3 修改密码 */
    private String sendCode(String phone, String type) throws Fail {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        boolean registered = users.containsKey(phone);
        if ("1".equals(type) && registered) throw new Fail("该手机号已注册");
        if (!"1".equals(type) && !registered) throw new Fail("该手机号尚未注册");
        SmsCode c = new SmsCode();
        c.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        c.type = type;
        c.time = System.currentTimeMillis();
        codes.put(phone, c);
        System.out.println("[短信] 手机号 " + phone + " 验证码 " + c.code + " (type " + type + ")");
        return "code";
    }

    private void checkCode(String phone, String code) throws Fail {
        SmsCode c = phone == null ? null : codes.get(phone);
        if (c == null || code == null || !c.code.equals(code.trim())) throw new Fail("验证码错误");
        if (System.currentTimeMillis() - c.time > CODE_VALID_MILLIS) throw new Fail("验证码已过期，请重新获取");
    }

    private String register(String phone, String code, String password) throws Fail {
        if (phone == null || users.containsKey(phone)) throw new Fail("该手机号已注册");
        checkCode(phone, code);
        if (password == null || password.isEmpty()) throw new Fail("请输入密码");
        codes.remove(phone);
        User u = new User();
        u.phone = phone;
        u.password = password;
        u.nick = "用户" + phone.substring(phone.length() - 4);
        // 每个新用户收到数据文件里的消息（系统、预警、画面确认）
        for (Object o : list(data.get("messages"))) {
            Map<String, Object> m = obj(o);
            Message msg = new Message();
            msg.messageId = nextMessageId++;
            msg.type = str(m.get("type"));
            msg.title = str(m.get("title"));
            msg.content = str(m.get("content"));
            msg.createTime = time(startMillis - (long) (num(m.get("hours_ago")) * HOUR));
            u.messages.add(msg);
        }
        users.put(phone, u);
        return "注册成功";
    }

    private Map<String, Object> login(String phone, String password) throws Fail {
        User u = phone == null ? null : users.get(phone);
        if (u == null) throw new Fail("该手机号尚未注册");
        if (!u.password.equals(password)) throw new Fail("密码错误");
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, phone);
        return map("sessionID", sessionId, "phone", phone);
    }

    /** 忘记密码和修改密码：验证码对、两次密码一致时设新密码 */
    private String resetPassword(String phone, String code, String password, String repeat) throws Fail {
        User u = phone == null ? null : users.get(phone);
        if (u == null) throw new Fail("该手机号尚未注册");
        checkCode(phone, code);
        if (password == null || password.isEmpty()) throw new Fail("请输入新密码");
        if (!password.equals(repeat)) throw new Fail("两次输入的密码不一致");
        u.password = password;
        codes.remove(phone);
        return "修改成功";
    }

    private Map<String, Object> userJson(User u) {
        return map("headSrc", u.headSrc, "sex", u.sex, "nick", u.nick, "bir", u.bir, "age", u.age,
                "nickName", u.nickName);
    }

    /** 只改带来的项 */
    private String modifyData(User u, Map<String, String> q) {
        if (q.get("nick") != null) u.nick = q.get("nick");
        if (q.get("headImg") != null) u.headSrc = q.get("headImg");
        if (q.get("bir") != null) u.bir = q.get("bir");
        if (q.get("age") != null) u.age = q.get("age");
        if (q.get("sex") != null) u.sex = "1".equals(q.get("sex")) ? 1 : 0;
        if (q.get("nickname") != null) u.nickName = q.get("nickname");
        return "修改成功";
    }

    private List<Object> messages(User u) {
        List<Object> list = new ArrayList<>();
        for (int i = u.messages.size() - 1; i >= 0; i--) {   // 新的在前
            Message m = u.messages.get(i);
            list.add(map("messageId", m.messageId, "type", m.type, "title", m.title, "content", m.content,
                    "createTime", m.createTime, "isRead", m.isRead, "status", m.status, "reText", m.reText,
                    "reAudio", m.reAudio));
        }
        return list;
    }

    private Message message(User u, String id) throws Fail {
        for (Message m : u.messages) if (String.valueOf(m.messageId).equals(id)) return m;
        throw new Fail("该消息不存在");
    }

    /** messageID 是一个编号或逗号分隔的几个编号 */
    private String deleteMessages(User u, String ids) throws Fail {
        if (ids == null || ids.trim().isEmpty()) throw new Fail("请选择要删除的消息");
        List<String> del = Arrays.asList(ids.split(","));
        int n = 0;
        for (Iterator<Message> it = u.messages.iterator(); it.hasNext(); ) {
            if (del.contains(String.valueOf(it.next().messageId))) {
                it.remove();
                n++;
            }
        }
        if (n == 0) throw new Fail("该消息不存在");
        return "删除成功";
    }

    /** 问卷：每个选项一行；已提交过的用户拿到空表 */
    private List<Object> questions(User u) {
        List<Object> rows = new ArrayList<>();
        if (u.answered) return rows;
        for (Object o : list(data.get("questionnaire"))) {
            Map<String, Object> question = obj(o);
            int sort = 1;
            for (Object c : list(question.get("choices"))) {
                List<Object> choice = list(c);
                rows.add(map("questionId", (int) num(question.get("id")), "choiceId", (int) num(choice.get(0)),
                        "content", str(choice.get(1)), "remark", str(question.get("remark")), "sort", sort++,
                        "status", "0", "createTime", time(startMillis)));
            }
        }
        return rows;
    }

    /** quesionID 和 choiceID 是一一对应的逗号列表 */
    private String answer(User u, String questionIds, String choiceIds) throws Fail {
        if (u.answered) throw new Fail("您已提交过问卷");
        if (questionIds == null || choiceIds == null) throw new Fail("请完成问卷");
        String[] qs = questionIds.split(","), cs = choiceIds.split(",");
        if (qs.length != cs.length) throw new Fail("请完成问卷");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < qs.length; i++) {
            String text = choiceText(qs[i].trim(), cs[i].trim());
            if (text == null) throw new Fail("答案无效，请重新选择");
            sb.append(i == 0 ? "" : "；").append(qs[i].trim()).append('=').append(text);
        }
        u.answered = true;
        System.out.println("[问卷] " + u.phone + ": " + sb);
        return "提交成功，感谢您的参与";
    }

    private String choiceText(String questionId, String choiceId) {
        for (Object o : list(data.get("questionnaire"))) {
            Map<String, Object> question = obj(o);
            if (!String.valueOf((int) num(question.get("id"))).equals(questionId)) continue;
            for (Object c : list(question.get("choices"))) {
                List<Object> choice = list(c);
                if (String.valueOf((int) num(choice.get(0))).equals(choiceId)) return str(choice.get(1));
            }
        }
        return null;
    }

    /** 意见：type 0 帮助与反馈，1 问卷后的意见（content 文字，voice 录音路径，questionID 问题） */
    private String advice(User u, Map<String, String> q) throws Fail {
        String content = nullToEmpty(q.get("content")), voice = nullToEmpty(q.get("voice"));
        if (content.trim().isEmpty() && voice.isEmpty()) throw new Fail("请输入您的意见");
        advices.add(map("phone", u.phone, "type", q.get("type"), "content", content, "voice", voice,
                "questionID", q.get("questionID"), "time", time(System.currentTimeMillis())));
        System.out.println("[意见] " + u.phone + " type " + q.get("type") + ": " + content
                + (voice.isEmpty() ? "" : " 录音 " + voice));
        return "提交成功，感谢您的反馈";
    }

    /** 上传（multipart：file、sessionid，头像另有 imagetype）；回相对路径的列表 */
    private List<Object> upload(byte[] body, String contentType, String folder, String defaultExt) throws Fail {
        Map<String, Part> parts = multipart(body, contentType);
        Part session = parts.get("sessionid"), file = parts.get("file");
        user(session == null ? null : new String(session.bytes, StandardCharsets.UTF_8).trim());
        if (file == null || file.bytes.length == 0) throw new Fail("上传的文件为空");
        String ext = file.filename != null && file.filename.lastIndexOf('.') >= 0
                ? file.filename.substring(file.filename.lastIndexOf('.')).toLowerCase(Locale.ROOT) : defaultExt;
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = defaultExt;
        String rel = folder + "/" + System.currentTimeMillis() + "_" + nextFileNo++ + ext;
        File f = new File(mediaDir, rel);
        try {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), file.bytes);
        } catch (IOException e) {
            throw new Fail("上传失败，请稍后再试");
        }
        List<Object> list = new ArrayList<>();
        list.add(rel);
        return list;
    }

    /** 城市：名称含 like 的（不带 like 为全部），page 从 1 起，每页 size 个 */
    private List<Object> selectCity(String like, int page, int size) {
        List<String> provinces = new ArrayList<>();
        List<Object> found = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            String[] c = cities.get(i);
            if (!provinces.contains(c[0])) provinces.add(c[0]);
            if (like != null && !like.isEmpty() && !c[3].contains(like)) continue;
            found.add(map("cid", String.valueOf(i + 1), "pid", String.valueOf(provinces.indexOf(c[0]) + 1),
                    "cnum", c[2], "cname", c[3], "pnum", c[0], "pname", c[1]));
        }
        int from = Math.max(0, (page - 1) * size), to = Math.min(found.size(), from + Math.max(0, size));
        return from >= to ? new ArrayList<Object>() : new ArrayList<Object>(found.subList(from, to));
    }

    // ---- 调控 ----

    private Station station(String code) {
        for (Station s : stations) if (s.code.equals(code)) return s;
        return null;
    }

    /**
     * 调控状态：type "2" 未调控，"1" 调控中，"0" 已结束（doing < count 为提前结束），"3" 无权限；
     * doing 已调控的小时数，count 总小时数；
     * list 为调控前的 PM2.5 和此后每个整小时的楼层平均 PM2.5。
     */
    private Map<String, Object> selectControl(String stationCode, String floor) {
        Station st = station(stationCode);
        List<Object> list = new ArrayList<>();
        if (st != null && !st.control) return map("type", "3", "doing", 0, "count", 0, "list", list);
        Regulation r = regulations.get(stationCode + "/" + floor);
        if (r == null) return map("type", "2", "doing", 0, "count", 0, "list", list);
        int doing = (int) Math.min(r.hours, (System.currentTimeMillis() - r.start) / HOUR);
        List<Terminal> ts = st.floor(floor);
        String terminal = ts.get(0).code;
        list.add(map("pmId", 1, "pmValue", String.valueOf(r.before), "stationcode", stationCode, "floornum", floor,
                "terminacode", terminal));
        for (int h = 1; h <= doing; h++) {
            double avg = average(ts, PM2_5, r.start + (h - 1) * HOUR, r.start + h * HOUR);
            list.add(map("pmId", h + 1, "pmValue", String.valueOf(Math.round(avg)), "stationcode", stationCode,
                    "floornum", floor, "terminacode", terminal));
        }
        return map("type", doing < r.hours ? "1" : "0", "doing", doing, "count", REGULATION_HOURS,
                "list", list);
    }

    /** 开启本楼层的调控 */
    private String control(String stationCode, String floor) throws Fail {
        Station st = station(stationCode);
        if (st == null || st.floor(floor).isEmpty()) throw new Fail("该楼层没有检测点");
        if (!st.control) return "暂无权限，请联系相关人员";
        boolean fanRunning = false;
        for (Terminal t : st.floor(floor)) fanRunning |= t.fanStatus == 1;
        if (!fanRunning) return "连接超时，请稍后再试";     // 风机不在线
        String key = stationCode + "/" + floor;
        Regulation r = regulations.get(key);
        long now = System.currentTimeMillis();
        if (r != null && now - r.start < r.hours * HOUR) return "正在调控中";
        r = startRegulation(st, floor, now);
        System.out.println("[调控] 站点 " + st.name + " " + floor + "楼 开始，调控前 PM2.5 " + r.before);
        return "调控已开启";
    }

    /**
     * 在 start 时开启楼层的调控。读数由时间算出，开启时即知道此后哪个整小时的楼层平均 PM2.5 先降到
     * PM_LIMIT 以下：调控在那个小时末提前结束。
     */
    private Regulation startRegulation(Station st, String floor, long start) {
        List<Terminal> ts = st.floor(floor);
        Regulation r = new Regulation();
        r.start = start;
        r.before = (int) Math.round(latestAverage(ts, PM2_5, start));
        regulations.put(st.code + "/" + floor, r);
        for (int h = 1; h < REGULATION_HOURS; h++) {
            if (Math.round(mean(ts, PM2_5, start + (h - 1) * HOUR, start + h * HOUR)) < PM_LIMIT) {
                r.hours = h;
                break;
            }
        }
        return r;
    }

    // =====================================================================================
    // 数据接口（YiWHttp）
    // =====================================================================================

    private Object dataApi(String path, Map<String, String> q) {
        switch (path) {
            case "citylocation":
                return cityLocation(q.get("city"));
            case "TermLocation":
                return termLocation(q.get("station_code"));
            case "AqiOuter":
                return aqiOuter(q.get("city"));
            case "WeatherOuter": {
                Map<String, Object> o = outdoor(q.get("city"));
                return map("weather_outer", listOf(map("humidity", o.get("humidity"), "temp", o.get("temp"),
                        "weather", o.get("weather"), "winddir", o.get("winddir"), "windlevel", o.get("windlevel"))));
            }
            case "WeatherForecast":
                return weatherForecast(q.get("city"));
            case "AqiInner":
                return aqiInner(q.get("terminal_code"));
            case "GetFanStatus": {
                Terminal t = terminals.get(q.get("terminal_code"));
                if (t == null) return map("data", null);
                // 调控中的楼层风机高速运转
                boolean fast = t.fanStatus == 1 && regulating(t, System.currentTimeMillis()) != null;
                return map("data", map("status", t.fanStatus, "freq", fast ? t.fanFreq * 2 : t.fanFreq));
            }
            case "FloorHourlyAvgData": {
                Station st = station(q.get("stationId"));
                return averages(st == null ? new ArrayList<Terminal>() : st.terminals, q, "hour");
            }
            case "MinutelyAvgData":
                return averages(terminalList(q.get("terminal_code")), q, "minute");
            case "HourlyAvgData":
                return averages(terminalList(q.get("terminal_code")), q, "hour");
            case "DailyAvgData":
                return averages(terminalList(q.get("terminal_code")), q, "day");
            case "MonthlyAvgData":
                return averages(terminalList(q.get("terminal_code")), q, "month");
            case "OutWeatherHourlyAvg":
                return averages(Arrays.asList(outdoorTerminal(q.get("city"))), q, "hour");
            default:
                return NOT_FOUND;
        }
    }

    /** 城市的检测站点（一组）；城市没有站点时为空表。省份编码不用：城市编码已唯一 */
    private List<Object> cityLocation(String city) {
        List<Object> list = new ArrayList<>();
        List<Object> group = new ArrayList<>();
        for (Station s : stations) {
            if (!s.city.equals(city)) continue;
            List<String> floors = new ArrayList<>();
            for (Terminal t : s.terminals) if (!floors.contains(t.floor)) floors.add(t.floor);
            group.add(map("station_name", s.name, "station_code", s.code, "station_floor_num",
                    String.valueOf(floors.size())));
        }
        if (!group.isEmpty()) list.add(map("stations", group));
        return list;
    }

    private Map<String, Object> termLocation(String stationCode) {
        Station st = station(stationCode);
        List<Object> list = new ArrayList<>();
        if (st != null) {
            for (Terminal t : st.terminals) {
                list.add(map("terminal_code", t.code, "terminal_name", t.name, "terminal_type", t.type,
                        "station_floor_num", t.floor));
            }
        }
        return map("station_code", stationCode, "station_name", st == null ? "" : st.name, "terminal", list);
    }

    private Map<String, Object> outdoor(String city) {
        Map<String, Object> all = obj(data.get("outdoor"));
        return obj(all.containsKey(city) ? all.get(city) : all.get("*"));
    }

    private Map<String, Object> aqiOuter(String city) {
        Map<String, Object> o = outdoor(city);
        int aqi = Integer.parseInt(str(o.get("aqi")));
        String[] band = aqi <= 50 ? new String[]{"优", "一级"} : aqi <= 100 ? new String[]{"良", "二级"}
                : aqi <= 150 ? new String[]{"轻度污染", "三级"} : aqi <= 200 ? new String[]{"中度污染", "四级"}
                : aqi <= 300 ? new String[]{"重度污染", "五级"} : new String[]{"严重污染", "六级"};
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("aqi", String.valueOf(aqi));
        m.put("quality", band[0]);
        m.put("level", band[1]);
        m.put("time_point", time(System.currentTimeMillis() / HOUR * HOUR));
        String[] keys = {"pm2_5", "pm2_5_24h", "pm10", "pm10_24h", "co", "co_24h", "no2", "no2_24h", "o3", "o3_24h",
                "o3_8h", "o3_8h_24h", "so2", "so2_24h", "primary_pollutant"};
        for (String k : keys) m.put(k, str(o.get(k)));
        return map("aqi_outer", listOf(m));
    }

    /** 今天起 7 天；温度按城市的 shift 调整 */
    private Map<String, Object> weatherForecast(String city) {
        int shift = (int) num(outdoor(city).get("shift"));
        List<Object> days = new ArrayList<>();
        LocalDate today = LocalDate.now(ZONE);
        List<Object> rows = list(data.get("forecast"));
        for (int i = 0; i < rows.size(); i++) {
            List<Object> r = list(rows.get(i));
            days.add(map("date", today.plusDays(i).format(DATE), "day_weather", str(r.get(0)),
                    "nigth_weather", str(r.get(1)), "max_tmp", String.valueOf((int) num(r.get(2)) + shift),
                    "min_tmp", String.valueOf((int) num(r.get(3)) + shift), "humidity", str(r.get(4)),
                    "winddeg", str(r.get(5)), "winddir", str(r.get(6)), "windsc", str(r.get(7)),
                    "windspd", str(r.get(8))));
        }
        return map("city", cityName(city), "daily_forecast", days);
    }

    private String cityName(String code) {
        for (String[] c : cities) if (c[2].equals(code)) return c[3];
        return "";
    }

    /** 终端的最新读数 */
    private Map<String, Object> aqiInner(String terminalCode) {
        Terminal t = terminals.get(terminalCode);
        List<Object> list = new ArrayList<>();
        if (t != null) {
            long time = System.currentTimeMillis() / stepMillis * stepMillis;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("time_point", time(time));
            for (int i = 0; i < ITEMS.length; i++) m.put(ITEMS[i], format(i, value(t, i, time)));
            list.add(m);
        }
        return map("terminal_code", terminalCode, "aqi_inner", list);
    }

    /** 各项的写法：颗粒物、CO2、湿度为整数，温度和 CO 一位小数，TVOC 两位小数 */
    private static String format(int item, double v) {
        String f = item == TMP || ITEMS[item].equals("co") ? "%.1f" : ITEMS[item].equals("tvoc") ? "%.2f" : "%.0f";
        return String.format(Locale.ROOT, f, v);
    }

    private List<Terminal> terminalList(String code) {
        List<Terminal> list = new ArrayList<>();
        if (terminals.containsKey(code)) list.add(terminals.get(code));
        return list;
    }

    /** 室外的读数：日变化曲线按城市的室外 PM2.5、温度、湿度缩放 */
    private Terminal outdoorTerminal(String city) {
        Map<String, Object> o = outdoor(city);
        double pm = 0, tmp = 0, hum = 0;
        for (double[] p : pattern) {
            pm += p[PM2_5] / 24;
            tmp += p[TMP] / 24;
            hum += p[HUM] / 24;
        }
        Terminal t = new Terminal();
        t.code = "outdoor" + city;
        t.floor = "";
        t.pm = num(o.get("pm2_5")) / pm;
        t.tmp = num(o.get("temp")) - tmp;
        t.hum = num(o.get("humidity")) - hum;
        return t;
    }

    // =====================================================================================
    // 读数和平均值
    // =====================================================================================

    /**
     * 终端 t 在 time 时的一项读数：数据文件里逐时曲线的插值，乘（温度、湿度为加）终端的系数，
     * 再加上按日和按时刻变化的起伏（由终端和时间算出，同一时刻总是同一个值）；调控中的楼层颗粒物逐时下降。
     */
    private double value(Terminal t, int item, long time) {
        LocalDateTime d = LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZONE);
        double f = d.getMinute() / 60.0;
        double[] a = pattern[d.getHour()], b = pattern[(d.getHour() + 1) % 24];
        double v = a[item] + (b[item] - a[item]) * f;
        double day = unit(t.code.hashCode() * 31L + d.toLocalDate().toEpochDay());
        double moment = unit(t.code.hashCode() * 17L + time / 60000 * 11 + item);
        if (item == TMP) {
            double season = -2 * Math.cos(2 * Math.PI * (d.getDayOfYear() - 15) / 365.0);
            return v + t.tmp + season + (day - 0.5) * 3 + (moment - 0.5) * 0.4;
        }
        if (item == HUM) return v + t.hum + (day - 0.5) * 12 + (moment - 0.5) * 2;
        Regulation r = regulating(t, time);
        double regulated = r == null ? 1 : Math.max(0.4, 1 - 0.12 * (time - r.start) / HOUR);
        return v * t.pm * (0.85 + 0.4 * day) * (0.95 + 0.1 * moment) * regulated;
    }

    /** time 时终端所在楼层正在进行的调控（没有则 null） */
    private Regulation regulating(Terminal t, long time) {
        Regulation r = t.station == null ? null : regulations.get(t.station.code + "/" + t.floor);
        return r != null && time >= r.start && time < r.start + r.hours * HOUR ? r : null;
    }

    /** 0..1 之间的伪随机数，由 seed 决定 */
    private static double unit(long seed) {
        long z = seed + 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        z = z ^ (z >>> 31);
        return (z >>> 11) * 0x1.0p-53;
    }

    /** 读数的时刻：每 step 一条，从启动前 history_days 天到现在 */
    private long firstReading(long from) {
        long first = Math.max(from, startMillis - historyMillis);
        return (first + stepMillis - 1) / stepMillis * stepMillis;
    }

    private double average(List<Terminal> ts, int item, long from, long to) {
        return mean(ts, item, from, Math.min(to, System.currentTimeMillis() + 1));
    }

    /** 窗口 [from, to) 里各终端读数的平均值，也算未来的读数 */
    private double mean(List<Terminal> ts, int item, long from, long to) {
        double sum = 0;
        int n = 0;
        for (long time = firstReading(from); time < to; time += stepMillis) {
            for (Terminal t : ts) {
                sum += value(t, item, time);
                n++;
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    /** time 时最近的一次读数（各终端的平均值） */
    private double latestAverage(List<Terminal> ts, int item, long time) {
        time = time / stepMillis * stepMillis;
        return mean(ts, item, time, time + 1);
    }

    /**
     * 窗口 [sdate, edate) 里各终端读数的平均值，按 unit（minute/hour/day/month）分组。
     * edate 为零点（应用只给到日期）时含当天整天。item：tmp、hum、pm25（不分大小写）。
     */
    private List<Object> averages(List<Terminal> ts, Map<String, String> q, String unit) {
        List<Object> out = new ArrayList<>();
        int item = item(q.get("item"));
        LocalDateTime s = parseTime(q.get("sdate")), e = parseTime(q.get("edate"));
        if (item < 0 || s == null || e == null || ts.isEmpty()) return out;
        if (e.toLocalTime().equals(LocalTime.MIDNIGHT)) e = e.plusDays(1);
        long from = s.atZone(ZONE).toInstant().toEpochMilli(), to = e.atZone(ZONE).toInstant().toEpochMilli();
        long end = Math.min(to, System.currentTimeMillis() + 1);
        // 日期 → 组内的键 → {和, 个数}
        Map<String, Map<String, double[]>> groups = new LinkedHashMap<>();
        for (long time = firstReading(from); time < end; time += stepMillis) {
            LocalDateTime d = LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZONE);
            String date = unit.equals("month") ? d.toLocalDate().withDayOfMonth(1).format(DATE) : d.format(DATE);
            String key = unit.equals("minute") ? d.format(HOUR_MINUTE) : unit.equals("hour")
                    ? String.valueOf(d.getHour()) : date;
            Map<String, double[]> g = groups.get(date);
            if (g == null) groups.put(date, g = new LinkedHashMap<>());
            double[] acc = g.get(key);
            if (acc == null) g.put(key, acc = new double[2]);
            for (Terminal t : ts) {
                acc[0] += value(t, item, time);
                acc[1]++;
            }
        }
        for (Map.Entry<String, Map<String, double[]>> g : groups.entrySet()) {
            List<Object> items = new ArrayList<>();
            for (Map.Entry<String, double[]> k : g.getValue().entrySet()) {
                double avg = Math.round(k.getValue()[0] / k.getValue()[1] * 10) / 10.0;
                if (unit.equals("minute")) items.add(map("avg", avg, "hourMinute", k.getKey()));
                else if (unit.equals("hour")) items.add(map("hour", Integer.parseInt(k.getKey()), "avg", avg));
                else out.add(map("date", g.getKey(), "avg", avg));
            }
            if (unit.equals("minute")) out.add(map("date", g.getKey(), "minutelyAvgItem", items));
            if (unit.equals("hour")) out.add(map("date", g.getKey(), "hourlyAvgItem", items));
        }
        return out;
    }

    private static int item(String item) {
        if (item == null) return -1;
        String i = item.toLowerCase(Locale.ROOT);
        if (i.equals("tmp")) return TMP;
        if (i.equals("hum")) return HUM;
        if (i.equals("pm25") || i.equals("pm2_5")) return PM2_5;
        return -1;
    }

    /** "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd" */
    private static LocalDateTime parseTime(String text) {
        if (text == null) return null;
        try {
            text = text.trim();
            return text.length() <= 10 ? LocalDate.parse(text, DATE).atStartOfDay() : LocalDateTime.parse(text, TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE).format(TIME);
    }

    // =====================================================================================
    // multipart 和 JSON
    // =====================================================================================

    /** multipart/form-data：部件名 → 文件名和内容 */
    private static Map<String, Part> multipart(byte[] body, String contentType) {
        Map<String, Part> parts = new HashMap<>();
        Matcher bm = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (bm == null || !bm.find()) return parts;
        byte[] boundary = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;               // 跳过 CRLF（或结尾的 "--"）
            int headEnd = indexOf(body, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(body, boundary, headEnd);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.filename = attribute(head, "filename");
            p.bytes = Arrays.copyOfRange(body, headEnd + blank.length, Math.max(headEnd + blank.length, next - 2));
            String name = attribute(head, "name");
            if (name != null) parts.put(name, p);
            pos = next;
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Object> listOf(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o == null ? new ArrayList<Object>() : (List<Object>) o;
    }

    static String str(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o == null ? null : String.valueOf(o);
    }

    static double num(Object o) {
        return o == null ? 0 : o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(o.toString());
    }

    static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    static int intOr(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** 读 JSON：对象为 LinkedHashMap，数组为 ArrayList，数为 Double */
    static Object parseJson(String s) {
        int[] p = {0};
        return readValue(s, p);
    }

    private static Object readValue(String s, int[] p) {
        skip(s, p);
        char c = s.charAt(p[0]);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            p[0]++;
            skip(s, p);
            if (s.charAt(p[0]) == '}') {
                p[0]++;
                return m;
            }
            while (true) {
                skip(s, p);
                String key = readString(s, p);
                skip(s, p);
                p[0]++;                                    // ':'
                m.put(key, readValue(s, p));
                skip(s, p);
                if (s.charAt(p[0]++) == '}') return m;     // 否则是 ','
            }
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            p[0]++;
            skip(s, p);
            if (s.charAt(p[0]) == ']') {
                p[0]++;
                return l;
            }
            while (true) {
                l.add(readValue(s, p));
                skip(s, p);
                if (s.charAt(p[0]++) == ']') return l;
            }
        }
        if (c == '"') return readString(s, p);
        String[] words = {"true", "false", "null"};
        Object[] values = {Boolean.TRUE, Boolean.FALSE, null};
        for (int i = 0; i < words.length; i++) {
            if (s.startsWith(words[i], p[0])) {
                p[0] += words[i].length();
                return values[i];
            }
        }
        int start = p[0];
        while (p[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(p[0])) >= 0) p[0]++;
        if (start == p[0]) throw new IllegalArgumentException("JSON 有误，位置 " + start);
        return Double.valueOf(s.substring(start, p[0]));
    }

    private static void skip(String s, int[] p) {
        while (p[0] < s.length() && Character.isWhitespace(s.charAt(p[0]))) p[0]++;
    }

    private static String readString(String s, int[] p) {
        StringBuilder sb = new StringBuilder();
        p[0]++;                                            // '"'
        for (char c; (c = s.charAt(p[0]++)) != '"'; ) {
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char e = s.charAt(p[0]++);
            switch (e) {
                case 'n': sb.append('\n'); break;
                case 't': sb.append('\t'); break;
                case 'r': sb.append('\r'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'u': sb.append((char) Integer.parseInt(s.substring(p[0], p[0] + 4), 16)); p[0] += 4; break;
                default: sb.append(e);
            }
        }
        return sb.toString();
    }

    static String toJson(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null || v instanceof Boolean || v instanceof Integer || v instanceof Long) {
            sb.append(v);
        } else if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            sb.append(d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d));
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Collection<?>) v) {
                if (!first) sb.append(',');
                first = false;
                write(sb, o);
            }
            sb.append(']');
        } else {
            String s = String.valueOf(v);
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }
}
