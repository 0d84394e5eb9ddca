package com.sm.gameplay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmpDrawTest {
	@Test
	public void draws() {
		com.sm.witchbubblecrush.LevelScreen.showhelpscreen = false;
		for (int mode = 0; mode < 4; mode++) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrozenBubble.class)
				.putExtra("crushLevel", mode).putExtra("arcadeGame", mode == 0).putExtra("levelposition", 7);
			FrozenBubble a = Robolectric.buildActivity(FrozenBubble.class, intent).setup().get();
			GameView v = a.gameView;
			System.out.println("SIZE " + v.getWidth() + "x" + v.getHeight() + " scale " + v.scale + " off " + v.offsetX + "," + v.offsetY + " density " + GameView.checkScreen);
			v.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
			org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
			v.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		}
	}
}
