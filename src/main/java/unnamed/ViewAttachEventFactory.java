/*
 * Abstract attach event whose create method returns a new ViewAttachAttachedEvent for the given
 * view on every call.
 */
package unnamed;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/**
 * A view's attach to its window.
 */
public abstract class ViewAttachEventFactory extends ViewAttachEvent {

    @CheckResult
    @NonNull
    public static ViewAttachEventFactory create(@NonNull View view) {
        return new ViewAttachAttachedEvent(view);
    }
}
