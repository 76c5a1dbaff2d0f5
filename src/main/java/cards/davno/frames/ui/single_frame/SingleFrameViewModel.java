/*
 * Holds the state of a single-frame screen. At construction it subscribes to the frame repository,
 * converts each frame list into cacheable frames, passes them to the cache delegate and publishes
 * them as LiveData. It also builds camera and gallery intents for the screen to launch, then
 * decodes the returned photo off the main thread into a Bitmap published as the user picture. The
 * camera path reads currentTempPhoto, which addFromCamera sets and restoreState brings back after
 * recreation. Loading and decode errors go to the inherited error LiveData.
 */
package cards.davno.frames.ui.single_frame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cards.davno.frames.R;
import cards.davno.frames.app.ThisApp;
import cards.davno.frames.data.converters.CacheableFrameConverter;
import cards.davno.frames.data.repository.FrameRepository;
import cards.davno.frames.data.repository.component.Resource;
import cards.davno.frames.model.CacheableFrame;
import cards.davno.frames.model.Frame;
import cards.davno.frames.ui.base.presenter.BaseViewModel;
import cards.davno.frames.ui.single_frame.components.FrameCacheDelegate;
import cards.davno.frames.ui.single_frame.util.PictureUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import static android.app.Activity.RESULT_OK;

public class SingleFrameViewModel extends BaseViewModel {
    private MutableLiveData<List<CacheableFrame>> obsFrameList = new MutableLiveData<>();
    private MutableLiveData<Intent> obsPhotoFromCamera = new MutableLiveData<>();
    private MutableLiveData<Intent> obsPhotoFromGallery = new MutableLiveData<>();
    private MutableLiveData<Bitmap> obsUserPicture = new MutableLiveData<>();

    private FrameCacheDelegate frameCacheDelegate = new FrameCacheDelegate(ThisApp.context());
    private final FrameRepository frameRepository = FrameRepository.getInstance();
    /**
     * Camera captures are written into a "photos" folder under the app cache dir; the constructor
     * creates it, and clearTempPhotos empties it after a capture is decoded.
     */
    private File tempPhotoDir = new File(ThisApp.context().getCacheDir(), "photos");
    private File currentTempPhoto;

    /**
     * Subscription of the latest decode, kept so that a new pick or clearing the model can cancel
     * one still running.
     */
    private Disposable pictureDecodeDisposable;

    public SingleFrameViewModel() {
        // The folder must exist before the camera app is asked to write a file into it.
        if (!tempPhotoDir.exists()) tempPhotoDir.mkdirs();
        loadFrames();
    }

    public LiveData<List<CacheableFrame>> getFrames() {
        return obsFrameList;
    }

    public LiveData<Intent> photoFromCamera() {
        return obsPhotoFromCamera;
    }

    public LiveData<Intent> photoFromGallery() {
        return obsPhotoFromGallery;
    }

    public LiveData<Bitmap> getUserPicture() {
        return obsUserPicture;
    }

    private void loadFrames() {
        addDisposable(frameRepository.subscribeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleDataResult,
                        this::processError
                ));
    }

    /**
     * An ERROR that still carries a list falls through to SUCCESS and is shown like a normal load;
     * only an ERROR without data is reported. LOADING shows data only when some is already
     * present.
     */
    private void handleDataResult(Resource<List<Frame>> result) {
        switch (result.status) {
            case ERROR:
                if (result.data == null) {
                    processError(result.requireError());
                    return;
                }
            case SUCCESS:
                onFramesLoad(result.requireData());
                break;
            case LOADING:
                if (result.data == null) {
                    return;
                }
                onFramesLoad(result.requireData());
                break;
        }
    }

    /**
     * The converted list reaches the cache delegate before observers receive it.
     */
    private void onFramesLoad(List<Frame> frames) {
        List<CacheableFrame> framesList = CacheableFrameConverter.convert(frames);
        frameCacheDelegate.framesToCache(framesList);
        obsFrameList.setValue(framesList);
    }

    public void addFromCamera() {
        // Cancels an older decode so its result cannot replace the picture chosen next.
        stopLastDecoding();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The timestamp gives each capture its own file, and the path is kept because the camera
        // result intent is not used to find the photo.
        currentTempPhoto = new File(tempPhotoDir,
                String.format("temp_photo_%d.jpg", System.currentTimeMillis()));
        // The authority string has to match a FileProvider declared for the app, or getUriForFile
        // throws.
        Uri imgUrl = FileProvider.getUriForFile(ThisApp.context(), "cool.photoframes", currentTempPhoto);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUrl);
        obsPhotoFromCamera.setValue(cameraIntent);
    }

    public void addFromGallery() {
        stopLastDecoding();
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        String selectPictureTitle = ThisApp.string(R.string.select_picture);
        obsPhotoFromGallery.setValue(Intent.createChooser(intent, selectPictureTitle));
    }

    private void stopLastDecoding() {
        if (pictureDecodeDisposable != null && !pictureDecodeDisposable.isDisposed()) {
            pictureDecodeDisposable.dispose();
            pictureDecodeDisposable = null;
        }
    }

    /**
     * Any result other than RESULT_OK leaves everything unchanged, including the loading flag.
     */
    public void handleCameraResult(Intent data, int resultCode) {
        if (resultCode != RESULT_OK) return;
        startLoadingImage();
        // Decoding is subscribed only after a 5 second delay and runs on the io scheduler; the
        // bitmap and any error arrive on the main thread.
        pictureDecodeDisposable = PictureUtil.decodeFromFile(currentTempPhoto)
                .delaySubscription(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> {
                            obsUserPicture.setValue(bitmap);
                            // Every file in the photo folder is deleted once the bitmap is
                            // published, including the one just decoded.
                            clearTempPhotos();
                        },
                        this::processError
                );

    }

    private void clearTempPhotos() {
        for (String fileName : tempPhotoDir.list()) {
            new File(tempPhotoDir.getPath(), fileName).delete();
        }
    }

    public void handleGalleryResult(Intent data, int resultCode) {
        if (resultCode != RESULT_OK) return;
        startLoadingImage();
        // With RESULT_OK, data is expected to carry the picked content Uri, which is decoded
        // through the content resolver.
        Uri uri = data.getData();
        pictureDecodeDisposable = PictureUtil.decodeFromUri(ThisApp.context().getContentResolver(), uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> {
                            Timber.d("photo image width = " + bitmap.getWidth());
                            obsUserPicture.setValue(bitmap);
                        },
                        this::processError
                );
    }

    private void startLoadingImage() {
        // Sets the inherited loading flag; this class never sets it back to false.
        obsLoading.setValue(true);
    }

    private void processError(Throwable error) {
        obsError.setValue(error);
    }

    /**
     * Only the temp photo path is saved, because the camera result may arrive after the activity
     * was recreated and handleCameraResult needs that file.
     */
    public void saveState(Bundle outState) {
        if (currentTempPhoto != null) {
            outState.putString("currentTempPhoto", currentTempPhoto.getAbsolutePath());
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        // A null bundle means a fresh start, with no camera capture pending.
        if (savedInstanceState == null) return;
        String currentTempPhotoPath = savedInstanceState.getString("currentTempPhoto");
        if (currentTempPhotoPath != null) {
            currentTempPhoto = new File(currentTempPhotoPath);
        }
    }

    /**
     * Frame caching and a photo decode still in flight are stopped before the base class clears
     * its own state.
     */
    @Override
    protected void onCleared() {
        frameCacheDelegate.cancel();
        stopLastDecoding();
        super.onCleared();
    }
}
