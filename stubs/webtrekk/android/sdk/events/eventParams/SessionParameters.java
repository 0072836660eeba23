// Part of the small working replacement of the tracking SDK (no registry here serves it; see Webtrekk).
package webtrekk.android.sdk.events.eventParams;

import java.util.Map;

public class SessionParameters extends Parameters {
    public void setParameters(Map<Integer, String> parameters) {
        put("cs", parameters);
    }
}
