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

    static void register(BackendServer b) {
        b.route("app/lookTinfo", c -> {
            if (c.user == null) {
                return expired();
            }
            JsonObject user = b.userById(c.intParam("userid", 0));
            return user == null ? BackendServer.fail(1, "用户不存在") : BackendServer.ok(lookT(b, c.user, user));
        });
        b.route("app/appguanzhuandfensi", c -> {
            if (c.user == null) {
                return expired();
            }
            JsonObject user = b.userById(c.intParam("userid", 0));
            String type = c.param("leixing");
            if (user == null || !("1".equals(type) || "2".equals(type))) {
                return BackendServer.fail(1, "参数错误");
            }
            int me = id(c.user);
            int other = id(user);
            if (me == other) {
                return BackendServer.fail(1, "不能关注自己");
            }
            JsonObject follow = follow(b, me, other);
            if ("1".equals(type) && follow == null) {
                follow = new JsonObject();
                follow.addProperty("userid", me);
                follow.addProperty("followid", other);
                b.list("follows").add(follow);
                count(c.user, "guanzhu", 1);
                count(user, "fansnumall", 1);
            } else if ("2".equals(type) && follow != null) {
                b.list("follows").remove(follow);
                count(c.user, "guanzhu", -1);
                count(user, "fansnumall", -1);
            }
            return message("1".equals(type) ? "关注成功" : "已取消关注");
        });
        b.route("app/getUserOnLine", c -> {
            JsonArray list = new JsonArray();
            for (String id : String.valueOf(c.param("ids")).split(",")) {
                JsonObject user = b.userById(parse(id));
                if (user != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userid", id(user));
                    o.addProperty("onlinestatus", b.tokens.containsValue(id(user)) ? 1 : 2);
                    o.addProperty("region", str(user, "address").split(" ")[0]);
                    list.add(o);
                }
            }
            return BackendServer.ok(list);
        });
        b.route("app/USERAUTHSTATUS", c -> {
            JsonObject user = b.userById(c.intParam("userId", 0));
            if (user == null) {
                return BackendServer.fail(1, "用户不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : b.list("authKinds")) {
                JsonObject kind = e.getAsJsonObject().deepCopy();
                int status = 0;
                for (JsonElement a : user.getAsJsonArray("userAuthDtoList")) {
                    if (kind.get("authNameEn").equals(a.getAsJsonObject().get("authNameEn"))) {
                        status = a.getAsJsonObject().get("status").getAsInt();
                    }
                }
                kind.addProperty("status", status);
                list.add(kind);
            }
            return BackendServer.ok(list);
        });
        b.route("app/getTgiftQiang", c -> {
            if (c.user == null) {
                return expired();
            }
            JsonObject user = c.param("userid") == null ? c.user : b.userById(c.intParam("userid", 0));
            return user == null ? BackendServer.fail(1, "用户不存在") : BackendServer.ok(giftWall(b, user));
        });
        b.route("app/giftList", c -> {
            if (c.user == null) {
                return expired();
            }
            JsonObject data = new JsonObject();
            data.add("giftList", b.list("gifts"));
            data.addProperty("jinbi", num(c.user, "jinbi"));
            return BackendServer.ok(data);
        });
        b.route("app/sendGift", c -> {
            if (c.user == null) {
                return expired();
            }
            JsonObject to = b.userById(c.intParam("userid", 0));
            JsonObject gift = null;
            for (JsonElement e : b.list("gifts")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(c.param("giftId"))) {
                    gift = e.getAsJsonObject();
                }
            }
            int n = c.intParam("num", 1);
            if (to == null || gift == null || n < 1) {
                return BackendServer.fail(1, "参数错误");
            }
            if (id(to) == id(c.user)) {
                return BackendServer.fail(1, "不能给自己送礼物");
            }
            int cost = gift.get("price").getAsInt() * n;
            if (num(c.user, "jinbi") < cost) {
                return BackendServer.fail(1002, "金币不足");
            }
            count(c.user, "jinbi", -cost);
            JsonObject record = new JsonObject();
            record.addProperty("userid", id(c.user));
            record.addProperty("touserid", id(to));
            record.add("giftId", gift.get("id"));
            record.addProperty("num", n);
            b.list("giftRecords").add(record);
            return message("赠送成功");
        });
        b.route("app/userDongtaiList", c -> {
            if (c.user == null) {
                return expired();
            }
            int uid = c.intParam("userid", 0);
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : b.list("dynamics")) {
                if (e.getAsJsonObject().get("userid").getAsInt() == uid) {
                    posts.add(e.getAsJsonObject());
                }
            }
            posts.sort((x, y) -> id(y) - id(x));
            JsonObject author = b.userById(uid);
            JsonArray page = new JsonArray();
            int from = (Math.max(1, c.intParam("page", 1)) - 1) * PAGE_SIZE;
            for (int i = from; i < Math.min(posts.size(), from + PAGE_SIZE); i++) {
                JsonObject row = posts.get(i).deepCopy();
                for (String k : new String[] {"nick", "pic", "sex", "medal", "toushi", "definition"}) {
                    if (author.has(k)) {
                        row.add(k, author.get(k));
                    }
                }
                row.addProperty("tengxuncode", String.valueOf(uid));
                row.addProperty("dzstate", HomeApi.like(b, id(c.user), id(row)) == null ? 0 : 1);
                row.addProperty("isBeckoning", HomeApi.beckoned(b, id(c.user), uid) ? 1 : 0);
                page.add(row);
            }
            return BackendServer.ok(page);
        });
        b.route("html/share", c -> "<html><body><h3>小众搭子</h3><p>真实恋爱，真诚交友</p></body></html>");
    }

    /** What the profile screen shows of user, as viewer sees it. */
    private static JsonObject lookT(BackendServer b, JsonObject viewer, JsonObject user) {
        JsonObject data = UserApi.profile(user);
        data.remove("states");
        data.remove("jinbi");
        data.addProperty("tengxuncode", String.valueOf(id(user)));
        data.addProperty("guanzhuState", follow(b, id(viewer), id(user)) == null ? 2 : 1);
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
            for (JsonElement e : b.data.has("circleMembers") ? b.list("circleMembers") : new JsonArray()) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("groupId").getAsString().equals(str(data, "minGroupId")) && m.get("userId").getAsInt() == id(viewer)) {
                    data.addProperty("isJoin", 2);
                }
            }
        }
        return data;
    }

    /** The gift wall (gifts received, by kind) and the details the data tab lists. */
    private static JsonObject giftWall(BackendServer b, JsonObject user) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement e : b.list("giftRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("touserid").getAsInt() == id(user)) {
                counts.merge(r.get("giftId").getAsString(), r.get("num").getAsInt(), Integer::sum);
            }
        }
        JsonArray wall = new JsonArray();
        for (JsonElement e : b.list("gifts")) {
            Integer n = counts.get(e.getAsJsonObject().get("id").getAsString());
            if (n != null) {
                JsonObject g = new JsonObject();
                g.add("picture", e.getAsJsonObject().get("picture"));
                g.addProperty("giftnum", n);
                wall.add(g);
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

    private static JsonObject follow(BackendServer b, int userid, int followid) {
        for (JsonElement e : b.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userid").getAsInt() == userid && f.get("followid").getAsInt() == followid) {
                return f;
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
        int md = Integer.parseInt(birthday.substring(5, 7)) * 100 + Integer.parseInt(birthday.substring(8, 10));
        int[] starts = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int i = 0;
        while (i < starts.length && md >= starts[i]) {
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

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
