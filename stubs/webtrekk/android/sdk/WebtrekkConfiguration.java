// Part of the small working replacement of the tracking SDK (no registry here serves it; see Webtrekk).
package webtrekk.android.sdk;

import androidx.work.Constraints;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

/** The settings the app gives at start, kept for the sender, which this replacement does not have. */
public final class WebtrekkConfiguration {
    public final List<String> trackIds;
    public final String trackDomain;
    public final boolean migration;
    public final Logger.Level logLevel;
    public final boolean autoTracking;
    public final long requestsIntervalMinutes;
    public final boolean batchSupport;
    public final int requestsPerBatch;
    public final Constraints workManagerConstraints;
    public final OkHttpClient okHttpClient;

    private WebtrekkConfiguration(Builder builder) {
        trackIds = new ArrayList<>(builder.trackIds);
        trackDomain = builder.trackDomain;
        migration = builder.migration;
        logLevel = builder.logLevel;
        autoTracking = builder.autoTracking;
        requestsIntervalMinutes = builder.requestsIntervalMinutes;
        batchSupport = builder.batchSupport;
        requestsPerBatch = builder.requestsPerBatch;
        workManagerConstraints = builder.workManagerConstraints;
        okHttpClient = builder.okHttpClient;
    }

    public static final class Builder {
        private final List<String> trackIds;
        private final String trackDomain;
        private boolean migration;
        private Logger.Level logLevel = Logger.Level.NONE;
        private boolean autoTracking = true;
        private long requestsIntervalMinutes = 15;
        private boolean batchSupport;
        private int requestsPerBatch = 1;
        private Constraints workManagerConstraints;
        private OkHttpClient okHttpClient;

        public Builder(List<String> trackIds, String trackDomain) {
            this.trackIds = trackIds;
            this.trackDomain = trackDomain;
        }

        public Builder enableMigration() {
            migration = true;
            return this;
        }

        public Builder setLogLevel(Logger.Level level) {
            logLevel = level;
            return this;
        }

        public Builder disableAutoTracking() {
            autoTracking = false;
            return this;
        }

        public Builder setRequestsInterval(TimeUnit unit, long interval) {
            requestsIntervalMinutes = unit.toMinutes(interval);
            return this;
        }

        public Builder setBatchSupport(boolean enabled, int requestsPerBatch) {
            batchSupport = enabled;
            this.requestsPerBatch = requestsPerBatch;
            return this;
        }

        public Builder setWorkManagerConstraints(Constraints constraints) {
            workManagerConstraints = constraints;
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient client) {
            okHttpClient = client;
            return this;
        }

        public WebtrekkConfiguration build() {
            return new WebtrekkConfiguration(this);
        }
    }
}
