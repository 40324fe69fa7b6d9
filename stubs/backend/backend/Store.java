package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * STAND-IN BACKEND's in-memory store, seeded from one plain JSON file (users, orders, notices, messages...).
 * Each top-level array of the seed is a collection of JSON objects; what a request posts is kept here and shows in
 * later reads. Tokens are issued only to a user whose password matches.
 */
final class Store {
    /** seconds a token lives */
    static final long EXPIRES_IN = 86400;
    private final JsonObject data;
    /** access token -> user name; refresh token -> user name */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store load(Path seed) throws IOException {
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        // the seed's dates are written relative to its "_asOf" day: they move with today, so "today's orders" stay today's
        if (data.has("_asOf")) {
            long days = ChronoUnit.DAYS.between(LocalDate.parse(data.get("_asOf").getAsString()), LocalDate.now());
            shift(data, days);
        }
        return new Store(data);
    }

    private static final Pattern DATE = Pattern.compile("^(\\d{4}-\\d{2}-\\d{2})(.*)$");

    private static void shift(JsonElement e, long days) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                JsonElement v = x.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && !x.getKey().startsWith("_")) {
                    Matcher m = DATE.matcher(v.getAsString());
                    if (m.matches()) {
                        x.setValue(new JsonPrimitive(LocalDate.parse(m.group(1)).plusDays(days) + m.group(2)));
                    }
                } else {
                    shift(v, days);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                shift(x, days);
            }
        }
    }

    synchronized JsonArray all(String collection) {
        JsonElement e = data.get(collection);
        if (e == null) {
            e = new JsonArray();
            data.add(collection, e);
        }
        return e.getAsJsonArray();
    }

    synchronized List<JsonObject> find(String collection, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all(collection)) {
            if (filter.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    synchronized JsonObject first(String collection, String key, String value) {
        for (JsonObject o : find(collection, o -> o.has(key) && value != null && value.equals(str(o, key)))) {
            return o;
        }
        return null;
    }

    synchronized void add(String collection, JsonObject o) {
        all(collection).add(o);
    }

    JsonObject user(String name) {
        return first("users", "userName", name);
    }

    /** A fresh token pair for the user, or null when the user is unknown or the password is wrong. */
    String[] login(String userName, String password) {
        JsonObject u = user(userName);
        if (u == null || password == null || !password.equals(str(u, "password"))) {
            return null;
        }
        return issue(userName);
    }

    String[] refresh(String refreshToken) {
        String userName = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        return userName == null ? null : issue(userName);
    }

    String[] issue(String userName) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, userName);
        refreshTokens.put(refresh, userName);
        return new String[] {access, refresh};
    }

    /** The user an "Authorization: Bearer x" header belongs to, or null. */
    JsonObject userOf(String authorization) {
        if (authorization == null) {
            return null;
        }
        String token = authorization.replaceFirst("(?i)^bearer\\s+", "").trim();
        String name = accessTokens.get(token);
        return name == null ? null : user(name);
    }

    void logout(String authorization) {
        if (authorization != null) {
            accessTokens.remove(authorization.replaceFirst("(?i)^bearer\\s+", "").trim());
        }
    }

    /** user name -> the device (AppOpenId) of the user's latest app login */
    private final Map<String, String> loginDevices = new ConcurrentHashMap<>();

    /** An app login of the user on that device (none known: forgotten). */
    void loggedInOn(String userName, String device) {
        if (device == null || device.isEmpty()) {
            loginDevices.remove(userName);
        } else {
            loginDevices.put(userName, device);
        }
    }

    /** Whether the user's latest app login was on another device than this one. */
    boolean displaced(String userName, String device) {
        String latest = loginDevices.get(userName);
        return latest != null && device != null && !device.isEmpty() && !latest.equals(device);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
