/*
 * Base host activity that tracks which fragment is currently started and owns one Navigator for
 * its screens. Fragments report themselves through setCurrentFragment and removeCurrentFragment,
 * and each set is broadcast to subscribed listeners. The Navigator subscribes itself when it is
 * built in a field initializer. Subclasses supply the container view id and the FragmentManager
 * used for transactions.
 */
package cards.davno.frames.ui.base.screen_navigation.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public abstract class NavigationActivity extends AppCompatActivity {

    private Fragment currentFragment;
    private List<OnCurrentFragmentChangeListener> currentFragmentSubscribers = new ArrayList<>();
    /**
     * Built after the subscriber list above is initialized, so the Navigator constructor's
     * subscribe call finds a ready list; placing this field first would hit a null list.
     */
    private Navigator navigator = new Navigator(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected abstract int fragmentContainer();

    protected abstract FragmentManager fragmentManager();

    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
        // Listeners hear only about a new current fragment, never about removal.
        for (OnCurrentFragmentChangeListener listener : currentFragmentSubscribers) {
            listener.onCurrentFragmentChanged(fragment);
        }
    }

    public void removeCurrentFragment(Fragment fragment) {
        // Identity check, so a late onStop from an old fragment does not clear a newer one that
        // has already started.
        if (currentFragment == fragment) currentFragment = null;
    }

    protected Fragment currentFragment() {
        return currentFragment;
    }

    public void subscribeCurrentFragment(OnCurrentFragmentChangeListener subscriber) {
        currentFragmentSubscribers.add(subscriber);
    }

    public void unsubscribeCurrentFragment(OnCurrentFragmentChangeListener subscriber) {
        currentFragmentSubscribers.remove(subscriber);
    }

    protected Navigator getNavigator() {
        return navigator;
    }

    protected Context context() {
        return this;
    }

    public interface OnCurrentFragmentChangeListener {
        void onCurrentFragmentChanged(Fragment fragment);
    }
}
