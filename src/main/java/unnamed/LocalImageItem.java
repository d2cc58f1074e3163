package unnamed;

import java.io.File;

public class LocalImageItem extends DuplicateListItem {

  public LocalImageItem(String path, int clusterId) {
    super(clusterId);
    this.path = path;
  }


  private boolean checked2 = false;

  private long cachedFileSize = 0;

  private boolean fileSize;

  private String path = null;

  public long getFileSize() {
    if (path != null && cachedFileSize == 0) {
      File file = new File(path);
      cachedFileSize = file.length();
    }
    return cachedFileSize;
  }

  @Override
  public boolean isLoaded() {
    return checked2;
  }

  @Override
  public void updateState(boolean checked2, boolean triggerWrite2) {
    this.checked2 = checked2;
    if (listener != null) {
      listener.setSelected(this, checked2);
      listener.refresh();
    }
  }

  public boolean isPinned() {
    return fileSize;
  }

  public void setPinned(boolean pinned) {
    this.fileSize = pinned;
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

    if(path!=null)
      return StringLookup.decodeText("") + path;
    else
      return null;
  }

}
