/*
 * Hosts one game. The constructor loads bitmaps, sounds and levels and builds a FrozenGame for the
 * mode. A Runnable on the main looper then runs every 40 ms: it feeds the Input gathered since the
 * last frame into game.play, clears it and redraws, and it stops when play reports NEXT_WON or
 * NEXT_LOST, passing the result to the FrozenBubble activity. Touch, key and trackball handlers
 * write into that same Input between frames. onSizeChanged computes the scale and offsets that map
 * game units to pixels and rescales every bitmap. resume and pause start and stop the loop.
 */
package com.sm.gameplay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sm.witchbubblecrush.VirtualInput;

import java.util.Vector;

/**
 * Runs the game on the UI looper and draws it scaled to the view. The game area is x 160-480,
 * y 0-640 in game units.
 */
public class GameView extends View {

	// screen densities, the same scale as ImageAdapter's
	public static float checkScreen;
	/**
	 * Values that DisplayMetrics.density takes on ldpi, mdpi, hdpi, xhdpi and xxhdpi screens.
	 */
	public static final float LOW_LEVEL = 0.75f;
	public static final float MEDIUM_LEVEL = 1f;
	public static final float HIGH_LEVEL = 1.5f;
	public static final float Extra_HIGH_LEVEL = 2f;
	public static final float More_Extra_HIGH_LEVEL = 3f;
	private static final int GAME_LEFT = 160;
	private static final int GAME_WIDTH = 320;
	private static final int GAME_HEIGHT = 640;
	/**
	 * The delay is counted from the end of each frame's work, so frames come at most 25 times a
	 * second and somewhat less in practice.
	 */
	private static final int FRAME_DELAY = 40;

	/**
	 * Key presses and touches of one frame, in game units.
	 */
	static class Input extends VirtualInput {
		/**
		 * Set by touch events and reset by clear() after every frame, so each touch reaches
		 * exactly one play call.
		 */
		boolean touched;
		boolean dragged;
		double touchX;
		double touchY;
		/**
		 * Sums all trackball movement since the last frame; the frame passes it to play as
		 * keyDirection.
		 */
		double trackballDx;

		@Override
		public boolean actionCenter() {
			return centerPressed;
		}

		@Override
		public boolean actionDown() {
			return downPressed;
		}

		@Override
		public boolean actionLeft() {
			return leftPressed;
		}

		@Override
		public boolean actionRight() {
			return rightPressed;
		}

		@Override
		public boolean actionUp() {
			return upPressed;
		}

		@Override
		public boolean checkNewActionKeyPress(int keyCode) {
			// The D-pad codes UP, DOWN, LEFT, RIGHT and CENTER are consecutive in KeyEvent, so one
			// range check covers all five.
			return keyCode >= KeyEvent.KEYCODE_DPAD_UP
					&& keyCode <= KeyEvent.KEYCODE_DPAD_CENTER;
		}

		@Override
		public boolean setKeyDown(int keyCode) {
			setAction(keyCode, false);
			// Returns false for any key outside the D-pad, so GameView passes it on to View's
			// default handling.
			return checkNewActionKeyPress(keyCode);
		}

		@Override
		public boolean setKeyUp(int keyCode) {
			setAction(keyCode, true);
			return checkNewActionKeyPress(keyCode);
		}

		// Down and move aim, up fires.
		@Override
		public boolean setTouchEvent(int action, double x, double y) {
			// Only the coordinates of the last event before a frame are kept. Every action other
			// than ACTION_UP, including DOWN, MOVE and CANCEL, counts as a drag.
			touchX = x;
			touchY = y;
			if (action == MotionEvent.ACTION_UP) {
				touched = true;
			} else {
				dragged = true;
			}
			return true;
		}

		@Override
		public void setTrackBallDx(double dx) {
			trackballDx += dx;
		}

		void clear() {
			// Called right after play has used the values, so nothing carries over into the next
			// frame.
			init_vars();
			touched = false;
			dragged = false;
			trackballDx = 0;
		}
	}

	FrozenGame game;
	LevelManager levelManager;
	final Input input = new Input();
	private final SoundManager soundManager;
	private final Vector<BmpWrap> images = new Vector<BmpWrap>();
	private final Vector<Bitmap> sources = new Vector<Bitmap>();
	private final BmpWrap background;
	/**
	 * Frames run on the UI thread, the same thread that delivers input events, so Input is never
	 * read and written at the same time.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Paint textPaint = new Paint();
	private final int gameMode;
	/**
	 * Stops resume from posting a second loop, and lets a frame that is already running skip
	 * posting the next one after pause.
	 */
	private boolean running;
	/**
	 * A game point (x, y) is drawn at pixel (x * scale + offsetX, y * scale + offsetY).
	 */
	double scale = 1;
	int offsetX;
	int offsetY;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			// Up and centre both count as up, and dragDirection is always 0.
			GameScreen.gameEnum result = game.play(input.actionLeft(),
					input.actionRight(), input.actionUp() || input.actionCenter(),
					input.actionDown(), input.trackballDx, input.touched,
					input.touchX, input.touchY, input.dragged, 0);
			// Input is cleared before the result is checked, so even the last frame leaves no
			// input behind.
			input.clear();
			invalidate();
			if (result == GameScreen.gameEnum.NEXT_WON
					|| result == GameScreen.gameEnum.NEXT_LOST) {
				// No further frame is posted once the result has been handed over.
				running = false;
				((FrozenBubble) getContext()).showResult(
						result == GameScreen.gameEnum.NEXT_WON);
			} else if (running) {
				// Only posts the next frame if pause has not run in the meantime.
				handler.postDelayed(this, FRAME_DELAY);
			}
		}
	};

	// gameMode: 1 puzzle, 2 and 3 crush, 0 arcade
	public GameView(Context context, int gameMode, int levelIndex) {
		super(context);
		this.gameMode = gameMode;
		// Static, so every GameView shares it; the most recently built one sets it.
		checkScreen = getResources().getDisplayMetrics().density;
		setFocusable(true);
		setFocusableInTouchMode(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
				"fonts/SHOWG.TTF"));

		// Each BmpWrap gets its position in images as its id, so the order of these loads fixes
		// the ids that restoreState hands to the game along with images.
		background = load("game_background");
		BmpWrap[] bubbles = loadAll("game_bubble_", 8);
		BmpWrap[] frozen = loadAll("game_frozen_", 8);
		BmpWrap[] pop = loadAll("game_pop_", 3);
		BmpWrap overlay = load("game_overlay");
		BmpWrap compressorLeft = load("game_compressor_left");
		BmpWrap compressorRight = load("game_compressor_right");
		BmpWrap[] combos = { load("game_combo_3"), load("game_combo_5"),
				load("game_combo_10") };

		soundManager = new SoundManager(context);
		levelManager = new LevelManager(context, levelIndex,
				FrozenBubble.getDifficulty());
		// Mode 2 gets the level's move count, mode 3 also gets the goals of every level up to this
		// one, and every other mode gets neither.
		if (gameMode == 2) {
			game = new FrozenGame(context, background, bubbles, frozen, pop,
					overlay, compressorLeft, compressorRight, null,
					soundManager, levelManager, input, combos,
					levelManager.getMoves(), gameMode);
		} else if (gameMode == 3) {
			game = new FrozenGame(context, background, bubbles, frozen, pop,
					overlay, compressorLeft, compressorRight, null,
					soundManager, levelManager, input, combos,
					levelManager.getMoves(), levelManager.getGoals(), gameMode);
		} else {
			// counts the shots
			FrozenGame.movesLeft = 0;
			game = new FrozenGame(context, background, bubbles, frozen, pop,
					overlay, compressorLeft, compressorRight, null,
					soundManager, levelManager, input, combos, gameMode);
		}
	}

	private BmpWrap load(String name) {
		BmpWrap image = new BmpWrap(images.size());
		Bitmap source = BitmapFactory.decodeResource(getResources(),
				getResources().getIdentifier(name, "drawable",
						getContext().getPackageName()));
		// The unscaled source is kept separately so that each resize scales from the original
		// bitmap and not from an earlier scaled copy.
		image.bmp = source;
		images.addElement(image);
		sources.addElement(source);
		return image;
	}

	private BmpWrap[] loadAll(String name, int count) {
		BmpWrap[] all = new BmpWrap[count];
		for (int i = 0; i < count; i++) {
			all[i] = load(name + i);
		}
		return all;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Example: a 1080x1920 view gives min(3.375, 3.0) = 3.0, offsetX = (1080 - 960) / 2 - 480
		// = -420 and offsetY = 0, so game x 160 lands on pixel 60.
		scale = Math.min((double) w / GAME_WIDTH, (double) h / GAME_HEIGHT);
		offsetX = (int) ((w - GAME_WIDTH * scale) / 2 - GAME_LEFT * scale);
		offsetY = (int) ((h - GAME_HEIGHT * scale) / 2);
		for (int i = 0; i < images.size(); i++) {
			Bitmap source = sources.elementAt(i);
			// Rounds up, so a 32-pixel source at scale 1.33 becomes 43 pixels, not 42.
			images.elementAt(i).bmp = Bitmap.createScaledBitmap(source,
					(int) Math.ceil(source.getWidth() * scale),
					(int) Math.ceil(source.getHeight() * scale), true);
		}
		textPaint.setTextSize((float) (18 * scale));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(background.bmp, (float) (GAME_LEFT * scale + offsetX),
				offsetY, null);
		game.paint(canvas, scale, offsetX, offsetY);
		float x = (float) ((GAME_LEFT + 10) * scale + offsetX);
		// Arcade (mode 0) shows no level line.
		if (gameMode != 0) {
			canvas.drawText("Level " + FrozenGame.level, x,
					(float) (596 * scale + offsetY), textPaint);
		}
		canvas.drawText("Score " + FrozenGame.leveltextscore, x,
				(float) (622 * scale + offsetY), textPaint);
		if (gameMode == 2 || gameMode == 3) {
			canvas.drawText("Moves " + FrozenGame.movesLeft,
					(float) (380 * scale + offsetX),
					(float) (622 * scale + offsetY), textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The inverse of the drawing transform: with the example above, pixel x 60 gives (60 +
		// 420) / 3 = 160 in game units.
		return input.setTouchEvent(event.getActionMasked(),
				(event.getX() - offsetX) / scale, (event.getY() - offsetY) / scale);
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// For trackball events, getX is the relative movement and not a position.
		input.setTrackBallDx(event.getX());
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return input.setKeyDown(keyCode) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return input.setKeyUp(keyCode) || super.onKeyUp(keyCode, event);
	}

	void resume() {
		if (!running) {
			running = true;
			// The first frame comes one delay after resuming.
			handler.postDelayed(frame, FRAME_DELAY);
		}
	}

	void pause() {
		running = false;
		// Drops a frame that is already posted, so nothing runs after pause returns.
		handler.removeCallbacks(frame);
	}

	void cleanUp() {
		// Pausing first means no frame can play a sound after the pool is released.
		pause();
		soundManager.cleanUp();
	}

	// what FrozenGame.saveState leaves out: score, moves, arcade rows and crush-3 counts
	void saveState(Bundle map) {
		game.saveState(map);
		map.putInt("score", game.score);
		map.putInt("movesLeft", FrozenGame.movesLeft);
		map.putInt("newRows", levelManager.newRows);
		// Writes collect-<i> only when the game has a goal list, in that list's order;
		// restoreState reads the keys back in the same order.
		if (game.levelBeans != null) {
			for (int i = 0; i < game.levelBeans.size(); i++) {
				map.putInt("collect-" + i, game.levelBeans.get(i).getCollectBalls());
			}
		}
	}

	void restoreState(Bundle map) {
		// The static movesLeft and leveltextscore are set here too because onDraw reads them
		// directly.
		game.restoreState(map, images);
		game.score = map.getInt("score");
		FrozenGame.leveltextscore = game.score;
		FrozenGame.movesLeft = map.getInt("movesLeft");
		levelManager.newRows = map.getInt("newRows");
		if (game.levelBeans != null) {
			for (int i = 0; i < game.levelBeans.size(); i++) {
				game.levelBeans.get(i).setCollectBalls(map.getInt("collect-" + i));
			}
		}
	}
}
