/*
 * Immutable event that records which view an AdapterView selected, along with its position and row
 * id. The constructor rejects null views. equals and hashCode both cover all four values, so two
 * events carrying the same data compare equal and hash alike.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

public final class AdapterViewItemSelectionEvent extends AdapterViewEvent {
    private final AdapterView<?> adapterView;
    private final View selectedView;
    private final int position;
    private final long id;

    public AdapterViewItemSelectionEvent(AdapterView<?> view, View selectedView, int position, long id) {
        if (view == null) {
            throw new NullPointerException("Null view");
        } else {
            this.adapterView = view;
            if (selectedView == null) {
                throw new NullPointerException("Null selectedView");
            } else {
                this.selectedView = selectedView;
                this.position = position;
                this.id = id;
            }
        }
    }

    @Override
    @NonNull
    public AdapterView<?> getAdapterView() {
        return this.adapterView;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    @NonNull
    public View getSelectedView() {
        return this.selectedView;
    }

    @Override
    public String toString() {
        return "AdapterViewItemSelectionEvent{view=" + this.adapterView + ", selectedView=" + this.selectedView + ", position=" + this.position + ", id=" + this.id + "}";
    }

    /**
     * Accepts any AdapterViewEvent, not only this class, and compares through its getters. An
     * instance of another implementation with the same four values therefore counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof AdapterViewEvent) {
            AdapterViewEvent rt = (AdapterViewEvent)o;
            return this.adapterView.equals(rt.getAdapterView()) && this.selectedView.equals(rt.getSelectedView()) && this.position == rt.getPosition() && this.id == rt.getId();
        } else {
            return false;
        }
    }

    /**
     * Folds the four fields in by multiplying by 1000003 and then xoring. The long id is reduced
     * to an int by xoring its high and low 32 bits, so id 0x100000002 contributes 1 ^ 2 = 3.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.adapterView.hashCode();
        h *= 1000003;
        h ^= this.selectedView.hashCode();
        h *= 1000003;
        h ^= this.position;
        h *= 1000003;
        h ^= (int)(this.id ^ this.id >>> 32);
        return h;
    }
}
