// Part of the small working replacement of the tracking SDK (no registry here serves it; see Webtrekk).
package webtrekk.android.sdk.events;

import java.util.Arrays;
import org.json.JSONException;
import org.json.JSONObject;
import webtrekk.android.sdk.events.eventParams.CampaignParameters;
import webtrekk.android.sdk.events.eventParams.ECommerceParameters;
import webtrekk.android.sdk.events.eventParams.Parameters;
import webtrekk.android.sdk.events.eventParams.SessionParameters;
import webtrekk.android.sdk.events.eventParams.UserCategories;

/** What page views and actions share, and how an event becomes the values of its request. */
public abstract class Event {
    private final String name;
    private CampaignParameters campaignParameters;
    private ECommerceParameters eCommerceParameters;
    private SessionParameters sessionParameters;
    private UserCategories userCategories;

    Event(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public CampaignParameters getCampaignParameters() {
        return campaignParameters;
    }

    public void setCampaignParameters(CampaignParameters parameters) {
        campaignParameters = parameters;
    }

    public ECommerceParameters getECommerceParameters() {
        return eCommerceParameters;
    }

    public void setECommerceParameters(ECommerceParameters parameters) {
        eCommerceParameters = parameters;
    }

    public SessionParameters getSessionParameters() {
        return sessionParameters;
    }

    public void setSessionParameters(SessionParameters parameters) {
        sessionParameters = parameters;
    }

    public UserCategories getUserCategories() {
        return userCategories;
    }

    public void setUserCategories(UserCategories categories) {
        userCategories = categories;
    }

    /** The parameter group that only this kind of event has. */
    abstract Parameters ownParameters();

    /** Adds the values of every parameter group that was given to the request. */
    public void writeTo(JSONObject request) throws JSONException {
        for (Parameters group : Arrays.asList(ownParameters(), campaignParameters, eCommerceParameters,
                sessionParameters, userCategories)) {
            if (group != null) group.writeTo(request);
        }
    }
}
