/*
 * Stand-in for the app's backend server: the HTTPS API that HPApi
 * (com.hi.pineapple.feature.network.api) calls, which can't be had. A small working replacement on
 * okhttp's MockWebServer with a Dispatcher: HTTPS on 127.0.0.1:443 (the app reaches it through its
 * key_custom_host setting "localhost"), state in memory, seeded from stubserver/seed.json (buildings,
 * floors, spaces, companies, members, app version). Every answer is computed from the request and
 * the state. Protocol as the app reads it: a 2xx answer carries the header "returnCode: 0" and a
 * JSON object; a failure carries a non-zero returnCode, "returnDesc" and {"error_description"}.
 * /api/* needs "Authorization: Bearer <token>" from /oauth/token (or sign-up, SNS or LG sign-in);
 * a missing or stale one gets 401. Passwords come RSA-encrypted (RSA/ECB/PKCS1Padding, hex or
 * Base64) with the key pair made at start, whose public half /api-no/common/publickey serves as
 * hex RSAModulus / RSAExponent.
 * It also plays Naver's profile API (GET /v1/nid/me on openapi.naver.com, which the tests' JVM maps to
 * 127.0.0.1 through -Djdk.net.hosts.file): the Bearer token the Naver sign-in stand-in issued names a
 * Naver account of the seed (naverAccounts), whose id and e-mail it answers.
 * It also listens on 127.0.0.1:13443 for the USIM agent's version host (tsm.carrier.example, mapped the same way).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps members, tokens and uploaded files only in this process's memory, so each new server
 * starts again from the seed and nothing outlives the process, where a real backend keeps its
 * accounts in a lasting store. One instance is the dispatcher of both listeners, and dispatch is
 * synchronized, so requests run one at a time against the shared maps.
 */
public final class HPServer extends Dispatcher {
    /** Lifetimes in seconds; tests may change them before tokens are issued. */
    public static int TOKEN_SECONDS = 3600;
    public static int REFRESH_SECONDS = 14 * 24 * 3600;
    public static int LG_TOKEN_SECONDS = 3600;
    /** From this many failed password sign-ins on, the account takes no password until it is reset. */
    public static int MAX_PASS_FAIL = 5;

    private static final Gson GSON = new Gson();
    private static final String KEEPER = "HPServer keeper";
    private static final Logger MWS_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static HPServer running;

    public final MockWebServer server = new MockWebServer();
    private final MockWebServer carrier = new MockWebServer();
    public final KeyPair rsa;
    public final Seed seed;
    public final Map<String, Member> members = new LinkedHashMap<>();      // by memberNo
    public final Map<String, Token> tokens = new HashMap<>();             // by access token
    public final Map<String, Token> refreshTokens = new HashMap<>();      // by refresh token
    public final Map<String, StoredFile> files = new LinkedHashMap<>();   // by stored file name
    private final Map<String, Building> buildings = new LinkedHashMap<>();
    private final Map<String, Floor> floors = new HashMap<>();
    private final Map<String, Space> spaces = new HashMap<>();
    private final Map<String, String> floorBuilding = new HashMap<>();
    private final Map<String, Company> companies = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int memberSeq = 1000000, fileSeq, groupSeq;
    private final Thread keeper = new Thread(this::keep, KEEPER);

    /** Starts the server once per JVM (idempotent) and returns it. */
    public static synchronized HPServer start() {
        if (running != null && running.keeper.isAlive()) return running;
        // Robolectric loads this class anew in each sandbox: a server that another class loader
        // started is found by its keeper thread and stopped, so the port is free.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (KEEPER.equals(t.getName())) stopKeeper(t);
        }
        HPServer s = new HPServer();
        try {
            s.listen();
        } catch (Exception e) {
            throw new IllegalStateException("HPServer could not start on 127.0.0.1:443", e);
        }
        s.keeper.setDaemon(true);
        s.keeper.start();
        return running = s;
    }

    public static synchronized void stop() {
        if (running != null) stopKeeper(running.keeper);
        running = null;
    }

    public static void main(String[] args) throws Exception {
        HPServer s = start();
        System.out.println("https://localhost:443");
        s.keeper.join();
    }

    private static void stopKeeper(Thread t) {
        t.interrupt();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void keep() {
        try {
            Thread.sleep(Long.MAX_VALUE);
        } catch (InterruptedException ignored) {
        }
        try {
            server.shutdown();
            carrier.shutdown();
        } catch (IOException ignored) {
        }
    }

    private HPServer() {
        try (InputStream in = HPServer.class.getResourceAsStream("/stubserver/seed.json")) {
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            rsa = gen.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (Building b : seed.buildings) {
            buildings.put(b.bldgId, b);
            for (Floor f : b.floors) {
                floors.put(f.floorId, f);
                floorBuilding.put(f.floorId, b.bldgId);
                for (Space sp : f.spaces) spaces.put(sp.spceId, sp);
            }
        }
        for (Company c : seed.companies) companies.put(c.compId, c);
        for (Member m : seed.members) addMember(m);
    }

    private void listen() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] pass = "changeit".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("hp.server.keystore", "target/tls/server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        MWS_LOG.setLevel(Level.WARNING);
        serve(server, tls, 443);
        serve(carrier, tls, 13443);
    }

    private void serve(MockWebServer on, SSLContext tls, int port) throws IOException {
        on.useHttps(tls.getSocketFactory(), false);
        on.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        on.setDispatcher(this);
        on.start(InetAddress.getByName("127.0.0.1"), port);
    }

    // ---- state helpers (public for tests) ----

    /** The member signed up under this ID, unless withdrawn. */
    public synchronized Member member(String memberId) {
        return find(m -> m.memberId != null && m.memberId.equalsIgnoreCase(memberId));
    }

    private Member addMember(Member m) {
        m.memberNo = String.valueOf(++memberSeq);
        for (String code : seed.optionCodes) m.options.putIfAbsent(code, "Y");
        if (m.mainWrkplc != null) m.recentWrkplc.add(m.mainWrkplc);
        if (m.memaccifid != null) m.lgExpiresAt = now() + LG_TOKEN_SECONDS * 1000L;
        members.put(m.memberNo, m);
        return m;
    }

    private Member find(java.util.function.Predicate<Member> p) {
        for (Member m : members.values()) if (!"Y".equals(m.secessionAt) && p.test(m)) return m;
        return null;
    }

    private Member bySns(String type, String no) {
        return type == null || no == null ? null : find(m -> no.equals(m.sns.get(type)));
    }

    private Member byNickname(String nick, Member except) {
        return nick == null ? null : find(m -> m != except && (nick.equals(m.memberNcNm) || nick.equals(m.addMemberNcNm)));
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    // ---- dispatch ----

    @Override
    public synchronized MockResponse dispatch(RecordedRequest r) {
        try {
            return handle(r);
        } catch (Exception e) {
            return fail(500, "서버 오류: " + e);
        }
    }

    private MockResponse handle(RecordedRequest r) throws Exception {
        HttpUrl url = r.getRequestUrl();
        String path = url.encodedPath();
        String type = r.getHeader("Content-Type") == null ? "" : r.getHeader("Content-Type");
        boolean json = type.startsWith("application/json"), formType = type.startsWith("application/x-www-form-urlencoded");
        String text = json || formType ? r.getBody().readUtf8() : null;
        JsonElement parsed = json ? JsonParser.parseString(text) : null;
        JsonObject in = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        HttpUrl form = formType ? HttpUrl.get("https://localhost/?" + text) : null;
        if (r.getMethod().equals("GET") && path.startsWith("/files/")) {
            StoredFile f = files.get(path.substring(7));
            return f == null ? fail(404, "파일이 없습니다.")
                    : new MockResponse().addHeader("returnCode", "0").addHeader("Content-Type", java.util.Objects.toString(java.net.URLConnection.guessContentTypeFromName(f.sfileName), "application/octet-stream"))
                    .setBody(new Buffer().write(f.bytes));
        }
        Member me = null;
        if (path.startsWith("/api/")) {
            me = bearer(r);
            if (me == null) return fail(401, "로그인이 만료되었습니다. 다시 로그인해 주세요.");
        }
        switch (r.getMethod() + " " + path) {
            // ---- common ----
            case "GET /api-no/common/publickey": {
                RSAPublicKey k = (RSAPublicKey) rsa.getPublic();
                return ok(obj("RSAModulus", k.getModulus().toString(16), "RSAExponent", k.getPublicExponent().toString(16),
                        "memberId", url.queryParameter("userId")));
            }
            case "GET /api-no/common/retrieveRecentlyPackageVersion": {
                for (PackageVersion v : seed.packageVersions) {
                    if (v.platformType.equals(url.queryParameter("platformType"))) {
                        return ok(obj("packageVerion", v.packageVerion, "forceUpdateYn", v.forceUpdateYn, "downloadUrl", v.downloadUrl));
                    }
                }
                return fail(400, "지원하지 않는 기기입니다.");
            }
            case "GET /api-no/common/buildings":
                return ok(obj("bldgList", buildingList(url.queryParameter("searchNm"), url.queryParameter("bldgGroupId"),
                        url.queryParameter("la"), url.queryParameter("lo"), false)));
            case "POST /api-no/common/buildingList":
                return ok(obj("bldgList", buildingList(str(in, "searchNm"), null, null, null, true)));
            case "GET /api-no/common/floors": {
                JsonArray list = new JsonArray();
                Building b = buildings.get(url.queryParameter("bldgId"));
                if (b != null) for (Floor f : b.floors) list.add(obj("floorId", f.floorId, "floorNm", f.floorNm));
                return ok(obj("floorList", list));
            }
            case "GET /api-no/common/spaces": {
                JsonArray list = new JsonArray();
                Floor f = floors.get(url.queryParameter("floorId"));
                if (f != null) for (Space sp : f.spaces) list.add(obj("spceId", sp.spceId, "spceNm", sp.spceNm));
                return ok(obj("spceList", list));
            }
            case "GET /api-no/members/companyinfo": {
                JsonArray list = new JsonArray();
                String bldgId = url.queryParameter("bldgId");
                for (Company c : companies.values()) {
                    if (c.bldgIds.contains(bldgId)) {
                        list.add(obj("bldgId", bldgId, "compId", c.compId, "compNm", c.compNm, "compMaildomain", c.compMaildomain));
                    }
                }
                return ok(obj("companyInfo", list));
            }
            case "POST /api-no/common/push/token": {
                Member m = member(str(in, "custom1"));
                if (m != null) m.pushToken = str(in, "deviceToken");
                return ok(new JsonObject());
            }

            // ---- Naver's profile API (openapi.naver.com) ----
            case "GET /v1/nid/me": {
                NaverAccount a = null;
                for (NaverAccount o : seed.naverAccounts) if (o.accessToken.equals(bearerToken(r))) a = o;
                if (a == null) return new MockResponse().setResponseCode(401).addHeader("Content-Type", "application/json;charset=UTF-8")
                        .setBody(obj("resultcode", "024", "message", "Authentication failed").toString());
                // Answers only id and email, whatever the token was granted; Naver's real profile
                // API also returns the other fields the user agreed to share, such as nickname or
                // name.
                return new MockResponse().addHeader("Content-Type", "application/json;charset=UTF-8")
                        .setBody(obj("resultcode", "00", "message", "success", "response", obj("id", a.id, "email", a.email)).toString());
            }

            // ---- sign-in and tokens ----
            case "POST /oauth/token":
                return token(form);
            case "POST /api-no/sns/login": {
                Member m = bySns(str(in, "snsTypeCode"), str(in, "snsMemberno"));
                if (m == null) return fail(400, "연결된 계정이 없습니다.");
                return ok(signedIn(m));
            }
            case "POST /api/common/logout": {
                Token t = tokens.remove(bearerToken(r));
                if (t != null) {
                    refreshTokens.remove(t.refreshToken);
                    tokens.values().removeIf(o -> o.refreshToken.equals(t.refreshToken));
                }
                return ok(new JsonObject());
            }

            // ---- members ----
            case "POST /api-no/members":
                return register(in, r);
            case "GET /api-no/members/dup/id": {
                Member m = member(url.queryParameter("memberId"));
                boolean snsOnly = m != null && m.password == null && !m.sns.isEmpty();
                return ok(obj("resultAt", yn(m == null), "isPassChange", yn(m != null && !snsOnly)));
            }
            case "GET /api-no/members/dup/nickname":
                return ok(obj("resultAt", yn(byNickname(url.queryParameter("memberNcNm"), null) == null)));
            case "POST /api-no/members/findid": {
                Member m = find(o -> o.memberCi != null && o.memberCi.equals(str(in, "memberCi"))
                        && (str(in, "moblPhonNo") == null || str(in, "moblPhonNo").equals(o.moblPhonNo)));
                return ok(m == null ? obj("resultAt", "N", "resultCode", "USER_NOTFOUND") : obj("resultAt", "Y", "memberId", m.memberId));
            }
            case "POST /api-no/members/password":
                return setPassword(in);
            case "GET /api/members":
                return ok(membersJson(me, r));
            case "GET /api/fms/simpleMembers":
                return ok(simpleMembersJson(me, r));
            case "POST /api/members/update":
                return updateMembers(me, in);
            case "POST /api/members/option": {
                String code = str(in, "optionCode");
                boolean known = seed.optionCodes.contains(code);
                if (known) me.options.put(code, "Y".equalsIgnoreCase(str(in, "optionAt")) ? "Y" : "N");
                return ok(obj("updateCnt", known ? 1 : 0));
            }
            case "POST /api/members/password": {
                boolean noPassword = "Y".equals(str(in, "priririoJoinYn"));
                String old = noPassword ? null : decrypt(str(in, "orignlPassword"));
                String pw = decrypt(str(in, "password"));
                boolean oldOk = noPassword ? me.password == null : old != null && old.equals(me.password);
                if (!oldOk || !validPassword(pw)) return ok(obj("resultAt", "N"));
                me.password = pw;
                me.passFailCnt = 0;
                return ok(obj("resultAt", "Y"));
            }
            case "POST /api/members/sns/connect": {
                String sns = str(in, "snsTypeCode");
                if (sns == null) return fail(400, "SNS 종류가 없습니다.");
                if ("Y".equals(str(in, "sloginYn"))) {
                    Member other = bySns(sns, str(in, "snsMemberno"));
                    if (str(in, "snsMemberno") == null || other != null && other != me) return ok(obj("insertUpdateCnt", 0));
                    me.sns.put(sns, str(in, "snsMemberno"));
                    me.snsEmail = str(in, "snsEmail");
                    return ok(obj("insertUpdateCnt", 1));
                }
                return ok(obj("insertUpdateCnt", me.sns.remove(sns) == null ? 0 : 1));
            }
            case "POST /api/members/dormancy": {
                if (!"Y".equals(me.drmncyAt)) return ok(obj("resultAt", "N", "resultCode", "NOT_DORMANT"));
                me.drmncyAt = "N";
                me.drmncyAppnDt = null;
                return ok(obj("resultAt", "Y", "resultCode", "0000"));
            }
            case "POST /api/member/merge/agree": {
                JsonArray list = in.has("memberAgreList") && in.get("memberAgreList").isJsonArray() ? in.getAsJsonArray("memberAgreList") : new JsonArray();
                for (JsonElement e : list) me.agreements.put(str(e.getAsJsonObject(), "agreIemCode"), str(e.getAsJsonObject(), "agreAt"));
                return ok(obj("result", yn(list.size() > 0)));
            }
            case "GET /api/members/remaining/card": {
                Card c = me.card;
                return ok(obj("returnCode", "0", "errMsg", "", "cardNo", c == null ? "" : c.cardNo, "rfAmt", c == null ? "" : c.rfAmt,
                        "isOurHomeExist", yn(c != null), "ohRegUrl", c == null ? seed.ourHomeRegUrl : ""));
            }
            case "GET /api/members/widget":
                return ok(widget(me));
            case "GET /api/page/auth/check":
                return ok(pageAuth(me, url));
            case "GET /api/fms/finetalk/newFtNo":
                return ok(GSON.toJsonTree(seed.newFtNo));

            // ---- company certification ----
            case "GET /api-no/company/domain": {
                Company c = companies.get(url.queryParameter("compId"));
                if (c == null) return fail(400, "회사 정보가 없습니다.");
                return ok(obj("compId", c.compId, "compNm", c.compNm, "compMaildomain", c.compMaildomain));
            }
            case "GET /api-no/company/auth/exists": {
                Member m = member(url.queryParameter("memberId"));
                boolean exists = m != null && m.certEmail != null && !m.certEmail.isEmpty();
                return ok(obj("isExists", yn(exists), "certEmail", exists ? m.certEmail : ""));
            }
            case "POST /api-no/company/auth/send": {
                Member m = member(str(in, "memberId"));
                Company c = m == null ? null : companies.get(m.compId);
                String email = str(in, "certEmail");
                if (m == null) return fail(400, "회원 정보가 없습니다.");
                if (c == null || c.compMaildomain.isEmpty() || email == null || !email.toLowerCase(Locale.ROOT).endsWith("@" + c.compMaildomain)
                        || email.indexOf('@') != email.lastIndexOf('@')) {
                    return fail(400, "회사 메일 주소를 확인해 주세요.");
                }
                m.certEmail = email;
                m.certCode = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
                // No mail goes out: the number is only printed to standard output, where a run can
                // read it, whereas the real service mails it to certEmail.
                System.out.println("[HPServer] mail to " + email + ": certification number " + m.certCode);
                return ok(new JsonObject());
            }
            case "POST /api-no/company/auth/complete": {
                Member m = member(str(in, "memberId"));
                boolean match = m != null && m.certCode != null && m.certCode.equals(str(in, "certNo"));
                if (match) {
                    m.comcertYn = "Y";
                    m.certCode = null;
                }
                return ok(obj("updateCnt", match ? 1 : 0));
            }

            // ---- workplaces ----
            case "GET /api/common/workspaces": {
                JsonArray list = new JsonArray();
                for (Workplace w : me.recentWrkplc) {
                    Building b = buildings.get(w.bldgId);
                    list.add(obj("bldgId", w.bldgId, "bldgNm", b == null ? "" : b.bldgNm, "floorId", w.floorId, "spceId", w.spceId,
                            "bldgUseYn", yn(b != null), "floorUseYn", yn(floors.containsKey(w.floorId)), "spceUseYn", yn(spaces.containsKey(w.spceId)),
                            "wrkplc", workplaceName(w), "helpDeskTel", b == null ? "" : b.helpDeskTel,
                            "mainWrkplcAt", yn(w.equals(me.mainWrkplc)), "choiseWrkplcAt", "Y"));
                }
                return ok(obj("choiseWrkplcList", list));
            }
            case "POST /api/common/workspaces": {
                Workplace w = GSON.fromJson(in, Workplace.class);
                if (!validWorkplace(w)) return fail(400, "근무지를 확인해 주세요.");
                me.mainWrkplc = w;
                me.recentWrkplc.remove(w);
                me.recentWrkplc.add(0, w);
                while (me.recentWrkplc.size() > 5) me.recentWrkplc.remove(5);
                Company c = companies.get(me.compId);
                return ok(obj("isExistCompany", yn(c != null && c.bldgIds.contains(w.bldgId))));
            }

            // ---- push ----
            case "POST /api/common/push": {
                String sn = str(in, "pushSn");
                if (sn == null || !me.pushes.containsKey(sn)) return fail(400, "알림이 없습니다.");
                me.pushes.put(sn, true);
                return ok(new JsonObject());
            }
            case "GET /api/common/push/check": {
                int unread = 0;
                for (boolean read : me.pushes.values()) if (!read) unread++;
                return ok(obj("unreadCount", unread));
            }

            // ---- files ----
            case "POST /api/file/upload":
                return upload(me, r, type);
            case "POST /api/file/delete/group": {
                String group = str(in, "fileGroupNo");
                int before = files.size();
                files.values().removeIf(f -> f.fileGroupNo.equals(group));
                int deleted = before - files.size();
                if (group != null && group.equals(me.fileGroupNo)) me.fileGroupNo = null;
                if (group != null && group.equals(me.addFileGroupNo)) me.addFileGroupNo = null;
                return ok(obj("updateCnt", deleted, "deleteGroupCnt", deleted > 0 ? 1 : 0, "deleteFileGroupNo", group));
            }

            // ---- the carrier's USIM agent version (UsimUtils' version check; its host is routed here) ----
            case "GET /tsm/common/version": {
                String agent = url.queryParameter("tsm_agent");
                boolean known = agent != null && agent.split(";").length == 4;
                return ok(obj("header", obj("result_code", known ? "0000" : "9001"),
                        "body", obj("agent_version", seed.tsmAgentVersion)));
            }

            // ---- LG ID (PririRio) ----
            case "POST /api-no/priririo/token":
                return pririRioLogin(in);
            case "POST /api/priririo/r10":
                return ok(obj("tokenExpire", yn(me.memaccifid == null || me.lgExpiresAt < now()), "resultAt", "Y"));
            case "GET /api/priririo/regist/info": {
                if (me.memaccifid != null) return ok(obj("resultAt", "N", "resultCode", "ALREADY_JOINED"));
                String param = Base64.getUrlEncoder().withoutPadding().encodeToString(
                        ("memberNo=" + me.memberNo + "&ts=" + now()).getBytes(StandardCharsets.UTF_8));
                return ok(obj("resultAt", "Y", "resultCode", "0000", "param", param));
            }
            case "POST /api/members/translate/join": {
                String acc = str(in, "memaccifid");
                Member other = acc == null ? null : find(m -> acc.equals(m.memaccifid));
                if (acc == null) return ok(obj("resultAt", "N", "resultCode", "INVALID_PARAM"));
                if (other != null && other != me) return ok(obj("resultAt", "N", "resultCode", "ALREADY_JOINED"));
                me.memaccifid = acc;
                if (me.memberCi == null) me.memberCi = str(in, "userci");
                me.lgExpiresAt = now() + LG_TOKEN_SECONDS * 1000L;
                return ok(obj("resultAt", "Y", "resultCode", "0000"));
            }
            default:
                return fail(404, "없는 주소입니다: " + r.getMethod() + " " + path);
        }
    }

    // ---- sign-in ----

    private MockResponse token(HttpUrl form) {
        String grant = form == null ? null : form.queryParameter("grant_type");
        if ("password".equals(grant)) {
            Member m = member(form.queryParameter("username"));
            if (m == null) return fail(400, "아이디 또는 비밀번호가 일치하지 않습니다.");
            if (m.passFailCnt < MAX_PASS_FAIL) {
                String pw = decrypt(form.queryParameter("password"));
                if (pw != null && pw.equals(m.password)) {
                    m.passFailCnt = 0;
                    return ok(signedIn(m));
                }
                m.passFailCnt++;
            }
            return fail(400, "아이디 또는 비밀번호가 일치하지 않습니다.", "passFailCnt", String.valueOf(m.passFailCnt));
        }
        if ("refresh_token".equals(grant)) {
            Token old = refreshTokens.get(form.queryParameter("refresh_token"));
            Member m = old == null ? null : members.get(old.memberNo);
            if (old == null || old.refreshExpiresAt < now() || m == null || "Y".equals(m.secessionAt)) {
                return fail(401, "로그인이 만료되었습니다. 다시 로그인해 주세요.");
            }
            return ok(tokenJson(issue(m, old)));
        }
        return fail(400, "지원하지 않는 인증 방식입니다.");
    }

    private JsonObject signedIn(Member m) {
        m.lastLoginDt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(now()));
        JsonObject o = tokenJson(issue(m, null));
        o.addProperty("drmncyAt", m.drmncyAt);
        if (m.drmncyAppnDt != null) o.addProperty("drmncyAppnDt", m.drmncyAppnDt);
        return o;
    }

    private Token issue(Member m, Token refresh) {
        Token t = new Token();
        t.accessToken = UUID.randomUUID().toString();
        t.memberNo = m.memberNo;
        t.expiresAt = now() + TOKEN_SECONDS * 1000L;
        t.refreshToken = refresh != null ? refresh.refreshToken : UUID.randomUUID().toString();
        t.refreshExpiresAt = refresh != null ? refresh.refreshExpiresAt : now() + REFRESH_SECONDS * 1000L;
        tokens.put(t.accessToken, t);
        refreshTokens.put(t.refreshToken, t);
        return t;
    }

    private static JsonObject tokenJson(Token t) {
        return obj("access_token", t.accessToken, "token_type", "bearer", "refresh_token", t.refreshToken,
                "expires_in", String.valueOf(TOKEN_SECONDS), "scope", "read write", "jti", UUID.randomUUID().toString());
    }

    private static String bearerToken(RecordedRequest r) {
        String h = r.getHeader("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null;
    }

    private Member bearer(RecordedRequest r) {
        Token t = tokens.get(bearerToken(r));
        Member m = t == null || t.expiresAt < now() ? null : members.get(t.memberNo);
        return m == null || "Y".equals(m.secessionAt) ? null : m;
    }

    /** RSA/ECB/PKCS1Padding with the private half; the text is hex or Base64. Null if it can't be read. */
    public String decrypt(String text) {
        if (text == null) return null;
        try {
            byte[] data = text.matches("([0-9a-fA-F]{2})+") ? ByteString.decodeHex(text).toByteArray() : Base64.getMimeDecoder().decode(text);
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return new String(c.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The app's own rule: 8 to 13 characters with a letter, a digit and a symbol, no space. */
    private static boolean validPassword(String pw) {
        return pw != null && pw.matches("(?=.*[A-Za-z])(?=.*[0-9])(?=.*[^A-Za-z0-9\\s])\\S{8,13}");
    }

    // ---- members ----

    private MockResponse register(JsonObject in, RecordedRequest r) {
        String id = str(in, "memberId");
        if (id == null || id.isEmpty()) return fail(400, "아이디를 입력해 주세요.");
        if (member(id) != null) return fail(400, "이미 가입된 아이디입니다.");
        if (byNickname(str(in, "memberNcNm"), null) != null) return fail(400, "이미 사용 중인 닉네임입니다.");
        Workplace w = in.has("mainWrkplc") ? GSON.fromJson(in.get("mainWrkplc"), Workplace.class) : null;
        if (!validWorkplace(w)) return fail(400, "근무지를 확인해 주세요.");
        String compId = str(in, "compId");
        Company c = compId == null || compId.isEmpty() ? null : companies.get(compId);
        if (c == null && compId != null && !compId.isEmpty() || c != null && !c.bldgIds.contains(w.bldgId)) {
            return fail(400, "회사를 확인해 주세요.");
        }
        JsonObject sns = in.has("snsLoginInfo") && in.get("snsLoginInfo").isJsonObject() ? in.getAsJsonObject("snsLoginInfo") : null;
        boolean snsLinked = sns != null && "Y".equals(str(sns, "sloginYn")) && str(sns, "snsMemberno") != null;
        if (snsLinked && bySns(str(sns, "snsTypeCode"), str(sns, "snsMemberno")) != null) return fail(400, "이미 연결된 SNS 계정입니다.");
        Member m = new Member();
        m.memberId = id;
        m.memberNcNm = str(in, "memberNcNm");
        m.compId = c == null ? null : compId;
        m.mainWrkplc = w;
        m.memaccifid = str(in, "memaccifid");
        if ("".equals(m.memaccifid)) m.memaccifid = null;   // not from LG ID: no link
        for (LgAccount a : seed.lgAccounts) {
            if (a.memaccifid.equals(m.memaccifid)) {   // from LG ID: the LG account's name, gender, birth date, phone
                m.memberNm = a.username;
                m.gender = a.usersex;
                m.birthDay = a.birthday;
                m.moblPhonNo = a.affmemphone;
            }
        }
        if (snsLinked) {
            m.sns.put(str(sns, "snsTypeCode"), str(sns, "snsMemberno"));
            m.snsEmail = str(sns, "snsEmail");
        }
        if (in.has("memberAgreList") && in.get("memberAgreList").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("memberAgreList")) {
                m.agreements.put(str(e.getAsJsonObject(), "agreIemCode"), str(e.getAsJsonObject(), "agreAt"));
            }
        }
        addMember(m);
        return ok(obj("memberNo", m.memberNo, "birthYear", birthYear(m), "gender", m.gender, "wrkplc", workplaceName(w),
                "compNm", c == null ? "" : c.compNm, "tokenInfo", signedIn(m)));
    }

    private MockResponse setPassword(JsonObject in) {
        Member m = member(str(in, "memberId"));
        String ci = str(in, "memberCi");
        if (m == null || m.memberCi != null && !m.memberCi.equals(ci)) return ok(obj("resultAt", "N", "resultCode", "USER_NOTFOUND"));
        if (m.memberCi == null && ci != null && find(o -> ci.equals(o.memberCi)) != null) return ok(obj("resultAt", "N", "resultCode", "CI_DUPLE"));
        String pw = decrypt(str(in, "password"));
        if (!validPassword(pw)) return ok(obj("resultAt", "N", "resultCode", "PASS_VALID"));
        m.password = pw;
        m.passFailCnt = 0;
        m.memberCi = ci;
        if (str(in, "memberNm") != null) m.memberNm = str(in, "memberNm");
        if (str(in, "moblPhonNo") != null) m.moblPhonNo = str(in, "moblPhonNo");
        if (str(in, "gender") != null) m.gender = str(in, "gender");
        if (str(in, "birthDay") != null) m.birthDay = str(in, "birthDay");
        return ok(obj("resultAt", "Y", "resultCode", "0000"));
    }

    private MockResponse updateMembers(Member me, JsonObject in) {
        String nick = str(in, "memberNcNm"), addNick = str(in, "addMemberNcNm"), compId = str(in, "compId");
        if (byNickname(nick, me) != null || byNickname(addNick, me) != null) return ok(obj("resultAt", "N", "resultCode", "NICKNAME_DUPLE"));
        if (compId != null && !compId.isEmpty() && !companies.containsKey(compId)) return ok(obj("resultAt", "N", "resultCode", "COMPANY_NOTFOUND"));
        String ci = str(in, "memberCi");
        if (ci != null && find(o -> o != me && ci.equals(o.memberCi)) != null) return ok(obj("resultAt", "N", "resultCode", "CI_DUPLE"));
        if (str(in, "memberNm") != null) me.memberNm = str(in, "memberNm");
        if (str(in, "memberCi") != null) me.memberCi = str(in, "memberCi");
        if (str(in, "moblPhonNo") != null) me.moblPhonNo = str(in, "moblPhonNo");
        if (str(in, "gender") != null) me.gender = str(in, "gender");
        if (str(in, "birthDay") != null) me.birthDay = str(in, "birthDay");
        if (str(in, "pricertYn") != null) me.pricertYn = str(in, "pricertYn");
        if (nick != null) me.memberNcNm = nick;
        if (addNick != null) me.addMemberNcNm = addNick;
        if (compId != null && !compId.equals(me.compId)) {
            me.compId = compId.isEmpty() ? null : compId;
            me.comcertYn = "N";
            me.certEmail = null;
        }
        if ("Y".equals(str(in, "secessionAt"))) {
            me.secessionAt = "Y";
            tokens.values().removeIf(t -> t.memberNo.equals(me.memberNo));
            refreshTokens.values().removeIf(t -> t.memberNo.equals(me.memberNo));
        }
        return ok(obj("resultAt", "Y", "resultCode", "0000"));
    }

    private JsonObject membersJson(Member m, RecordedRequest r) {
        Workplace w = m.mainWrkplc == null ? new Workplace() : m.mainWrkplc;
        Building b = buildings.get(w.bldgId);
        Floor f = floors.get(w.floorId);
        Space sp = spaces.get(w.spceId);
        Company c = companies.get(m.compId);
        JsonArray options = new JsonArray();
        for (Map.Entry<String, String> e : m.options.entrySet()) {
            options.add(obj("memberId", m.memberId, "optionCode", e.getKey(), "optionAt", e.getValue()));
        }
        String sns = m.sns.isEmpty() ? null : new ArrayList<>(m.sns.keySet()).get(m.sns.size() - 1);
        return obj("memberId", m.memberId, "memberNm", m.memberNm, "memberTyCode", m.memberTyCode, "memberNcNm", m.memberNcNm,
                "addMemberNcNm", m.addMemberNcNm, "moblPhonNo", m.moblPhonNo, "gender", m.gender,
                "profilePicPath", picture(m.fileGroupNo, r), "addProfilePicPath", picture(m.addFileGroupNo, r),
                "qrValue", m.memberNo + "-" + now() / 1000, "pricertYn", m.pricertYn, "comcertYn", m.comcertYn,
                "existCompYn", yn(c != null), "bldgUseYn", yn(b != null), "floorUseYn", yn(f != null), "spceUseYn", yn(sp != null),
                "wrkplc", workplaceName(w), "mainWrkplc", workplaceName(w), "compNm", c == null ? "" : c.compNm, "compId", m.compId,
                "lastLoginDt", m.lastLoginDt, "fileGroupNo", m.fileGroupNo, "addFileGroupNo", m.addFileGroupNo, "secessionAt", m.secessionAt,
                "snsLoginInfo", obj("snsTypeCode", sns), "memberOptionList", options,
                "buildingInfo", obj("memberId", m.memberId, "bldgId", w.bldgId, "bldgNm", b == null ? null : b.bldgNm,
                        "floorId", w.floorId, "floorNm", f == null ? null : f.floorNm, "spceId", w.spceId, "spceNm", sp == null ? null : sp.spceNm),
                "addInfo", obj("memaccifid", m.memaccifid, "priririoJoinYn", yn(m.memaccifid != null), "isPineMember", "Y",
                        "isPwd", yn(m.password != null)));
    }

    private JsonObject simpleMembersJson(Member m, RecordedRequest r) {
        Workplace w = m.mainWrkplc == null ? new Workplace() : m.mainWrkplc;
        Building b = buildings.get(w.bldgId);
        Company c = companies.get(m.compId);
        return obj("memberNo", m.memberNo, "birthYear", birthYear(m), "gender", m.gender, "wrkplc", workplaceName(w),
                "linkYn", yn(m.memaccifid != null), "compNm", c == null ? "" : c.compNm, "pricertYn", m.pricertYn,
                "bldgId", w.bldgId, "bldgGroupNm", b == null ? null : b.bldgGroupNm, "compId", m.compId, "comcertYn", m.comcertYn,
                "memberId", m.memberId, "memberTyCode", m.memberTyCode, "memberCi", m.memberCi,
                "profilePicPath", picture(m.fileGroupNo, r), "addProfilePicPath", picture(m.addFileGroupNo, r),
                "bldgUseYn", yn(b != null), "floorUseYn", yn(floors.containsKey(w.floorId)), "spceUseYn", yn(spaces.containsKey(w.spceId)));
    }

    private JsonObject widget(Member m) {
        Workplace w = m.mainWrkplc == null ? new Workplace() : m.mainWrkplc;
        Building b = buildings.get(w.bldgId);
        Floor f = floors.get(w.floorId);
        Space sp = spaces.get(w.spceId);
        if (b == null) return obj("returnCode", "N", "bldgUseYn", "N", "floorUseYn", "N");
        Map<String, String> env = b.env;
        return obj("returnCode", "Y", "bldgId", b.bldgId, "bldgNm", b.bldgNm, "floorId", w.floorId, "floorNm", f == null ? null : f.floorNm,
                "spceId", w.spceId, "spceNm", sp == null ? null : sp.spceNm, "bldgUseYn", "Y", "floorUseYn", yn(f != null),
                "indoorTp", env.get("indoorTp"), "indoorHd", env.get("indoorHd"), "outdoorTp", env.get("outdoorTp"), "outdoorHd", env.get("outdoorHd"),
                "awaDust", env.get("awaDust"), "awaDustText", level(env.get("awaDust"), new double[]{16, 36, 76}, "좋음", "보통", "나쁨", "매우나쁨"),
                "outdoorDust", env.get("outdoorDust"), "outdoorDustText", level(env.get("outdoorDust"), new double[]{16, 36, 76}, "좋음", "보통", "나쁨", "매우나쁨"),
                "sky", env.get("sky"), "skyText", level(env.get("sky"), new double[]{2, 4}, "맑음", "구름많음", "흐림"), "pop", env.get("pop"),
                "inDiscomfort", env.get("inDiscomfort"), "inDiscomfortText", level(env.get("inDiscomfort"), new double[]{68, 75, 80}, "낮음", "보통", "높음", "매우높음"),
                "outDiscomfort", env.get("outDiscomfort"), "outDiscomfortText", level(env.get("outDiscomfort"), new double[]{68, 75, 80}, "낮음", "보통", "높음", "매우높음"));
    }

    private JsonObject pageAuth(Member m, HttpUrl url) {
        String path = url.queryParameter("servicePath");
        Service s = null;
        for (Service o : seed.services) if (o.servicePath.equals(path)) s = o;
        if (s == null) return obj("isServiceAuth", "N");
        Building b = buildings.get(url.queryParameter("bldgId"));
        String type = url.queryParameter("memberTyCode");
        boolean auth = b != null && b.services.contains(path) && type != null && s.useMemberTyCode.contains(type)
                && b.bldgId.equals(m.mainWrkplc == null ? null : m.mainWrkplc.bldgId);
        JsonObject o = GSON.toJsonTree(s).getAsJsonObject();
        o.remove("servicePath");
        o.addProperty("isServiceAuth", yn(auth));
        return o;
    }

    private MockResponse pririRioLogin(JsonObject in) {
        LgAccount a = null;
        for (LgAccount o : seed.lgAccounts) if (o.sUuid.equals(str(in, "sUuid"))) a = o;
        if (a == null) return ok(obj("resultAt", "N", "resultCode", "USER_NOTFOUND"));
        String acc = a.memaccifid;
        Member m = find(o -> acc.equals(o.memaccifid));
        JsonObject o = obj("resultAt", "Y", "resultCode", "0000", "infoInsYn", yn(m != null),
                "lgAccessToken", UUID.randomUUID().toString(), "lgRefreshToken", UUID.randomUUID().toString(), "lgExp", String.valueOf(LG_TOKEN_SECONDS),
                "username", a.username, "usersex", a.usersex, "accloginmobid", a.accloginmobid, "accloginemlid", a.accloginemlid,
                "affmemphone", a.affmemphone, "affmememail", a.affmememail, "memaccifid", a.memaccifid);
        if (m != null) {
            m.lgExpiresAt = now() + LG_TOKEN_SECONDS * 1000L;
            o.add("tokenInfo", signedIn(m));
        }
        return ok(o);
    }

    // ---- files ----

    private MockResponse upload(Member me, RecordedRequest r, String type) {
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) return fail(400, "파일이 없습니다.");
        byte[] body = new Buffer().writeUtf8("\r\n").write(r.getBody().readByteString()).readByteArray();
        byte[] delim = ("\r\n--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        List<StoredFile> uploaded = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, split + 4, next);
            String name = param(headers, "name"), fileName = param(headers, "filename");
            if (fileName != null) {
                StoredFile f = new StoredFile();
                f.orgFileName = fileName;
                f.bytes = content;
                uploaded.add(f);
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        if (uploaded.isEmpty()) return fail(400, "파일이 없습니다.");
        String group = fields.get("fileGroupNo");
        if (group == null || group.isEmpty()) group = "FG" + (++groupSeq);
        String fileType = fields.getOrDefault("sendType", "");
        if (fileType.equals("NF001")) me.fileGroupNo = group;
        if (fileType.equals("NF002")) me.addFileGroupNo = group;
        JsonArray list = new JsonArray();
        for (StoredFile f : uploaded) {
            f.fileSeq = String.valueOf(++fileSeq);
            f.fileGroupNo = group;
            f.fileTyCode = fileType;
            String ext = f.orgFileName.contains(".") ? f.orgFileName.substring(f.orgFileName.lastIndexOf('.')) : "";
            f.sfileName = group + "-" + f.fileSeq + ext.toLowerCase(Locale.ROOT);
            files.put(f.sfileName, f);
            list.add(obj("fileSeq", f.fileSeq, "fileGroupNo", group, "fileTyCode", fileType, "orgFileName", f.orgFileName,
                    "orgSfileName", f.sfileName, "listThumbSfileName", f.sfileName, "viewThumbSfileName", f.sfileName, "domain", fileDomain(r)));
        }
        return ok(obj("fileInfo", list));
    }

    private String picture(String group, RecordedRequest r) {
        if (group != null) for (StoredFile f : files.values()) if (f.fileGroupNo.equals(group)) return fileDomain(r) + f.sfileName;
        return "";
    }

    private static String fileDomain(RecordedRequest r) {
        return "https://" + (r.getHeader("Host") == null ? "localhost" : r.getHeader("Host")) + "/files/";
    }

    private static String param(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- places ----

    private JsonArray buildingList(String search, String group, String la, String lo, boolean withGroup) {
        List<Object[]> found = new ArrayList<>();
        for (Building b : buildings.values()) {
            if (search != null && !search.isEmpty() && !b.bldgNm.contains(search)) continue;
            if (group != null && !group.isEmpty() && !group.equals(b.bldgGroupId)) continue;
            found.add(new Object[]{b, la == null || lo == null ? null : distanceKm(Double.parseDouble(la), Double.parseDouble(lo), b.la, b.lo)});
        }
        found.sort(Comparator.comparingDouble(o -> o[1] == null ? 0 : (Double) o[1]));
        JsonArray list = new JsonArray();
        for (Object[] o : found) {
            Building b = (Building) o[0];
            list.add(obj("bldgGroupId", withGroup ? b.bldgGroupId : null, "bldgId", b.bldgId, "bldgNm", b.bldgNm,
                    "dist", o[1] == null ? null : String.format(Locale.ROOT, "%.2f", (Double) o[1])));
        }
        return list;
    }

    private static double distanceKm(double la1, double lo1, double la2, double lo2) {
        double dLa = Math.toRadians(la2 - la1), dLo = Math.toRadians(lo2 - lo1);
        double a = Math.sin(dLa / 2) * Math.sin(dLa / 2)
                + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private boolean validWorkplace(Workplace w) {
        return w != null && buildings.containsKey(w.bldgId) && w.bldgId.equals(floorBuilding.get(w.floorId))
                && floors.get(w.floorId).spaces.contains(spaces.get(w.spceId));
    }

    private String workplaceName(Workplace w) {
        StringBuilder sb = new StringBuilder();
        if (buildings.containsKey(w.bldgId)) sb.append(buildings.get(w.bldgId).bldgNm);
        if (floors.containsKey(w.floorId)) sb.append(' ').append(floors.get(w.floorId).floorNm);
        if (spaces.containsKey(w.spceId)) sb.append(' ').append(spaces.get(w.spceId).spceNm);
        return sb.toString();
    }

    private static String birthYear(Member m) {
        return m.birthDay != null && m.birthDay.length() >= 4 ? m.birthDay.substring(0, 4) : "";
    }

    private static String level(String value, double[] limits, String... labels) {
        if (value == null) return null;
        double v = Double.parseDouble(value);
        int i = 0;
        while (i < limits.length && v >= limits[i]) i++;
        return labels[i];
    }

    // ---- protocol ----

    private static MockResponse ok(JsonElement body) {
        return new MockResponse().setResponseCode(200).addHeader("returnCode", "0")
                .addHeader("Content-Type", "application/json;charset=UTF-8").setBody(body.toString());
    }

    /** Failure: the status as returnCode, returnDesc, and error_description (plus extra pairs) in the body. */
    private static MockResponse fail(int status, String desc, Object... extra) {
        JsonObject o = obj("error_description", desc);
        for (int i = 0; i < extra.length; i += 2) o.add((String) extra[i], GSON.toJsonTree(extra[i + 1]));
        return new MockResponse().setResponseCode(status).addHeader("returnCode", String.valueOf(status)).addHeaderLenient("returnDesc", desc.replaceAll("[\\r\\n]+", " "))
                .addHeader("Content-Type", "application/json;charset=UTF-8").setBody(o.toString());
    }

    /** A JSON object from name/value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String yn(boolean b) {
        return b ? "Y" : "N";
    }

    // ---- state ----

    public static final class Seed {
        public List<PackageVersion> packageVersions;
        public Map<String, String> newFtNo;
        public String ourHomeRegUrl;
        public List<String> optionCodes;
        public List<Service> services;
        public List<Building> buildings;
        public List<Company> companies;
        public List<LgAccount> lgAccounts;
        /** The USIM agent's current version (x.y.z), as its version check answers it. */
        public String tsmAgentVersion;
        public List<NaverAccount> naverAccounts = new ArrayList<>();
        public List<Member> members;
    }

    public static final class PackageVersion {
        public String platformType, packageVerion, forceUpdateYn, downloadUrl;
    }

    public static final class Service {
        public String servicePath, svcId, svcName, admSvcYn, homeDispYn, linkUrl, useMemberTyCode, compApprovReqYn;
    }

    public static final class Building {
        public String bldgId, bldgNm, bldgGroupId, bldgGroupNm, helpDeskTel;
        public double la, lo;
        public List<String> services = new ArrayList<>();
        public Map<String, String> env = new HashMap<>();
        public List<Floor> floors = new ArrayList<>();
    }

    public static final class Floor {
        public String floorId, floorNm;
        public List<Space> spaces = new ArrayList<>();
    }

    public static final class Space {
        public String spceId, spceNm;
    }

    public static final class Company {
        public String compId, compNm, compMaildomain = "";
        public List<String> bldgIds = new ArrayList<>();
    }

    public static final class LgAccount {
        public String sUuid, memaccifid, username, usersex, accloginmobid, accloginemlid, affmemphone, affmememail;
        public String birthday;
    }

    /** A Naver account and the access token the Naver sign-in stand-in issues for it. */
    public static final class NaverAccount {
        public String id, email, accessToken;
    }

    public static final class Workplace {
        public String bldgId, floorId, spceId;

        @Override
        public boolean equals(Object o) {
            return o instanceof Workplace && java.util.Objects.equals(bldgId, ((Workplace) o).bldgId)
                    && java.util.Objects.equals(floorId, ((Workplace) o).floorId) && java.util.Objects.equals(spceId, ((Workplace) o).spceId);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(bldgId, floorId, spceId);
        }
    }

    public static final class Card {
        public String cardNo, rfAmt;
    }

    public static final class Member {
        public String memberNo, memberId, password, memberNm, memberNcNm, addMemberNcNm, memberCi, moblPhonNo, gender, birthDay;
        public String memberTyCode = "10000", compId, pricertYn = "N", comcertYn = "N", certEmail, certCode;
        public Workplace mainWrkplc;
        public List<Workplace> recentWrkplc = new ArrayList<>();
        /** SNS type code (SN001 Naver, SN002 Kakao, SN003 Google) to the SNS member number. */
        public Map<String, String> sns = new LinkedHashMap<>();
        public String snsEmail, memaccifid;
        public long lgExpiresAt;
        public String drmncyAt = "N", drmncyAppnDt, secessionAt = "N", lastLoginDt, pushToken, fileGroupNo, addFileGroupNo;
        public int passFailCnt;
        public Map<String, String> options = new LinkedHashMap<>();
        public Map<String, String> agreements = new LinkedHashMap<>();
        /** Push serial number to read flag. */
        public Map<String, Boolean> pushes = new LinkedHashMap<>();
        public Card card;
    }

    public static final class Token {
        public String accessToken, refreshToken, memberNo;
        public long expiresAt, refreshExpiresAt;
    }

    public static final class StoredFile {
        public String fileSeq, fileGroupNo, fileTyCode, orgFileName, sfileName;
        public byte[] bytes;
    }
}
