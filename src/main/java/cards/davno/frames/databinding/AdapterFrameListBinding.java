/*
 * Typed data binding for the adapter_frame_list layout. It exposes the layout's image view, its
 * ConstraintLayout container and its name text view as final fields. It also offers static
 * factories that either inflate the layout or bind a view that was already inflated. Each factory
 * without a component argument passes DataBindingUtil's default component to its deprecated twin,
 * and the twins do the work through ViewDataBinding.
 */
package cards.davno.frames.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cards.davno.frames.R;

public abstract class AdapterFrameListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout layListImage;

  @NonNull
  public final TextView tvName;

  protected AdapterFrameListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ConstraintLayout layListImage, TextView tvName) {
    // Called by the generated subclass once the views have been found; the local field count is
    // the number of observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.layListImage = layListImage;
    this.tvName = tvName;
  }

  @NonNull
  public static AdapterFrameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets root supply layout params for the new views; with attachToRoot true, the views are also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  @Deprecated
  public static AdapterFrameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id tells ViewDataBinding which generated binding to build for this layout.
    return ViewDataBinding.<AdapterFrameListBinding>inflateInternal(inflater, R.layout.adapter_frame_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AdapterFrameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(LayoutInflater)
   */
  @NonNull
  @Deprecated
  public static AdapterFrameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the inflated root gets no layout params from a container and stays
    // detached.
    return ViewDataBinding.<AdapterFrameListBinding>inflateInternal(inflater, R.layout.adapter_frame_list, null, false, bindingComponent);
  }

  @NonNull
  public static AdapterFrameListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #bind(View)
   */
  @NonNull
  @Deprecated
  public static AdapterFrameListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of an inflated adapter_frame_list layout, because the binding is
    // looked up by that layout id.
    return (AdapterFrameListBinding)bind(bindingComponent, view, R.layout.adapter_frame_list);
  }
}
