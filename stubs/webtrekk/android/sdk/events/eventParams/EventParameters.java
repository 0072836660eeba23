package webtrekk.android.sdk.events.eventParams;

import java.util.Map;

/** Part of the small working replacement of the tracking SDK (see Webtrekk). */
public class EventParameters extends Parameters {
    public void setCustomParameters(Map<Integer, String> parameters) {
        put("ck", parameters);
    }
}
