// Part of the small working replacement of the tracking SDK (no registry here serves it; see Webtrekk).
package webtrekk.android.sdk.events.eventParams;

import java.util.Map;

public class CampaignParameters extends Parameters {
    public enum CampaignAction {
        CLICK,
        VIEW
    }

    public CampaignAction getAction() {
        return (CampaignAction) get("action");
    }

    public void setAction(CampaignAction action) {
        put("action", action);
    }

    public void setCampaignId(String campaignId) {
        put("campaignId", campaignId);
    }

    public void setCustomParameters(Map<Integer, String> parameters) {
        put("cc", parameters);
    }

    public void setMediaCode(String mediaCode) {
        put("mediaCode", mediaCode);
    }

    public void setOncePerSession(boolean oncePerSession) {
        put("oncePerSession", oncePerSession);
    }
}
