/*
 * Part of the stand-in API server: the routes for the home data, service pages and new cars.
 * State: "banners"/"news" (items with place "home" or "newcar"), "services", "products" (hot ones
 * go to the home page), "newCarBanners", "newCarBrands", "newCarPrices" (min/max in 万),
 * "carSeries", "carModels" (a series' models, with their pictures and attributes),
 * "collections" ({userId, id = series id, the series' fields}) and "newCarRecommends".
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeNewCarRoutes {
    private static final String[] CAR_FIELDS = {"id", "img", "brand", "title", "marketPrice", "price"};
    private static final String[] SERVER_FIELDS = {"id", "img", "title", "content", "price", "marketPrice"};
    private static final String[] PRODUCT_FIELDS = {"id", "price", "marketPrice", "title", "img", "lat", "lng",
            "descrip", "address", "deliveryType", "imgList"};
    private static final String[] SERIES_FIELDS = {"id", "name", "img", "title", "brand", "thumbnail", "price",
            "floorPrice", "highestPrice", "marketPrice", "marketFloorPrice", "marketHighestPrice", "location"};

    static void register(ApiServer server) {
        State state = server.state;

        server.on("GET", "home/get/info", req -> {
            JsonObject hot = new JsonObject();
            hot.add("cars", pick(hotOnes(state.list("carModels")), CAR_FIELDS));
            hot.add("service", pick(hotOnes(state.list("services")), SERVER_FIELDS));
            hot.add("products", pick(hotOnes(state.list("products")), PRODUCT_FIELDS));
            JsonObject data = new JsonObject();
            data.add("hot", hot);
            data.add("banner", pick(state.filter("banners", "place", "home"), "id", "img", "type", "url"));
            data.add("news", pick(state.filter("news", "place", "home"), "id", "title"));
            return data;
        });

        server.on("GET", "home/service/detail/{id}", req -> {
            JsonObject service = state.get("services", "id", req.var("id"), "服务不存在");
            JsonObject data = new JsonObject();
            data.add("title", service.get("title"));
            data.add("content", service.get("content"));
            data.add("image", service.get("img"));
            data.add("contentDes", service.get("contentDes"));
            return data;
        });

        server.on("POST", "newcar/get/list", req -> {
            int brandId = req.paramInt("brandId", -1);
            int priceId = req.paramInt("priceId", -1);
            JsonObject range = priceId == -1 ? null : state.get("newCarPrices", "id", priceId, "价格区间不存在");
            JsonArray matched = new JsonArray();
            for (JsonElement element : state.list("carSeries")) {
                JsonObject series = element.getAsJsonObject();
                if (brandId != -1 && series.get("brandId").getAsInt() != brandId) {
                    continue;
                }
                if (range != null) {
                    double floor = series.get("floorPrice").getAsDouble();
                    if (floor < range.get("min").getAsDouble() || floor >= range.get("max").getAsDouble()) {
                        continue;
                    }
                }
                matched.add(pick(series, SERIES_FIELDS));
            }
            ApiServer.Paged page = State.page(matched, req.paramInt("pageNumber", 1), req.paramInt("limit", 10));
            JsonObject data = new JsonObject();
            data.add("banner", pick(state.list("newCarBanners"), "id", "img", "type", "url"));
            data.add("news", pick(state.filter("news", "place", "newcar"), "id", "title"));
            data.add("carList", (JsonElement) page.data);
            return new ApiServer.Paged(data, page.totalPage);
        });

        server.on("GET", "newcar/brand/list", req -> pick(state.list("newCarBrands"), "id", "value"));

        server.on("GET", "newcar/price/list", req -> pick(state.list("newCarPrices"), "id", "value"));

        server.on("GET", "newcar/carseries/detail/{id}", req -> {
            JsonObject series = state.get("carSeries", "id", req.var("id"), "车系不存在");
            JsonObject data = pick(series, SERIES_FIELDS);
            data.add("imgList", series.get("imgList"));
            data.add("carList", pick(state.filter("carModels", "seriesId", series.get("id").getAsInt()), CAR_FIELDS));
            JsonObject user = req.userOrNull();
            data.addProperty("iscollect", user != null && collection(state, user, series) != null);
            return data;
        });

        server.on("GET", "newcar/carseries/collect/{id}", req -> {
            JsonObject user = req.user();
            JsonObject series = state.get("carSeries", "id", req.var("id"), "车系不存在");
            if (collection(state, user, series) != null) {
                throw new ApiServer.ApiError("已收藏该车系");
            }
            JsonObject item = pick(series, SERIES_FIELDS);
            item.add("userId", user.get("userId"));
            item.addProperty("collectedAt", State.now());
            state.list("collections").add(item);
            return null;
        });

        server.on("GET", "usercenter/user/cancelCollection/{id}", req -> {
            JsonObject user = req.user();
            JsonObject series = state.get("carSeries", "id", req.var("id"), "车系不存在");
            JsonObject item = collection(state, user, series);
            if (item == null) {
                throw new ApiServer.ApiError("未收藏该车系");
            }
            state.list("collections").remove(item);
            return null;
        });

        server.on("GET", "newcar/carbrand/detail/{id}", req -> {
            JsonObject model = state.get("carModels", "id", req.var("id"), "车型不存在");
            JsonObject data = new JsonObject();
            data.add("imgList", model.get("imgList"));
            data.add("attributes", model.get("attributes"));
            return data;
        });

        server.on("POST", "newcar/recommend/submit", req -> {
            JsonObject series = state.get("carSeries", "id", req.paramInt("id", -1), "车系不存在");
            String name = req.required("name").trim();
            String mobile = req.required("mobile").trim();
            if (!State.isMobile(mobile)) {
                throw new ApiServer.ApiError("手机号格式不正确");
            }
            JsonObject user = req.userOrNull();
            JsonObject item = new JsonObject();
            item.addProperty("id", state.nextId("newCarRecommends"));
            item.add("userId", user == null ? null : user.get("userId"));
            item.add("seriesId", series.get("id"));
            item.add("seriesName", series.get("title"));
            item.addProperty("name", name);
            item.addProperty("mobile", mobile);
            item.addProperty("createdAt", State.now());
            state.list("newCarRecommends").add(item);
            return null;
        });
    }

    private static JsonObject collection(State state, JsonObject user, JsonObject series) {
        for (JsonElement element : state.filter("collections", "userId", user.get("userId").getAsInt())) {
            if (element.getAsJsonObject().get("id").getAsInt() == series.get("id").getAsInt()) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray hotOnes(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement element : items) {
            JsonElement hot = element.getAsJsonObject().get("hot");
            if (hot != null && !hot.isJsonNull() && hot.getAsBoolean()) {
                out.add(element);
            }
        }
        return out;
    }

    private static JsonArray pick(JsonArray items, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement element : items) {
            out.add(pick(element.getAsJsonObject(), fields));
        }
        return out;
    }

    private static JsonObject pick(JsonObject item, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            if (item.has(field)) {
                out.add(field, item.get(field).deepCopy());
            }
        }
        return out;
    }
}
