/*
 * Abstract base of attach and detach events; each subclass supplies the non-null view through
 * getView.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A view's attach-state change: the view that was attached to or detached from its window.
 */
public abstract class ViewAttachEvent {

    @NonNull
    public abstract View getView();
}
