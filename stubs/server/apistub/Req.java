/*
 * Part of the stand-in API server: one request, with its path variables, query or form
 * parameters, JSON body and the user that its token names.
 */
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.HashMap;
import java.util.Map;

public class Req {
    public final ApiServer server;
    public final String method;
    public final String path;
    public final Map<String, String> vars = new HashMap<>();
    private final Map<String, String> params;
    private final JsonObject body;
    private final Headers headers;

    Req(ApiServer server, String method, String path, Headers headers, String rawQuery, String rawBody,
        String contentType) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.params = ApiServer.parseForm(rawQuery);
        JsonObject json = null;
        if (contentType != null && contentType.toLowerCase().contains("json") && !rawBody.trim().isEmpty()) {
            JsonElement element = ApiServer.parseJson(rawBody);
            json = element.isJsonObject() ? element.getAsJsonObject() : null;
        } else {
            params.putAll(ApiServer.parseForm(rawBody));
        }
        this.body = json == null ? new JsonObject() : json;
    }

    /** A {name} segment of the path. */
    public String var(String name) {
        return vars.get(name);
    }

    public int varInt(String name) {
        return Integer.parseInt(var(name));
    }

    /** A value from the JSON body, else from the query or form parameters; null when absent. */
    public String param(String name) {
        JsonElement element = body.get(name);
        if (element != null && !element.isJsonNull()) {
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
        return params.get(name);
    }

    public int paramInt(String name, int fallback) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        return (int) Double.parseDouble(value);
    }

    /** The value, or a refusal that names the missing field. */
    public String required(String name) {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiServer.ApiError("缺少参数：" + name);
        }
        return value;
    }

    public JsonObject body() {
        return body;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The user that the token header names, or null. */
    public JsonObject userOrNull() {
        return server.state.userByToken(header("token"));
    }

    /** The user that the token header names; without one the reply asks for login (2001). */
    public JsonObject user() {
        JsonObject user = userOrNull();
        if (user == null) {
            throw new ApiServer.ApiError(ApiServer.NEED_LOGIN, "请先登录");
        }
        return user;
    }

    /**
     * Kilometres, to one decimal, from the place the app sends in its lat/lng headers to this
     * point; 0 when the app sends no place.
     */
    public double distanceKm(double lat, double lng) {
        double fromLat = header("lat") == null ? 0 : Double.parseDouble(header("lat"));
        double fromLng = header("lng") == null ? 0 : Double.parseDouble(header("lng"));
        if (fromLat == 0 && fromLng == 0) {
            return 0;
        }
        double dLat = Math.toRadians(lat - fromLat);
        double dLng = Math.toRadians(lng - fromLng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(fromLat))
                * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10.0;
    }

    public int userId() {
        return user().get("userId").getAsInt();
    }
}
