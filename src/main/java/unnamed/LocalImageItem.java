/*
 * Describes an image file by its path, with its cluster id passed to DuplicateListItem, a pinned
 * flag and a selection flag. Selection changes made through updateState are pushed to an attached
 * ImageGallery, which is given the new state and then refreshed.
 */
package unnamed;

import java.io.File;

public class LocalImageItem extends DuplicateListItem {

  public LocalImageItem(String path, int clusterId) {
    super(clusterId);
    this.path = path;
  }


  private boolean selected = false;

  /**
   * Zero means the length has not been read yet; see getFileSize.
   */
  private long cachedFileSize = 0;

  private boolean pinned;

  private String path = null;

  /**
   * Reads the file length once and caches it. File.length returns 0 for a missing or empty file,
   * so such files are read again on every call, and a null path always gives 0.
   */
  public long getFileSize() {
    if (path != null && cachedFileSize == 0) {
      File file = new File(path);
      cachedFileSize = file.length();
    }
    return cachedFileSize;
  }

  @Override
  public boolean isLoaded() {
    return selected;
  }

  @Override
  public void updateState(boolean selected, boolean ready) {
    this.selected = selected;
    if (listener != null) {
      listener.setSelected(this, selected);
      listener.refresh();
    }
  }

  public boolean isPinned() {
    return pinned;
  }

  public void setPinned(boolean pinned) {
    this.pinned = pinned;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }


  private ImageGallery listener = null;
  private TimedRecord handler = null;

  public ImageGallery getListener() {
    return listener;
  }

  public TimedRecord getHandler() {
    return handler;
  }

  public void setListener(ImageGallery listener) {
    this.listener = listener;
  }

  public void setHandler(TimedRecord handler) {
    this.handler = handler;
  }

  @Override
  public String getImageUrl() {

    // Puts a looked-up prefix before the path, or returns null when no path is set.
    if(path!=null)
      return StringLookup.decodeText("") + path;
    else
      return null;
  }

}
