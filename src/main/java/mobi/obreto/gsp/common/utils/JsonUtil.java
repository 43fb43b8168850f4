package mobi.obreto.gsp.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

import mobi.obreto.base.common.logger.Logger;

/**
 * Maps a JSON object onto a class whose fields carry the JSON names.
 */
public class JsonUtil {

    private static final Gson sGson = new Gson();

    private JsonUtil() {
    }

    /**
     * Returns null when the JSON does not fit the class.
     */
    public static <T> T fromJson(JSONObject json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return sGson.fromJson(json.toString(), clazz);
        } catch (JsonSyntaxException e) {
            Logger.w("JsonUtil.fromJson failed: " + e.getMessage());
            return null;
        }
    }
}
