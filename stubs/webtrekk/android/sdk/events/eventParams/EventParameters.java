// Part of the small working replacement of the tracking SDK (no registry here serves it; see Webtrekk).
package webtrekk.android.sdk.events.eventParams;

import java.util.Map;

public class EventParameters extends Parameters {
    public void setCustomParameters(Map<Integer, String> parameters) {
        put("ck", parameters);
    }
}
