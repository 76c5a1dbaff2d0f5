package cards.davno.frames.ui.base.fragment;

import android.content.Intent;

/**
 * The three values of an onActivityResult call, kept together so a result can wait for the
 * fragment to be created.
 */
public class ActivityResult {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
