/*
 * Creates app-wide singletons once at process start: the application context, the default shared
 * preferences and an Analytics wrapper around Firebase Analytics. These are handed out through
 * static accessors.
 */
package cards.davno.frames.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.StringRes;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ThisApp extends MultiDexApplication {
    private static Context context;
    private static SharedPreferences preferences;
    private static Analytics analytics;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the extra dex files right after the base context is attached, so classes in
        // them can be loaded later.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static fields stay null until this method runs, so the accessors below must not be
        // called before it. Firebase is initialised before its Analytics instance is requested.
        context = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        FirebaseApp.initializeApp(this);
        analytics = new Analytics(FirebaseAnalytics.getInstance(context));
    }

    public static Context context() {
        return context;
    }

    public static SharedPreferences prefs() {
        return preferences;
    }

    public static String string(@StringRes int resId) {
        return context.getString(resId);
    }

    public static Analytics analytics() {
        return analytics;
    }
}
