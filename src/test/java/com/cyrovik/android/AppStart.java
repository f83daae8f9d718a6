/*
 * Starts the backend on a fixed port, launches the main tab activity and waits until the current
 * tab shows a district name. It then lays the window out at 480×800, prints the visible texts
 * depth first and saves a PNG of the screen under target.
 */
package com.cyrovik.android;

import android.app.Activity;
import android.app.TabActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this host (README): the stand-in backend on port 8080 (-Dstart.port to change), then
 * MainActivity as the launcher starts it. Prints what the first screen shows and writes it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		TestApp.backend(Integer.getInteger("start.port", 8080));
		Activity main = TestApp.launch();
		final TabActivity tabs = (TabActivity) main;
		// The district text is filled in asynchronously, so the screen is captured only after it
		// has some.
		TestApp.waitFor(() -> {
			TextView district = (TextView) tabs.getLocalActivityManager().getCurrentActivity().findViewById(R.id.tv_dizhi);
			return district != null && district.getText().length() > 0;
		});
		View screen = main.getWindow().getDecorView();
		// Exact specs force one fixed size, so the printed tree and the bitmap describe the same
		// layout.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		System.out.println("== " + main.getClass().getSimpleName() + ", tab " + tabs.getTabHost().getCurrentTabTag());
		print(screen);
		// ARGB_8888 keeps full colour; the quality 100 given below has no effect on lossless PNG.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		// try-with-resources closes the file even if compression throws.
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screen written to " + png.getAbsolutePath());
	}

	private static void print(View v) {
		// An invisible view is skipped together with all its children, so hidden panels print
		// nothing.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
