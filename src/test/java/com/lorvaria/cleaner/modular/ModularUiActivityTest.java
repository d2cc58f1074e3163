/*
 * Opens ModularUiActivity with a module type extra and checks its content view. The view must hold
 * exactly one FrameLayout, and that layout must have no children.
 */
package com.lorvaria.cleaner.modular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The modular page opens with its layout (a bare FrameLayout); onCreate reads the module type and adds no modules. */
@RunWith(RobolectricTestRunner.class)
public class ModularUiActivityTest {

    @Test
    public void opensWithItsLayout() {
        Intent intent = new Intent().putExtra("", "clean");
        ModularUiActivity page = Robolectric.buildActivity(ModularUiActivity.class, intent).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // A single child means only the page's layout was added.
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        // Zero children in the layout shows that onCreate added no modules.
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
    }
}
