/*
 * Backend replacement (see BackendServer): the edit-profile screens. Option lists and the
 * province/city/area list come from "editOptions" of the data; a pick is sent as its id or code
 * and the user keeps its text; uploads are kept and served under files/.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class EditApi {
    private EditApi() {
    }

    /** A change of the signed-in user's profile. */
    private interface Edit {
        JsonObject apply(BackendServer.Call call, JsonObject user);
    }

    static void register(BackendServer backend) {
        for (String[] list : new String[][]{{"app/getShengao", "shengao"}, {"app/getTizhong", "tizhong"},
                {"app/getNianShouRu", "nianshouru"}, {"app/getZhiYe", "zhiye"}}) {
            backend.route(list[0], call -> BackendServer.ok(options(backend).get(list[1]).deepCopy()));
        }
        backend.route("app/getCityList", call -> {
            JsonObject data = new JsonObject();
            data.add("list", options(backend).get("cities").deepCopy());
            return BackendServer.ok(data);
        });
        for (String field : new String[]{"shengao", "tizhong", "nianshouru"}) {
            edit(backend, "app/up" + field, (call, user) -> {
                JsonObject option = find(options(backend).getAsJsonArray(field), "id", call.param(field));
                if (option == null) {
                    return BackendServer.fail(1, "请选择");
                }
                user.addProperty(field, option.get("value").getAsString());
                return saved(null);
            });
        }
        edit(backend, "app/upzhiye", (call, user) -> {
            for (JsonElement category : options(backend).getAsJsonArray("zhiye")) {
                JsonObject job = find(category.getAsJsonObject().getAsJsonArray("zhiyeList"), "code", call.param("zhiyecode"));
                if (job != null) {
                    user.addProperty("zhiyename", job.get("value").getAsString());
                    return saved(null);
                }
            }
            return BackendServer.fail(1, "请选择职业");
        });
        edit(backend, "app/saveaddress", (call, user) -> {
            JsonObject province = find(options(backend).getAsJsonArray("cities"), "provinceid", call.param("provinceid"));
            JsonObject city = province == null ? null : find(province.getAsJsonArray("citiesList"), "cityid", call.param("cityid"));
            if (city == null) {
                return BackendServer.fail(1, "请选择城市");
            }
            JsonObject area = find(city.getAsJsonArray("areaList"), "id", call.param("areaId"));
            user.addProperty("address", city.get("city").getAsString() + (area == null ? "" : " " + area.get("name").getAsString()));
            return saved(null);
        });
        edit(backend, "app/upbirthday", (call, user) -> {
            try {
                if (LocalDate.parse(call.param("birthday")).isAfter(LocalDate.now())) {
                    return BackendServer.fail(1, "生日不能晚于今天");
                }
            } catch (DateTimeParseException | NullPointerException e) {
                return BackendServer.fail(1, "日期格式错误");
            }
            user.addProperty("birthday", call.param("birthday"));
            return saved(null);
        });
        text(backend, "app/upnick", "nick", true);
        text(backend, "app/upmysign", "mysign", false);
        text(backend, "app/upbiaoqian", "biaoqianname", false);
        edit(backend, "app/UPPIC_NEW", (call, user) -> {
            if (empty(call.param("image"))) {
                return BackendServer.fail(1, "请上传头像");
            }
            user.addProperty("pic", call.param("image"));
            return saved(null);
        });
        // The photo wall: at most six, kept as one comma-separated text, which the answer gives.
        edit(backend, "app/upxingxiang", (call, user) -> {
            List<String> pics = split(call.param("pic"));
            if (pics.size() > 6) {
                return BackendServer.fail(1, "最多上传6张照片");
            }
            user.addProperty("xingxiang", String.join(",", pics));
            return saved(new JsonPrimitive(String.join(",", pics)));
        });
        edit(backend, "app/delxxpic", (call, user) -> {
            List<String> pics = split(user.has("xingxiang") ? user.get("xingxiang").getAsString() : "");
            if (!pics.remove(call.param("pic"))) {
                return BackendServer.fail(1, "照片不存在");
            }
            user.addProperty("xingxiang", String.join(",", pics));
            return saved(new JsonPrimitive(String.join(",", pics)));
        });
        // The upload module: the file's bytes under the folder dir, served from then on.
        edit(backend, "app/upload", (call, user) -> {
            if (call.body.length == 0) {
                return BackendServer.fail(1, "文件为空");
            }
            String name = call.param("name") == null ? "" : call.param("name");
            String path = "files/" + (call.param("dir") == null ? "" : call.param("dir")) + UUID.randomUUID()
                    + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            byte[] bytes = call.body;
            backend.route(path, file -> bytes);
            JsonObject data = new JsonObject();
            data.addProperty("url", "{base}" + path);
            return BackendServer.ok(data);
        });
    }

    private static void edit(BackendServer backend, String path, Edit edit) {
        backend.route(path, call -> call.user == null
                ? BackendServer.fail(1001, "登录已过期，请重新登录")
                : edit.apply(call, call.user));
    }

    /** A text the user writes; the nickname may not be empty. */
    private static void text(BackendServer backend, String path, String field, boolean required) {
        edit(backend, path, (call, user) -> {
            String value = call.param(field) == null ? "" : call.param(field).trim();
            if (required && value.isEmpty()) {
                return BackendServer.fail(1, "内容不能为空");
            }
            user.addProperty(field, value);
            return saved(null);
        });
    }

    private static JsonObject saved(JsonElement data) {
        JsonObject answer = BackendServer.ok(data);
        answer.addProperty("msg", "修改成功");
        return answer;
    }

    private static JsonObject options(BackendServer backend) {
        return backend.data.getAsJsonObject("editOptions");
    }

    /** The entry whose key is the value, compared as text; null when none is. */
    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static List<String> split(String text) {
        List<String> list = new ArrayList<>();
        for (String part : empty(text) ? new String[0] : text.split(",")) {
            if (!part.isEmpty()) {
                list.add(part);
            }
        }
        return list;
    }
}
