/*
 * Calls a RemoveListener when a view is removed. With an observeView, it sets a hierarchy listener
 * on the parent and reacts only when that exact child is removed. With no observeView, it adds a
 * zero-sized ObservableRemoveView to the parent and relays that view's removal callback. Either
 * way, an exception thrown by the listener is caught and ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.xmiles.sceneadsdk.adcore.ad.view.ObservableRemoveView;

public class ViewRemovalObserver {

    /**
     * A null parent leaves nothing to observe, so the method returns without registering anything.
     */
    public static void observeChildRemoval(ViewGroup parentView, View observeView, ObservableRemoveView.RemoveListener removeListener) {
        if (parentView == null) {
            return;
        }

        if (observeView != null) {
            // A ViewGroup holds a single OnHierarchyChangeListener, so this replaces any listener
            // already set on parentView.
            parentView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    // parent of observeView may be notified that children has been removed
                    if (removeListener != null) {
                        // Compared by reference, so the listener fires only for removal of this
                        // very view instance.
                        if (observeView == child) {
                            try {
                                removeListener.onRemoved();
                            } catch (Exception ignore) {
                            }
                        }
                    }
                }
            });
        } else {
            ObservableRemoveView rv = new ObservableRemoveView(parentView.getContext());
            // The width and height of 0 let the helper view join the parent without taking space.
            parentView.addView(rv, 0, 0);
            rv.setRemoveListener(new ObservableRemoveView.RemoveListener() {
                @Override
                public void onRemoved() {
                    if (removeListener != null) {
                        try {
                            removeListener.onRemoved();
                        } catch (Exception ignore) {
                        }
                    }
                }
            });

        }
    }

    public static void clearRemoveObserver(ViewGroup parentView, ObservableRemoveView.RemoveListener removeListener) {

    }

}
