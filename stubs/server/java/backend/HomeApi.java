/*
 * Backend replacement (see BackendServer): the home tab. Its banners, notices and the count of
 * users online, the nearby people, the followed users, the hot dynamics and their likes, and the
 * heart gift (a greeting that costs the sender coins).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

final class HomeApi {
    private static final int PAGE_SIZE = 10;

    private HomeApi() {
    }

    static void register(BackendServer b) {
        b.route("app/homePage", c -> {
            if (c.user == null) {
                return expired();
            }
            HashSet<Integer> online = new HashSet<>(b.tokens.values());
            online.remove(id(c.user));
            JsonObject data = new JsonObject();
            data.add("bannerList", b.list("homeBanners"));
            data.add("noticeList", b.list("homeNotices"));
            data.addProperty("onlineNum", online.size());
            return BackendServer.ok(data);
        });
        // Everyone but the viewer; those signed in first.
        b.route("app/fujinList", c -> {
            if (c.user == null) {
                return expired();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (id(u) != id(c.user)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("userid", id(u));
                    r.add("usernick", u.get("nick"));
                    r.add("usericon", u.get("pic"));
                    r.add("xingxiang", u.get("xingxiang"));
                    r.add("definition", u.get("definition"));
                    r.add("isReal", u.get("isReal"));
                    r.add("status", u.get("status"));
                    r.addProperty("age", ProfileApi.age(u) == null ? "" : ProfileApi.age(u));
                    r.addProperty("texcode", String.valueOf(id(u)));
                    r.addProperty("onlinestatus", b.tokens.containsValue(id(u)) ? 1 : 2);
                    if (!str(u, "mysign").isEmpty()) {
                        r.add("qianming", u.get("mysign"));
                    }
                    JsonObject voice = u.getAsJsonObject("signatureDto");
                    if (voice != null && "2".equals(str(voice, "status"))) {
                        r.add("voiceSignature", voice.get("voiceUrl"));
                    }
                    rows.add(r);
                }
            }
            rows.sort((x, y) -> x.get("onlinestatus").getAsInt() - y.get("onlinestatus").getAsInt());
            return BackendServer.ok(page(rows, c));
        });
        b.route("app/guanzhulist", c -> {
            if (c.user == null) {
                return expired();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.list("follows")) {
                JsonObject u = e.getAsJsonObject().get("userid").getAsInt() == id(c.user)
                        ? b.userById(e.getAsJsonObject().get("followid").getAsInt()) : null;
                if (u != null) {
                    JsonObject r = new JsonObject();
                    r.addProperty("userid", id(u));
                    r.add("usernick", u.get("nick"));
                    r.add("usericon", u.get("pic"));
                    r.add("usersex", u.get("sex"));
                    r.addProperty("isVip", u.getAsJsonObject("vipMap").get("isVip").getAsInt());
                    if (!str(u, "mysign").isEmpty()) {
                        r.add("qianming", u.get("mysign"));
                    }
                    rows.add(0, r);
                }
            }
            return BackendServer.ok(page(rows, c));
        });
        // The most liked first, then the newest.
        b.route("app/hotDongtaiList", c -> {
            if (c.user == null) {
                return expired();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.list("dynamics")) {
                JsonObject post = e.getAsJsonObject().deepCopy();
                JsonObject author = b.userById(post.get("userid").getAsInt());
                for (String k : new String[] {"nick", "pic", "sex", "medal", "toushi", "isReal", "tizhong", "shengao", "zhiyename"}) {
                    if (author.has(k) && !post.has(k)) {
                        post.add(k, author.get(k));
                    }
                }
                for (String k : new String[] {"tizhong", "shengao", "zhiyename"}) {
                    if (!post.has(k)) {
                        post.addProperty(k, "");
                    }
                }
                post.add("isVip", author.getAsJsonObject("vipMap").get("isVip"));
                post.addProperty("age", ProfileApi.age(author));
                post.addProperty("tengxuncode", String.valueOf(id(author)));
                post.addProperty("type", 1);
                if (!post.has("imageType")) {
                    post.addProperty("imageType", 1);
                }
                post.addProperty("dzstate", like(b, id(c.user), id(post)) == null ? 0 : 1);
                post.addProperty("isBeckoning", beckoned(b, id(c.user), id(author)) ? 1 : 0);
                // A post is shown in its author's circle: lon is the circle's id.
                if (author.has("minGroupId")) {
                    post.add("lon", author.get("minGroupId"));
                    post.addProperty("isJoin", member(b, str(author, "minGroupId"), id(c.user)) ? 2 : 1);
                }
                rows.add(post);
            }
            rows.sort((x, y) -> x.get("givenum").getAsInt() != y.get("givenum").getAsInt()
                    ? y.get("givenum").getAsInt() - x.get("givenum").getAsInt() : id(y) - id(x));
            return BackendServer.ok(page(rows, c));
        });
        // type 1 likes, 2 takes the like back; the answer holds the post's count and the state.
        b.route("app/updateDongtaiLike", c -> {
            if (c.user == null) {
                return expired();
            }
            JsonObject post = null;
            for (JsonElement e : b.list("dynamics")) {
                if (id(e.getAsJsonObject()) == c.intParam("dongtaiId", 0)) {
                    post = e.getAsJsonObject();
                }
            }
            if (post == null) {
                return CircleApi.likeFeedPost(b, c);
            }
            String type = c.param("type");
            if (!("1".equals(type) || "2".equals(type))) {
                return BackendServer.fail(1, "参数错误");
            }
            JsonObject like = like(b, id(c.user), id(post));
            if ("1".equals(type) && like == null) {
                like = new JsonObject();
                like.addProperty("userid", id(c.user));
                like.addProperty("dongtaiId", id(post));
                b.list("dongtaiLikes").add(like);
                post.addProperty("givenum", post.get("givenum").getAsInt() + 1);
            } else if ("2".equals(type) && like != null) {
                b.list("dongtaiLikes").remove(like);
                post.addProperty("givenum", post.get("givenum").getAsInt() - 1);
            }
            JsonObject data = new JsonObject();
            data.add("givenum", post.get("givenum"));
            data.addProperty("dzstate", "1".equals(type) ? 1 : 0);
            return BackendServer.ok(data);
        });
        // The heart gift: it costs the sender coins (1002 when they do not cover it).
        b.route("app/beckoningGift", c -> {
            if (c.user == null) {
                return expired();
            }
            JsonObject to = b.userById(c.intParam("userid", 0));
            if (to == null || id(to) == id(c.user)) {
                return BackendServer.fail(1, to == null ? "用户不存在" : "不能给自己送心动");
            }
            int price = b.data.get("beckoningPrice").getAsInt();
            int coins = c.user.has("jinbi") ? c.user.get("jinbi").getAsInt() : 0;
            if (coins < price) {
                return BackendServer.fail(1002, "金币不足");
            }
            c.user.addProperty("jinbi", coins - price);
            if (!beckoned(b, id(c.user), id(to))) {
                JsonObject record = new JsonObject();
                record.addProperty("userid", id(c.user));
                record.addProperty("touserid", id(to));
                b.list("beckonings").add(record);
            }
            JsonObject data = new JsonObject();
            data.addProperty("svgaaddress", "{base}media/beckoning.svga");
            return BackendServer.ok(data);
        });
    }

    /** Page "pageno" (from 1) of the rows. */
    private static JsonArray page(List<JsonObject> rows, BackendServer.Call c) {
        JsonArray page = new JsonArray();
        int from = (Math.max(1, c.intParam("pageno", 1)) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(rows.size(), from + PAGE_SIZE); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    static JsonObject like(BackendServer b, int userid, int dongtaiId) {
        for (JsonElement e : b.list("dongtaiLikes")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("userid").getAsInt() == userid && l.get("dongtaiId").getAsInt() == dongtaiId) {
                return l;
            }
        }
        return null;
    }

    static boolean beckoned(BackendServer b, int userid, int touserid) {
        for (JsonElement e : b.list("beckonings")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userid").getAsInt() == userid && r.get("touserid").getAsInt() == touserid) {
                return true;
            }
        }
        return false;
    }

    private static boolean member(BackendServer b, String groupId, int userid) {
        for (JsonElement e : b.data.has("circleMembers") ? b.list("circleMembers") : new JsonArray()) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("groupId").getAsString().equals(groupId) && m.get("userId").getAsInt() == userid) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject expired() {
        return BackendServer.fail(1001, "登录已过期，请重新登录");
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }
}
