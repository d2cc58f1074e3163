package unnamed;

/**
 * The ad platform configuration the server answers to the platform config request (read with fastjson).
 */
public class PlatformConfigBean {
}
