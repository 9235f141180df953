/*
 * Plain static fields with no locking; code across the app reads and writes them, and the private
 * constructor blocks instances.
 */
package ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** The app's ad state: the cached ad, whether a load is under way, whether an ad is on screen. */
public final class AdState {
    public static InterstitialAd ad;
    public static boolean loading;
    public static boolean showing;

    private AdState() {
    }
}
