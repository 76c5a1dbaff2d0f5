/*
 * Lets a fragment take part in navigation hosted by a NavigationActivity. While started, the
 * fragment registers itself as the host's current fragment. setResult writes a result code and
 * data into the pending NavigationResult whose destination is this fragment, and the Navigator
 * later hands that record back to the requesting fragment.
 */
package cards.davno.frames.ui.base.screen_navigation.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class NavigatableFragment extends Fragment {

    /**
     * Casts without the type check the other methods use, so calling it needs a NavigationActivity
     * host.
     */
    protected Navigator getNavigator() {
        NavigationActivity activity = (NavigationActivity) getActivity();
        return activity.getNavigator();
    }

    private void setAsCurrentFragment() {
        if (getActivity() instanceof NavigationActivity) {
            ((NavigationActivity) getActivity()).setCurrentFragment(this);
        }
    }

    private void removeAsCurrentFragment() {
        if (getActivity() instanceof NavigationActivity) {
            ((NavigationActivity) getActivity()).removeCurrentFragment(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setAsCurrentFragment();
    }

    @Override
    public void onStop() {
        // Removal happens before super.onStop and only clears the host's field if this fragment is
        // still the current one.
        removeAsCurrentFragment();
        super.onStop();
    }

    protected void setResult(int resultCode, Bundle data) {
        if (getActivity() instanceof NavigationActivity) {
            NavigationActivity activity = (NavigationActivity) getActivity();
            Navigator navigator = activity.getNavigator();
            NavigationResult result = navigator.getNavigationForResult(this);
            // No pending for-result request targets this fragment, so the code and data are
            // dropped.
            if (result == null) return;
            result.setResultCode(resultCode);
            result.setData(data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
