/*
 * Part of the stand-in API server: the routes for the service tab, accident advice, inspection and car wash.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

class ServiceRoutes {

    /** Order states in "checkAutoOrders" and "checkLineOrders". */
    static final int ORDER_SUBMITTED = 0;
    static final int ORDER_TO_PAY = 1;
    static final int ORDER_PAID = 2;

    static void register(ApiServer server) {
        State state = server.state;

        server.on("GET", "servicecenter/home/info", req -> page(state, "service"));

        server.on("GET", "servicecenter/accidentagent/info", req -> page(state, "agent"));

        server.on("POST", "servicecenter/accidentagent/submit", req -> {
            int userId = req.userId();
            String content = req.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiServer.ApiError("请输入事故描述");
            }
            JsonObject question = new JsonObject();
            question.addProperty("id", state.nextId("agentQuestions"));
            question.addProperty("userId", userId);
            question.addProperty("content", content.trim());
            question.addProperty("time", State.now());
            question.addProperty("status", 0);
            state.list("agentQuestions").add(question);
            return null;
        });

        // The user's inspection state: an order to pay is opened at once (type 0 door to door,
        // 1 inspection line); an order under review or paid shows the tips.
        server.on("GET", "servicecenter/inspection/info", req -> {
            int userId = req.userId();
            JsonObject data = page(state, "inspection");
            data.addProperty("status", 0);
            data.addProperty("type", 0);
            JsonObject open = null;
            for (JsonObject order : openInspections(state, userId)) {
                if (open == null || rank(order) > rank(open)) {
                    open = order;
                }
            }
            if (open != null) {
                int status = open.get("status").getAsInt();
                data.add("type", open.get("kind"));
                if (status == ORDER_TO_PAY) {
                    data.addProperty("status", 1);
                    data.add("noticeId", open.get("noticeId"));
                } else {
                    data.addProperty("status", 2);
                    data.addProperty("tips", status == ORDER_SUBMITTED
                            ? "您的车辆代验申请已提交，请等待后台处理"
                            : "您的车辆代验订单已支付，工作人员将尽快为您办理");
                }
            }
            return data;
        });

        // Lines in the user's city.
        server.on("GET", "servicecenter/inspectionline/list", req -> {
            JsonObject user = req.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : state.filter("checkLines", "cityId", user.get("cityId").getAsInt())) {
                JsonObject line = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", line.get("id"));
                item.add("name", line.get("name"));
                item.add("address", line.get("address"));
                out.add(item);
            }
            return out;
        });

        // A booking waits for the back office, which sets the price and sends the notice.
        server.on("POST", "servicecenter/inspectionline/submit", req -> {
            int userId = req.userId();
            JsonObject line = state.get("checkLines", "id", req.paramInt("lineId", -1), "检测线不存在");
            String time = req.required("time");
            String contact = req.required("name").trim();
            String mobile = req.required("mobile").trim();
            Date date;
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                format.setLenient(false);
                date = format.parse(time);
            } catch (ParseException e) {
                throw new ApiServer.ApiError("预约时间格式不正确");
            }
            if (date.getTime() / 1000 + 60 < State.now()) {
                throw new ApiServer.ApiError("预约时间不能早于当前时间");
            }
            if (!State.isMobile(mobile)) {
                throw new ApiServer.ApiError("手机号格式不正确");
            }
            if (!openInspections(state, userId).isEmpty()) {
                throw new ApiServer.ApiError("您有未完成的车辆代验订单");
            }
            JsonObject order = new JsonObject();
            order.addProperty("id", state.nextId("checkLineOrders"));
            order.addProperty("userId", userId);
            order.add("noticeId", null);
            order.addProperty("status", ORDER_SUBMITTED);
            order.add("amount", line.get("price"));
            order.add("lineId", line.get("id"));
            order.add("name", line.get("name"));
            order.addProperty("time", time);
            order.addProperty("contact", contact);
            order.addProperty("mobile", mobile);
            order.addProperty("createdAt", State.now());
            state.list("checkLineOrders").add(order);
            return null;
        });

        server.on("GET", "servicecenter/inspectionauto/order/{noticeId}", req -> {
            JsonObject order = payableOrder(state, "checkAutoOrders", req);
            JsonObject out = new JsonObject();
            out.addProperty("orderid", order.get("id").getAsString());
            for (String field : new String[]{"name", "gender", "mobile", "provinceName", "cityName", "districtName",
                    "detailAddress", "time"}) {
                out.add(field, order.get(field));
            }
            out.add("totalPrice", order.get("amount"));
            return out;
        });

        server.on("GET", "servicecenter/inspectionline/order/{noticeId}", req -> {
            JsonObject order = payableOrder(state, "checkLineOrders", req);
            JsonObject out = new JsonObject();
            out.addProperty("orderId", order.get("id").getAsString());
            for (String field : new String[]{"name", "time", "contact", "mobile"}) {
                out.add(field, order.get(field));
            }
            out.add("paymentPrice", order.get("amount"));
            return out;
        });

        // Shops nearest first, from the lat and lng headers.
        server.on("GET", "servicecenter/carwashshop/list/{page}/{size}", req -> {
            List<JsonObject> shops = new ArrayList<>();
            for (JsonElement e : state.list("washShops")) {
                shops.add(withDistance(e.getAsJsonObject(), req));
            }
            shops.sort(Comparator.comparingDouble(shop -> shop.get("distance").getAsDouble()));
            JsonArray all = new JsonArray();
            shops.forEach(all::add);
            return State.page(all, req.varInt("page"), req.varInt("size"));
        });

        server.on("GET", "servicecenter/carwashshop/detail/{shopId}", req ->
                withDistance(state.get("washShops", "shopId", req.var("shopId"), "商家不存在"), req));

        // A payment key for the merchant to scan; the scan settles it.
        server.on("POST", "servicecenter/createorder/qrcode", req -> {
            JsonObject user = req.user();
            JsonElement certificate = user.get("certificate");
            if (certificate == null || !certificate.isJsonObject()
                    || certificate.getAsJsonObject().get("status").getAsInt() != 2) {
                throw new ApiServer.ApiError("请先实名认证后，方可支付");
            }
            JsonObject shop = state.get("washShops", "shopId", req.paramInt("shopId", -1), "商家不存在");
            double amount;
            try {
                amount = Double.parseDouble(req.required("paymentPrice"));
            } catch (NumberFormatException e) {
                throw new ApiServer.ApiError("支付金额有误");
            }
            if (amount != shop.get("paymentPrice").getAsDouble()) {
                throw new ApiServer.ApiError("支付金额有误");
            }
            JsonObject payment = new JsonObject();
            payment.addProperty("key", UUID.randomUUID().toString().replace("-", ""));
            payment.add("userId", user.get("userId"));
            payment.add("shopId", shop.get("shopId"));
            payment.addProperty("amount", amount);
            payment.addProperty("status", 0);
            payment.add("merchantUserId", shop.get("merchantUserId"));
            payment.addProperty("createdAt", State.now());
            state.list("washPayments").add(payment);
            JsonObject out = new JsonObject();
            out.add("key", payment.get("key"));
            out.addProperty("description", shop.get("name").getAsString() + " 洗车 " + amount + "元");
            return out;
        });
    }

    /** The banners and the newest four news of one page of the service centre. */
    private static JsonObject page(State state, String place) {
        JsonObject data = new JsonObject();
        JsonArray banners = new JsonArray();
        for (JsonElement e : state.filter("serviceBanners", "place", place)) {
            JsonObject banner = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "img", "type", "url"}) {
                item.add(field, banner.get(field));
            }
            banners.add(item);
        }
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement e : state.filter("serviceNews", "place", place)) {
            news.add(e.getAsJsonObject());
        }
        news.sort(Comparator.comparingLong((JsonObject n) -> n.get("time").getAsLong()).reversed());
        JsonArray newsOut = new JsonArray();
        for (JsonObject n : news.subList(0, Math.min(4, news.size()))) {
            JsonObject item = new JsonObject();
            item.add("id", n.get("id"));
            item.add("title", n.get("title"));
            newsOut.add(item);
        }
        data.add("banner", banners);
        data.add("news", newsOut);
        return data;
    }

    /**
     * Copies of the user's inspections not yet done or cancelled, each with "kind" 0 door to door,
     * 1 inspection line: the two order lists and the door-to-door inspection requests
     * ("pickupRequests" type 2) still waiting for the back office.
     */
    private static List<JsonObject> openInspections(State state, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (int kind = 0; kind < 3; kind++) {
            String key = kind == 0 ? "checkAutoOrders" : kind == 1 ? "checkLineOrders" : "pickupRequests";
            for (JsonElement e : state.filter(key, "userId", userId)) {
                JsonObject order = e.getAsJsonObject().deepCopy();
                int status = order.get("status").getAsInt();
                if (kind == 2 && (order.get("type").getAsInt() != 2 || status != ORDER_SUBMITTED)) {
                    continue;
                }
                if (status == ORDER_SUBMITTED || status == ORDER_TO_PAY || status == ORDER_PAID) {
                    order.addProperty("kind", kind == 1 ? 1 : 0);
                    out.add(order);
                }
            }
        }
        return out;
    }

    /** An order to pay comes before one under review or paid, then the newest first. */
    private static long rank(JsonObject order) {
        return (order.get("status").getAsInt() == ORDER_TO_PAY ? 1L << 32 : 0) + order.get("id").getAsInt();
    }

    /** The signed-in user's order of that notice, while it waits for payment. */
    private static JsonObject payableOrder(State state, String key, Req req) {
        int userId = req.userId();
        for (JsonElement e : state.filter(key, "noticeId", req.var("noticeId"))) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("userId").getAsInt() != userId) {
                continue;
            }
            if (order.get("status").getAsInt() != ORDER_TO_PAY) {
                throw new ApiServer.ApiError("该订单已处理");
            }
            return order;
        }
        throw new ApiServer.ApiError("订单不存在");
    }

    /** A copy of the shop with its distance in km from the caller's lat and lng headers. */
    private static JsonObject withDistance(JsonObject shop, Req req) {
        JsonObject out = shop.deepCopy();
        out.remove("merchantUserId");
        double lat = parse(req.header("lat"));
        double lng = parse(req.header("lng"));
        double dLat = Math.toRadians(shop.get("lat").getAsDouble() - lat);
        double dLng = Math.toRadians(shop.get("lng").getAsDouble() - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(shop.get("lat").getAsDouble())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double km = 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        out.addProperty("distance", km < 1 ? Math.round(km * 1000) / 1000.0 : Math.round(km * 10) / 10.0);
        return out;
    }

    private static double parse(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
