/*
 * Puts setup off until the first onResume. The flag makes later resumes skip lazyInit; it is an
 * instance field, so a recreated fragment runs lazyInit again.
 */
package com.lorvaria.cleaner.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * A Fragment that runs {@link #lazyInit()} once, the first time it is resumed (shown).
 */
public abstract class LazyAndroidXFragment extends Fragment {

    private boolean initialized;

    public abstract void lazyInit();

    @Override
    public void onResume() {
        super.onResume();
        if (!initialized) {
            initialized = true;
            lazyInit();
        }
    }
}
