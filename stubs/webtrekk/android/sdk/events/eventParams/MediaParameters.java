// Part of the small working replacement of the tracking SDK (no registry here serves it; see Webtrekk).
package webtrekk.android.sdk.events.eventParams;

import java.util.Map;

public class MediaParameters extends Parameters {
    public MediaParameters(String name, String action, int position, int duration) {
        put("name", name).put("action", action).put("position", position).put("duration", duration);
    }

    public void setBandwith(double bandwidth) {
        put("bandwith", bandwidth);
    }

    public void setSoundVolume(int volume) {
        put("soundVolume", volume);
    }

    public void setSoundIsMuted(boolean muted) {
        put("soundIsMuted", muted);
    }

    public void setCustomCategories(Map<Integer, String> categories) {
        put("mg", categories);
    }
}
