/* Backend replacement (see BackendServer): sign-in and the signed-in user's own profile. */
package backend;

import com.google.gson.JsonObject;

import java.util.UUID;

final class UserApi {
    private UserApi() {
    }

    static void register(BackendServer backend) {
        backend.route("app/quickLogin", call -> {
            String phone = call.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return BackendServer.fail(1, "请输入正确的手机号");
            }
            JsonObject user = null;
            for (var e : backend.list("users")) {
                if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) {
                    user = e.getAsJsonObject();
                }
            }
            if (user == null) {
                user = newUser(backend, phone);
            }
            String token = UUID.randomUUID().toString();
            backend.tokens.put(token, user.get("id").getAsInt());
            JsonObject data = profile(user);
            data.addProperty("token", token);
            return BackendServer.ok(data);
        });
        backend.route("app/getMessage", call -> call.user == null
                ? BackendServer.fail(1001, "登录已过期，请重新登录")
                : BackendServer.ok(profile(call.user)));
    }

    /** A first sign-in with an unknown number makes a user with the defaults of the data file. */
    private static JsonObject newUser(BackendServer backend, String phone) {
        int id = 0;
        for (var e : backend.list("users")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject user = backend.data.getAsJsonObject("newUser").deepCopy();
        user.addProperty("id", id + 1);
        user.addProperty("usercode", String.valueOf(100000 + id + 1));
        user.addProperty("phone", phone);
        user.addProperty("nick", "用户" + phone.substring(7));
        backend.list("users").add(user);
        return user;
    }

    /** What APP_getMessage shows of a user: everything but the phone number. */
    static JsonObject profile(JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("phone");
        data.addProperty("states", 1);
        return data;
    }
}
