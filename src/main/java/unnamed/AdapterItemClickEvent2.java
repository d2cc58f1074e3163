/*
 * Immutable value holding one adapter item click: the adapter view, the clicked child view, the
 * position and the row id, with equality and hashing over all four.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * A description of a item clicked on an adapter.
 */
public final class AdapterItemClickEvent2 extends AdapterItemClickEvent{

    /**
     * Both view arguments are checked before anything is stored, so a null throws
     * NullPointerException with its message and no instance is built; position and id are stored
     * as given.
     */
    public AdapterItemClickEvent2(@NonNull AdapterView<?> view, @NonNull View clickedView, int position, long id) {
        Objects.requireNonNull(view, "Null view");
        this.view =view;
        Objects.requireNonNull(clickedView, "Null clickedView");
        this.clickedView = clickedView;
        this.position = position;
        this.id = id;
    }

    private final AdapterView<?> view;
    private final View clickedView;

    private final int position;

    private final long id;

    @Override
    @NonNull
    public AdapterView<?> getView(){
        return this.view;
    }

    @Override
    @NonNull
    public View getClickedView(){
        return this.clickedView;
    }

    @Override
    public int getPosition(){
        return this.position;
    }

    @Override
    public long getId(){
        return this.id;
    }

    @Override
    public boolean equals(Object o){
        if (o == this) {
            return true;
        }
        // Matches any AdapterItemClickEvent through its getters, not only this class, so events of
        // different subclasses with equal values compare equal.
        if (o instanceof AdapterItemClickEvent) {
            AdapterItemClickEvent that = (AdapterItemClickEvent) o;
            return this.view.equals(that.getView()) &&
                    this.clickedView.equals(that.getClickedView()) &&
                    this.position == that.getPosition()  &&
                    this.id == that.getId();
        }
        return false;
    }

    @Override
    public int hashCode(){
        // Folds each field into a long by multiplying by 1000003 and XORing, then keeps the low 32
        // bits.
        long h = 1;
        h *= 1000003;
        h ^= this.view.hashCode();
        h *= 1000003;
        h ^= this.clickedView.hashCode();
        h *= 1000003;
        h ^= this.position;
        h *= 1000003;
        // The 64-bit id is mixed by XORing its high half into its low half, as Long.hashCode does.
        h ^= (this.id >>> 32) ^ this.id;
        return (int) h;
    }

    @Override
    public String toString(){
        return "AdapterViewItemClickEvent{"
                + "view=" + this.view
                + ", clickedView=" + this.clickedView
                + ", position=" + this.position
                + ", id=" + this.id
                + "}";
    }
}
