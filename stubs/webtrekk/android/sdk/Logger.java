// Part of the small working replacement of the tracking SDK (no registry here serves it; see Webtrekk).
package webtrekk.android.sdk;

public final class Logger {
    private Logger() {}

    public enum Level {
        NONE
    }
}
