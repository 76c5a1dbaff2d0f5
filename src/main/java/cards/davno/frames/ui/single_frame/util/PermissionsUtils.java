package cards.davno.frames.ui.single_frame.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {

    /**
     * Returns the permissions that are not granted yet; an empty list means all are.
     */
    public static List<String> checkPermissions(Context context, String... permissions) {
        List<String> notGranted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permission);
            }
        }
        return notGranted;
    }

    /**
     * The answer comes to the activity's onRequestPermissionsResult with this request code.
     */
    public static void requestPermissions(Activity activity, List<String> permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), requestCode);
    }

    /**
     * A permission without a result counts as refused: an interrupted request gives empty
     * results.
     */
    public static void checkRequest(String[] permissions, int[] grantResults, CheckRequestListener listener) {
        List<String> notGranted = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permissions[i]);
            }
        }
        if (notGranted.isEmpty()) {
            listener.permissionsGranted();
        } else {
            listener.permissionsNotGranted(notGranted);
        }
    }

    public interface CheckRequestListener {
        void permissionsGranted();

        void permissionsNotGranted(List<String> permissionsNotGranted);
    }
}
