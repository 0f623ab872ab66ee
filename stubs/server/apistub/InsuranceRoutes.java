/*
 * Part of the stand-in API server: the routes for insurance (home, plans, car-check photos,
 * records, the insurance order detail) and the order cancel that every order kind shares.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class InsuranceRoutes {

    /*
     * Insurance orders live in "insuranceOrders": {id, noticeId, userId, orderNumber, status, step,
     * amount (yuan), type, company, insuranceBusinessPrice, insuranceBusinessDes, compulsoryPrice,
     * taxPrice, giveAmount, createdAt, startAt, expiredAt, checkCode, photos}.
     * "status" is the payment state, as in the other order lists: 0 not yet payable, 1 to pay,
     * 2 paid, -1 cancelled. "step" is the insurance home status while unpaid: 2 plan in check,
     * 4 car-check photos in review, 5 quote received (payable), 6 car-check photos wanted,
     * 7 approved (payable). Payment (servicecenter/getprepaid, ShopOrderRoutes) sets status 2 and
     * paidAt. A paid order is in force (home status 1) for a year from payment;
     * a user with no order in progress or in force gets a recommended plan (home status 3).
     */
    static final int NOT_PAYABLE = 0;
    static final int TO_PAY = 1;
    static final int PAID = 2;
    static final int CANCELLED = -1;

    static final int HOME_IN_TIME = 1;
    static final int HOME_IN_CHECK = 2;
    static final int HOME_RECOMMEND = 3;
    static final int HOME_IN_CAR_CHECK = 4;
    static final int HOME_CAR_CHECK = 6;

    static final int TYPE_RECOMMEND = 1;
    static final int TYPE_MINE = 2;

    static final long YEAR = 365L * 86400;

    /** The lists a cancel looks in: goods, insurance, inspection (door and line) and maintenance orders. */
    static final String[] ORDER_LISTS = {"orders", "insuranceOrders", "checkAutoOrders", "checkLineOrders", "maintainOrders"};

    private static final Random RANDOM = new Random();

    static void register(ApiServer server) {
        State state = server.state;

        server.on("GET", "insurance/home/info", req -> {
            int userId = certified(req);
            JsonObject order = current(state, userId);
            JsonObject data = new JsonObject();
            if (order == null) {
                JsonObject offer = state.list("insuranceRecommends").get(0).getAsJsonObject();
                data.addProperty("status", HOME_RECOMMEND);
                data.add("recommedInfo", info(offer, offer.get("id").getAsInt()));
            } else {
                if (order.get("status").getAsInt() == PAID) {
                    data.addProperty("status", HOME_IN_TIME);
                } else {
                    data.add("status", order.get("step"));
                }
                data.add("noticeId", order.get("noticeId"));
                data.addProperty("orderId", order.get("id").getAsString());
                data.add("startAt", order.get("startAt"));
                data.add("expiredAt", order.get("expiredAt"));
                data.add("insuranceInfo", info(order, order.get("id").getAsInt()));
            }
            data.add("financingList", state.list("insuranceFinancing"));
            return data;
        });

        server.on("GET", "insurance/items/list", req -> {
            certified(req);
            return state.object("insuranceItems");
        });

        // Type 1 takes the recommended plan by recommendId; type 2 prices the user's own plan from
        // the catalogue: each item's price plus its chosen options, 15% more with the extra, times
        // the company's rate, and the compulsory insurance and tax when needAdditional.
        server.on("POST", "insurance/submit", req -> {
            int userId = certified(req);
            if (current(state, userId) != null) {
                throw new ApiServer.ApiError("您已有投保中或生效中的保单");
            }
            int type = req.paramInt("type", 0);
            JsonObject order = new JsonObject();
            if (type == TYPE_RECOMMEND) {
                JsonObject offer = state.get("insuranceRecommends", "id", req.required("recommendId"), "推荐方案不存在");
                for (String field : new String[]{"company", "insuranceBusinessPrice", "insuranceBusinessDes",
                        "compulsoryPrice", "taxPrice", "giveAmount"}) {
                    order.add(field, offer.get(field));
                }
            } else if (type == TYPE_MINE) {
                JsonObject catalogue = state.object("insuranceItems");
                JsonObject company = byId(catalogue.getAsJsonArray("InsuranceCompanyList"), req.required("companyId"));
                if (company == null) {
                    throw new ApiServer.ApiError("请选择投保公司");
                }
                JsonElement selected = req.body().get("selectedItems");
                if (selected == null || !selected.isJsonArray() || selected.getAsJsonArray().size() == 0) {
                    throw new ApiServer.ApiError("请选择商业保险");
                }
                double business = 0;
                StringBuilder des = new StringBuilder();
                for (JsonElement e : selected.getAsJsonArray()) {
                    JsonObject choice = e.getAsJsonObject();
                    JsonObject item = byId(catalogue.getAsJsonArray("insuranceBusinessList"), choice.get("id").getAsString());
                    if (item == null) {
                        throw new ApiServer.ApiError("险种不存在");
                    }
                    double price = number(item, "price");
                    StringBuilder name = new StringBuilder(item.get("name").getAsString());
                    for (String[] options : new String[][]{{"items", "itemId"}, {"items1", "itemId1"}}) {
                        JsonArray list = item.has(options[0]) && item.get(options[0]).isJsonArray()
                                ? item.getAsJsonArray(options[0]) : new JsonArray();
                        if (list.size() > 0) {
                            JsonObject option = choice.has(options[1]) ? byId(list, choice.get(options[1]).getAsString()) : null;
                            if (option == null) {
                                throw new ApiServer.ApiError("请选择保额/座位");
                            }
                            price += number(option, "price");
                            name.append("(").append(option.get("amount").getAsString()).append(")");
                        }
                    }
                    if (choice.has("needExtra") && choice.get("needExtra").getAsBoolean()) {
                        if (!item.has("hasAdditional") || !item.get("hasAdditional").getAsBoolean()) {
                            throw new ApiServer.ApiError(item.get("name").getAsString() + "没有不计免赔");
                        }
                        price = price * 1.15;
                        name.append("+不计免赔");
                    }
                    business += price;
                    des.append(des.length() > 0 ? "、" : "").append(name);
                }
                boolean additional = req.body().has("needAdditional") && req.body().get("needAdditional").getAsBoolean();
                order.add("company", company.get("name"));
                order.addProperty("insuranceBusinessPrice", round(business * number(company, "rate")));
                order.addProperty("insuranceBusinessDes", des.toString());
                order.addProperty("compulsoryPrice", additional ? number(company, "compulsoryPrice") : 0);
                order.addProperty("taxPrice", additional ? number(company, "taxPrice") : 0);
                order.addProperty("giveAmount", 0);
            } else {
                throw new ApiServer.ApiError("投保类型错误");
            }
            int id = state.nextId("insuranceOrders");
            order.addProperty("id", id);
            order.addProperty("noticeId", String.valueOf(id + 100));
            order.addProperty("userId", userId);
            order.addProperty("orderNumber", String.valueOf(id));
            order.addProperty("type", type);
            order.addProperty("status", NOT_PAYABLE);
            order.addProperty("step", HOME_IN_CHECK);
            order.addProperty("amount", round(number(order, "insuranceBusinessPrice") + number(order, "compulsoryPrice")
                    + number(order, "taxPrice")));
            order.addProperty("createdAt", State.now());
            state.list("insuranceOrders").add(order);
            return null;
        });

        // Every plan the user submitted, newest first.
        server.on("GET", "insurance/record/list", req -> {
            int userId = req.userId();
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement e : state.filter("insuranceOrders", "userId", userId)) {
                orders.add(e.getAsJsonObject());
            }
            orders.sort((a, b) -> Long.compare(b.get("createdAt").getAsLong(), a.get("createdAt").getAsLong()));
            JsonArray records = new JsonArray();
            for (JsonObject order : orders) {
                JsonObject record = new JsonObject();
                record.add("id", order.get("id"));
                record.add("price", order.get("amount"));
                record.add("company", order.get("company"));
                record.add("descrip", order.get("insuranceBusinessDes"));
                record.add("createdAt", order.get("createdAt"));
                records.add(record);
            }
            return records;
        });

        server.on("GET", "insurance/CheckCarDetails/{noticeId}", req -> {
            JsonObject order = carCheckOrder(state, req, "noticeId", req.var("noticeId"));
            if (!order.has("checkCode")) {
                order.addProperty("checkCode", String.valueOf(100000 + RANDOM.nextInt(900000)));
            }
            JsonObject model = new JsonObject();
            model.add("checkCode", order.get("checkCode"));
            JsonArray items = new JsonArray();
            for (JsonElement e : state.list("carCheckItems")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("orderid", order.get("id").getAsString());
                items.add(item);
            }
            model.add("imgList", items);
            return model;
        });

        // Every view that the car check asks for needs a picture; the order then waits for review.
        server.on("POST", "insurance/CheckCarUpload", req -> {
            JsonObject order = carCheckOrder(state, req, "id", req.required("orderId"));
            JsonElement sent = req.body().get("imgList");
            JsonArray photos = new JsonArray();
            for (JsonElement e : state.list("carCheckItems")) {
                JsonObject item = e.getAsJsonObject();
                String image = null;
                if (sent != null && sent.isJsonArray()) {
                    for (JsonElement p : sent.getAsJsonArray()) {
                        JsonObject photo = p.getAsJsonObject();
                        if (item.get("key").getAsString().equals(text(photo, "key"))) {
                            image = text(photo, "image");
                        }
                    }
                }
                if (image == null || image.isEmpty()) {
                    throw new ApiServer.ApiError("请上传" + item.get("title").getAsString());
                }
                JsonObject photo = new JsonObject();
                photo.add("key", item.get("key"));
                photo.addProperty("size", image.length());
                photos.add(photo);
            }
            order.add("photos", photos);
            order.addProperty("step", HOME_IN_CAR_CHECK);
            return null;
        });

        // The id is the one the callers name: the order's noticeId (insurance home, messages) or
        // its id (order list).
        server.on("GET", "servicecenter/insuranceorderPay/detials/{id}", req -> {
            int userId = req.userId();
            JsonObject order = null;
            for (JsonElement e : state.filter("insuranceOrders", "userId", userId)) {
                JsonObject o = e.getAsJsonObject();
                if (req.var("id").equals(text(o, "noticeId")) || (order == null && req.var("id").equals(text(o, "id")))) {
                    order = o;
                }
            }
            if (order == null) {
                throw new ApiServer.ApiError("订单不存在");
            }
            int status = order.get("status").getAsInt();
            JsonObject detail = new JsonObject();
            detail.add("orderNumber", order.get("orderNumber"));
            detail.add("createdAt", order.get("createdAt"));
            detail.add("totalPrice", order.get("amount"));
            // As the app's order screens read it: 1 待支付, 2 in progress, 5 done, 10 closed.
            detail.addProperty("orderStatus", status == TO_PAY ? 1 : status == PAID ? 5 : status == CANCELLED ? 10 : 2);
            detail.addProperty("subStatus", subStatus(order));
            detail.add("insuranceInfo", info(order, order.get("id").getAsInt()));
            detail.add("orderProducts", new JsonArray());
            return detail;
        });

        // Cancels the user's order whose id or orderNumber is orderId, in any of ORDER_LISTS: its
        // status becomes -1 (cancelled). Only an unpaid order (status 0 or 1) can be cancelled.
        server.on("POST", "servicecenter/cancelorder", req -> {
            int userId = req.userId();
            String orderId = req.required("orderId");
            for (String list : ORDER_LISTS) {
                for (JsonElement e : state.filter(list, "userId", userId)) {
                    JsonObject order = e.getAsJsonObject();
                    if (orderId.equals(text(order, "id")) || orderId.equals(text(order, "orderNumber"))) {
                        int status = order.get("status").getAsInt();
                        if (status == CANCELLED) {
                            throw new ApiServer.ApiError("订单已取消");
                        }
                        if (status != NOT_PAYABLE && status != TO_PAY) {
                            throw new ApiServer.ApiError("订单已支付，不能取消");
                        }
                        order.addProperty("status", CANCELLED);
                        return null;
                    }
                }
            }
            throw new ApiServer.ApiError("订单不存在");
        });
    }

    /** The user's id; the insurance screens are for users whose car is certified. */
    static int certified(Req req) {
        JsonObject user = req.user();
        JsonElement certificate = user.get("certificate");
        if (certificate == null || !certificate.isJsonObject() || text(certificate.getAsJsonObject(), "status") == null
                || certificate.getAsJsonObject().get("status").getAsInt() != 2) {
            throw new ApiServer.ApiError("请先完成车辆认证");
        }
        return user.get("userId").getAsInt();
    }

    /**
     * The user's newest order that is in progress or in force; a paid order gets its year from
     * the first time it is seen paid. Null when there is none.
     */
    static JsonObject current(State state, int userId) {
        JsonObject found = null;
        for (JsonElement e : state.filter("insuranceOrders", "userId", userId)) {
            JsonObject order = e.getAsJsonObject();
            int status = order.get("status").getAsInt();
            if (status == CANCELLED) {
                continue;
            }
            if (status == PAID) {
                if (!order.has("startAt") || order.get("startAt").isJsonNull()) {
                    long start = order.has("paidAt") ? order.get("paidAt").getAsLong() : State.now();
                    order.addProperty("startAt", start);
                    order.addProperty("expiredAt", start + YEAR);
                }
                if (order.get("expiredAt").getAsLong() < State.now()) {
                    continue;
                }
            }
            if (found == null || order.get("createdAt").getAsLong() >= found.get("createdAt").getAsLong()) {
                found = order;
            }
        }
        return found;
    }

    /** The user's order (by the field) that asks for car-check photos. */
    static JsonObject carCheckOrder(State state, Req req, String field, String value) {
        int userId = req.userId();
        for (JsonElement e : state.filter("insuranceOrders", "userId", userId)) {
            JsonObject order = e.getAsJsonObject();
            if (value.equals(text(order, field))) {
                if (order.get("status").getAsInt() != NOT_PAYABLE || order.get("step").getAsInt() != HOME_CAR_CHECK) {
                    throw new ApiServer.ApiError("该保单不需要上传验车照片");
                }
                return order;
            }
        }
        throw new ApiServer.ApiError("订单不存在");
    }

    /** The breakdown the app reads as InsuranceInfo. */
    static JsonObject info(JsonObject source, int id) {
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("orderId", source.has("orderNumber") ? source.get("orderNumber").getAsString() : null);
        for (String field : new String[]{"company", "insuranceBusinessPrice", "insuranceBusinessDes", "compulsoryPrice",
                "taxPrice", "giveAmount"}) {
            info.add(field, source.get(field));
        }
        info.addProperty("totalPrice", round(number(source, "insuranceBusinessPrice") + number(source, "compulsoryPrice")
                + number(source, "taxPrice")));
        return info;
    }

    static String subStatus(JsonObject order) {
        switch (order.get("status").getAsInt()) {
            case TO_PAY:
                return "待支付";
            case PAID:
                return "已支付";
            case CANCELLED:
                return "已取消";
        }
        switch (order.get("step").getAsInt()) {
            case HOME_IN_CAR_CHECK:
                return "验车照片审核中";
            case HOME_CAR_CHECK:
                return "待上传验车照片";
        }
        return "审核中";
    }

    static JsonObject byId(JsonArray list, String id) {
        if (list != null) {
            for (JsonElement e : list) {
                if (id.equals(text(e.getAsJsonObject(), "id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static double number(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    static double round(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }
}
