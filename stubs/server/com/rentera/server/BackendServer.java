/*
 * Runs a loopback HTTP backend whose one handler, exchange, resolves each path in a fixed order: a
 * registered /api or /test route wrapped in the JSON envelope by api, then the /cos/ multipart
 * routes checked against keys from ossKey, then the generated report PDF, then any stored file,
 * else 404. Every request runs under the server's monitor, so handlers change the shared maps and
 * counters without further locking. A report moves from status 0 (uploading) to 1 (awaiting audit,
 * set only by advance), then to 2 (passed) or 3 (refused). Applicant routes fill a report; doctor
 * routes judge its seven items and decide it. Limits and validity spans are read from the seed
 * each time they are used.
 */
package com.rentera.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend server, which cannot be had. A small HTTP server on 127.0.0.1 that
 * answers every /api/ path the app calls with the envelope {code, ok, msg, data}, keeps accounts,
 * reports, feedback and uploaded files in memory, serves the object-store routes of the COS stand-in,
 * every stored file and the report PDF. Seed content (banners, news, agreements, version, schools,
 * hospitals, doctors) comes from data.json next to this class. The SMS gateway and payments are
 * stand-ins too: SMS codes are printed and answered on GET /test/smsCode; a report stays unpaid
 * until POST /test/markPaid (or {@link #markPaid}) marks it paid.
 */
public class BackendServer {

    /** A refusal answered as ok=false with its message; code 2 means a missing or expired login. */
    static class Refused extends RuntimeException {
        /**
         * Becomes the envelope's code; the one-argument constructor uses 400.
         */
        final int code;

        Refused(String message) {
            this(400, message);
        }

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * One account per mobile on each side; token is also the key in sessions and is replaced on
     * every login, so only the newest token works.
     */
    public static class Account {
        public String mobile, nickName, headImage, token;
        public boolean doctor, pwdExpire;
        public long tokenExpires;
    }

    /**
     * Stored under "user:" or "doctor:" plus the mobile, so the two sides' codes for one number
     * don't overwrite each other; removed once used.
     */
    public static class SmsCode {
        public String code;
        public long expires;
    }

    /** One of the seven projects of a report: its upload and the doctor's answers. */
    public static class Item {
        /**
         * startTime comes from the applicant's upload through parseTime; examineTime comes from
         * the doctor's examine call.
         */
        public long startTime, examineTime;
        /**
         * 0 not uploaded, 1 uploaded, 2 passed, 3 failed; advance needs every item at 1 or more,
         * keepResult needs every item at 2 or more.
         */
        public int status;
        public String video;
        /**
         * Boxed because only color, vision and hearing carry the applicant's own pass/fail; it
         * stays null for the other projects.
         */
        public Boolean result;
        /**
         * The doctor's raw examine parameters and, for vision, both degrees, in insertion order.
         */
        public final Map<String, String> values = new LinkedHashMap<>();
    }

    public static class Shoot {
        /**
         * status is 1 while awaiting review, 2 passed, 3 refused; a new image is taken at 1 by
         * shoot/create and at 3 by shoot/retest.
         */
        public int id, status;
        /**
         * licenseImage is the generated eight-photo sheet, or the upload itself when ImageIO
         * cannot read it.
         */
        public String image, licenseImage, reason, examiner;
        public long createTime, examineTime;
    }

    public static class Report {
        /**
         * id keys the reports map; projectId and shoot.id are separate numbering spaces, and most
         * doctor routes find a report by one of them.
         */
        public int id, projectId, status;
        /**
         * verifyToken exists only when the place has verify set; projectReason holds a refusal
         * text whose lines are joined by newlines.
         */
        public String orderNo, verifyToken, payOrderNo, projectReason, photo, autograph, examiner;
        /**
         * Compared by reference with the session's account, so after logoff and a fresh login on
         * the same mobile the old reports belong to the old object.
         */
        public Account owner;
        /**
         * The seed school or hospital object itself, as place() returns it; row, matches,
         * hospitalName and pdf read its name fields.
         */
        public JsonObject place;
        /**
         * paid is set only by markPaid; pay only builds the order text.
         */
        public boolean school, verifyFlag, verified, paid;
        public double price, shootPrice;
        public long createTime, examineTime;
        /**
         * Every parameter of report/create, trimmed, including ids and type; the doctor's
         * report/update overwrites a fixed subset.
         */
        public final Map<String, String> fields = new LinkedHashMap<>();
        /**
         * Document name to its stored /files path.
         */
        public final Map<String, String> documents = new LinkedHashMap<>();
        /**
         * Holds all seven PROJECTS keys from creation on, and again after a retest.
         */
        public final Map<String, Item> items = new LinkedHashMap<>();
        /**
         * Null until the first shoot/create; from then on its price joins the pay amount.
         */
        public Shoot shoot;
    }

    public static class Opinion {
        public Account owner;
        public int type;
        /**
         * imgs is the stored paths joined by commas, an empty string when none were sent.
         */
        public String content, imgs, reply, handleTime;
        public long createTime;
    }

    public static class StoredFile {
        /**
         * contentType is picked from the path's extension by store.
         */
        public byte[] bytes;
        public String contentType;
    }

    public static class OssKey {
        public String tmpSecretId, tmpSecretKey, sessionToken;
        /**
         * Seconds since the epoch, unlike the millisecond times elsewhere; cos multiplies
         * expiredTime by 1000 before comparing with now().
         */
        public long startTime, expiredTime;
    }

    static class Upload {
        String key;
        /**
         * Part number to bytes; complete reads the parts by the numbers the client lists.
         */
        final TreeMap<Integer, byte[]> parts = new TreeMap<>();
    }

    /**
     * Returns the envelope's data; it may set r.message, or throw Refused for an ok=false answer.
     */
    interface Handler {
        Object handle(Request r) throws Exception;
    }

    /**
     * login is NONE, USER or DOCTOR; api checks the session before calling the handler.
     */
    record Route(int login, Handler handler) {
    }

    /**
     * Login levels for Route; loggedIn also requires the account's doctor flag to match whether
     * the level is DOCTOR.
     */
    static final int NONE = 0, USER = 1, DOCTOR = 2;
    /**
     * Order matters: PROJECT_NAMES is matched by index, and the update route names are built from
     * these keys.
     */
    static final String[] PROJECTS = {"color", "vision", "hearing", "finger", "trunk", "squat", "legs"};
    static final String[] PROJECT_NAMES = {"辨色力", "视力", "听力", "上肢-五指伸张", "上肢-头颈躯干运动机能", "下肢-起蹲运动机能", "下肢-左右肢体"};
    /**
     * One server per port within the JVM, guarded by the class monitor in start and stop.
     */
    private static final Map<Integer, BackendServer> RUNNING = new HashMap<>();

    public final JsonObject seed;
    public JsonObject version;
    public final Map<String, Account> users = new LinkedHashMap<>();
    public final Map<String, Account> doctors = new LinkedHashMap<>();
    /**
     * Token to account; a token leaves the map on re-login, logout or logoff.
     */
    public final Map<String, Account> sessions = new HashMap<>();
    public final Map<String, SmsCode> smsCodes = new HashMap<>();
    /**
     * Keyed by the bare mobile, so the latest code of either side wins; smsCode and /test/smsCode
     * read it.
     */
    public final Map<String, String> lastSmsCode = new HashMap<>();
    /**
     * Kept in id order; the list routes sort by id, newest first.
     */
    public final Map<Integer, Report> reports = new LinkedHashMap<>();
    public final List<Opinion> opinions = new ArrayList<>();
    /**
     * Request path to content, served by exchange for GET and HEAD.
     */
    public final Map<String, StoredFile> files = new HashMap<>();
    /**
     * Keyed by tmpSecretId; cos checks the token and expiry on each request.
     */
    public final Map<String, OssKey> ossKeys = new HashMap<>();
    /** Times of failed exams (failed self-tests and refused reports) per applicant mobile. */
    public final Map<String, List<Long>> failures = new HashMap<>();
    /**
     * Open multipart uploads by uploadId, removed on a successful complete.
     */
    final Map<String, Upload> uploads = new HashMap<>();

    private final Map<String, Route> routes = new HashMap<>();
    /**
     * Without serializeNulls, Gson leaves null map entries out, so a null msg or data is absent
     * from the JSON; HTML escaping is off, so = and & in values such as the payment strings are
     * written as they are.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    /**
     * Generated once per server; only the private key is used, to sign the payType 2 order.
     */
    private final KeyPair alipayKeys;
    private final HttpServer server;
    /**
     * A cached pool, yet requests still run one at a time because exchange synchronizes on the
     * server.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final int port;
    /**
     * Pre-incremented, so the first report id is 1, the first projectId 1001 and the first shoot
     * id 2001.
     */
    private int reportSeq, projectSeq = 1000, shootSeq = 2000;

    public static void main(String[] args) throws Exception {
        // The server.port system property wins, then the AMEDICAL_SERVER_PORT environment
        // variable, then 8090.
        String port = System.getProperty("server.port", System.getenv("AMEDICAL_SERVER_PORT"));
        start(port == null ? 8090 : Integer.parseInt(port));
        // Joining the current thread never returns, so main blocks for good while the server runs.
        Thread.currentThread().join();
    }

    public static synchronized BackendServer start(int port) {
        // Returns the server already running on that port if there is one, so repeated calls share
        // its state; only the first call runs the constructor, which binds the socket.
        return RUNNING.computeIfAbsent(port, BackendServer::new);
    }

    private BackendServer(int port) {
        this.port = port;
        // data.json is looked up next to this class; a missing resource or an error in the block
        // below ends as IllegalStateException, which try-with-resources' catch also covers.
        try (InputStreamReader reader = new InputStreamReader(BackendServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
            // A copy, so replacing the mutable version field never touches seed.
            version = seed.getAsJsonObject("version").deepCopy();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            alipayKeys = generator.generateKeyPair();
            for (JsonElement banner : seed.getAsJsonArray("banners")) {
                JsonObject b = banner.getAsJsonObject();
                // Each banner is a plain 750x300 fill of its seed colour, stored at the path that
                // /api/business/init hands out.
                BufferedImage image = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(Color.decode(b.get("color").getAsString()));
                g.fillRect(0, 0, 750, 300);
                g.dispose();
                store("/files/banner" + b.get("id").getAsInt() + ".png", png(image));
            }
            routes();
            // Bound to loopback only; a backlog of 0 leaves the system default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The single context "/" sends every path to exchange, which does its own dispatch.
        server.createContext("/", this::exchange);
        server.setExecutor(executor);
        server.start();
        System.out.println("BackendServer listening on http://127.0.0.1:" + port + "/");
    }

    public void stop() {
        synchronized (BackendServer.class) {
            // The port leaves RUNNING first, so a later start builds a fresh server with empty
            // state.
            RUNNING.remove(port);
        }
        // stop(0) waits for no open exchange.
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to this mobile (applicant or doctor), or null. */
    public synchronized String smsCode(String mobile) {
        return lastSmsCode.get(mobile);
    }

    public synchronized void markPaid(int reportId) {
        Report report = reports.get(reportId);
        if (report == null) {
            throw new Refused("报告不存在");
        }
        report.paid = true;
        // Setting paid may complete the report, since advance moves it to status 1 when everything
        // else is already in.
        advance(report);
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // The data is the bare code, or null if none was sent to that mobile.
        route("/test/smsCode", NONE, r -> smsCode(r.need("mobile")));
        route("/test/markPaid", NONE, r -> {
            markPaid(r.needInt("reportId"));
            return null;
        });
        route("/api/upms/account/mobileCode", NONE, r -> sendCode(r, false));
        route("/api/upms/account/loginByCode", NONE, r -> login(r, false));
        route("/api/hpi/account/mobileCode", NONE, r -> sendCode(r, true));
        route("/api/hpi/account/loginByCode", NONE, r -> login(r, true));
        // Only the doctor side has a logout route; an applicant's token is replaced on the next
        // login or dropped by logoff.
        route("/api/hpi/account/logout", DOCTOR, r -> {
            sessions.remove(r.account.token);
            r.account.token = null;
            return null;
        });
        route("/api/basis/agreement/detail", NONE, r -> {
            // sign picks a key of seed.agreements; its text goes back under content.
            JsonElement content = seed.getAsJsonObject("agreements").get(r.need("sign"));
            if (content == null) {
                throw new Refused("协议不存在");
            }
            return map("content", content.getAsString());
        });
        route("/api/basis/appVersion/info", NONE, r -> {
            JsonObject v = version.deepCopy();
            // A relative download url is made absolute against this server's loopback port; the
            // deep copy leaves version itself relative.
            if (v.get("url").getAsString().startsWith("/")) {
                v.addProperty("url", "http://127.0.0.1:" + port + v.get("url").getAsString());
            }
            return v;
        });
        route("/api/business/init", NONE, r -> {
            List<Object> banners = new ArrayList<>();
            for (JsonElement b : seed.getAsJsonArray("banners")) {
                int id = b.getAsJsonObject().get("id").getAsInt();
                banners.add(map("id", id, "image", "/files/banner" + id + ".png"));
            }
            List<Object> dynamics = new ArrayList<>();
            for (JsonElement d : seed.getAsJsonArray("dynamics")) {
                JsonObject o = d.getAsJsonObject();
                dynamics.add(map("id", o.get("id").getAsInt(), "title", o.get("title").getAsString(), "createTime", o.get("createTime").getAsString()));
            }
            return map("banners", banners, "dynamics", dynamics);
        });
        // Returns the whole seed object of the dynamic, including fields that init leaves out.
        route("/api/business/getDynamic", NONE, r -> {
            int id = r.needInt("dynamicId");
            for (JsonElement d : seed.getAsJsonArray("dynamics")) {
                if (d.getAsJsonObject().get("id").getAsInt() == id) {
                    return d;
                }
            }
            throw new Refused("动态不存在");
        });
        // An unknown cityId gives an empty list, not a refusal.
        route("/api/business/school/list", NONE, r -> places("schools", r.need("cityId")));
        route("/api/business/hospital/list", NONE, r -> places("hospitals", r.need("cityId")));
        // ossKey returns JSON text, so data is that text as a string, not an object.
        route("/api/business/ossKey", USER, r -> ossKey());
        // data is true once today's failures reach dailyFailLimit.
        route("/api/business/report/getRetest", USER, r -> overstep(r.account));

        route("/api/business/report/create", USER, this::createReport);
        for (int i = 0; i < PROJECTS.length; i++) {
            String project = PROJECTS[i];
            // Builds updateColor through updateLegs by upper-casing each key's first letter;
            // project is a fresh variable each pass, so each lambda keeps its own key.
            route("/api/business/report/project/update" + Character.toUpperCase(project.charAt(0)) + project.substring(1), USER, r -> updateProject(r, project));
        }
        // Accepted only while the report is at status 0; each upload can complete the report
        // through advance.
        route("/api/business/report/project/updatePhoto", USER, r -> {
            Report report = pendingUpload(r);
            report.photo = store(r.needFile("image"));
            advance(report);
            return null;
        });
        route("/api/business/report/project/updateAutograph", USER, r -> {
            Report report = pendingUpload(r);
            report.autograph = store(r.needFile("image"));
            advance(report);
            return null;
        });
        // Only sets verified; advance never reads it.
        route("/api/business/report/checkVerify", USER, r -> {
            Report report = own(r);
            if (!report.verifyFlag) {
                throw new Refused("该报告无需实名认证");
            }
            report.verified = true;
            return 1;
        });
        route("/api/business/report/pay", USER, this::pay);
        // data is the paid flag, which only markPaid turns true.
        route("/api/business/report/checkPay", USER, r -> own(r).paid);
        // Status "1" also lists reports still at 0 (see statusMatches); the keyword is applied in
        // mine.
        route("/api/business/report/pageMy", USER, r -> page(r, mine(r, rep -> statusMatches(r.need("status"), rep.status, true)), this::row));
        route("/api/business/report/project/getUse", USER, r -> {
            // Looked up by projectId, not report id; another user's report gets the same not-found
            // answer as a missing one.
            Report report = byProject(r.needInt("reportProjectId"));
            if (report.owner != r.account) {
                throw new Refused("报告不存在");
            }
            return medicalDetail(report);
        });
        route("/api/business/report/retest", USER, r -> {
            Report report = own(r);
            // Only a refused report (status 3) may restart, and only while today's failures are
            // under the limit.
            if (report.status != 3) {
                throw new Refused("该报告无需复检");
            }
            if (overstep(r.account)) {
                throw new Refused("您今天体检失败已达最高次数" + failLimit() + "次，无法体检");
            }
            // Back to status 0 with seven fresh items and no photo or signature; fields, documents
            // and paid stay, so re-uploading those three is enough for advance to send it on
            // again.
            report.status = 0;
            report.projectReason = null;
            report.examineTime = 0;
            report.photo = null;
            report.autograph = null;
            for (String project : PROJECTS) {
                report.items.put(project, new Item());
            }
            r.message = "已申请复检";
            return null;
        });
        route("/api/business/report/shoot/create", USER, r -> {
            Report report = own(r);
            // A shoot at status 1 may be replaced here; once it is examined, only shoot/retest
            // takes a new image, and only after a refusal.
            if (report.shoot != null && report.shoot.status != 1) {
                throw new Refused("照片已审核，不能重复上传");
            }
            if (report.shoot == null) {
                report.shoot = new Shoot();
                // The id is given once; later uploads reuse the same Shoot record.
                report.shoot.id = ++shootSeq;
            }
            shootPhoto(report.shoot, r.needFile("image"));
            r.message = "上传成功";
            return null;
        });
        route("/api/business/report/shoot/retest", USER, r -> {
            Report report = own(r);
            if (report.shoot == null || report.shoot.status != 3) {
                throw new Refused("该照片无需重新拍摄");
            }
            shootPhoto(report.shoot, r.needFile("image"));
            r.message = "上传成功";
            return null;
        });
        // Only reports with a shoot; here "1" matches status 1 alone.
        route("/api/business/report/shoot/pageMy", USER, r -> page(r,
                mine(r, rep -> rep.shoot != null && statusMatches(r.need("status"), rep.shoot.status, false)), this::shootRow));
        route("/api/business/report/shoot/getUse", USER, r -> {
            Report report = byShoot(r.needInt("reportShootId"));
            if (report.owner != r.account) {
                throw new Refused("照片不存在");
            }
            Shoot s = report.shoot;
            // watermarkStatus comes from the place and is 0 when the place has none.
            JsonElement watermark = report.place.get("watermarkStatus");
            return map("reportId", report.id, "status", s.status, "image", s.image, "licenseImage", s.licenseImage,
                    "reason", s.reason, "retest", s.status == 3, "watermarkStatus", watermark == null ? 0 : watermark.getAsInt(),
                    "name", report.fields.get("name"), "identityCard", report.fields.get("identityCard"));
        });

        route("/api/basis/opinion/create", USER, r -> {
            // Every part sent under the name imgs; sending none is allowed.
            List<Request.Part> images = r.files.getOrDefault("imgs", List.of());
            if (images.size() > 9) {
                throw new Refused("最多上传9张图片");
            }
            Opinion opinion = new Opinion();
            opinion.owner = r.account;
            opinion.type = r.needInt("type");
            opinion.content = r.need("content");
            List<String> paths = new ArrayList<>();
            for (Request.Part part : images) {
                paths.add(store(part));
            }
            opinion.imgs = String.join(",", paths);
            opinion.createTime = now();
            // Inserted at the front, so lists come newest first.
            opinions.add(0, opinion);
            r.message = "提交成功";
            return null;
        });
        route("/api/basis/opinion/page", USER, r -> page(r, opinions.stream().filter(o -> o.owner == r.account).collect(Collectors.toList()),
                o -> map("type", o.type, "content", o.content, "imgs", o.imgs, "createTime", time(o.createTime), "reply", o.reply, "handleTime", o.handleTime)));
        route("/api/upms/account/expand/myInfo", USER, r -> account(r.account));
        route("/api/upms/account/expand/updateInfo", USER, r -> {
            Request.Part image = r.file("image");
            String nickName = r.optional("nickName");
            // At least one of image or a non-empty nickName must come; an empty nickName alone is
            // refused.
            if (image == null && (nickName == null || nickName.isEmpty())) {
                throw new Refused("没有要修改的内容");
            }
            if (image != null) {
                r.account.headImage = store(image);
            }
            if (nickName != null && !nickName.isEmpty()) {
                r.account.nickName = nickName;
            }
            r.message = "修改成功";
            return null;
        });
        route("/api/upms/account/logoff", USER, r -> {
            // Removes the account from users and its session; reports keep the old Account object
            // as owner, so a new login on that mobile gets a new account that owns none of them.
            users.remove(r.account.mobile);
            sessions.remove(r.account.token);
            r.account.token = null;
            r.message = "账号已注销";
            return null;
        });

        route("/api/hpi/report/page", DOCTOR, r -> {
            String keyword = r.optional("keyword");
            String status = r.need("status");
            // Reports at status 0 are hidden from doctors; "0" lists all the others, any other
            // value matches exactly, newest first.
            List<Report> list = reports.values().stream()
                    .filter(rep -> rep.status != 0 && (status.equals("0") || status.equals(String.valueOf(rep.status))) && matches(rep, keyword))
                    .sorted((a, b) -> b.id - a.id).collect(Collectors.toList());
            return page(r, list, this::row);
        });
        route("/api/hpi/report/initData", DOCTOR, r -> {
            LocalDate today = LocalDate.now();
            // Ranges include both end days, e.g. monthNum on the 15th counts the 1st to the 15th;
            // examineNum, successNum and refuseNum count all reports, not just this doctor's.
            return map("todayNum", examinedBy(r.account, today, today), "yesterdayNum", examinedBy(r.account, today.minusDays(1), today.minusDays(1)),
                    "totalNum", examinedBy(r.account, LocalDate.of(1970, 1, 1), today), "monthNum", examinedBy(r.account, today.withDayOfMonth(1), today),
                    "examineNum", countStatus(1), "successNum", countStatus(2), "refuseNum", countStatus(3), "pwdExpire", r.account.pwdExpire);
        });
        route("/api/hpi/report/monthNum", DOCTOR, r -> {
            // YearMonth.of throws for a month outside 1 to 12, which api answers with code 500.
            YearMonth month = YearMonth.of(r.needInt("year"), r.needInt("month"));
            return examinedBy(r.account, month.atDay(1), month.atEndOfMonth());
        });
        route("/api/hpi/report/detail", DOCTOR, r -> {
            Report report = reports.get(r.needInt("reportId"));
            if (report == null) {
                throw new Refused("报告不存在");
            }
            return auditDetail(report);
        });
        // Per-item pass rules; e.g. Hearing passes only when hearingResult, hearingLeftEar and
        // hearingRightEar are all true, and Trunk passes unless trunkDyskinesia is true.
        examine("Color", "color", new String[]{"colorResult"}, new String[]{"colorBlindness"});
        examine("Vision", "vision", new String[]{"visionResult", "visionCorrect"}, new String[]{"visionObstacle"});
        examine("Hearing", "hearing", new String[]{"hearingResult", "hearingLeftEar", "hearingRightEar"}, new String[]{});
        examine("Finger", "finger", new String[]{"fingerLeftLimbs", "fingerRightLimbs"}, new String[]{});
        examine("Trunk", "trunk", new String[]{}, new String[]{"trunkDyskinesia"});
        examine("Legs", "legs", new String[]{}, new String[]{"legsSeated"});
        examine("Squat", "squat", new String[]{}, new String[]{"squatLeftLimbs", "squatRightLimbs"});
        // Decides the whole report at once and leaves the item statuses as they are; a refusal
        // needs a reason.
        route("/api/hpi/report/examineProject", DOCTOR, r -> {
            Report report = pendingAudit(byProject(r.needInt("reportProjectId")));
            boolean result = r.flag("result");
            String reason = r.optional("reason");
            if (!result && (reason == null || reason.isEmpty())) {
                throw new Refused("请输入拒审原因");
            }
            decide(report, r.account, result, result ? null : reason);
            return null;
        });
        route("/api/hpi/report/adopt", DOCTOR, r -> {
            Report report = pendingAudit(byProject(r.needInt("reportProjectId")));
            // Passes every item and then the report in one step.
            for (Item item : report.items.values()) {
                item.status = 2;
                item.examineTime = now();
            }
            decide(report, r.account, true, null);
            return null;
        });
        route("/api/hpi/report/keepResult", DOCTOR, r -> {
            Report report = pendingAudit(byProject(r.needInt("reportProjectId")));
            List<String> failed = new ArrayList<>();
            // All seven items must be examined first; each failed item adds one line to the
            // reason, e.g. failed vision and hearing give two lines and a refused report.
            for (int i = 0; i < PROJECTS.length; i++) {
                int status = report.items.get(PROJECTS[i]).status;
                if (status < 2) {
                    throw new Refused("请先提交全部的审核");
                }
                if (status == 3) {
                    failed.add(PROJECT_NAMES[i] + "不合格");
                }
            }
            decide(report, r.account, failed.isEmpty(), failed.isEmpty() ? null : String.join("\n", failed));
            return null;
        });
        // Works at any shoot status and leaves the report's own status alone.
        route("/api/hpi/report/examineShoot", DOCTOR, r -> {
            Report report = byShoot(r.needInt("reportShootId"));
            boolean result = r.flag("result");
            String reason = r.optional("reason");
            if (!result && (reason == null || reason.isEmpty())) {
                throw new Refused("请选择不通过原因");
            }
            report.shoot.status = result ? 2 : 3;
            report.shoot.reason = result ? null : reason;
            report.shoot.examiner = r.account.mobile;
            report.shoot.examineTime = now();
            return null;
        });
        // Replaces the photo while the report awaits audit; the report is already past status 0,
        // so advance isn't called.
        route("/api/hpi/report/updatePhoto", DOCTOR, r -> {
            Report report = pendingAudit(byProject(r.needInt("reportProjectId")));
            report.photo = store(r.needFile("image"));
            r.message = "修改成功";
            return null;
        });
        route("/api/hpi/report/update", DOCTOR, r -> {
            // Rewrites a fixed set of fields, type, disease and the place; provinceId, cityId,
            // prices and the verify setting from creation stay.
            Report report = reports.get(r.needInt("reportId"));
            if (report == null) {
                throw new Refused("报告不存在");
            }
            pendingAudit(report);
            int type = r.needInt("type");
            // As in createReport, type 1 or 2 means a school, anything higher a hospital.
            boolean school = type <= 2;
            JsonObject place = place(school ? "schools" : "hospitals", r.needInt(school ? "schoolId" : "hospitalId"));
            for (String field : new String[]{"mobile", "name", "sex", "identityCard", "carModel", "address", "height"}) {
                report.fields.put(field, r.need(field));
            }
            report.fields.put("type", String.valueOf(type));
            report.fields.put("disease", r.optional("disease"));
            report.school = school;
            report.place = place;
            r.message = "修改成功";
            return null;
        });
    }

    private void route(String path, int login, Handler handler) {
        routes.put(path, new Route(login, handler));
    }

    // ---------------------------------------------------------------- accounts

    private Object sendCode(Request r, boolean doctor) {
        String mobile = r.need("mobile");
        // The mobile must be 11 digits starting with 1; the doctor side also needs the number
        // listed in seed.doctors.
        if (!mobile.matches("1\\d{10}")) {
            throw new Refused("请输入正确的手机号码");
        }
        if (doctor && doctorSeed(mobile) == null) {
            throw new Refused("该手机号未开通医生账号");
        }
        SmsCode code = new SmsCode();
        // Six digits, zero-padded, e.g. 4217 is sent as 004217.
        code.code = String.format("%06d", random.nextInt(1_000_000));
        // Valid for smsValidMinutes, e.g. 5 gives now plus 300000 ms.
        code.expires = now() + seed.get("smsValidMinutes").getAsLong() * 60_000;
        // A new code replaces any earlier one for that side and mobile.
        smsCodes.put((doctor ? "doctor:" : "user:") + mobile, code);
        lastSmsCode.put(mobile, code.code);
        System.out.println("SMS code for " + mobile + ": " + code.code);
        r.message = "验证码已发送";
        return null;
    }

    private Object login(Request r, boolean doctor) {
        String mobile = r.need("mobile");
        String key = (doctor ? "doctor:" : "user:") + mobile;
        SmsCode code = smsCodes.get(key);
        // A missing code and a wrong code get the same answer; expiry is checked only after the
        // code matches.
        if (code == null || !code.code.equals(r.need("code"))) {
            throw new Refused("验证码错误");
        }
        if (code.expires < now()) {
            throw new Refused("验证码已过期，请重新获取");
        }
        // Removed before the account step, so a code logs in once.
        smsCodes.remove(key);
        // The first login creates the account; its nickName is a fixed prefix plus the last four
        // of the 11 digits, replaced by the seed entry's nickName and pwdExpire for a doctor.
        Account account = (doctor ? doctors : users).computeIfAbsent(mobile, m -> {
            Account a = new Account();
            a.mobile = m;
            a.doctor = doctor;
            a.nickName = "用户" + m.substring(7);
            JsonObject d = doctor ? doctorSeed(m) : null;
            if (d != null) {
                a.nickName = d.get("nickName").getAsString();
                a.pwdExpire = d.get("pwdExpire").getAsBoolean();
            }
            return a;
        });
        // The old token is dropped, so an account has one session at a time.
        if (account.token != null) {
            sessions.remove(account.token);
        }
        account.token = hex(16);
        // tokenValidDays times 86400000 ms, e.g. 7 days gives 604800000.
        account.tokenExpires = now() + seed.get("tokenValidDays").getAsLong() * 86_400_000;
        sessions.put(account.token, account);
        r.message = "登录成功";
        return account(account);
    }

    private JsonObject doctorSeed(String mobile) {
        for (JsonElement d : seed.getAsJsonArray("doctors")) {
            if (d.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    private Map<String, Object> account(Account a) {
        return map("token", a.token, "mobile", a.mobile, "nickName", a.nickName, "headImage", a.headImage);
    }

    private Account loggedIn(HttpExchange exchange, int login) {
        String token = exchange.getRequestHeaders().getFirst("token");
        Account account = token == null ? null : sessions.get(token);
        // A doctor token on a USER route, or the reverse, gets the same code 2 as a missing or
        // expired one; an expired session stays in the map but is refused.
        if (account == null || account.doctor != (login == DOCTOR) || account.tokenExpires < now()) {
            throw new Refused(2, "登录状态已过期，请重新登录");
        }
        return account;
    }

    // ---------------------------------------------------------------- places and reports

    private List<JsonElement> places(String kind, String cityId) {
        List<JsonElement> list = new ArrayList<>();
        // An unknown city gives an empty list; the city's array is copied element by element.
        JsonElement city = seed.getAsJsonObject(kind).get(cityId);
        if (city != null) {
            city.getAsJsonArray().forEach(list::add);
        }
        return list;
    }

    private JsonObject place(String kind, int id) {
        // Searches every city and returns the first match, so ids are treated as unique across
        // cities.
        for (Map.Entry<String, JsonElement> city : seed.getAsJsonObject(kind).entrySet()) {
            for (JsonElement p : city.getValue().getAsJsonArray()) {
                if (p.getAsJsonObject().get("id").getAsInt() == id) {
                    return p.getAsJsonObject();
                }
            }
        }
        throw new Refused(kind.equals("schools") ? "驾校不存在" : "医院不存在");
    }

    private static boolean flagOf(JsonObject place, String name) {
        JsonElement value = place.get(name);
        // An absent flag means false.
        return value != null && value.getAsBoolean();
    }

    private Object createReport(Request r) {
        int type = r.needInt("type");
        // type 1 or 2 is a school report, 3 and up a hospital report.
        if (type < 1) {
            throw new Refused("参数错误：type");
        }
        boolean school = type <= 2;
        JsonObject place = place(school ? "schools" : "hospitals", r.needInt(school ? "schoolId" : "hospitalId"));
        // Checked for presence only; the values are taken later from r.params.
        for (String field : new String[]{"provinceId", "cityId", "name", "sex", "identityCard", "carModel", "mobile", "address", "height"}) {
            r.need(field);
        }
        if (flagOf(place, "guaranteeFlag")) {
            r.need("schoolCode");
        }
        // Schools need the two certificate images, hospitals also the two driving images; all of
        // them are checked before anything is stored, so a missing file creates no report and uses
        // up no id.
        List<String> documents = new ArrayList<>(List.of("certificate1", "certificate2"));
        if (!school) {
            documents.addAll(List.of("driving1", "driving2"));
        }
        documents.forEach(r::needFile);
        Report report = new Report();
        report.id = ++reportSeq;
        report.projectId = ++projectSeq;
        report.owner = r.account;
        report.school = school;
        report.place = place;
        report.createTime = now();
        // orderNo is "TJ", then the creation day as yyyyMMdd, then the id padded to five digits,
        // e.g. id 12 ends in 00012.
        report.orderNo = "TJ" + new SimpleDateFormat("yyyyMMdd").format(new Date(report.createTime)) + String.format("%05d", report.id);
        r.params.forEach((k, v) -> report.fields.put(k, v.trim()));
        for (String document : documents) {
            report.documents.put(document, store(r.needFile(document)));
        }
        // price and shootPrice must be in the place's seed entry; a missing one throws and api
        // answers code 500.
        report.price = place.get("price").getAsDouble();
        report.shootPrice = place.get("shootPrice").getAsDouble();
        report.verifyFlag = flagOf(place, "verify");
        // A 32-character hex token only when verification is required.
        report.verifyToken = report.verifyFlag ? hex(16) : null;
        for (String project : PROJECTS) {
            report.items.put(project, new Item());
        }
        reports.put(report.id, report);
        r.message = "提交成功";
        return map("reportId", report.id, "price", report.price, "shootPrice", report.shootPrice, "verifyFlag", report.verifyFlag,
                "verifyToken", report.verifyToken, "hospitalName", hospitalName(report));
    }

    private String hospitalName(Report report) {
        // A school report shows the school's hospitalName; a hospital report shows the place's own
        // name.
        return report.place.get(report.school ? "hospitalName" : "name").getAsString();
    }

    private Report own(Request r) {
        Report report = reports.get(r.needInt("reportId"));
        // A foreign report looks the same to the caller as a missing one.
        if (report == null || report.owner != r.account) {
            throw new Refused("报告不存在");
        }
        return report;
    }

    private Report pendingUpload(Request r) {
        Report report = own(r);
        // Applicant uploads are accepted only at status 0.
        if (report.status != 0) {
            throw new Refused("报告已提交审核，不能修改");
        }
        return report;
    }

    private Report pendingAudit(Report report) {
        // Doctor actions need status 1.
        if (report.status != 1) {
            throw new Refused("该报告不在待审核状态");
        }
        return report;
    }

    private Report byProject(int projectId) {
        // Scans all reports in id order and takes the first whose projectId matches.
        return reports.values().stream().filter(rep -> rep.projectId == projectId).findFirst()
                .orElseThrow(() -> new Refused("报告不存在"));
    }

    private Report byShoot(int shootId) {
        return reports.values().stream().filter(rep -> rep.shoot != null && rep.shoot.id == shootId).findFirst()
                .orElseThrow(() -> new Refused("照片不存在"));
    }

    private Object updateProject(Request r, String project) {
        Report report = pendingUpload(r);
        // Each call replaces the whole item.
        Item item = new Item();
        // startTime is optional; missing or unreadable means the time of the request.
        item.startTime = parseTime(r.optional("startTime"));
        item.video = r.need("videoUrl");
        item.status = 1;
        // Only color, vision and hearing carry a self-test result; a false one counts toward
        // today's failures even if the upload is redone later.
        if (project.equals("color") || project.equals("vision") || project.equals("hearing")) {
            item.result = r.flag("result");
            if (!item.result) {
                failures.computeIfAbsent(r.account.mobile, k -> new ArrayList<>()).add(now());
            }
        }
        if (project.equals("vision")) {
            item.values.put("leftDegrees", r.need("leftDegrees"));
            item.values.put("rightDegrees", r.need("rightDegrees"));
        }
        report.items.put(project, item);
        advance(report);
        r.message = "上传成功";
        return null;
    }

    /** A report with every project, photo, signature and payment goes to the doctors (status 1). */
    private void advance(Report report) {
        boolean complete = report.items.values().stream().allMatch(i -> i.status >= 1);
        // Moves only from status 0; it runs after each upload and after markPaid, so the order in
        // which these arrive doesn't matter.
        if (report.status == 0 && complete && report.photo != null && report.autograph != null && report.paid) {
            report.status = 1;
        }
    }

    private void shootPhoto(Shoot shoot, Request.Part image) {
        shoot.image = store(image);
        // The upload itself is the sheet by default, and stays so when the bytes are not an image
        // ImageIO reads.
        shoot.licenseImage = shoot.image;
        try {
            BufferedImage photo = ImageIO.read(new ByteArrayInputStream(image.bytes));
            if (photo != null) {
                // A white 1200x1800 sheet with eight copies in two columns and four rows, x at 150
                // or 650, y at 60, 490, 920 or 1350, each scaled to 358x400.
                BufferedImage sheet = new BufferedImage(1200, 1800, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = sheet.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, 1200, 1800);
                for (int i = 0; i < 8; i++) {
                    g.drawImage(photo, 150 + (i % 2) * 500, 60 + (i / 2) * 430, 358, 400, null);
                }
                g.dispose();
                shoot.licenseImage = "/files/" + hex(16) + ".png";
                store(shoot.licenseImage, png(sheet));
            }
        } catch (IOException e) {
            // not an image the JDK reads: the print sheet stays the uploaded photo
        }
        // Every upload resets the shoot to awaiting review and clears the refusal and the review
        // time.
        shoot.status = 1;
        shoot.reason = null;
        shoot.createTime = now();
        shoot.examineTime = 0;
    }

    private int failLimit() {
        return seed.get("dailyFailLimit").getAsInt();
    }

    private boolean overstep(Account account) {
        // Counts failures since local midnight, e.g. a limit of 3 with two failures today and one
        // yesterday gives 2, not over.
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return failures.getOrDefault(account.mobile, List.of()).stream().filter(t -> t >= dayStart).count() >= failLimit();
    }

    private Object pay(Request r) throws Exception {
        Report report = own(r);
        // A paid report gets no new order.
        if (report.paid) {
            throw new Refused("该报告已支付");
        }
        JsonObject pay = seed.getAsJsonObject("pay");
        // price, plus shootPrice when a shoot exists, e.g. 60 and 20 give 80.00.
        double amount = report.price + (report.shoot != null ? report.shootPrice : 0);
        // Each call makes a new payOrderNo from orderNo and the current milliseconds.
        report.payOrderNo = report.orderNo + "P" + now();
        switch (r.needInt("payType")) {
            case 1: {
                // The TreeMap sorts keys, so the string signed below is key=value pairs in
                // ascending key order joined by &.
                Map<String, String> order = new TreeMap<>();
                order.put("appid", pay.get("wxAppId").getAsString());
                order.put("partnerid", pay.get("wxPartnerId").getAsString());
                order.put("prepayid", "wx" + hex(14));
                order.put("package", "Sign=WXPay");
                order.put("noncestr", hex(16));
                order.put("timestamp", String.valueOf(now() / 1000));
                String signed = order.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
                // Upper-case MD5 hex of that string plus "&key=" and the API key; sign is added
                // only after signing.
                order.put("sign", md5(signed + "&key=" + pay.get("wxApiKey").getAsString()).toUpperCase());
                return order;
            }
            case 2: {
                // The key-sorted pairs are signed with SHA256withRSA using this server's own key,
                // then every value is URL-encoded in the returned text; the signed string uses the
                // raw values.
                Map<String, String> order = new TreeMap<>();
                order.put("app_id", pay.get("alipayAppId").getAsString());
                order.put("biz_content", gson.toJson(map("out_trade_no", report.payOrderNo, "total_amount", String.format("%.2f", amount),
                        "subject", "驾驶人体检费用", "product_code", "QUICK_MSECURITY_PAY")));
                order.put("charset", "utf-8");
                order.put("method", "alipay.trade.app.pay");
                order.put("sign_type", "RSA2");
                order.put("timestamp", time(now()));
                order.put("version", "1.0");
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initSign(alipayKeys.getPrivate());
                signature.update(order.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&")).getBytes(StandardCharsets.UTF_8));
                order.put("sign", Base64.getEncoder().encodeToString(signature.sign()));
                return order.entrySet().stream().map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
            }
            case 3:
                // Types 3 and 4 return a URL string built from payOrderNo, with no signature.
                return "weixin://wxpay/bizpayurl?pr=" + report.payOrderNo;
            case 4:
                return "alipayqr://pay?out_trade_no=" + report.payOrderNo + "&total_amount=" + String.format("%.2f", amount);
            default:
                throw new Refused("不支持的支付方式");
        }
    }

    // ---------------------------------------------------------------- lists and details

    private List<Report> mine(Request r, Predicate<Report> filter) {
        String keyword = r.optional("keyword");
        // Owner, caller's filter and keyword must all hold; newest first.
        return reports.values().stream().filter(rep -> rep.owner == r.account && filter.test(rep) && matches(rep, keyword))
                .sorted((a, b) -> b.id - a.id).collect(Collectors.toList());
    }

    /** Status "0" is every report; on the applicant side "1" (in progress) also holds those not yet uploaded. */
    private static boolean statusMatches(String wanted, int status, boolean inProgressIncludesUpload) {
        return wanted.equals("0") || wanted.equals(String.valueOf(status)) || (inProgressIncludesUpload && wanted.equals("1") && status == 0);
    }

    private boolean matches(Report report, String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        // Substring match against name, orderNo, mobile, identityCard and the place name; a blank
        // keyword matches every report.
        for (String text : new String[]{report.fields.get("name"), report.orderNo, report.fields.get("mobile"),
                report.fields.get("identityCard"), report.place.get("name").getAsString()}) {
            if (text != null && text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private <T> Map<String, Object> page(Request r, List<T> all, java.util.function.Function<T, Object> rowOf) {
        // pageNumber and pageSize default to 1 and 10 and are floored at 1; e.g. 23 rows at size
        // 10 give totalPage 3, page 3 holds 3 rows, and a page past the end is empty with lastPage
        // true.
        int pageNumber = Math.max(1, parseInt(r.optional("pageNumber"), 1));
        int pageSize = Math.max(1, parseInt(r.optional("pageSize"), 10));
        // With no rows totalPage is 0, and page 1 still reports lastPage true.
        int totalPage = (all.size() + pageSize - 1) / pageSize;
        List<Object> list = all.stream().skip((long) (pageNumber - 1) * pageSize).limit(pageSize).map(rowOf).collect(Collectors.toList());
        return map("totalPage", totalPage, "pageNumber", pageNumber, "pageSize", pageSize, "totalRow", all.size(),
                "firstPage", pageNumber == 1, "lastPage", pageNumber >= totalPage, "list", list);
    }

    private Map<String, Object> row(Report report) {
        Shoot s = report.shoot;
        // Without a shoot, reportShootId is 0 and shootStatus and shootReason are null; times of 0
        // become null through time.
        return map("id", report.id, "reportProjectId", report.projectId, "reportShootId", s == null ? 0 : s.id, "orderNo", report.orderNo,
                "name", report.fields.get("name"), "status", report.status, "shootStatus", s == null ? null : s.status,
                "createTime", time(report.createTime), "examineTime", time(report.examineTime), "projectReason", report.projectReason,
                "shootReason", s == null ? null : s.reason, "schoolName", report.place.get("name").getAsString());
    }

    private Map<String, Object> shootRow(Report report) {
        // The same row with status and both times taken from the shoot.
        Map<String, Object> row = row(report);
        row.put("status", report.shoot.status);
        row.put("createTime", time(report.shoot.createTime));
        row.put("examineTime", time(report.shoot.examineTime));
        return row;
    }

    private Map<String, Object> medicalDetail(Report report) {
        Map<String, Object> detail = map("reportId", report.id, "fileUrl", pdfPath(report), "retest", report.status == 3,
                "overstep", report.owner != null && overstep(report.owner));
        for (String project : PROJECTS) {
            Item item = report.items.get(project);
            // An item never uploaded (startTime 0) gets empty text, otherwise a JSON string of
            // both times.
            detail.put(project + "Json", item.startTime == 0 ? "" : gson.toJson(map("startTime", item.startTime, "examineTime", item.examineTime)));
            detail.put(project + "Status", item.status);
        }
        return detail;
    }

    private Map<String, Object> auditDetail(Report report) {
        Map<String, Object> project = map("id", report.projectId, "photo", report.photo, "autograph", report.autograph, "fileUrl", pdfPath(report));
        for (String name : PROJECTS) {
            project.put(name + "Video", report.items.get(name).video);
        }
        Shoot s = report.shoot;
        Map<String, String> f = report.fields;
        JsonObject regions = seed.getAsJsonObject("regions");
        // Region names come from seed.regions by id and are empty when unknown; sex and type are
        // parsed back from the stored text, with 0 and 1 as fallbacks.
        return map("name", f.get("name"), "sex", parseInt(f.get("sex"), 0), "identityCard", f.get("identityCard"), "mobile", f.get("mobile"),
                "provinceName", regions.has(f.get("provinceId")) ? regions.get(f.get("provinceId")).getAsString() : "",
                "cityId", f.get("cityId"), "cityName", regions.has(f.get("cityId")) ? regions.get(f.get("cityId")).getAsString() : "",
                "schoolId", report.place.get("id").getAsInt(), "schoolName", report.place.get("name").getAsString(), "carModel", f.get("carModel"),
                "type", parseInt(f.get("type"), 1), "height", f.get("height"), "disease", f.get("disease"), "address", f.get("address"),
                "status", report.status, "shootStatus", s == null ? 0 : s.status, "reportProject", project,
                "reportShoot", s == null ? null : map("id", s.id, "image", s.image, "licenseImage", s.licenseImage));
    }

    // ---------------------------------------------------------------- doctor

    /** examine&lt;Name&gt;: the item passes when every "good" answer is true and every "bad" one false; other answers are kept only. */
    private void examine(String name, String project, String[] good, String[] bad) {
        route("/api/hpi/report/examine" + name, DOCTOR, r -> {
            // Only while the report awaits audit.
            Report report = pendingAudit(byProject(r.needInt("reportProjectId")));
            Item item = report.items.get(project);
            boolean pass = true;
            for (String answer : good) {
                pass &= r.flag(answer);
            }
            for (String answer : bad) {
                pass &= !r.flag(answer);
            }
            // Every request parameter, reportProjectId and all answers included, goes into the
            // item's values.
            r.params.forEach((k, v) -> item.values.put(k, v));
            // Sets the item only; the report is decided by keepResult, examineProject or adopt.
            item.status = pass ? 2 : 3;
            item.examineTime = now();
            r.message = "提交成功";
            return null;
        });
    }

    private void decide(Report report, Account doctor, boolean pass, String reason) {
        report.status = pass ? 2 : 3;
        report.projectReason = reason;
        report.examiner = doctor.mobile;
        report.examineTime = now();
        // A refusal counts for the owner as a failure at the time of the decision, next to failed
        // self-tests.
        if (!pass && report.owner != null) {
            failures.computeIfAbsent(report.owner.mobile, k -> new ArrayList<>()).add(report.examineTime);
        }
    }

    private int examinedBy(Account doctor, LocalDate from, LocalDate to) {
        // Whole local days: from midnight of from up to, but not including, midnight after to.
        long start = from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long end = to.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return (int) reports.values().stream().filter(rep -> doctor.mobile.equals(rep.examiner) && rep.examineTime >= start && rep.examineTime < end).count();
    }

    private int countStatus(int status) {
        return (int) reports.values().stream().filter(rep -> rep.status == status).count();
    }

    // ---------------------------------------------------------------- files, PDF, COS

    private static String pdfPath(Report report) {
        // Keyed by projectId, the same id the doctor routes use.
        return "/files/report-" + report.projectId + ".pdf";
    }

    /**
     * Built from the current state on every request and never stored in files.
     */
    private byte[] pdf(Report report) {
        // Indexed by item status 0 to 3.
        String[] statusText = {"未上传", "待审核", "合格", "不合格"};
        Map<String, String> f = report.fields;
        List<String> lines = new ArrayList<>(List.of("驾驶人身体条件检查报告", "", "编号：" + report.orderNo,
                "姓名：" + f.get("name") + "    性别：" + ("1".equals(f.get("sex")) ? "女" : "男"),
                "身份证号：" + f.get("identityCard"), "准驾车型：" + f.get("carModel") + "    身高：" + f.get("height") + "cm",
                "体检机构：" + hospitalName(report) + "    所属：" + report.place.get("name").getAsString(), ""));
        for (int i = 0; i < PROJECTS.length; i++) {
            lines.add("项目" + (i + 1) + " " + PROJECT_NAMES[i] + "：" + statusText[report.items.get(PROJECTS[i]).status]);
        }
        lines.add("");
        lines.add("审核结论：" + new String[]{"未提交", "待审核", "合格", "不合格"}[report.status]
                + (report.examineTime == 0 ? "" : "    审核时间：" + time(report.examineTime)));
        if (report.projectReason != null) {
            lines.addAll(List.of(report.projectReason.split("\n")));
        }
        if (report.shoot != null) {
            lines.add("驾驶证照片：" + new String[]{"", "审核中", "合格", "不合格"}[report.shoot.status]);
        }
        lines.add("");
        lines.add("生成时间：" + time(now()));
        return ReportPdf.write(lines);
    }

    private String store(Request.Part part) {
        int dot = part.filename.lastIndexOf('.');
        // A random 32-hex name keeping the upload's extension lower-cased, or .jpg when there is
        // none; e.g. "clip.MP4" is stored as .mp4 and served as video/mp4.
        String path = "/files/" + hex(16) + (dot < 0 ? ".jpg" : part.filename.substring(dot).toLowerCase());
        store(path, part.bytes);
        return path;
    }

    /**
     * Writing an existing path replaces its content.
     */
    private void store(String path, byte[] bytes) {
        StoredFile file = new StoredFile();
        file.bytes = bytes;
        String lower = path.toLowerCase();
        // Any other extension is served as application/octet-stream.
        file.contentType = lower.endsWith(".png") ? "image/png" : lower.endsWith(".mp4") ? "video/mp4" : lower.endsWith(".pdf")
                ? "application/pdf" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        files.put(path, file);
    }

    private String ossKey() {
        OssKey key = new OssKey();
        // The secret id is AKID plus 32 hex characters, the key 32 and the token 64.
        key.tmpSecretId = "AKID" + hex(16);
        key.tmpSecretKey = hex(16);
        key.sessionToken = hex(32);
        key.startTime = now() / 1000;
        // Valid for ossValidMinutes in seconds, e.g. 30 gives startTime plus 1800.
        key.expiredTime = key.startTime + seed.get("ossValidMinutes").getAsLong() * 60;
        ossKeys.put(key.tmpSecretId, key);
        return gson.toJson(map("credentials", map("tmpSecretId", key.tmpSecretId, "tmpSecretKey", key.tmpSecretKey, "sessionToken", key.sessionToken),
                "requestId", hex(16), "expiration", Instant.ofEpochSecond(key.expiredTime).toString(),
                "startTime", key.startTime, "expiredTime", key.expiredTime));
    }

    private void cos(HttpExchange exchange, Request r) throws IOException {
        // Every /cos/ request needs a live secret id and its matching token in the x-cos-secret-id
        // and x-cos-security-token headers, or it gets 403 before any routing.
        OssKey key = ossKeys.get(exchange.getRequestHeaders().getFirst("x-cos-secret-id"));
        if (key == null || !key.sessionToken.equals(exchange.getRequestHeaders().getFirst("x-cos-security-token"))
                || key.expiredTime * 1000 < now()) {
            send(exchange, 403, "application/json", gson.toJson(map("error", "AccessDenied")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object answer;
        switch (r.path) {
            case "/cos/init": {
                Upload upload = new Upload();
                // A key without a leading slash gets one, so the finished object is served by
                // exchange at that path.
                upload.key = r.need("key").startsWith("/") ? r.need("key") : "/" + r.need("key");
                String uploadId = hex(16);
                uploads.put(uploadId, upload);
                answer = map("uploadId", uploadId);
                break;
            }
            case "/cos/part": {
                Upload upload = uploads.get(r.need("uploadId"));
                if (upload == null) {
                    throw new Refused("NoSuchUpload");
                }
                // A repeated partNumber replaces the earlier bytes; the eTag is the part's MD5
                // hex.
                upload.parts.put(r.needInt("partNumber"), r.body);
                answer = map("eTag", md5(r.body));
                break;
            }
            case "/cos/complete": {
                Upload upload = uploads.get(r.need("uploadId"));
                if (upload == null) {
                    throw new Refused("NoSuchUpload");
                }
                TreeMap<Integer, String> listed = new TreeMap<>();
                // The body maps part numbers to eTags; parts are joined in ascending number, and
                // each must exist with a matching MD5.
                JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> listed.put(Integer.parseInt(e.getKey()), e.getValue().getAsString()));
                ByteArrayOutputStream joined = new ByteArrayOutputStream();
                for (Map.Entry<Integer, String> part : listed.entrySet()) {
                    byte[] bytes = upload.parts.get(part.getKey());
                    if (bytes == null || !md5(bytes).equals(part.getValue())) {
                        throw new Refused("InvalidPart");
                    }
                    joined.writeBytes(bytes);
                }
                // An empty list is refused too; any refusal leaves the upload open for another
                // try.
                if (listed.isEmpty()) {
                    throw new Refused("InvalidPart");
                }
                uploads.remove(r.need("uploadId"));
                store(upload.key, joined.toByteArray());
                answer = map("key", upload.key, "url", "http://127.0.0.1:" + port + upload.key);
                break;
            }
            default:
                // Unknown /cos/ paths get 404, and only after the key check.
                send(exchange, 404, "text/plain", new byte[0]);
                return;
        }
        send(exchange, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            Request r = new Request(exchange);
            // One lock for every request keeps the maps and counters consistent.
            synchronized (this) {
                Route route = routes.get(r.path);
                if (route != null) {
                    api(exchange, r, route);
                } else if (r.path.startsWith("/cos/")) {
                    try {
                        cos(exchange, r);
                    } catch (RuntimeException e) {
                        send(exchange, 400, "application/json", gson.toJson(map("error", e.getMessage())).getBytes(StandardCharsets.UTF_8));
                    }
                } else if (r.path.matches("/files/report-\\d+\\.pdf") && reports.values().stream().anyMatch(rep -> pdfPath(rep).equals(r.path))) {
                    send(exchange, 200, "application/pdf", pdf(byProject(Integer.parseInt(r.path.replaceAll("\\D", "")))));
                } else if (files.containsKey(r.path) && (r.method.equals("GET") || r.method.equals("HEAD"))) {
                    StoredFile file = files.get(r.path);
                    send(exchange, 200, file.contentType, file.bytes);
                } else {
                    send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures outside api, such as in parsing the Request or in cos and pdf, end as HTTP
            // 500 with the exception text.
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, Request r, Route route) throws IOException {
        Map<String, Object> envelope;
        try {
            if (route.login() != NONE) {
                r.account = loggedIn(exchange, route.login());
            }
            Object data = route.handler().handle(r);
            // HTTP status is always 200; success or failure lives in the envelope's code and ok
            // fields.
            envelope = map("code", 200, "ok", true, "msg", r.message, "data", data);
        } catch (Refused e) {
            envelope = map("code", e.code, "ok", false, "msg", e.getMessage(), "data", null);
        } catch (Exception e) {
            e.printStackTrace();
            envelope = map("code", 500, "ok", false, "msg", "服务器错误：" + e, "data", null);
        }
        send(exchange, 200, "application/json;charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        // A length of -1 means no body, used for HEAD and for empty bodies; HEAD still gets the
        // Content-Type.
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head) {
            exchange.getResponseBody().write(bytes);
        }
    }

    // ---------------------------------------------------------------- small helpers

    static Map<String, Object> map(Object... keysAndValues) {
        // Takes key, value pairs in order; an odd count throws, and keys must be Strings.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Wall-clock time through java.time, which a Robolectric sandbox does not replace with its own clock. */
    private static long now() {
        return Instant.now().toEpochMilli();
    }

    private static String time(long millis) {
        // 0 means unset and gives null.
        return millis == 0 ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The client's startTime is a date text (or epoch millis); anything unreadable is the time of the request. */
    private static long parseTime(String text) {
        if (text != null) {
            // Ten or more digits are epoch millis; otherwise the patterns are tried in order and
            // the first that parses wins.
            if (text.matches("\\d{10,}")) {
                return Long.parseLong(text);
            }
            for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd"}) {
                try {
                    return new SimpleDateFormat(pattern).parse(text).getTime();
                } catch (java.text.ParseException ignored) {
                    // try the next pattern
                }
            }
        }
        return now();
    }

    private static int parseInt(String text, int otherwise) {
        // null or non-numeric text gives the fallback.
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private String hex(int bytes) {
        // Two hex characters per byte, so hex(16) is 32 characters long.
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder text = new StringBuilder();
            // Lower-case hex, 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                text.append(String.format("%02x", b));
            }
            return text.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
