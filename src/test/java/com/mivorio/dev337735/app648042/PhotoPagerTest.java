/*
 * Drives the photo pager under Robolectric, reaching it through Screens.pager from the launcher
 * on, and checks page text, the decoded bitmap and a captions option whose state reaches pages
 * already built and survives recreation. A second test measures AspectRatioImageView under AT_MOST
 * specs for each constrain value and for a referenceView that no ancestor matches. The page helper
 * reads the pager adapter's fragmentCache, so it works only for pages the adapter has already
 * made.
 */
package com.mivorio.dev337735.app648042;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

    /**
     * Looks the fragment up by adapter index in fragmentCache, dereferences the entry with a
     * second get() and returns its view, so a test can reach a built page that is not the one on
     * screen.
     */
    static View page(Gallery207146_Content pager, int index) {
        return pager.pagerAdapter.fragmentCache.get(index).get().getView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesShowPhotoTitleAndCaptionAndCaptionsToggle() throws Exception {
        // Screens.pager(1) taps the second cell of the photo index, so the pager is expected to
        // open on item 1.
        ActivityController<Gallery207146_Content> controller = Screens.pager(1);
        Gallery207146_Content pager = controller.get();
        // The ad layout is expected hidden because the banner stub only empties and hides the
        // layout it is given.
        assertEquals(View.GONE, pager.findViewById(R.id.contentAdLayout).getVisibility());
        assertEquals(1, pager.pager.getCurrentItem());
        final View page = page(pager, 1);
        assertEquals("Green square", text(page, R.id.title));
        assertEquals("A green square on grey.", text(page, R.id.caption));
        final ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // Glide decodes off the main thread, so waitFor idles the main looper until the drawable
        // arrives, failing after ten seconds.
        Screens.waitFor(() -> photo.getDrawable() != null);
        Bitmap bitmap = ((GlideBitmapDrawable) photo.getDrawable()).getBitmap();
        // GlideConfiguration asks for ARGB_8888; Glide 3 would decode JPEG as RGB_565
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        // Cross-multiplied so integer division cannot round: a 300x400 bitmap gives 1200 on both
        // sides, a width to height of 3 to 4.
        assertEquals(3 * bitmap.getHeight(), 4 * bitmap.getWidth());

        pager.pager.setCurrentItem(2);
        View next = page(pager, 2);
        assertEquals("Blue triangle", text(next, R.id.title));

        // The option must reach both the current page and the earlier page still held, so toggling
        // has to update every built page, not only the visible one.
        Screens.chooseOption(pager, R.id.captions);
        assertEquals(View.GONE, next.findViewById(R.id.captions).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.captions).getVisibility());
        Screens.chooseOption(pager, R.id.captions);
        assertEquals(View.VISIBLE, next.findViewById(R.id.captions).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.captions).getVisibility());

        // Captions are hidden once more before recreate() so the check after it sees the stored
        // hidden state rather than the default.
        Screens.chooseOption(pager, R.id.captions);
        // recreate() replaces the activity, so pager is reassigned and page() reads the new
        // adapter's cache; item 2 is still current.
        pager = controller.recreate().get();
        assertEquals(View.GONE, page(pager, 2).findViewById(R.id.captions).getVisibility());
        Screens.chooseOption(pager, R.id.captions);
        assertEquals(View.VISIBLE, page(pager, 2).findViewById(R.id.captions).getVisibility());
    }

    /**
     * Gives the view only the constrain attribute and a blank bitmap of the drawable's size, then
     * measures with AT_MOST limits, so the measured size shows how the drawable was scaled into
     * the room.
     */
    static AspectRatioImageView measure(String constrain, int drawableWidth, int drawableHeight, int width, int height) {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.constrain, constrain).build();
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), attrs);
        view.setImageDrawable(new BitmapDrawable(view.getResources(),
                Bitmap.createBitmap(drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888)));
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        return view;
    }

    @Test
    public void aspectRatioImageViewFitsTheDrawableInItsRoom() {
        // Both sides constrained: 600x400 in a 300x400 room is limited by width at a scale of 0.5,
        // giving 300x200.
        AspectRatioImageView both = measure("width|height", 600, 400, 300, 400);
        assertEquals(300, both.getMeasuredWidth());
        assertEquals(200, both.getMeasuredHeight());
        // Width only: 200x100 scaled to the 300 of width gives 150 high.
        AspectRatioImageView width = measure("width", 200, 100, 300, 400);
        assertEquals(150, width.getMeasuredHeight());
        // Height only: 200x100 scaled to the 400 of height gives 800 wide, past the 300 of room,
        // since width is not constrained.
        AspectRatioImageView height = measure("height", 200, 100, 300, 400);
        assertEquals(800, height.getMeasuredWidth());

        // a reference id that no ancestor carries leaves the room as it is, up to the window's root
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The expected 200 equals the plain width|height result above, showing that neither the
        // unmatched reference nor the widthRatio of 0.5 shrank the room.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.constrain, "width|height")
                .addAttribute(R.attr.referenceView, "@id/captions").addAttribute(R.attr.widthRatio, "0.5").build();
        AspectRatioImageView unmatched = new AspectRatioImageView(activity, attrs);
        // Reuses the 600x400 drawable from the first measure.
        unmatched.setImageDrawable(both.getDrawable());
        // Attaching to the activity's window first gives the ancestor search a root to stop at.
        activity.setContentView(unmatched);
        unmatched.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST));
        assertEquals(200, unmatched.getMeasuredHeight());
    }
}
