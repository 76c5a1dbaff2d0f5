/*
 * Supplies a data-binding adapter so layouts can set a floating action button's image from a
 * drawable resource id through the setFABVectorIcon attribute.
 */
package cards.davno.frames.ui.base.binding;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.BindingAdapter;

import com.github.clans.fab.FloatingActionButton;

@SuppressWarnings("unused")
public class BindingAdapters {

    /**
     * AppCompatResources also inflates vector drawables.
     */
    @BindingAdapter(value = "setFABVectorIcon")
    public static void setFABVectorIcon(FloatingActionButton fab, int drawableId) {
        fab.setImageDrawable(AppCompatResources.getDrawable(fab.getContext(), drawableId));
    }
}
