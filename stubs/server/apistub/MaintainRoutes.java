/*
 * Part of the stand-in API server: the routes for maintenance (home, shops, orders, records,
 * door-to-door pickup) and the car handbook.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MaintainRoutes {

    /** Maintenance order states: 1 to pay, 2 paid, -1 cancelled. */
    static final int ORDER_TO_PAY = 1;

    /** Kilometres and days between two services. */
    static final int SERVICE_DISTANCE = 5000;
    static final int SERVICE_DAYS = 180;

    static void register(ApiServer server) {
        State state = server.state;

        server.on("GET", "servicecenter/maintenance/home", req -> {
            int userId = req.userId();
            JsonObject home = new JsonObject();
            home.addProperty("status", 0);
            for (JsonElement e : state.filter("maintainOrders", "userId", userId)) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("status").getAsInt() == ORDER_TO_PAY) {
                    home.addProperty("status", ORDER_TO_PAY);
                    home.addProperty("noticeId", order.get("noticeId").getAsString());
                }
            }
            JsonObject last = null;
            for (JsonElement e : state.filter("maintainRecords", "userId", userId)) {
                if (last == null || e.getAsJsonObject().get("time").getAsLong() > last.get("time").getAsLong()) {
                    last = e.getAsJsonObject();
                }
            }
            int mileage = last == null ? 0 : last.get("mileage").getAsInt();
            long daysSince = last == null ? SERVICE_DAYS : (State.now() - last.get("time").getAsLong()) / 86400;
            long daysLeft = Math.max(SERVICE_DAYS - daysSince, 0);
            home.addProperty("recentMaintenanceDistance", String.valueOf(mileage));
            home.addProperty("nextMaintenanceDistance", String.valueOf(mileage + SERVICE_DISTANCE));
            home.addProperty("nextMaintenanceTime", daysLeft);
            home.addProperty("isNeedMaintenance", daysLeft == 0);
            home.add("remind", state.list("maintainTips"));
            return home;
        });

        server.on("GET", "servicecenter/maintenanceshop/list/{page}/{size}", req -> {
            JsonArray shops = new JsonArray();
            for (JsonElement e : state.list("maintainShops")) {
                shops.add(withDistance(req, e.getAsJsonObject()));
            }
            return State.page(shops, req.varInt("page"), req.varInt("size"));
        });

        server.on("GET", "servicecenter/maintenanceshop/detail/{shopId}",
                req -> withDistance(req, state.get("maintainShops", "shopId", req.var("shopId"), "门店不存在")));

        server.on("GET", "servicecenter/maintenanceorder/detail/{noticeId}", req -> {
            JsonObject order = state.get("maintainOrders", "noticeId", req.var("noticeId"), "订单不存在");
            if (order.get("userId").getAsInt() != req.userId()) {
                throw new ApiServer.ApiError("订单不存在");
            }
            JsonObject shop = withDistance(req, state.get("maintainShops", "shopId", order.get("shopId"), "门店不存在"));
            JsonObject detail = new JsonObject();
            detail.addProperty("orderId", order.get("id").getAsString());
            detail.add("name", shop.get("name"));
            detail.add("address", shop.get("address"));
            detail.add("image", shop.get("image"));
            detail.add("distance", shop.get("distance"));
            detail.add("shopId", shop.get("shopId"));
            detail.add("paymentPrice", order.get("amount"));
            detail.add("serverDescription", order.get("serverDescription"));
            return detail;
        });

        server.on("GET", "servicecenter/maintenance/records", req -> {
            JsonArray records = new JsonArray();
            for (JsonElement e : state.filter("maintainRecords", "userId", req.userId())) {
                JsonObject record = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", record.get("id"));
                row.add("time", record.get("time"));
                row.add("des", record.get("items"));
                records.add(row);
            }
            return records;
        });

        server.on("GET", "servicecenter/maintenance/record/{id}", req -> {
            JsonObject record = state.get("maintainRecords", "id", req.var("id"), "记录不存在");
            if (record.get("userId").getAsInt() != req.userId()) {
                throw new ApiServer.ApiError("记录不存在");
            }
            JsonObject shop = withDistance(req, state.get("maintainShops", "shopId", record.get("shopId"), "门店不存在"));
            JsonObject info = new JsonObject();
            info.add("id", record.get("id"));
            info.add("time", record.get("time"));
            info.add("price", record.get("price"));
            info.add("des", record.get("detail"));
            info.add("name", shop.get("name"));
            info.add("address", shop.get("address"));
            info.add("phone", shop.get("phone"));
            info.add("image", shop.get("image"));
            info.add("distance", shop.get("distance"));
            return info;
        });

        // type 1 maintenance, 2 inspection
        server.on("POST", "servicecenter/doortodoor/car", req -> {
            int userId = req.userId();
            int type = req.paramInt("type", 0);
            if (type != 1 && type != 2) {
                throw new ApiServer.ApiError("服务类型不正确");
            }
            if (req.param("addressId") == null) {
                throw new ApiServer.ApiError("请选择地址");
            }
            JsonObject pickup = req.body().deepCopy();
            pickup.addProperty("time", req.required("time"));
            pickup.addProperty("id", state.nextId("pickupRequests"));
            pickup.addProperty("userId", userId);
            pickup.addProperty("status", 0);
            state.list("pickupRequests").add(pickup);
            return null;
        });

        server.on("GET", "servicecenter/universitybytype/list/{type}", req -> State.page(
                state.filter("knowledge", "type", req.var("type")), req.paramInt("pageNumber", 1), req.paramInt("limit", 10)));
    }

    private static JsonObject withDistance(Req req, JsonObject shop) {
        JsonObject copy = shop.deepCopy();
        copy.addProperty("distance", req.distanceKm(shop.get("lat").getAsDouble(), shop.get("lng").getAsDouble()));
        return copy;
    }
}
