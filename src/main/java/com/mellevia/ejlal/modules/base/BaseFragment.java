package com.mellevia.ejlal.modules.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: the onAfterViews hook and the hosting screen.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Called by the generated subclass once its views are bound.
     */
    protected void onAfterViewsAnnotation() {
        onAfterViews();
    }

    protected void onAfterViews() {
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
