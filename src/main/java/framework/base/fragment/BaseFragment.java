/*
 * Base for the app's fragments: a subclass calls bindViews with its inflated layout, and the
 * ButterKnife binding recorded there is released in onDestroyView, so bound fields stop pointing
 * into a discarded view hierarchy.
 */
package framework.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: binds the views of the fragment's layout and lets the host ask
 * whether the fragment handles back itself.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set only by bindViews; null until then and again after onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Binds the fragment's fields to the views of its just-inflated layout.
     */
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Called by the host on back; true when the fragment has dealt with it.
     */
    public boolean onBackPressed() {
        return false;
    }

    protected String getStringRes(int resId) {
        return getString(resId);
    }

    protected FragmentActivity getHostActivity() {
        return getActivity();
    }

    protected Bundle getArgs() {
        return getArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing it keeps a later onDestroyView from unbinding the same binding twice.
            unbinder = null;
        }
    }
}
