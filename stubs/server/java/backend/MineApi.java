/* Backend replacement (see BackendServer): the signed-in user's own settings. */
package backend;

import com.google.gson.JsonObject;

final class MineApi {
    private MineApi() {
    }

    static void register(BackendServer backend) {
        backend.route("app/setDisturb", call -> {
            if (call.user == null) {
                return BackendServer.fail(1001, "登录已过期，请重新登录");
            }
            String value = call.param("isdisturb");
            if (!"1".equals(value) && !"2".equals(value)) {
                return BackendServer.fail(1, "参数错误");
            }
            call.user.addProperty("isdisturb", Integer.parseInt(value));
            return BackendServer.ok(new com.google.gson.JsonPrimitive("2".equals(value)));
        });
        // A new video waits for review (videostate 0); removing it clears both.
        backend.route("app/upvideo", call -> {
            if (call.user == null) {
                return BackendServer.fail(1001, "登录已过期，请重新登录");
            }
            String video = call.param("video") == null ? "" : call.param("video");
            call.user.addProperty("video", video);
            call.user.addProperty("videostate", video.isEmpty() ? 1 : 0);
            return answer(call.user, video.isEmpty() ? "删除成功" : "修改成功");
        });
        backend.route("app/updefinition", call -> {
            if (call.user == null) {
                return BackendServer.fail(1001, "登录已过期，请重新登录");
            }
            call.user.addProperty("definition", call.param("definition"));
            return answer(call.user, "修改成功");
        });
    }

    private static JsonObject answer(JsonObject user, String msg) {
        JsonObject answer = BackendServer.ok(UserApi.profile(user));
        answer.addProperty("msg", msg);
        return answer;
    }
}
