/*
 * Checks ImageLoaderImpl.loadImageWithOptions with options built by ImageOptions.Builder. With a
 * file URL and a size, the view's layout params take that size and the view shows the decoded
 * picture at its own pixel size, all within the call. Options with a size but no URL leave both
 * the drawable and the layout params untouched.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The image loader shows the picture that the options name in the view, at the size they ask for; options without an address change nothing. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderImplTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Starts with MATCH_PARENT params so that any change the loader makes can be seen.
     */
    private ImageView view() {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Test
    public void showsTheNamedPictureAtTheAskedSize() throws Exception {
        File png = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = view();
        // The URL points at a 30 by 20 PNG while asking for 60 by 40; errorRes is set, but no
        // error happens here.
        ImageOptions options = new ImageOptions.Builder().url("file://" + png.getPath()).size(60, 40).errorRes(1).build();

        new ImageLoaderImpl().loadImageWithOptions(view, options, context);

        assertEquals(60, view.getLayoutParams().width);
        assertEquals(40, view.getLayoutParams().height);
        // The size applies to the view, not to the bitmap, which keeps its 30-pixel width.
        assertEquals(30, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void optionsWithoutAnAddressChangeNothing() {
        ImageView view = view();
        // Without a URL the requested size is not applied either.
        new ImageLoaderImpl().loadImageWithOptions(view, new ImageOptions.Builder().size(60, 40).build(), context);
        assertNull(view.getDrawable());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
    }
}
