// Small working replacement of the tracking SDK (no registry here serves it); see the class comment.
package webtrekk.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import webtrekk.android.sdk.events.ActionEvent;
import webtrekk.android.sdk.events.Event;
import webtrekk.android.sdk.events.PageViewEvent;

/**
 * Small working replacement of the tracking SDK, which no registry here serves; only the members
 * the app calls. It keeps the everId, the opt-out and the tracking requests in the app's
 * SharedPreferences (file "webtrekk"): each page view or action becomes one request, a flat JSON
 * object appended to the queue under "requests". Nothing is sent: the tracking server is not
 * reachable here, so there is no sender.
 */
public final class Webtrekk {
    private static final Webtrekk INSTANCE = new Webtrekk();
    private static final String PREFERENCES = "webtrekk";
    private static final String EVER_ID = "everId";
    private static final String OPT_OUT = "optOut";
    private static final String REQUESTS = "requests";

    private Context context;
    private WebtrekkConfiguration configuration;
    private boolean anonymous;
    private Set<String> suppressedParams = Collections.emptySet();

    private Webtrekk() {}

    public static Webtrekk getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, WebtrekkConfiguration configuration) {
        this.context = context.getApplicationContext();
        this.configuration = configuration;
    }

    /** Made once, 19 random digits, and kept across restarts; null before init. */
    public synchronized String getEverId() {
        if (context == null) return null;
        String everId = preferences().getString(EVER_ID, null);
        if (everId == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder digits = new StringBuilder().append(1 + random.nextInt(9));
            while (digits.length() < 19) digits.append(random.nextInt(10));
            everId = digits.toString();
            preferences().edit().putString(EVER_ID, everId).apply();
        }
        return everId;
    }

    public void optOut(boolean value) {
        optOut(value, false);
    }

    /** With no sender here, the queued requests are dropped whether or not they were to be sent first. */
    public synchronized void optOut(boolean value, boolean sendCurrentData) {
        if (context == null) return;
        SharedPreferences.Editor editor = preferences().edit().putBoolean(OPT_OUT, value);
        if (value) editor.remove(REQUESTS);
        editor.apply();
    }

    public synchronized boolean hasOptOut() {
        return context != null && preferences().getBoolean(OPT_OUT, false);
    }

    public void anonymousTracking(boolean enabled) {
        anonymousTracking(enabled, Collections.emptySet());
    }

    /** While enabled, requests carry no everId and none of the parameters named in suppressParams. */
    public synchronized void anonymousTracking(boolean enabled, Set<String> suppressParams) {
        anonymous = enabled;
        suppressedParams = new HashSet<>(suppressParams);
    }

    public void trackPage(PageViewEvent event) {
        track("page", event);
    }

    public void trackAction(ActionEvent event) {
        track("action", event);
    }

    private synchronized void track(String type, Event event) {
        if (context == null || hasOptOut()) return;
        try {
            JSONObject request = new JSONObject().put("type", type).put("name", event.getName());
            if (!anonymous) request.put(EVER_ID, getEverId());
            event.writeTo(request);
            if (anonymous) {
                for (String param : suppressedParams) request.remove(param);
            }
            JSONArray queue = new JSONArray(preferences().getString(REQUESTS, "[]")).put(request);
            preferences().edit().putString(REQUESTS, queue.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Request of " + event.getName() + " can't be written", e);
        }
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
