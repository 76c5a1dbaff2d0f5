/*
 * Starts the app on its frame grid and checks that the fourth cell is "Red" and that Glide hands
 * out the app's GlideRequests type. It then opens frame 2, whose screen gets that position as an
 * argument, waits for the wheel to list all four frames, and presses back to return to the grid
 * with an empty back stack.
 */
package cards.davno.frames.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cards.davno.frames.AppTestBase;
import cards.davno.frames.R;
import cards.davno.frames.app.GlideRequests;
import cards.davno.frames.ui.main.FramesFragment;
import cards.davno.frames.ui.single_frame.SingleFrameFragment;

import com.bumptech.glide.Glide;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void gridOpensTheTappedFrameAndBackReturns() {
        RecyclerView grid = startApp();
        // Adapter position 3 is the fourth cell of the grid.
        TextView name = grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvName);
        assertEquals("Red", name.getText().toString());
        assertTrue(Glide.with(activity) instanceof GlideRequests);

        openFrame(2);
        assertEquals(2, screen().requireArguments().getInt(SingleFrameFragment.ARG_FRAME_POSITION));
        RecyclerView wheel = view(R.id.rvFrames);
        waitFor("the wheel", () -> wheel.getAdapter().getItemCount() == 4);

        activity.onBackPressed();
        waitFor("the grid", () -> screen() instanceof FramesFragment && screen().getView() != null);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
