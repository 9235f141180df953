// Stand-in holder of the analytics SDK's shared instance.
package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsHolder {
    public static volatile FirebaseAnalytics analytics;
    public static final Object lock = new Object();

    private AnalyticsHolder() {
    }
}
