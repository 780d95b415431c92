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

    static void register(BackendServer backend) {
        backend.route("app/CIRCLE_LIST", call -> {
            int uid = call.intParam("userId", 0);
            boolean created = call.intParam("type", 1) == 2;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject member : all(backend, "circleMembers", o -> num(o, "userId") == uid && (num(o, "role") == 2) == created)) {
                list.add(bean(backend, circle(backend, num(member, "groupId")), uid));
            }
            return BackendServer.ok(page(list, call.intParam("page", 1), call.intParam("pageSize", 20)));
        });
        backend.route("app/CIRCLE_LIST_RECOMMEND", call -> {
            JsonObject state = new JsonObject();
            state.addProperty("userId", call.intParam("userId", 0));
            state.addProperty("offset", 0);
            backend.data.add("circleRecommend", state);
            return recommend(backend, state);
        });
        // "Next batch": the request names nobody, so it goes on from the last user's batch.
        backend.route("app/GET_CIRCLE_LIST_RECOMMEND_REFRESH", call -> {
            JsonObject state = backend.data.getAsJsonObject("circleRecommend");
            if (state == null) {
                return BackendServer.fail(1, "暂无推荐");
            }
            int offset = num(state, "offset") + BATCH;
            state.addProperty("offset", offset < notJoined(backend, num(state, "userId")).size() ? offset : 0);
            return recommend(backend, state);
        });
        backend.route("app/GROUP_INFO", call -> {
            JsonObject circle = circleByKey(backend, call.param("id"));
            if (circle == null) {
                return BackendServer.fail(1, "圈子不存在");
            }
            int uid = call.intParam("userId", 0);
            JsonObject data = bean(backend, circle, uid);
            data.addProperty("isJoin", member(backend, num(circle, "id"), uid) == null ? 1 : 2);
            return BackendServer.ok(data);
        });
        backend.route("app/GROUP_PREVIEW_DETAIL", call -> {
            JsonObject circle = circle(backend, call.intParam("societyId", 0));
            if (circle == null) {
                return BackendServer.fail(1, "圈子不存在");
            }
            int id = num(circle, "id");
            circle.addProperty("visitNum", num(circle, "visitNum") + 1);
            JsonArray users = new JsonArray();
            int online = 0;
            for (JsonObject member : all(backend, "circleMembers", o -> num(o, "groupId") == id)) {
                JsonObject person = person(backend, member);
                person.addProperty("onlinestatus", num(member, "onlinestatus"));
                online += num(member, "onlinestatus") == 1 ? 1 : 0;
                users.add(person);
            }
            List<JsonObject> signs = signIns(backend, id, null);
            JsonObject jackpot = circle.getAsJsonObject("jackpot").deepCopy();
            jackpot.addProperty("visitNum", num(circle, "visitNum"));
            jackpot.addProperty("signinNum", signIns(backend, id, today()).size());
            jackpot.addProperty("onlineNum", online);
            JsonObject data = new JsonObject();
            data.add("allGroupUser", users);
            data.add("rongMinGroupJackpot", jackpot);
            data.add("signInList", page(signs, call.intParam("page", 1), call.intParam("pageSize", 10)));
            return BackendServer.ok(data);
        });
        backend.route("app/APPLY_GROUP_FREE_JOIN", call -> {
            int uid = call.intParam("userId", 0);
            JsonObject circle = circleByKey(backend, call.param("shortId"));
            JsonObject refused = refuseJoin(backend, circle, uid);
            if (refused != null) {
                return refused;
            }
            if (price(backend, circle, uid) > 0) {
                return BackendServer.fail(1, "该圈子需付费加入");
            }
            JsonObject member = new JsonObject();
            member.addProperty("groupId", num(circle, "id"));
            member.addProperty("userId", uid);
            member.addProperty("role", 1);
            member.addProperty("joinTime", now());
            member.addProperty("onlinestatus", 1);
            backend.list("circleMembers").add(member);
            return BackendServer.ok(null);
        });
        backend.route("app/APPLY_GROUP_PAY_JOIN", call -> {
            int uid = call.intParam("userId", 0);
            int type = call.intParam("type", 0);
            JsonObject circle = circleByKey(backend, call.param("shortId"));
            JsonObject refused = refuseJoin(backend, circle, uid);
            if (refused != null) {
                return refused;
            }
            double money = price(backend, circle, uid);
            if (money <= 0) {
                return BackendServer.fail(1, "该圈子可免费加入");
            }
            if (type != 1 && type != 2) {
                return BackendServer.fail(1, "请选择支付方式");
            }
            String orderNo = "C" + System.currentTimeMillis() + backend.list("circleOrders").size();
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", orderNo);
            order.addProperty("groupId", num(circle, "id"));
            order.addProperty("userId", uid);
            order.addProperty("kind", "join");
            order.addProperty("money", money);
            order.addProperty("payType", type);
            order.addProperty("paid", false);
            order.addProperty("createTime", now());
            backend.list("circleOrders").add(order);
            if (type == 2) {
                JsonObject answer = BackendServer.ok(null);
                // An unsigned string of order number, amount and subject; the Alipay SDK takes a
                // signed order string that carries the app id and method, with these fields inside
                // biz_content JSON.
                answer.addProperty("data", "out_trade_no=" + orderNo + "&total_amount=" + money + "&subject=" + str(circle, "minGroupName"));
                return answer;
            }
            // A WeChat Pay request with a fixed partner id, the order number as prepay id and a
            // String hash as sign; WeChat Pay takes the merchant id, a prepay id from its own
            // unified order and an MD5 or HMAC-SHA256 signature of the sorted fields made with the
            // merchant key.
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
        backend.route("app/CIRCLE_SEND_CODE", call -> {
            JsonObject codes = backend.data.getAsJsonObject("circleCodes");
            if (codes == null) {
                backend.data.add("circleCodes", codes = new JsonObject());
            }
            codes.addProperty(String.valueOf(call.intParam("userId", 0)), String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000)));
            return BackendServer.fail(0, "验证码已发送");
        });
        backend.route("app/CIRCLE_QUIT", call -> {
            int uid = call.intParam("userId", 0);
            int id = call.intParam("groupId", 0);
            JsonObject member = member(backend, id, uid);
            if (member == null) {
                return BackendServer.fail(1, "你不在该圈子中");
            }
            if (num(member, "role") != 2) {
                backend.list("circleMembers").remove(member);
                return BackendServer.fail(0, "已退出圈子");
            }
            JsonObject codes = backend.data.getAsJsonObject("circleCodes");
            String code = call.param("code");
            if (code == null || codes == null || !code.equals(str(codes, String.valueOf(uid)))) {
                return BackendServer.fail(1, "验证码错误");
            }
            codes.remove(String.valueOf(uid));
            backend.list("circles").remove(circle(backend, id));
            for (String list : new String[] {"circleMembers", "circleDynamics"}) {
                for (JsonObject entry : all(backend, list, o -> num(o, "groupId") == id)) {
                    backend.list(list).remove(entry);
                }
            }
            return BackendServer.fail(0, "圈子已解散");
        });
        backend.route("app/CIRCLE_STATISTICS", call -> {
            int id = call.intParam("groupId", 0);
            JsonObject member = member(backend, id, call.intParam("userId", 0));
            if (member == null || num(member, "role") != 2) {
                return BackendServer.fail(1, "只有圈主可以查看");
            }
            String yesterday = day(-1);
            String weekAgo = day(-7);
            JsonObject sums = new JsonObject();
            List<Integer> payers = new ArrayList<>();
            double all = 0;
            double yesterdays = 0;
            double week = 0;
            for (JsonObject order : all(backend, "circleOrders", o -> num(o, "groupId") == id && o.get("paid").getAsBoolean())) {
                double money = order.get("money").getAsDouble();
                String kind = str(order, "kind");
                String date = str(order, "createTime").substring(0, 10);
                sums.addProperty(kind, (sums.has(kind) ? sums.get(kind).getAsDouble() : 0) + money);
                all += money;
                yesterdays += date.equals(yesterday) ? money : 0;
                week += date.compareTo(weekAgo) >= 0 ? money : 0;
                if (kind.equals("join") && !payers.contains(num(order, "userId"))) {
                    payers.add(num(order, "userId"));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("allPayUser", String.valueOf(payers.size()));
            data.addProperty("allMoney", money(all));
            String[][] kinds = {{"allGuardMoney", "guard"}, {"allTrendsMoney", "trends"}, {"allWechatMoney", "wechat"},
                    {"allVipMoney", "vip"}, {"allDiaMoney", "dia"}, {"allJoinOtherMoney", "other"}};
            for (String[] pair : kinds) {
                data.addProperty(pair[0], money(sums.has(pair[1]) ? sums.get(pair[1]).getAsDouble() : 0));
            }
            data.addProperty("yesterdayMoney", money(yesterdays));
            data.addProperty("sevenDayMoney", money(week));
            return BackendServer.ok(data);
        });
        backend.route("app/CIRCLE_MODIFY", call -> {
            JsonObject circle = managed(backend, call);
            if (circle == null) {
                return BackendServer.fail(1, "没有管理该圈子的权限");
            }
            for (String key : new String[] {"isShare", "isExplicit", "isOnlineLook", "isSignLook", "isMoney", "cycleNum"}) {
                if (call.param(key) != null) {
                    circle.addProperty(key, call.intParam(key, 0));
                }
            }
            return BackendServer.ok(null);
        });
        backend.route("app/CIRCLE_GUARD_MODIFY", call -> {
            JsonObject circle = managed(backend, call);
            if (circle == null) {
                return BackendServer.fail(1, "没有管理该圈子的权限");
            }
            int state = call.intParam("guardState", 2);
            String[] prices = {"vipMonth", "vipYear", "vipEternity"};
            for (String key : prices) {
                if (state == 1 && !(call.param(key) != null && call.param(key).matches("\\d+(\\.\\d{1,2})?") && Double.parseDouble(call.param(key)) > 0)) {
                    return BackendServer.fail(1, "请填写正确的守护价格");
                }
            }
            circle.addProperty("guardState", state);
            for (String key : prices) {
                circle.addProperty(key, call.param(key) == null ? "" : call.param(key));
            }
            return BackendServer.ok(null);
        });
        backend.route("app/CIRCLE_SIGN_IN_INFO", call -> {
            JsonObject circle = circle(backend, call.intParam("groupId", 0));
            return circle == null ? BackendServer.fail(1, "圈子不存在") : BackendServer.ok(signInInfo(backend, circle, call.intParam("userId", 0)));
        });
        backend.route("app/CIRCLE_SIGN_IN", call -> {
            int uid = call.intParam("userId", 0);
            int id = call.intParam("groupId", 0);
            JsonObject member = member(backend, id, uid);
            if (member == null) {
                return BackendServer.fail(1, "加入圈子后才能签到");
            }
            JsonObject circle = circle(backend, id);
            if (num(signInInfo(backend, circle, uid), "isSignIn") == 1) {
                return BackendServer.fail(1, "今天已经签到过了");
            }
            int next = 0;
            for (JsonObject dynamic : all(backend, "circleDynamics", o -> true)) {
                next = Math.max(next, num(dynamic, "id"));
            }
            JsonObject post = person(backend, member);
            post.addProperty("id", next + 1);
            post.addProperty("groupId", id);
            post.addProperty("content", "今日签到");
            post.addProperty("trendsLabel", "签到");
            post.addProperty("createTime", now());
            post.add("lauds", new JsonArray());
            post.addProperty("likes", 0);
            post.addProperty("isTop", 1);
            post.addProperty("isEssence", 1);
            backend.list("circleDynamics").add(post);
            return BackendServer.ok(signInInfo(backend, circle, uid));
        });
        backend.route("app/CIRCLE_DYNAMIC_LIST", call -> {
            int uid = call.intParam("userId", 0);
            int id = call.intParam("groupId", 0);
            String label = call.param("trendsLabel");
            List<JsonObject> posts = all(backend, "circleDynamics", o -> num(o, "groupId") == id && (label == null || label.equals(str(o, "trendsLabel"))));
            posts.sort((x, y) -> num(x, "isTop") != num(y, "isTop") ? num(y, "isTop") - num(x, "isTop") : num(y, "id") - num(x, "id"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject dynamic : posts) {
                JsonObject row = post(dynamic);
                row.addProperty("action", lauded(dynamic, uid) ? 1 : 0);
                row.addProperty("laudCount", likes(dynamic));
                list.add(row);
            }
            return BackendServer.ok(page(list, call.intParam("page", 1), call.intParam("pageSize", 10)));
        });
        backend.route("app/CIRCLE_DYNAMIC_LAUD", call -> {
            JsonObject refused = laud(post(backend, call.param("id")), call.intParam("userId", 0), true);
            if (refused != null) {
                return refused;
            }
            JsonObject answer = BackendServer.ok(null);
            answer.addProperty("data", 1);
            return answer;
        });
        backend.route("app/CIRCLE_DYNAMIC_LAUD_CANCEL", call -> {
            JsonObject refused = laud(post(backend, call.param("id")), call.intParam("userId", 0), false);
            return refused != null ? refused : BackendServer.ok(null);
        });
        backend.route("app/CIRCLE_DYNAMIC_DELETE", call -> {
            JsonObject post = post(backend, call.param("id"));
            int uid = call.intParam("userId", 0);
            if (post == null) {
                return BackendServer.fail(1, "帖子不存在");
            }
            JsonObject member = member(backend, num(post, "groupId"), uid);
            if (num(post, "userId") != uid && (member == null || num(member, "role") == 1)) {
                return BackendServer.fail(1, "没有删除该帖子的权限");
            }
            backend.list("circleDynamics").remove(post);
            return BackendServer.ok(null);
        });
        backend.route("app/CIRCLE_DYNAMIC_MARK", call -> {
            JsonObject post = post(backend, call.param("id"));
            JsonObject member = post == null ? null : member(backend, num(post, "groupId"), call.intParam("userId", 0));
            if (member == null || num(member, "role") == 1) {
                return BackendServer.fail(1, "没有管理该帖子的权限");
            }
            for (String key : new String[] {"isTop", "isEssence"}) {
                if (call.param(key) != null) {
                    post.addProperty(key, call.intParam(key, 1));
                }
            }
            return BackendServer.ok(null);
        });
        backend.route("app/CIRCLE_FIND_USERS", call -> {
            int uid = call.intParam("userId", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : backend.list("users")) {
                JsonObject user = e.getAsJsonObject();
                if (num(user, "id") != uid) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[] {"id", "nick", "pic", "sex"}) {
                        row.add(key, user.get(key));
                    }
                    list.add(row);
                }
            }
            return BackendServer.ok(page(list, call.intParam("page", 1), call.intParam("pageSize", 10)));
        });
        backend.route("app/CIRCLE_FIND_DYNAMICS", call -> {
            int uid = call.intParam("userId", 0);
            List<JsonObject> posts = all(backend, "circleDynamics", o -> true);
            posts.sort((x, y) -> num(y, "id") - num(x, "id"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject dynamic : posts) {
                JsonObject row = post(dynamic);
                row.addProperty("minGroupName", str(circle(backend, num(dynamic, "groupId")), "minGroupName"));
                row.addProperty("lon", num(dynamic, "groupId"));
                row.addProperty("isJoin", member(backend, num(dynamic, "groupId"), uid) == null ? 1 : 2);
                row.addProperty("dzstate", lauded(dynamic, uid) ? 1 : 0);
                row.addProperty("givenum", likes(dynamic));
                row.addProperty("commentnum", 0);
                row.addProperty("medal", "");
                list.add(row);
            }
            return BackendServer.ok(page(list, call.intParam("page", 1), call.intParam("pageSize", 10)));
        });
    }

    /**
     * A like (type 1) or unlike (type 2) of a circle feed post by the signed-in user
     * (app/updateDongtaiLike, which HomeApi answers, hands these on); data is the new like state.
     */
    static JsonObject likeFeedPost(BackendServer backend, BackendServer.Call call) {
        JsonObject post = post(backend, call.param("dongtaiId"));
        if (post == null) {
            return BackendServer.fail(1, "动态不存在");
        }
        boolean like = "1".equals(call.param("type"));
        JsonObject refused = laud(post, num(call.user, "id"), like);
        if (refused != null) {
            return refused;
        }
        JsonObject answer = BackendServer.ok(null);
        answer.addProperty("data", like ? 1 : 0);
        return answer;
    }

    // ---- state

    private static List<JsonObject> all(BackendServer backend, String list, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : backend.list(list)) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject circle(BackendServer backend, int id) {
        List<JsonObject> found = all(backend, "circles", o -> num(o, "id") == id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A circle by its id or by its short id (the app uses both). */
    private static JsonObject circleByKey(BackendServer backend, String key) {
        List<JsonObject> found = all(backend, "circles", o -> String.valueOf(num(o, "id")).equals(key) || str(o, "shortId").equals(key));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject member(BackendServer backend, int groupId, int userId) {
        List<JsonObject> found = all(backend, "circleMembers", o -> num(o, "groupId") == groupId && num(o, "userId") == userId);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The circle of the request's groupId when its userId is the owner or a manager (roles 2 to 4). */
    private static JsonObject managed(BackendServer backend, BackendServer.Call call) {
        JsonObject member = member(backend, call.intParam("groupId", 0), call.intParam("userId", 0));
        return member == null || num(member, "role") == 1 ? null : circle(backend, num(member, "groupId"));
    }

    /** A circle as a user sees it: its settings, owner and members' count, and the user's role. */
    private static JsonObject bean(BackendServer backend, JsonObject circle, int uid) {
        JsonObject data = circle.deepCopy();
        data.remove("jackpot");
        int id = num(circle, "id");
        JsonObject owner = all(backend, "circleMembers", o -> num(o, "groupId") == id && num(o, "role") == 2).get(0);
        data.addProperty("userId", num(owner, "userId"));
        data.addProperty("userNick", str(person(backend, owner), "nick"));
        data.addProperty("userNum", all(backend, "circleMembers", o -> num(o, "groupId") == id).size());
        JsonObject member = member(backend, id, uid);
        if (member != null) {
            data.addProperty("role", num(member, "role"));
            data.addProperty("joinTime", str(member, "joinTime"));
        }
        return data;
    }

    /** The name and picture of a member: the user's, or those the member entry holds. */
    private static JsonObject person(BackendServer backend, JsonObject member) {
        JsonObject user = backend.userById(num(member, "userId"));
        JsonObject from = user != null ? user : member;
        JsonObject person = new JsonObject();
        person.addProperty("userId", num(member, "userId"));
        person.addProperty("nick", str(from, "nick"));
        person.addProperty("pic", str(from, "pic"));
        return person;
    }

    private static List<JsonObject> notJoined(BackendServer backend, int uid) {
        return all(backend, "circles", o -> member(backend, num(o, "id"), uid) == null);
    }

    private static JsonObject recommend(BackendServer backend, JsonObject state) {
        int uid = num(state, "userId");
        List<JsonObject> candidates = notJoined(backend, uid);
        int from = Math.min(num(state, "offset"), candidates.size());
        JsonArray batch = new JsonArray();
        for (JsonObject circle : candidates.subList(from, Math.min(from + BATCH, candidates.size()))) {
            batch.add(bean(backend, circle, uid));
        }
        return BackendServer.ok(batch);
    }

    /** What joining costs a user: the price for the user's sex, or 0 for a free circle. */
    private static double price(BackendServer backend, JsonObject circle, int uid) {
        JsonObject user = backend.userById(uid);
        String price = str(circle, user != null && num(user, "sex") == 2 ? "nvMoney" : "nanMoney");
        return num(circle, "isMoney") == 1 || price.isEmpty() ? 0 : Double.parseDouble(price);
    }

    private static JsonObject refuseJoin(BackendServer backend, JsonObject circle, int uid) {
        if (backend.userById(uid) == null) {
            return BackendServer.fail(1001, "登录已过期，请重新登录");
        }
        if (circle == null) {
            return BackendServer.fail(1, "圈子不存在");
        }
        return member(backend, num(circle, "id"), uid) != null ? BackendServer.fail(1, "你已在该圈子中") : null;
    }

    /** A circle's sign-in posts, newest first; only those of the given day when one is given. */
    private static List<JsonObject> signIns(BackendServer backend, int id, String day) {
        List<JsonObject> list = all(backend, "circleDynamics", o -> num(o, "groupId") == id && "签到".equals(str(o, "trendsLabel"))
                && (day == null || str(o, "createTime").startsWith(day)));
        list.sort((x, y) -> num(y, "id") - num(x, "id"));
        return list;
    }

    private static JsonObject signInInfo(BackendServer backend, JsonObject circle, int uid) {
        int id = num(circle, "id");
        List<JsonObject> today = signIns(backend, id, today());
        JsonObject info = new JsonObject();
        info.addProperty("groupId", id);
        info.addProperty("todayNum", today.size());
        info.addProperty("memberNum", all(backend, "circleMembers", o -> num(o, "groupId") == id).size());
        info.addProperty("isSignIn", today.stream().anyMatch(o -> num(o, "userId") == uid) ? 1 : 0);
        info.addProperty("diamond", num(circle, "signDiamond"));
        return info;
    }

    private static JsonObject post(BackendServer backend, String id) {
        List<JsonObject> found = all(backend, "circleDynamics", o -> String.valueOf(num(o, "id")).equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    /** A post as the lists show it, without its likers. */
    private static JsonObject post(JsonObject dynamic) {
        JsonObject row = dynamic.deepCopy();
        row.remove("lauds");
        row.remove("likes");
        return row;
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
        for (int i = 0; i < lauds.size(); i++) {
            if (lauds.get(i).getAsInt() == uid) {
                lauds.remove(i);
                break;
            }
        }
        return null;
    }

    private static int likes(JsonObject post) {
        return post.getAsJsonArray("lauds").size() + num(post, "likes");
    }

    // ---- values

    private static int num(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static String str(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonArray page(List<JsonObject> list, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(list.size(), page * size); i++) {
            out.add(list.get(i));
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
