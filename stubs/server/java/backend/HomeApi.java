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

    static void register(BackendServer backend) {
        backend.route("app/homePage", call -> {
            if (call.user == null) {
                return expired();
            }
            HashSet<Integer> online = new HashSet<>(backend.tokens.values());
            online.remove(id(call.user));
            JsonObject data = new JsonObject();
            data.add("bannerList", backend.list("homeBanners"));
            data.add("noticeList", backend.list("homeNotices"));
            data.addProperty("onlineNum", online.size());
            return BackendServer.ok(data);
        });
        // Everyone but the viewer; those signed in first.
        backend.route("app/fujinList", call -> {
            if (call.user == null) {
                return expired();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : backend.list("users")) {
                JsonObject user = e.getAsJsonObject();
                if (id(user) != id(call.user)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userid", id(user));
                    row.add("usernick", user.get("nick"));
                    row.add("usericon", user.get("pic"));
                    row.add("xingxiang", user.get("xingxiang"));
                    row.add("definition", user.get("definition"));
                    row.add("isReal", user.get("isReal"));
                    row.add("status", user.get("status"));
                    row.addProperty("age", ProfileApi.age(user) == null ? "" : ProfileApi.age(user));
                    row.addProperty("texcode", String.valueOf(id(user)));
                    row.addProperty("onlinestatus", backend.tokens.containsValue(id(user)) ? 1 : 2);
                    if (!str(user, "mysign").isEmpty()) {
                        row.add("qianming", user.get("mysign"));
                    }
                    JsonObject voice = user.getAsJsonObject("signatureDto");
                    if (voice != null && "2".equals(str(voice, "status"))) {
                        row.add("voiceSignature", voice.get("voiceUrl"));
                    }
                    rows.add(row);
                }
            }
            rows.sort((x, y) -> x.get("onlinestatus").getAsInt() - y.get("onlinestatus").getAsInt());
            return BackendServer.ok(page(rows, call));
        });
        backend.route("app/guanzhulist", call -> {
            if (call.user == null) {
                return expired();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : backend.list("follows")) {
                JsonObject user = e.getAsJsonObject().get("userid").getAsInt() == id(call.user)
                        ? backend.userById(e.getAsJsonObject().get("followid").getAsInt()) : null;
                if (user != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userid", id(user));
                    row.add("usernick", user.get("nick"));
                    row.add("usericon", user.get("pic"));
                    row.add("usersex", user.get("sex"));
                    row.addProperty("isVip", user.getAsJsonObject("vipMap").get("isVip").getAsInt());
                    if (!str(user, "mysign").isEmpty()) {
                        row.add("qianming", user.get("mysign"));
                    }
                    rows.add(0, row);
                }
            }
            return BackendServer.ok(page(rows, call));
        });
        // The most liked first, then the newest.
        backend.route("app/hotDongtaiList", call -> {
            if (call.user == null) {
                return expired();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : backend.list("dynamics")) {
                JsonObject post = e.getAsJsonObject().deepCopy();
                JsonObject author = backend.userById(post.get("userid").getAsInt());
                for (String key : new String[] {"nick", "pic", "sex", "medal", "toushi", "isReal", "tizhong", "shengao", "zhiyename"}) {
                    if (author.has(key) && !post.has(key)) {
                        post.add(key, author.get(key));
                    }
                }
                for (String key : new String[] {"tizhong", "shengao", "zhiyename"}) {
                    if (!post.has(key)) {
                        post.addProperty(key, "");
                    }
                }
                post.add("isVip", author.getAsJsonObject("vipMap").get("isVip"));
                post.addProperty("age", ProfileApi.age(author));
                post.addProperty("tengxuncode", String.valueOf(id(author)));
                post.addProperty("type", 1);
                if (!post.has("imageType")) {
                    post.addProperty("imageType", 1);
                }
                post.addProperty("dzstate", like(backend, id(call.user), id(post)) == null ? 0 : 1);
                post.addProperty("isBeckoning", beckoned(backend, id(call.user), id(author)) ? 1 : 0);
                // A post is shown in its author's circle: lon is the circle's id.
                if (author.has("minGroupId")) {
                    post.add("lon", author.get("minGroupId"));
                    post.addProperty("isJoin", member(backend, str(author, "minGroupId"), id(call.user)) ? 2 : 1);
                }
                rows.add(post);
            }
            rows.sort((x, y) -> x.get("givenum").getAsInt() != y.get("givenum").getAsInt()
                    ? y.get("givenum").getAsInt() - x.get("givenum").getAsInt() : id(y) - id(x));
            return BackendServer.ok(page(rows, call));
        });
        // type 1 likes, 2 takes the like back; the answer holds the post's count and the state.
        backend.route("app/updateDongtaiLike", call -> {
            if (call.user == null) {
                return expired();
            }
            JsonObject post = null;
            for (JsonElement e : backend.list("dynamics")) {
                if (id(e.getAsJsonObject()) == call.intParam("dongtaiId", 0)) {
                    post = e.getAsJsonObject();
                }
            }
            if (post == null) {
                return CircleApi.likeFeedPost(backend, call);
            }
            String type = call.param("type");
            if (!("1".equals(type) || "2".equals(type))) {
                return BackendServer.fail(1, "参数错误");
            }
            JsonObject like = like(backend, id(call.user), id(post));
            if ("1".equals(type) && like == null) {
                like = new JsonObject();
                like.addProperty("userid", id(call.user));
                like.addProperty("dongtaiId", id(post));
                backend.list("dongtaiLikes").add(like);
                post.addProperty("givenum", post.get("givenum").getAsInt() + 1);
            } else if ("2".equals(type) && like != null) {
                backend.list("dongtaiLikes").remove(like);
                post.addProperty("givenum", post.get("givenum").getAsInt() - 1);
            }
            JsonObject data = new JsonObject();
            data.add("givenum", post.get("givenum"));
            data.addProperty("dzstate", "1".equals(type) ? 1 : 0);
            return BackendServer.ok(data);
        });
        // The heart gift: it costs the sender coins (1002 when they do not cover it).
        backend.route("app/beckoningGift", call -> {
            if (call.user == null) {
                return expired();
            }
            JsonObject to = backend.userById(call.intParam("userid", 0));
            if (to == null || id(to) == id(call.user)) {
                return BackendServer.fail(1, to == null ? "用户不存在" : "不能给自己送心动");
            }
            int price = backend.data.get("beckoningPrice").getAsInt();
            int coins = call.user.has("jinbi") ? call.user.get("jinbi").getAsInt() : 0;
            if (coins < price) {
                return BackendServer.fail(1002, "金币不足");
            }
            call.user.addProperty("jinbi", coins - price);
            if (!beckoned(backend, id(call.user), id(to))) {
                JsonObject record = new JsonObject();
                record.addProperty("userid", id(call.user));
                record.addProperty("touserid", id(to));
                backend.list("beckonings").add(record);
            }
            JsonObject data = new JsonObject();
            data.addProperty("svgaaddress", "{base}media/beckoning.svga");
            return BackendServer.ok(data);
        });
    }

    /** Page "pageno" (from 1) of the rows. */
    private static JsonArray page(List<JsonObject> rows, BackendServer.Call call) {
        JsonArray page = new JsonArray();
        int from = (Math.max(1, call.intParam("pageno", 1)) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(rows.size(), from + PAGE_SIZE); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    static JsonObject like(BackendServer backend, int userid, int dongtaiId) {
        for (JsonElement e : backend.list("dongtaiLikes")) {
            JsonObject like = e.getAsJsonObject();
            if (like.get("userid").getAsInt() == userid && like.get("dongtaiId").getAsInt() == dongtaiId) {
                return like;
            }
        }
        return null;
    }

    static boolean beckoned(BackendServer backend, int userid, int touserid) {
        for (JsonElement e : backend.list("beckonings")) {
            JsonObject beckoning = e.getAsJsonObject();
            if (beckoning.get("userid").getAsInt() == userid && beckoning.get("touserid").getAsInt() == touserid) {
                return true;
            }
        }
        return false;
    }

    private static boolean member(BackendServer backend, String groupId, int userid) {
        for (JsonElement e : backend.data.has("circleMembers") ? backend.list("circleMembers") : new JsonArray()) {
            JsonObject member = e.getAsJsonObject();
            if (member.get("groupId").getAsString().equals(groupId) && member.get("userId").getAsInt() == userid) {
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
