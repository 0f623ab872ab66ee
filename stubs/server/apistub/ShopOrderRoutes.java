/*
 * Part of the stand-in API server: the routes for the shop, the cart, orders and payment.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class ShopOrderRoutes {

    /**
     * Order states as the order screens read them (1 is 待支付), shared by every list in PAYABLE:
     * 1 to pay, 2 paid, 3 goods received; -1 cancelled (by servicecenter/cancelorder).
     */
    static final int UNPAID = 1;
    static final int PAID = 2;
    static final int RECEIVED = 3;
    static final int CANCELLED = -1;

    /** The lists whose orders servicecenter/getprepaid pays; items {id, userId, status, amount (元), orderNumber?}. */
    static final String[] PAYABLE = {"orders", "insuranceOrders", "checkAutoOrders", "checkLineOrders", "maintainOrders"};

    /** Goods orders get ids from here on, apart from the other areas' orders. */
    static final int FIRST_ORDER_ID = 3001;

    static void register(ApiServer server) {
        State state = server.state;

        // Products: filtered by car series (brandId) and category (typeId), ten a page, with the shop's banner.
        server.on("POST", "emporium/goods/list", req -> {
            int brandId = req.paramInt("brandId", -1);
            int typeId = req.paramInt("typeId", -1);
            JsonArray products = new JsonArray();
            for (JsonElement e : state.list("products")) {
                JsonObject product = e.getAsJsonObject();
                if ((brandId == -1 || is(product, "brandId", brandId)) && (typeId == -1 || is(product, "typeId", typeId))) {
                    products.add(product);
                }
            }
            ApiServer.Paged page = State.page(products, req.paramInt("pageNumber", 1), req.paramInt("limit", 10));
            JsonObject data = new JsonObject();
            data.add("productList", (JsonArray) page.data);
            data.add("banner", state.list("shopBanners"));
            data.add("news", new JsonArray());
            return new ApiServer.Paged(data, page.totalPage);
        });

        server.on("GET", "emporium/get/carseries", req -> state.list("shopCarSeries"));

        server.on("GET", "emporium/get/category", req -> state.list("shopCategories"));

        server.on("GET", "emporium/goods/detail/{id}", req -> state.get("products", "id", req.var("id"), "商品不存在"));

        // The cart: one line per product and user; a product that is delivered keeps the address it was added with.
        server.on("POST", "emporium/shoppingcart/add", req -> {
            int userId = req.userId();
            JsonObject product = state.get("products", "id", req.required("productId"), "商品不存在");
            int amount = req.paramInt("amount", 0);
            if (amount < 1) {
                throw new ApiServer.ApiError("请选择购买数量");
            }
            int deliveryType = product.get("deliveryType").getAsInt();
            boolean needAddress = deliveryType == 0 || deliveryType == 2;
            if (needAddress && req.param("detailAddress") == null) {
                throw new ApiServer.ApiError("请选择收货地址");
            }
            JsonObject line = cartLine(state, userId, product.get("id").getAsInt());
            if (line == null) {
                line = new JsonObject();
                line.addProperty("userId", userId);
                line.addProperty("productId", product.get("id").getAsInt());
                line.addProperty("amount", 0);
                state.list("shopCarts").add(line);
            }
            line.addProperty("amount", line.get("amount").getAsInt() + amount);
            if (needAddress) {
                for (String field : new String[]{"name", "mobile", "detailAddress"}) {
                    line.addProperty(field, req.param(field));
                }
                for (String field : new String[]{"gender", "provinceId", "cityId", "districtId"}) {
                    line.addProperty(field, req.paramInt(field, 0));
                }
                areaNames(state, userId, line);
            }
            return null;
        });

        server.on("GET", "emporium/shoppingcart/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : state.filter("shopCarts", "userId", req.userId())) {
                JsonObject line = e.getAsJsonObject();
                JsonObject product = state.get("products", "id", line.get("productId"), "商品不存在");
                JsonObject item = new JsonObject();
                item.add("productId", line.get("productId"));
                item.add("price", product.get("price"));
                item.add("title", product.get("title"));
                item.add("amount", line.get("amount"));
                item.add("img", product.get("img"));
                out.add(item);
            }
            return out;
        });

        // One more or one less of a product in the cart (type 1 plus, 2 minus); never below one.
        server.on("POST", "emporium/shoppingcart/goods", req -> {
            JsonObject line = cartLine(state, req.userId(), req.paramInt("procudtId", 0));
            if (line == null) {
                throw new ApiServer.ApiError("购物车中没有该商品");
            }
            int step = req.paramInt("amount", 1) * (req.paramInt("type", 0) == 2 ? -1 : 1);
            int amount = line.get("amount").getAsInt() + step;
            if (amount < 1) {
                throw new ApiServer.ApiError("数量不能少于1件");
            }
            line.addProperty("amount", amount);
            return null;
        });

        server.on("POST", "emporium/shoppingcart/delete", req -> {
            int userId = req.userId();
            for (String productId : ids(req)) {
                JsonObject line = cartLine(state, userId, Integer.parseInt(productId));
                if (line == null) {
                    throw new ApiServer.ApiError("购物车中没有该商品");
                }
                state.list("shopCarts").remove(line);
            }
            return null;
        });

        // Check out: the chosen cart lines become one order to pay, grouped by the way they go to the user.
        server.on("POST", "emporium/confirm/order", req -> {
            int userId = req.userId();
            List<String> productIds = ids(req);
            if (productIds.isEmpty()) {
                throw new ApiServer.ApiError("请选择要结算的商品");
            }
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            JsonArray imgList = new JsonArray();
            double total = 0;
            int count = 0;
            List<JsonObject> lines = new ArrayList<>();
            for (String productId : productIds) {
                JsonObject line = cartLine(state, userId, Integer.parseInt(productId));
                if (line == null) {
                    throw new ApiServer.ApiError("购物车中没有该商品");
                }
                lines.add(line);
                JsonObject product = state.get("products", "id", productId, "商品不存在");
                int deliveryType = product.get("deliveryType").getAsInt();
                String key = deliveryType == 1 ? "self:" + text(product, "address")
                        : "send:" + text(line, "name") + "|" + text(line, "mobile") + "|" + text(line, "detailAddress");
                JsonObject group = groups.get(key);
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("deliveryType", deliveryType);
                    if (deliveryType == 1) {
                        for (String field : new String[]{"address", "lat", "lng"}) {
                            group.add(field, product.get(field));
                        }
                    } else {
                        for (String field : new String[]{"name", "gender", "mobile", "provinceName", "cityName",
                                "districtName", "detailAddress"}) {
                            group.add(field, line.get(field));
                        }
                    }
                    group.addProperty("deliveryNumber", "");
                    group.add("orderItemList", new JsonArray());
                    groups.put(key, group);
                }
                JsonObject item = new JsonObject();
                item.add("productId", product.get("id"));
                item.add("title", product.get("title"));
                item.add("price", product.get("price"));
                item.add("amount", line.get("amount"));
                item.add("img", product.get("img"));
                group.getAsJsonArray("orderItemList").add(item);
                total += product.get("price").getAsDouble() * line.get("amount").getAsInt();
                count += line.get("amount").getAsInt();
                imgList.add(product.get("img"));
            }
            int id = Math.max(state.nextId("orders"), FIRST_ORDER_ID);
            long now = State.now();
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("userId", userId);
            order.addProperty("type", 0);
            order.addProperty("orderNumber", "SP" + new SimpleDateFormat("yyyyMMdd").format(new Date(now * 1000)) + id);
            order.addProperty("status", UNPAID);
            order.addProperty("subStatus", "待支付");
            order.addProperty("amount", round(total));
            order.addProperty("totalCount", count);
            order.addProperty("createdAt", now);
            order.addProperty("deliveryNumber", "");
            order.add("imgList", imgList);
            JsonArray orderProducts = new JsonArray();
            for (JsonObject group : groups.values()) {
                orderProducts.add(group);
            }
            order.add("orderProducts", orderProducts);
            state.list("orders").add(order);
            for (JsonObject line : lines) {
                state.list("shopCarts").remove(line);
            }
            return detail(order);
        });

        // My orders: goods and insurance, newest first, ten a page; a cancelled order leaves the list.
        server.on("POST", "servicecenter/orderPay/list", req -> {
            int userId = req.userId();
            List<JsonObject> mine = new ArrayList<>();
            for (String key : new String[]{"orders", "insuranceOrders"}) {
                for (JsonElement e : state.filter(key, "userId", userId)) {
                    if (e.getAsJsonObject().get("status").getAsInt() != CANCELLED) {
                        mine.add(row(e.getAsJsonObject(), key.equals("orders") ? 0 : 1));
                    }
                }
            }
            mine.sort((a, b) -> a.get("createdAt").getAsLong() != b.get("createdAt").getAsLong()
                    ? Long.compare(b.get("createdAt").getAsLong(), a.get("createdAt").getAsLong())
                    : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
            JsonArray rows = new JsonArray();
            mine.forEach(rows::add);
            return State.page(rows, req.paramInt("pageNumber", 1), req.paramInt("limit", 10));
        });

        server.on("GET", "servicecenter/goodsorderPay/detials/{id}", req -> detail(goodsOrder(state, req.userId(), req.var("id"))));

        // Receipt of a paid goods order, with the user's comment.
        server.on("POST", "servicecenter/ConfirmTheGoods", req -> {
            JsonObject order = goodsOrder(state, req.userId(), req.required("orderId"));
            if (order.get("status").getAsInt() != PAID) {
                throw new ApiServer.ApiError("该订单当前不能确认收货");
            }
            order.addProperty("status", RECEIVED);
            order.addProperty("subStatus", "已完成");
            order.addProperty("comment", req.param("comment") == null ? "" : req.param("comment").trim());
            return null;
        });

        // Payment: the part from the balance and the part by WeChat must make the order's amount. All by
        // balance pays at once; otherwise WeChat gets a prepay order and the order waits for its answer.
        server.on("POST", "servicecenter/getprepaid", req -> {
            JsonObject user = req.user();
            JsonObject order = payableOrder(state, user.get("userId").getAsInt(), req.required("orderId"));
            if (order.get("status").getAsInt() != UNPAID) {
                throw new ApiServer.ApiError("该订单无需支付");
            }
            double balancePay = Double.parseDouble(req.required("balancePay"));
            double otherPay = Double.parseDouble(req.required("otherPay"));
            double balance = user.has("balance") && !user.get("balance").isJsonNull() ? user.get("balance").getAsDouble() : 0;
            if (balancePay < 0 || otherPay < 0
                    || Math.abs(balancePay + otherPay - order.get("amount").getAsDouble()) > 0.005) {
                throw new ApiServer.ApiError("支付金额与订单金额不符");
            }
            if (balancePay > balance + 0.005) {
                throw new ApiServer.ApiError("余额不足");
            }
            JsonObject format = new JsonObject();
            if (otherPay < 0.005) {
                user.addProperty("balance", round(balance - balancePay));
                MessageWalletRoutes.record(state, user.get("userId").getAsInt(), MessageWalletRoutes.EXPEND,
                        "订单支付 " + order.get("id").getAsString(), (int) Math.round(balancePay * 100));
                order.addProperty("status", PAID);
                if (order.has("subStatus")) {
                    order.addProperty("subStatus", "待收货");
                }
                order.addProperty("balancePay", balancePay);
                order.addProperty("paidAt", State.now());
                format.add("noncestr", JsonNull.INSTANCE);
                return format;
            }
            // The prepay id is made up here and paysign is only a hash code of text, so no request
            // reaches WeChat Pay, where the prepay id comes back from its order request and the
            // sign is computed with the merchant's key.
            String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
            order.addProperty("prepayId", prepayId);
            order.addProperty("balancePay", balancePay);
            order.addProperty("otherPay", otherPay);
            format.addProperty("appid", "wechat-app-id");
            format.addProperty("partnerid", "1230000109");
            format.addProperty("prepayid", prepayId);
            format.addProperty("package", "Sign=WXPay");
            format.addProperty("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            format.addProperty("timestamp", State.now());
            format.addProperty("paysign", Integer.toHexString((prepayId + order.get("amount")).hashCode()));
            return format;
        });

        server.on("GET", "servicecenter/checkpaystatus/{orderId}", req -> {
            JsonObject order = payableOrder(state, req.userId(), req.var("orderId"));
            if (order.get("status").getAsInt() < PAID) {
                throw new ApiServer.ApiError("订单尚未支付");
            }
            JsonObject out = new JsonObject();
            out.add("status", order.get("status"));
            return out;
        });
    }

    /** The user's order, by id or order number, from any list in PAYABLE. */
    static JsonObject payableOrder(State state, int userId, String key) {
        for (String list : PAYABLE) {
            for (JsonElement e : state.filter(list, "userId", userId)) {
                JsonObject order = e.getAsJsonObject();
                if (key.equals(text(order, "id")) || key.equals(text(order, "orderNumber"))) {
                    return order;
                }
            }
        }
        throw new ApiServer.ApiError("订单不存在");
    }

    /** The user's goods order, by id or order number. */
    private static JsonObject goodsOrder(State state, int userId, String key) {
        for (JsonElement e : state.filter("orders", "userId", userId)) {
            JsonObject order = e.getAsJsonObject();
            if (key.equals(text(order, "id")) || key.equals(text(order, "orderNumber"))) {
                return order;
            }
        }
        throw new ApiServer.ApiError("订单不存在");
    }

    /** A goods order as OrderDetail. */
    private static JsonObject detail(JsonObject order) {
        JsonObject out = new JsonObject();
        out.add("orderNumber", order.get("orderNumber"));
        out.add("createdAt", order.get("createdAt"));
        out.add("totalPrice", order.get("amount"));
        out.add("orderStatus", order.get("status"));
        out.add("subStatus", order.get("subStatus"));
        out.add("deliveryNumber", order.get("deliveryNumber"));
        out.add("orderProducts", order.get("orderProducts").deepCopy());
        return out;
    }

    /** An order of the list as Order; type 0 goods, 1 insurance. */
    private static JsonObject row(JsonObject order, int type) {
        JsonObject out = new JsonObject();
        out.add("id", order.get("id"));
        out.addProperty("type", type);
        out.add("orderNumber", order.get("orderNumber"));
        out.add("totalPrice", order.get("amount"));
        out.add("orderStatus", order.get("status"));
        out.add("subStatus", order.get("subStatus"));
        long createdAt = order.has("createdAt") ? order.get("createdAt").getAsLong() : 0;
        out.addProperty("createdAt", createdAt);
        out.addProperty("date", createdAt);
        if (type == 0) {
            out.add("totalCount", order.get("totalCount"));
            out.add("imgList", order.get("imgList"));
        } else {
            out.add("companyName", order.has("companyName") ? order.get("companyName") : order.get("company"));
            out.add("des", order.has("des") ? order.get("des") : order.get("insuranceBusinessDes"));
        }
        return out;
    }

    private static JsonObject cartLine(State state, int userId, int productId) {
        for (JsonElement e : state.filter("shopCarts", "userId", userId)) {
            if (e.getAsJsonObject().get("productId").getAsInt() == productId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Province, city and district names for the ids, from the user's delivery address with those ids. */
    private static void areaNames(State state, int userId, JsonObject line) {
        for (JsonElement e : state.filter("deliveryAddresses", "userId", userId)) {
            JsonObject address = e.getAsJsonObject();
            if (is(address, "districtId", line.get("districtId").getAsInt())) {
                for (String field : new String[]{"provinceName", "cityName", "districtName"}) {
                    line.add(field, address.get(field));
                }
                return;
            }
        }
        for (String field : new String[]{"provinceName", "cityName", "districtName"}) {
            line.addProperty(field, "");
        }
    }

    /** The productIds of the body, as text. */
    private static List<String> ids(Req req) {
        List<String> out = new ArrayList<>();
        JsonElement ids = req.body().get("productIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                out.add(id.getAsString());
            }
        }
        return out;
    }

    private static boolean is(JsonObject item, String field, int value) {
        return item.has(field) && !item.get(field).isJsonNull() && item.get(field).getAsInt() == value;
    }

    private static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double round(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }
}
