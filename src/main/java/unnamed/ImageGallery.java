/*
 * Two callbacks keyed by LocalImageItem for selection, plus a parameterless refresh.
 */
package unnamed;

/**
 * Listens to a photo item of the duplicate gallery: told when the item is selected or not, then asked to
 * redraw.
 */
public interface ImageGallery {

    void setSelected(LocalImageItem item, boolean selected);

    void refresh();
}
