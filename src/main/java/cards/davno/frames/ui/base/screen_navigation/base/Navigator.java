/*
 * Moves between fragment screens inside a NavigationActivity's container. Each screen is created
 * from its class name and replaces the container, with or without a back stack entry and optional
 * shared elements. A for-result navigation records a NavigationResult linking the current fragment
 * to the new one. When the host reports a new current fragment, the newest record requested by
 * that fragment is removed and delivered through its onActivityResult.
 */
package cards.davno.frames.ui.base.screen_navigation.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cards.davno.frames.ui.base.screen_navigation.transition.ScreenTransition;
import cards.davno.frames.ui.base.screen_navigation.transition.SharedElement;

import java.util.ArrayList;
import java.util.List;

public class Navigator implements NavigationActivity.OnCurrentFragmentChangeListener {

    /**
     * Pending requests in call order; both lookups scan newest first, so repeated requests resolve
     * to the latest entry.
     */
    private List<NavigationResult> resultList = new ArrayList<>();
    protected final NavigationActivity activity;

    public Navigator(NavigationActivity activity) {
        this.activity = activity;
        this.activity.subscribeCurrentFragment(this);
    }

    protected FragmentManager fragmentManager() {
        return activity.fragmentManager();
    }

    protected int container() {
        return activity.fragmentContainer();
    }

    protected Fragment currentFragment() {
        return activity.currentFragment();
    }

    NavigationResult getNavigationForResult(Fragment requestFragment) {
        // Matches by instance identity against the destination and returns null when the fragment
        // was not opened for a result.
        for (int i = resultList.size() - 1; i >= 0; i--) {
            NavigationResult result = resultList.get(i);
            if (result.getDestinationFragment() == requestFragment) {
                return result;
            }
        }
        return null;
    }

    @Override
    public void onCurrentFragmentChanged(Fragment fragment) {
        checkNavigationResult(fragment);
    }

    /**
     * Example: A opens B for result with code 7; when B is popped and A starts again, A becomes
     * current, its entry is removed and A receives onActivityResult(7, resultCode, intent). Only
     * one entry is delivered per change.
     */
    private void checkNavigationResult(Fragment fragment) {
        int position = -1;
        for (int i = resultList.size() - 1; i >= 0; i--) {
            NavigationResult result = resultList.get(i);
            if (result.getRequestFragment() == fragment) {
                position = i;
                break;
            }
        }
        if (position == -1) return;
        NavigationResult result = resultList.remove(position);
        Intent data = new Intent();
        Bundle dataBundle = result.getData();
        // The Intent is never null; it is left empty when no Bundle was set.
        if (dataBundle != null) data.putExtras(dataBundle);
        result.getRequestFragment().onActivityResult(result.getRequestCode(), result.getResultCode(), data);
    }

    public void navigateWithoutBackStack(Class<? extends Fragment> destination){
        navigateWithoutBackStack(destination, null);
    }

    public void navigateWithoutBackStack(Class<? extends Fragment> destination, Bundle args){
        // No back stack entry is added, so the replaced screen cannot be returned to with back.
        Fragment f = Fragment.instantiate(activity, destination.getName());
        f.setArguments(args);

        fragmentManager().beginTransaction()
                .replace(container(), f)
                .commit();
    }

    public void navigate(Class<? extends Fragment> destination) {
        navigate(destination, null);
    }

    public void navigate(Class<? extends Fragment> destination, Bundle args) {
        navigate(destination, args, null);
    }

    public void navigate(Class<? extends Fragment> destination, Bundle args, ScreenTransition transition) {
        Fragment d = Fragment.instantiate(activity, destination.getName());
        d.setArguments(args);

        FragmentTransaction ft = fragmentManager().beginTransaction();
        // The transition gets the current fragment as start and the new instance as destination,
        // and apply() fills its shared elements before they are added to this transaction.
        if (transition != null) {
            transition.setStartPoint(currentFragment());
            transition.setDestination(d);
            transition.apply();
            List<SharedElement> sharedElements = transition.getSharedElements();
            for (SharedElement sharedElement : sharedElements) {
                ft.addSharedElement(sharedElement.getSharedView(), sharedElement.getTransitionName());
            }
        }

        // The back stack entry is named after the destination class.
        ft.replace(container(), d)
                .addToBackStack(destination.getName())
                .commit();
    }

    public void navigateForResult(Class<? extends Fragment> destination, int requestCode) {
        navigateForResult(destination, requestCode, null);
    }

    public void navigateForResult(Class<? extends Fragment> destination, int requestCode, Bundle args) {
        navigateForResult(destination, requestCode, args, null);
    }

    public void navigateForResult(Class<? extends Fragment> destination, int requestCode, Bundle args, ScreenTransition transition) {
        Fragment d = Fragment.instantiate(activity, destination.getName());
        d.setArguments(args);
        // Recorded before the transaction, so the requester is whichever fragment is current at
        // call time.
        NavigationResult result = new NavigationResult(requestCode, currentFragment(), d);
        resultList.add(result);

        FragmentTransaction ft = fragmentManager().beginTransaction();
        if (transition != null) {
            transition.setStartPoint(currentFragment());
            transition.setDestination(d);
            transition.apply();
            List<SharedElement> sharedElements = transition.getSharedElements();
            for (SharedElement sharedElement : sharedElements) {
                ft.addSharedElement(sharedElement.getSharedView(), sharedElement.getTransitionName());
            }
        }

        ft.replace(container(), d)
                .addToBackStack(destination.getName())
                .commit();
    }
}
