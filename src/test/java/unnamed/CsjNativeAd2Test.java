/*
 * Checks how the mediation native ad wrapper picks its image URLs: the ad's image list when it has
 * entries, otherwise its single image URL, otherwise an empty list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A mediation native ad shows its image list, or its single image when the list is empty, or none. */
@RunWith(RobolectricTestRunner.class)
public class CsjNativeAd2Test {

    /**
     * Builds a wrapped ad whose image list and single image are fixed by the arguments; the
     * wrapper also gets a source name and null.
     */
    private static CsjNativeAd2 adWith(List<String> images, String image) {
        TTNativeAd ad = new TTNativeAd(RuntimeEnvironment.getApplication(), "945") {
            @Override public List<String> getImageList() { return images; }
            @Override public String getImageUrl() { return image; }
        };
        return new CsjNativeAd2(ad, "csj", null);
    }

    @Test
    public void theImageListComesFirstThenTheSingleImage() {
        assertEquals(List.of("http://img/1.png", "http://img/2.png"),
                adWith(List.of("http://img/1.png", "http://img/2.png"), "http://img/main.png").getImageUrlList());
        // An empty list and a null list both fall back to the single image.
        assertEquals(List.of("http://img/main.png"), adWith(List.of(), "http://img/main.png").getImageUrlList());
        assertEquals(List.of("http://img/main.png"), adWith(null, "http://img/main.png").getImageUrlList());
        // With no list and an empty single image the result is an empty list, not null.
        assertEquals(List.of(), adWith(null, "").getImageUrlList());
    }
}
