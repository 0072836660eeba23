// Part of the small working replacement of the tracking SDK (no registry here serves it; see Webtrekk).
package webtrekk.android.sdk.events.eventParams;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of the parameter groups. Each value is kept under its request name; an int-keyed map is
 * kept under its group's prefix and written as one entry per key (prefix 'cb' and key 61 give 'cb61').
 */
public abstract class Parameters {
    final Map<String, Object> values = new LinkedHashMap<>();

    Parameters put(String name, Object value) {
        values.put(name, value);
        return this;
    }

    Object get(String name) {
        return values.get(name);
    }

    /** Adds every value to the request. */
    public void writeTo(JSONObject request) throws JSONException {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> item : ((Map<?, ?>) value).entrySet()) {
                    request.put(entry.getKey() + item.getKey(), item.getValue());
                }
            } else if (value instanceof List) {
                JSONArray array = new JSONArray();
                for (Object item : (List<?>) value) {
                    JSONObject object = new JSONObject();
                    ((Parameters) item).writeTo(object);
                    array.put(object);
                }
                request.put(entry.getKey(), array);
            } else {
                request.put(entry.getKey(), value instanceof Enum || value instanceof UserCategories.Birthday
                        ? value.toString() : value);
            }
        }
    }
}
