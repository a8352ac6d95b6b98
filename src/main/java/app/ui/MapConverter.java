package app.ui;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Turns the maps cloud functions return into objects, field by field (through Gson).
 */
public class MapConverter {

    private static final Gson GSON = new Gson();

    public static <T> T convert(Map map, Class<T> type) {
        return GSON.fromJson(GSON.toJsonTree(map), type);
    }

    public static <T> T fromMap(Map map, Class<T> type) {
        return convert(map, type);
    }

    public static <T> T toObject(Map map, Class<T> type) {
        return convert(map, type);
    }
}
