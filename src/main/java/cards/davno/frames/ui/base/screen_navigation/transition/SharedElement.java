package cards.davno.frames.ui.base.screen_navigation.transition;

import android.view.View;

/**
 * A view that moves between two screens, and the transition name that pairs it on both.
 */
public class SharedElement {
    private final View sharedView;
    private final String transitionName;

    public SharedElement(View sharedView, String transitionName) {
        this.sharedView = sharedView;
        this.transitionName = transitionName;
    }

    public View getSharedView() {
        return sharedView;
    }

    public String getTransitionName() {
        return transitionName;
    }
}
