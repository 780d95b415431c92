/*
 * Backend replacement (see BackendServer): the message tab's entries (newest system message and
 * platform activity, customer service, the users closest to the signed-in one) and the likes and
 * comments others left on the signed-in user's dynamics. Data: the msg* keys of the data file.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MessageApi {
    private MessageApi() {
    }

    static void register(BackendServer backend) {
        backend.route("app/getMessageHome", call -> {
            if (call.user == null) {
                return BackendServer.fail(1001, "登录已过期，请重新登录");
            }
            int me = call.user.get("id").getAsInt();
            JsonObject data = new JsonObject();
            JsonObject system = newest(backend.list("msgSystemNotices"), me);
            JsonObject platform = newest(backend.list("msgPlatformActivities"), me);
            data.addProperty("systemTitle", system == null ? "" : system.get("title").getAsString());
            data.addProperty("systemTime", system == null ? "" : system.get("createtime").getAsString());
            data.addProperty("pingtaiTitle", platform == null ? "" : platform.get("title").getAsString());
            data.addProperty("pingtaiTime", platform == null ? "" : platform.get("createtime").getAsString());
            JsonObject service = backend.data.getAsJsonObject("msgService");
            data.addProperty("serviceId", service.get("texcode").getAsString());
            data.addProperty("serviceName", service.get("nick").getAsString());
            List<JsonObject> intimacy = new ArrayList<>();
            for (JsonElement e : backend.list("msgIntimacy")) {
                JsonObject pair = e.getAsJsonObject();
                int other = pair.get("userid").getAsInt() == me ? pair.get("touserid").getAsInt()
                        : pair.get("touserid").getAsInt() == me ? pair.get("userid").getAsInt() : 0;
                JsonObject user = backend.userById(other);
                if (user != null) {
                    JsonObject row = brief(user);
                    row.add("intimacy", pair.get("intimacy"));
                    intimacy.add(row);
                }
            }
            intimacy.sort(Comparator.comparingInt((JsonObject row) -> row.get("intimacy").getAsInt()).reversed());
            JsonArray list = new JsonArray();
            intimacy.forEach(list::add);
            data.add("intimacyList", list);
            return BackendServer.ok(data);
        });
        backend.route("app/getDynamicNotification", call -> {
            if (call.user == null) {
                return BackendServer.fail(1001, "登录已过期，请重新登录");
            }
            int me = call.user.get("id").getAsInt();
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement e : backend.list("msgComments")) {
                JsonObject comment = e.getAsJsonObject();
                JsonObject dynamic = dynamic(backend, comment.get("dynamicid").getAsInt());
                JsonObject user = backend.userById(comment.get("userid").getAsInt());
                if (dynamic != null && dynamic.get("userid").getAsInt() == me && user != null) {
                    JsonObject row = brief(user);
                    row.add("dynamicid", comment.get("dynamicid"));
                    row.add("neirong", comment.get("neirong"));
                    row.add("createtime", comment.get("createtime"));
                    comments.add(row);
                }
            }
            comments.sort(Comparator.comparing((JsonObject row) -> row.get("createtime").getAsString()).reversed());
            JsonObject data = new JsonObject();
            data.addProperty("picUrls", comments.isEmpty() ? ""
                    : dynamic(backend, comments.get(0).get("dynamicid").getAsInt()).get("picUrls").getAsString());
            JsonArray list = new JsonArray();
            comments.forEach(list::add);
            data.add("commentList", list);
            return BackendServer.ok(data);
        });
    }

    /** The newest entry meant for everyone (touserid 0 or none) or for this user. */
    private static JsonObject newest(JsonArray entries, int me) {
        JsonObject newest = null;
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            int to = entry.has("touserid") ? entry.get("touserid").getAsInt() : 0;
            if ((to == 0 || to == me) && (newest == null
                    || entry.get("createtime").getAsString().compareTo(newest.get("createtime").getAsString()) > 0)) {
                newest = entry;
            }
        }
        return newest;
    }

    private static JsonObject dynamic(BackendServer backend, int id) {
        for (JsonElement e : backend.list("msgDynamics")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A user as a list row names them: IM id (their usercode), nick and avatar. */
    private static JsonObject brief(JsonObject user) {
        JsonObject row = new JsonObject();
        row.add("texcode", user.get("usercode"));
        row.add("nick", user.get("nick"));
        row.add("pic", user.get("pic"));
        return row;
    }
}
