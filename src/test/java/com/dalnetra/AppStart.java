package com.dalnetra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app (MainActivity under Robolectric) against the server stand-in, saves a screenshot
 * of what it shows and prints its texts: `mvn -q test -Dtest=AppStart [-Dshot=target/start.png]`.
 * Not a test: surefire runs it only when named.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
	@Test
	public void run() throws Exception {
		start();
		View v = activity.getWindow().getDecorView();
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		String shot = System.getProperty("shot", "target/start.png");
		try (FileOutputStream o = new FileOutputStream(shot)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("screenshot: " + shot + "\n" + texts(v));
	}
}
