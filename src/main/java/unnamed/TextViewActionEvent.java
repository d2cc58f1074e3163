/*
 * Event value for an editor action on a TextView, carrying the view, the action ID and a KeyEvent
 * that may be null. create builds an EditorActionEvent and returns it as this abstract type, so
 * callers never name the concrete class.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TextViewActionEvent {
    @NonNull
    @CheckResult
    public static TextViewActionEvent create(@NonNull TextView view, int actionId, @Nullable KeyEvent keyEvent) {
        return new EditorActionEvent(view, actionId, keyEvent);
    }


    @NonNull
    public abstract TextView view();

    public abstract int actionId();

    @Nullable
    public abstract KeyEvent keyEvent();
}
