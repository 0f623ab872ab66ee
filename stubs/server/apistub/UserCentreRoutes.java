/*
 * Part of the stand-in API server: the routes for addresses, certification, check-in, collected cars, invitations and rule pages.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

class UserCentreRoutes {

    /** The most delivery addresses one user may keep. */
    static final int MAX_ADDRESSES = 10;

    /** The five photos of a certificate upload, by their body keys. */
    static final String[] CERTIFICATE_IMAGES = {"imgId", "IDCardImageReverse", "imgDrawer", "licenseImageVice", "licenseImageReverse"};

    /** The lists a banner page (type 12) and a news or handbook page (type 13) are looked up in, in this order. */
    static final String[] BANNER_LISTS = {"banners", "serviceBanners", "newCarBanners", "services", "insuranceFinancing"};
    static final String[] HANDBOOK_LISTS = {"knowledge", "news", "serviceNews"};

    static void register(ApiServer server) {
        State state = server.state;

        // Delivery addresses: the user's own, in the order they were added.
        server.on("GET", "usercenter/user/deliveryaddress/list", req -> state.filter("deliveryAddresses", "userId", req.userId()));

        server.on("POST", "usercenter/user/deliveryaddress/add", req -> {
            int userId = req.userId();
            if (state.filter("deliveryAddresses", "userId", userId).size() >= MAX_ADDRESSES) {
                throw new ApiServer.ApiError("最多只能添加" + MAX_ADDRESSES + "条地址");
            }
            JsonObject address = new JsonObject();
            int addressId = 0;
            for (JsonElement e : state.list("deliveryAddresses")) {
                addressId = Math.max(addressId, e.getAsJsonObject().get("addressId").getAsInt());
            }
            address.addProperty("addressId", addressId + 1);
            address.addProperty("userId", userId);
            fillAddress(address, req);
            state.list("deliveryAddresses").add(address);
            return address;
        });

        server.on("POST", "usercenter/user/deliveryaddress/update", req -> {
            JsonObject address = ownAddress(state, req);
            fillAddress(address, req);
            return address;
        });

        server.on("POST", "usercenter/user/deliveryaddress/delete", req -> {
            state.list("deliveryAddresses").remove(ownAddress(state, req));
            return null;
        });

        // Certification: the five photos put the certificate in check (status 1) until it is reviewed.
        server.on("POST", "usercenter/user/uploadcertificate", req -> {
            JsonObject user = req.user();
            JsonObject images = new JsonObject();
            for (String key : CERTIFICATE_IMAGES) {
                images.addProperty(key, req.required(key));
            }
            JsonElement had = user.get("certificate");
            JsonObject certificate = had != null && had.isJsonObject() ? had.getAsJsonObject() : new JsonObject();
            if (certificate.has("status") && certificate.get("status").getAsInt() == 1) {
                throw new ApiServer.ApiError("认证信息正在审核中，请勿重复提交");
            }
            certificate.addProperty("status", 1);
            certificate.add("images", images);
            certificate.addProperty("uploadedAt", State.now());
            user.add("certificate", certificate);
            return null;
        });

        // Check-in: one a day, with the car's mileage.
        server.on("POST", "usercenter/user/checkin", req -> {
            int userId = req.userId();
            int mileage = req.paramInt("mileage", 0);
            if (mileage <= 0) {
                throw new ApiServer.ApiError("请输入正确的里程");
            }
            String today = day(State.now());
            for (JsonElement e : state.filter("checkIns", "userId", userId)) {
                if (day(e.getAsJsonObject().get("date").getAsLong()).equals(today)) {
                    throw new ApiServer.ApiError("今天已经签到过了");
                }
            }
            JsonObject checkIn = new JsonObject();
            checkIn.addProperty("id", state.nextId("checkIns"));
            checkIn.addProperty("userId", userId);
            checkIn.addProperty("mileage", mileage);
            checkIn.addProperty("date", State.now());
            state.list("checkIns").add(checkIn);
            return null;
        });

        // Collected car series, shared with the new-car screens' collect and uncollect.
        server.on("POST", "usercenter/user/carcollection", req -> State.page(state.filter("collections", "userId", req.userId()),
                req.paramInt("pageNumber", 1), req.paramInt("limit", 10)));

        // The users this user invited, newest first.
        server.on("GET", "usercenter/user/inviterecord/{page}/{limit}", req -> {
            JsonArray records = state.filter("inviteRecords", "userId", req.userId());
            JsonArray newest = new JsonArray();
            for (int i = records.size() - 1; i >= 0; i--) {
                newest.add(records.get(i));
            }
            return State.page(newest, req.varInt("page"), req.varInt("limit"));
        });

        // Rule and agreement pages by their label, banner and handbook pages by id, message details.
        server.on("GET", "get/rule/{label}", req -> page(state.get("rules", "label", req.var("label"), "没有这条规则说明")));

        server.on("GET", "servicecenter/bannerByid/detials/{id}", req -> page(findIn(state, BANNER_LISTS, req.var("id"), "该活动不存在")));

        server.on("GET", "servicecenter/universitybyId/detials/{id}", req -> page(findIn(state, HANDBOOK_LISTS, req.var("id"), "该文章不存在")));

        // A message the user may see (public, category 1, or their own) and has not deleted.
        server.on("GET", "usercenter/user/getmessagedetails", req -> {
            int userId = req.userId();
            JsonObject message = state.get("messages", "id", req.required("noticeId"), "消息不存在");
            boolean mine = message.get("category").getAsInt() == 1 || message.get("userId").getAsInt() == userId;
            JsonElement deletedBy = message.get("deletedBy");
            if (!mine || deletedBy != null && deletedBy.getAsJsonArray().contains(new JsonPrimitive(userId))) {
                throw new ApiServer.ApiError("消息不存在");
            }
            return page(message);
        });
    }

    private static JsonObject ownAddress(State state, Req req) {
        JsonObject address = state.find("deliveryAddresses", "addressId", req.required("addressId"));
        if (address == null || address.get("userId").getAsInt() != req.userId()) {
            throw new ApiServer.ApiError("该地址不存在");
        }
        return address;
    }

    private static void fillAddress(JsonObject address, Req req) {
        String mobile = req.required("mobile");
        if (!State.isMobile(mobile)) {
            throw new ApiServer.ApiError("手机号格式不正确");
        }
        address.addProperty("name", req.required("name"));
        address.addProperty("gender", req.paramInt("gender", 0));
        address.addProperty("mobile", mobile);
        for (String level : new String[]{"province", "city", "district"}) {
            int id = req.paramInt(level + "Id", 0);
            if (id <= 0) {
                throw new ApiServer.ApiError("请选择配送地址");
            }
            address.addProperty(level + "Id", id);
            address.addProperty(level + "Name", req.required(level + "Name"));
        }
        address.addProperty("detailAddress", req.required("detailAddress"));
    }

    private static JsonObject findIn(State state, String[] lists, String id, String missing) {
        for (String list : lists) {
            JsonObject item = state.find(list, "id", id);
            if (item == null) {
                item = state.find(list, "knowledgeId", id);
            }
            if (item != null) {
                return item;
            }
        }
        throw new ApiServer.ApiError(missing);
    }

    /** The page as RuleContent: title, content (HTML), image, contentDes. */
    private static JsonObject page(JsonObject item) {
        JsonObject page = new JsonObject();
        page.add("title", item.get("title"));
        page.add("content", first(item, "contentDes", "content"));
        page.add("image", first(item, "image", "img"));
        page.add("contentDes", item.get("contentDes"));
        return page;
    }

    private static JsonElement first(JsonObject item, String... keys) {
        for (String key : keys) {
            JsonElement value = item.get(key);
            if (value != null && !value.isJsonNull() && !value.getAsString().isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }
}
