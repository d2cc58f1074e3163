/*
 * Serializes small beans with fastjson through a SerializeFieldFilter built for the bean's own
 * class. Marked has three @JSONField fields and one unmarked field, and Plain has none; both
 * extend AdResponseBase. Field sorting is on, so the expected strings have a fixed key order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;

import org.junit.Test;

/** The field filter lets a reported bean write only its {@code @JSONField} fields (all when it has none), minus the excluded ones, and leaves other objects whole. */
public class SerializeFieldFilterTest {

    /**
     * Inner is not the filter's target class, so it is written whole, with both x and y.
     */
    public static class Inner {
        public int x = 1;
        public int y = 2;
    }

    public static class Marked extends AdResponseBase {
        @JSONField(name = "ad_code")
        public int code = 3;
        @JSONField(name = "msg")
        public String message = "m";
        @JSONField(name = "inner")
        public Inner inner = new Inner();
        /**
         * Unmarked, so it is left out of Marked's output.
         */
        public String internal = "i";
    }

    public static class Plain extends AdResponseBase {
        public int a = 1;
        public int b = 2;
    }

    private static String write(Object bean, SerializeFieldFilter filter) {
        // MapSortField sorts the keys, which is why ad_code, inner and msg appear in that order.
        return JSON.toJSONString(bean, filter, new SerializerFeature[]{SerializerFeature.MapSortField});
    }

    @Test
    public void writesOnlyTheMarkedFieldsOfTheTargetClass() {
        SerializeFieldFilter filter = new SerializeFieldFilter(Marked.class);
        assertEquals("{\"ad_code\":3,\"inner\":{\"x\":1,\"y\":2},\"msg\":\"m\"}", write(new Marked(), filter));

        // getExcludes gives the set the filter consults, so adding to it changes the next write.
        // The entry is the JSON name "msg", not the field name message.
        filter.getExcludes().add("msg");
        assertEquals("{\"ad_code\":3,\"inner\":{\"x\":1,\"y\":2}}", write(new Marked(), filter));
    }

    @Test
    public void aBeanWithoutMarkedFieldsIsWrittenWhole() {
        // With no marked fields, every public field is written.
        assertEquals("{\"a\":1,\"b\":2}", write(new Plain(), new SerializeFieldFilter(Plain.class)));
    }
}
