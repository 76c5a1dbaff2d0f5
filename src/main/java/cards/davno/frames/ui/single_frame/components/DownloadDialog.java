/*
 * Offers a dialog that saves a frame's bitmap as a JPEG into a folder the user picks, with a
 * progress state, a success panel and error toasts. The Save button first checks the write-storage
 * permission; if it is missing, the host activity asks for it and must pass the answer back
 * through onRequestPermissionsResult. The host must likewise pass the folder picker's result to
 * onActivityResult. The chosen folder is kept only as the text of tvBitmapPath, which the save
 * step reads back. The file is written on a background thread, and both outcomes are posted back
 * to the UI thread.
 */
package cards.davno.frames.ui.single_frame.components;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.os.StrictMode.VmPolicy;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cards.davno.frames.R;
import cards.davno.frames.model.Frame;
import cards.davno.frames.ui.notice.NoticeFactory;
import cards.davno.frames.ui.notice.NoticeManager;
import cards.davno.frames.ui.single_frame.util.PermissionsUtils;
import cards.davno.frames.ui.single_frame.util.PictureUtil;

import com.nononsenseapps.filepicker.FilePickerActivity;
import com.nononsenseapps.filepicker.Utils;

import java.io.File;
import java.util.List;

public class DownloadDialog implements View.OnClickListener {

  /**
   * Both request codes are public so the host activity can tell this dialog's results apart from
   * its own and route them back here.
   */
  public static final int REQUEST_DIRECTORY = 1748;
  public static final int REQUEST_PERMISSIONS = 1747;

  private Activity activity;
  private Context context;
  private AlertDialog dialog;
  private TextView tvBitmapPath;
  private TextView tvImagePath;
  private TextView tvOpen;
  private ViewGroup layOpenImage;
  private ProgressBar progressBar;
  private ViewGroup layContent;
  /**
   * Both frame and bitmap come from setFrame and must be set before Save is pressed; the worker
   * thread reads them and would fail if either were null.
   */
  private Frame frame;
  private Bitmap bitmap;
  private OnFrameDownloadListener onFrameDownloadListener;
  private OnDialogCloseListener onDialogCloseListener;


  public void setOnFrameDownloadListener(OnFrameDownloadListener onFrameDownloadListener) {
    this.onFrameDownloadListener = onFrameDownloadListener;
  }

  public void setOnDialogCloseListener(OnDialogCloseListener onDialogCloseListener) {
    this.onDialogCloseListener = onDialogCloseListener;
  }

  public void setFrame(Frame frame, Bitmap bitmap) {
    this.frame = frame;
    this.bitmap = bitmap;
  }

  /**
   * Each showing starts from the form view, so a success panel left over from an earlier save is
   * hidden again.
   */
  public void show() {
    if (!dialog.isShowing()) {
      layOpenImage.setVisibility(View.GONE);
      layContent.setVisibility(View.VISIBLE);
      dialog.show();
    }
  }

  public void dismiss() {
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  /**
   * The dialog is built once here and reused by every later show call, so its views and listeners
   * stay bound to this one instance.
   */
  public DownloadDialog(Activity context) {
    this.context = context;
    this.activity = context;
    createDialog();
  }

  private void createDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    LayoutInflater inflater = LayoutInflater.from(context);
    View viewDialog = inflater.inflate(R.layout.dialog_download, null);

    ViewGroup layBitmapPath = viewDialog.findViewById(R.id.layBitmapPath);

    tvBitmapPath = viewDialog.findViewById(R.id.tvBitmapPath);
    // The default target folder is the root of external storage until the picker sets another one.
    tvBitmapPath.setText(Environment.getExternalStorageDirectory().getPath());

    builder.setView(viewDialog);

    tvOpen = viewDialog.findViewById(R.id.tvOpen);
    tvImagePath = viewDialog.findViewById(R.id.tvImagePath);

    Button btnSave = viewDialog.findViewById(R.id.btnSave);

    Button btnCancel = viewDialog.findViewById(R.id.btnCancel);

    layContent = viewDialog.findViewById(R.id.layContent);
    layOpenImage = viewDialog.findViewById(R.id.layOpenImage);
    progressBar = viewDialog.findViewById(R.id.progressBar);

    // Every way of closing, whether by Cancel, by back press or after opening the image, ends in
    // onDismissed, which tells the close listener.
    builder.setOnDismissListener(this::onDismissed);

    dialog = builder.create();

    layBitmapPath.setOnClickListener(this);
    btnCancel.setOnClickListener(this);
    btnSave.setOnClickListener(this);
  }

  private void onDismissed(DialogInterface dialogInterface) {
    if (onDialogCloseListener != null) {
      onDialogCloseListener.onDialogClosed();
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btnSave:
        checkPermissionsAndSave();
        break;
      case R.id.btnCancel:
        dismiss();
        break;
      case R.id.layBitmapPath:
        selectPath();
        break;
    }
  }

  /**
   * The picker only allows a single directory and cannot create folders, and it opens at the
   * storage root; its answer comes back through onActivityResult with REQUEST_DIRECTORY.
   */
  private void selectPath() {
    Intent i = new Intent(context, FilePickerActivity.class);
    i.putExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, false);
    i.putExtra(FilePickerActivity.EXTRA_ALLOW_CREATE_DIR, false);
    i.putExtra(FilePickerActivity.EXTRA_MODE, FilePickerActivity.MODE_DIR);
    i.putExtra(FilePickerActivity.EXTRA_START_PATH, Environment.getExternalStorageDirectory().getPath());

    activity.startActivityForResult(i, REQUEST_DIRECTORY);
  }

  private void checkPermissionsAndSave() {
    String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    List<String> permissionsNotGranted = PermissionsUtils.checkPermissions(context, permission);
    // Any missing permission sends the flow through the system prompt, and save runs later from
    // onRequestPermissionsResult; with nothing missing it saves at once.
    if (permissionsNotGranted.size() > 0) {
      PermissionsUtils.requestPermissions(activity, permissionsNotGranted, REQUEST_PERMISSIONS);
    } else {
      save();
    }
  }

  /**
   * The request code is not checked here, so the host should forward only REQUEST_PERMISSIONS
   * results; save runs only if the helper reports that everything was granted.
   */
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    PermissionsUtils.checkRequest(permissions, grantResults, new PermissionsUtils.CheckRequestListener() {
      @Override
      public void permissionsGranted() {
        save();
      }

      @Override
      public void permissionsNotGranted(List<String> permissionsNotGranted) {
        Toast.makeText(context, R.string.need_permissions_for_save, Toast.LENGTH_SHORT).show();
      }
    });
  }

  private void save() {
    try {
      saveImage(tvBitmapPath.getText().toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void saveImage(final String pathFolder) {
    showProgress();

    new Thread(() -> processImageSavingInNewThread(pathFolder)).start();
  }

  private void showProgress() {
    // The dialog is made non-cancelable while the worker runs, so it cannot be closed in the
    // middle of a write; both outcome paths make it cancelable again.
    dialog.setCancelable(false);
    layContent.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
  }

  /**
   * This runs off the UI thread, so it touches no views itself and hands each outcome to
   * savingFinish or savingError. For example, a frame named "sea" saved to the default folder
   * gives sea.jpg at the storage root. A null file from the writer, an exception, or an
   * out-of-memory error each become a toast message.
   */
  private void processImageSavingInNewThread(String pathFolder) {
    try {
      File imageFolder = new File(pathFolder);

      String imageName = frame.getName() + ".jpg";

      File imageFile = PictureUtil.writeBitmapOnSD(bitmap, imageFolder, imageName, true);

      if (imageFile != null) {
        savingFinish(imageFile);
      } else {
        savingError(context.getString(R.string.postcard_saving_error));
      }
    } catch (Exception e) {
      e.printStackTrace();
      savingError(e.getLocalizedMessage());
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
      savingError(context.getString(R.string.too_large_image_size));
    }
  }

  private void savingFinish(final File imageFile) {
    // The download listener fires before the notice and the popup, and only after a file was
    // actually written.
    activity.runOnUiThread(() -> {
      if (onFrameDownloadListener != null) {
        onFrameDownloadListener.onFrameDownloaded();
      }
      showOpenImageNotify(imageFile);
      showOpenImagePopup(imageFile);
    });
  }

  private void showOpenImageNotify(File imageFile) {
    NoticeManager.notify(NoticeFactory.createFrameSavedNotice(context, imageFile.getAbsolutePath()));
  }

  private void showOpenImagePopup(final File imageFile) {
    dialog.setCancelable(true);
    progressBar.setVisibility(View.GONE);

    String imageSavedText = context.getString(R.string.frame_saved, imageFile.getAbsolutePath());
    tvImagePath.setText(imageSavedText);
    // The click handler is replaced on each success, so Open always shows the file from the latest
    // save.
    tvOpen.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        openImage(imageFile);
      }
    });
    layOpenImage.setVisibility(View.VISIBLE);
  }

  private void openImage(File imageFile) {
    openSavedPostcard(imageFile, context);
    dismiss();
  }


  private void openSavedPostcard(File file, Context context) {
    VmPolicy.Builder builder = new VmPolicy.Builder();
    StrictMode.setVmPolicy(builder.build());

    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "image/*");
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(activity, R.string.picture_view_app_not_found, Toast.LENGTH_LONG).show();
    }
  }

  private void savingError(String error) {
    activity.runOnUiThread(() -> {
      hideProgress();
      String errorMessage = context.getString(R.string.error_pattern, error);
      Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    });
  }

  private void hideProgress() {
    dialog.setCancelable(true);
    progressBar.setVisibility(View.GONE);
    layContent.setVisibility(View.VISIBLE);
  }

  /**
   * Only a RESULT_OK answer changes the path, and the first selected entry becomes the new folder;
   * a cancelled picker leaves the previous folder in place.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    if (resultCode == Activity.RESULT_OK) {
      List<Uri> files = Utils.getSelectedFilesFromResult(intent);
      File file = Utils.getFileForUri(files.get(0));
      tvBitmapPath.setText(file.getAbsolutePath());
    }
  }

  public interface OnDialogCloseListener {
    void onDialogClosed();
  }

  public interface OnFrameDownloadListener {
    void onFrameDownloaded();
  }

}
