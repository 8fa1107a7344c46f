/*
 * Runs a full-screen slideshow of random images from the device media store whose paths contain a
 * chosen folder, switching between two stacked image views with a fade or a wipe. onCreate reads
 * the delay and scale settings and records the screen's longer side. onResume shows one picture
 * and starts two timers: one changes the picture every delay milliseconds, the other toggles the
 * ad view. onPause cancels both timers. decodeFile shrinks each image by a power of two so its
 * longer side lands near that recorded screen size.
 */
package com.telteren.framelyfree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.ads.AdView;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;

public class PhotoFrameActivity extends Activity {

	private Handler handler = new Handler();
	private Handler adHandler = new Handler();
	int width = 480;
	int delay = 8000;

	private ImageView imageView1;
	private ImageView imageView2;

	private AdView adView;

	Cursor cursor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);


		SharedPreferences SP = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		// The stored value must be a plain integer string, or parseInt throws
		// NumberFormatException; with no saved value the delay is 8000 ms.
		delay = Integer.parseInt(SP.getString("list_preference", "8000"));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			View activityRootView = findViewById(android.R.id.content);
			activityRootView
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}

		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();

		int height = display.getHeight();
		// Keeping the larger dimension makes the decode bound in decodeFile the same whichever way
		// the device is held.
		if (height > width)
			width = height;

		imageView1 = findViewById(R.id.imageView1);
		imageView2 = findViewById(R.id.imageView2);
		adView = findViewById(R.id.adView);
		
		// Any value other than "Stretch Fill" leaves the scale type set by the layout.
		if (SP.getString("scale_preference", "Aspect Fit")
				.equals("Stretch Fill")) {
			imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		getNewImageAndTransition();

			// onPause removes both callbacks, so each resume starts exactly one chain of each
			// timer instead of stacking them.
			handler.postDelayed(runnable, delay);
			adHandler.postDelayed(adRunnable, 60000);

	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(runnable);
		adHandler.removeCallbacks(adRunnable);
	}

	private Runnable runnable = new Runnable() {
		public void run() {
			getNewImageAndTransition();
			handler.postDelayed(this, delay);
		}
	};
	/**
	 * The ad stays hidden for 60 seconds, then shows for 30, and the cycle repeats.
	 */
	private Runnable adRunnable = new Runnable() {
		public void run() {
			if (adView.getVisibility() == View.VISIBLE) {
				adView.setVisibility(View.GONE);
				adHandler.postDelayed(this, 60000);
			} else {
				adView.setVisibility(View.VISIBLE);
				adHandler.postDelayed(this, 30000);
			}
		}
	};

	int lastItem = -1;

	protected void getNewImageAndTransition() {

		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			String[] proj = { MediaStore.Images.Media.DATA,
					MediaStore.Images.Media._ID };

			SharedPreferences SP = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			String folderPath = SP.getString("folder_preference", Environment
					.getExternalStorageDirectory().getPath());

			// The query runs only while the cursor is null and is then reused, so a folder changed
			// in settings applies only to a new activity instance. The LIKE pattern matches any
			// path that contains the folder text anywhere.
			if (cursor == null)
				cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						proj, MediaStore.Images.Media.DATA + " like ? ",
						new String[] { "%" + folderPath + "%" }, null);

			int count = cursor.getCount();

			if (count <= 0) {
				showErrorAndFinish("Sorry, no photos were found! Try changing the folder location in Settings.");
				return;
			}
			Random rand = new Random();
			int ranItem = rand.nextInt(count);

			// Only one re-draw is made on a repeat, so the same photo can still come up twice in a
			// row; lastItem always holds the photo shown.
			if (ranItem == lastItem)
				ranItem = rand.nextInt(count);
			lastItem = ranItem;

			cursor.moveToPosition(ranItem);
			int pathColumn;

			// If the path column is missing, this frame is skipped silently and the timer still
			// fires again.
			try {
				pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			} catch (IllegalArgumentException ignored) {
				return;
			}
			String filePath = cursor.getString(pathColumn);

			// An empty path skips the change and leaves the current picture on screen.
			if (!filePath.equals("")) {

				Bitmap bmp = decodeFile(filePath);

				ImageView iv = null;

				ImageView backImage = null;
				// The visible view holds the current picture and fades or slides out, while the
				// hidden one receives the new bitmap. Their roles therefore swap on every call.
				if (imageView1.getVisibility() == View.VISIBLE) {
					iv = imageView1;
					backImage = imageView2;
				} else {
					iv = imageView2;
					backImage = imageView1;
				}
				String effect = SP.getString("effect_preference", "Fade");

				if (effect.equals("Fade")) {

					Animation a = AnimationUtils.loadAnimation(this,
							R.anim.fadeout);
					a.reset();

						// Shortening the fade-out to the delay keeps it from running past the next
						// change.
						if (delay < 3000)
							a.setDuration(delay);

					iv.clearAnimation();
					iv.startAnimation(a);
					iv.setVisibility(View.INVISIBLE);

					Animation in = AnimationUtils
							.loadAnimation(this, R.anim.fadein);
					in.reset();

					backImage.clearAnimation();
					backImage.startAnimation(in);
					backImage.setVisibility(View.VISIBLE);
					backImage.setImageBitmap(bmp);

				} else if (effect.equals("Wipe")) {

					// Raising the outgoing view to the front lets it slide away over the new
					// image, which is already visible underneath.
					FrameLayout f = findViewById(R.id.imageFrame);
					f.bringChildToFront(iv);
					
					backImage.setVisibility(View.VISIBLE);
					backImage.setImageBitmap(bmp);
					
					Animation out = AnimationUtils.loadAnimation(this,
							R.anim.swipe_left);
					out.setDuration(1000);
					out.reset();

					iv.clearAnimation();
					iv.startAnimation(out);
					iv.setVisibility(View.INVISIBLE);

				}
			}

		} else {
			showErrorAndFinish("Sorry, could not access storage media.");
			return;
		}
	}

	private void showErrorAndFinish(String errorMsg) {
		Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();

		finish();
	}

	private Bitmap decodeFile(String f) {
		Bitmap resultBitmap = null;
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// This bounds-only pass reads the dimensions without allocating pixels. A second
			// stream is opened because this one is used up.
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			try {
				BitmapFactory.decodeStream(stream1, null, o);
			} finally {
				stream1.close();
			}

			// Find the correct scale value. It should be the power of 2.
			int scale = 1;
			// Example: width 1280 with a 4000 px image gives log(0.32)/log(0.5) ≈ 1.64, which
			// rounds to 2. That means scale 4 and a 1000 px decode, so rounding can land below the
			// screen size.
			if (o.outHeight > width || o.outWidth > width) {
				scale = (int) Math.pow(
						2,
						Math.round(Math
								.log(width
										/ (double) Math.max(o.outHeight,
												o.outWidth))
								/ Math.log(0.5)));
			}

			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;

			FileInputStream stream2 = new FileInputStream(f);
			try {
				resultBitmap = BitmapFactory.decodeStream(stream2, null, o2);
			} finally {
				stream2.close();
			}

		} catch (IOException e) {
			// On a read failure null is returned, and setImageBitmap then leaves the incoming view
			// empty.
			e.printStackTrace();
		}
		return resultBitmap;
	}
}
