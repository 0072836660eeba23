package webtrekk.android.sdk.events.eventParams;

import java.util.Map;

/** Part of the small working replacement of the tracking SDK (see Webtrekk). */
public class SessionParameters extends Parameters {
    public void setParameters(Map<Integer, String> parameters) {
        put("cs", parameters);
    }
}
