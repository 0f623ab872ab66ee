/*
 * Part of the stand-in API server: the routes for messages, the wallet and scan to receive money.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MessageWalletRoutes {

    /** Message "category": 1 public (to everyone), 2 personal (to its userId). */
    static final int PUBLIC = 1;
    static final int PERSONAL = 2;

    /** Wallet record types, as WalletRecordRequest sends them. */
    static final int INCOME = 1;
    static final int EXPEND = 2;

    static void register(ApiServer server) {
        State state = server.state;

        // one page of the messages of a category that the user may see and has not deleted, newest first
        server.on("POST", "usercenter/user/messagelist", req -> {
            int userId = req.userId();
            int category = req.paramInt("type", PERSONAL);
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : state.filter("messages", "category", category)) {
                JsonObject message = e.getAsJsonObject();
                if (visible(message, userId)) {
                    items.add(message);
                }
            }
            items.sort(Comparator.comparingLong((JsonObject m) -> m.get("createdAt").getAsLong()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject message : items) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"id", "type", "title", "content", "createdAt"}) {
                    item.add(field, message.get(field));
                }
                item.addProperty("isread", has(message, "readBy", userId));
                out.add(item);
            }
            return State.page(out, req.paramInt("pageNumber", 1), req.paramInt("limit", 10));
        });

        server.on("POST", "usercenter/user/readmessage", req -> {
            int userId = req.userId();
            mark(message(state, req.required("id"), userId), "readBy", userId);
            return null;
        });

        server.on("POST", "usercenter/user/deletemessage", req -> {
            int userId = req.userId();
            mark(message(state, req.required("id"), userId), "deletedBy", userId);
            return null;
        });

        // the details of a message (usercenter/user/getmessagedetails) are in UserCentreRoutes

        // one page of the user's records of a type, newest first; startAt/endAt (seconds) name
        // the first and the last day, both included
        server.on("POST", "usercenter/user/walletrecord", req -> {
            int userId = req.userId();
            int type = req.paramInt("type", INCOME);
            long startAt = req.paramInt("startAt", 0);
            long endAt = req.paramInt("endAt", 0);
            long from = 0;
            long to = Long.MAX_VALUE;
            if (startAt > 0 && endAt > 0) {
                from = dayStart(startAt);
                to = dayStart(endAt) + 86400;
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : state.filter("walletRecords", "userId", userId)) {
                JsonObject record = e.getAsJsonObject();
                long at = record.get("createAt").getAsLong();
                if (record.get("type").getAsInt() == type && at >= from && at < to) {
                    items.add(record);
                }
            }
            items.sort(Comparator.comparingLong((JsonObject r) -> r.get("createAt").getAsLong()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject record : items) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"createAt", "action", "amount"}) {
                    item.add(field, record.get(field));
                }
                out.add(item);
            }
            return State.page(out, req.paramInt("pageNumber", 1), req.paramInt("limit", 10));
        });

        // the merchant scans the key of a car-wash payment: the payer's balance goes to the merchant
        server.on("POST", "usercenter/user/scanreceivemoney", req -> {
            JsonObject merchant = req.user();
            JsonObject payment = state.get("washPayments", "key", req.required("key"), "收款码无效");
            if (merchant.get("userType").getAsInt() != 1) {
                throw new ApiServer.ApiError("仅商户可以扫码收款");
            }
            JsonElement owner = payment.get("merchantUserId");
            if (owner != null && !owner.isJsonNull() && owner.getAsInt() != merchant.get("userId").getAsInt()) {
                throw new ApiServer.ApiError("该收款码不属于本店");
            }
            if (payment.get("status").getAsInt() != 0) {
                throw new ApiServer.ApiError("该订单已支付");
            }
            JsonObject payer = state.userById(payment.get("userId").getAsInt());
            double amount = payment.get("amount").getAsDouble();
            if (payer == null || payer.get("balance").getAsDouble() < amount) {
                throw new ApiServer.ApiError("用户余额不足");
            }
            payer.addProperty("balance", payer.get("balance").getAsDouble() - amount);
            merchant.addProperty("balance", merchant.get("balance").getAsDouble() + amount);
            payment.addProperty("status", 1);
            payment.addProperty("paidAt", State.now());
            JsonObject shop = state.find("washShops", "shopId", payment.get("shopId").getAsString());
            String shopName = shop == null ? "" : shop.get("name").getAsString();
            int cents = (int) Math.round(amount * 100);
            record(state, payer.get("userId").getAsInt(), EXPEND, "洗车付款 " + shopName, cents);
            record(state, merchant.get("userId").getAsInt(), INCOME, "洗车收款 " + payer.get("mobile").getAsString(), cents);
            JsonObject out = new JsonObject();
            out.add("key", payment.get("key"));
            out.addProperty("description", String.format("已收款 %.2f 元（%s）", amount, shopName));
            return out;
        });
    }

    /** A message that this user may see and has not deleted, or a refusal. */
    private static JsonObject message(State state, String id, int userId) {
        JsonObject message = state.find("messages", "id", id);
        if (message == null || !visible(message, userId)) {
            throw new ApiServer.ApiError("消息不存在");
        }
        return message;
    }

    private static boolean visible(JsonObject message, int userId) {
        boolean mine = message.get("category").getAsInt() == PUBLIC
                || message.get("userId").getAsInt() == userId;
        return mine && !has(message, "deletedBy", userId);
    }

    private static boolean has(JsonObject item, String list, int userId) {
        return item.has(list) && item.getAsJsonArray(list).contains(new JsonPrimitive(userId));
    }

    private static void mark(JsonObject item, String list, int userId) {
        if (!item.has(list)) {
            item.add(list, new JsonArray());
        }
        if (!has(item, list, userId)) {
            item.getAsJsonArray(list).add(userId);
        }
    }

    static void record(State state, int userId, int type, String action, int cents) {
        JsonObject record = new JsonObject();
        record.addProperty("id", state.nextId("walletRecords"));
        record.addProperty("userId", userId);
        record.addProperty("type", type);
        record.addProperty("createAt", State.now());
        record.addProperty("action", action);
        record.addProperty("amount", cents);
        state.list("walletRecords").add(record);
    }

    /** The first second of the day (in this machine's zone) that holds the time. */
    private static long dayStart(long seconds) {
        LocalDate day = Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }
}
