package app.storage;

import com.google.gson.Gson;

/**
 * JSON form of saved badges, kits and other small states.
 */
public class BadgeStorage {
    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public Object fromJson(String json, Class cls) {
        return gson.fromJson(json, cls);
    }
}
