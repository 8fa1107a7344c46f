/*
 * Robolectric tests that launch the photo frame activity over a temporary folder of generated PNGs
 * and check what it shows: which of the two image views is visible, the decoded bitmap's size, the
 * animations on each view, scale types, the ad band's timing and the toasts on failure. Each test
 * writes its photos first, then starts the activity through PhotoFrameRun.start with preference
 * values, and advances the main looper to drive the slide and ad timers. The folder rule gives
 * each test a fresh root, which serves as external storage.
 */
package com.telteren.framelyfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoFrameActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes a blank PNG of the given size under the temporary root and returns its path, so tests
	 * can compare it with the cursor row shown; mkdirs lets names such as "sub/b.png" work before
	 * the stream opens.
	 */
	private String photo(String name, int width, int height) throws Exception {
		File file = new File(folder.getRoot(), name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	private PhotoFrameActivity start(Map<String, String> prefs) throws Exception {
		// The root becomes external storage, and setup has created, started and resumed the
		// activity before this returns, so photos must already be written.
		return PhotoFrameRun.start(folder.getRoot().getPath(), prefs).get();
	}

	private static ImageView view(PhotoFrameActivity activity, int id) {
		return activity.findViewById(id);
	}

	private static Bitmap bitmap(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void launchShowsPhotoAtOnceInViewThatBecomesVisible() throws Exception {
		String path = photo("a.png", 100, 50);
		PhotoFrameActivity activity = start(Map.of());
		ImageView shown = view(activity, R.id.imageView2);
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertEquals(View.INVISIBLE, view(activity, R.id.imageView1).getVisibility());
		assertEquals(path, PhotoFrameRun.shownPath(activity));
		assertEquals(100, bitmap(shown).getWidth());
		assertEquals(50, bitmap(shown).getHeight());
	}

	@Test
	public void slideshowChangesPhotoAfterDelayWithinFolder() throws Exception {
		photo("a.png", 100, 50);
		String sub = new File(folder.getRoot(), "sub").getPath();
		photo("sub/b.png", 100, 50);
		photo("sub/c.png", 100, 50);
		PhotoFrameActivity activity = start(
				Map.of("list_preference", "2000", "folder_preference", sub));
		// One millisecond short of the 2000 ms delay, imageView2 still shows; the next millisecond
		// swaps the visible view.
		ShadowLooper.idleMainLooper(1999);
		assertEquals(View.VISIBLE, view(activity, R.id.imageView2).getVisibility());
		ShadowLooper.idleMainLooper(1);
		assertEquals(View.VISIBLE, view(activity, R.id.imageView1).getVisibility());
		// A count of 2 shows the query kept only the two photos under sub and left out a.png at
		// the root.
		assertEquals(2, activity.cursor.getCount());
		assertTrue(PhotoFrameRun.shownPath(activity).startsWith(sub));
	}

	@Test
	public void largePhotoIsDecodedAtPowerOfTwoSample() throws Exception {
		// The screen's longer side is 470: 1900 / 470 is about 4.
		photo("big.png", 1900, 100);
		ImageView shown = view(start(Map.of()), R.id.imageView2);
		// With a sample of 4, the width 1900 becomes 475 and the height 100 becomes 25.
		assertEquals(475, bitmap(shown).getWidth());
		assertEquals(25, bitmap(shown).getHeight());
	}

	@Test
	public void effectsAnimateOutgoingAndIncomingViews() throws Exception {
		photo("a.png", 100, 50);
		PhotoFrameActivity activity = start(Map.of());
		ImageView out = view(activity, R.id.imageView1);
		assertTrue(out.getAnimation() instanceof AlphaAnimation);
		assertEquals(3000, out.getAnimation().getDuration());
		assertTrue(view(activity, R.id.imageView2).getAnimation() instanceof AlphaAnimation);

		activity = start(Map.of("list_preference", "2000"));
		// With a 2000 ms delay, the fade lasts 2000 ms instead of 3000, so the effect's length
		// follows the delay.
		assertEquals(2000, view(activity, R.id.imageView1).getAnimation().getDuration());

		activity = start(Map.of("effect_preference", "Wipe"));
		out = view(activity, R.id.imageView1);
		FrameLayout frame = activity.findViewById(R.id.imageFrame);
		// For Wipe, the outgoing view is the frame's top child, so it moves away over the incoming
		// view, which is already visible and decoded.
		assertSame(out, frame.getChildAt(1));
		assertTrue(out.getAnimation() instanceof TranslateAnimation);
		assertEquals(1000, out.getAnimation().getDuration());
		assertEquals(View.VISIBLE, view(activity, R.id.imageView2).getVisibility());
		assertEquals(100, bitmap(view(activity, R.id.imageView2)).getWidth());
	}

	@Test
	public void scalePreferenceSetsScaleType() throws Exception {
		photo("a.png", 100, 50);
		PhotoFrameActivity activity = start(Map.of("scale_preference", "Stretch Fill"));
		assertEquals(ImageView.ScaleType.CENTER_CROP, view(activity, R.id.imageView1).getScaleType());
		assertEquals(ImageView.ScaleType.CENTER_CROP, view(activity, R.id.imageView2).getScaleType());
		activity = start(Map.of("scale_preference", "Aspect Fit"));
		assertEquals(ImageView.ScaleType.FIT_CENTER, view(activity, R.id.imageView1).getScaleType());
		assertEquals(ImageView.ScaleType.FIT_CENTER, view(activity, R.id.imageView2).getScaleType());
	}

	@Test
	public void adBandAlternatesWhileResumedOnly() throws Exception {
		photo("a.png", 100, 50);
		ActivityController<PhotoFrameActivity> controller = PhotoFrameRun.start(
				folder.getRoot().getPath(), Map.of());
		View adView = controller.get().findViewById(R.id.adView);
		assertEquals(View.VISIBLE, adView.getVisibility());
		// The band shows at launch, hides after 60 s, shows again after another 60 s and hides 30
		// s later, so the hidden and shown spans differ.
		ShadowLooper.idleMainLooper(60000);
		assertEquals(View.GONE, adView.getVisibility());
		ShadowLooper.idleMainLooper(60000);
		assertEquals(View.VISIBLE, adView.getVisibility());
		ShadowLooper.idleMainLooper(30000);
		assertEquals(View.GONE, adView.getVisibility());

		ImageView first = view(controller.get(), R.id.imageView1);
		int visibility = first.getVisibility();
		// While paused, 200 s of looper time changes neither the band nor the slide view, so
		// pausing holds both timers; resuming changes the visible view at once.
		controller.pause();
		ShadowLooper.idleMainLooper(200000);
		assertEquals(View.GONE, adView.getVisibility());
		assertEquals(visibility, first.getVisibility());
		controller.resume();
		assertNotEquals(visibility, first.getVisibility());
	}

	@Test
	public void errorsShowToastAndFinish() throws Exception {
		// A null folder leaves storage unmounted, which gives the storage toast; the empty
		// temporary root below is mounted but holds no photos, which gives the second toast.
		PhotoFrameActivity activity = PhotoFrameRun.start(null, Map.of()).get();
		assertEquals("Sorry, could not access storage media.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		activity = start(Map.of());
		assertEquals("Sorry, no photos were found! Try changing the folder location in Settings.",
				ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
