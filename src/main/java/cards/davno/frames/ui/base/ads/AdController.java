package cards.davno.frames.ui.base.ads;

/**
 * Stand-in for the ad network, which is not part of this build: it never shows an interstitial,
 * so every share goes on at once.
 */
public class AdController {

    /**
     * Returns true when an ad is shown and afterAd will run once it closes; this stand-in shows
     * none and returns false, leaving the action to the caller.
     */
    public static boolean decideShowInterstitial(Runnable afterAd) {
        return false;
    }
}
