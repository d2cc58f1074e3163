package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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

/** The image loader shows the picture that the options name in the view, at the size they ask for (also in a view
 * without layout parameters), with their pictures while loading and on error; options without an address change
 * nothing. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderImplTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    private ImageView view() {
        ImageView view = new ImageView(context);
        // MATCH_PARENT starts the parameters at a value that the requested size visibly replaces.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Test
    public void showsThePlaceholderThenTheNamedPictureAtTheAskedSizeOrTheErrorPicture() throws Exception {
        File png = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ColorDrawable loading = new ColorDrawable(Color.GRAY);
        ColorDrawable error = new ColorDrawable(Color.RED);
        ImageView view = view();
        // Has no layout parameters, so the loader must create them to apply the size.
        ImageView missing = new ImageView(context);

        new ImageLoaderImpl().loadImageWithOptions(view, new ImageOptions.Builder().url("file://" + png.getPath())
                .size(60, 40).placeholderDrawable(loading).errorDrawable(error).build(), context);
        new ImageLoaderImpl().loadImageWithOptions(missing, new ImageOptions.Builder()
                .url("file://" + png.getPath() + ".gone").size(20, 10).errorDrawable(error).build(), context);
        // The placeholder is set at once, before the load finishes.
        assertSame(loading, view.getDrawable());
        DownloadManager2Test.waitFor(() -> view.getDrawable() instanceof BitmapDrawable && missing.getDrawable() != null);

        assertEquals(60, view.getLayoutParams().width);
        assertEquals(40, view.getLayoutParams().height);
        // The bitmap keeps the file's own 30 pixels; only the view is sized to 60×40.
        assertEquals(30, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        // The .gone suffix names a file that does not exist, so the error picture is shown and the
        // size is still applied.
        assertSame(error, missing.getDrawable());
        assertEquals(20, missing.getLayoutParams().width);
    }

    @Test
    public void optionsWithoutAnAddressChangeNothing() {
        ImageView view = view();
        new ImageLoaderImpl().loadImageWithOptions(view, new ImageOptions.Builder().size(60, 40).build(), context);
        assertNull(view.getDrawable());
        // Without a url the layout parameters keep MATCH_PARENT.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
    }
}
