/*
 * Holds one pending for-result navigation: the request code, the fragment that asked, the fragment
 * it opened, and the result code and data that the opened fragment fills in before the requester
 * gets them back.
 */
package cards.davno.frames.ui.base.screen_navigation.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NavigationResult {

    private final int requestCode;
    private final Fragment requestFragment;
    private final Fragment destinationFragment;
    /**
     * Stays RESULT_CANCELED unless the destination calls setResult, so backing out without setting
     * a result reports cancellation.
     */
    private int resultCode = Activity.RESULT_CANCELED;
    /**
     * Null until set; the Navigator copies it into the delivered Intent only when it is non-null.
     */
    private Bundle data;

    public NavigationResult(int requestCode, Fragment requestFragment, Fragment destinationFragment) {
        this.requestCode = requestCode;
        this.requestFragment = requestFragment;
        this.destinationFragment = destinationFragment;
    }

    public Fragment getRequestFragment() {
        return requestFragment;
    }

    public Fragment getDestinationFragment() {
        return destinationFragment;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultStatus {}
}
