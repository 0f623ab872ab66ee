/*
 * Part of the stand-in API server: the in-memory state, one JSON tree seeded from seed/*.json
 * (each file's top-level keys merge into it; lists of the same name are joined), with the lookups the route classes share.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class State {

    public final JsonObject root = new JsonObject();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    public static State seeded() {
        State state = new State();
        URL users = State.class.getResource("/seed/users.json");
        try {
            File[] files = new File(users.toURI()).getParentFile().listFiles((dir, name) -> name.endsWith(".json"));
            java.util.Arrays.sort(files);
            for (File file : files) {
                try (Reader reader = new InputStreamReader(new java.io.FileInputStream(file), StandardCharsets.UTF_8)) {
                    JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                        JsonElement had = state.root.get(entry.getKey());
                        if (had != null && had.isJsonArray() && entry.getValue().isJsonArray()) {
                            had.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
                        } else {
                            state.root.add(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot read the seed data", e);
        }
        return state;
    }

    /** A top-level list, made empty when the seed has none. */
    public JsonArray list(String key) {
        if (!root.has(key)) {
            root.add(key, new JsonArray());
        }
        return root.getAsJsonArray(key);
    }

    /** A top-level object, made empty when the seed has none. */
    public JsonObject object(String key) {
        if (!root.has(key)) {
            root.add(key, new JsonObject());
        }
        return root.getAsJsonObject(key);
    }

    /** The first item of a list whose field has the value (compared as text), or null. */
    public JsonObject find(String key, String field, Object value) {
        for (JsonElement element : list(key)) {
            JsonObject item = element.getAsJsonObject();
            JsonElement v = item.get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    /** Like find, but a missing item is a refusal with the message. */
    public JsonObject get(String key, String field, Object value, String missing) {
        JsonObject item = find(key, field, value);
        if (item == null) {
            throw new ApiServer.ApiError(missing);
        }
        return item;
    }

    /** The items of a list whose field has the value. */
    public JsonArray filter(String key, String field, Object value) {
        JsonArray out = new JsonArray();
        for (JsonElement element : list(key)) {
            JsonElement v = element.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                out.add(element);
            }
        }
        return out;
    }

    /** One more than the largest "id" in the list. */
    public int nextId(String key) {
        int max = 0;
        for (JsonElement element : list(key)) {
            JsonElement id = element.getAsJsonObject().get("id");
            if (id != null && !id.isJsonNull()) {
                max = Math.max(max, id.getAsInt());
            }
        }
        return max + 1;
    }

    /** One page (numbered from 1) of the items, with the number of pages. */
    public static ApiServer.Paged page(JsonArray items, int pageNumber, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(pageNumber - 1, 0) * pageSize;
        for (int i = from; i < Math.min(from + pageSize, items.size()); i++) {
            out.add(items.get(i));
        }
        return new ApiServer.Paged(out, (items.size() + pageSize - 1) / pageSize);
    }

    public JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    public JsonObject userByMobile(String mobile) {
        return find("users", "mobile", mobile);
    }

    public JsonObject userById(int userId) {
        return find("users", "userId", userId);
    }

    /** Gives the user a new token, as a sign-in does, and returns the user. */
    public JsonObject signIn(JsonObject user) {
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return user;
    }

    /** Makes a code for this mobile and purpose and writes it to the log, as an SMS would carry it. */
    public String issueCode(int type, String mobile) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(type + ":" + mobile, code);
        ApiServer.log("SMS code for " + mobile + " (type " + type + "): " + code);
        return code;
    }

    /** The last code made for this mobile and purpose, or null. */
    public String lastCode(int type, String mobile) {
        return codes.get(type + ":" + mobile);
    }

    /** Refuses a code that is not the last one made for this mobile and purpose; a good one is used up. */
    public void checkCode(int type, String mobile, String code) {
        String key = type + ":" + mobile;
        if (code == null || !code.equals(codes.get(key))) {
            throw new ApiServer.ApiError("验证码错误");
        }
        codes.remove(key);
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
