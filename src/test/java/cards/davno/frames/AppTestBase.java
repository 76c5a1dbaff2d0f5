package cards.davno.frames;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cards.davno.frames.ui.activity.MainActivity;
import cards.davno.frames.ui.single_frame.SingleFrameFragment;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as a user does, against the frames server stand-in, and waits on the main looper
 * for what loads in the background.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @BeforeClass
    public static void startServer() throws IOException {
        FramesServerProcess.start();
    }

    /** These libraries keep state in statics, which outlive each test's app and folders. */
    @After
    public void resetLibraries() {
        Glide.tearDown();
        FirebaseApp.clearInstancesForTest();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper past clans' delayed menu animations. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected RecyclerView startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.rvFrames);
        waitFor("the grid of frames", () -> grid.getChildCount() == 4);
        return grid;
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Taps a frame of the grid and waits until its image is shown. */
    protected SingleFrameFragment openFrame(int position) {
        RecyclerView grid = activity == null ? startApp() : activity.findViewById(R.id.rvFrames);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor("the frame screen", () -> screen() instanceof SingleFrameFragment && screen().getView() != null);
        ImageView frame = screen().getView().findViewById(R.id.ivFrame);
        waitFor("the frame image", () -> frame.getDrawable() != null);
        return (SingleFrameFragment) screen();
    }

    protected <T extends View> T view(int id) {
        return screen().getView().findViewById(id);
    }
}
