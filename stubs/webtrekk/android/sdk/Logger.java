package webtrekk.android.sdk;

/** Part of the small working replacement of the tracking SDK (see Webtrekk). */
public final class Logger {
    private Logger() {}

    public enum Level {
        NONE
    }
}
