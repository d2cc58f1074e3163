/*
 * Static accessors that each return one of the four maps held by a MapHolder by calling its
 * matching method. A null holder throws a NullPointerException.
 */
package unnamed;

import java.util.Map;

public final class MapAccessorsKt {
    public static Map getFirstMap(MapHolder $this$firstMap) {
        return $this$firstMap.firstMap();
    }

    public static Map getSecondMap(MapHolder $this$secondMap) {
        return $this$secondMap.secondMap();
    }

    public static Map getThirdMap(MapHolder $this$thirdMap) {
        return $this$thirdMap.thirdMap();
    }

    public static Map getFourthMap(MapHolder $this$fourthMap) {
        return $this$fourthMap.fourthMap();
    }
}
