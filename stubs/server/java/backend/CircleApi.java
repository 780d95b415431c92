/*
 * Backend replacement (see BackendServer): circles. Their lists for a user (joined, created,
 * recommended in batches), one circle, joining (free; or paid: the order is made and stays unpaid,
 * as no payment notice ever comes), quitting and dissolving (with a code the server sends),
 * statistics from the paid orders, settings and guard prices, sign-ins, the circles' posts and
 * their likes, and the people and posts of the circle section. Data: "circles", "circleMembers",
 * "circleDynamics", "circleOrders" in backend-data.json; the state they change lives there too.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.function.Predicate;

final class CircleApi {
    /** How many circles a recommendation batch holds. */
    private static final int BATCH = 3;
    private static final Random RANDOM = new Random();

    private CircleApi() {
    }

    static void register(BackendServer b) {
        b.route("app/CIRCLE_LIST", c -> {
            int uid = c.intParam("userId", 0);
            boolean created = c.intParam("type", 1) == 2;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : all(b, "circleMembers", o -> i(o, "userId") == uid && (i(o, "role") == 2) == created)) {
                list.add(bean(b, circle(b, i(m, "groupId")), uid));
            }
            return BackendServer.ok(page(list, c.intParam("page", 1), c.intParam("pageSize", 20)));
        });
        b.route("app/CIRCLE_LIST_RECOMMEND", c -> {
            JsonObject state = new JsonObject();
            state.addProperty("userId", c.intParam("userId", 0));
            state.addProperty("offset", 0);
            b.data.add("circleRecommend", state);
            return recommend(b, state);
        });
        // "Next batch": the request names nobody, so it goes on from the last user's batch.
        b.route("app/GET_CIRCLE_LIST_RECOMMEND_REFRESH", c -> {
            JsonObject state = b.data.getAsJsonObject("circleRecommend");
            if (state == null) {
                return BackendServer.fail(1, "暂无推荐");
            }
            int offset = i(state, "offset") + BATCH;
            state.addProperty("offset", offset < notJoined(b, i(state, "userId")).size() ? offset : 0);
            return recommend(b, state);
        });
        b.route("app/GROUP_INFO", c -> {
            JsonObject circle = circleByKey(b, c.param("id"));
            if (circle == null) {
                return BackendServer.fail(1, "圈子不存在");
            }
            int uid = c.intParam("userId", 0);
            JsonObject data = bean(b, circle, uid);
            data.addProperty("isJoin", member(b, i(circle, "id"), uid) == null ? 1 : 2);
            return BackendServer.ok(data);
        });
        b.route("app/GROUP_PREVIEW_DETAIL", c -> {
            JsonObject circle = circle(b, c.intParam("societyId", 0));
            if (circle == null) {
                return BackendServer.fail(1, "圈子不存在");
            }
            int id = i(circle, "id");
            circle.addProperty("visitNum", i(circle, "visitNum") + 1);
            JsonArray users = new JsonArray();
            int online = 0;
            for (JsonObject m : all(b, "circleMembers", o -> i(o, "groupId") == id)) {
                JsonObject u = person(b, m);
                u.addProperty("onlinestatus", i(m, "onlinestatus"));
                online += i(m, "onlinestatus") == 1 ? 1 : 0;
                users.add(u);
            }
            List<JsonObject> signs = signIns(b, id, null);
            JsonObject jackpot = circle.getAsJsonObject("jackpot").deepCopy();
            jackpot.addProperty("visitNum", i(circle, "visitNum"));
            jackpot.addProperty("signinNum", signIns(b, id, today()).size());
            jackpot.addProperty("onlineNum", online);
            JsonObject data = new JsonObject();
            data.add("allGroupUser", users);
            data.add("rongMinGroupJackpot", jackpot);
            data.add("signInList", page(signs, c.intParam("page", 1), c.intParam("pageSize", 10)));
            return BackendServer.ok(data);
        });
        b.route("app/APPLY_GROUP_FREE_JOIN", c -> {
            int uid = c.intParam("userId", 0);
            JsonObject circle = circleByKey(b, c.param("shortId"));
            JsonObject refused = refuseJoin(b, circle, uid);
            if (refused != null) {
                return refused;
            }
            if (price(b, circle, uid) > 0) {
                return BackendServer.fail(1, "该圈子需付费加入");
            }
            JsonObject m = new JsonObject();
            m.addProperty("groupId", i(circle, "id"));
            m.addProperty("userId", uid);
            m.addProperty("role", 1);
            m.addProperty("joinTime", now());
            m.addProperty("onlinestatus", 1);
            b.list("circleMembers").add(m);
            return BackendServer.ok(null);
        });
        b.route("app/APPLY_GROUP_PAY_JOIN", c -> {
            int uid = c.intParam("userId", 0);
            int type = c.intParam("type", 0);
            JsonObject circle = circleByKey(b, c.param("shortId"));
            JsonObject refused = refuseJoin(b, circle, uid);
            if (refused != null) {
                return refused;
            }
            double money = price(b, circle, uid);
            if (money <= 0) {
                return BackendServer.fail(1, "该圈子可免费加入");
            }
            if (type != 1 && type != 2) {
                return BackendServer.fail(1, "请选择支付方式");
            }
            String orderNo = "C" + System.currentTimeMillis() + b.list("circleOrders").size();
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", orderNo);
            order.addProperty("groupId", i(circle, "id"));
            order.addProperty("userId", uid);
            order.addProperty("kind", "join");
            order.addProperty("money", money);
            order.addProperty("payType", type);
            order.addProperty("paid", false);
            order.addProperty("createTime", now());
            b.list("circleOrders").add(order);
            if (type == 2) {
                JsonObject answer = BackendServer.ok(null);
                answer.addProperty("data", "out_trade_no=" + orderNo + "&total_amount=" + money + "&subject=" + s(circle, "minGroupName"));
                return answer;
            }
            JsonObject pay = new JsonObject();
            String nonce = Long.toHexString(RANDOM.nextLong());
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            pay.addProperty("partnerid", "backend");
            pay.addProperty("prepayid", orderNo);
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("noncestr", nonce);
            pay.addProperty("timestamp", timestamp);
            pay.addProperty("sign", Integer.toHexString((orderNo + nonce + timestamp).hashCode()));
            return BackendServer.ok(pay);
        });
        b.route("app/CIRCLE_SEND_CODE", c -> {
            JsonObject codes = b.data.getAsJsonObject("circleCodes");
            if (codes == null) {
                b.data.add("circleCodes", codes = new JsonObject());
            }
            codes.addProperty(String.valueOf(c.intParam("userId", 0)), String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000)));
            return BackendServer.fail(0, "验证码已发送");
        });
        b.route("app/CIRCLE_QUIT", c -> {
            int uid = c.intParam("userId", 0);
            int id = c.intParam("groupId", 0);
            JsonObject m = member(b, id, uid);
            if (m == null) {
                return BackendServer.fail(1, "你不在该圈子中");
            }
            if (i(m, "role") != 2) {
                b.list("circleMembers").remove(m);
                return BackendServer.fail(0, "已退出圈子");
            }
            JsonObject codes = b.data.getAsJsonObject("circleCodes");
            String code = c.param("code");
            if (code == null || codes == null || !code.equals(s(codes, String.valueOf(uid)))) {
                return BackendServer.fail(1, "验证码错误");
            }
            codes.remove(String.valueOf(uid));
            b.list("circles").remove(circle(b, id));
            for (String list : new String[] {"circleMembers", "circleDynamics"}) {
                for (JsonObject o : all(b, list, o -> i(o, "groupId") == id)) {
                    b.list(list).remove(o);
                }
            }
            return BackendServer.fail(0, "圈子已解散");
        });
        b.route("app/CIRCLE_STATISTICS", c -> {
            int id = c.intParam("groupId", 0);
            JsonObject m = member(b, id, c.intParam("userId", 0));
            if (m == null || i(m, "role") != 2) {
                return BackendServer.fail(1, "只有圈主可以查看");
            }
            String yesterday = day(-1);
            String weekAgo = day(-7);
            JsonObject sums = new JsonObject();
            List<Integer> payers = new ArrayList<>();
            double all = 0;
            double yesterdays = 0;
            double week = 0;
            for (JsonObject o : all(b, "circleOrders", o -> i(o, "groupId") == id && o.get("paid").getAsBoolean())) {
                double money = o.get("money").getAsDouble();
                String kind = s(o, "kind");
                String date = s(o, "createTime").substring(0, 10);
                sums.addProperty(kind, (sums.has(kind) ? sums.get(kind).getAsDouble() : 0) + money);
                all += money;
                yesterdays += date.equals(yesterday) ? money : 0;
                week += date.compareTo(weekAgo) >= 0 ? money : 0;
                if (kind.equals("join") && !payers.contains(i(o, "userId"))) {
                    payers.add(i(o, "userId"));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("allPayUser", String.valueOf(payers.size()));
            data.addProperty("allMoney", money(all));
            String[][] kinds = {{"allGuardMoney", "guard"}, {"allTrendsMoney", "trends"}, {"allWechatMoney", "wechat"},
                    {"allVipMoney", "vip"}, {"allDiaMoney", "dia"}, {"allJoinOtherMoney", "other"}};
            for (String[] k : kinds) {
                data.addProperty(k[0], money(sums.has(k[1]) ? sums.get(k[1]).getAsDouble() : 0));
            }
            data.addProperty("yesterdayMoney", money(yesterdays));
            data.addProperty("sevenDayMoney", money(week));
            return BackendServer.ok(data);
        });
        b.route("app/CIRCLE_MODIFY", c -> {
            JsonObject circle = managed(b, c);
            if (circle == null) {
                return BackendServer.fail(1, "没有管理该圈子的权限");
            }
            for (String k : new String[] {"isShare", "isExplicit", "isOnlineLook", "isSignLook", "isMoney", "cycleNum"}) {
                if (c.param(k) != null) {
                    circle.addProperty(k, c.intParam(k, 0));
                }
            }
            return BackendServer.ok(null);
        });
        b.route("app/CIRCLE_GUARD_MODIFY", c -> {
            JsonObject circle = managed(b, c);
            if (circle == null) {
                return BackendServer.fail(1, "没有管理该圈子的权限");
            }
            int state = c.intParam("guardState", 2);
            String[] prices = {"vipMonth", "vipYear", "vipEternity"};
            for (String k : prices) {
                if (state == 1 && !(c.param(k) != null && c.param(k).matches("\\d+(\\.\\d{1,2})?") && Double.parseDouble(c.param(k)) > 0)) {
                    return BackendServer.fail(1, "请填写正确的守护价格");
                }
            }
            circle.addProperty("guardState", state);
            for (String k : prices) {
                circle.addProperty(k, c.param(k) == null ? "" : c.param(k));
            }
            return BackendServer.ok(null);
        });
        b.route("app/CIRCLE_SIGN_IN_INFO", c -> {
            JsonObject circle = circle(b, c.intParam("groupId", 0));
            return circle == null ? BackendServer.fail(1, "圈子不存在") : BackendServer.ok(signInInfo(b, circle, c.intParam("userId", 0)));
        });
        b.route("app/CIRCLE_SIGN_IN", c -> {
            int uid = c.intParam("userId", 0);
            int id = c.intParam("groupId", 0);
            JsonObject m = member(b, id, uid);
            if (m == null) {
                return BackendServer.fail(1, "加入圈子后才能签到");
            }
            JsonObject circle = circle(b, id);
            if (i(signInInfo(b, circle, uid), "isSignIn") == 1) {
                return BackendServer.fail(1, "今天已经签到过了");
            }
            int next = 0;
            for (JsonObject o : all(b, "circleDynamics", o -> true)) {
                next = Math.max(next, i(o, "id"));
            }
            JsonObject post = person(b, m);
            post.addProperty("id", next + 1);
            post.addProperty("groupId", id);
            post.addProperty("content", "今日签到");
            post.addProperty("trendsLabel", "签到");
            post.addProperty("createTime", now());
            post.add("lauds", new JsonArray());
            post.addProperty("likes", 0);
            post.addProperty("isTop", 1);
            post.addProperty("isEssence", 1);
            b.list("circleDynamics").add(post);
            return BackendServer.ok(signInInfo(b, circle, uid));
        });
        b.route("app/CIRCLE_DYNAMIC_LIST", c -> {
            int uid = c.intParam("userId", 0);
            int id = c.intParam("groupId", 0);
            String label = c.param("trendsLabel");
            List<JsonObject> posts = all(b, "circleDynamics", o -> i(o, "groupId") == id && (label == null || label.equals(s(o, "trendsLabel"))));
            posts.sort((x, y) -> i(x, "isTop") != i(y, "isTop") ? i(y, "isTop") - i(x, "isTop") : i(y, "id") - i(x, "id"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : posts) {
                JsonObject d = post(o);
                d.addProperty("action", lauded(o, uid) ? 1 : 0);
                d.addProperty("laudCount", likes(o));
                list.add(d);
            }
            return BackendServer.ok(page(list, c.intParam("page", 1), c.intParam("pageSize", 10)));
        });
        b.route("app/CIRCLE_DYNAMIC_LAUD", c -> {
            JsonObject refused = laud(post(b, c.param("id")), c.intParam("userId", 0), true);
            if (refused != null) {
                return refused;
            }
            JsonObject answer = BackendServer.ok(null);
            answer.addProperty("data", 1);
            return answer;
        });
        b.route("app/CIRCLE_DYNAMIC_LAUD_CANCEL", c -> {
            JsonObject refused = laud(post(b, c.param("id")), c.intParam("userId", 0), false);
            return refused != null ? refused : BackendServer.ok(null);
        });
        b.route("app/CIRCLE_DYNAMIC_DELETE", c -> {
            JsonObject post = post(b, c.param("id"));
            int uid = c.intParam("userId", 0);
            if (post == null) {
                return BackendServer.fail(1, "帖子不存在");
            }
            JsonObject m = member(b, i(post, "groupId"), uid);
            if (i(post, "userId") != uid && (m == null || i(m, "role") == 1)) {
                return BackendServer.fail(1, "没有删除该帖子的权限");
            }
            b.list("circleDynamics").remove(post);
            return BackendServer.ok(null);
        });
        b.route("app/CIRCLE_DYNAMIC_MARK", c -> {
            JsonObject post = post(b, c.param("id"));
            JsonObject m = post == null ? null : member(b, i(post, "groupId"), c.intParam("userId", 0));
            if (m == null || i(m, "role") == 1) {
                return BackendServer.fail(1, "没有管理该帖子的权限");
            }
            for (String k : new String[] {"isTop", "isEssence"}) {
                if (c.param(k) != null) {
                    post.addProperty(k, c.intParam(k, 1));
                }
            }
            return BackendServer.ok(null);
        });
        b.route("app/CIRCLE_FIND_USERS", c -> {
            int uid = c.intParam("userId", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (i(u, "id") != uid) {
                    JsonObject p = new JsonObject();
                    for (String k : new String[] {"id", "nick", "pic", "sex"}) {
                        p.add(k, u.get(k));
                    }
                    list.add(p);
                }
            }
            return BackendServer.ok(page(list, c.intParam("page", 1), c.intParam("pageSize", 10)));
        });
        b.route("app/CIRCLE_FIND_DYNAMICS", c -> {
            int uid = c.intParam("userId", 0);
            List<JsonObject> posts = all(b, "circleDynamics", o -> true);
            posts.sort((x, y) -> i(y, "id") - i(x, "id"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : posts) {
                JsonObject d = post(o);
                d.addProperty("minGroupName", s(circle(b, i(o, "groupId")), "minGroupName"));
                d.addProperty("lon", i(o, "groupId"));
                d.addProperty("isJoin", member(b, i(o, "groupId"), uid) == null ? 1 : 2);
                d.addProperty("dzstate", lauded(o, uid) ? 1 : 0);
                d.addProperty("givenum", likes(o));
                d.addProperty("commentnum", 0);
                d.addProperty("medal", "");
                list.add(d);
            }
            return BackendServer.ok(page(list, c.intParam("page", 1), c.intParam("pageSize", 10)));
        });
    }

    /**
     * A like (type 1) or unlike (type 2) of a circle feed post by the signed-in user
     * (app/updateDongtaiLike, which HomeApi answers, hands these on); data is the new like state.
     */
    static JsonObject likeFeedPost(BackendServer b, BackendServer.Call c) {
        JsonObject post = post(b, c.param("dongtaiId"));
        if (post == null) {
            return BackendServer.fail(1, "动态不存在");
        }
        boolean like = "1".equals(c.param("type"));
        JsonObject refused = laud(post, i(c.user, "id"), like);
        if (refused != null) {
            return refused;
        }
        JsonObject answer = BackendServer.ok(null);
        answer.addProperty("data", like ? 1 : 0);
        return answer;
    }

    // ---- state

    private static List<JsonObject> all(BackendServer b, String list, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.list(list)) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject circle(BackendServer b, int id) {
        List<JsonObject> found = all(b, "circles", o -> i(o, "id") == id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A circle by its id or by its short id (the app uses both). */
    private static JsonObject circleByKey(BackendServer b, String key) {
        List<JsonObject> found = all(b, "circles", o -> String.valueOf(i(o, "id")).equals(key) || s(o, "shortId").equals(key));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject member(BackendServer b, int groupId, int userId) {
        List<JsonObject> found = all(b, "circleMembers", o -> i(o, "groupId") == groupId && i(o, "userId") == userId);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The circle of the request's groupId when its userId is the owner or a manager (roles 2 to 4). */
    private static JsonObject managed(BackendServer b, BackendServer.Call c) {
        JsonObject m = member(b, c.intParam("groupId", 0), c.intParam("userId", 0));
        return m == null || i(m, "role") == 1 ? null : circle(b, i(m, "groupId"));
    }

    /** A circle as a user sees it: its settings, owner and members' count, and the user's role. */
    private static JsonObject bean(BackendServer b, JsonObject circle, int uid) {
        JsonObject data = circle.deepCopy();
        data.remove("jackpot");
        int id = i(circle, "id");
        JsonObject owner = all(b, "circleMembers", o -> i(o, "groupId") == id && i(o, "role") == 2).get(0);
        data.addProperty("userId", i(owner, "userId"));
        data.addProperty("userNick", s(person(b, owner), "nick"));
        data.addProperty("userNum", all(b, "circleMembers", o -> i(o, "groupId") == id).size());
        JsonObject m = member(b, id, uid);
        if (m != null) {
            data.addProperty("role", i(m, "role"));
            data.addProperty("joinTime", s(m, "joinTime"));
        }
        return data;
    }

    /** The name and picture of a member: the user's, or those the member entry holds. */
    private static JsonObject person(BackendServer b, JsonObject member) {
        JsonObject user = b.userById(i(member, "userId"));
        JsonObject from = user != null ? user : member;
        JsonObject p = new JsonObject();
        p.addProperty("userId", i(member, "userId"));
        p.addProperty("nick", s(from, "nick"));
        p.addProperty("pic", s(from, "pic"));
        return p;
    }

    private static List<JsonObject> notJoined(BackendServer b, int uid) {
        return all(b, "circles", o -> member(b, i(o, "id"), uid) == null);
    }

    private static JsonObject recommend(BackendServer b, JsonObject state) {
        int uid = i(state, "userId");
        List<JsonObject> candidates = notJoined(b, uid);
        int from = Math.min(i(state, "offset"), candidates.size());
        JsonArray batch = new JsonArray();
        for (JsonObject o : candidates.subList(from, Math.min(from + BATCH, candidates.size()))) {
            batch.add(bean(b, o, uid));
        }
        return BackendServer.ok(batch);
    }

    /** What joining costs a user: the price for the user's sex, or 0 for a free circle. */
    private static double price(BackendServer b, JsonObject circle, int uid) {
        JsonObject user = b.userById(uid);
        String price = s(circle, user != null && i(user, "sex") == 2 ? "nvMoney" : "nanMoney");
        return i(circle, "isMoney") == 1 || price.isEmpty() ? 0 : Double.parseDouble(price);
    }

    private static JsonObject refuseJoin(BackendServer b, JsonObject circle, int uid) {
        if (b.userById(uid) == null) {
            return BackendServer.fail(1001, "登录已过期，请重新登录");
        }
        if (circle == null) {
            return BackendServer.fail(1, "圈子不存在");
        }
        return member(b, i(circle, "id"), uid) != null ? BackendServer.fail(1, "你已在该圈子中") : null;
    }

    /** A circle's sign-in posts, newest first; only those of the given day when one is given. */
    private static List<JsonObject> signIns(BackendServer b, int id, String day) {
        List<JsonObject> list = all(b, "circleDynamics", o -> i(o, "groupId") == id && "签到".equals(s(o, "trendsLabel"))
                && (day == null || s(o, "createTime").startsWith(day)));
        list.sort((x, y) -> i(y, "id") - i(x, "id"));
        return list;
    }

    private static JsonObject signInInfo(BackendServer b, JsonObject circle, int uid) {
        int id = i(circle, "id");
        List<JsonObject> today = signIns(b, id, today());
        JsonObject info = new JsonObject();
        info.addProperty("groupId", id);
        info.addProperty("todayNum", today.size());
        info.addProperty("memberNum", all(b, "circleMembers", o -> i(o, "groupId") == id).size());
        info.addProperty("isSignIn", today.stream().anyMatch(o -> i(o, "userId") == uid) ? 1 : 0);
        info.addProperty("diamond", i(circle, "signDiamond"));
        return info;
    }

    private static JsonObject post(BackendServer b, String id) {
        List<JsonObject> found = all(b, "circleDynamics", o -> String.valueOf(i(o, "id")).equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    /** A post as the lists show it, without its likers. */
    private static JsonObject post(JsonObject o) {
        JsonObject d = o.deepCopy();
        d.remove("lauds");
        d.remove("likes");
        return d;
    }

    private static boolean lauded(JsonObject post, int uid) {
        for (JsonElement e : post.getAsJsonArray("lauds")) {
            if (e.getAsInt() == uid) {
                return true;
            }
        }
        return false;
    }

    /** Adds (like) or takes back uid's like of the post; the refusal when there is nothing to change. */
    private static JsonObject laud(JsonObject post, int uid, boolean like) {
        if (post == null || lauded(post, uid) == like) {
            return BackendServer.fail(1, post == null ? "帖子不存在" : like ? "已经赞过了" : "还没有赞过");
        }
        JsonArray lauds = post.getAsJsonArray("lauds");
        if (like) {
            lauds.add(uid);
            return null;
        }
        for (int k = 0; k < lauds.size(); k++) {
            if (lauds.get(k).getAsInt() == uid) {
                lauds.remove(k);
                break;
            }
        }
        return null;
    }

    private static int likes(JsonObject post) {
        return post.getAsJsonArray("lauds").size() + i(post, "likes");
    }

    // ---- values

    private static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray page(List<JsonObject> list, int page, int size) {
        JsonArray out = new JsonArray();
        for (int k = Math.max(0, (page - 1) * size); k < Math.min(list.size(), page * size); k++) {
            out.add(list.get(k));
        }
        return out;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String today() {
        return day(0);
    }

    private static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + offset * 86_400_000L));
    }
}
