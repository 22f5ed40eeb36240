/*
 * Stand-in for the YunTrains API server, which can't be had here. It answers the one endpoint the
 * app calls, POST Student/Index/getApi (form or multipart, params[] = "shunt", method), from state
 * kept in memory and seeded from data/seed.json, and serves the seed's files and uploaded pictures
 * by GET. Verification codes are printed on the console, standing in for the SMS/mail sender.
 * Run by hand: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *              -Dexec.mainClass=com.drabevan.yuntrains.server.ApiServer [-Dyuntrains.serverPort=8080]
 */
package com.drabevan.yuntrains.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the app's API over HTTP from one in-memory JSON state on 127.0.0.1. Every POST is routed
 * by its params[] pair to one of the handlers below, which read and change that state under the
 * server's lock. Each handler answers with an ok or refuse envelope, except a failed session
 * check, which gets its own status.
 */
public class ApiServer extends NanoHTTPD {
    private static final String HOST = "127.0.0.1";
    /**
     * Both sides must hash times + this salt + phoneSn with MD5 to build the token, as
     * Driver.loginElsewhere does; call() compares its hex digest with the token field.
     */
    private static final String TOKEN_SALT = "YOUR_TOKEN_SALT";
    /**
     * Number of items in each page that page() returns; PageCount is derived from it.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Sent as "status" in place of 0 when the userID/userCode pair no longer matches the user's
     * current session.
     */
    private static final int STATUS_SESSION_ENDED = 30205;
    /**
     * One server per JVM, shared by every test through startLocal().
     */
    private static ApiServer sLocal;

    private final File dataDir;
    /**
     * A fresh temporary folder for each instance; reset() leaves it alone, so uploaded pictures
     * stay downloadable after a reset.
     */
    private final File uploadDir;
    /**
     * Source of the six-digit verification codes.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * The parsed seed, changed in place by every write request and replaced whole by reset().
     */
    private JSONObject state;
    // UserID -> the UserCode of its current login
    private final Map<String, String> sessions = new HashMap<>();
    // account -> code sent to it
    private final Map<String, String> codes = new HashMap<>();
    // accounts whose code was checked, for the forgot-password steps
    private final Set<String> verified = new HashSet<>();

    public ApiServer(int port, File dataDir) throws IOException {
        super(HOST, port);
        this.dataDir = dataDir;
        // reset() loads seed.json from dataDir, so an instance whose folder has no seed fails
        // here.
        this.uploadDir = Files.createTempDirectory("yuntrains-uploads").toFile();
        reset();
    }

    public static void main(String[] args) throws IOException {
        // A port given as the first argument wins over the yuntrains.serverPort property; without
        // either the server uses 8080.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("yuntrains.serverPort", 8080);
        ApiServer server = new ApiServer(port, defaultDataDir());
        // Non-daemon listener, so the process keeps running after main returns.
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("API stand-in on " + server.baseUrl() + " (demo account 13800000000 / demo123)");
    }

    /**
     * The stand-in of this JVM on 127.0.0.1, started on first use: on the port of the app's
     * yuntrains.baseUrl where that is set, else on a free port that the property is then set to.
     */
    public static synchronized ApiServer startLocal() throws IOException {
        if (sLocal == null) {
            String baseUrl = System.getProperty("yuntrains.baseUrl");
            // Port 0 lets the system pick a free port; baseUrl() then reports the port actually
            // bound.
            sLocal = new ApiServer(baseUrl == null ? 0 : URI.create(baseUrl).getPort(), defaultDataDir());
            // Daemon listener, so it does not keep a test JVM alive.
            sLocal.start(SOCKET_READ_TIMEOUT, true);
            // Writes the bound address back to the property the app reads, so later lookups of the
            // base URL reach this server.
            System.setProperty("yuntrains.baseUrl", sLocal.baseUrl());
        }
        return sLocal;
    }

    private static File defaultDataDir() {
        return new File(System.getProperty("yuntrains.serverData", "stubs/server/data"));
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + getListeningPort() + "/";
    }

    /**
     * Back to the seed: sessions, codes and every change are dropped.
     */
    public synchronized void reset() throws IOException {
        // Replacing the whole object drops added questions, users, passwords and ratings, while
        // the three maps are cleared below.
        state = JSON.parseObject(new String(Files.readAllBytes(new File(dataDir, "seed.json").toPath()),
                StandardCharsets.UTF_8));
        sessions.clear();
        codes.clear();
        verified.clear();
    }

    /**
     * The code last sent to the account, as the SMS/mail would show it.
     */
    public synchronized String codeSentTo(String account) {
        // Null when no code was sent, or after a check or registration has used the code up.
        return codes.get(account);
    }

    /**
     * The level the doc was last rated with, or null.
     */
    public synchronized Integer evaluationOf(String saveID) {
        // Searches the docs and their "sub" lists, as find() does.
        return find(state.getJSONArray("docs"), "SaveID", saveID).getInteger("Eval");
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            // File downloads need no token or session.
            if (session.getMethod() == Method.GET && session.getUri().startsWith("/files/")) {
                return file(session.getUri().substring("/files/".length()));
            }
            // Any other path or method is answered 404 before the body is read.
            if (session.getMethod() != Method.POST || !session.getUri().equals("/Student/Index/getApi")) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
            }
            // parseBody fills this map with the temporary file of each multipart part that has a
            // content type, keyed by part name; addError reads "userPic" from it.
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            Map<String, String> params = new HashMap<>();
            List<String> route = new ArrayList<>();
            // Collects every value of "params[]" in order as the route; for any other field only
            // the first value is kept.
            for (Map.Entry<String, List<String>> entry : session.getParameters().entrySet()) {
                for (int i = 0; i < entry.getValue().size(); i++) {
                    String value = entry.getValue().get(i);
                    // a multipart part sent with a content type is kept as a file, named as NanoHTTPD
                    // names repeated parts: "name", "name2", ...
                    String file = files.get(i == 0 ? entry.getKey() : entry.getKey() + (i + 1));
                    // A part kept as a file has no plain value, so its bytes are read back as
                    // UTF-8 text.
                    if (value == null && file != null) {
                        value = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
                    }
                    if (entry.getKey().equals("params[]")) {
                        route.add(value);
                    } else if (i == 0) {
                        params.put(entry.getKey(), value);
                    }
                }
            }
            // For params[] = ["shunt", "classList"] the method is "classList". Any other route
            // gives "", which passes the session check for a valid session and is then refused as
            // unknown.
            String method = route.size() == 2 && "shunt".equals(route.get(0)) ? route.get(1) : "";
            JSONObject answer;
            // Handlers mutate state, sessions, codes and verified, which the synchronized reset
            // and lookup methods also touch, while NanoHTTPD serves requests on several threads.
            synchronized (this) {
                answer = call(method, params, files);
            }
            // Refusals still go out as HTTP 200; the JSON "status" field carries the outcome.
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", answer.toJSONString());
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
        }
    }

    private Response file(String name) throws IOException {
        // Uploads are looked up first, so an uploaded name shadows a seed file of the same name.
        File file = new File(uploadDir, name);
        if (!file.isFile()) {
            file = new File(new File(dataDir, "files"), name);
        }
        // Names containing ".." are refused even when a file exists at that path.
        if (name.contains("..") || !file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        // Content type comes from the extension only: .png, .wav, and anything else as JPEG.
        String mime = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "image/jpeg";
        return newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(file), file.length());
    }

    /**
     * Checks the token first, for every method, then handles the account methods that need no
     * login, then requires a live session for the rest.
     */
    private JSONObject call(String method, Map<String, String> p, Map<String, String> files) throws IOException {
        // A missing times or phoneSn is hashed as the text "null", so such a request still needs a
        // token that matches that hash.
        if (!md5(p.get("times") + TOKEN_SALT + p.get("phoneSn")).equals(p.get("token"))) {
            return refuse("非法请求");
        }
        switch (method) {
            case "userLogin_no":
                return login(p);
            case "sendPhoneCode_no":
                return sendCode(p.get("sendNum"));
            case "register_no":
                return register(p);
            case "checkCode_no":
                if (!checkCode(p.get("sendNum"), p.get("code"))) {
                    return refuse("验证码错误");
                }
                // Marks the account for getUserID_no and resetPassword_no; the code itself has
                // been consumed by checkCode.
                verified.add(p.get("sendNum"));
                return ok("验证成功");
            case "getUserID_no":
                return userID(p.get("sendNum"));
            case "resetPassword_no":
                return resetPassword(p);
            default:
                break;
        }
        // The user must exist and the given userCode must equal the one saved by its latest login
        // or registration.
        JSONObject user = findUser("UserID", p.get("userID"));
        String code = user == null ? null : sessions.get(user.getString("UserID"));
        // A later login of the same user replaces the code, so the earlier device's requests fail
        // here.
        if (code == null || !code.equals(p.get("userCode"))) {
            JSONObject ended = refuse("登录超时");
            ended.put("status", STATUS_SESSION_ENDED);
            return ended;
        }
        switch (method) {
            case "updatePassword":
                return updatePassword(user, p);
            case "userSubjectNum":
                return subjects(user);
            case "classList":
                // Classes of the subject, paged; the page number comes from the "page" field.
                return page(filter(state.getJSONArray("classes"), "SubjectID", p.get("subjectID")), p,
                        "ClassList", "暂无班级");
            case "subjectError":
                // type "1" selects questions recorded by the system and "0" uploads; a missing
                // type lists both kinds.
                return page(errorList(questions(user, p, p.get("type"), null)), p, "ErrorList",
                        "1".equals(p.get("type")) ? "暂无回顾错题" : "暂无错题");
            case "reReadError":
                return reRead(user, p.get("UTEID"));
            case "delError":
                return delete(user, p.get("UTEID"));
            case "subjectKlList":
                return list(filter(state.getJSONArray("knowledge"), "SubjectID", p.get("subjectID")), "暂无考点");
            case "typesList":
                return list(filter(state.getJSONArray("types"), "SubjectID", p.get("subjectID")), "暂无题型");
            case "addError":
                return addError(user, p, files.get("userPic"));
            case "userErrorNum":
                return statistic(user, p);
            case "getKlError":
                return page(errorList(questions(user, p, p.get("type"), p.get("klID"))), p, "ErrorList", "暂无错题");
            case "userDocList":
                return page(filter(state.getJSONArray("docs"), "SubjectID", p.get("subjectID")), p, "DocList",
                        "暂无笔记");
            case "docContent":
                return docContent(p.get("saveID"));
            case "evalDoc":
                return evaluate(p.get("saveID"), p.get("level"));
            case "getAreaList":
                return areas(p.get("areaID"));
            case "getGradeList":
                return list(state.getJSONArray("grades"), "暂无年级");
            case "setUserInfo":
                return setUserInfo(user, p.get("ADID"), p.get("GID"));
            default:
                return refuse("未知接口");
        }
    }

    // ---- accounts

    private JSONObject login(Map<String, String> p) {
        // Accounts are matched by UserName; the password is compared as plain text.
        JSONObject user = findUser("UserName", p.get("userName"));
        if (user == null || !user.getString("password").equals(p.get("password"))) {
            return refuse("用户名或密码错误");
        }
        return ok(startSession(user));
    }

    private JSONObject startSession(JSONObject user) {
        // A random UUID without dashes, 32 hex characters.
        String code = UUID.randomUUID().toString().replace("-", "");
        // One session per user: this replaces any earlier code and ends that session.
        sessions.put(user.getString("UserID"), code);
        JSONObject data = new JSONObject();
        data.put("UserID", user.getString("UserID"));
        data.put("UserCode", code);
        data.put("UserName", user.getString("UserName"));
        return data;
    }

    private JSONObject sendCode(String account) {
        if (account == null || account.isEmpty()) {
            return refuse("请填写账号");
        }
        // Zero-padded to six digits, e.g. 42 becomes "000042"; a new code replaces any earlier one
        // for the account.
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(account, code);
        System.out.println("[API stand-in] verification code for " + account + ": " + code);
        return ok("发送成功");
    }

    private boolean checkCode(String account, String code) {
        // A code works once: a match removes it, so a second check with the same code fails.
        return code != null && code.equals(codes.get(account)) && codes.remove(account) != null;
    }

    private JSONObject register(Map<String, String> p) {
        String account = p.get("userName");
        // The code is checked and consumed before the duplicate and password checks, so a refused
        // registration needs a new code.
        if (!checkCode(account, p.get("code"))) {
            return refuse("验证码错误");
        }
        if (findUser("UserName", account) != null) {
            return refuse("该账号已注册");
        }
        if (p.get("password") == null || !p.get("password").equals(p.get("password1"))) {
            return refuse("两次密码不一致");
        }
        JSONObject user = new JSONObject();
        // One more than the largest numeric UserID in the list.
        user.put("UserID", nextID(state.getJSONArray("users"), "UserID"));
        user.put("UserName", account);
        user.put("password", p.get("password"));
        state.getJSONArray("users").add(user);
        // A new account is logged in at once, with the same answer a login gives.
        return ok(startSession(user));
    }

    private JSONObject userID(String account) {
        JSONObject user = findUser("UserName", account);
        if (user == null) {
            return refuse("该账号未注册");
        }
        // Requires an earlier successful checkCode_no for this account.
        if (!verified.contains(account)) {
            return refuse("请先验证账号");
        }
        JSONObject data = new JSONObject();
        data.put("UserID", user.getString("UserID"));
        data.put("UserName", account);
        return ok(data);
    }

    private JSONObject resetPassword(Map<String, String> p) {
        JSONObject user = findUser("UserID", p.get("userID"));
        String account = p.get("saveNum");
        // The account in saveNum must own the given userID and must have passed checkCode_no.
        if (user == null || !user.getString("UserName").equals(account) || !verified.contains(account)) {
            return refuse("请先验证账号");
        }
        if (p.get("password") == null || !p.get("password").equals(p.get("password1"))) {
            return refuse("两次密码不一致");
        }
        // The verification is used up, so another reset needs a new code check.
        verified.remove(account);
        user.put("password", p.get("password"));
        return ok("修改成功");
    }

    private JSONObject updatePassword(JSONObject user, Map<String, String> p) {
        if (!user.getString("password").equals(p.get("passwordyuan"))) {
            return refuse("原密码错误");
        }
        if (p.get("password") == null || !p.get("password").equals(p.get("password1"))) {
            return refuse("两次密码不一致");
        }
        user.put("password", p.get("password"));
        return ok("修改成功");
    }

    private JSONObject setUserInfo(JSONObject user, String areaID, String gradeID) {
        JSONObject area = find(state.getJSONArray("areas"), "AreaID", areaID);
        // Only an area marked Last = 1 can be saved; find() also searches nested "sub" levels.
        if (area == null || area.getIntValue("Last") != 1) {
            return refuse("请选择地区");
        }
        if (find(state.getJSONArray("grades"), "GradeID", gradeID) == null) {
            return refuse("请选择目前阶段");
        }
        user.put("ADID", areaID);
        user.put("GID", gradeID);
        return ok("保存成功");
    }

    private JSONObject areas(String areaID) {
        JSONArray children = state.getJSONArray("areas");
        // With no areaID the top level is listed; otherwise the children of that area, refused
        // when the area is unknown or has none.
        if (areaID != null && !areaID.isEmpty()) {
            JSONObject area = find(children, "AreaID", areaID);
            children = area == null ? null : area.getJSONArray("sub");
        }
        if (children == null || children.isEmpty()) {
            return refuse("暂无地区");
        }
        JSONArray list = new JSONArray();
        for (Object child : children) {
            // Only the id, name and Last flag are sent, not the nested "sub" lists.
            list.add(copy((JSONObject) child, "AreaID", "AreaName", "Last"));
        }
        JSONObject data = new JSONObject();
        data.put("Status", 1);
        data.put("AreaList", list);
        return ok(data);
    }

    // ---- subjects and wrong questions

    private JSONObject subjects(JSONObject user) {
        // Builds each subject group anew with two per-user counts for each subject: the user's
        // questions of it and the sum of their ReNum.
        List<JSONObject> questions = own(user);
        JSONArray groups = new JSONArray();
        for (Object g : state.getJSONArray("subjects")) {
            JSONObject group = (JSONObject) g;
            JSONArray list = new JSONArray();
            for (Object s : group.getJSONArray("SubjectList")) {
                JSONObject subject = copy((JSONObject) s, "SubjectID", "SubjectName");
                int errors = 0;
                int reviews = 0;
                for (JSONObject question : questions) {
                    if (question.getString("SubjectID").equals(subject.getString("SubjectID"))) {
                        errors++;
                        // ReNum counts reviews, so a subject with questions reviewed 2 and 3 times
                        // shows ErrorCount 2 and ReNum 5.
                        reviews += question.getIntValue("ReNum");
                    }
                }
                subject.put("ErrorCount", errors);
                subject.put("ReNum", reviews);
                list.add(subject);
            }
            JSONObject copy = new JSONObject();
            copy.put("SubjectPName", group.getString("SubjectPName"));
            copy.put("SubjectList", list);
            groups.add(copy);
        }
        return ok(groups);
    }

    /**
     * The user's questions in stored order; the objects are the ones in state, so changes to them
     * persist.
     */
    private List<JSONObject> own(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (Object q : state.getJSONArray("questions")) {
            if (((JSONObject) q).getString("UserID").equals(user.getString("UserID"))) {
                list.add((JSONObject) q);
            }
        }
        return list;
    }

    /**
     * The user's questions of the class and subject, of one kind ("0" uploads, "1" recorded by the
     * system) when given, and tagged with the knowledge point or one below it when given.
     */
    private List<JSONObject> questions(JSONObject user, Map<String, String> p, String ifSystem, String klID) {
        // Null means no knowledge filter; an unknown klID gives an empty set, which matches no
        // question.
        Set<String> points = null;
        if (klID != null) {
            points = new HashSet<>();
            // The point and each point below it, at any depth.
            collectIDs(find(state.getJSONArray("knowledge"), "KlID", klID), points);
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject question : own(user)) {
            // Class and subject must both match the request.
            if (question.getString("ClassID").equals(p.get("classID"))
                    && question.getString("SubjectID").equals(p.get("subjectID"))
                    && (ifSystem == null || question.getString("IfSystem").equals(ifSystem))
                    && (points == null || tagged(question, points))) {
                list.add(question);
            }
        }
        return list;
    }

    /**
     * The questions as the app's ErrorList items.
     */
    private JSONArray errorList(List<JSONObject> questions) {
        JSONArray list = new JSONArray();
        for (JSONObject question : questions) {
            JSONObject item = copy(question, "AddTime", "IfSystem", "Test", "TestID", "UTEID", "UserName");
            // Turns the stored relative path into a full download URL; an empty path stays empty.
            item.put("Answer", url(question.getString("Answer")));
            list.add(item);
        }
        return list;
    }

    /**
     * Depth-first walk adding the point's KlID and those of its whole "sub" tree; null adds
     * nothing.
     */
    private static void collectIDs(JSONObject point, Set<String> ids) {
        if (point != null) {
            ids.add(point.getString("KlID"));
            JSONArray sub = point.getJSONArray("sub");
            if (sub != null) {
                for (Object child : sub) {
                    collectIDs((JSONObject) child, ids);
                }
            }
        }
    }

    private static boolean tagged(JSONObject question, Set<String> points) {
        String ids = question.getString("KlID");
        if (ids != null) {
            // KlID holds comma-separated ids, e.g. "4,9" is tagged if either id is in the set.
            for (String id : ids.split(",")) {
                if (points.contains(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only questions of this user are found, so another user's UTEID is refused as not existing.
     */
    private JSONObject ownQuestion(JSONObject user, String uteID) {
        for (JSONObject question : own(user)) {
            if (question.getString("UTEID").equals(uteID)) {
                return question;
            }
        }
        return null;
    }

    private JSONObject reRead(JSONObject user, String uteID) {
        JSONObject question = ownQuestion(user, uteID);
        if (question == null) {
            return refuse("错题不存在");
        }
        // A reviewed question has ReNum above 0, which statistic() counts as solved.
        question.put("ReNum", question.getIntValue("ReNum") + 1);
        JSONObject data = new JSONObject();
        data.put("Answer", url(question.getString("Answer")));
        data.put("Test", question.getString("Test"));
        return ok(data);
    }

    private JSONObject delete(JSONObject user, String uteID) {
        JSONObject question = ownQuestion(user, uteID);
        if (question == null) {
            return refuse("错题不存在");
        }
        // Removes the stored object, so it disappears from lists and counts.
        state.getJSONArray("questions").remove(question);
        return ok("删除成功");
    }

    private JSONObject addError(JSONObject user, Map<String, String> p, String picture) throws IOException {
        if (picture == null) {
            return refuse("请上传错题图片");
        }
        // Only the class id is checked; the subject, knowledge and type ids are stored as sent.
        if (filter(state.getJSONArray("classes"), "ClassID", p.get("classID")).isEmpty()) {
            return refuse("班级不存在");
        }
        // One more than the largest numeric UTEID; the picture name depends on it, e.g. UTEID 12
        // gives "upload_12.jpg".
        String uteID = nextID(state.getJSONArray("questions"), "UTEID");
        String name = "upload_" + uteID + ".jpg";
        // Copies NanoHTTPD's temporary part file into uploadDir, where file() serves it under
        // /files/.
        Files.copy(new File(picture).toPath(), new File(uploadDir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Add times are written in UTC+8 whatever the JVM's zone.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        JSONObject question = new JSONObject();
        question.put("UTEID", uteID);
        question.put("TestID", "");
        question.put("UserID", user.getString("UserID"));
        question.put("UserName", user.getString("UserName"));
        question.put("ClassID", p.get("classID"));
        question.put("SubjectID", p.get("subjectID"));
        question.put("IfSystem", "0");
        question.put("Test", "");
        question.put("Answer", "files/" + name);
        question.put("AddTime", format.format(new Date()));
        question.put("KlID", p.get("klID"));
        question.put("TypesID", p.get("typeID"));
        question.put("ReNum", 0);
        // newest first
        state.getJSONArray("questions").add(0, question);
        // Index 0 puts the upload first, so page 1 of the error lists shows it.
        JSONObject data = new JSONObject();
        data.put("UTEID", uteID);
        return ok(data);
    }

    /**
     * Counts of the user's questions of the class and subject: all, solved (reviewed at least once),
     * unsolved, recorded by the system, uploaded as pictures; and the knowledge tree with the
     * number of questions at or below each point.
     */
    private JSONObject statistic(JSONObject user, Map<String, String> p) {
        // No type or knowledge filter: all of the user's questions of the class and subject.
        List<JSONObject> questions = questions(user, p, null, null);
        if (questions.isEmpty()) {
            return refuse("暂无错题统计");
        }
        int finished = 0;
        int system = 0;
        for (JSONObject question : questions) {
            // With 5 questions, 2 reviewed and 1 from the system: FinishNum 2, UntreatedNum 3,
            // SystemNum 1, ImgNum 4.
            if (question.getIntValue("ReNum") > 0) {
                finished++;
            }
            if ("1".equals(question.getString("IfSystem"))) {
                system++;
            }
        }
        JSONObject data = new JSONObject();
        data.put("ErrorCount", questions.size());
        data.put("FinishNum", finished);
        data.put("UntreatedNum", questions.size() - finished);
        data.put("SystemNum", system);
        data.put("ImgNum", questions.size() - system);
        data.put("KlList", countTree(filter(state.getJSONArray("knowledge"), "SubjectID", p.get("subjectID")), questions));
        return ok(data);
    }

    /**
     * Mirrors the knowledge tree with a count at each node. The count covers questions tagged with
     * the point or any point below it, so a parent's Num is at least each child's Num.
     */
    private static JSONArray countTree(JSONArray points, List<JSONObject> questions) {
        JSONArray list = new JSONArray();
        for (Object item : points) {
            JSONObject point = (JSONObject) item;
            Set<String> ids = new HashSet<>();
            collectIDs(point, ids);
            int num = 0;
            for (JSONObject question : questions) {
                // A question tagged at two points under the same parent is counted once for that
                // parent.
                if (tagged(question, ids)) {
                    num++;
                }
            }
            JSONObject node = copy(point, "KlID", "KlName");
            node.put("Num", num);
            if (point.getJSONArray("sub") != null) {
                // The children go out under "Sub", while the stored tree uses "sub".
                node.put("Sub", countTree(point.getJSONArray("sub"), questions));
            }
            list.add(node);
        }
        return list;
    }

    // ---- lecture notes

    private JSONObject docContent(String saveID) {
        // Builds a copy of each module and item, so the stored doc keeps its relative paths.
        JSONObject doc = find(state.getJSONArray("docs"), "SaveID", saveID);
        if (doc == null) {
            return refuse("笔记不存在");
        }
        JSONArray modules = new JSONArray();
        for (Object m : doc.getJSONArray("modules")) {
            JSONObject module = copy((JSONObject) m, "menuName", "style");
            JSONArray list = new JSONArray();
            for (Object i : ((JSONObject) m).getJSONArray("list")) {
                JSONObject item = copy((JSONObject) i, "id", "style");
                // Images in the item's HTML that point at "files/" are rewritten to full URLs on
                // this server.
                item.put("test", ((JSONObject) i).getString("test").replace("src=\"files/", "src=\"" + baseUrl() + "files/"));
                for (String key : new String[]{"answer", "image", "audio"}) {
                    // Missing or empty paths become "", others full URLs.
                    item.put(key, url(((JSONObject) i).getString(key)));
                }
                list.add(item);
            }
            module.put("list", list);
            modules.add(module);
        }
        return ok(modules);
    }

    private JSONObject evaluate(String saveID, String level) {
        JSONObject doc = find(state.getJSONArray("docs"), "SaveID", saveID);
        if (doc == null) {
            return refuse("笔记不存在");
        }
        // Only the levels "1", "2" and "3" are accepted; a new rating replaces the old one.
        if (!"1".equals(level) && !"2".equals(level) && !"3".equals(level)) {
            return refuse("评价等级错误");
        }
        doc.put("Eval", Integer.parseInt(level));
        return ok("评价成功");
    }

    // ---- helpers

    private JSONObject findUser(String key, String value) {
        return find(state.getJSONArray("users"), key, value);
    }

    /**
     * The first object of the tree whose key has the value, searching the "sub" lists too.
     */
    private static JSONObject find(JSONArray tree, String key, String value) {
        // Parents are checked before their children; a null tree or value gives null.
        if (tree != null && value != null) {
            for (Object item : tree) {
                JSONObject object = (JSONObject) item;
                if (value.equals(object.getString(key))) {
                    return object;
                }
                JSONObject found = find(object.getJSONArray("sub"), key, value);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JSONArray filter(JSONArray list, String key, String value) {
        JSONArray result = new JSONArray();
        for (Object item : list) {
            if (((JSONObject) item).getString(key).equals(value)) {
                result.add(item);
            }
        }
        return result;
    }

    private static JSONObject copy(JSONObject source, String... keys) {
        JSONObject copy = new JSONObject();
        for (String key : keys) {
            // A key the source lacks is copied as null.
            copy.put(key, source.get(key));
        }
        return copy;
    }

    /**
     * Ids are compared as numbers: "3" and "7" give "8", and an empty list gives "1".
     */
    private static String nextID(JSONArray list, String key) {
        int max = 0;
        for (Object item : list) {
            max = Math.max(max, ((JSONObject) item).getIntValue(key));
        }
        return String.valueOf(max + 1);
    }

    private String url(String path) {
        return path == null || path.isEmpty() ? "" : baseUrl() + path;
    }

    private static JSONObject list(JSONArray list, String emptyMessage) {
        return list.isEmpty() ? refuse(emptyMessage) : ok(list);
    }

    /**
     * Page "page" (from 1) of the list, PAGE_SIZE to a page, with the page count; the items are
     * sent without their "modules" and "SubjectID".
     */
    private static JSONObject page(JSONArray list, Map<String, String> p, String key, String emptyMessage) {
        // A missing page field means page 1.
        int page = p.get("page") == null ? 1 : Integer.parseInt(p.get("page"));
        int from = (page - 1) * PAGE_SIZE;
        // With 23 items, page 3 starts at index 20 and holds 3 items, while page 4 starts at 30
        // and is refused like an empty list; page 0 or below is refused too.
        if (page < 1 || from >= list.size()) {
            return refuse(emptyMessage);
        }
        JSONArray items = new JSONArray();
        for (Object item : list.subList(from, Math.min(from + PAGE_SIZE, list.size()))) {
            // The keys are removed from a copy, so the stored item keeps them.
            JSONObject copy = ((JSONObject) item).clone();
            copy.remove("modules");
            copy.remove("SubjectID");
            items.add(copy);
        }
        JSONObject data = new JSONObject();
        // Rounds up: 23 items give (23 + 9) / 10 = 3 pages.
        data.put("PageCount", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.put(key, items);
        return ok(data);
    }

    /**
     * Success envelope: status 1 with the payload under "data".
     */
    private static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject();
        answer.put("status", 1);
        answer.put("data", data);
        return answer;
    }

    /**
     * Refusal envelope: status 0 with the message under "data".
     */
    private static JSONObject refuse(String message) {
        JSONObject answer = new JSONObject();
        answer.put("status", 0);
        answer.put("data", message);
        return answer;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Pads to 32 hex digits, since BigInteger drops leading zeros of the digest.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
