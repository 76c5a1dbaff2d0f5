/*
 * Abstract binding for view_dialog_app_rate that holds the rate button, five star images and the
 * not-now text as final fields, with static inflate and bind entry points. Every path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.view_dialog_app_rate. The
 * library builds the concrete ViewDialogAppRateBindingImpl through DataBinderMapperImpl.
 */
package cards.davno.frames.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cards.davno.frames.R;

/**
 * Binding for R.layout.view_dialog_app_rate. The fields point to views of that layout and are
 * never null, because every variant of the layout must contain them.
 */
public abstract class ViewDialogAppRateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRateApp;

  @NonNull
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final ImageView ivStar3;

  @NonNull
  public final ImageView ivStar4;

  @NonNull
  public final ImageView ivStar5;

  @NonNull
  public final TextView tvNotNowRate;

  /**
   * Parameters run in the fields' alphabetical order, which ViewDialogAppRateBindingImpl matches
   * when it casts the mapBindings slots, so the two must change together.
   */
  protected ViewDialogAppRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRateApp,
      ImageView ivStar1,
      ImageView ivStar2,
      ImageView ivStar3,
      ImageView ivStar4,
      ImageView ivStar5,
      TextView tvNotNowRate) {
    // The fields are final and are assigned once, after the base constructor has run.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRateApp = btnRateApp;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivStar4 = ivStar4;
    this.ivStar5 = ivStar5;
    this.tvNotNowRate = tvNotNowRate;
  }

  /**
   * Adds the default component and defers to the deprecated overload, which does the inflating.
   */
  @NonNull
  public static ViewDialogAppRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  @Deprecated
  public static ViewDialogAppRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true, the inflated dialog view is also added to root; the type argument
    // fixes the return type.
    return ViewDataBinding.<ViewDialogAppRateBinding>inflateInternal(inflater, R.layout.view_dialog_app_rate, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewDialogAppRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(LayoutInflater)
   */
  @NonNull
  @Deprecated
  public static ViewDialogAppRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and false mean that the view is inflated alone, without layout params from a
    // parent.
    return ViewDataBinding.<ViewDialogAppRateBinding>inflateInternal(inflater, R.layout.view_dialog_app_rate, null, false, bindingComponent);
  }

  @NonNull
  public static ViewDialogAppRateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #bind(View)
   */
  @NonNull
  @Deprecated
  public static ViewDialogAppRateBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds because the mapper returns ViewDialogAppRateBindingImpl for this layout id; a
    // root tagged other than "layout/view_dialog_app_rate_0" throws there.
    return (ViewDialogAppRateBinding)bind(bindingComponent, view, R.layout.view_dialog_app_rate);
  }
}
