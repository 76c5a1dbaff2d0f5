/*
 * Posts Notice objects, either as a foreground-service notification or as a regular one. Both
 * paths go through createNotification, which on API 26+ makes sure the notice's channel is
 * registered before the builder is built. deleteChannel removes a registered channel by id and
 * does nothing when none exists.
 */
package cards.davno.frames.ui.notice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

public class NoticeManager {

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void deleteChannel(Context context, String channelId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = manager.getNotificationChannel(channelId);
        if (channel != null) {
            manager.deleteNotificationChannel(channelId);
        }
    }

    /**
     * startForeground both posts the notification and promotes the service, using the notice's id.
     */
    public static void notifyForeground(Service service, Notice notice) {
        Notification notification = createNotification(notice);
        service.startForeground(notice.getNotificationId(), notification);
    }

    /**
     * A SecurityException from posting is caught and only printed, so the caller never sees a
     * failure and the notification is not shown.
     */
    public static void notify(Notice notice) {
        Notification notification = createNotification(notice);
        NotificationManagerCompat manager = NotificationManagerCompat.from(notice.context());
        try {
            manager.notify(notice.getNotificationId(), notification);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Before API 26 channels do not exist, so the builder is built directly. From API 26 the
     * channel must be registered first.
     */
    private static Notification createNotification(Notice notice) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            checkNotificationChannel(notice);
        }
        return notice.builder().build();
    }

    /**
     * Returns early when the id is already registered. Otherwise it registers notice.channel(),
     * which is only set when the Notice came from the NotificationChannel constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void checkNotificationChannel(Notice notice) {
        NotificationManager notificationManager = (NotificationManager) notice.context()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = notificationManager.getNotificationChannel(notice.getChannelId());
        if (channel != null) {
            return;
        }
        notificationManager.createNotificationChannel(notice.channel());
    }
}
