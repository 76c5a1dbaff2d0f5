/*
 * Builds the "frame saved" Notice. It takes a fresh id from default shared preferences and uses
 * string resources for the title and the text, which includes the image path. On API 26+ it
 * attaches a high-importance channel; on older versions it sets defaults and high priority on the
 * builder. The content intent opens the saved image in a viewer. The result is handed to
 * NoticeManager to be posted.
 */
package cards.davno.frames.ui.notice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.preference.PreferenceManager;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import cards.davno.frames.R;
import cards.davno.frames.app.ThisApp;

public class NoticeFactory {

    private static final String KEY_LAST_NOTIFY_ID = "last_notify_id";

    /**
     * Reads the stored id (1 when none is stored), adds one, saves it asynchronously with apply()
     * and returns it. The first call therefore returns 2, the next 3, and so on. Each saved frame
     * gets its own id, so its notice does not replace an earlier one.
     */
    private static int getNextId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int lastId = preferences.getInt(KEY_LAST_NOTIFY_ID, 1);
        lastId += 1;
        preferences.edit().putInt(KEY_LAST_NOTIFY_ID, lastId).apply();
        return lastId;
    }

    public static Notice createFrameSavedNotice(Context context, String imagePath) {
        String title = context.getString(R.string.app_name);
        String text = context.getString(R.string.frame_saved, imagePath);
        return createImportantNotice(getNextId(context), R.drawable.notify_ic_frame_saved, title, text, imagePath);
    }

    private static final String importantChannelId = "important_channel_id";
    private static final String importantChannelName = "Important notifications";

    private static Notice createImportantNotice(int notificationId, int smallIconResId, String title, String text, String imagePath) {
        Notice notice;
        // From API 26 the alert level comes from the channel's importance. Below that it comes
        // from builder defaults (sound, vibration, lights) and priority, so only the older branch
        // sets them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notice keeps this channel so NoticeManager can register it the first time the notice
            // is posted.
            notice = new Notice(notificationId, ThisApp.context(), createImportantChannel(), smallIconResId, title);
        } else {
            notice = new Notice(notificationId, ThisApp.context(), importantChannelId, smallIconResId, title);
            notice.builder().setDefaults(NotificationCompat.DEFAULT_ALL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notice.builder().setPriority(NotificationCompat.PRIORITY_HIGH);
            }
        }
        notice.builder().setContentText(text);
        notice.builder().setContentIntent(createContentIntent(imagePath));
        return notice;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static NotificationChannel createImportantChannel() {
        return new NotificationChannel(importantChannelId, importantChannelName, NotificationManager.IMPORTANCE_HIGH);
    }

    private static PendingIntent createContentIntent(String imagePath) {
        // Relaxed VM policy so the file:// URI below is allowed
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Intent showIntent = new Intent();
        showIntent.setAction(Intent.ACTION_VIEW);
        showIntent.setDataAndType(Uri.parse("file://" + imagePath), "image/*");
        showIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // PendingIntents are matched on action, data and type, not on request code alone. Notices
        // for different image paths therefore get separate intents, while the same path reuses the
        // existing one and FLAG_UPDATE_CURRENT refreshes it.
        return PendingIntent.getActivity(ThisApp.context(), 0, showIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
