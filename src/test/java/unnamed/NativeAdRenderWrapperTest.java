/*
 * Both tests wrap a proxy render whose getters return fixed views and values and whose other calls
 * are logged in calls. The first test places the render's container inside a LinearLayout between
 * two siblings and checks that the wrapper took over its index, size and parent. The second leaves
 * the container without a parent and checks that getters and setters are handed on, with their
 * arguments and in their order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A GDT native ad needs its views inside the network's container: the wrapper puts the render's container into one,
 * in the container's place in its parent, and hands every other part and call to the render it wraps.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdRenderWrapperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The render's own container, which the wrapper re-parents; JUnit makes a new instance for
     * each test, so each test gets a fresh one.
     */
    private final FrameLayout adContainer = new FrameLayout(context);
    private final TextView title = new TextView(context);
    private final List<String> calls = new ArrayList<>();

    /**
     * Dynamic proxy standing in for the render: four getters return fixed objects. Any other call
     * is logged as its name, plus "=" and the first argument when it has arguments, and returns
     * null.
     */
    private final INativeAdRender render = (INativeAdRender) Proxy.newProxyInstance(
            INativeAdRender.class.getClassLoader(), new Class<?>[]{INativeAdRender.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getAdContainer": return adContainer;
                    case "getContext": return context;
                    case "getAdTitleTV": return title;
                    // A distinctive value, so the wrapper's result shows it came from the render.
                    case "getAdContainerLayout": return 42;
                    default:
                        calls.add(method.getName() + (args == null ? "" : "=" + args[0]));
                        return null;
                }
            });

    @Test
    public void theContainerIsWrappedInItsPlaceInTheParent() {
        LinearLayout parent = new LinearLayout(context);
        parent.addView(new TextView(context));
        LinearLayout.LayoutParams size = new LinearLayout.LayoutParams(300, 200);
        // The container sits at index 1 with 300 by 200 layout params, which the wrapper must
        // carry over.
        parent.addView(adContainer, size);
        parent.addView(new TextView(context));

        NativeAdRenderWrapper wrapper = new NativeAdRenderWrapper(render);

        NativeAdContainer wrapping = wrapper.getAdContainer();
        assertSame(wrapping, wrapper.adContainer);
        // Still three children: the wrapper replaced the container rather than being added beside
        // it.
        assertEquals(3, parent.getChildCount());
        assertSame(wrapping, parent.getChildAt(1));
        assertEquals(300, wrapping.getLayoutParams().width);
        assertEquals(200, wrapping.getLayoutParams().height);
        assertSame(adContainer, wrapping.getChildAt(0));
        // The original container now hangs inside the wrapper instead of the parent.
        assertSame(wrapping, adContainer.getParent());
    }

    @Test
    public void aContainerWithoutParentIsWrappedAloneAndTheRenderDoesTheRest() {
        NativeAdRenderWrapper wrapper = new NativeAdRenderWrapper(render);
        ViewGroup wrapping = wrapper.getAdContainer();
        assertNull(wrapping.getParent());
        assertSame(adContainer, wrapping.getChildAt(0));

        assertSame(title, wrapper.getAdTitleTV());
        assertEquals(42, wrapper.getAdContainerLayout());
        wrapper.setWrapHeight(true);
        wrapper.setDisplayMarquee(false);
        wrapper.setNativeDate(null);
        // Each setter reached the render with its argument, in call order; a null argument is
        // logged as "null".
        assertEquals(List.of("setWrapHeight=true", "setDisplayMarquee=false", "setNativeDate=null"), calls);
    }
}
