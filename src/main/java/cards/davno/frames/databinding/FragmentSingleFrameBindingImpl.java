/*
 * Builds the single-frame binding from an inflated tree and applies its expressions. mapBindings
 * walks the root once and fills a 13-slot array; the private constructor casts the slots into the
 * base fields, clears the tags, ties the root to this binding and calls invalidateAll, which sets
 * dirty bit 0 and asks for a rebind. executeBindings then copies and clears the flags under the
 * lock and sets the four buttons' icons while bit 0 is set.
 */
package cards.davno.frames.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cards.davno.frames.R;
import cards.davno.frames.ui.base.binding.BindingAdapters;
import cards.davno.frames.ui.base.custom_view.CustomFloatingActionMenu;
import cards.davno.frames.ui.single_frame.components.FrameImageView;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.github.clans.fab.FloatingActionButton;

/**
 * Concrete binding for fragment_single_frame. Its only expressions are the share buttons' icons
 * (app:setFABVectorIcon), constants set on the first bind pass.
 */
public class FragmentSingleFrameBindingImpl extends FragmentSingleFrameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1-4 are the buttons with bindings, found by their "binding_N" tags; the views
        // found by id follow. Slot 0 is the root, so mapBindings is given 13 slots.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must stay below the 13 passed to mapBindings, so a new id needs a new slot
        // and a larger count.
        sViewsWithIds.put(R.id.ivPhoto, 5);
        sViewsWithIds.put(R.id.ivFrame, 6);
        sViewsWithIds.put(R.id.frameProgress, 7);
        sViewsWithIds.put(R.id.layPhotoProgress, 8);
        sViewsWithIds.put(R.id.layBack, 9);
        sViewsWithIds.put(R.id.layPickPhoto, 10);
        sViewsWithIds.put(R.id.rvFrames, 11);
        sViewsWithIds.put(R.id.floatingMenu, 12);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * DataBinderMapperImpl calls this once the root's tag has matched.
     */
    public FragmentSingleFrameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSingleFrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor (alphabetical), not the slot order.
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[2]
            , (FloatingActionButton) bindings[3]
            , (FloatingActionButton) bindings[4]
            , (FloatingActionButton) bindings[1]
            , (CustomFloatingActionMenu) bindings[12]
            , (ProgressBar) bindings[7]
            , (FrameImageView) bindings[6]
            , (GestureImageView) bindings[5]
            , (LinearLayout) bindings[9]
            , (FrameLayout) bindings[8]
            , (LinearLayout) bindings[10]
            , (RecyclerView) bindings[11]
            );
        // The buttons' tags only served mapBindings in finding their slots, so they are cleared
        // once the fields hold the views.
        this.fabDownload.setTag(null);
        this.fabFacebookShare.setTag(null);
        this.fabMessengerShare.setTag(null);
        this.fabShare.setTag(null);
        // The root FrameLayout has no field in the base class, so the subclass keeps it.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag comes before invalidateAll, so the root is linked to this binding before the
        // first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because one flag covers all four icon expressions.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so this reports pending work even before
            // invalidateAll has run.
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
        // Reading and zeroing the flags in one locked step means that an invalidateAll racing with
        // this pass leaves its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {
            // api target 1

            BindingAdapters.setFABVectorIcon(this.fabDownload, R.drawable.vic_download);
            // Example: the first pass sees flags 1 and sets all four icons; a later pass with
            // flags 0, with no invalidateAll since, sets none.
            BindingAdapters.setFABVectorIcon(this.fabFacebookShare, R.drawable.vic_facebook);
            BindingAdapters.setFABVectorIcon(this.fabMessengerShare, R.drawable.vic_messenger);
            BindingAdapters.setFABVectorIcon(this.fabShare, R.drawable.vic_share);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
