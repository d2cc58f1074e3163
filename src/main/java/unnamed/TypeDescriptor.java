package unnamed;

/**
 * The parent of the ad SDK marker ({@link AdSdkMarker}); the files call no member of it.
 */
public interface TypeDescriptor {
}
