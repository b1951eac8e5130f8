// Part of the stand-in server: the anti-addiction compliance service. It serves the real-name texts,
// checks a player's real name and identity number (form, check digit, birth date), keeps each checked
// player's birth date, issues anti-addiction tokens to checked players and checks them, answers a
// token holder's age limit and the game's rating check, and counts a minor's play time per token
// from the heartbeats against a daily allowance (system property server.compliance.allowance, in
// seconds, else 3600).
package server;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.StandInServer.Request;
import server.StandInServer.Response;

final class ComplianceRoutes {
    /** The game's content rating: players under this age are not let in. */
    static final int GAME_RATING = 8;
    /** Seconds between a client's heartbeats (limit_time); a longer gap counts as time away. */
    static final int HEARTBEAT_SECONDS = 120;
    /** What an adult's heartbeat answers as remaining: adults have no allowance. */
    static final int ADULT_REMAINING = 86400;

    private static final DateTimeFormatter BIRTH = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** One minor token's play today: the day, the seconds counted, and the last heartbeat. */
    private static final class Play {
        LocalDate day = LocalDate.now();
        long playedMillis;
        String session;
        long lastBeat;
    }

    private final SignInRoutes signIn;
    /** Birth dates of checked players, by game and player ("client/user"). */
    private final Map<String, LocalDate> births = new ConcurrentHashMap<>();
    /** Issued tokens, as the player they were issued to. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Play> plays = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private ComplianceRoutes(SignInRoutes signIn) {
        this.signIn = signIn;
    }

    static void register(StandInServer server, SignInRoutes signIn) {
        ComplianceRoutes routes = new ComplianceRoutes(signIn);
        server.route("GET", "/real-name/v1/get-global-config", r -> routes.config())
                .route("POST", "/anti-addiction/v1/token/upgrade", routes::upgrade)
                .route("POST", "/anti-addiction/v1/token/oauth", routes::oauth)
                .route("POST", "/anti-addiction/v1/token/server", r -> routes.issue(player(r)))
                .route("POST", "/anti-addiction/v1/identity/manual", routes::manual)
                .route("GET", "/anti-addiction/v1/get-config-by-token", routes::configByToken)
                .route("POST", "/anti-addiction/v1/heartbeat", routes::heartbeat);
    }

    private Response config() throws Exception {
        JSONObject texts = new JSONObject()
                .put("taptap_auth", prompt("实名认证", "<p>根据国家防沉迷规定，游戏用户需完成实名认证。授权账号即可快速认证。</p>", "手动认证", "快速认证"))
                .put("manual_auth", prompt("实名认证", "<p>请填写您本人的真实姓名和身份证号，信息仅用于实名认证。</p>", "", "立即核验"))
                .put("auth_waiting", prompt("认证审核中", "<p>您的实名信息正在审核中，请耐心等待。</p>", "", "知道了"))
                .put("auth_failed", prompt("认证未通过", "<p>请核对后重新提交您本人的真实信息。</p>", "", "重新认证"));
        return Response.envelope(new JSONObject().put("real_name_text", texts).put("manual_auth_enable", true));
    }

    private static JSONObject prompt(String title, String description, String negative, String positive) throws Exception {
        return new JSONObject().put("title", title).put("description", description)
                .put("negative_button", negative).put("positive_button", positive);
    }

    private static String player(Request r) {
        return r.query.getOrDefault("client_id", "") + "/" + r.query.getOrDefault("user_identifier", "");
    }

    /** A fresh token for a checked player; "failed" for a player with no check on record. */
    private Response issue(String player) throws Exception {
        LocalDate birth = births.get(player);
        if (birth == null) return Response.envelope(new JSONObject().put("status", "failed"));
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, player);
        return Response.envelope(new JSONObject().put("status", "pass").put("anti_addiction_token", token)
                .put("age_limit", ageLimit(birth)));
    }

    private Response upgrade(Request r) throws Exception {
        String player = tokens.get(r.json().optString("anti_addiction_token_v1"));
        return player == null ? Response.error(401, "invalid_token", "unknown token") : issue(player);
    }

    /** The holder of a sign-in token granted a compliance scope gets a token, as a checked player. */
    private Response oauth(Request r) throws Exception {
        SignInRoutes.Grant grant = signIn.verified(r);
        if (grant == null) return Response.error(401, "invalid_token", "unknown token or bad signature");
        if (!grant.scopes.contains("compliance") && !grant.scopes.contains("compliance_basic")) {
            return Response.error(403, "insufficient_scope", "no compliance scope granted");
        }
        return issue(grant.clientId + "/" + grant.openId());
    }

    private Response manual(Request r) throws Exception {
        JSONObject body = r.json();
        String name = body.optString("name").trim();
        LocalDate birth = birthOf(body.optString("idcard").trim());
        if (name.isEmpty() || name.length() > 30 || birth == null) {
            return Response.envelope(new JSONObject().put("status", "failed"));
        }
        births.put(player(r), birth);
        return issue(player(r));
    }

    /** The birth date an 18-digit identity number holds, or null when its form or check digit is wrong. */
    static LocalDate birthOf(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return null;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * WEIGHTS[i];
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) return null;
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), BIRTH);
            return birth.isAfter(LocalDate.now()) || birth.getYear() < 1900 ? null : birth;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static int age(LocalDate birth) {
        return Period.between(birth, LocalDate.now()).getYears();
    }

    /** The age ranges the SDK knows: 0 (under 8), 8 (8 to 15), 16 (16, 17) and 18 (adults). */
    private static int ageLimit(LocalDate birth) {
        int age = age(birth);
        return age >= 18 ? 18 : age >= 16 ? 16 : age >= 8 ? 8 : 0;
    }

    private LocalDate holder(Request r) {
        String player = tokens.get(String.valueOf(r.header("X-TAP-Anti-Addiction-Token")));
        return player == null ? null : births.get(player);
    }

    private Response configByToken(Request r) throws Exception {
        LocalDate birth = holder(r);
        if (birth == null) return Response.error(401, "token_expired", "unknown anti-addiction token");
        return Response.envelope(new JSONObject()
                .put("real_name", new JSONObject().put("age_limit", ageLimit(birth)).put("is_adult", age(birth) >= 18))
                .put("anti_addiction", new JSONObject().put("limit_time", HEARTBEAT_SECONDS).put("mode", "server"))
                .put("content_rating_check", new JSONObject().put("allowed", age(birth) >= GAME_RATING)));
    }

    private Response heartbeat(Request r) throws Exception {
        LocalDate birth = holder(r);
        if (birth == null) return Response.error(401, "token_expired", "unknown anti-addiction token");
        if (age(birth) >= 18) {
            return Response.envelope(new JSONObject().put("remain_time", ADULT_REMAINING).put("title", "").put("description", ""));
        }
        String session = r.json().optString("session_id");
        long now = System.currentTimeMillis();
        Play play = plays.computeIfAbsent(r.header("X-TAP-Anti-Addiction-Token"), t -> new Play());
        long remain;
        synchronized (play) {
            if (!play.day.equals(LocalDate.now())) {
                play.day = LocalDate.now();
                play.playedMillis = 0;
            }
            // The time since this session's last heartbeat was played; a new session starts counting now.
            if (session.equals(play.session)) play.playedMillis += Math.min(now - play.lastBeat, HEARTBEAT_SECONDS * 1000L);
            play.session = session;
            play.lastBeat = now;
            long allowance = Long.getLong("server.compliance.allowance", 3600) * 1000;
            remain = Math.max(0, allowance - play.playedMillis) / 1000;
        }
        String description = remain == 0 ? "您今日的游戏时间已用完，请合理安排游戏时间。"
                : "您今日的剩余游戏时间为" + (remain < 60 ? remain + "秒" : (remain + 59) / 60 + "分钟") + "。";
        return Response.envelope(new JSONObject().put("remain_time", remain).put("title", "健康游戏提醒").put("description", description));
    }
}
