/*
 * Tests the rating prompt held by the main activity: when checkAppRate shows it, judged from the
 * send count and last-shown time in preferences, and what each of its buttons does. Each test
 * starts the app first so that the activity and its popup exist. sends() clears all preferences
 * before writing the two values, so an "already rated" flag from an earlier step never carries
 * over. The number of stars tapped decides between opening the store, a feedback mail and a
 * reminder toast.
 */
package cards.davno.frames.ui.base.app_rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import cards.davno.frames.AppTestBase;
import cards.davno.frames.R;
import cards.davno.frames.app.ThisApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppRatePopupTest extends AppTestBase {
    /**
     * 24 * 60 * 60 is 86,400 and still an int; multiplying by 1000L makes the product a long of
     * 86,400,000 milliseconds.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private AppRatePopup popup;

    @Before
    public void start() {
        startApp();
        popup = activity.getRatePopup();
    }

    private static void sends(int count, long lastShown) {
        // Clearing first drops every other flag; commit() makes the values readable before the
        // next check runs.
        ThisApp.prefs().edit().clear()
                .putInt("frame_sending_count", count)
                .putLong("last_time_rate_popup_shown", lastShown)
                .commit();
    }

    /** Asks for the check and tells whether the prompt came up (closing it again). */
    private boolean checkShows() {
        // Without the reset, a dialog left from an earlier step would look like one shown by this
        // check.
        ShadowDialog.reset();
        popup.checkAppRate();
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean shown = dialog != null && dialog.isShowing();
        // Closing it lets the next check start with no prompt on screen.
        if (shown) {
            dialog.dismiss();
        }
        return shown;
    }

    /**
     * Forces the first-send case so the prompt opens, then taps star number stars; with 3, index 2
     * picks ivStar3, and 0 taps no star at all.
     */
    private Dialog showAndRate(int stars) {
        sends(1, 0);
        popup.checkAppRate();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (stars > 0) {
            dialog.findViewById(new int[]{R.id.ivStar1, R.id.ivStar2, R.id.ivStar3, R.id.ivStar4, R.id.ivStar5}[stars - 1]).performClick();
        }
        dialog.findViewById(R.id.btnRateApp).performClick();
        return dialog;
    }

    @Test
    public void promptShowsByItsRules() {
        // Traced rules: one send shows even with lastShown 0; four sends do not, though 0 is far
        // more than a week ago; five sends eight days on show; nine sends six days on do not; the
        // rated flag blocks everything.
        sends(1, 0);
        assertTrue("first send", checkShows());
        sends(4, 0);
        assertFalse("fewer than five sends", checkShows());
        sends(5, System.currentTimeMillis() - 8 * DAY);
        assertTrue("a week and five sends", checkShows());
        sends(9, System.currentTimeMillis() - 6 * DAY);
        assertFalse("less than a week", checkShows());
        sends(9, 0);
        ThisApp.prefs().edit().putBoolean("app_already_rated", true).commit();
        assertFalse("already rated", checkShows());

        // The app bar's menu shows it whatever the rules say, without "not now".
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_rate_app));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.tvNotNowRate).getVisibility());
    }

    @Test
    public void noStarAsksForOneAndFiveStarsOpenTheStore() {
        // With no star the dialog stays open, a toast asks for a rating and nothing is marked as
        // rated.
        Dialog dialog = showAndRate(0);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.please_select_rating), ShadowToast.getTextOfLatestToast());
        assertFalse(ThisApp.prefs().getBoolean("app_already_rated", false));

        // Five stars close the dialog, set the rated flag and start an ACTION_VIEW intent for the
        // app's store page.
        dialog.findViewById(R.id.ivStar5).performClick();
        dialog.findViewById(R.id.btnRateApp).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ThisApp.prefs().getBoolean("app_already_rated", false));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=cards.davno.frames", store.getDataString());
    }

    @Test
    public void fewerStarsSendMailOfMoreThanFiveCharacters() {
        // Three stars close the rating dialog and open the message dialog in its place.
        Dialog rateDialog = showAndRate(3);
        assertFalse(rateDialog.isShowing());
        Dialog message = ShadowDialog.getLatestDialog();
        EditText text = message.findViewById(R.id.etMsg);

        // "hello" has five characters and is refused with a toast; "hello!" has six and is sent.
        text.setText("hello");
        message.findViewById(R.id.btnSend).performClick();
        assertEquals(activity.getString(R.string.enter_your_message), ShadowToast.getTextOfLatestToast());
        assertTrue(message.isShowing());

        text.setText("hello!");
        message.findViewById(R.id.btnSend).performClick();
        assertFalse(message.isShowing());
        // The started intent wraps the mail intent in EXTRA_INTENT; its subject is the app name
        // followed by the star count, here " (3)".
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("hello!", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.app_name) + " (3)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void notNowStartsTheCountAgain() {
        sends(1, 0);
        popup.checkAppRate();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvNotNowRate).performClick();
        assertFalse(dialog.isShowing());
        SharedPreferences prefs = ThisApp.prefs();
        // The -1 default tells a missing key apart from the count that "not now" resets to 0.
        assertEquals(0, prefs.getInt("frame_sending_count", -1));
        assertFalse(prefs.getBoolean("app_already_rated", false));
    }
}
