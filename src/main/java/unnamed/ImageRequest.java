/*
 * An immutable holder of one image URI, read by ImageDecoder.decode through getImageUri.
 */
package unnamed;

/**
 * A request to decode one image: the address (URI or file path) of the image.
 */
public class ImageRequest {

    private final String imageUri;

    public ImageRequest(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getImageUri() {
        return imageUri;
    }
}
