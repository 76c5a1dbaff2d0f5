/*
 * Typed data binding for the adapter_frame_wheel layout. It exposes the image view, and also the
 * root ConstraintLayout as rootLayout. Static factories inflate the layout or bind an existing
 * view. The overloads without a component argument add DataBindingUtil's default component and
 * call a deprecated overload, which delegates to ViewDataBinding.
 */
package cards.davno.frames.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cards.davno.frames.R;

public abstract class AdapterFrameWheelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout rootLayout;

  protected AdapterFrameWheelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ConstraintLayout rootLayout) {
    // Receives the views that the subclass resolved; the local field count is the number of
    // observable fields tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static AdapterFrameWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses root for layout params and attaches the new views to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  @Deprecated
  public static AdapterFrameWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Selects the adapter_frame_wheel layout resource so that the matching generated binding is
    // built.
    return ViewDataBinding.<AdapterFrameWheelBinding>inflateInternal(inflater, R.layout.adapter_frame_wheel, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AdapterFrameWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(LayoutInflater)
   */
  @NonNull
  @Deprecated
  public static AdapterFrameWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the root view is left detached and has no
    // container layout params.
    return ViewDataBinding.<AdapterFrameWheelBinding>inflateInternal(inflater, R.layout.adapter_frame_wheel, null, false, bindingComponent);
  }

  @NonNull
  public static AdapterFrameWheelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #bind(View)
   */
  @NonNull
  @Deprecated
  public static AdapterFrameWheelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view passed in must be the root of an adapter_frame_wheel layout, because the binding is
    // looked up by that layout id.
    return (AdapterFrameWheelBinding)bind(bindingComponent, view, R.layout.adapter_frame_wheel);
  }
}
