/*
 * Base item for the duplicate list that holds a checked flag, a position and its bound view
 * holder, and fills in ImageAdContract with fixed defaults.
 */
package unnamed;

import com.lorvaria.cleaner.module.home.duplicate.DuplicateViewHolder;

public abstract class DuplicateListItem implements ImageAdContract {
    //适配Viewholder
    private DuplicateViewHolder holder = null;
    private boolean checked = false;
    //当前item的位置
    private int position = 0;

    public DuplicateListItem(int position) {
        this.position = position;
    }

    /**
     * Ready means checked, so an item only becomes ready after setChecked(true).
     */
    @Override
    public boolean isReady() {
        return checked;
    }

    /**
     * 刷新当前条目
     */
    @Override
    public final void refresh() {
        // The holder stays null until setHolder is called, and until then refresh does nothing.
        if (holder != null) {
            holder.refresh();
        }
    }

    @Override
    public String getImageUrl() {
        // There is no image URL by default; subclasses can override this.
        return null;
    }

    @Override
    public boolean isLoaded() {
        // This always reports not loaded, and updateState below ignores its arguments, so that
        // state never changes in this class.
        return false;
    }

    @Override
    public void updateState(boolean loaded, boolean showed) {

    }

    /**
     * 返回当前item位置
     */
    public int getPosition() {
        return position;
    }

    /**
     * 修改当前item位置
     */
    public void setPosition(int position) {
        // Only the stored index is updated; the holder is not refreshed.
        this.position = position;
    }

    /**
     * 设置当前checkbox选中
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public DuplicateViewHolder getHolder() {
        return holder;
    }

    /**
     * 为当前条目设置holder
     */
    public void setHolder(DuplicateViewHolder holder) {
        this.holder = holder;
    }
}
