// Part of the small working replacement of the tracking SDK (no registry here serves it; see Webtrekk).
package webtrekk.android.sdk.events;

import webtrekk.android.sdk.events.eventParams.PageParameters;
import webtrekk.android.sdk.events.eventParams.Parameters;

/** A page view. */
public class PageViewEvent extends Event {
    private PageParameters pageParameters;

    public PageViewEvent(String name) {
        super(name);
    }

    public void setPageParameters(PageParameters parameters) {
        pageParameters = parameters;
    }

    @Override
    Parameters ownParameters() {
        return pageParameters;
    }
}
