package com.melraria.blinking.flashlight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Flashlight activity with steady and blinking modes.
 */
@SuppressLint("InlinedApi")
public class MainActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	// Camera object
	Camera cam = null;

	// ImageView start, stop for click
	ImageView img1 = null;

	
	// key to write data to SharedPreferences
	String KEY = "KEY";

	// Radiobutton: steady light
	RadioButton rb1 = null;

	// Radiobutton: slow blinking
	RadioButton rb2 = null;

	// Radiobutton: fast blinking
	RadioButton rb3 = null;

	// indicate to stop flashlight
	volatile boolean isStop = true;

	// blink thread while one runs
	FlashLightOn flo = null;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// A light left on is put out as a tap on stop would.
		if (!isStop) {
			onClick(img1);
		}
		super.onDestroy();
	}

	/**
	 * Write int data to SharedPreferences<br/>
	 * 
	 * @param filename
	 *            File Name
	 * @param data
	 *            int data
	 */
	public void writeData(String filename, int data) {
		// open a file to read/write.
		SharedPreferences spref = getSharedPreferences(filename,
				Context.MODE_MULTI_PROCESS);
		// commit() writes synchronously. The file name doubles as the key, so each file holds one
		// int.
		spref.edit().putInt(filename, data).commit();
	}

	/**
	 * Read int data from SharedPreferences<br/>
	 * 
	 * @param filename
	 *            File Name
	 * @param defValue
	 *            Default value
	 * @return stored value, or defValue if none
	 */
	public int readData(String filename, int defValue) {
		// open a file to read/write.
		SharedPreferences spref = getSharedPreferences(filename,
				Context.MODE_MULTI_PROCESS);
		return spref.getInt(filename, defValue);
	}

	/**
	 * Override onCreate Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Stored mode is 0 for steady, 1 for slow blink and 2 for fast blink. Any other value
		// leaves every button unchecked.
		int value = readData(KEY, 0);
		rb1 = findViewById(R.id.rb1);
		rb2 = findViewById(R.id.rb2);
		rb3 = findViewById(R.id.rb3);

		if (value == 0) {
			rb1.setChecked(true);
			rb2.setChecked(false);
			rb3.setChecked(false);
		} else if (value == 1) {
			rb2.setChecked(true);
			rb1.setChecked(false);
			rb3.setChecked(false);
		} else if (value == 2) {
			rb3.setChecked(true);
			rb2.setChecked(false);
			rb1.setChecked(false);
		}
		// Listeners are attached after the checked state is restored, so restoring it does not
		// write the value back.
		rb1.setOnCheckedChangeListener(this);
		rb2.setOnCheckedChangeListener(this);
		rb3.setOnCheckedChangeListener(this);
		TextView txt = findViewById(R.id.txt);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"font/Ubuntu-Medium.ttf");
		txt.setTypeface(typeFace);
		img1 = findViewById(R.id.imageView1);
		img1.setOnClickListener(this);
		img1.setImageDrawable(this.getResources().getDrawable(R.drawable.start));
	}

	/**
	 * This function uses to turn on Flash Light. Get Camera parameter and set to
	 * camera light. Run this light.
	 * 
	 * @param c
	 *            context
	 * @return Camera object
	 */
	public Camera flashLightOn(Context c) {
		try {
			if (c.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {
				// Each call reopens the camera and replaces cam, so flashLightOff releases the
				// most recent instance.
				cam = Camera.open();
				Camera.Parameters p = cam.getParameters();
				p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				cam.setParameters(p);
				cam.startPreview();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null if no camera is open, such as on a device without a flash.
		return cam;
	}

	/**
	 * This function used to turn off Flash Light. Stop Camera Preview and release
	 * camera object.
	 * 
	 * @param c
	 *            context
	 */
	public void flashLightOff(Context c) {
		try {
			if (cam != null && c.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {
				// Preview is stopped before release. cam is cleared, so no camera is released
				// twice.
				cam.stopPreview();
				cam.release();
				cam = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * OnClick Listener
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == img1.getId()) {
			if (isStop) {
				img1.setImageDrawable(this.getResources().getDrawable(
						R.drawable.stop));
				// Cleared before the blink thread starts, or its loop would exit at once.
				isStop = false;
				if (rb1.isChecked()) {
					flashLightOn(getApplicationContext());
				} else {
					flo = new FlashLightOn();
					flo.start();
				}
			} else {
				img1.setImageDrawable(this.getResources().getDrawable(
						R.drawable.start));
				// The blink thread sees this at its next loop check; it is woken and waited for,
				// so it has released its camera before this thread touches cam.
				isStop = true;
				if (flo != null) {
					flo.interrupt();
					try {
						flo.join();
					} catch (InterruptedException e) {
					}
					flo = null;
				}
				flashLightOff(getApplicationContext());
			}
		}
	}

	/**
	 * This class turns the flashlight on and off repeatedly until isStop is
	 * set. rb2 blinks slowly, rb3 blinks fast.
	 * 
	 */
	class FlashLightOn extends Thread {

		public void run() {
			// Each pass opens the camera, keeps it lit 800 ms (slow) or 100 ms (fast), then
			// releases it.
			while (!isStop) {
				try {
					flashLightOn(getApplicationContext());
					if (rb2.isChecked()) {
						Thread.sleep(800);
					} else if (rb3.isChecked()) {
						Thread.sleep(100);
					}

				} catch (Exception e) {
				} finally {
					try {
						// Runs even if sleep is interrupted, so every on phase ends with a
						// release.
						flashLightOff(getApplicationContext());
					} catch (Exception e) {

					}
				}
			}
		}
	}

	/**
	 * Check RadioButton is check or not one. Write to save config.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads the buttons' state, not the arguments. When one button replaces another, both
		// callbacks store the same value.
		if (rb1.isChecked()) {
			writeData(KEY, 0);
		} else if (rb2.isChecked()) {
			writeData(KEY, 1);
		} else if (rb3.isChecked()) {
			writeData(KEY, 2);
		}
	}
}
