/*
 * Checks that a result set by a screen opened with navigateForResult reaches the screen that asked
 * for it only once that screen is on top again, together with the request code it used. Requester
 * records whatever its onActivityResult receives; Destination subclasses it only so that it is a
 * separate class to navigate to.
 */
package cards.davno.frames.ui.base.screen_navigation.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cards.davno.frames.AppTestBase;

import org.junit.Test;

public class NavigatorTest extends AppTestBase {

    public static class Requester extends NavigatableFragment {
        /**
         * -1 means no result has arrived yet; the test polls until it changes.
         */
        int requestCode = -1;
        int resultCode;
        Intent data;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    public static class Destination extends Requester {
    }

    @Test
    public void resultReachesTheRequesterWhenItIsCurrentAgain() {
        startApp();
        // Makes the requester the base screen, so that back from the destination returns to it.
        activity.getNavigator().navigateWithoutBackStack(Requester.class);
        waitFor("the requester", () -> screen() instanceof Requester);
        Requester requester = (Requester) screen();

        requester.getNavigator().navigateForResult(Destination.class, 7);
        waitFor("the destination", () -> screen() instanceof Destination);
        Bundle picked = new Bundle();
        picked.putString("frame", "Gold");
        ((Destination) screen()).setResult(Activity.RESULT_OK, picked);
        // Setting the result does not deliver it while the destination is still shown.
        assertEquals(-1, requester.requestCode);

        activity.onBackPressed();
        // Back pops the destination; assertSame then proves the same requester instance came back
        // rather than a new one.
        waitFor("the requester again", () -> screen() == requester && requester.requestCode != -1);
        assertSame(requester, screen());
        assertEquals(7, requester.requestCode);
        assertEquals(Activity.RESULT_OK, requester.resultCode);
        assertEquals("Gold", requester.data.getStringExtra("frame"));
    }
}
