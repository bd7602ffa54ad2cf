package cn.drarimex.app.base;

import cn.drarimex.app.app.AppConstants;

import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseModel {

    /**
     * Wraps the map as {"data": {...}}, turning every value into a string with toString; a null
     * value is sent as JSON null. A null map gives {"data":{}}. The body is sent as
     * application/json.
     */
    public static RequestBody build(Map<String, Object> map) {

        JsonObject container = new JsonObject();

        JsonObject data = new JsonObject();

        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    data.addProperty(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
                }
            }

            container.add("data", data);

        } catch (JsonIOException e) {
            e.printStackTrace();
        }

        return RequestBody.create(container.toString(), MediaType.parse("application/json"));
    }

    /**
     * Builds the JSON text for a teamwork join QR code from a fixed result marker plus hash and
     * code.
     */
    public static String sharedTeamworkGenealogiesQR(String hash, String code) {
        JsonObject payload = new JsonObject();

        try {

            payload.addProperty("result", AppConstants.SCAN_RESULT_TEAMWORK_JOIN);
            payload.addProperty("hash", hash);
            payload.addProperty("code", code);

        } catch (JsonIOException e) {
            e.printStackTrace();
        }
        return payload.toString();
    }
}
