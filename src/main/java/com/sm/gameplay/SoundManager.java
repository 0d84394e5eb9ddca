/*
 * Loads eleven raw sounds into one SoundPool when it is built and plays them by index. After
 * cleanUp releases the pool, playSound must not be called again.
 */
package com.sm.gameplay;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Game sounds 0-10 (res/raw/game_sound_<id>): 0 won, 1 lost, 2 launch, 3 pop, 4 rebound,
 * 5 stick, 7 compressor down, 8 frozen, 9 swap, 10 combo.
 */
public class SoundManager {

	private final SoundPool soundPool;
	private final int[] sounds = new int[11];

	public SoundManager(Context context) {
		// At most four sounds play at once.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < sounds.length; i++) {
			sounds[i] = soundPool.load(context, context.getResources().getIdentifier(
					"game_sound_" + i, "raw", context.getPackageName()), 1);
		}
	}

	public void playSound(int sound) {
		// Plays at full volume on both channels, with priority 0, no loop and normal speed; sound
		// must be between 0 and 10.
		soundPool.play(sounds[sound], 1, 1, 0, 0, 1);
	}

	public void cleanUp() {
		soundPool.release();
	}
}
