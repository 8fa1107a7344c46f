package com.telteren.framelyfree;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import media.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app here, printing a line a slide:
 * mvn -B test -Dtest=PhotoFrameRun -Dphotos=DIR -Dslides=N [-Dpref.KEY=VALUE ...]
 * start does the device's part, and the tests share it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoFrameRun {

	/**
	 * Mounts external storage at photos (leaves it unmounted when null), puts prefs into the
	 * default preferences, registers the media store stand-in and starts the launch intent's
	 * activity.
	 */
	@SuppressWarnings("unchecked")
	static ActivityController<PhotoFrameActivity> start(String photos, Map<String, String> prefs)
			throws Exception {
		if (photos != null) {
			// Absolute, so the paths the provider stores, and shownPath returns, are absolute too.
			ShadowEnvironment.setExternalStorageDirectory(Paths.get(photos).toAbsolutePath());
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		}
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// Keys not in prefs keep any value an earlier start put, as edit only adds.
		for (Map.Entry<String, String> pref : prefs.entrySet())
			editor.putString(pref.getKey(), pref.getValue());
		// commit writes at once, before the activity reads the preferences.
		editor.commit();
		// Under the authority "media", content URIs for the media store reach MediaStoreProvider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		// The activity comes from the manifest's launcher entry, not from the test.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Frames run only as the clock is advanced, so an animation stays on its view until then.
		ShadowChoreographer.setPaused(true);
		// The cast is unchecked: a launcher activity of another class fails only when get's result
		// is used as a PhotoFrameActivity.
		return Robolectric.buildActivity((Class<PhotoFrameActivity>) Class.forName(
				intent.getComponent().getClassName()), intent).setup();
	}

	/** The path of the photo shown: the activity's cursor row. */
	static String shownPath(PhotoFrameActivity activity) {
		return activity.cursor.getString(activity.cursor.getColumnIndex("_data"));
	}

	@Test
	public void run() throws Exception {
		Map<String, String> prefs = new HashMap<>();
		for (String key : System.getProperties().stringPropertyNames())
			if (key.startsWith("pref."))
				prefs.put(key.substring(5), System.getProperty(key));
		long startTime = SystemClock.uptimeMillis();
		PhotoFrameActivity activity = start(System.getProperty("photos"), prefs).get();
		int slides = Integer.parseInt(System.getProperty("slides", "5"));
		for (int slide = 1; slide <= slides; slide++) {
			if (slide > 1)
				ShadowLooper.idleMainLooper(activity.delay);
			if (activity.isFinishing()) {
				System.out.println("finished: " + ShadowToast.getTextOfLatestToast());
				return;
			}
			ImageView shown = activity.findViewById(R.id.imageView1);
			ImageView out = activity.findViewById(R.id.imageView2);
			// The two views take turns; whichever is hidden is the outgoing one.
			if (shown.getVisibility() != View.VISIBLE) {
				shown = out;
				out = activity.findViewById(R.id.imageView1);
			}
			Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
			Animation animation = out.getAnimation();
			System.out.println((SystemClock.uptimeMillis() - startTime) + " ms: "
					+ shownPath(activity) + ", "
					+ (bitmap == null ? "not decoded" : bitmap.getWidth() + "x" + bitmap.getHeight())
					+ ", out: " + animation.getClass().getSimpleName() + " " + animation.getDuration()
					+ " ms, ad band "
					+ (activity.findViewById(R.id.adView).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
		}
	}
}
