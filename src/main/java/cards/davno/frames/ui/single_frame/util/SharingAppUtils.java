package cards.davno.frames.ui.single_frame.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

/**
 * Which Facebook apps are installed: the main app is preferred to its lite one.
 */
public class SharingAppUtils {

    @Nullable
    public static String getFacebookPackage(Context context) {
        return getInstalledPackage(context, "com.facebook.katana", "com.facebook.lite");
    }

    @Nullable
    public static String getMessengerPackage(Context context) {
        return getInstalledPackage(context, "com.facebook.orca", "com.facebook.mlite");
    }

    @Nullable
    private static String getInstalledPackage(Context context, String... packages) {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : packages) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                return packageName;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed, try the next one
            }
        }
        return null;
    }
}
