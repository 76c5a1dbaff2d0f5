/*
 * Abstract binding for fragment_single_frame that holds the layout's twelve views as final fields
 * and offers static inflate and bind entry points. Each inflate overload ends in
 * ViewDataBinding.inflateInternal, and each bind overload ends in ViewDataBinding.bind, both with
 * R.layout.fragment_single_frame. The data binding library then creates the concrete
 * FragmentSingleFrameBindingImpl through DataBinderMapperImpl, which checks the root tag.
 */
package cards.davno.frames.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cards.davno.frames.R;
import cards.davno.frames.ui.base.custom_view.CustomFloatingActionMenu;
import cards.davno.frames.ui.single_frame.components.FrameImageView;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.github.clans.fab.FloatingActionButton;

/**
 * Binding for R.layout.fragment_single_frame. The fields point to views of that layout and are
 * never null, because every variant of the layout must contain them.
 */
public abstract class FragmentSingleFrameBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabDownload;

  @NonNull
  public final FloatingActionButton fabFacebookShare;

  @NonNull
  public final FloatingActionButton fabMessengerShare;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final CustomFloatingActionMenu floatingMenu;

  @NonNull
  public final ProgressBar frameProgress;

  @NonNull
  public final FrameImageView ivFrame;

  @NonNull
  public final GestureImageView ivPhoto;

  @NonNull
  public final LinearLayout layBack;

  @NonNull
  public final FrameLayout layPhotoProgress;

  @NonNull
  public final LinearLayout layPickPhoto;

  @NonNull
  public final RecyclerView rvFrames;

  /**
   * Parameters follow the fields' alphabetical order, and the subclass casts each mapBindings slot
   * into this order, so a new view must be added both here and in FragmentSingleFrameBindingImpl's
   * super call. _localFieldCount is the number of observed fields, and the subclass passes 0.
   */
  protected FragmentSingleFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabDownload,
      FloatingActionButton fabFacebookShare,
      FloatingActionButton fabMessengerShare,
      FloatingActionButton fabShare,
      CustomFloatingActionMenu floatingMenu,
      ProgressBar frameProgress,
      FrameImageView ivFrame,
      GestureImageView ivPhoto,
      LinearLayout layBack,
      FrameLayout layPhotoProgress,
      LinearLayout layPickPhoto,
      RecyclerView rvFrames) {
    // The base constructor runs first; each field is final and assigned once here, so the view
    // references never change during the binding's life.
    super(_bindingComponent, _root, _localFieldCount);
    this.fabDownload = fabDownload;
    this.fabFacebookShare = fabFacebookShare;
    this.fabMessengerShare = fabMessengerShare;
    this.fabShare = fabShare;
    this.floatingMenu = floatingMenu;
    this.frameProgress = frameProgress;
    this.ivFrame = ivFrame;
    this.ivPhoto = ivPhoto;
    this.layBack = layBack;
    this.layPhotoProgress = layPhotoProgress;
    this.layPickPhoto = layPickPhoto;
    this.rvFrames = rvFrames;
  }

  /**
   * The non-deprecated overloads only add DataBindingUtil's default component, so the inflating is
   * done by the deprecated ones.
   */
  @NonNull
  public static FragmentSingleFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  @Deprecated
  public static FragmentSingleFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // The type argument fixes the returned type; with attachToRoot true, the inflated tree is also
    // added to root.
    return ViewDataBinding.<FragmentSingleFrameBinding>inflateInternal(inflater, R.layout.fragment_single_frame, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentSingleFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, because the overload below passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(LayoutInflater)
   */
  @NonNull
  @Deprecated
  public static FragmentSingleFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent, LayoutInflater has no parent from which to build the root's layout
    // params, so the root comes back without them.
    return ViewDataBinding.<FragmentSingleFrameBinding>inflateInternal(inflater, R.layout.fragment_single_frame, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentSingleFrameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #bind(View)
   */
  @NonNull
  @Deprecated
  public static FragmentSingleFrameBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds because the mapper returns FragmentSingleFrameBindingImpl for this layout id;
    // a root whose tag is not "layout/fragment_single_frame_0" throws there instead.
    return (FragmentSingleFrameBinding)bind(bindingComponent, view, R.layout.fragment_single_frame);
  }
}
