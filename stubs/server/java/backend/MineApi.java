/* Backend replacement (see BackendServer): the signed-in user's own settings. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.UUID;

final class MineApi {
    private MineApi() {
    }

    static void register(BackendServer backend) {
        backend.route("app/YOUTH_MODE_STATUS", call -> {
            if (call.user == null) {
                return BackendServer.fail(1001, "登录已过期，请重新登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("youngMode", call.user.has("youngMode") ? call.user.get("youngMode").getAsString() : "0");
            return BackendServer.ok(data);
        });
        // The reward is granted once a day; the coins go to the user.
        backend.route("app/qiandao", call -> {
            if (call.user == null) {
                return BackendServer.fail(1001, "登录已过期，请重新登录");
            }
            String today = LocalDate.now().toString();
            if (call.user.has("lastSignIn") && today.equals(call.user.get("lastSignIn").getAsString())) {
                return BackendServer.fail(1, "今天已经签到过了，明天再来吧");
            }
            int reward = backend.data.get("signInReward").getAsInt();
            call.user.addProperty("lastSignIn", today);
            call.user.addProperty("jinbi", (call.user.has("jinbi") ? call.user.get("jinbi").getAsInt() : 0) + reward);
            return BackendServer.ok(new JsonPrimitive("签到成功，获得" + reward + "金币"));
        });
        backend.route("app/VIP_LIST", call -> {
            if (call.user == null) {
                return BackendServer.fail(1001, "登录已过期，请重新登录");
            }
            JsonObject user = new JsonObject();
            user.add("pic", call.user.get("pic"));
            user.add("nick", call.user.get("nick"));
            user.add("isVip", call.user.getAsJsonObject("vipMap").get("isVip"));
            user.add("vipEndDate", call.user.get("vipEndDate"));
            JsonObject data = new JsonObject();
            data.add("list", backend.list("vipTiers"));
            data.add("user", user);
            return BackendServer.ok(data);
        });
        // An order is made and waits for the payment notice, which only the payment provider
        // sends: VIP is never granted here.
        backend.route("app/openVip", call -> {
            if (call.user == null) {
                return BackendServer.fail(1001, "登录已过期，请重新登录");
            }
            JsonObject tier = null;
            for (JsonElement e : backend.list("vipTiers")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(call.param("id"))) {
                    tier = e.getAsJsonObject();
                }
            }
            if (tier == null) {
                return BackendServer.fail(1, "请选择会员套餐");
            }
            String payType = call.param("payType");
            String orderNo = UUID.randomUUID().toString().replace("-", "");
            JsonObject data = new JsonObject();
            if ("4".equals(payType)) {
                data.addProperty("mwebUrl", backend.url() + "pay/h5?orderNo=" + orderNo);
            } else if ("2".equals(payType)) {
                data.addProperty("orderString", "out_trade_no=" + orderNo + "&total_amount=" + tier.get("price").getAsString());
            } else {
                return BackendServer.fail(1, "不支持的支付方式");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", orderNo);
            order.add("userId", call.user.get("id"));
            order.add("tierId", tier.get("id"));
            order.addProperty("payType", payType);
            order.addProperty("paid", false);
            if (!backend.data.has("vipOrders")) {
                backend.data.add("vipOrders", new JsonArray());
            }
            backend.list("vipOrders").add(order);
            return BackendServer.ok(data);
        });
        backend.route("html/vipAgreement", call -> "<html><body><h3>充值协议</h3><p>开通会员即表示您同意本协议。</p></body></html>");
        backend.route("pay/h5", call -> "<html><body><p>订单待支付</p></body></html>");
        backend.route("app/setDisturb", call -> {
            if (call.user == null) {
                return BackendServer.fail(1001, "登录已过期，请重新登录");
            }
            String value = call.param("isdisturb");
            if (!"1".equals(value) && !"2".equals(value)) {
                return BackendServer.fail(1, "参数错误");
            }
            call.user.addProperty("isdisturb", Integer.parseInt(value));
            return BackendServer.ok(new JsonPrimitive("2".equals(value)));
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
