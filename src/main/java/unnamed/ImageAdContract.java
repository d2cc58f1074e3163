package unnamed;

public interface ImageAdContract {
    void updateState(boolean loaded, boolean ready);

    /**
     * @return true if image loaded
     */
    boolean isLoaded();

    /**
     * @return true if image ready to show
     */
    boolean isReady();

    void refresh();

    /**
     * @return url of image
     */
    String getImageUrl();
}
