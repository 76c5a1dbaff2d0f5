/*
 * Drives the single frame screen under Robolectric: adding a photo from the gallery or the camera,
 * switching frames from the wheel, sharing the composed picture through the general and the
 * app-specific buttons, saving it to a folder chosen in a file picker, and back handling with the
 * floating menu open. Helpers supply the outside world: photo files written as one-color bitmaps,
 * activity results delivered through the shadow activity, and sharing apps registered in the
 * shadow package manager. Loading, decoding and caching finish asynchronously, so most checks poll
 * with waitFor, and pixel checks go through near() because JPEG changes colors slightly.
 */
package cards.davno.frames.ui.single_frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cards.davno.frames.AppTestBase;
import cards.davno.frames.R;
import cards.davno.frames.app.ThisApp;
import cards.davno.frames.data.net.Api;
import cards.davno.frames.data.net.ServerApi;
import cards.davno.frames.ui.base.custom_view.CustomFloatingActionMenu;
import cards.davno.frames.ui.main.FramesFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.nononsenseapps.filepicker.FilePickerActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SingleFrameFragmentTest extends AppTestBase {

    /**
     * A color unlike the frame colors checked below, so a sampled pixel shows whether it belongs
     * to the photo or to the frame.
     */
    private static final int PHOTO_COLOR = Color.rgb(250, 120, 0);

    /**
     * Taps the photo area, picks row source in the chooser dialog (the tests use 0 for the camera
     * and 1 for the gallery), waits for the request and removes it from the queue.
     */
    private ShadowActivity.IntentForResult pickPhotoFrom(int source) {
        view(R.id.layPickPhoto).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, source, source);
        waitFor("the photo request", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void writePhoto(File file, Bitmap.CompressFormat format, int color) throws IOException {
        // A 300x200 bitmap of a single color; quality 100 still changes JPEG colors slightly,
        // which is why near() is used with them.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(format, 100, out);
        }
    }

    /** Picks a photo from the gallery and waits until it is shown under the frame. */
    private void addPhotoFromGallery() throws IOException {
        addPhotoFromGallery(PHOTO_COLOR);
    }

    private void addPhotoFromGallery(int color) throws IOException {
        ShadowActivity.IntentForResult request = pickPhotoFrom(1);
        File file = new File(activity.getCacheDir(), "gallery.png");
        writePhoto(file, Bitmap.CompressFormat.PNG, color);
        // Answers the gallery request with a file Uri, then empties the started-activity queue so
        // later checks see only new starts.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(activity).clearNextStartedActivities();
        ImageView photo = view(R.id.ivPhoto);
        // Polls until the decoded photo is shown with the expected color at (10, 10).
        waitFor("the photo", () -> photo.getDrawable() != null && colorAt(photo, 10, 10) == color);
        // Sharing needs the frame on disk, which the frame screen caches in the background.
        File frame = new File(activity.getFilesDir(), "frames_cache/Blue.png");
        waitFor("the cached frame", frame::exists);
        // The photo's entry animation.
        idleFor(1000);
    }

    private static int colorAt(ImageView view, int x, int y) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(x, y);
    }

    /**
     * Each of red, green and blue must be within 11 of the expected value, and alpha is ignored; a
     * red of 238 against 250 differs by 12 and fails.
     */
    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 12
                && Math.abs(Color.green(color) - Color.green(expected)) < 12
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 12;
    }

    private static void installSharingApp(Context context, String packageName) {
        // Registers an activity named package + ".Share" that accepts ACTION_SEND of image/jpeg in
        // the default category, so a send aimed at that package resolves to it.
        ComponentName share = new ComponentName(packageName, packageName + ".Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/jpeg");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(share);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    @Test
    public void galleryPhotoIsShownUnderTheFrameWithTheShareMenu() throws IOException {
        openFrame(0);
        ShadowActivity.IntentForResult request = pickPhotoFrom(1);
        // The gallery request is a chooser that wraps a GET_CONTENT intent for any image type.
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        Intent pick = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled pick leaves no photo, and the share menu stays hidden.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idleFor(100);
        assertNull(((ImageView) view(R.id.ivPhoto)).getDrawable());
        assertEquals(View.GONE, view(R.id.floatingMenu).getVisibility());

        addPhotoFromGallery();
        ImageView photo = view(R.id.ivPhoto);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertEquals(PHOTO_COLOR, colorAt(photo, 10, 10));
        assertEquals(View.VISIBLE, view(R.id.floatingMenu).getVisibility());
        assertEquals(View.GONE, view(R.id.layPhotoProgress).getVisibility());
    }

    @Test
    public void cameraPhotoIsDecodedAfterTheDelayAndTempPhotosRemoved() throws IOException {
        TestScheduler clock = new TestScheduler();
        // Computation-scheduler delays now pass only through advanceTimeBy; RxJavaPlugins.reset()
        // in finally gives the other tests real schedulers back.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            openFrame(0);
            ShadowActivity.IntentForResult request = pickPhotoFrom(0);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
            Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The camera is asked to write to a Uri of the app's provider; the test writes the
            // picture under the Uri's last segment in cache/photos, where the screen looks for it.
            assertEquals("cool.photoframes", output.getAuthority());
            File photos = new File(activity.getCacheDir(), "photos");
            writePhoto(new File(photos, output.getLastPathSegment()), Bitmap.CompressFormat.JPEG, PHOTO_COLOR);

            // A camera result carries no data, so the screen reads the file it asked for.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
            idleFor(100);
            assertEquals(View.VISIBLE, view(R.id.layPhotoProgress).getVisibility());
            // Nothing is decoded four seconds after the result, but one more second is enough, so
            // the decode waits more than 4 and at most 5 seconds.
            clock.advanceTimeBy(4, TimeUnit.SECONDS);
            idleFor(100);
            assertNull(((ImageView) view(R.id.ivPhoto)).getDrawable());

            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            ImageView photo = view(R.id.ivPhoto);
            waitFor("the camera photo", () -> photo.getDrawable() != null);
            // (150, 100) is the centre of the 300x200 photo; afterwards the photos folder is
            // empty, so the file was removed.
            assertTrue(near(colorAt(photo, 150, 100), PHOTO_COLOR));
            assertEquals(0, photos.list().length);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** Whether the wheel's item at this position shows the preview of the frame of that color. */
    private static boolean wheelShows(RecyclerView wheel, int position, int color) {
        // A holder or preview that is not laid out yet gives false, so waitFor keeps polling; the
        // pixel two in from the left edge at half height shows the frame's own color.
        RecyclerView.ViewHolder holder = wheel.findViewHolderForAdapterPosition(position);
        ImageView preview = holder == null ? null : holder.itemView.findViewById(R.id.imageView);
        return preview != null && preview.getDrawable() instanceof BitmapDrawable
                && near(colorAt(preview, 2, preview.getDrawable().getIntrinsicHeight() / 2), color);
    }

    @Test
    public void wheelTapLoadsThatFrame() {
        // The screen shows the cached list, here an older one in reverse order, until the server's
        // list comes, which is held back until the cached one is on screen.
        startApp();
        // Stores the list in reverse order, so the cached wheel and the server's wheel differ at
        // position 1.
        JsonArray frames = new JsonParser().parse(ThisApp.prefs().getString("frame_list_json", null)).getAsJsonArray();
        JsonArray older = new JsonArray();
        for (int i = frames.size() - 1; i >= 0; i--) {
            older.add(frames.get(i));
        }
        ThisApp.prefs().edit().putString("frame_list_json", older.toString()).commit();
        ServerApi server = Api.serverApi();
        PublishSubject<Boolean> answer = PublishSubject.create();
        // Swaps the static API for one whose request waits until answer emits, so the server's
        // list cannot arrive before the cached one is shown; finally puts the real one back.
        ReflectionHelpers.setStaticField(Api.class, "serverApi", (ServerApi) appId -> server.getFrames(appId).delaySubscription(answer));
        ImageView frame;
        RecyclerView wheel;
        try {
            openFrame(0);
            frame = view(R.id.ivFrame);
            wheel = view(R.id.rvFrames);
            waitFor("the cached wheel", () -> wheelShows(wheel, 1, Color.rgb(40, 160, 70)));
            answer.onNext(true);
            // Once the server's list arrives, position 1 shows the gold frame while the main view
            // still shows the blue frame at position 0.
            waitFor("the server's wheel", () -> wheelShows(wheel, 1, Color.rgb(230, 180, 30))
                    && near(colorAt(frame, 2, frame.getDrawable().getIntrinsicHeight() / 2), Color.rgb(30, 90, 200)));
        } finally {
            ReflectionHelpers.setStaticField(Api.class, "serverApi", server);
        }
        // Tapping wheel item 1 loads that frame into the main view.
        wheel.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("the gold frame", () -> frame.getDrawable() != null
                && near(colorAt(frame, 2, frame.getDrawable().getIntrinsicHeight() / 2), Color.rgb(230, 180, 30)));
    }

    @Test
    public void shareSendsTheComposedJpegAndCountsTheSend() throws IOException {
        openFrame(0);
        addPhotoFromGallery();
        view(R.id.fabShare).performClick();
        waitFor("the share", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("cool.photoframes", uri.getAuthority());
        // The shared picture is square; for a size of 1000, (20, 500) lies in the blue frame's
        // edge and (500, 500) in the photo.
        Bitmap shared = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri));
        int size = shared.getWidth();
        assertEquals(size, shared.getHeight());
        assertTrue(near(shared.getPixel(size / 50, size / 2), Color.rgb(30, 90, 200)));
        assertTrue(near(shared.getPixel(size / 2, size / 2), PHOTO_COLOR));

        // The share app takes the screen; coming back counts the send and checks for the rating.
        controller.pause().stop();
        controller.restart().start().resume();
        idleFor(100);
        // After one send the count is 1, which meets the prompt's first-send rule, so the rating
        // dialog is on screen.
        assertEquals(1, ThisApp.prefs().getInt("frame_sending_count", 0));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ivStar1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Another photo changes the picture, so the next share sends it, not the first one.
        int secondColor = Color.rgb(20, 200, 60);
        addPhotoFromGallery(secondColor);
        view(R.id.fabShare).performClick();
        waitFor("the second share", () -> shadowOf(activity).peekNextStartedActivity() != null);
        uri = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        shared = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri));
        assertTrue(near(shared.getPixel(size / 2, size / 2), secondColor));
    }

    @Test
    public void facebookAndMessengerGoToTheMainAppThenTheLiteOneThenAToast() throws IOException {
        openFrame(0);
        addPhotoFromGallery();
        ((CustomFloatingActionMenu) view(R.id.floatingMenu)).open(false);
        idleFor(1000);
        // With the menu open only the general share button is visible; the app-specific buttons
        // are GONE, though performClick still fires them.
        assertEquals(View.VISIBLE, view(R.id.fabShare).getVisibility());
        assertEquals(View.GONE, view(R.id.fabFacebookShare).getVisibility());
        assertEquals(View.GONE, view(R.id.fabMessengerShare).getVisibility());
        // Starts that resolve to no registered activity now fail as they would on a device, which
        // is what brings up the install toast when no matching app exists.
        shadowOf(activity.getApplication()).checkActivities(true);

        view(R.id.fabFacebookShare).performClick();
        waitFor("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.please_install_facebook), ShadowToast.getTextOfLatestToast());

        // With only the lite package installed, the share goes to it.
        installSharingApp(activity, "com.facebook.lite");
        view(R.id.fabFacebookShare).performClick();
        waitFor("the lite share", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.facebook.lite", shadowOf(activity).getNextStartedActivity().getPackage());

        // Once the main package is installed too, it is preferred over the lite one.
        installSharingApp(activity, "com.facebook.katana");
        view(R.id.fabFacebookShare).performClick();
        waitFor("the main share", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.facebook.katana", shadowOf(activity).getNextStartedActivity().getPackage());

        // The messenger button sends an ACTION_SEND aimed at its own package.
        installSharingApp(activity, "com.facebook.orca");
        view(R.id.fabMessengerShare).performClick();
        waitFor("the messenger share", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.orca", send.getPackage());
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    /** The picker's row that shows the given name, if it is on screen. */
    private static View rowOf(RecyclerView list, String name) {
        // Only rows that are laid out are searched; null lets waitFor keep polling until the
        // folder shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.text1);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void downloadSavesIntoThePickedFolderAndNotifies() throws IOException {
        openFrame(0);
        addPhotoFromGallery();
        view(R.id.fabDownload).performClick();
        waitFor("the download dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnSave) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView path = dialog.findViewById(R.id.tvBitmapPath);

        // Answers the save's permission request with a denial for storage, which gives a toast and
        // no saved file.
        dialog.findViewById(R.id.btnSave).performClick();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(1747, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.need_permissions_for_save), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(path.getText().toString(), "Blue.jpg").exists());

        dialog.findViewById(R.id.layBitmapPath).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Creates a "Saved" folder under the path the picker starts in, so that it appears in the
        // picker's list.
        File folder = new File(request.intent.getStringExtra(FilePickerActivity.EXTRA_START_PATH), "Saved");
        assertTrue(folder.mkdirs());
        // The picker runs as a real activity built from the same intent; its own permission
        // request is granted before its list can fill.
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, request.intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        RecyclerView list = picker.findViewById(android.R.id.list);
        waitFor("the picker's folders", () -> rowOf(list, "Saved") != null);
        rowOf(list, "Saved").performClick();
        TextView current = picker.findViewById(R.id.nnf_current_dir);
        waitFor("the picked folder", () -> current.getText().toString().equals(folder.getPath()));
        picker.findViewById(R.id.nnf_button_ok).performClick();
        // Hands the picker's result back to the screen, whose path label then shows the chosen
        // folder.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(folder.getAbsolutePath(), path.getText().toString());

        // The second save writes the frame's name plus ".jpg" into the folder, shows the
        // open-image row and posts exactly one notification.
        dialog.findViewById(R.id.btnSave).performClick();
        File saved = new File(folder, "Blue.jpg");
        waitFor("the saved picture", () -> dialog.findViewById(R.id.layOpenImage).getVisibility() == View.VISIBLE);
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // The picker's answer can reach a recreated screen, which has no download dialog.
        controller.recreate();
        activity = controller.get();
        waitFor("the recreated frame screen", () -> screen() instanceof SingleFrameFragment && screen().getView() != null);
        // The same answer is delivered again after the recreation, and the screen must still be
        // the frame screen.
        shadowOf(activity).callOnActivityResult(request.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idleFor(100);
        assertTrue(screen() instanceof SingleFrameFragment);
    }

    @Test
    public void backClosesTheShareMenuBeforeLeaving() throws IOException {
        openFrame(0);
        addPhotoFromGallery();
        CustomFloatingActionMenu menu = view(R.id.floatingMenu);
        menu.open(false);
        idleFor(1000);
        // The first back only closes the open menu and leaves the screen in place.
        activity.onBackPressed();
        idleFor(1000);
        assertFalse(menu.isOpened());
        assertTrue(screen() instanceof SingleFrameFragment);
        // Hidden and shown again while collapsed, the button keeps the collapsed color.
        menu.hideMenu(false);
        idleFor(1000);
        menu.showMenu(false);
        assertEquals(activity.getColor(R.color.closed_fab_btn_color), menu.getMenuButtonColorNormal());

        // With the menu closed, back leaves for the grid.
        activity.onBackPressed();
        waitFor("the grid", () -> screen() instanceof FramesFragment);
    }
}
