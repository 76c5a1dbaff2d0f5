/*
 * Shows a plain list dialog that asks whether a photo should come from the camera or the gallery,
 * and reports the choice as a Source value. The dialog is built once in the constructor and reused
 * by show and dismiss.
 */
package cards.davno.frames.ui.single_frame.components;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import cards.davno.frames.R;

public class PhotoSourceDialog {
  private Context context;
  private AlertDialog dialog;
  private OnPhotoSourceSelectedListener onPhotoSourceSelectedListener;

  public void setOnPhotoSourceSelectedListener(OnPhotoSourceSelectedListener onPhotoSourceSelectedListener) {
    this.onPhotoSourceSelectedListener = onPhotoSourceSelectedListener;
  }

  public PhotoSourceDialog(Context context) {
    this.context = context;
    createDialog();
  }

  public enum Source {
    CAMERA, GALLERY
  }

  private void createDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // List positions map to sources by order, so entry 0 of photo_sources must be the camera and
    // entry 1 the gallery; any other position is ignored. Choosing an item also closes the dialog.
    builder.setItems(R.array.photo_sources, (dialog, which) -> {
      switch (which) {
        case 0:
          onCameraSelect();
          break;
        case 1:
          onGallerySelect();
          break;
      }
    });
    dialog = builder.create();
  }

  private void onCameraSelect() {
    // With no listener set, a choice still closes the dialog but reports nothing.
    if (onPhotoSourceSelectedListener != null) {
      onPhotoSourceSelectedListener.onPhotoSourceSelected(Source.CAMERA);
    }
  }

  private void onGallerySelect() {
    if (onPhotoSourceSelectedListener != null) {
      onPhotoSourceSelectedListener.onPhotoSourceSelected(Source.GALLERY);
    }
  }

  /**
   * The isShowing guards make repeated calls to show or dismiss harmless no-ops.
   */
  public void show() {
    if (!dialog.isShowing()) {
      dialog.show();
    }
  }

  public void dismiss() {
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  public interface OnPhotoSourceSelectedListener {
    void onPhotoSourceSelected(Source source);
  }

}
