/*
 * Exercises MainActivity end to end under Robolectric: each test launches the activity, drives its
 * radio buttons and image taps, then checks the stored mode, the drawable shown and the shadow
 * camera's state. Tests that need a flash declare the feature before launching. Blinking tests run
 * while FlashLightOn threads change activity.cam, so they poll that field from the test thread
 * through waitFor, which fails the test after ten seconds.
 */
package com.melraria.blinking.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's jobs, through MainActivity as built from its manifest and resources. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static MainActivity launch() {
		return Robolectric.setupActivity(MainActivity.class);
	}

	private static void setFlash(boolean present) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, present);
	}

	/**
	 * Returns the resource id the ImageView's drawable was created from, so tests compare against
	 * R.drawable ids rather than drawable objects.
	 */
	private static int shownImage(MainActivity activity) {
		ImageView image = activity.findViewById(R.id.imageView1);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Passing null accepts any open camera; passing the previous camera waits for a reopened one.
	 * The array keeps the exact value that passed the check, so a later change to activity.cam
	 * cannot alter what is returned.
	 */
	private static Camera waitForCamera(MainActivity activity, Camera other)
			throws InterruptedException {
		Camera[] seen = new Camera[1];
		waitFor("a camera", () -> (seen[0] = activity.cam) != null && seen[0] != other);
		return seen[0];
	}

	/**
	 * Scans every thread the JVM knows of, so a blink thread left running after a stop fails here.
	 */
	private static void assertNoBlinkThreadAlive() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			assertFalse(thread instanceof MainActivity.FlashLightOn && thread.isAlive());
		}
	}

	private static void waitFor(String what, BooleanSupplier condition)
			throws InterruptedException {
		// The deadline is ten seconds in nanoseconds, taken from the monotonic clock, and the
		// condition is rechecked every 5 ms.
		long end = System.nanoTime() + 10_000_000_000L;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.nanoTime() < end);
			Thread.sleep(5);
		}
	}

	@Test
	public void launchShowsTitleInBundledFontStartImageAndSteadyChecked() {
		MainActivity activity = launch();
		TextView title = activity.findViewById(R.id.txt);
		assertEquals("font/Ubuntu-Medium.ttf",
				shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
		assertEquals(R.drawable.start, shownImage(activity));
		assertTrue(activity.rb1.isChecked());
		assertFalse(activity.rb2.isChecked() || activity.rb3.isChecked());
	}

	@Test
	public void checkedModeIsStoredAndCheckedAtNextLaunch() {
		MainActivity first = launch();
		first.rb2.performClick();
		// The second mode is stored as 1 under "KEY"; the -1 default would show up if nothing had
		// been written.
		assertEquals(1, first.readData("KEY", -1));
		MainActivity next = launch();
		assertTrue(next.rb2.isChecked());
		assertFalse(next.rb1.isChecked() || next.rb3.isChecked());
	}

	@Test
	public void storedValueOutsideTheModesChecksNone() {
		// 3 matches none of the three buttons, so the next launch must leave all of them
		// unchecked.
		launch().writeData("KEY", 3);
		MainActivity activity = launch();
		assertFalse(activity.rb1.isChecked() || activity.rb2.isChecked() || activity.rb3.isChecked());
	}

	@Test
	public void steadyTapLightsTorchAndNextTapReleasesIt() {
		setFlash(true);
		MainActivity activity = launch();
		activity.img1.performClick();
		Camera cam = activity.cam;
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, cam.getParameters().getFlashMode());
		assertTrue(shadowOf(cam).isPreviewing());
		assertEquals(R.drawable.stop, shownImage(activity));

		activity.img1.performClick();
		assertFalse(shadowOf(cam).isPreviewing());
		assertTrue(shadowOf(cam).isReleased());
		assertEquals(R.drawable.start, shownImage(activity));
	}

	@Test
	public void fastBlinkingReopensCameraUntilNextTap() throws InterruptedException {
		setFlash(true);
		MainActivity activity = launch();
		activity.rb3.performClick();
		activity.img1.performClick();
		Camera first = waitForCamera(activity, null);
		// Waiting for the release before looking for a second camera shows that fast blinking
		// closes the camera and opens a new one rather than keeping one open.
		waitFor("the first camera's release", () -> shadowOf(first).isReleased());
		Camera second = waitForCamera(activity, first);

		activity.img1.performClick();
		assertNoBlinkThreadAlive();
		assertTrue(shadowOf(second).isReleased());
		assertNull(activity.cam);
		assertEquals(R.drawable.start, shownImage(activity));
	}

	@Test
	public void closingWhileBlinkingStopsThreadAndReleasesCamera() throws InterruptedException {
		setFlash(true);
		ActivityController<MainActivity> controller =
				Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		activity.rb2.performClick();
		activity.img1.performClick();
		Camera first = waitForCamera(activity, null);

		// Walking the lifecycle to destroy must stop the blink thread and release its camera
		// without another tap.
		controller.pause().stop().destroy();
		assertNoBlinkThreadAlive();
		assertTrue(shadowOf(first).isReleased());
		assertNull(activity.cam);
	}

	@Test
	public void withoutFlashTapsSwapImageAndOpenNoCamera() {
		// Without the flash feature, taps still toggle the image but never set cam.
		setFlash(false);
		MainActivity activity = launch();
		activity.img1.performClick();
		assertEquals(R.drawable.stop, shownImage(activity));
		assertNull(activity.cam);
		activity.img1.performClick();
		assertEquals(R.drawable.start, shownImage(activity));
	}
}
