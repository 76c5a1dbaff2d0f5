/*
 * Turns app actions into Firebase Analytics events. Each frame method names an event and passes
 * the frame id through logFrameEvent, while the rate-app methods log bare events. The
 * FirebaseAnalytics instance given at construction receives every event.
 */
package cards.davno.frames.app;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics events, logged through Firebase. Frame events carry the frame's id.
 */
public class Analytics {
    /**
     * Every frame event uses this one key, so reports can group all frame events by frame.
     */
    private static final String PARAM_FRAME_ID = "frame_id";

    private final FirebaseAnalytics firebaseAnalytics;

    public Analytics(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    public void frameBack(int frameId) {
        logFrameEvent("frame_back", frameId);
    }

    public void frameDownload(int frameId) {
        logFrameEvent("frame_download", frameId);
    }

    public void frameShare(int frameId) {
        logFrameEvent("frame_share", frameId);
    }

    public void frameShareOnFacebook(int frameId) {
        logFrameEvent("frame_share_facebook", frameId);
    }

    public void frameShareOnFacebookLite(int frameId) {
        logFrameEvent("frame_share_facebook_lite", frameId);
    }

    public void toastFacebookNotInstalled(int frameId) {
        logFrameEvent("toast_facebook_not_installed", frameId);
    }

    public void frameShareInMessenger(int frameId) {
        logFrameEvent("frame_share_messenger", frameId);
    }

    public void frameShareInMessengerLite(int frameId) {
        logFrameEvent("frame_share_messenger_lite", frameId);
    }

    public void toastMessengerNotInstalled(int frameId) {
        logFrameEvent("toast_messenger_not_installed", frameId);
    }

    /**
     * Rate-app events belong to no frame, so they pass a null bundle and carry no parameters.
     */
    public void rateAppDisplayed() {
        firebaseAnalytics.logEvent("rate_app_displayed", null);
    }

    public void rateAppFive() {
        firebaseAnalytics.logEvent("rate_app_five", null);
    }

    public void rateAppMsgToDev() {
        firebaseAnalytics.logEvent("rate_app_msg_to_dev", null);
    }

    private void logFrameEvent(String event, int frameId) {
        // A fresh Bundle per call keeps one event's parameters out of the next; for example,
        // frameShare(7) logs "frame_share" with frame_id 7.
        Bundle params = new Bundle();
        params.putInt(PARAM_FRAME_ID, frameId);
        firebaseAnalytics.logEvent(event, params);
    }
}
