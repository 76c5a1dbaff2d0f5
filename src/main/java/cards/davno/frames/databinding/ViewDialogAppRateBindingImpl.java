/*
 * Builds the rate-dialog binding from an inflated tree. mapBindings fills eight slots from the
 * root and the seven ids below. The private constructor casts them into the base fields, clears
 * the root's tag, ties the root to this binding and requests the first rebind; setVariable and
 * onFieldChange do nothing.
 */
package cards.davno.frames.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cards.davno.frames.R;

/**
 * Concrete binding for view_dialog_app_rate. It has no variables, so a bind pass only clears the
 * dirty flag.
 */
public class ViewDialogAppRateBindingImpl extends ViewDialogAppRateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so mapBindings is given 8 slots.
        sViewsWithIds = new SparseIntArray();
        // Each slot from 1 to 7 must be unique and below the 8 passed to mapBindings.
        sViewsWithIds.put(R.id.ivStar1, 1);
        sViewsWithIds.put(R.id.ivStar2, 2);
        sViewsWithIds.put(R.id.ivStar3, 3);
        sViewsWithIds.put(R.id.ivStar4, 4);
        sViewsWithIds.put(R.id.ivStar5, 5);
        sViewsWithIds.put(R.id.btnRateApp, 6);
        sViewsWithIds.put(R.id.tvNotNowRate, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Called by DataBinderMapperImpl after the root's tag has matched.
     */
    public ViewDialogAppRateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewDialogAppRateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor (alphabetical), not the slot order.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[7]
            );
        // The root LinearLayout has no field in the base class, so it is kept here.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root is tied to this binding before invalidateAll requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; it just marks one pass as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start as all ones, so a new binding reports pending work until its first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock makes hasPendingBindings report false once the pass
        // has run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
