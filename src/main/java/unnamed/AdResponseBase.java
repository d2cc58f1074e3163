package unnamed;

/**
 * Base of the beans the ad SDK reports to its statistics as they are: the fields marked with
 * {@code @JSONField} are the ones sent.
 */
public class AdResponseBase {
}
