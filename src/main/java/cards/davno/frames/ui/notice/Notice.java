/*
 * Holds everything needed to post one notification: its id, channel id, context, a
 * NotificationCompat.Builder already given a small icon and title, and, when the channel
 * constructor is used, the NotificationChannel. Callers keep configuring the builder through
 * builder(). NoticeManager then builds and posts it, and on API 26+ registers channel() if that
 * channel id is not yet registered.
 */
package cards.davno.frames.ui.notice;

import android.app.NotificationChannel;
import android.content.Context;

import androidx.core.app.NotificationCompat;

public class Notice {

    private final int notificationId;
    private String channelId;
    private final NotificationCompat.Builder builder;
    private Context context;
    private NotificationChannel channel;

    public Notice(int notificationId, Context context, String channelId, int smallIconResId, String title) {
        this.notificationId = notificationId;
        this.context = context;
        this.channelId = channelId;
        builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIconResId)
                .setContentTitle(title);
    }

    /**
     * Only this constructor sets channel, taking the channel id from it. After the other
     * constructor, channel() returns null.
     */
    public Notice(int notificationId, Context context, NotificationChannel channel, int smallIconResId, String title) {
        this.notificationId = notificationId;
        this.context = context;
        this.channelId = channel.getId();
        builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIconResId)
                .setContentTitle(title);
        this.channel = channel;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Returns the same builder instance each time, so settings a caller adds here carry into the
     * Notification that NoticeManager later builds.
     */
    public NotificationCompat.Builder builder() {
        return builder;
    }

    public Context context() {
        return context;
    }

    public NotificationChannel channel() {
        return channel;
    }
}
