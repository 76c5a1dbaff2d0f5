/*
 * Base for shared-element transitions between screens. The Navigator sets the start and
 * destination fragments, then calls apply. Subclasses implement apply to set up the transition and
 * register shared elements, which the Navigator reads back and adds to its fragment transaction.
 */
package cards.davno.frames.ui.base.screen_navigation.transition;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class ScreenTransition {

    protected Fragment startFragment;
    protected Fragment destinationFragment;
    private List<SharedElement> sharedElements = new ArrayList<>();

    public void setStartPoint(Fragment startFragment) {
        this.startFragment = startFragment;
    }

    public void setDestination(Fragment destinationFragment) {
        this.destinationFragment = destinationFragment;
    }

    public void addSharedElement(SharedElement element) {
        sharedElements.add(element);
    }

    /**
     * Returns the live list, not a copy, so elements added earlier on the same instance remain.
     */
    public List<SharedElement> getSharedElements() {
        return sharedElements;
    }

    public abstract void apply();

}
