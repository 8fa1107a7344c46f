package com.telteren.framelyfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoFrameActivityTest {

	@Test
	public void storageNotMountedShowsErrorAndFinishes() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		ActivityController<PhotoFrameActivity> c = Robolectric.buildActivity(
				(Class<PhotoFrameActivity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		assertEquals("Sorry, could not access storage media.", ShadowToast.getTextOfLatestToast());
		assertTrue(c.get().isFinishing());
	}
}
