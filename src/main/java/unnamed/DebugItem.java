/*
 * Holds a test ad item's label, image URL and click action, and runs the action when the item is
 * clicked.
 */
package unnamed;

import android.view.View;

/**
 * A test ad item of the scene SDK's debug source: a label and an image URL, and what to do when it is clicked.
 */
public class DebugItem {

    private final String label;
    private final String image;
    private final View.OnClickListener clickListener;

    public DebugItem(String label, String image, View.OnClickListener clickListener) {
        this.label = label;
        this.image = image;
        this.clickListener = clickListener;
    }

    public String getLabel() {
        return label;
    }

    public String getImage() {
        return image;
    }

    public void onItemClick(View view) {
        // Without a click listener, a click does nothing.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
