// Part of the small working replacement of the tracking SDK (no registry here serves it; see Webtrekk).
package webtrekk.android.sdk.events.eventParams;

import java.util.Map;

public class PageParameters extends Parameters {
    public void setPageCategory(Map<Integer, String> categories) {
        put("cg", categories);
    }

    public void setParameters(Map<Integer, String> parameters) {
        put("cp", parameters);
    }

    public void setSearch(String search) {
        put("search", search);
    }
}
