/*
 * Shows a star-rating dialog and decides from shared preferences when to show it on its own.
 * checkAppRate reads three preference keys: a rated flag, the last time the dialog was shown and a
 * sending counter. It calls show, which records the time and resets the stars through Rate.
 * Tapping the rate button sends the chosen star count to handleStarRating. A rating of 5 opens the
 * store page; 1 to 4 opens a second dialog whose text goes out as an email.
 */
package cards.davno.frames.ui.base.app_rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import cards.davno.frames.R;
import cards.davno.frames.app.ThisApp;
import cards.davno.frames.databinding.ViewDialogAppRateBinding;

import java.util.Locale;

/**
 * The dialog and its binding are built once in the constructor and reused on every show, so the
 * stars need to be reset each time.
 */
public class AppRatePopup {
    private Activity activity;
    private AlertDialog dialog;
    private ViewDialogAppRateBinding b;
    private Rate rate;

    // one week
    private static final long POPUP_SHOW_PERIOD = 604800000L;


    public AppRatePopup(Activity activity) {
        this.activity = activity;
        initDialog();
    }

    private void initDialog() {
        b = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.view_dialog_app_rate, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setView(b.getRoot());
        dialog = builder.create();

        // Rate keeps the selected count that the rate button reads; each star click stores its own
        // index.
        rate = new Rate(activity.getResources(), b.ivStar1, b.ivStar2, b.ivStar3, b.ivStar4, b.ivStar5);

        b.ivStar1.setOnClickListener(view -> rate.switchRate(1));
        b.ivStar2.setOnClickListener(view -> rate.switchRate(2));
        b.ivStar3.setOnClickListener(view -> rate.switchRate(3));
        b.ivStar4.setOnClickListener(view -> rate.switchRate(4));
        b.ivStar5.setOnClickListener(view -> rate.switchRate(5));

        b.btnRateApp.setOnClickListener(view -> {
            int rateResult = rate.getRate();
            handleStarRating(rateResult, dialog);
        });

        b.tvNotNowRate.setOnClickListener(view -> notNow());
    }

    private void notNow() {
        // Resets the counter so that checkAppRate needs at least 5 again before it shows the
        // dialog once more; the rated flag stays false.
        ThisApp.prefs().edit().putInt("frame_sending_count", 0).apply();
        dialog.dismiss();
    }

    /**
     * The first automatic show needs no stored time and a counter of exactly 1. Later shows need a
     * full period since the last show and a counter of at least 5. Example: shown 3 days ago with
     * a counter of 7, it returns at the period check.
     */
    public void checkAppRate() {
        boolean alreadyRated = ThisApp.prefs().getBoolean("app_already_rated", false);
        if (alreadyRated) return;

        long lastTimeShown = ThisApp.prefs().getLong("last_time_rate_popup_shown", 0);
        int sendingCount = ThisApp.prefs().getInt("frame_sending_count", 0);

        if (lastTimeShown == 0 && sendingCount == 1) {
            show(true);
            return;
        }

        // With no stored time and a counter of 5 or more, the difference from 0 is huge, so this
        // check passes.
        if (System.currentTimeMillis() - lastTimeShown < POPUP_SHOW_PERIOD) return;

        if (sendingCount < 5) return;

        show(true);
    }

    public void show() {
        show(false);
    }

    /**
     * When true, the "not now" link is visible and the dialog can't be cancelled, so the user has
     * to rate or tap the link. The manual show hides the link and allows cancelling.
     */
    public void show(boolean notAvailableNotNow) {
        ThisApp.analytics().rateAppDisplayed();
        ThisApp.prefs().edit().putLong("last_time_rate_popup_shown", System.currentTimeMillis()).apply();
        if (notAvailableNotNow) {
            b.tvNotNowRate.setVisibility(View.VISIBLE);
            dialog.setCancelable(false);
        } else {
            b.tvNotNowRate.setVisibility(View.GONE);
            dialog.setCancelable(true);
        }
        rate.switchRate(0);
        dialog.show();
    }

    /**
     * A rating of 0 shows a hint and keeps the dialog open. Any other rating sets the rated flag
     * before dismissing, so checkAppRate stays silent afterwards even if the store or email step
     * fails.
     */
    private void handleStarRating(int rateResult, AlertDialog dialog) {
        if (rateResult == 0) {
            Toast.makeText(activity, R.string.please_select_rating, Toast.LENGTH_SHORT).show();
            return;
        }
        ThisApp.prefs().edit().putBoolean("app_already_rated", true).apply();
        dialog.dismiss();
        if (rateResult == 5) {
            openGooglePlayRate();
        } else {
            showMessageToDevelopersDialog(rateResult);
        }
    }

    private void openGooglePlayRate() {
        ThisApp.analytics().rateAppFive();

        // The market scheme needs a store app to handle it; when none exists, the catch shows a
        // toast instead of crashing.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a new dialog on each call; this local dialog hides the field of the same name. Cancel
     * only dismisses it, and the rating is already saved.
     */
    private void showMessageToDevelopersDialog(int rate) {
        ThisApp.analytics().rateAppMsgToDev();

        View v = activity.getLayoutInflater().inflate(R.layout.view_dialog_msg_to_developers, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setView(v);
        AlertDialog dialog = builder.create();

        EditText etMsg = v.findViewById(R.id.etMsg);

        v.findViewById(R.id.btnCancel).setOnClickListener(view -> dialog.dismiss());
        v.findViewById(R.id.btnSend).setOnClickListener(view -> {

            String msg = etMsg.getText().toString();
            handleUserMsg(rate, msg, dialog);
        });

        dialog.show();
    }


    private void handleUserMsg(int rate, String msg, AlertDialog dialog) {
        // Messages of 5 or fewer characters are rejected, for example "hello" (5); "thanks" (6)
        // passes.
        if (msg.length() <= 5) {
            Toast.makeText(activity, R.string.enter_your_message, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@app.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, getMessageSubject(rate));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_mail)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_installed_email_clients, Toast.LENGTH_SHORT).show();
        }
        // Dismisses even when no email client is found, so the typed text is lost.
        dialog.dismiss();

    }

    /**
     * For a rating of 3 this gives the app name followed by " (3)".
     */
    private String getMessageSubject(int rate) {
        String rateTxt = String.format(Locale.getDefault(), " (%d)", rate);
        return activity.getString(R.string.app_name) + rateTxt;
    }
}
