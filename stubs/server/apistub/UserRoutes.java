/*
 * Part of the stand-in API server: the config and its share picture, SMS codes, sign-in and the
 * account with its avatar.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class UserRoutes {
    static void register(ApiServer server) {
        State state = server.state;

        // the share picture's address is this server's, which serves it below
        server.on("GET", "get/config", req -> {
            JsonObject config = state.object("config").deepCopy();
            config.getAsJsonObject("recommendShare").addProperty("shareImg", req.server.root() + "get/shareimg.png");
            return config;
        });

        // the share picture: a plain placeholder
        server.on("GET", "get/shareimg.png", req -> {
            try (InputStream in = UserRoutes.class.getResourceAsStream("/seed/share.png")) {
                return in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });

        // type 1 register, 2 login, 3 the old mobile, 4 a new mobile
        server.on("GET", "usercenter/get/verificationcode/{type}/{mobile}", req -> {
            String mobile = req.var("mobile");
            int type = req.varInt("type");
            if (!State.isMobile(mobile)) {
                throw new ApiServer.ApiError("手机号格式不正确");
            }
            if (type < 1 || type > 4) {
                throw new ApiServer.ApiError("验证码类型不正确");
            }
            JsonObject user = state.userByMobile(mobile);
            if (type == 1 && user != null) {
                throw new ApiServer.ApiError("该手机号已注册");
            }
            if (type == 4 && user != null) {
                throw new ApiServer.ApiError("该手机号已被绑定");
            }
            state.issueCode(type, mobile);
            return null;
        });

        // type 1 WeChat (code), 2 QQ (accessToken, openid), 3 mobile (mobile, authCode of type 2)
        server.on("POST", "usercenter/user/login", req -> {
            JsonObject user;
            switch (req.paramInt("type", 0)) {
                case 3:
                    String mobile = req.required("mobile");
                    if (!State.isMobile(mobile)) {
                        throw new ApiServer.ApiError("手机号格式不正确");
                    }
                    user = state.userByMobile(mobile);
                    if (user == null) {
                        throw new ApiServer.ApiError("该手机号尚未注册");
                    }
                    state.checkCode(2, mobile, req.param("authCode"));
                    break;
                case 1:
                    user = state.find("users", "wxOpenId", weChatOpenId(req.required("code")));
                    if (user == null) {
                        throw new ApiServer.ApiError("该微信尚未绑定手机号，请先注册");
                    }
                    break;
                case 2:
                    req.required("accessToken");
                    user = state.find("users", "qqOpenId", req.required("openid"));
                    if (user == null) {
                        throw new ApiServer.ApiError("该QQ尚未绑定手机号，请先注册");
                    }
                    break;
                default:
                    throw new ApiServer.ApiError("登录类型不正确");
            }
            return state.signIn(withCertificate(user));
        });

        // type 0 a plain mobile user, 1 with WeChat (code), 2 with QQ (accessToken, openid); the code of type 1
        server.on("POST", "usercenter/moblie/registorbinding", req -> {
            String mobile = req.required("mobile");
            if (!State.isMobile(mobile)) {
                throw new ApiServer.ApiError("手机号格式不正确");
            }
            if (state.userByMobile(mobile) != null) {
                throw new ApiServer.ApiError("该手机号已注册");
            }
            JsonObject district = region(state, 3, req.paramInt("areaId", 0), "请选择服务区域");
            JsonObject city = region(state, 2, district.get("parentId").getAsInt(), "请选择服务区域");
            JsonObject province = region(state, 1, city.get("parentId").getAsInt(), "请选择服务区域");
            int type = req.paramInt("type", 0);
            String openId = null;
            if (type == 1) {
                openId = weChatOpenId(req.required("code"));
                if (state.find("users", "wxOpenId", openId) != null) {
                    throw new ApiServer.ApiError("该微信已绑定其他手机号");
                }
            } else if (type == 2) {
                req.required("accessToken");
                openId = req.required("openid");
                if (state.find("users", "qqOpenId", openId) != null) {
                    throw new ApiServer.ApiError("该QQ已绑定其他手机号");
                }
            } else if (type != 0) {
                throw new ApiServer.ApiError("注册类型不正确");
            }
            state.checkCode(1, mobile, req.param("authCode"));

            int userId = 100;
            for (JsonElement element : state.list("users")) {
                userId = Math.max(userId, element.getAsJsonObject().get("userId").getAsInt() + 1);
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", userId);
            user.addProperty("mobile", mobile);
            user.addProperty("userName", "");
            user.addProperty("headUrl", "");
            user.addProperty("inviteCode", "U" + userId);
            user.addProperty("userType", 0);
            user.addProperty("balance", 0);
            user.addProperty("registrationDate", State.now());
            user.addProperty("imAccount", "im" + mobile);
            user.addProperty("imPassword", UUID.randomUUID().toString().substring(0, 8));
            setArea(user, province, city, district);
            if (type == 1) {
                bindWeChat(user, openId);
            } else if (type == 2) {
                bindQq(user, openId);
            }
            state.list("users").add(withCertificate(user));
            return state.signIn(user);
        });

        // type 1 WeChat (code), 2 QQ (accessToken, openid) for the signed-in user
        server.on("POST", "usercenter/wehcatorqq/binding", req -> {
            JsonObject user = req.user();
            int type = req.paramInt("type", 0);
            if (type == 1) {
                String openId = weChatOpenId(req.required("code"));
                JsonObject holder = state.find("users", "wxOpenId", openId);
                if (holder != null && holder != user) {
                    throw new ApiServer.ApiError("该微信已绑定其他账号");
                }
                bindWeChat(user, openId);
            } else if (type == 2) {
                req.required("accessToken");
                String openId = req.required("openid");
                JsonObject holder = state.find("users", "qqOpenId", openId);
                if (holder != null && holder != user) {
                    throw new ApiServer.ApiError("该QQ已绑定其他账号");
                }
                bindQq(user, openId);
            } else {
                throw new ApiServer.ApiError("绑定类型不正确");
            }
            return null;
        });

        server.on("POST", "usercenter/user/updateuserserviceArea", req -> {
            JsonObject user = req.user();
            JsonObject province = region(state, 1, req.paramInt("provinceId", 0), "请选择省份");
            JsonObject city = region(state, 2, req.paramInt("cityId", 0), "请选择城市");
            JsonObject district = region(state, 3, req.paramInt("districtId", 0), "请选择区县");
            if (city.get("parentId").getAsInt() != province.get("id").getAsInt()
                    || district.get("parentId").getAsInt() != city.get("id").getAsInt()) {
                throw new ApiServer.ApiError("所选区域不匹配");
            }
            setArea(user, province, city, district);
            return null;
        });

        server.on("GET", "usercenter/get/bangnewmobile/{authCode}/{mobile}", req -> {
            JsonObject user = req.user();
            String mobile = req.var("mobile");
            if (!State.isMobile(mobile)) {
                throw new ApiServer.ApiError("手机号格式不正确");
            }
            if (state.userByMobile(mobile) != null) {
                throw new ApiServer.ApiError("该手机号已被绑定");
            }
            state.checkCode(4, mobile, req.var("authCode"));
            user.addProperty("mobile", mobile);
            return null;
        });

        server.on("GET", "usercenter/get/userinfo", req -> withCertificate(req.user()));

        // the image comes as Base64 of a JPEG or PNG of at most 100K; the answer is its address
        server.on("POST", "get/updateheadportrait", req -> {
            JsonObject user = req.user();
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(req.required("image"));
            } catch (IllegalArgumentException e) {
                throw new ApiServer.ApiError("图片格式不正确");
            }
            boolean jpeg = image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
            boolean png = image.length > 8 && (image[0] & 0xff) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
            if (!jpeg && !png) {
                throw new ApiServer.ApiError("图片格式不正确");
            }
            if (image.length > 100 * 1024) {
                throw new ApiServer.ApiError("头像图片不能超过100K");
            }
            JsonObject portrait = new JsonObject();
            int id = state.nextId("headPortraits");
            portrait.addProperty("id", id);
            portrait.addProperty("userId", user.get("userId").getAsInt());
            portrait.addProperty("image", Base64.getEncoder().encodeToString(image));
            state.list("headPortraits").add(portrait);
            String url = req.server.root() + "get/headportrait/" + id + (jpeg ? ".jpg" : ".png");
            user.addProperty("headUrl", url);
            JsonObject head = new JsonObject();
            head.addProperty("image", url);
            return head;
        });

        server.on("GET", "get/headportrait/{file}", req -> {
            JsonObject portrait = state.find("headPortraits", "id", req.var("file").replaceFirst("\\.(jpg|png)$", ""));
            if (portrait == null) {
                throw new ApiServer.ApiError(404, "没有该头像");
            }
            return Base64.getDecoder().decode(portrait.get("image").getAsString());
        });

        server.on("GET", "get/province", req -> regions(state, 1, 0));

        server.on("GET", "get/city/{id}", req -> {
            region(state, 1, req.varInt("id"), "该省份不存在");
            return regions(state, 2, req.varInt("id"));
        });

        server.on("GET", "get/district/{id}", req -> {
            region(state, 2, req.varInt("id"), "该城市不存在");
            return regions(state, 3, req.varInt("id"));
        });

        // label: the entry the user asks from, e.g. 个人中心的联系客服
        server.on("GET", "get/customerservice/{label}", req -> {
            JsonObject service = state.get("customerServices", "label", req.var("label"), "暂无客服");
            JsonObject tel = new JsonObject();
            tel.add("groupId", service.get("groupId"));
            tel.add("telephone", service.get("telephone"));
            return tel;
        });
    }

    private static final Pattern WECHAT_CODE = Pattern.compile("wxcode_([0-9A-Za-z]+)_\\d+");

    /** The WeChat stand-in's codes name its account: wxcode_<account>_<nonce>; the openid is wx + account. */
    private static String weChatOpenId(String code) {
        Matcher matcher = WECHAT_CODE.matcher(code);
        if (!matcher.matches()) {
            throw new ApiServer.ApiError("微信授权失败");
        }
        return "wx" + matcher.group(1);
    }

    private static void bindWeChat(JsonObject user, String openId) {
        user.addProperty("wxOpenId", openId);
        user.addProperty("wxName", "微信用户" + openId.substring(2, 6));
    }

    private static void bindQq(JsonObject user, String openId) {
        user.addProperty("qqOpenId", openId);
        user.addProperty("qqName", "QQ用户" + openId.substring(0, 4));
    }

    /** A user not yet certified still has a certificate, in state 0. */
    private static JsonObject withCertificate(JsonObject user) {
        JsonElement certificate = user.get("certificate");
        if (certificate == null || certificate.isJsonNull()) {
            JsonObject none = new JsonObject();
            none.addProperty("status", 0);
            user.add("certificate", none);
        }
        return user;
    }

    private static void setArea(JsonObject user, JsonObject province, JsonObject city, JsonObject district) {
        user.addProperty("areaId", district.get("id").getAsString());
        user.addProperty("provinceId", province.get("id").getAsInt());
        user.addProperty("provinceName", province.get("name").getAsString());
        user.addProperty("cityId", city.get("id").getAsInt());
        user.addProperty("cityName", city.get("name").getAsString());
        user.addProperty("districtId", district.get("id").getAsInt());
        user.addProperty("districtName", district.get("name").getAsString());
    }

    /** A province (level 1), city (2) or district (3) by id, or a refusal with the message. */
    private static JsonObject region(State state, int level, int id, String missing) {
        JsonObject region = state.find("regions", "id", id);
        if (region == null || region.get("level").getAsInt() != level) {
            throw new ApiServer.ApiError(missing);
        }
        return region;
    }

    /** The regions of one level under the parent, as the app's Address: {id, province: name}. */
    private static JsonArray regions(State state, int level, int parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement element : state.filter("regions", "parentId", parentId)) {
            JsonObject region = element.getAsJsonObject();
            if (region.get("level").getAsInt() == level) {
                JsonObject address = new JsonObject();
                address.add("id", region.get("id"));
                address.add("province", region.get("name"));
                out.add(address);
            }
        }
        return out;
    }
}
