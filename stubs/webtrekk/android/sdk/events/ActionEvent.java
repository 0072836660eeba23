// Part of the small working replacement of the tracking SDK (no registry here serves it; see Webtrekk).
package webtrekk.android.sdk.events;

import webtrekk.android.sdk.events.eventParams.EventParameters;
import webtrekk.android.sdk.events.eventParams.Parameters;

/** An action. */
public class ActionEvent extends Event {
    private EventParameters eventParameters;

    public ActionEvent(String name) {
        super(name);
    }

    public EventParameters getEventParameters() {
        return eventParameters;
    }

    public void setEventParameters(EventParameters parameters) {
        eventParameters = parameters;
    }

    @Override
    Parameters ownParameters() {
        return eventParameters;
    }
}
