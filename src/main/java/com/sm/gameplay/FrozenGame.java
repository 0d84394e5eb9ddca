/*
 * Runs one player's bubble-shooter board. The constructors turn the level's byte grid into
 * BubbleSprite objects on an 8-column, 17-row hex grid, draw the current and next colors, and
 * place the launcher and preview sprites at rectangles chosen by screen class and game mode. The
 * host calls play() once per frame with the input state; play() aims, swaps or fires, moves the
 * shot, animates falling, rising and jumping bubbles, and decides win or loss through
 * manageMovingBubble and checkGameLost. BubbleSprite instances call back into addFallingBubble,
 * addJumpingBubble, setPoint and the delete methods, so the grid, the three sprite vectors and the
 * BubbleManager count must stay in step; synchronizeBubbleManager rebuilds them when they differ.
 * In move-limited modes a static moves counter drives out-of-moves and buy-moves dialogs whose
 * purchases return moves through MovesEarned, and saveState/restoreState round-trip the whole
 * board through a Bundle under keys prefixed with the player id.
 */
package com.sm.gameplay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.racinggames.bubble.jelly.crush.R;
import com.sbcone.inappbilling.utils.IabHelper;
import com.sbcone.inappbilling.utils.IabResult;
import com.sbcone.inappbilling.utils.Inventory;
import com.sbcone.inappbilling.utils.Purchase;
import com.sensiblemobiles.moreapps.MoreAppsListView;
import com.sm.managemoves.Bean;
import com.sm.managemoves.BuyMoves;
import com.sm.managemoves.JsonBean;
import com.sm.managemoves.MovePoolController;
import com.sm.managemoves.OutOfMoves;
import com.sm.witchbubblecrush.CRC16;
import com.sm.witchbubblecrush.HomeScreen;
import com.sm.witchbubblecrush.VirtualInput;

import java.util.List;
import java.util.Random;
import java.util.Vector;

public class FrozenGame extends GameScreen {

	/**
	 * Marker stored in keys[0] when neither or both horizontal keys are held, and in keys[1] when
	 * fire is not pressed; play() compares the slots against it.
	 */
	public static final int HORIZONTAL_MOVE = 0;
	public static final int FIRE = 1;
	/**
	 * Codes play() writes into its keys array; only their identity matters, because play()
	 * compares each slot against them.
	 */
	public static final int KEY_LEFT = 37;
	public static final int KEY_UP = 38;
	public static final int KEY_RIGHT = 39;
	public static final int KEY_SHIFT = 16;
	/**
	 * Launcher angle units: 0 points left along the horizontal, 20 straight up and 40 right.
	 * clampLaunchPosition keeps positions within the same 1 to 39 range as these bounds.
	 */
	public static final double MIN_LAUNCH_DIRECTION = 1;
	public static final double START_LAUNCH_DIRECTION = 20;
	public static final double MAX_LAUNCH_DIRECTION = 39;
	/**
	 * Idle frames a malus bar must wait before queued attack bubbles drop. Firing sets the bar's
	 * timer to this value, so the drop happens on the first idle frame after the shot lands,
	 * unless a falling bubble resets the timer to 0 first.
	 */
	public static final int RELEASE_TIME = 300;
	/**
	 * Set only by the two move-limited constructors; the static MovesEarned reaches the
	 * out-of-moves dialog through it.
	 */
	public static FrozenGame _instance = null;
	/**
	 * Passed as extras by openMoreApps to the more-apps list activity.
	 */
	public static String moreAppId = "YOUR_MORE_APPS_ID";
	public static String moreAppcategory = "Casual,Puzzle,Entertainment,Adventure,Action,Brain%20&%20Puzzle";
	/**
	 * One-based level number, taken from the LevelManager index at construction and shared
	 * statically.
	 */
	public static int level;
	/**
	 * Static copy of score, rewritten by addScore and reset from the still-zero score field in
	 * every constructor.
	 */
	public static int leveltextscore;
	/**
	 * Product id of the remove-ads purchase; handlePurchase never consumes it, unlike the move
	 * packs.
	 */
	public static String RemoveAds = "no_ads";
	/**
	 * Static, so each new board replaces it; the dialogs, preference reads and the static
	 * MovesEarned all go through it.
	 */
	static Context context;
	/**
	 * Static moves counter shared by every board. Mode 1 counts shots upward; modes 2 and 3 start
	 * from the constructor argument, count down on each shot, and checkGameLost treats 0 as out of
	 * moves.
	 */
	static int movesLeft;
	Random random;
	BmpWrap backgroundImage;
	BmpWrap[] bubbleImages;
	BmpWrap[] frozenImages;
	BmpWrap[] popImages;
	BmpWrap overlayImage;
	boolean frozenify;
	int frozenifyX;
	int frozenifyY;
	SoundManager soundManager;
	LevelManager levelManager;
	MalusBar malusBar;
	GameScreen.gameEnum gameResult;
	double launchBubblePosition;
	boolean readyToFire;
	Compressor compressor;
	BubbleManager bubbleManager;
	/**
	 * Indexed [column][row], 8 columns by 17 rows. Odd rows sit half a bubble to the left, and the
	 * constructors never fill column 0 of an odd row. Row 16 starts empty and serves as the
	 * overflow row that checkGameLost watches.
	 */
	BubbleSprite[][] grid;
	/**
	 * Arcade only: the row being built above the board. scrollGrid shifts it into row 0 once the
	 * board has scrolled a full row height.
	 */
	BubbleSprite[] scrollingRow;
	/**
	 * Bubbles detached from the grid, bubbles rising from an attack, and bubbles bouncing after a
	 * pop. play() animates each of them every frame, and restoreState and synchronizeBubbleManager
	 * rebuild them from ids.
	 */
	Vector<Sprite> fallingBubbles;
	Vector<Sprite> goingUpBubbles;
	Vector<Sprite> jumpingBubbles;
	/**
	 * The fired bubble in flight, or null. While it is non-null, firing, grid shifting, manager
	 * synchronization and the freeze sweep are all held back.
	 */
	BubbleSprite movingBubble;
	int currentColor;
	int nextColor;
	/**
	 * Third color in the queue. It is used only for remote players, where setLaunchBubbleColors
	 * supplies it instead of drawing from random.
	 */
	int newNextColor;
	int nbBubbles;
	/**
	 * Screen x of 15 half-bubble columns, 16 px apart from 190. addNewRow steps two entries per
	 * bubble, and dropAttackBubbles may pick any of the 15.
	 */
	private final int[] columnX = { 190, 206, 222, 238, 254, 270, 286, 302, 318,
			334, 350, 366, 382, 398, 414 };
	/**
	 * Swap state machine: swapRequested keeps the animation being re-driven each frame,
	 * swapPending blocks firing until the exchange completes, and swapState becomes 1 after the
	 * colors are exchanged so the next call clears everything.
	 */
	boolean swapRequested;
	boolean swapPending;
	boolean swapAnimating = false;
	int swapState = 0;
	boolean aimingRay;
	BubbleSprite aimSprite;
	BuyMoves buyMovesBox;
	/**
	 * Start point of the aiming-ray sprite, chosen per screen class in play().
	 */
	int rayX, rayY;
	/**
	 * Bubbles to send to an opponent in the current frame; play() zeroes it at the start of every
	 * frame when a malus bar exists.
	 */
	int sendToOpponent;
	/**
	 * Frame counter for the pre-compressor blink cycle; manageMovingBubble resets it whenever a
	 * shot sticks.
	 */
	int blinkDelay;
	/**
	 * True from a shot until the preview sprite has slid onto the launcher target, after which
	 * play() rebuilds the preview and launcher.
	 */
	boolean nextMoving;
	ImageSprite nextBubble, comboSprite3, comboSprite5, comboSprite10;
	LaunchBubbleSprite launchBubble;
	/**
	 * Shots that stuck without clearing the board since the compressor last came down;
	 * manageMovingBubble lowers it at 8, and play() blinks at 6 and 7.
	 */
	int fixedBubbles;
	boolean won;
	/**
	 * Set by endFreeze once the post-loss freeze sweep has passed row 0; play() then reports
	 * NEXT_LOST or NEXT_WON.
	 */
	boolean freezeDone;
	OutOfMoves outOfMovesBox;
	int levelNo;
	List<Bean> levelBeans;
	/**
	 * One goal counter sprite per collect goal of the level, laid out in the collect-goal
	 * constructor.
	 */
	CountBalls[] countBalls;
	int countBallsXs[];
	int countBallsX;
	int countBallsY;
	boolean swapJustDone;
	/**
	 * CRC16 of the grid colors; 0 means it must be recomputed on the next quiet frame.
	 */
	short gridChecksum;
	int playerId;
	boolean remote;
	boolean endOfGame;
	/**
	 * Set when a won board has no bubble in flight, falling or jumping; play() then hands off even
	 * without a freeze.
	 */
	boolean allCleared;

	boolean arcadeMode;
	int unlockedLevel;
	BmpWrap[] comboImages;
	/**
	 * Frames the current combo banner has been shown; continuityType 1, 2 or 3 says whether the 3,
	 * 5 or 10 banner is up.
	 */
	int continuityTimer;
	int continuityType;

	/**
	 * 1 and 2 use the compressor, 2 and 3 limit moves, 3 also wins by meeting collect goals; any
	 * other value follows the same branches as mode 1 for layout.
	 */
	int gameMode;

	int audioFlag;
	int soundFlag;
	int score;
	/**
	 * Set when an out-of-moves or buy-moves dialog closed without adding moves; checkGameLost then
	 * loses on the next stuck shot if bubbles remain.
	 */
	private boolean dialogClosed;
	/**
	 * Guards MovesEarned from opening a second out-of-moves dialog while one is showing.
	 */
	boolean outOfMovesShowing = false;

	/**
	 * Product ids of the consumable move packs; handlePurchase maps each to the number of moves it
	 * credits.
	 */
	public String Packof50Bubbles = "50_jelly_bubble";
	public String Packof100Bubbles = "100_jelly_bubble";
	public String Packof200Bubbles = "200_jelly_bubble";
	public String Packof500Bubbles = "500_jelly_bubble";
	public String Packof1000Bubbles = "1000_jelly_bubble";

	/**
	 * Builds a board without a move limit or collect goals. It leaves _instance, outOfMovesBox and
	 * levelBeans unset, and in arcade mode stages the first scrolling row.
	 */
	public FrozenGame(Context context, BmpWrap background, BmpWrap[] bubbles,
			BmpWrap[] frozen, BmpWrap[] pop, BmpWrap overlay,
			BmpWrap compressorLeft, BmpWrap compressorRight, MalusBar malusBar,
			SoundManager soundManager, LevelManager levelManager,
			VirtualInput input, BmpWrap[] comboImage, int gameMode) {
		super();

		this.gameMode = gameMode;
		FrozenGame.context = context;
		this.random = new Random(System.currentTimeMillis());
		this.backgroundImage = background;
		this.bubbleImages = bubbles;
		this.frozenImages = frozen;
		this.popImages = pop;
		this.overlayImage = overlay;
		this.soundManager = soundManager;
		this.levelManager = levelManager;
		this.malusBar = malusBar;
		gameResult = GameScreen.gameEnum.PLAYING;
		launchBubblePosition = START_LAUNCH_DIRECTION;
		readyToFire = false;
		swapJustDone = false;
		comboImages = comboImage;

		if (input != null) {
			playerId = input.playerID;
			remote = input.isRemote;
		} else {
			playerId = 1;
			remote = false;
		}

		// Arcade mode is read once from FrozenBubble here; later scroll, freeze and save logic all
		// branch on this copy.
		arcadeMode = FrozenBubble.arcadeGame;

		// score is still 0 at this point, so this resets the static score text for the new board.
		leveltextscore = score;
		level = levelManager.getLevelIndex() + 1;
		SharedPreferences prefs = context.getSharedPreferences("frozenbubble", Context.MODE_PRIVATE);
		// Read from the "frozenbubble" preferences; 0 when the key was never written.
		unlockedLevel = prefs.getInt("UnlockLEvel", 0);

		compressor = new Compressor(compressorLeft, compressorRight);

		// A null malus bar turns off attack bubbles, the release timer and the checksum logic
		// throughout play().
		if (malusBar != null) {
			addSprite(malusBar);
		}
		fallingBubbles = new Vector<Sprite>();
		goingUpBubbles = new Vector<Sprite>();
		jumpingBubbles = new Vector<Sprite>();
		// 17 rows although the level supplies only 16, so row 16 stays empty at start and acts as
		// the overflow row.
		grid = new BubbleSprite[8][17];
		scrollingRow = new BubbleSprite[8];

		bubbleManager = new BubbleManager(bubbleImages);
		byte[][] levelGrid = levelManager.getCurrentLevel(gameMode);
		if (levelGrid != null) {
			// Bubble (column j, row i) goes to x = j*32 + 190 - (i%2)*16, y = i*28 + 44. Example:
			// j=3, i=1 gives x 270, y 72. Rows are 28 px apart for 32 px bubbles, which packs them
			// into a hex pattern.
			for (byte i = 0; i < 16; i++) {
				for (byte j = (byte) (i % 2); j < 8; j++) {
					// -1 marks an empty cell; any other byte is a color index into the bubble,
					// frozen and overlay images.
					if (levelGrid[j][i] != -1) {
						grid[j][i] = new BubbleSprite(
								FrozenGame.context,
								new Rect(j * 32 + 190 - (i % 2) * 16, i * 28 + 44,
										32, 32), levelGrid[j][i],
								bubbleImages[levelGrid[j][i]],
								bubbleImages[levelGrid[j][i]],
								frozenImages[levelGrid[j][i]], overlayImage,
								bubbleManager, soundManager, this);
						addSprite(grid[j][i]);
					}
				}
			}
			if (arcadeMode)
				addNewRow();

			// Both queued colors come from BubbleManager using this board's Random, which is
			// seeded from the clock.
			currentColor = bubbleManager.nextBubbleIndex(random);
			nextColor = bubbleManager.nextBubbleIndex(random);
			// The preview is built only when FrozenBubble's mode is 0. Each branch holds a
			// hand-tuned rectangle for the screen class in GameView.checkScreen.
			if (FrozenBubble.getMode() == 0) {
				if (GameView.checkScreen == GameView.LOW_LEVEL) {
					nextBubble = new ImageSprite(new Rect(305, 566, 325, 586),
							bubbleImages[nextColor], gameMode);
				} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
					nextBubble = new ImageSprite(new Rect(299, 567, 331, 599),
							bubbleImages[nextColor], gameMode);
				} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
						|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
					nextBubble = new ImageSprite(new Rect(305, 566, 325, 586),
							bubbleImages[nextColor], gameMode);
				} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					nextBubble = new ImageSprite(new Rect(305, 566, 325, 586),
							bubbleImages[nextColor], gameMode);
				} else {
					nextBubble = new ImageSprite(new Rect(300, 564, 332, 596),
							bubbleImages[nextColor], gameMode);
				}
			}
			addSprite(nextBubble);

			launchBubble = new LaunchBubbleSprite(currentColor,
					launchBubblePosition, bubbleImages, gameMode);
			spriteToBack(launchBubble);
			// The combo banners are created but not added here; setPoint adds the matching one
			// when a combo scores.
			comboSprite3 = new ImageSprite(new Rect(250, 250, 32, 32),
					comboImages[0], gameMode);
			comboSprite5 = new ImageSprite(new Rect(250, 250, 32, 32),
					comboImages[1], gameMode);
			comboSprite10 = new ImageSprite(new Rect(250, 250, 32, 32),
					comboImages[2], gameMode);

			fixedBubbles = 0;
			nbBubbles = 0;
		}

	}

	/**
	 * Move-limited board. It also registers itself as _instance, creates the out-of-moves dialog
	 * object and stores the starting moves in the static counter; its preview rectangles differ
	 * from the first constructor's.
	 */
	public FrozenGame(Context context, BmpWrap background, BmpWrap[] bubbles,
			BmpWrap[] frozen, BmpWrap[] pop, BmpWrap overlay,
			BmpWrap compressorLeft, BmpWrap compressorRight, MalusBar malusBar,
			SoundManager soundManager, LevelManager levelManager,
			VirtualInput input, BmpWrap[] comboImage, int movesLeft,
			int gameMode) {
		super();

		this.gameMode = gameMode;

		FrozenGame.context = context;
		_instance = this;
		outOfMovesBox = new OutOfMoves(FrozenGame.context);
		this.random = new Random(System.currentTimeMillis());
		this.backgroundImage = background;
		this.bubbleImages = bubbles;
		this.frozenImages = frozen;
		this.popImages = pop;
		this.overlayImage = overlay;
		this.soundManager = soundManager;
		this.levelManager = levelManager;
		this.malusBar = malusBar;
		gameResult = GameScreen.gameEnum.PLAYING;
		launchBubblePosition = START_LAUNCH_DIRECTION;
		readyToFire = false;
		swapJustDone = false;
		comboImages = comboImage;
		// The static counter is overwritten, so every new board resets the moves that all boards
		// share.
		FrozenGame.movesLeft = movesLeft;

		if (input != null) {
			playerId = input.playerID;
			remote = input.isRemote;
		} else {
			playerId = 1;
			remote = false;
		}

		arcadeMode = FrozenBubble.arcadeGame;

		leveltextscore = score;
		level = levelManager.getLevelIndex() + 1;
		SharedPreferences prefs = context.getSharedPreferences("frozenbubble", Context.MODE_PRIVATE);
		unlockedLevel = prefs.getInt("UnlockLEvel", 0);

		compressor = new Compressor(compressorLeft, compressorRight);

		if (malusBar != null) {
			addSprite(malusBar);
		}
		fallingBubbles = new Vector<Sprite>();
		goingUpBubbles = new Vector<Sprite>();
		jumpingBubbles = new Vector<Sprite>();
		grid = new BubbleSprite[8][17];
		scrollingRow = new BubbleSprite[8];

		bubbleManager = new BubbleManager(bubbleImages);
		byte[][] levelGrid = levelManager.getCurrentLevel(gameMode);
		// A null level grid leaves every sprite, color and counter unset; play() assumes they
		// exist.
		if (levelGrid != null) {
			for (byte i = 0; i < 16; i++) {
				for (byte j = (byte) (i % 2); j < 8; j++) {
					if (levelGrid[j][i] != -1) {
						grid[j][i] = new BubbleSprite(
								FrozenGame.context,
								new Rect(j * 32 + 190 - (i % 2) * 16, i * 28 + 44,
										32, 32), levelGrid[j][i],
								bubbleImages[levelGrid[j][i]],
								bubbleImages[levelGrid[j][i]],
								frozenImages[levelGrid[j][i]], overlayImage,
								bubbleManager, soundManager, this);
						addSprite(grid[j][i]);
					}
				}
			}
			if (arcadeMode)
				addNewRow();

			currentColor = bubbleManager.nextBubbleIndex(random);
			nextColor = bubbleManager.nextBubbleIndex(random);
			if (FrozenBubble.getMode() == 0) {
				if (GameView.checkScreen == GameView.LOW_LEVEL) {
					nextBubble = new ImageSprite(new Rect(305, 574, 324, 594),
							bubbleImages[nextColor], gameMode);
				} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
					nextBubble = new ImageSprite(new Rect(304, 573, 338, 607),
							bubbleImages[nextColor], gameMode);
				} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
						|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
					nextBubble = new ImageSprite(new Rect(304, 574, 324, 594),
							bubbleImages[nextColor], gameMode);
				} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					nextBubble = new ImageSprite(new Rect(304, 574, 324, 594),
							bubbleImages[nextColor], gameMode);
				} else {
					nextBubble = new ImageSprite(new Rect(307, 581, 339, 613),
							bubbleImages[nextColor], gameMode);
				}
			}

			addSprite(nextBubble);

			launchBubble = new LaunchBubbleSprite(currentColor,
					launchBubblePosition, bubbleImages, gameMode);
			spriteToBack(launchBubble);
			comboSprite3 = new ImageSprite(new Rect(250, 250, 32, 32),
					comboImages[0], gameMode);
			comboSprite5 = new ImageSprite(new Rect(250, 250, 32, 32),
					comboImages[1], gameMode);
			comboSprite10 = new ImageSprite(new Rect(250, 250, 32, 32),
					comboImages[2], gameMode);

			fixedBubbles = 0;
			nbBubbles = 0;
		}

	}

	/**
	 * Collect-goal board. It reads the level's JsonBean by the current level index, so the list
	 * must hold an entry at that index, lays out one goal counter per bean, and never stages an
	 * arcade row.
	 */
	public FrozenGame(Context context, BmpWrap background, BmpWrap[] bubbles,
			BmpWrap[] frozen, BmpWrap[] pop, BmpWrap overlay,
			BmpWrap compressorLeft, BmpWrap compressorRight, MalusBar malusBar,
			SoundManager soundManager, LevelManager levelManager,
			VirtualInput input, BmpWrap[] comboImage, int movesLeft,
			List<JsonBean> list, int gameMode) {
		super();
		FrozenGame.context = context;
		_instance = this;
		this.gameMode = gameMode;
		outOfMovesBox = new OutOfMoves(FrozenGame.context);
		this.random = new Random(System.currentTimeMillis());
		this.backgroundImage = background;
		this.bubbleImages = bubbles;
		this.frozenImages = frozen;
		this.popImages = pop;
		this.overlayImage = overlay;
		this.soundManager = soundManager;
		this.levelManager = levelManager;
		this.malusBar = malusBar;
		gameResult = GameScreen.gameEnum.PLAYING;
		launchBubblePosition = START_LAUNCH_DIRECTION;
		readyToFire = false;
		swapJustDone = false;
		comboImages = comboImage;
		FrozenGame.movesLeft = movesLeft;
		if (input != null) {
			playerId = input.playerID;
			remote = input.isRemote;
		} else {
			playerId = 1;
			remote = false;
		}

		arcadeMode = FrozenBubble.arcadeGame;

		leveltextscore = score;
		level = levelManager.getLevelIndex() + 1;
		SharedPreferences prefs = context.getSharedPreferences("frozenbubble", Context.MODE_PRIVATE);
		unlockedLevel = prefs.getInt("UnlockLEvel", 0);

		// Both values come from the same list entry; levelBeans is later passed to every fired and
		// attack bubble and summed in manageMovingBubble.
		levelNo = list.get(levelManager.getLevelIndex()).getLevelNo();
		levelBeans = list.get(levelManager.getLevelIndex()).getLevelInfo();

		if (malusBar != null) {
			addSprite(malusBar);
		}
		fallingBubbles = new Vector<Sprite>();
		goingUpBubbles = new Vector<Sprite>();
		jumpingBubbles = new Vector<Sprite>();
		grid = new BubbleSprite[8][17];
		scrollingRow = new BubbleSprite[8];

		bubbleManager = new BubbleManager(bubbleImages);
		byte[][] levelGrid = levelManager.getCurrentLevel(gameMode);

		if (levelGrid != null) {
			countBalls = new CountBalls[levelBeans.size()];
			countBallsXs = new int[levelBeans.size()];
			// The start x shrinks as goals increase, keeping the row of counters roughly centered.
			// Example: 3 goals start at 270 and step 40, giving 270, 310 and 350.
			if (levelBeans.size() <= 2) {
				countBallsX = 280;
			} else if (levelBeans.size() == 3) {
				countBallsX = 270;
			} else if (levelBeans.size() == 4) {
				countBallsX = 240;
			} else if (levelBeans.size() >= 5) {
				countBallsX = 220;
			}
			countBallsY = 10;
			for (int j = 0; j < countBalls.length; j++) {
				countBallsXs[j] = countBallsX;
				// Each counter gets the goal color, the launcher direction, the shared bubble
				// images, its x, a fixed y of 10 and the number of balls to collect.
				countBalls[j] = new CountBalls(levelBeans.get(j)
						.getBallsColor(), launchBubblePosition, bubbleImages,
						countBallsX, 10, levelBeans.get(j).getCollectBalls(), this);
				addSprite(countBalls[j]);
				countBallsX += 40;
			}

			for (byte i = 0; i < 16; i++) {
				for (byte j = (byte) (i % 2); j < 8; j++) {
					if (levelGrid[j][i] != -1) {
						grid[j][i] = new BubbleSprite(
								FrozenGame.context,
								new Rect(j * 32 + 190 - (i % 2) * 16, i * 28 + 44,
										32, 32), levelGrid[j][i],
								bubbleImages[levelGrid[j][i]],
								bubbleImages[levelGrid[j][i]],
								frozenImages[levelGrid[j][i]], overlayImage,
								bubbleManager, soundManager, this);
						addSprite(grid[j][i]);
					}
				}
			}

			currentColor = bubbleManager.nextBubbleIndex(random);
			nextColor = bubbleManager.nextBubbleIndex(random);
			if (FrozenBubble.getMode() == 0) {
				if (GameView.checkScreen == GameView.LOW_LEVEL) {
					nextBubble = new ImageSprite(new Rect(305, 595, 326, 613),
							bubbleImages[nextColor], gameMode);
				} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
					nextBubble = new ImageSprite(new Rect(305, 575, 339, 606),
							bubbleImages[nextColor], gameMode);
				} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
						|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
					nextBubble = new ImageSprite(new Rect(305, 575, 326, 593),
							bubbleImages[nextColor], gameMode);
				} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					nextBubble = new ImageSprite(new Rect(305, 575, 327, 594),
							bubbleImages[nextColor], gameMode);
				} else {
					nextBubble = new ImageSprite(new Rect(307, 581, 339, 613),
							bubbleImages[nextColor], gameMode);
				}
			}

			addSprite(nextBubble);

			launchBubble = new LaunchBubbleSprite(currentColor,
					launchBubblePosition, bubbleImages, gameMode);
			spriteToBack(launchBubble);
			comboSprite3 = new ImageSprite(new Rect(250, 250, 32, 32),
					comboImages[0], gameMode);
			comboSprite5 = new ImageSprite(new Rect(250, 250, 32, 32),
					comboImages[1], gameMode);
			comboSprite10 = new ImageSprite(new Rect(250, 250, 32, 32),
					comboImages[2], gameMode);

			fixedBubbles = 0;
			nbBubbles = 0;
		}

	}

	/**
	 * Rebuilds one sprite from keys the sprites' saveState wrote as "<player>-<id>-<field>"; for
	 * example player 1, sprite 4 reads "1-4-left". The type key selects a bubble, an image or a
	 * launcher, and an unknown type logs and returns null.
	 */
	private Sprite loadSprite(Bundle saver, Vector<BmpWrap> images, int id) {
		Sprite s = null;
		int left = saver
				.getInt(String.format("%d-%d-left", playerId, id));
		int right = saver
				.getInt(String.format("%d-%d-right", playerId, id));
		int top = saver
				.getInt(String.format("%d-%d-top", playerId, id));
		int bottom = saver.getInt(String.format("%d-%d-bottom", playerId, id));
		int type = saver
				.getInt(String.format("%d-%d-type", playerId, id));
		// A bubble needs its full motion and state so a shot in flight, a blinking bubble or a
		// falling bubble resumes where it stopped.
		if (type == Sprite.TYPE_BUBBLE) {
			int color = saver
					.getInt(String.format("%d-%d-color", playerId, id));
			double moveX = saver.getDouble(String.format("%d-%d-moveX",
					playerId, id));
			double moveY = saver.getDouble(String.format("%d-%d-moveY",
					playerId, id));
			double realX = saver.getDouble(String.format("%d-%d-realX",
					playerId, id));
			double realY = saver.getDouble(String.format("%d-%d-realY",
					playerId, id));
			boolean fixed = saver.getBoolean(String.format("%d-%d-fixed",
					playerId, id));
			boolean blink = saver.getBoolean(String.format("%d-%d-blink",
					playerId, id));
			boolean released = saver.getBoolean(String.format(
					"%d-%d-released", playerId, id));
			boolean checkJump = saver.getBoolean(String.format(
					"%d-%d-checkJump", playerId, id));
			boolean checkFall = saver.getBoolean(String.format(
					"%d-%d-checkFall", playerId, id));
			int fixedAnim = saver.getInt(String.format("%d-%d-fixedAnim",
					playerId, id));
			boolean frozen = saver.getBoolean(String.format("%d-%d-frozen",
					playerId, id));
			Point lastOpenPosition = new Point(saver.getInt(String.format(
					"%d-%d-lastOpenPosition.x",
					playerId, id)), saver.getInt(String
					.format("%d-%d-lastOpenPosition.y", playerId, id)));
			int scroll = saver
					.getInt(String.format("%d-%d-scroll", playerId, id));
			int scrollMax = saver.getInt(String.format("%d-%d-scrollMax",
					playerId, id));
			s = new BubbleSprite(FrozenGame.context, new Rect(left, top, right, bottom),
					color, moveX, moveY, realX, realY, fixed, blink, released,
					checkJump, checkFall, fixedAnim, scroll, scrollMax,
					(frozen ? frozenImages[color] : bubbleImages[color]),
					lastOpenPosition, bubbleImages[color], frozenImages[color],
					popImages, overlayImage, bubbleManager, soundManager, this);
		} else if (type == Sprite.TYPE_IMAGE) {
			int imageId = saver
					.getInt(String.format("%d-%d-imageId", playerId, id));
			// imageId indexes the images vector the caller passes, so restoreState must receive
			// the same vector that was used when saving.
			s = new ImageSprite(new Rect(left, top, right, bottom),
					images.elementAt(imageId), gameMode);
		} else if (type == Sprite.TYPE_LAUNCH_BUBBLE) {
			int currentColor = saver
					.getInt(String.format("%d-%d-currentColor",
							playerId, id));
			double currentDirection = saver.getDouble(String.format(
					"%d-%d-currentDirection", playerId, id));
			s = new LaunchBubbleSprite(currentColor, currentDirection,
					bubbleImages, gameMode);
		} else {
			Log.e("frozen-bubble", "Unrecognized sprite type: " + type);
		}
		return s;
	}

	/**
	 * Blinks one column of the grid per call. The column is (count+1)/2 and the start row is count
	 * % 2. Example: count 3 blinks column 2 from row 1; count 4 blinks column 2 from row 0. The
	 * blink window passes counts 0 to 14, so the column stays within 0 to 7.
	 */
	private void blinkColumn(int count) {
		int first = count % 2;
		int j = count + 1 >> 1;
		for (int i = first; i < 17; i++) {
			if (grid[j][i] != null)
				grid[j][i].blink();
		}
	}

	/**
	 * Opens the more-apps list with this game's category and id extras; the new-task flag lets
	 * startActivity work when the context is not an Activity.
	 */
	private void openMoreApps(Context con) {
		Intent StartMoreAppsIntent = new Intent(con, MoreAppsListView.class);
		StartMoreAppsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		StartMoreAppsIntent.putExtra("cat", FrozenGame.moreAppcategory);
		StartMoreAppsIntent.putExtra("id", FrozenGame.moreAppId);
		StartMoreAppsIntent.putExtra("count", "100");
		con.startActivity(StartMoreAppsIntent);
	}

	/**
	 * Applies a completed purchase: remove-ads turns ads off and is kept, while every other SKU,
	 * matched or not, credits its moves when known and is then consumed so it can be bought again.
	 */
	private void handlePurchase(String stringPurchased) {
		if (stringPurchased.equals(RemoveAds)) {
			Log.d("Tag", "IAP HandleIAPComplete RemoveAds");
			disableAds();
		} else {
			if (stringPurchased.equals(Packof50Bubbles)) {
				Log.d("Tag", "IAP HandleIAPComplete Packof50Bubbles");
				MovesEarned(50);
			} else if (stringPurchased.equals(Packof100Bubbles)) {
				Log.d("Tag", "IAP HandleIAPComplete Packof100Bubbles");
				MovesEarned(100);
			} else if (stringPurchased.equals(Packof200Bubbles)) {
				Log.d("Tag", "IAP HandleIAPComplete Packof200Bubbles");
				MovesEarned(200);
			} else if (stringPurchased.equals(Packof500Bubbles)) {
				Log.d("Tag", "IAP HandleIAPComplete Packof500Bubbles");
				MovesEarned(500);
			} else if (stringPurchased.equals(Packof1000Bubbles)) {
				Log.d("Tag", "IAP HandleIAPComplete Packof1000Bubbles");
				MovesEarned(1000);
			}
			Log.d("Tag", "IAP HandleIAPComplete before consuming");
			consumeItem(stringPurchased);
		}

	}

	/**
	 * Decides whether the board has just been lost, and on the first loss ends the game, freezes
	 * the launcher sprites and plays a sound. It loses when the shot stuck at or below the
	 * screen's limit, when modes 2 or 3 are forced or closed out of moves with bubbles left, or
	 * when any bubble sits in the overflow row. It returns true for any LOST result, including an
	 * earlier loss.
	 */
	private boolean checkGameLost(boolean force) {
		boolean gameLost = false;
		int limit = 0;
		// The y at or below which a freshly fixed shot loses, tuned per screen class;
		// lowerCompressor uses the same table.
		if (GameView.checkScreen == GameView.LOW_LEVEL) {
			limit = 488;
		} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
			limit = 528;
		} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL) {
			limit = 514;
		} else if (GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
			limit = 528;
		} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
			limit = 580;
		} else {
			limit = 528;
		}
		if (!endOfGame) {
			if (((movingBubble != null) && (movingBubble.fixed()))
					&& (!movingBubble.released())
					&& (movingBubble.getSpritePosition().y >= limit)) {
				gameLost = true;
			}

			if ((gameMode == 2 || gameMode == 3)) {
				// Out of moves with bubbles still on the board opens the dialog instead of losing;
				// runOnUiThread is needed because dialogs must be created on the UI thread.
				if (movesLeft == 0) {
					if (bubbleManager.countBubbles() != 0) {
						if (!force) {
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									outofmovesDialog();
								}
							});
						}
					}
				}
				// force comes from a cancel button on either dialog and ends the game at once.
				if (force) {
					gameLost = true;

				}
				Log.d("Tag", "Bubble left " + bubbleManager.countBubbles());
				// After a dialog closed without more moves, the next shot that sticks with bubbles
				// left loses the game.
				if (movingBubble != null && dialogClosed == true && !arcadeMode) {
					if (bubbleManager.countBubbles() != 0) {
						gameLost = true;
					}
				}

			}

			// Each compressor step pushes the board down one row, so the overflow row moves up:
			// with 3 steps, any bubble in row 13 loses.
			int start = 0;
			if (gameMode == 1 || gameMode == 2 || arcadeMode) {
				start = compressor.getSteps();
			}

			for (int i = 0; i < 8; i++) {
				if (grid[i][16 - start] != null) {
					gameLost = true;
					break;
				}
			}

			if (gameLost) {
				gameResult = GameScreen.gameEnum.LOST;
				endOfGame = true;
				refreshLaunchSprites();
				// Sounds play only when the stored flagaudio value is 0, which is also the default
				// when it was never saved; the same check guards every sound in this class.
				SharedPreferences share = context.getSharedPreferences("MyPREFERENCESforflag", Context.MODE_PRIVATE);
				audioFlag = share.getInt("flagaudio", 0);
				if (audioFlag == 0) {
					soundManager.playSound(1);
				}

			}
		}

		return gameResult == GameScreen.gameEnum.LOST;
	}

	/**
	 * Arcade: asks LevelManager for the next row given the current grid and stages its bubbles in
	 * scrollingRow at the compressor's current offset. The row-offset parity decides whether slot
	 * 0 is skipped. Example: with slot 0 skipped, slot 1 goes to x 206 and slot 2 to 238;
	 * otherwise slot 0 goes to 190 and slot 1 to 222.
	 */
	private void addNewRow() {
		byte[] row = levelManager.getNewRow(grid);
		int firstStart = (levelManager.getRowOffset() + 1) % 2;
		int moveDown = (int) compressor.getMoveDown();

		for (int i = 0; i < 8; i++)
			scrollingRow[i] = null;
		// screenX advances two half-columns per slot even for empty slots, keeping every slot
		// aligned with its grid column.
		int screenX = firstStart;
		for (int i = firstStart; i < 8; i++) {
			if (row[i] != -1) {
				byte c = row[i];
				BubbleSprite b = new BubbleSprite(FrozenGame.context, new Rect(
						columnX[screenX], moveDown + 16, 32, 32), c,
						bubbleImages[c], bubbleImages[c], frozenImages[c],
						overlayImage, bubbleManager, soundManager, this);
				scrollingRow[i] = b;
				addSprite(b);
				spriteToBack(b);
			}
			screenX += 2;
		}
	}

	/**
	 * Finishes the post-loss freeze: in arcade mode it also freezes the staged row, then hides the
	 * preview and sets freezeDone so play() hands off on the next ready frame.
	 */
	private void endFreeze() {
		if (arcadeMode) {
			for (int i = 0; i < 8; i++) {
				if (scrollingRow[i] != null) {
					spriteToBack(scrollingRow[i]);
					scrollingRow[i].frozenify();
				}
			}
		}
		frozenify = false;
		freezeDone = true;
		removeSprite(nextBubble);
		SharedPreferences share = context.getSharedPreferences("MyPREFERENCESforflag", Context.MODE_PRIVATE);
		audioFlag = share.getInt("flagaudio", 0);
		if (audioFlag == 0) {
			soundManager.playSound(8);
		}
	}

	/**
	 * Freezes one grid bubble per call, which makes the freeze sweep across the board one frame at
	 * a time. It walks leftward from column 7 and then up a row, skipping empty cells, and calls
	 * endFreeze once it passes row 0. refreshLaunchSprites starts the walk at column 8, row 16, so
	 * the first step lands on column 7.
	 */
	private void frozenifyNext() {
		frozenifyX--;
		if (frozenifyX < 0) {
			frozenifyX = 7;
			frozenifyY--;
			if (frozenifyY < 0) {
				endFreeze();
				return;
			}
		}
		while ((grid[frozenifyX][frozenifyY] == null) && (frozenifyY >= 0)) {
			frozenifyX--;
			if (frozenifyX < 0) {
				frozenifyX = 7;
				frozenifyY--;
				if (frozenifyY < 0) {
					endFreeze();
					return;
				}
			}
		}
		spriteToBack(grid[frozenifyX][frozenifyY]);
		grid[frozenifyX][frozenifyY].frozenify();
		spriteToBack(launchBubble);
	}

	/**
	 * Run on a loss. It adds a launcher built from frozen images and a new preview, removes the
	 * old preview and arms the freeze sweep that play() steps through while frozenify is true.
	 * Some screen classes get the frozen preview image and others keep the normal one.
	 */
	private void refreshLaunchSprites() {
		LaunchBubbleSprite newLaunchBubble = new LaunchBubbleSprite(
				currentColor, launchBubblePosition, frozenImages, gameMode);
		ImageSprite newNextBubble = null;

		if (gameMode == 1) {
			if (GameView.checkScreen == GameView.LOW_LEVEL) {
				newNextBubble = new ImageSprite(new Rect(290, 544, 318, 564),
						frozenImages[nextColor], gameMode);
			} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
				newNextBubble = new ImageSprite(new Rect(299, 567, 331, 599),
						bubbleImages[nextColor], gameMode);
			} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
					|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
				newNextBubble = new ImageSprite(new Rect(305, 566, 325, 586),
						bubbleImages[nextColor], gameMode);
			} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
				newNextBubble = new ImageSprite(new Rect(305, 566, 325, 586),
						bubbleImages[nextColor], gameMode);
			} else {
				newNextBubble = new ImageSprite(new Rect(300, 564, 332, 596),
						frozenImages[nextColor], gameMode);
			}
		} else if (gameMode == 2) {
			if (GameView.checkScreen == GameView.LOW_LEVEL) {
				newNextBubble = new ImageSprite(new Rect(308, 580, 328, 600),
						frozenImages[nextColor], gameMode);
			} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
				newNextBubble = new ImageSprite(new Rect(304, 573, 338, 607),
						bubbleImages[nextColor], gameMode);
			} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
					|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
				newNextBubble = new ImageSprite(new Rect(304, 574, 324, 594),
						bubbleImages[nextColor], gameMode);
			} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
				newNextBubble = new ImageSprite(new Rect(304, 574, 324, 594),
						bubbleImages[nextColor], gameMode);
			} else {
				newNextBubble = new ImageSprite(new Rect(307, 581, 339, 613),
						frozenImages[nextColor], gameMode);
			}
		} else if (gameMode == 3) {
			if (GameView.checkScreen == GameView.LOW_LEVEL) {
				newNextBubble = new ImageSprite(new Rect(308, 595, 328, 615),
						frozenImages[nextColor], gameMode);
			} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
				newNextBubble = new ImageSprite(new Rect(305, 575, 339, 606),
						bubbleImages[nextColor], gameMode);
			} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
					|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
				newNextBubble = new ImageSprite(new Rect(305, 575, 326, 593),
						bubbleImages[nextColor], gameMode);
			} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
				newNextBubble = new ImageSprite(new Rect(305, 575, 327, 594),
						bubbleImages[nextColor], gameMode);
			} else {
				newNextBubble = new ImageSprite(new Rect(307, 581, 339, 613),
						frozenImages[nextColor], gameMode);
			}
		} else {
			if (GameView.checkScreen == GameView.LOW_LEVEL) {
				newNextBubble = new ImageSprite(new Rect(290, 544, 318, 564),
						frozenImages[nextColor], gameMode);
			} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
				newNextBubble = new ImageSprite(new Rect(299, 567, 331, 599),
						bubbleImages[nextColor], gameMode);
			} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
					|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
				newNextBubble = new ImageSprite(new Rect(305, 566, 325, 586),
						bubbleImages[nextColor], gameMode);
			} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
				newNextBubble = new ImageSprite(new Rect(305, 566, 325, 586),
						bubbleImages[nextColor], gameMode);
			} else {
				newNextBubble = new ImageSprite(new Rect(300, 564, 332, 596),
						frozenImages[nextColor], gameMode);
			}
		}

		addSprite(newLaunchBubble);
		addSprite(newNextBubble);
		removeSprite(nextBubble);
		// One column past the last, because frozenifyNext decrements before it looks at a cell.
		frozenifyX = 8;
		frozenifyY = 16;
		frozenify = true;
	}

	/**
	 * Takes one line of bubbles from the malus bar and drops them in distinct random columns out
	 * of 15, each with a random color below the difficulty, starting at y 464 and rising. It
	 * returns how many it dropped, 0 when there is no bar or nothing queued. Example: removeLine
	 * returns 3 and columns 2, 9 and 14 are drawn, giving x 222, 334 and 414.
	 */
	private int dropAttackBubbles() {
		int bubblesDropped = 0;
		if (malusBar == null)
			return bubblesDropped;
		if (malusBar.getAttackBarBubbles() <= 0)
			return bubblesDropped;

		boolean[] columnDrop = new boolean[15];
		int numberOfBubblesRemoved = malusBar.removeLine();
		// Draws until that many unused columns are marked, so the count taken from the bar must be
		// at most 15 for the loop to end.
		while (numberOfBubblesRemoved > 0) {
			int column = random.nextInt(15);
			if (!columnDrop[column]) {
				columnDrop[column] = true;
				numberOfBubblesRemoved--;
			}
		}

		for (int i = 0; i < 15; i++) {
			if (columnDrop[i]) {
				int color = random.nextInt(FrozenBubble.getDifficulty());
				malusBar.setAttackBubble(i, color);

				BubbleSprite sprite = new BubbleSprite(FrozenGame.context, new Rect(
						columnX[i], 464, 32, 32), 20.0D, color,
						bubbleImages[color], bubbleImages[color],
						frozenImages[color], popImages, overlayImage,
						bubbleManager, soundManager, this, levelBeans);

				goingUpBubbles.add(sprite);
				addSprite(sprite);
				bubblesDropped++;
			}
		}

		return bubblesDropped;
	}

	/**
	 * Checks the owned inventory for remove-ads and turns ads off when it is there; buymovesDialog
	 * calls it after a purchase fails with the already-owned response.
	 */
	private void queryRemoveAdsPurchase() {
		IabHelper.QueryInventoryFinishedListener consumeAdsQuery = new IabHelper.QueryInventoryFinishedListener() {
			@Override
			public void onQueryInventoryFinished(IabResult result,
					Inventory inventory) {
				if (result.isFailure()) {
					Log.d("Tag", "IAP purchase consumeAsync error query "
							+ result.getMessage());
				} else {
					if (inventory.hasPurchase(RemoveAds)) {
						disableAds();
					}
				}

			}

		};
		Log.d("Tag", "IAP queryRemoveAds");
		FrozenBubble.mHelper.queryInventoryAsync(consumeAdsQuery);

	}

	/**
	 * Records the remove-ads state in its own preferences file and clears the static
	 * HomeScreen.AdsEnabled flag for the running process.
	 */
	private void disableAds() {
		SharedPreferences Adsfree = context.getSharedPreferences(
				"MyPREFERENCESforAdsFree", Context.MODE_PRIVATE);
		Log.d("IAP ", "IAP Saving Removed ads purchased");
		SharedPreferences.Editor AdsEditor = Adsfree.edit();
		AdsEditor.putBoolean("adsremovedpurchased", false);
		AdsEditor.commit();
		AdsEditor.apply();
		HomeScreen.AdsEnabled = false;

	}

	/**
	 * Arcade: when the compressor reports a scroll, every grid and staged bubble moves by
	 * moveDown. Once moveDown reaches one row height (28) and no shot is in flight, 28 is
	 * subtracted, all rows shift down one index, the staged row becomes row 0 and a new row is
	 * staged. Example: moveDown 30 leaves 2 after the shift.
	 */
	void scrollGrid() {
		boolean needsScroll = compressor.checkScroll();
		int moveDown = (int) compressor.getMoveDown();
		if (needsScroll) {
			for (int i = 16; i >= 0; i--) {
				for (int j = 0; j < 8; j++) {
					if (grid[j][i] != null)
						grid[j][i].scroll(moveDown);
				}
			}

			for (int i = 0; i < 8; i++) {
				if (scrollingRow[i] != null)
					scrollingRow[i].scroll(moveDown);
			}
		}
		// Grid indices change only when no shot is in flight, so a moving bubble never lands on a
		// row that has just been renumbered.
		if ((movingBubble != null) || (moveDown < 28)) {
			return;
		}
		compressor.moveDownSubtract(28.0);
		// Copies from the bottom up so each row is moved before it is overwritten.
		for (int i = 16; i > 0; i--) {
			for (int j = 0; j < 8; j++) {
				grid[j][i] = grid[j][(i - 1)];
				grid[j][(i - 1)] = null;
			}
		}

		for (int i = 0; i < 8; i++) {
			grid[i][0] = scrollingRow[i];
		}
		addNewRow();
	}

	/**
	 * Adds to the per-frame count that getSendToOpponent reports.
	 */
	public void addAttackBubbles(int count) {
		sendToOpponent += count;
	}

	/**
	 * Called by a bubble that detaches from the grid. Each falling bubble adds one to the opponent
	 * count and resets the malus release timer, so queued attacks wait another full RELEASE_TIME
	 * of idle frames.
	 */
	public void addFallingBubble(BubbleSprite sprite) {
		if (malusBar != null)
			malusBar.releaseTime = 0;
		sendToOpponent += 1;
		spriteToFront(sprite);
		fallingBubbles.addElement(sprite);
	}

	/**
	 * Brought to the front so the bouncing bubble draws over the grid; play() calls jump() on it
	 * every frame until deleteJumpingBubble.
	 */
	public void addJumpingBubble(BubbleSprite sprite) {
		spriteToFront(sprite);
		jumpingBubbles.addElement(sprite);
	}

	/**
	 * Shows the non-cancelable buy-moves dialog; all the work happens in its dismiss listener,
	 * which reads which button closed it. A purchase button starts the matching purchase flow with
	 * request code 10001, a failed flow reopens the out-of-moves dialog, and a successful one goes
	 * to handlePurchase.
	 */
	public void buymovesDialog() {
		buyMovesBox = new BuyMoves(context,
				R.style.ExitDialog, R.drawable.backdialog, false);
		Window window = buyMovesBox.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		buyMovesBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
		buyMovesBox.setCancelable(false);
		buyMovesBox
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface diFace) {

						IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
							@Override
							public void onIabPurchaseFinished(IabResult result,
									Purchase purchase) {

								if (result.isFailure()) {
									Log.d("Tag",
											"IAP purchase error "
													+ result.getMessage());
									// 7: item already owned
									if (result.getResponse() == 7) {
										queryRemoveAdsPurchase();

									}
									outofmovesDialog();
								} else {
									handlePurchase(purchase.getSku());
								}
							}
						};
						if (buyMovesBox.isRemoveads()) {
							FrozenBubble.mHelper.launchPurchaseFlow(
									(Activity) context, RemoveAds, 10001,
									mPurchaseFinishedListener, "removeads");
						} else if (buyMovesBox.isFiftymovespack()) {
							FrozenBubble.mHelper.launchPurchaseFlow(
									(Activity) context, Packof50Bubbles, 10001,
									mPurchaseFinishedListener, Packof50Bubbles);

						} else if (buyMovesBox.isHundredmovespack()) {
							FrozenBubble.mHelper.launchPurchaseFlow(
									(Activity) context, Packof100Bubbles,
									10001, mPurchaseFinishedListener,
									Packof100Bubbles);
						} else if (buyMovesBox.isTwoHundredmovespack()) {
							FrozenBubble.mHelper.launchPurchaseFlow(
									(Activity) context, Packof200Bubbles,
									10001, mPurchaseFinishedListener,
									Packof200Bubbles);
						} else if (buyMovesBox.isFiveHundredmovespack()) {
							FrozenBubble.mHelper.launchPurchaseFlow(
									(Activity) context, Packof500Bubbles,
									10001, mPurchaseFinishedListener,
									Packof500Bubbles);
						} else if (buyMovesBox.isThousandmovespack()) {
							FrozenBubble.mHelper.launchPurchaseFlow(
									(Activity) context, Packof1000Bubbles,
									10001, mPurchaseFinishedListener,
									Packof1000Bubbles);
						} else if (!buyMovesBox.isfreeGitbutton()) {
							if (buyMovesBox.isCancel()) {
								dialogClosed = true;
								checkGameLost(true);
							} else {
								dialogClosed = true;
							}
						}
					}
				});
		buyMovesBox.show();
	}

	/**
	 * Consumes a purchased SKU in two async steps: query the inventory, then consume that sku's
	 * purchase so it can be bought again. Failures are only logged.
	 */
	public void consumeItem(final String sku) {
		IabHelper.QueryInventoryFinishedListener consumeQuery = new IabHelper.QueryInventoryFinishedListener() {
			@Override
			public void onQueryInventoryFinished(IabResult result,
					Inventory inventory) {
				IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
					@Override
					public void onConsumeFinished(Purchase purchase,
							IabResult result) {
						if (result.isSuccess()) {
							Log.d("Tag",
									"IAP purchase onQueryInventoryFinished consumed finished");
						} else {
							Log.d("Tag", "IAP purchase consumeAsync error "
									+ result.getMessage());
						}
					}
				};
				if (result.isFailure()) {
					Log.d("Tag", "IAP purchase consumeAsync error query "
							+ result.getMessage());
				} else {
					FrozenBubble.mHelper.consumeAsync(
							inventory.getPurchase(sku), consumeFinishedListener);
					Log.d("Tag", "IAP purchase consumeAsync");
				}
			}
		};
		Log.d("Tag", "IAP consumeItem");
		FrozenBubble.mHelper.queryInventoryAsync(consumeQuery);
	}

	/**
	 * Refreshes the preview image from nextColor every frame in mode 0 so it follows swaps and
	 * shots, then draws the compressor after the sprites so it sits on top of them.
	 */
	@Override
	public void paint(Canvas canvas, double scale, int offsetX, int offsetY) {
		if (FrozenBubble.getMode() == 0) {
			nextBubble.changeImage(bubbleImages[nextColor]);
		}
		super.paint(canvas, scale, offsetX, offsetY);
		if (gameMode == 1 || gameMode == 2 || arcadeMode) {
			compressor.paint(canvas, scale, offsetX, offsetY);
		}

	}

	public void pause() {
	}

	/**
	 * Advances the board one frame. Order: fire and swap keys, touch aim, the preview slide, the
	 * aim ray, then either the end-of-game hand-off, a shot, or launcher rotation. After that come
	 * two shot steps, win checks, attack drops, compressor blinking, arcade scroll, sprite
	 * animations, synchronization, the loss check, the checksum and the combo timer. It returns
	 * NEXT_WON or NEXT_LOST once the freeze or clear is done, and PLAYING otherwise.
	 */
	@Override
	public GameScreen.gameEnum play(boolean isLeft, boolean isRight,
			boolean isUp, boolean isDown, double keyDirection, boolean isTouch,
			double touchX, double touchY, boolean isDrag, double dragDirection) {

		boolean isBubbleReleased = false;
		boolean isHorizontal = FrozenBubble.getAimThenShoot();

		int[] keys = new int[2];

		boolean isDropAttack = false;
		int bubblesAttacking = 0;

		// Zeroed every frame so getSendToOpponent reports only this frame's bubbles; the attack
		// count is captured before any drop later in the frame.
		if (malusBar != null) {
			sendToOpponent = 0;
			bubblesAttacking = malusBar.getAttackBarBubbles();
		}

		// && binds tighter than ||, so this reads as a drag in aim-then-shoot mode, or a touch
		// when not in that mode or for a remote player. Either one counts as pressing fire.
		if ((isHorizontal) && (isDrag)
				|| ((!isHorizontal) || (remote)) && (isTouch)) {
			isUp = true;
			if (aimSprite != null) {
				removeSprite(aimSprite);
				aimSprite = null;
			}
		}

		if ((isLeft) && (!isRight))
			keys[0] = KEY_LEFT;
		else if ((isRight) && (!isLeft))
			keys[0] = KEY_RIGHT;
		else {
			keys[0] = HORIZONTAL_MOVE;
		}

		if (isUp)
			keys[1] = KEY_UP;
		else {
			keys[1] = HORIZONTAL_MOVE;
		}
		// Down without a touch starts a swap at once; swapJustDone keeps the checksum step from
		// recomputing on this frame.
		if ((isDown) && (!isTouch)) {
			swapRequested = true;
			swapAnimating = true;
			if (swapRequested) {
				swapNextLaunchBubble();
				swapJustDone = true;
			}
		} else {
			// keep an ongoing swap animation going until the bubble reaches its spot
			if (gameMode == 1) {
				// Each branch re-drives the swap only once the preview has reached at least the
				// tuned x and y for this mode and screen class.
				if (GameView.checkScreen == GameView.LOW_LEVEL) {
					if (swapRequested && !isTouch && nextBubble.posX >= 305
							&& nextBubble.posY >= 511) {
						swapNextLaunchBubble();
					}
				} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
					if (swapRequested && !isTouch && nextBubble.posX >= 299
							&& nextBubble.posY >= 513) {
						swapNextLaunchBubble();
					}
				} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
						|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
					if (swapRequested && !isTouch && nextBubble.posX >= 305
							&& nextBubble.posY >= 511) {
						swapNextLaunchBubble();
					}
				} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					if (swapRequested && !isTouch && nextBubble.posX >= 305
							&& nextBubble.posY >= 500) {
						swapNextLaunchBubble();
					}
				} else {
					if (swapRequested && !isTouch && nextBubble.posX >= 287
							&& nextBubble.posY >= 513) {
						swapNextLaunchBubble();
					}
				}
			} else if (gameMode == 2) {
				if (GameView.checkScreen == GameView.LOW_LEVEL) {
					if (swapRequested && !isTouch && nextBubble.posX >= 305
							&& nextBubble.posY >= 514) {
						swapNextLaunchBubble();
					}
				} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
					if (swapRequested && !isTouch && nextBubble.posX >= 287
							&& nextBubble.posY >= 516) {
						swapNextLaunchBubble();
					}
				} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
						|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
					if (swapRequested && !isTouch && nextBubble.posX >= 304
							&& nextBubble.posY >= 514) {
						swapNextLaunchBubble();
					}
				} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					if (swapRequested && !isTouch && nextBubble.posX >= 304
							&& nextBubble.posY >= 509) {
						swapNextLaunchBubble();
					}
				} else {
					if (swapRequested && !isTouch && nextBubble.posX >= 287
							&& nextBubble.posY >= 520) {
						swapNextLaunchBubble();
					}
				}

			} else if (gameMode == 3) {
				if (GameView.checkScreen == GameView.LOW_LEVEL) {
					if (swapRequested && !isTouch && nextBubble.posX >= 305
							&& nextBubble.posY >= 523) {
						swapNextLaunchBubble();
					}
				} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
					if (swapRequested && !isTouch && nextBubble.posX >= 305
							&& nextBubble.posY >= 505) {
						swapNextLaunchBubble();
					}
				} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
						|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
					if (swapRequested && !isTouch && nextBubble.posX >= 305
							&& nextBubble.posY >= 503) {
						swapNextLaunchBubble();
					}
				} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					if (swapRequested && !isTouch && nextBubble.posX >= 305
							&& nextBubble.posY >= 500) {
						swapNextLaunchBubble();
					}
				} else {
					if (swapRequested && !isTouch && nextBubble.posX >= 287
							&& nextBubble.posY >= 520) {
						swapNextLaunchBubble();
					}
				}

			} else {
				if (GameView.checkScreen == GameView.LOW_LEVEL) {
					if (swapRequested && !isTouch && nextBubble.posX >= 305
							&& nextBubble.posY >= 511) {
						swapNextLaunchBubble();
					}
				} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
					if (swapRequested && !isTouch && nextBubble.posX >= 299
							&& nextBubble.posY >= 513) {
						swapNextLaunchBubble();
					}
				} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
						|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
					if (swapRequested && !isTouch && nextBubble.posX >= 305
							&& nextBubble.posY >= 511) {
						swapNextLaunchBubble();
					}
				} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					if (swapRequested && !isTouch && nextBubble.posX >= 305
							&& nextBubble.posY >= 500) {
						swapNextLaunchBubble();
					}
				} else {
					if (swapRequested && !isTouch && nextBubble.posX >= 287
							&& nextBubble.posY >= 513) {
						swapNextLaunchBubble();
					}
				}
			}
		}

		// Direct touch aiming works only while nothing is in flight. Example: a touch at (318,
		// 400) gives atan2(126, 0) = π/2 and position 20, straight up; a touch at (418, 526) gives
		// 40, clamped to 39.
		if (!isHorizontal && isTouch && !remote) {
			if (movingBubble == null) {

				// angle from the launcher to the touch point, in launcher direction units
				launchBubblePosition = ((Math.PI - Math.atan2(
						526.0D - touchY, touchX - 318.0D)) * 40.0D / Math.PI);

				clampLaunchPosition();
				if (aimSprite != null) {
					removeSprite(aimSprite);
					aimSprite = null;
				}
			}
		}

		// readyToFire is set only once fire is released (or on touch) and cleared when a shot
		// leaves, so holding fire does not shoot again.
		if ((keys[1] == HORIZONTAL_MOVE) || (isTouch)) {
			readyToFire = true;
		}
		// After a shot the preview slides toward the launcher; it must land exactly on the target,
		// because the comparison is equality, before the preview is rebuilt at its home rectangle
		// and a new launcher is made.
		if (nextMoving) {
			swapAnimating = true;
			nextBubble.move();
			int targetX, targetY = 0;
			if (gameMode == 1) {
				if (GameView.checkScreen == GameView.LOW_LEVEL) {
					targetX = 305;
					targetY = 511;
				} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
					targetX = 299;
					targetY = 512;
				} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
						|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
					targetX = 305;
					targetY = 511;
				} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					targetX = 305;
					targetY = 511;
				} else {
					targetX = 300;
					targetY = 514;
				}

			} else if (gameMode == 2) {
				if (GameView.checkScreen == GameView.LOW_LEVEL) {
					targetX = 305;
					targetY = 509;
				} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
					targetX = 304;
					targetY = 513;
				} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
						|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
					targetX = 304;
					targetY = 509;
				} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					targetX = 304;
					targetY = 509;
				} else {
					targetX = 300;
					targetY = 531;
				}

			} else if (gameMode == 3) {
				if (GameView.checkScreen == GameView.LOW_LEVEL) {
					targetX = 305;
					targetY = 500;
				} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
					targetX = 305;
					targetY = 505;
				} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
						|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
					targetX = 305;
					targetY = 500;
				} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					targetX = 305;
					targetY = 500;
				} else {
					targetX = 300;
					targetY = 505;
				}

			} else {
				if (GameView.checkScreen == GameView.LOW_LEVEL) {
					targetX = 305;
					targetY = 511;
				} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
					targetX = 299;
					targetY = 512;
				} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
						|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
					targetX = 305;
					targetY = 511;
				} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					targetX = 305;
					targetY = 511;
				} else {
					targetX = 300;
					targetY = 514;
				}

			}
			if ((nextBubble.posX == targetX) && (nextBubble.posY == targetY)) {
				nextMoving = false;
				swapAnimating = false;
				removeSprite(nextBubble);
				if (gameMode == 1) {
					if (GameView.checkScreen == GameView.LOW_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 566, 325,
								586), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
						nextBubble = new ImageSprite(new Rect(299, 567, 331,
								599), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
							|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 566, 325,
								586), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 566, 325,
								586), bubbleImages[nextColor], gameMode);
					} else {
						nextBubble = new ImageSprite(new Rect(300, 564, 332,
								596), bubbleImages[nextColor], gameMode);
					}
				} else if (gameMode == 2) {
					if (GameView.checkScreen == GameView.LOW_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 574, 324,
								594), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
						nextBubble = new ImageSprite(new Rect(304, 573, 338,
								607), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
							|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
						nextBubble = new ImageSprite(new Rect(304, 574, 324,
								594), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
						nextBubble = new ImageSprite(new Rect(304, 574, 324,
								594), bubbleImages[nextColor], gameMode);
					} else {
						nextBubble = new ImageSprite(new Rect(307, 581, 339,
								613), bubbleImages[nextColor], gameMode);
					}
				} else if (gameMode == 3) {
					if (GameView.checkScreen == GameView.LOW_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 595, 326,
								613), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 575, 339,
								606), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
							|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 575, 326,
								593), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 575, 327,
								594), bubbleImages[nextColor], gameMode);
					} else {
						nextBubble = new ImageSprite(new Rect(307, 581, 339,
								613), bubbleImages[nextColor], gameMode);
					}
				} else {
					if (GameView.checkScreen == GameView.LOW_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 566, 325,
								586), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
						nextBubble = new ImageSprite(new Rect(299, 567, 331,
								599), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
							|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 566, 325,
								586), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 566, 325,
								586), bubbleImages[nextColor], gameMode);
					} else {
						nextBubble = new ImageSprite(new Rect(300, 564, 332,
								596), bubbleImages[nextColor], gameMode);
					}
				}

				addSprite(nextBubble);
				launchBubble = new LaunchBubbleSprite(currentColor,
						launchBubblePosition, bubbleImages, gameMode);
				spriteToBack(launchBubble);
			}
		}

		// A drag turns the aim ray on and a touch turns it off; the ray is recomputed every frame
		// while it is on.
		if (isDrag) {
			aimingRay = true;
			if (aimSprite != null) {
				removeSprite(aimSprite);
				aimSprite = null;
			}

		}

		if (isTouch) {
			aimingRay = false;
		}
		// Uses the same angle formula as touch aiming, from the last touch point, then either
		// creates the ray sprite at the screen's start point or redirects the existing one.
		if (aimingRay) {
			launchBubblePosition = ((Math.PI - Math.atan2(
					526.0D - touchY, touchX - 318.0D)) * 40.0D / Math.PI);

			clampLaunchPosition();

			if (GameView.checkScreen == GameView.LOW_LEVEL) {
				rayX = 295;
				rayY = 501;
			} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
				rayX = 300;
				rayY = 524;
			} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
					|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
				rayX = 304;
				rayY = 517;
			} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
				rayX = 308;
				rayY = 517;
			} else {
				rayX = 300;
				rayY = 524;
			}

			System.out.println("lbposforrayout" + touchX + "," + touchY + ","
					+ launchBubblePosition);

			if (aimSprite == null) {
				System.out.println("lbposforrayin" + touchX + "," + touchY
						+ "," + launchBubblePosition);
				aimSprite = new BubbleSprite(FrozenGame.context, new Rect(rayX, rayY,
						32, 32), launchBubblePosition, currentColor,
						bubbleImages[currentColor], this);
				addSprite(aimSprite);
			} else {
				System.out.println("lbposforrayelse" + touchX + "," + touchY
						+ "," + launchBubblePosition);
				aimSprite.changeDirectionforray(launchBubblePosition, rayX,
						rayY);

			}
		}

		// Once the game has ended, nothing fires: the board waits for the freeze or clear to
		// finish and then reports the result a single time.
		if ((endOfGame) && (readyToFire)) {
			if ((freezeDone) || (allCleared)) {
				if (gameResult == GameScreen.gameEnum.WON) {
					gameResult = GameScreen.gameEnum.NEXT_WON;
				} else {
					gameResult = GameScreen.gameEnum.NEXT_LOST;
				}
				return gameResult;
			}
			// The freeze advances one bubble per frame, and only once no attack bubbles are rising
			// and no shot is in flight.
			if ((frozenify) && (goingUpBubbles.size() == 0)
					&& (movingBubble == null)) {
				frozenifyNext();
			}
		} else if ((keys[1] == KEY_UP) && (!swapPending)) {
			if (getOkToFire()) {
				nbBubbles += 1;
				isBubbleReleased = true;
				nextMoving = true;
				if (aimSprite != null) {
					removeSprite(aimSprite);
					aimSprite = null;
				}
				// The shot starts at (302, 490) in the current launcher direction and carries
				// levelBeans so it can update collect goals.
				movingBubble = new BubbleSprite(FrozenGame.context, new Rect(302, 490,
						32, 32), launchBubblePosition, currentColor,
						bubbleImages[currentColor],
						bubbleImages[currentColor],
						frozenImages[currentColor], popImages, overlayImage,
						bubbleManager, soundManager, this, levelBeans);
				addSprite(movingBubble);
				currentColor = nextColor;
				// Mode 1 counts shots upward; modes 2 and 3 count down, and also draw one move
				// from the stored pool when the pool is non-empty and the last out-of-moves dialog
				// chose the pool or free moves.
				if (gameMode == 1) {
					movesLeft += 1;
				} else if (gameMode == 2 || gameMode == 3) {
					movesLeft -= 1;
					if (MovePoolController.movesCount(context) != 0) {
						if (outOfMovesBox.isMoovinpool() == true
								|| outOfMovesBox.isFreemoves() == true) {
							MovePoolController.decreaseMovesFromPool(context);
						}
					}
				}
				// A remote player's next color comes from the peer through setLaunchBubbleColors,
				// so both sides stay in sync.
				if (remote)
					nextColor = newNextColor;
				else
					nextColor = bubbleManager.nextBubbleIndex(random);

				removeSprite(launchBubble);
				if (FrozenBubble.getMode() == 0) {
					nextBubble.changeImage(bubbleImages[nextColor]);
				}
				launchBubble.changeColor(currentColor);
				SharedPreferences share = context.getSharedPreferences("MyPREFERENCESforflag", Context.MODE_PRIVATE);
				audioFlag = share.getInt("flagaudio", 0);
				if (audioFlag == 0) {
					soundManager.playSound(2);
				}
				readyToFire = false;
				// Attacks may then drop as soon as this shot lands, unless it knocks bubbles down
				// and addFallingBubble resets the timer.
				if (malusBar != null)
					malusBar.releaseTime = RELEASE_TIME;
			}

		} else {
			// Rotation is the host's key direction plus one step for each held arrow, plus the
			// drag delta in aim-then-shoot mode. Example: position 20, right arrow and
			// keyDirection 0 give 21.
			double mouseSpeed = keyDirection;
			if (keys[0] == KEY_LEFT)
				mouseSpeed -= 1.0D;
			if (keys[0] == KEY_RIGHT)
				mouseSpeed += 1.0D;
			if (isHorizontal) {
				mouseSpeed += dragDirection;
			}

			launchBubblePosition += mouseSpeed;

			clampLaunchPosition();

			launchBubble.changeDirection(launchBubblePosition);
		}

		// The shot is stepped twice per frame, doubling its speed; wasSwapped is true if either
		// step lowered the compressor.
		boolean wasSwapped = manageMovingBubble();
		wasSwapped |= manageMovingBubble();

		// Mode 3 counts as cleared once it is won and nothing is moving; other modes also require
		// the bubble manager to be empty.
		if (gameMode == 3) {
			if (fallingBubbles.size() == 0 && jumpingBubbles.size() == 0
					&& movingBubble == null) {
				if (won == true) {
					allCleared = true;
				}
			}
		} else {
			if (bubbleManager.countBubbles() == 0) {
				if ((fallingBubbles.size() == 0) && (jumpingBubbles.size() == 0)
						&& (movingBubble == null)) {
					if (won == true) {
						allCleared = true;
					}
				}
			}
		}

		// The release timer only ticks while no shot is in flight. A remote board drops its
		// attacks as soon as it can fire, without waiting for the timer.
		if ((movingBubble == null) && (!endOfGame)) {
			if (malusBar != null)
				malusBar.releaseTime += 1;
			if ((malusBar != null) && (getOkToFire()) && (bubblesAttacking > 0)
					&& ((malusBar.releaseTime > RELEASE_TIME) || (remote))) {
				isDropAttack = dropAttackBubbles() > 0;
				malusBar.releaseTime = 0;
			}
		}

		if (!arcadeMode && ((malusBar == null) || FrozenBubble.getCompressor())) {
			// blink the grid faster as the compressor is about to come down
			if (fixedBubbles == 6) {
				if (blinkDelay < 15) {
					blinkColumn(blinkDelay);
				}
				blinkDelay += 1;
				if (blinkDelay == 40)
					blinkDelay = 0;
			} else if (fixedBubbles == 7) {
				if (blinkDelay < 15) {
					blinkColumn(blinkDelay);
				}
				blinkDelay += 1;
				if (blinkDelay == 25) {
					blinkDelay = 0;
				}
			}
		}

		if ((!endOfGame) && (arcadeMode)) {
			scrollGrid();
		}

		for (int i = 0; i < fallingBubbles.size(); i++) {
			((BubbleSprite) fallingBubbles.elementAt(i)).fall();
		}

		for (int i = 0; i < goingUpBubbles.size(); i++) {
			((BubbleSprite) goingUpBubbles.elementAt(i)).goUp();
		}

		for (int i = 0; i < jumpingBubbles.size(); i++) {
			((BubbleSprite) jumpingBubbles.elementAt(i)).jump();
		}

		// Synchronizing mid-flight would rebuild sprites under a moving shot, so it waits for the
		// shot to stick.
		if ((!endOfGame) && (movingBubble == null)) {
			synchronizeBubbleManager();
		}
		// Without a malus bar or arcade mode, losses are detected only when a shot sticks, from
		// manageMovingBubble.
		if ((malusBar != null) || (arcadeMode)) {
			checkGameLost(false);
		}

		// The checksum is recomputed only on a quiet frame (no shot, compressor drop, swap or
		// attack) while it is 0 and firing is allowed; a shot or attack clears it so it is
		// recomputed once the board settles.
		if (malusBar != null) {
			if ((!isBubbleReleased) && (!wasSwapped) && (!swapJustDone)
					&& (!isDropAttack)) {
				if ((gridChecksum == 0) && (getOkToFire()))
					calculateGridChecksum();
			} else if ((isBubbleReleased) || (isDropAttack))
				gridChecksum = 0;
		}

		if (malusBar != null)
			malusBar.clearAttackBubbles();

		if (freezeDone) {
			removeSprite(nextBubble);
		}

		// A combo banner stays up for 30 frames; the timer then restarts.
		if (comboSprite3 != null || comboSprite5 != null
				|| comboSprite10 != null) {
			if (continuityType == 1) {
				continuityTimer++;
				if (continuityTimer == 30) {
					removeSprite(comboSprite3);
					continuityTimer = 0;
				}
			} else if (continuityType == 2) {
				continuityTimer++;
				if (continuityTimer == 30) {
					removeSprite(comboSprite5);
					continuityTimer = 0;
				}
			} else if (continuityType == 3) {
				continuityTimer++;
				if (continuityTimer == 30) {
					removeSprite(comboSprite10);
					continuityTimer = 0;
				}
			}

		}

		return GameScreen.gameEnum.PLAYING;
	}

	/**
	 * Reverses saveState. It first rebuilds every saved sprite in id order, so a sprite's position
	 * in the list equals its saved id, then resolves the stored ids for the three vectors, the
	 * grid, the staged row, the launcher, the preview and the moving bubble. It needs the same
	 * playerId, arcade setting and images vector that the save used.
	 */
	public void restoreState(Bundle saver, Vector<BmpWrap> images) {
		Vector<Sprite> sprites = new Vector<Sprite>();

		int numSavedSprites = saver.getInt(String.format("%d-numSavedSprites",
				playerId));
		for (int i = 0; i < numSavedSprites; i++)
			sprites.addElement(loadSprite(saver, images, i));
		// GameScreen restores its own display list from the same sprites before the references
		// below are resolved.
		restoreSprites(saver, sprites, playerId);

		if (jumpingBubbles == null) {
			jumpingBubbles = new Vector<Sprite>();
		}

		int numJumpingSprites = saver.getInt(String.format(
				"%d-numJumpingSprites", playerId));
		for (int i = 0; i < numJumpingSprites; i++) {
			int id = saver.getInt(String.format("%d-jumping-%d", playerId, i));
			jumpingBubbles.addElement(sprites.elementAt(id));
		}

		if (goingUpBubbles == null) {
			goingUpBubbles = new Vector<Sprite>();
		}

		int numGoingUp = saver.getInt(String.format("%d-numGoingUpSprites",
				playerId));
		for (int i = 0; i < numGoingUp; i++) {
			int id = saver.getInt(String.format("%d-goingUp-%d", playerId, i));
			goingUpBubbles.addElement(sprites.elementAt(id));
		}

		if (fallingBubbles == null) {
			fallingBubbles = new Vector<Sprite>();
		}

		int numFallingSprites = saver.getInt(String.format(
				"%d-numFallingSprites", playerId));
		for (int i = 0; i < numFallingSprites; i++) {
			int id = saver.getInt(String.format("%d-falling-%d", playerId, i));
			fallingBubbles.addElement(sprites.elementAt(id));
		}

		if (grid == null) {
			grid = new BubbleSprite[8][17];
		}
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 17; y++) {
				int id = saver.getInt(String.format("%d-play-%d-%d",
						playerId, x, y));
				// -1 marks an empty cell, matching what saveState writes.
				if (id != -1)
					grid[x][y] = ((BubbleSprite) sprites.elementAt(id));
				else {
					grid[x][y] = null;
				}
			}

		if (arcadeMode) {
			if (scrollingRow == null) {
				scrollingRow = new BubbleSprite[8];
			}
			for (int x = 0; x < 8; x++) {
				int id = saver
						.getInt(String.format("%d-scrolling-%d", playerId, x));
				if (id != -1)
					scrollingRow[x] = ((BubbleSprite) sprites.elementAt(id));
				else
					scrollingRow[x] = null;
			}
		}

		int launchBubbleId = saver.getInt(String.format(
				"%d-launchBubbleId", playerId));
		launchBubble = ((LaunchBubbleSprite) sprites.elementAt(launchBubbleId));

		launchBubblePosition = saver.getDouble(String.format(
				"%d-launchBubblePosition", playerId));

		if (malusBar != null) {
			malusBar.restoreState(saver, playerId);
			addSprite(malusBar);
		}

		saver.getInt(String.format("%d-penguinId",
				playerId));

		if ((gameMode == 1 || gameMode == 2) || arcadeMode) {
			compressor.restoreState(saver, playerId);
		}

		int nextBubbleId = saver.getInt(String.format(
				"%d-nextBubbleId", playerId));
		nextBubble = ((ImageSprite) sprites.elementAt(nextBubbleId));
		currentColor = saver.getInt(String.format("%d-currentColor",
				playerId));
		nextColor = saver.getInt(String.format("%d-nextColor", playerId));

		int movingBubbleId = saver.getInt(String.format("%d-movingBubbleId",
				playerId));
		// -1 means no shot was in flight when the state was saved.
		if (movingBubbleId == -1)
			movingBubble = null;
		else {
			movingBubble = ((BubbleSprite) sprites.elementAt(movingBubbleId));
		}
		bubbleManager.restoreState(saver, playerId);

		fixedBubbles = saver.getInt(String.format("%d-fixedBubbles", playerId));
		nbBubbles = saver.getInt(String.format("%d-nbBubbles", playerId));
		sendToOpponent = saver.getInt(String.format(
				"%d-sendToOpponent", playerId));
		blinkDelay = saver.getInt(String.format("%d-blinkDelay", playerId));

		readyToFire = saver.getBoolean(String.format("%d-readyToFire",
				playerId));
		endOfGame = saver.getBoolean(String.format("%d-endOfGame",
				playerId));
		frozenify = saver.getBoolean(String.format("%d-frozenify",
				playerId));
		frozenifyX = saver.getInt(String.format("%d-frozenifyX", playerId));
		frozenifyY = saver.getInt(String.format("%d-frozenifyY", playerId));
	}

	public void resume() {
	}

	/**
	 * Each sprite's saveState appends it to the sprites list once and records its id, so every
	 * reference is stored as an id and a sprite shared between lists is saved only once. The total
	 * count is written last because the list grows during the save.
	 */
	public void saveState(Bundle saver) {
		Vector<Sprite> sprites = new Vector<Sprite>();

		saveSprites(saver, sprites, playerId);

		for (int i = 0; i < jumpingBubbles.size(); i++) {
			jumpingBubbles.elementAt(i).saveState(saver, sprites, playerId);
			saver.putInt(String.format("%d-jumping-%d", playerId, i),
					jumpingBubbles.elementAt(i).getSavedId());
		}

		saver.putInt(String.format("%d-numJumpingSprites", playerId), jumpingBubbles.size());

		for (int i = 0; i < goingUpBubbles.size(); i++) {
			goingUpBubbles.elementAt(i).saveState(saver, sprites, playerId);
			saver.putInt(String.format("%d-goingUp-%d", playerId, i),
					goingUpBubbles.elementAt(i).getSavedId());
		}

		saver.putInt(String.format("%d-numGoingUpSprites", playerId), goingUpBubbles.size());

		for (int i = 0; i < fallingBubbles.size(); i++) {
			fallingBubbles.elementAt(i).saveState(saver, sprites, playerId);
			saver.putInt(String.format("%d-falling-%d", playerId, i),
					fallingBubbles.elementAt(i).getSavedId());
		}

		saver.putInt(String.format("%d-numFallingSprites", playerId), fallingBubbles.size());

		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 17; y++) {
				if (grid[x][y] != null) {
					grid[x][y].saveState(saver, sprites, playerId);
					saver.putInt(String.format("%d-play-%d-%d",
							playerId, x, y),
							grid[x][y].getSavedId());
				} else {
					saver.putInt(String.format("%d-play-%d-%d",
							playerId, x, y),
							-1);
				}
			}
		}

		if (arcadeMode) {
			for (int x = 0; x < 8; x++) {
				if (scrollingRow[x] != null) {
					scrollingRow[x].saveState(saver, sprites, playerId);
					saver.putInt(String.format("%d-scrolling-%d",
							playerId, x),
							scrollingRow[x].getSavedId());
				} else {
					saver.putInt(String.format("%d-scrolling-%d",
							playerId, x),
							-1);
				}
			}
		}

		launchBubble.saveState(saver, sprites, playerId);
		saver.putInt(String.format("%d-launchBubbleId", playerId), launchBubble.getSavedId());

		saver.putDouble(String.format("%d-launchBubblePosition",
				playerId),
				launchBubblePosition);

		if (malusBar != null)
			malusBar.saveState(saver, playerId);

		if ((gameMode == 1 || gameMode == 2) || arcadeMode) {
			compressor.saveState(saver, playerId);
		}

		nextBubble.saveState(saver, sprites, playerId);
		saver.putInt(String.format("%d-nextBubbleId", playerId), nextBubble.getSavedId());
		saver.putInt(String.format("%d-currentColor", playerId), currentColor);
		saver.putInt(String.format("%d-nextColor", playerId), nextColor);

		if (movingBubble != null) {
			movingBubble.saveState(saver, sprites, playerId);
			saver.putInt(String.format("%d-movingBubbleId", playerId), movingBubble.getSavedId());
		} else {
			saver.putInt(String.format("%d-movingBubbleId", playerId), -1);
		}

		bubbleManager.saveState(saver, playerId);

		saver.putInt(String.format("%d-fixedBubbles", playerId), fixedBubbles);
		saver.putInt(String.format("%d-nbBubbles", playerId), nbBubbles);
		saver.putInt(
				String.format("%d-sendToOpponent", playerId), sendToOpponent);
		saver.putInt(String.format("%d-blinkDelay", playerId), blinkDelay);

		saver.putBoolean(String.format("%d-readyToFire",
				playerId), readyToFire);
		saver.putBoolean(String.format("%d-endOfGame",
				playerId), endOfGame);
		saver.putBoolean(String.format("%d-frozenify",
				playerId), frozenify);
		saver.putInt(String.format("%d-frozenifyX", playerId), frozenifyX);
		saver.putInt(String.format("%d-frozenifyY", playerId), frozenifyY);

		saver.putInt(
				String.format("%d-numSavedSprites", playerId), sprites.size());

		// Saved ids are cleared so the next save numbers the sprites afresh.
		for (int i = 0; i < sprites.size(); i++)
			sprites.elementAt(i).clearSavedId();
	}

	/**
	 * Ignored after the game has ended; only WON ends the game here, and any other result is just
	 * recorded.
	 */
	public void setGameResult(GameScreen.gameEnum gameResult) {
		if (!endOfGame) {
			this.gameResult = gameResult;
			if (gameResult == GameScreen.gameEnum.WON)
				endOfGame = true;
		}
	}

	/**
	 * Replaces the whole board with a received 8×17 byte layout: the compressor is reset, moving
	 * lists and manager are cleared, every non -1 byte becomes a bubble, and the compressor is
	 * then lowered steps times without sound. Example: steps 2 moves every bubble down twice.
	 */
	public void setGrid(byte[][] newGrid, byte steps) {
		if (newGrid != null) {
			if ((gameMode == 1 || gameMode == 2) || arcadeMode) {
				compressor.init();
			}
			fallingBubbles.clear();
			goingUpBubbles.clear();
			jumpingBubbles.clear();
			bubbleManager.initialize();
			removeAllBubbleSprites();
			for (int x = 0; x < 8; x++) {
				for (int y = 0; y < 17; y++) {
					grid[x][y] = null;
					if (newGrid[x][y] != -1) {
						grid[x][y] = new BubbleSprite(FrozenGame.context, new Rect(x
								* 32 + 190 - (y % 2) * 16, y * 28 + 44, 32, 32),
								newGrid[x][y], bubbleImages[newGrid[x][y]],
								bubbleImages[newGrid[x][y]],
								frozenImages[newGrid[x][y]], overlayImage,
								bubbleManager, soundManager, this);
						addSprite(grid[x][y]);
					}
				}
			}
		}

		if ((gameMode == 1 || gameMode == 2) || arcadeMode) {
			for (int i = 0; i < steps; i++)
				lowerCompressor(false);
		}
	}

	/**
	 * Sets all three queued colors from outside, for a remote player; the launcher and preview
	 * images are updated to match.
	 */
	public void setLaunchBubbleColors(int newCurrentColor, int newNextColor,
			int newNewNextColor) {
		currentColor = newCurrentColor;
		nextColor = newNextColor;
		this.newNextColor = newNewNextColor;
		launchBubble.changeColor(currentColor);
		if (FrozenBubble.getMode() == 0) {
			nextBubble.changeImage(bubbleImages[nextColor]);
		}
	}

	/**
	 * Called when bubbles score. It reads the static BubbleSprite.checkcontinuity: exactly 3, 5 or
	 * 10 shows the matching banner and raises the base from 50 to 150, 250 or 500. Example:
	 * continuity 5 with multiplier 4 adds 1000; any other continuity, such as 4, adds 50 times the
	 * multiplier.
	 */
	public void setPoint(int multiplier) {
		int pointGained = 50;
		if (BubbleSprite.checkcontinuity == 3) {
			pointGained = 150;
			addSprite(comboSprite3);
			SharedPreferences share = context.getSharedPreferences("MyPREFERENCESforflag", Context.MODE_PRIVATE);
			audioFlag = share.getInt("flagaudio", 0);
			if (audioFlag == 0) {
				soundManager.playSound(10);
			}
			continuityType = 1;

		} else if (BubbleSprite.checkcontinuity == 5) {
			pointGained = 250;
			addSprite(comboSprite5);
			SharedPreferences share = context.getSharedPreferences("MyPREFERENCESforflag", Context.MODE_PRIVATE);
			audioFlag = share.getInt("flagaudio", 0);
			if (audioFlag == 0) {
				soundManager.playSound(10);
			}
			continuityType = 2;

		} else if (BubbleSprite.checkcontinuity == 10) {
			pointGained = 500;
			addSprite(comboSprite10);
			SharedPreferences share = context.getSharedPreferences("MyPREFERENCESforflag", Context.MODE_PRIVATE);
			audioFlag = share.getInt("flagaudio", 0);
			if (audioFlag == 0) {
				soundManager.playSound(10);
			}
			continuityType = 3;
		}
		addScore(pointGained * multiplier);
	}

	/**
	 * External aiming is ignored after the game ends; the value is clamped to 1 to 39 before the
	 * launcher turns.
	 */
	public void setPosition(double position) {
		if (!endOfGame) {
			launchBubblePosition = position;
			clampLaunchPosition();

			launchBubble.changeDirection(launchBubblePosition);
		}
	}

	/**
	 * The penalty is skipped while the score is exactly 0.
	 */
	public void setSubtractcore(int scorePerSquare) {
		if (score != 0) {
			int pointGained = -scorePerSquare;
			addScore(pointGained);
		}
	}

	/**
	 * A two-phase state machine that play() calls every frame while a swap is requested. Equal
	 * colors cancel the swap. In state 0 both sprites move one step; when the preview reaches the
	 * launcher target, the colors are exchanged, both sprites are rebuilt at their home spots and
	 * the state becomes 1. The next call in state 1 clears all swap flags and returns to 0.
	 */
	public void swapNextLaunchBubble() {
		SharedPreferences share = context.getSharedPreferences("MyPREFERENCESforflag", Context.MODE_PRIVATE);
		audioFlag = share.getInt("flagaudio", 0);
		SharedPreferences settings = context.getSharedPreferences("MyPREFERENCESforflag", Context.MODE_PRIVATE);
		soundFlag = settings.getInt("flagsound", 0);
		if (currentColor == nextColor) {
			swapRequested = false;
			swapAnimating = false;
		} else {
			swapPending = true;

			if (swapState == 0) {
				launchBubble.move();
				nextBubble.move();
				swapRequested = true;
				swapAnimating = true;
			} else {
				swapPending = false;
				swapRequested = false;
				swapAnimating = false;
				swapState = 0;
			}

			int targetX, targetY = 0;
			if (gameMode == 1) {
				if (GameView.checkScreen == GameView.LOW_LEVEL) {
					targetX = 305;
					targetY = 511;
				} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
					targetX = 299;
					targetY = 512;
				} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
						|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
					targetX = 305;
					targetY = 511;
				} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					targetX = 305;
					targetY = 511;
				} else {
					targetX = 300;
					targetY = 509;
				}

			}

			else if (gameMode == 2) {
				if (GameView.checkScreen == GameView.LOW_LEVEL) {
					targetX = 305;
					targetY = 509;
				} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
					targetX = 304;
					targetY = 513;
				} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
						|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
					targetX = 304;
					targetY = 509;
				} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					targetX = 304;
					targetY = 509;
				} else {
					targetX = 300;
					targetY = 482;
				}

			} else if (gameMode == 3) {
				if (GameView.checkScreen == GameView.LOW_LEVEL) {
					targetX = 305;
					targetY = 500;
				} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
					targetX = 305;
					targetY = 505;
				} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
						|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
					targetX = 305;
					targetY = 500;
				} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					targetX = 305;
					targetY = 500;
				} else {
					targetX = 300;
					targetY = 505;
				}

			}

			else {
				if (GameView.checkScreen == GameView.LOW_LEVEL) {
					targetX = 305;
					targetY = 511;
				} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
					targetX = 299;
					targetY = 512;
				} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
						|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
					targetX = 305;
					targetY = 511;
				} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
					targetX = 305;
					targetY = 511;
				} else {
					targetX = 300;
					targetY = 509;
				}

			}

			// Equality again: the preview must land exactly on the target before the colors are
			// exchanged.
			if ((nextBubble.posX == targetX) && (nextBubble.posY == targetY)) {
				swapPending = false;

				if (audioFlag == 0) {
					soundManager.playSound(9);
				}

				int c = currentColor;
				currentColor = nextColor;
				nextColor = c;
				swapState = 1;
				removeSprite(nextBubble);
				if (gameMode == 1) {
					if (GameView.checkScreen == GameView.LOW_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 566, 325,
								586), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
						nextBubble = new ImageSprite(new Rect(299, 567, 331,
								599), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
							|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 566, 325,
								586), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 566, 325,
								586), bubbleImages[nextColor], gameMode);
					} else {
						nextBubble = new ImageSprite(new Rect(300, 564, 332,
								596), bubbleImages[nextColor], gameMode);
					}
				} else if (gameMode == 2) {
					if (GameView.checkScreen == GameView.LOW_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 574, 324,
								594), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
						nextBubble = new ImageSprite(new Rect(304, 573, 338,
								607), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
							|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
						nextBubble = new ImageSprite(new Rect(304, 574, 324,
								594), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
						nextBubble = new ImageSprite(new Rect(304, 574, 324,
								594), bubbleImages[nextColor], gameMode);
					} else {
						nextBubble = new ImageSprite(new Rect(307, 581, 339,
								613), bubbleImages[nextColor], gameMode);
					}
				} else if (gameMode == 3) {
					if (GameView.checkScreen == GameView.LOW_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 595, 326,
								613), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 575, 339,
								606), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
							|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 575, 326,
								593), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 575, 327,
								594), bubbleImages[nextColor], gameMode);
					} else {
						nextBubble = new ImageSprite(new Rect(307, 581, 339,
								613), bubbleImages[nextColor], gameMode);
					}
				} else {
					if (GameView.checkScreen == GameView.LOW_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 566, 325,
								586), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
						nextBubble = new ImageSprite(new Rect(299, 567, 331,
								599), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL
							|| GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 566, 325,
								586), bubbleImages[nextColor], gameMode);
					} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
						nextBubble = new ImageSprite(new Rect(305, 566, 325,
								586), bubbleImages[nextColor], gameMode);
					} else {
						nextBubble = new ImageSprite(new Rect(300, 564, 332,
								596), bubbleImages[nextColor], gameMode);
					}
				}

				addSprite(nextBubble);

				removeSprite(launchBubble);
				launchBubble = new LaunchBubbleSprite(currentColor,
						launchBubblePosition, bubbleImages, gameMode);
				spriteToBack(launchBubble);
			}
		}
	}

	/**
	 * Counts grid bubbles, plus staged ones in arcade mode, and compares the total with
	 * BubbleManager. On a mismatch it rebuilds the manager from the grid and re-adds every bubble
	 * sprite, including falling, rising and jumping ones, after removeAllBubbleSprites dropped
	 * them. Example: 30 on the grid against a manager count of 31 triggers the rebuild.
	 */
	public void synchronizeBubbleManager() {

		int bubblesManager = bubbleManager.countBubbles();
		int bubblesGrid = 0;

		for (int iy = 0; iy < 8; iy++) {
			for (int j = 0; j < 17; j++) {
				if (grid[iy][j] != null) {
					bubblesGrid++;
				}
			}
		}

		if (arcadeMode) {
			for (int i = 0; i < 8; i++) {
				if (scrollingRow[i] != null) {
					bubblesGrid++;
				}
			}
		}

		if (bubblesManager != bubblesGrid) {
			bubbleManager.initialize();
			removeAllBubbleSprites();

			for (int xi = 0; xi < 8; xi++) {
				for (int yi = 0; yi < 17; yi++) {
					if (grid[xi][yi] != null) {
						grid[xi][yi].addToManager();
						addSprite(grid[xi][yi]);
					}
				}
			}

			if (arcadeMode) {
				for (int xi = 0; xi < 8; xi++) {
					if (scrollingRow[xi] != null) {
						scrollingRow[xi].addToManager();
						addSprite(scrollingRow[xi]);
					}
				}
			}

			for (int i = 0; i < fallingBubbles.size(); i++)
				addSprite(fallingBubbles.elementAt(i));

			for (int i = 0; i < goingUpBubbles.size(); i++)
				addSprite(goingUpBubbles.elementAt(i));

			for (int i = 0; i < jumpingBubbles.size(); i++)
				addSprite(jumpingBubbles.elementAt(i));
		}
	}

	/**
	 * Called by a falling bubble that has left the screen; it removes both the sprite and its
	 * vector entry.
	 */
	public void deleteFallingBubble(BubbleSprite b) {
		removeSprite(b);
		fallingBubbles.removeElement(b);

	}

	/**
	 * Only stops the rising animation; the sprite stays in the display list, unlike the other
	 * delete methods.
	 */
	public void deleteGoingUpBubble(BubbleSprite b) {
		goingUpBubbles.removeElement(b);
	}

	public void deleteJumpingBubble(BubbleSprite b) {
		removeSprite(b);
		jumpingBubbles.removeElement(b);
	}

	/**
	 * Needs a malus bar; with none this call throws.
	 */
	public int getAttackBarBubbles() {
		return malusBar.getAttackBarBubbles();
	}

	public int getCurrentColor() {
		return currentColor;
	}

	public GameScreen.gameEnum getGameResult() {
		return gameResult;
	}

	public BubbleSprite[][] getGrid() {
		return grid;
	}

	public double getMoveDown() {
		return compressor.getMoveDown();
	}

	public int getNewNextColor() {
		return newNextColor;
	}

	public int getNextColor() {
		return nextColor;
	}

	/**
	 * A shot may leave only when nothing is in flight, the game is still playing, no attack
	 * bubbles are rising and fire has been released since the last shot.
	 */
	public boolean getOkToFire() {
		return (movingBubble == null)
				&& (gameResult == GameScreen.gameEnum.PLAYING)
				&& (goingUpBubbles.size() == 0) && (readyToFire);
	}

	public double getPosition() {
		return launchBubblePosition;
	}

	public Random getRandom() {
		return random;
	}

	public int getRowOffset() {
		return levelManager.getRowOffset();
	}

	/**
	 * Keeps the static score text in step with every change, including penalties.
	 */
	public void addScore(int pointGained) {
		score += pointGained;
		leveltextscore = score;
	}

	public int getSendToOpponent() {
		return sendToOpponent;
	}

	/**
	 * True only when an active network exists and reports itself connected; gates opening the
	 * more-apps list.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Keeps the launcher between 1 and 39 units, just short of horizontal on either side.
	 */
	public void clampLaunchPosition() {
		if (launchBubblePosition < 1)
			launchBubblePosition = 1;
		if (launchBubblePosition > 39)
			launchBubblePosition = 39;
	}

	/**
	 * CRC16 over the colors of rows 0 to 15 in column-major order, skipping empty cells. A result
	 * of exactly 0 cannot be told apart from the "not computed" marker, so play() recomputes it on
	 * every quiet frame.
	 */
	public void calculateGridChecksum() {
		CRC16 crc = new CRC16(0);
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 16; y++)
				if (grid[x][y] != null) {
					crc.update(grid[x][y].getColor());
				}
		gridChecksum = (short) crc.getValue();
	}

	/**
	 * Resets the stuck-shot count and, outside arcade mode, moves every bubble in rows 0 to 15
	 * down with the compressor, ending the game as lost when any bubble reaches the screen's limit
	 * y. reason true plays the lowering sound; setGrid passes false when replaying steps.
	 */
	public void lowerCompressor(boolean reason) {
		int limit = 0;
		fixedBubbles = 0;
		if (GameView.checkScreen == GameView.LOW_LEVEL) {
			limit = 488;
		} else if (GameView.checkScreen == GameView.HIGH_LEVEL) {
			limit = 528;
		} else if (GameView.checkScreen == GameView.Extra_HIGH_LEVEL) {
			limit = 514;
		} else if (GameView.checkScreen == GameView.More_Extra_HIGH_LEVEL) {
			limit = 528;
		} else if (GameView.checkScreen == GameView.MEDIUM_LEVEL) {
			limit = 580;
		} else {
			limit = 528;
		}
		if (!arcadeMode) {
			if (reason) {
				// audioFlag holds whatever value was last read from preferences; it is not re-read
				// here.
				if (audioFlag == 0) {
					soundManager.playSound(7);
				}
			}

			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 16; j++) {
					if (grid[i][j] != null) {
						grid[i][j].moveDown();

						if ((grid[i][j].getSpritePosition().y >= limit)
								&& (!endOfGame)) {
							gameResult = GameScreen.gameEnum.LOST;
							endOfGame = true;
							refreshLaunchSprites();
							if (audioFlag == 0) {
								soundManager.playSound(1);
							}

						}

					}
				}
			}
			compressor.moveDown();
		}
	}

	/**
	 * Steps the shot once. When it sticks, it first checks for a loss, then outside arcade mode
	 * wins on an empty board, or counts the stuck shot and lowers the compressor on the 8th for a
	 * local player in modes 1 and 2. In mode 3 it also wins once every goal's remaining count sums
	 * to 0 with nothing moving. It returns true when the compressor came down.
	 */
	public boolean manageMovingBubble() {
		boolean wasSwapped = false;
		if (gameMode == 3) {
			int count = 0;
			for (int i = 0; i < levelBeans.size(); i++) {
				count += levelBeans.get(i).getCollectBalls();
			}
			if (movingBubble == null) {

				if (fallingBubbles.size() == 0 && jumpingBubbles.size() == 0) {
					if (count == 0) {
						won = true;
						gameResult = GameScreen.gameEnum.WON;
						endOfGame = true;
					}

				}
			}
		}
		if (movingBubble != null) {
			movingBubble.move();

			if ((movingBubble.fixed())) {
				if (!checkGameLost(false) && !arcadeMode) {
					if (bubbleManager.countBubbles() == 0) {
						won = true;
						gameResult = GameScreen.gameEnum.WON;
						endOfGame = true;
						SharedPreferences share = context.getSharedPreferences("MyPREFERENCESforflag", Context.MODE_PRIVATE);
						audioFlag = share.getInt("flagaudio", 0);
						if (audioFlag == 0) {
							soundManager.playSound(0);
						}
					} else if ((malusBar == null)
							|| (FrozenBubble.getCompressor())) {
						fixedBubbles += 1;
						blinkDelay = 0;
						if ((fixedBubbles == 8) && (!remote)
								&& (gameMode == 1 || gameMode == 2)) {
							lowerCompressor(true);
							wasSwapped = true;
						}
					}
				}

				// Cleared whether or not the game ended, so the next frame can fire, sync or
				// freeze.
				movingBubble = null;
			}
		}
		return wasSwapped;
	}

	/**
	 * Shows the non-cancelable out-of-moves dialog. On dismiss: the pool choice adds the pool's
	 * moves and reopens play; buy opens the buy-moves dialog; free gift opens the more-apps list
	 * (or a toast when offline) and shows this dialog again; cancel loses; any other close just
	 * marks the dialog closed.
	 */
	public void outofmovesDialog() {
		outOfMovesBox = new OutOfMoves(context,
				R.style.ExitDialog, R.drawable.backdialog, false);
		Window window = outOfMovesBox.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		outOfMovesBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
		outOfMovesBox.setCancelable(false);

		outOfMovesBox
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface diFace) {
						outOfMovesShowing = false;
						// The pool's whole count is added to the shared moves; each later shot in
						// modes 2 and 3 draws one back out of the pool.
						if (outOfMovesBox.isMoovinpool()) {
							movesLeft += MovePoolController.movesCount(context);
							dialogClosed = false;
						} else if (outOfMovesBox.isBuymoves()) {
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									buymovesDialog();
								}
							});
						} else if (outOfMovesBox.isFreegift()) {
							dialogClosed = true;
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (isNetworkAvailable()) {
										openMoreApps(context);
									} else {
										Toast.makeText(context,
												"Check Your Connection",
												Toast.LENGTH_SHORT).show();
									}
								}
							});
							outofmovesDialog();
						} else if (!outOfMovesBox.isFreemoves()) {
							if (outOfMovesBox.isCancelButton()) {
								dialogClosed = true;

								checkGameLost(true);

							} else {
								dialogClosed = true;

							}
						}
					}
				});
		outOfMovesShowing = true;
		outOfMovesBox.show();

	}

	/**
	 * Credits purchased moves to the stored pool and, when the shared counter is already out of
	 * moves and no dialog is up, reopens the out-of-moves dialog on the registered instance so the
	 * player can take them. _instance must have been set by a move-limited constructor.
	 */
	public static void MovesEarned(int movesEarned) {
		MovePoolController.addMovesinPool(context, movesEarned);
		if (movesLeft <= 0) {
			if (!_instance.outOfMovesShowing) {
				_instance.outofmovesDialog();
			}
		}
	}
}
