/*
 * Backend replacement (see BackendServer): the profile screens. A user's profile as others see
 * it, follows, online state, authentications, gifts (catalogue, sending, the gift wall), a user's
 * posts, and the share page.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProfileApi {
    private static final int PAGE_SIZE = 10;

    private ProfileApi() {
    }

    static void register(BackendServer backend) {
        backend.route("app/lookTinfo", call -> {
            if (call.user == null) {
                return expired();
            }
            JsonObject user = backend.userById(call.intParam("userid", 0));
            return user == null ? BackendServer.fail(1, "用户不存在") : BackendServer.ok(lookT(backend, call.user, user));
        });
        backend.route("app/appguanzhuandfensi", call -> {
            if (call.user == null) {
                return expired();
            }
            JsonObject user = backend.userById(call.intParam("userid", 0));
            String type = call.param("leixing");
            if (user == null || !("1".equals(type) || "2".equals(type))) {
                return BackendServer.fail(1, "参数错误");
            }
            int me = id(call.user);
            int other = id(user);
            if (me == other) {
                return BackendServer.fail(1, "不能关注自己");
            }
            JsonObject follow = follow(backend, me, other);
            if ("1".equals(type) && follow == null) {
                follow = new JsonObject();
                follow.addProperty("userid", me);
                follow.addProperty("followid", other);
                backend.list("follows").add(follow);
                count(call.user, "guanzhu", 1);
                count(user, "fansnumall", 1);
            } else if ("2".equals(type) && follow != null) {
                backend.list("follows").remove(follow);
                count(call.user, "guanzhu", -1);
                count(user, "fansnumall", -1);
            }
            return message("1".equals(type) ? "关注成功" : "已取消关注");
        });
        backend.route("app/getUserOnLine", call -> {
            JsonArray list = new JsonArray();
            for (String id : String.valueOf(call.param("ids")).split(",")) {
                JsonObject user = backend.userById(parse(id));
                if (user != null) {
                    JsonObject state = new JsonObject();
                    state.addProperty("userid", id(user));
                    state.addProperty("onlinestatus", backend.tokens.containsValue(id(user)) ? 1 : 2);
                    state.addProperty("region", str(user, "address").split(" ")[0]);
                    list.add(state);
                }
            }
            return BackendServer.ok(list);
        });
        backend.route("app/USERAUTHSTATUS", call -> {
            JsonObject user = backend.userById(call.intParam("userId", 0));
            if (user == null) {
                return BackendServer.fail(1, "用户不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : backend.list("authKinds")) {
                JsonObject kind = e.getAsJsonObject().deepCopy();
                int status = 0;
                for (JsonElement auth : user.getAsJsonArray("userAuthDtoList")) {
                    if (kind.get("authNameEn").equals(auth.getAsJsonObject().get("authNameEn"))) {
                        status = auth.getAsJsonObject().get("status").getAsInt();
                    }
                }
                kind.addProperty("status", status);
                list.add(kind);
            }
            return BackendServer.ok(list);
        });
        backend.route("app/getTgiftQiang", call -> {
            if (call.user == null) {
                return expired();
            }
            JsonObject user = call.param("userid") == null ? call.user : backend.userById(call.intParam("userid", 0));
            return user == null ? BackendServer.fail(1, "用户不存在") : BackendServer.ok(giftWall(backend, user));
        });
        backend.route("app/giftList", call -> {
            if (call.user == null) {
                return expired();
            }
            JsonObject data = new JsonObject();
            data.add("giftList", backend.list("gifts"));
            data.addProperty("jinbi", num(call.user, "jinbi"));
            return BackendServer.ok(data);
        });
        backend.route("app/sendGift", call -> {
            if (call.user == null) {
                return expired();
            }
            JsonObject to = backend.userById(call.intParam("userid", 0));
            JsonObject gift = null;
            for (JsonElement e : backend.list("gifts")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(call.param("giftId"))) {
                    gift = e.getAsJsonObject();
                }
            }
            int amount = call.intParam("num", 1);
            if (to == null || gift == null || amount < 1) {
                return BackendServer.fail(1, "参数错误");
            }
            if (id(to) == id(call.user)) {
                return BackendServer.fail(1, "不能给自己送礼物");
            }
            int cost = gift.get("price").getAsInt() * amount;
            if (num(call.user, "jinbi") < cost) {
                return BackendServer.fail(1002, "金币不足");
            }
            count(call.user, "jinbi", -cost);
            JsonObject record = new JsonObject();
            record.addProperty("userid", id(call.user));
            record.addProperty("touserid", id(to));
            record.add("giftId", gift.get("id"));
            record.addProperty("num", amount);
            backend.list("giftRecords").add(record);
            return message("赠送成功");
        });
        backend.route("app/userDongtaiList", call -> {
            if (call.user == null) {
                return expired();
            }
            int uid = call.intParam("userid", 0);
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : backend.list("dynamics")) {
                if (e.getAsJsonObject().get("userid").getAsInt() == uid) {
                    posts.add(e.getAsJsonObject());
                }
            }
            posts.sort((x, y) -> id(y) - id(x));
            JsonObject author = backend.userById(uid);
            JsonArray page = new JsonArray();
            int from = (Math.max(1, call.intParam("page", 1)) - 1) * PAGE_SIZE;
            for (int i = from; i < Math.min(posts.size(), from + PAGE_SIZE); i++) {
                JsonObject row = posts.get(i).deepCopy();
                for (String key : new String[] {"nick", "pic", "sex", "medal", "toushi", "definition"}) {
                    if (author.has(key)) {
                        row.add(key, author.get(key));
                    }
                }
                row.addProperty("tengxuncode", String.valueOf(uid));
                row.addProperty("dzstate", HomeApi.like(backend, id(call.user), id(row)) == null ? 0 : 1);
                row.addProperty("isBeckoning", HomeApi.beckoned(backend, id(call.user), uid) ? 1 : 0);
                page.add(row);
            }
            return BackendServer.ok(page);
        });
        backend.route("html/share", call -> "<html><body><h3>小众搭子</h3><p>真实恋爱，真诚交友</p></body></html>");
    }

    /** What the profile screen shows of user, as viewer sees it. */
    private static JsonObject lookT(BackendServer backend, JsonObject viewer, JsonObject user) {
        JsonObject data = UserApi.profile(user);
        data.remove("states");
        data.remove("jinbi");
        data.addProperty("tengxuncode", String.valueOf(id(user)));
        data.addProperty("guanzhuState", follow(backend, id(viewer), id(user)) == null ? 2 : 1);
        data.addProperty("notDongtaiState", 0);
        if (!data.has("signatureDto")) {
            data.add("signatureDto", new JsonObject());
        }
        String age = age(user);
        if (age != null) {
            data.addProperty("age", age);
        }
        // isJoin: 1 when the viewer is not in the circle (the card opens the join screen), else 2.
        if (data.has("minGroupId")) {
            data.addProperty("isJoin", 1);
            for (JsonElement e : backend.data.has("circleMembers") ? backend.list("circleMembers") : new JsonArray()) {
                JsonObject member = e.getAsJsonObject();
                if (member.get("groupId").getAsString().equals(str(data, "minGroupId")) && member.get("userId").getAsInt() == id(viewer)) {
                    data.addProperty("isJoin", 2);
                }
            }
        }
        return data;
    }

    /** The gift wall (gifts received, by kind) and the details the data tab lists. */
    private static JsonObject giftWall(BackendServer backend, JsonObject user) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement e : backend.list("giftRecords")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("touserid").getAsInt() == id(user)) {
                counts.merge(record.get("giftId").getAsString(), record.get("num").getAsInt(), Integer::sum);
            }
        }
        JsonArray wall = new JsonArray();
        for (JsonElement e : backend.list("gifts")) {
            Integer received = counts.get(e.getAsJsonObject().get("id").getAsString());
            if (received != null) {
                JsonObject item = new JsonObject();
                item.add("picture", e.getAsJsonObject().get("picture"));
                item.addProperty("giftnum", received);
                wall.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("giftList", wall);
        data.addProperty("biaoqian", str(user, "biaoqianname"));
        data.addProperty("age", age(user));
        data.addProperty("xueli", str(user, "xueli"));
        data.addProperty("address", str(user, "address"));
        data.addProperty("nianshouru", str(user, "nianshouru"));
        data.addProperty("xingzuo", sign(str(user, "birthday")));
        data.addProperty("shengao", str(user, "shengao"));
        data.addProperty("zhiye", str(user, "zhiyename"));
        data.addProperty("accountNumber", str(user, "usercode"));
        return data;
    }

    private static JsonObject follow(BackendServer backend, int userid, int followid) {
        for (JsonElement e : backend.list("follows")) {
            JsonObject follow = e.getAsJsonObject();
            if (follow.get("userid").getAsInt() == userid && follow.get("followid").getAsInt() == followid) {
                return follow;
            }
        }
        return null;
    }

    /** Whole years since the birthday ("yyyy-MM-dd ..."); null without one. */
    static String age(JsonObject user) {
        String birthday = str(user, "birthday");
        return birthday.length() < 10 ? null
                : String.valueOf(Period.between(LocalDate.parse(birthday.substring(0, 10)), LocalDate.now()).getYears());
    }

    /** The star sign of a birthday; null without one. */
    private static String sign(String birthday) {
        if (birthday.length() < 10) {
            return null;
        }
        int monthDay = Integer.parseInt(birthday.substring(5, 7)) * 100 + Integer.parseInt(birthday.substring(8, 10));
        int[] starts = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int i = 0;
        while (i < starts.length && monthDay >= starts[i]) {
            i++;
        }
        return names[i];
    }

    private static JsonObject expired() {
        return BackendServer.fail(1001, "登录已过期，请重新登录");
    }

    private static JsonObject message(String msg) {
        JsonObject answer = BackendServer.ok(null);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static void count(JsonObject user, String field, int by) {
        user.addProperty(field, Math.max(0, num(user, field) + by));
    }

    private static int num(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsInt() : 0;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
