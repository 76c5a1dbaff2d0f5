/*
 * Shows one frame over a user photo that can be moved by gestures, with a horizontal wheel to
 * switch frames and buttons to share or download the combined picture. Frames, loading state,
 * errors, camera and gallery intents, and the picked photo all arrive as LiveData from
 * SingleFrameViewModel; camera and gallery results are routed back into it. A share first checks
 * that the frame is cached and composes the picture, reusing the last composition when possible.
 * It may then show an interstitial ad and dispatches by Where. Below API 24, sharing needs the
 * storage permission, and currentWhereShare remembers the target so the share resumes after the
 * permission is granted.
 */
package cards.davno.frames.ui.single_frame;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import cards.davno.frames.R;
import cards.davno.frames.app.ThisApp;
import cards.davno.frames.databinding.FragmentSingleFrameBinding;
import cards.davno.frames.model.CacheableFrame;
import cards.davno.frames.model.Frame;
import cards.davno.frames.ui.activity.MainActivity;
import cards.davno.frames.ui.base.ads.AdController;
import cards.davno.frames.ui.base.fragment.ActivityResult;
import cards.davno.frames.ui.base.fragment.BaseFragment;
import cards.davno.frames.ui.single_frame.adater.FrameWheelAdapter;
import cards.davno.frames.ui.single_frame.components.DownloadDialog;
import cards.davno.frames.ui.single_frame.components.FrameLoadedListener;
import cards.davno.frames.ui.single_frame.components.FrameSentCounter;
import cards.davno.frames.ui.single_frame.components.PhotoSourceDialog;
import cards.davno.frames.ui.single_frame.util.PermissionsUtils;
import cards.davno.frames.ui.single_frame.util.PictureCreateUtil;
import cards.davno.frames.ui.single_frame.util.PictureUtil;
import cards.davno.frames.ui.single_frame.util.SharingAppUtils;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.State;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import timber.log.Timber;

public class SingleFrameFragment extends BaseFragment<MainActivity> {

    /**
     * Request codes separate this screen's results in onActivityResult and
     * onRequestPermissionsResult from those of the download dialog and the superclass.
     */
    private static final int CAMERA_REQUEST = 61;
    private static final int GALLERY_REQUEST = 62;
    public static final String ARG_FRAME_POSITION = "frame_position";
    private static final int PERMISSIONS_REQ_CODE = 3722;

    private FragmentSingleFrameBinding layout;

    private FrameWheelAdapter frameWheelAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Index of the selected frame. setFramePosition also writes it to the arguments, so onCreate
     * restores it when the fragment is recreated.
     */
    private int position;
    /**
     * Set by loadFrame when the wheel selects a frame. While it is null, share() does nothing.
     */
    private CacheableFrame currentFrame;
    private RequestManager glideRequests;
    private Disposable pictureCreateDisposable;
    /**
     * Composed frame-plus-photo picture from the last share. Null means the next share must
     * compose again.
     */
    private Bitmap currentShareBitmap;
    private CircularProgressDrawable frameProgress;
    private DownloadDialog downloadDialog;
    private SingleFrameViewModel viewModel;
    private FrameSentCounter frameSentCounter;
    /**
     * Target saved when a storage permission request interrupts a share, and used to retry that
     * share after a grant.
     */
    private Where currentWhereShare;

    public static SingleFrameFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_FRAME_POSITION, position);
        SingleFrameFragment fragment = new SingleFrameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Before the view exists or while the wheel is still empty, only the field and arguments
     * change. onFramesLoad applies the stored position once frames arrive. Otherwise the wheel is
     * updated and scrolled now, with a 3 px offset.
     */
    public void setFramePosition(int framePosition) {
        Bundle args = getArguments();
        if (args != null) {
            args.putInt(ARG_FRAME_POSITION, framePosition);
        }
        position = framePosition;
        if (frameWheelAdapter == null || frameWheelAdapter.getItemCount() == 0) {
            return;
        }
        frameWheelAdapter.setSelectFrame(framePosition);
        layoutManager.scrollToPositionWithOffset(framePosition, 3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt(ARG_FRAME_POSITION, 0);
        }

        viewModel = new ViewModelProvider(this).get(SingleFrameViewModel.class);
        // savedInstanceState is null on a first start, and it is passed through to the view model
        // as is.
        viewModel.restoreState(savedInstanceState);

        frameSentCounter = new FrameSentCounter(this);
        // FrameSentCounter decides when a rate check is due; the host activity's rate popup does
        // the checking.
        frameSentCounter.setNeedCheckRateListener(() -> activity().getRatePopup().checkAppRate());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_single_frame, container, false);

        Resources res = getResources();
        frameProgress = new CircularProgressDrawable(requireContext());
        // ADD blends the accent colour into the spinner drawable, which is shown while a frame
        // image downloads.
        frameProgress.setColorFilter(res.getColor(R.color.colorAccent), PorterDuff.Mode.ADD);
        frameProgress.setStrokeWidth(res.getDimension(R.dimen.single_frame_progress_width));
        frameProgress.setCenterRadius(res.getDimension(R.dimen.single_frame_progress_radius));
        frameProgress.start();

        glideRequests = Glide.with(layout.getRoot().getContext());

        PhotoSourceDialog photoSourceDialog = new PhotoSourceDialog(requireContext());
        photoSourceDialog.setOnPhotoSourceSelectedListener(this::onPhotoSourceSelected);
        layout.layPickPhoto.setOnClickListener(v -> photoSourceDialog.show());
        layout.layBack.setOnClickListener(v -> back());
        // A new photo (its reset) or a move changes the picture: the next share composes it again.
        layout.ivPhoto.getController().addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                currentShareBitmap = null;
            }

            @Override
            public void onStateReset(State oldState, State newState) {
                currentShareBitmap = null;
            }
        });

        layout.fabShare.setOnClickListener(v -> onShareButtonClick(Where.ANY_APP));
        layout.fabDownload.setOnClickListener(v -> onShareButtonClick(Where.DOWNLOAD));
        layout.fabFacebookShare.setOnClickListener(v -> onShareButtonClick(Where.FACEBOOK));
        layout.fabMessengerShare.setOnClickListener(v -> onShareButtonClick(Where.MESSENGER));
        // Buttons for apps that are not installed are hidden without animation. GONE keeps them
        // hidden when the menu opens, which shows every button that is not GONE.
        if (!isFacebookInstalled()) {
            layout.fabFacebookShare.setVisibility(View.GONE);
        }
        if (!isMessengerInstalled()) {
            layout.fabMessengerShare.setVisibility(View.GONE);
        }

        // Selecting a frame in the wheel loads it into ivFrame; updates to the frame list only
        // scroll the wheel.
        frameWheelAdapter = new FrameWheelAdapter(requireContext());
        frameWheelAdapter.setOnFrameSelectListener(this::loadFrame);
        frameWheelAdapter.setOnFrameWheelUpdatedListener(this::onFramesUpdated);
        layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        layout.rvFrames.setLayoutManager(layoutManager);
        layout.rvFrames.setAdapter(frameWheelAdapter);

        subscribeToViewModel();
        return layout.getRoot();
    }

    private void subscribeToViewModel() {
        // Observers are bound to the view lifecycle, so they detach in onDestroyView and are
        // registered again each time onCreateView runs.
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::handleLoading);
        viewModel.getError().observe(getViewLifecycleOwner(), this::onImageLoadingError);
        viewModel.getFrames().observe(getViewLifecycleOwner(), this::onFramesLoad);
        viewModel.photoFromCamera().observe(getViewLifecycleOwner(), this::openCameraForResult);
        viewModel.photoFromGallery().observe(getViewLifecycleOwner(), this::openGalleryForResult);
        viewModel.getUserPicture().observe(getViewLifecycleOwner(), this::addImage);
    }

    /**
     * Returns true only when it consumed the back press by closing the open share menu. It returns
     * false when there is no view yet or the menu is closed, leaving the press to the caller.
     */
    public boolean onBackPressed() {
        if (layout == null) {
            return false;
        }
        if (layout.floatingMenu.isOpened()) {
            layout.floatingMenu.close(true);
            return true;
        }
        return false;
    }

    private void onPhotoSourceSelected(PhotoSourceDialog.Source source) {
        switch (source) {
            case GALLERY:
                viewModel.addFromGallery();
                break;
            case CAMERA:
                viewModel.addFromCamera();
                break;
        }
    }

    private boolean isFacebookInstalled() {
        return SharingAppUtils.getFacebookPackage(requireContext()) != null;
    }

    private boolean isMessengerInstalled() {
        return SharingAppUtils.getMessengerPackage(requireContext()) != null;
    }

    /**
     * Clamps the index before handing it to the adapter. For example, position 10 with 4 frames
     * becomes 3. An empty list makes it -1.
     */
    private void onFramesLoad(List<CacheableFrame> frames) {
        checkPosition(frames.size());
        frameWheelAdapter.updateFrames(frames, position);
        layout.rvFrames.scrollToPosition(position);
    }

    private void checkPosition(int framesSize) {
        if (position > framesSize - 1) {
            position = framesSize - 1;
        }
    }

    /**
     * The parameter hides the field: this only scrolls the wheel to the index the adapter reports
     * and leaves the selected position unchanged.
     */
    public void onFramesUpdated(int position, int countLoaded) {
        layout.rvFrames.scrollToPosition(position);
    }

    /**
     * A new frame invalidates the composed picture. Clearing the earlier Glide request keeps a
     * slower, older load from landing in ivFrame after this one.
     */
    private void loadFrame(CacheableFrame newFrame) {
        currentShareBitmap = null;

        glideRequests.clear(layout.ivFrame);
        this.currentFrame = newFrame;
        // When detached there is no fragment context, so the toast uses the application context
        // and nothing is loaded. currentFrame has already been updated at this point.
        Context context = getContext();
        if (context == null) {
            Toast.makeText(ThisApp.context(), R.string.fragment_not_attached, Toast.LENGTH_SHORT).show();
            return;
        }
        String cachedImagePath = newFrame.getCachedImagePath(context);
        // A cached file loads locally with no spinner. Otherwise the spinner is shown and handed,
        // with the frame, to FrameLoadedListener for the remote load.
        if (cachedImagePath != null) {
            layout.frameProgress.setVisibility(View.GONE);
            glideRequests
                    .asBitmap()
                    .load(cachedImagePath)
                    .into(layout.ivFrame);
        } else {
            layout.frameProgress.setVisibility(View.VISIBLE);
            glideRequests
                    .asBitmap()
                    .load(newFrame.getSuitableImage())
                    .listener(new FrameLoadedListener(layout.frameProgress, currentFrame))
                    .into(layout.ivFrame);
        }
    }

    /**
     * Launched from the host activity with CAMERA_REQUEST. When no app can handle the intent, a
     * toast is shown instead.
     */
    private void openCameraForResult(Intent intent) {
        try {
            activity().startActivityForResult(intent, CAMERA_REQUEST);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(requireContext(), R.string.camera_app_not_found, Toast.LENGTH_LONG).show();
        }
    }

    private void openGalleryForResult(Intent intent) {
        try {
            activity().startActivityForResult(intent, GALLERY_REQUEST);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(requireContext(), R.string.gallery_app_not_found, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(ActivityResult result) {
        // Camera and gallery results go to the view model. The picked folder goes to the download
        // dialog if it exists (a recreated screen has none), and other codes go to the superclass.
        switch (result.requestCode) {
            case CAMERA_REQUEST:
                viewModel.handleCameraResult(result.data, result.resultCode);
                break;
            case GALLERY_REQUEST:
                viewModel.handleGalleryResult(result.data, result.resultCode);
                break;
            case DownloadDialog.REQUEST_DIRECTORY:
                if (downloadDialog != null) {
                    downloadDialog.onActivityResult(result.requestCode, result.resultCode, result.data);
                }
                break;
            default:
                super.onActivityResult(result);
                break;
        }
    }

    private void handleLoading(boolean state) {
        if (state) {
            layout.layPhotoProgress.setVisibility(View.VISIBLE);
        } else {
            layout.layPhotoProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Resets and re-enters the photo view and hides the spinner, so the screen stays usable with
     * whatever photo it already had.
     */
    private void onImageLoadingError(Throwable throwable) {
        layout.ivPhoto.getController().resetState();
        layout.ivPhoto.getPositionAnimator().enter(true);
        layout.ivPhoto.getController().getSettings().enableGestures();
        layout.layPhotoProgress.setVisibility(View.GONE);
    }

    /**
     * resetState fires onStateReset, which clears the cached share picture. The share menu is
     * revealed the first time a photo appears, if it was hidden.
     */
    private void addImage(Bitmap bitmap) {
        layout.ivPhoto.setVisibility(View.VISIBLE);
        layout.ivPhoto.setImageBitmap(bitmap);
        layout.ivPhoto.getController().resetState();
        layout.ivPhoto.getPositionAnimator().enter(true);
        layout.ivPhoto.getController().getSettings().enableGestures();
        layout.layPhotoProgress.setVisibility(View.GONE);
        if (layout.floatingMenu.getVisibility() == View.GONE) {
            layout.floatingMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Analytics is sent only when a frame has been selected; the back press is passed to the
     * activity either way.
     */
    private void back() {
        if (currentFrame != null) {
            ThisApp.analytics().frameBack(currentFrame.getId());
        }
        activity().onBackPressed();
    }

    /**
     * True when no frame is selected or its image is not cached as a file. Sharing needs the local
     * frame image to compose from.
     */
    private boolean frameNotAllowed(CacheableFrame currentFrame) {
        return currentFrame == null || currentFrame.getCachedImageFile(requireContext()) == null;
    }

    /**
     * The menu is closed before the share starts, whatever the share's outcome.
     */
    private void onShareButtonClick(Where where) {
        layout.floatingMenu.close(true);
        share(where);
    }

    private enum Where {
        ANY_APP,
        DOWNLOAD,
        FACEBOOK,
        MESSENGER,
    }

    /**
     * Returns silently when the frame is not usable. Composition runs through the Rx single, which
     * stores the picture for reuse and shows a toast with the error message on failure.
     */
    private void share(Where where) {
        if (frameNotAllowed(currentFrame)) {
            return;
        }
        // The composed bitmap is reused until another frame, a new photo or a move of the photo
        // clears it, so repeated shares of an unchanged picture do not recompose.
        if (currentShareBitmap != null) {
            shareWithAd(currentFrame, currentShareBitmap, where);
        } else {
            // The frame file can exist while decoding its bitmap fails; in that case the user sees
            // the not-cached toast.
            Bitmap currentFrameBitmap = currentFrame.getCachedImage(requireContext());
            if (currentFrameBitmap != null) {
                pictureCreateDisposable = PictureCreateUtil.create(layout.ivPhoto, currentFrameBitmap).subscribe(bitmap -> {
                    currentShareBitmap = bitmap;
                    shareWithAd(currentFrame, bitmap, where);
                }, throwable -> Toast.makeText(requireContext(), throwable.getLocalizedMessage(), Toast.LENGTH_LONG).show());
            } else {
                Toast.makeText(requireContext(), R.string.frame_not_cached, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * When decideShowInterstitial returns true, the runnable is left to AdController. When it
     * returns false, no ad was taken and the share continues at once.
     */
    private void shareWithAd(Frame frame, Bitmap bitmap, Where where) {
        Timber.tag("AdTag").d("shareWithAd");
        Runnable runnable = () -> continueShare(frame, bitmap, where);

        boolean adNotShowed = !AdController.decideShowInterstitial(runnable);
        if (adNotShowed) {
            Timber.tag("AdTag").d("runAfterAd");
            runnable.run();
        }
    }

    private void continueShare(Frame frame, Bitmap bitmap, Where where) {
        switch (where) {
            case FACEBOOK:
                shareOnFacebook(frame, bitmap);
                break;
            case MESSENGER:
                shareInMessenger(frame, bitmap);
                break;
            case DOWNLOAD:
                download(frame, bitmap);
                break;
            case ANY_APP:
                shareInSuitableApp(frame, bitmap);
                break;
        }
    }

    /**
     * Analytics records the share before the permission check, so it is counted even when a
     * request interrupts it. After a grant, the retry goes through share() again, which includes
     * another ad decision.
     */
    private void shareInSuitableApp(Frame frame, Bitmap bitmap) {
        ThisApp.analytics().frameShare(frame.getId());
        if (checkPermissions(Where.ANY_APP)) {
            frameSentCounter.requestedForSent();
            Intent intent = prepareIntentForShare(frame.getName(), bitmap);
            if (intent == null) {
                Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(intent);
        }
    }

    /**
     * From API 24 the file goes to the app's own files directory behind FileProvider, so no
     * permission is needed. Older versions write to public Pictures and need
     * WRITE_EXTERNAL_STORAGE. On a missing grant it remembers the target, asks through the
     * activity and returns false.
     */
    private boolean checkPermissions(Where where) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return true;
        }
        List<String> notGranted = PermissionsUtils.checkPermissions(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (notGranted.size() > 0) {
            currentWhereShare = where;
            PermissionsUtils.requestPermissions(activity(), notGranted, PERMISSIONS_REQ_CODE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The dialog is created once and reused, with its download and close events wired to the
     * counter. It handles its own permission and folder requests through REQUEST_PERMISSIONS and
     * REQUEST_DIRECTORY.
     */
    private void download(Frame frame, Bitmap bitmap) {
        if (downloadDialog == null) {
            downloadDialog = new DownloadDialog(activity());
            downloadDialog.setOnFrameDownloadListener(frameSentCounter::frameDownloaded);
            downloadDialog.setOnDialogCloseListener(frameSentCounter::onDownloadDialogClosed);
        }
        downloadDialog.setFrame(frame, bitmap);
        downloadDialog.show();
        ThisApp.analytics().frameDownload(frame.getId());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The download dialog's request is forwarded only if the dialog exists.
        if (requestCode == DownloadDialog.REQUEST_PERMISSIONS) {
            if (downloadDialog != null) {
                downloadDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } else if (requestCode == PERMISSIONS_REQ_CODE) {
            checkPermissionsRequest(permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * A grant retries the interrupted share with the remembered target; a denial only shows a
     * toast.
     */
    private void checkPermissionsRequest(@NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsUtils.checkRequest(permissions, grantResults, new PermissionsUtils.CheckRequestListener() {
            @Override
            public void permissionsGranted() {
                share(currentWhereShare);
            }

            @Override
            public void permissionsNotGranted(List<String> permissionsNotGranted) {
                Toast.makeText(ThisApp.context(), R.string.toast_permissions_denied, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The counter counts the request before any app is found. The main app package is tried first,
     * then the lite package, and a toast appears if neither is installed.
     */
    private void shareOnFacebook(Frame frame, Bitmap bitmap) {
        if (!checkPermissions(Where.FACEBOOK)) {
            return;
        }
        frameSentCounter.requestedForSent();
        Intent intent = prepareIntentForShare(frame.getName(), bitmap);
        if (intent == null) {
            Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        intent.setPackage("com.facebook.katana");
        try {
            startActivity(intent);
            ThisApp.analytics().frameShareOnFacebook(frame.getId());
        } catch (ActivityNotFoundException e) {
            intent.setPackage("com.facebook.lite");
            try {
                startActivity(intent);
                ThisApp.analytics().frameShareOnFacebookLite(frame.getId());
            } catch (ActivityNotFoundException ea) {
                Toast.makeText(requireContext(), R.string.please_install_facebook, Toast.LENGTH_LONG).show();
                ThisApp.analytics().toastFacebookNotInstalled(frame.getId());
            }
        }
    }

    /**
     * Same flow as shareOnFacebook: count, write the file, try the main package, then the lite
     * package, then show a toast.
     */
    private void shareInMessenger(Frame frame, Bitmap bitmap) {
        if (!checkPermissions(Where.MESSENGER)) {
            return;
        }
        frameSentCounter.requestedForSent();
        Intent intent = prepareIntentForShare(frame.getName(), bitmap);
        if (intent == null) {
            Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.setPackage("com.facebook.orca");
        try {
            startActivity(intent);
            ThisApp.analytics().frameShareInMessenger(frame.getId());
        } catch (ActivityNotFoundException e) {
            intent.setPackage("com.facebook.mlite");
            try {
                startActivity(intent);
                ThisApp.analytics().frameShareInMessengerLite(frame.getId());
            } catch (ActivityNotFoundException ea) {
                Toast.makeText(requireContext(), R.string.please_install_messenger, Toast.LENGTH_LONG).show();
                ThisApp.analytics().toastMessengerNotInstalled(frame.getId());
            }
        }
    }

    /**
     * Writes the bitmap as the frame name plus ".jpg". API 24+ writes to the app files directory
     * and wraps the file in a FileProvider content URI; older versions write to public Pictures
     * with a file URI. Returns null when the write fails, which callers report with a toast.
     */
    private Intent prepareIntentForShare(String fileName, Bitmap bitmap) {
        fileName += ".jpg";
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = PictureUtil.writeBitmapOnSD(bitmap, activity().getFilesDir(), fileName);
            if (file == null) {
                return null;
            }
            uri = FileProvider.getUriForFile(requireContext(), "cool.photoframes", file);
        } else {
            File file = PictureUtil.writeBitmapOnSD(bitmap, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
            if (file == null) {
                return null;
            }
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/jpeg");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The view model writes its own state into the bundle before the superclass saves the
        // rest.
        viewModel.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // The spinner drawable started in onCreateView stops with its view.
        frameProgress.stop();
        super.onDestroyView();
    }

    /**
     * Disposing the composition subscription keeps a late result or error from reaching this
     * fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        if (pictureCreateDisposable != null && !pictureCreateDisposable.isDisposed()) {
            pictureCreateDisposable.dispose();
        }
        super.onDestroy();
    }
}
