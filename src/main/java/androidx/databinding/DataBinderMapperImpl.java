/*
 * Resolves a layout resource id plus a root view's tag into the concrete binding for one of six
 * app layouts, and resolves a root tag back to a layout id. getDataBinder first maps the R.layout
 * id to a local constant through INTERNAL_LAYOUT_ID_LOOKUP, switches on that constant, and builds
 * the Impl only when the tag is the expected one. getLayoutId reads the reverse map in
 * InnerLayoutIdLookup. The constants, both tables and the switch cases must list the same layouts,
 * so adding a layout means changing all four.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import cards.davno.frames.R;
import cards.davno.frames.databinding.AdapterFrameListBindingImpl;
import cards.davno.frames.databinding.AdapterFrameSwipeBindingImpl;
import cards.davno.frames.databinding.AdapterFrameWheelBindingImpl;
import cards.davno.frames.databinding.AppBarBindingImpl;
import cards.davno.frames.databinding.FragmentSingleFrameBindingImpl;
import cards.davno.frames.databinding.ViewDialogAppRateBindingImpl;

import java.util.HashMap;

/**
 * What the data binding compiler generates: DataBindingUtil looks this class up by name and asks
 * it for the binding of a layout, found by the root tag "layout/<name>_0" of the processed layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids begin at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can stand
   * for a layout this mapper doesn't know.
   */
  private static final int LAYOUT_ADAPTERFRAMELIST = 1;

  private static final int LAYOUT_ADAPTERFRAMESWIPE = 2;

  private static final int LAYOUT_ADAPTERFRAMEWHEEL = 3;

  private static final int LAYOUT_APPBAR = 4;

  private static final int LAYOUT_FRAGMENTSINGLEFRAME = 5;

  private static final int LAYOUT_VIEWDIALOGAPPRATE = 6;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_frame_list, LAYOUT_ADAPTERFRAMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_frame_swipe, LAYOUT_ADAPTERFRAMESWIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_frame_wheel, LAYOUT_ADAPTERFRAMEWHEEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar, LAYOUT_APPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_single_frame, LAYOUT_FRAGMENTSINGLEFRAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dialog_app_rate, LAYOUT_VIEWDIALOGAPPRATE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, an id that is not in the table gives 0, skips the block and ends in the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag can't match any expected tag, so it fails here with one message before
      // the switch is reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADAPTERFRAMELIST: {
          // equals is called on the literal, so a tag of another type or with other text falls
          // through to the exception, which reports the tag it received.
          if ("layout/adapter_frame_list_0".equals(tag)) {
            return new AdapterFrameListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_frame_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERFRAMESWIPE: {
          if ("layout/adapter_frame_swipe_0".equals(tag)) {
            return new AdapterFrameSwipeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_frame_swipe is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERFRAMEWHEEL: {
          if ("layout/adapter_frame_wheel_0".equals(tag)) {
            return new AdapterFrameWheelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_frame_wheel is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBAR: {
          if ("layout/app_bar_0".equals(tag)) {
            return new AppBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSINGLEFRAME: {
          if ("layout/fragment_single_frame_0".equals(tag)) {
            return new FragmentSingleFrameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single_frame is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDIALOGAPPRATE: {
          if ("layout/view_dialog_app_rate_0".equals(tag)) {
            return new ViewDialogAppRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dialog_app_rate is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP; every known id either returns a
    // binding or throws.
    return null;
  }

  /**
   * None of the app's layouts has a merge root, so there is never more than one root view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // sKeys lives in a nested holder class, so the map is built on the first getLayoutId call
    // rather than when the mapper class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, so the mapper knows no binding variable ids; any other id gives null.
    return localId == 0 ? "_all" : null;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/adapter_frame_list_0", R.layout.adapter_frame_list);
      sKeys.put("layout/adapter_frame_swipe_0", R.layout.adapter_frame_swipe);
      sKeys.put("layout/adapter_frame_wheel_0", R.layout.adapter_frame_wheel);
      sKeys.put("layout/app_bar_0", R.layout.app_bar);
      sKeys.put("layout/fragment_single_frame_0", R.layout.fragment_single_frame);
      sKeys.put("layout/view_dialog_app_rate_0", R.layout.view_dialog_app_rate);
    }
  }
}
