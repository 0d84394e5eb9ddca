/*
 * The constructor picks the role: grid bubble, launched bubble, aiming ray or restored bubble.
 * Afterwards, move, goUp, jump, fall and scroll each advance the bubble one step, and paint draws
 * it. A launched bubble flies 8 pixels a step and remembers the last empty cell it crossed. On
 * touching a bubble or the top, it sticks there. Sticking pops a same-coloured group of three or
 * more and drops whatever no longer links to row 0. It also updates BubbleManager, the crush-3
 * goals and checkcontinuity, and passes the count to FrozenGame.setPoint. The shared grid is
 * indexed [column][row], 8 by 17.
 */
package com.sm.gameplay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;

import com.sm.managemoves.Bean;

import java.util.List;
import java.util.Vector;

/*
 * A bubble on the grid of FrozenGame, in flight, popping, falling or showing the aiming ray.
 * Cell (col, row) lies at x = 190 + 32 * col (16 less on shifted rows, which start at col 1)
 * and y = 44 + moveDown + 28 * row; rows are shifted every other one (see shifted).
 */
public class BubbleSprite extends Sprite {
	// Shots in a row that popped a group; FrozenGame.setPoint gives combos at 3, 5 and 10.
	public static int checkcontinuity;

	/**
	 * These are the left-edge x of columns 0 and 7 on an unshifted row (190 + 7 * 32 = 414);
	 * bounce reflects x off these two lines.
	 */
	private static final int MIN_X = 190;
	private static final int MAX_X = 414;
	private static final int ROW = 28;
	private static final double SPEED = 8;
	/**
	 * Two bubbles touch when their top-left corners are closer than 28 pixels; collides compares
	 * the squared distance against 784.
	 */
	private static final int COLLIDE = 28;
	private static final double GRAVITY = 0.5;
	/**
	 * Jumping and falling bubbles are deleted once their y passes this.
	 */
	private static final int BOTTOM = 640;
	private static final Paint rayPaint = new Paint();
	static {
		// Its alpha also makes the ghost bubble drawn with it in paintRay translucent.
		rayPaint.setColor(0x80FFFFFF);
	}

	private Context context;
	private int color;
	private BmpWrap bubbleFace;
	private BmpWrap bubbleBlindFace;
	private BmpWrap frozenFace;
	private BmpWrap[] bubbleFixed;
	private BmpWrap overlay;
	private BubbleManager bubbleManager;
	private SoundManager soundManager;
	private FrozenGame frozen;
	private List<Bean> levelBeans;
	private double moveX, moveY;
	private double realX, realY;
	private boolean fixed;
	private boolean blink;
	private boolean released;
	private boolean checkJump;
	private boolean checkFall;
	private boolean aimingRay;
	/**
	 * -1 means no stick animation; otherwise it is the index of the next bubbleFixed frame to
	 * draw.
	 */
	private int fixedAnim = -1;
	/**
	 * The last empty cell a launched bubble crossed; stick places the bubble there, not where it
	 * touched.
	 */
	private Point lastOpenPosition = new Point();
	// The compressor offset last applied, and the offset at which FrozenGame moves the rows down.
	private int scroll;
	private int scrollMax = ROW;

	private BubbleSprite(Context context, Rect area, int color,
			BmpWrap bubbleFace, BmpWrap bubbleBlindFace, BmpWrap frozenFace,
			BmpWrap[] bubbleFixed, BmpWrap overlay,
			BubbleManager bubbleManager, SoundManager soundManager,
			FrozenGame frozen, List<Bean> levelBeans) {
		super(area);
		this.context = context;
		this.color = color;
		this.bubbleFace = bubbleFace;
		this.bubbleBlindFace = bubbleBlindFace;
		this.frozenFace = frozenFace;
		this.bubbleFixed = bubbleFixed;
		this.overlay = overlay;
		this.bubbleManager = bubbleManager;
		this.soundManager = soundManager;
		this.frozen = frozen;
		this.levelBeans = levelBeans;
		realX = area.left;
		realY = area.top;
	}

	// A bubble of the grid, or of the row about to scroll in.
	public BubbleSprite(Context context, Rect area, int color,
			BmpWrap bubbleFace, BmpWrap bubbleBlindFace, BmpWrap frozenFace,
			BmpWrap overlay, BubbleManager bubbleManager,
			SoundManager soundManager, FrozenGame frozen) {
		this(context, area, color, bubbleFace, bubbleBlindFace, frozenFace,
				null, overlay, bubbleManager, soundManager, frozen, null);
		fixed = true;
		// Starts scroll at the current offset, so the first scroll call moves the bubble only by
		// the change since now.
		scroll = gridOffset();
		// Grid bubbles are counted as they are built; launched ones only when they stick.
		bubbleManager.addBubble(color);
	}

	// A launched bubble; levelBeans holds the crush-3 goals (null in other modes).
	public BubbleSprite(Context context, Rect area, double direction, int color,
			BmpWrap bubbleFace, BmpWrap bubbleBlindFace, BmpWrap frozenFace,
			BmpWrap[] bubbleFixed, BmpWrap overlay,
			BubbleManager bubbleManager, SoundManager soundManager,
			FrozenGame frozen, List<Bean> levelBeans) {
		this(context, area, color, bubbleFace, bubbleBlindFace, frozenFace,
				bubbleFixed, overlay, bubbleManager, soundManager, frozen, levelBeans);
		direct(direction);
		// Gives a cell even if the bubble collides on its very first step.
		lastOpenPosition = cellAt(realX, realY);
	}

	// The aiming ray.
	public BubbleSprite(Context context, Rect area, double direction, int color,
			BmpWrap bubbleFace, FrozenGame frozen) {
		// With no manager, sounds or extra faces, the ray may only be aimed and painted, never
		// moved.
		this(context, area, color, bubbleFace, null, null, null, null, null,
				null, frozen, null);
		aimingRay = true;
		direct(direction);
	}

	// A bubble restored by FrozenGame.restoreState.
	public BubbleSprite(Context context, Rect area, int color, double moveX,
			double moveY, double realX, double realY, boolean fixed,
			boolean blink, boolean released, boolean checkJump,
			boolean checkFall, int fixedAnim, int scroll, int scrollMax,
			BmpWrap bubbleFace, Point lastOpenPosition,
			BmpWrap bubbleBlindFace, BmpWrap frozenFace, BmpWrap[] bubbleFixed,
			BmpWrap overlay, BubbleManager bubbleManager,
			SoundManager soundManager, FrozenGame frozen) {
		this(context, area, color, bubbleFace, bubbleBlindFace, frozenFace,
				bubbleFixed, overlay, bubbleManager, soundManager, frozen,
				frozen.levelBeans);
		this.moveX = moveX;
		this.moveY = moveY;
		this.realX = realX;
		this.realY = realY;
		this.fixed = fixed;
		this.blink = blink;
		this.released = released;
		this.checkJump = checkJump;
		this.checkFall = checkFall;
		this.fixedAnim = fixedAnim;
		this.scroll = scroll;
		this.scrollMax = scrollMax;
		this.lastOpenPosition = lastOpenPosition;
	}

	@Override
	public int getTypeId() {
		return Sprite.TYPE_BUBBLE;
	}

	@Override
	public void saveState(Bundle map, Vector<Sprite> savedSprites, int id) {
		// A saved id other than -1 means this sprite was already written, so it is skipped; the
		// keys use the id that super.saveState assigns.
		if (getSavedId() != -1)
			return;
		super.saveState(map, savedSprites, id);
		String key = String.format("%d-%d-", id, getSavedId());
		map.putInt(key + "color", color);
		map.putDouble(key + "moveX", moveX);
		map.putDouble(key + "moveY", moveY);
		map.putDouble(key + "realX", realX);
		map.putDouble(key + "realY", realY);
		map.putBoolean(key + "fixed", fixed);
		map.putBoolean(key + "blink", blink);
		map.putBoolean(key + "released", released);
		map.putBoolean(key + "checkJump", checkJump);
		map.putBoolean(key + "checkFall", checkFall);
		map.putInt(key + "fixedAnim", fixedAnim);
		// Bitmaps are not stored, only whether the face is the frozen one.
		map.putBoolean(key + "frozen", bubbleFace == frozenFace);
		map.putInt(key + "lastOpenPosition.x", lastOpenPosition.x);
		map.putInt(key + "lastOpenPosition.y", lastOpenPosition.y);
		map.putInt(key + "scroll", scroll);
		map.putInt(key + "scrollMax", scrollMax);
	}

	public int getColor() {
		return color;
	}

	public boolean fixed() {
		return fixed;
	}

	public boolean released() {
		return released;
	}

	public void addToManager() {
		bubbleManager.addBubble(color);
	}

	public void blink() {
		blink = true;
	}

	public void frozenify() {
		bubbleFace = frozenFace;
	}

	// The compressor came down one row.
	public void moveDown() {
		shiftDown(ROW);
	}

	// Arcade: follows the compressor offset, which FrozenGame takes 28 off, once or more between two
	// calls, when it moves the rows down; the offset itself grows by less than a row between calls.
	public void scroll(int moveDown) {
		// Example: scroll is 27, the offset grows to 28 and the row move cuts it to 0.
		// floorMod(-27, 28) is 1, so the bubble moves one pixel, and the 28 taken off does not
		// pull it back up.
		int delta = Math.floorMod(moveDown - scroll, scrollMax);
		scroll = moveDown;
		shiftDown(delta);
	}

	public void changeDirectionforray(double direction, int x, int y) {
		direct(direction);
		realX = x;
		realY = y;
		absoluteMove(new Point(x, y));
	}

	// One step of flight: rebound off the side walls, stick on touching the grid or its top.
	public void move() {
		if (stepX())
			playSound(4);
		realY += moveY;
		// The cell is recorded before the collision test, so the touching position also counts
		// when its cell is empty.
		Point cell = cellAt(realX, realY);
		if (frozen.getGrid()[cell.x][cell.y] == null)
			lastOpenPosition = cell;
		if (collides(realX, realY))
			stick();
		else
			absoluteMove(new Point((int) realX, (int) realY));
	}

	// An attack bubble rising from the bottom.
	public void goUp() {
		move();
		// A rising bubble sticks exactly like a shot, popping and dropping, before it is handed to
		// deleteGoingUpBubble.
		if (fixed)
			frozen.deleteGoingUpBubble(this);
	}

	// A popped bubble leaps and drops off the screen.
	public void jump() {
		if (!checkJump) {
			// On the first call only, the sideways speed is set in [-3, 3) and the upward speed
			// between 6 and 9. With gravity 0.5, a start of -6 reaches 0 on the 12th step.
			checkJump = true;
			moveX = frozen.getRandom().nextDouble() * 6 - 3;
			moveY = -6 - frozen.getRandom().nextDouble() * 3;
		}
		drop();
		if (realY > BOTTOM)
			frozen.deleteJumpingBubble(this);
	}

	// A bubble no longer hanging from the top drops off the screen.
	public void fall() {
		if (!checkFall) {
			checkFall = true;
			moveX = 0;
			// Starts straight down at under 2 pixels a step, then gains 0.5 each step.
			moveY = frozen.getRandom().nextDouble() * 2;
		}
		drop();
		if (realY > BOTTOM)
			frozen.deleteFallingBubble(this);
	}

	@Override
	public void paint(Canvas c, double scale, int dx, int dy) {
		if (aimingRay) {
			paintRay(c, scale, dx, dy);
			return;
		}
		Point p = getSpritePosition();
		float x = (float) (p.x * scale + dx);
		float y = (float) (p.y * scale + dy);
		c.drawBitmap((blink ? bubbleBlindFace : bubbleFace).bmp, x, y, null);
		if (blink) {
			c.drawBitmap(overlay.bmp, x, y, null);
			// The blind face and overlay show for one painted frame per blink call.
			blink = false;
		}
		if (fixedAnim != -1) {
			c.drawBitmap(bubbleFixed[fixedAnim].bmp, x, y, null);
			// One animation frame per paint, then back to -1 after the last frame.
			if (++fixedAnim == bubbleFixed.length)
				fixedAnim = -1;
		}
	}

	// Dots along the path the bubble would take, and a ghost where it would hit the grid.
	private void paintRay(Canvas c, double scale, int dx, int dy) {
		double x = realX, y = realY, mx = moveX;
		// Works on local copies, so drawing the ray never changes the sprite. It ends when the
		// traced point collides, which happens at the top for any upward direction.
		for (int i = 0; !collides(x, y); i++) {
			double nx = bounce(x + mx);
			if (nx != x + mx)
				mx = -mx;
			x = nx;
			y += moveY;
			// Draws a dot every second step at the bubble's centre, 16 pixels in from its corner,
			// scaled with the screen.
			if (i % 2 == 1)
				c.drawCircle((float) ((x + 16) * scale + dx),
						(float) ((y + 16) * scale + dy), (float) (3 * scale), rayPaint);
		}
		c.drawBitmap(bubbleFace.bmp, (float) (x * scale + dx), (float) (y * scale + dy), rayPaint);
	}

	// Direction 20 is straight up, lower values lean left (as FrozenGame aims).
	private void direct(double direction) {
		// Direction 20 gives moveX 0 and moveY -8; direction 10 gives about -5.66 for both.
		moveX = -SPEED * Math.cos(direction * Math.PI / 40);
		moveY = -SPEED * Math.sin(direction * Math.PI / 40);
	}

	private static double bounce(double x) {
		// Reflects a position past a wall: 180 becomes 200, and 420 becomes 408.
		return x < MIN_X ? 2 * MIN_X - x : x > MAX_X ? 2 * MAX_X - x : x;
	}

	// Moves by moveX, rebounding off the side walls; true on a rebound.
	private boolean stepX() {
		double x = realX + moveX;
		realX = bounce(x);
		if (realX == x)
			return false;
		moveX = -moveX;
		return true;
	}

	private void drop() {
		stepX();
		// Gravity goes in before the move, so the first step already uses moveY + 0.5.
		moveY += GRAVITY;
		realY += moveY;
		absoluteMove(new Point((int) realX, (int) realY));
	}

	private void shiftDown(int dy) {
		Point p = getSpritePosition();
		// Only the drawn position moves and realX and realY stay put, which is why remove copies
		// the sprite position back.
		absoluteMove(new Point(p.x, p.y + dy));
	}

	// Mode 3 has no compressor.
	private int gridOffset() {
		return frozen.compressor == null ? 0 : (int) frozen.getMoveDown();
	}

	// In arcade the row scrolling in sits shifted when the row offset is even, every other row after it.
	private boolean shifted(int row) {
		return ((row + (frozen.arcadeMode ? frozen.getRowOffset() : 0)) & 1) == 1;
	}

	private Point cellAt(double x, double y) {
		// Rows round to the nearest: y 100 at offset 0 gives 56 / 28 + 0.5 = 2.5, so row 2; the
		// result is clamped to 0..16.
		int row = Math.max(0, Math.min(16, (int) Math.floor((y - 44 - gridOffset()) / ROW + 0.5)));
		int first = shifted(row) ? 1 : 0;
		// Shifted rows add 16 back before rounding: x 206 on a shifted row gives (206 - 190 + 16)
		// / 32 + 0.5 = 1.5, so column 1. The clamp keeps column 0 out there.
		int col = (int) Math.floor((x - MIN_X + 16 * first) / 32 + 0.5);
		return new Point(Math.max(first, Math.min(7, col)), row);
	}

	private Vector<Point> neighbours(Point cell) {
		Vector<Point> cells = new Vector<Point>();
		// The neighbours above and below are col-1 and col for a shifted row, and col and col+1
		// otherwise, matching the 16-pixel offset.
		int first = shifted(cell.y) ? cell.x - 1 : cell.x;
		addCell(cells, cell.x - 1, cell.y);
		addCell(cells, cell.x + 1, cell.y);
		for (int row = cell.y - 1; row <= cell.y + 1; row += 2) {
			addCell(cells, first, row);
			addCell(cells, first + 1, row);
		}
		return cells;
	}

	private void addCell(Vector<Point> cells, int col, int row) {
		// Drops cells off the grid, including column 0 of shifted rows.
		if (row >= 0 && row <= 16 && col >= (shifted(row) ? 1 : 0) && col <= 7)
			cells.addElement(new Point(col, row));
	}

	private boolean collides(double x, double y) {
		if (y <= 44 + gridOffset())
			return true;
		Point cell = cellAt(x, y);
		Vector<Point> cells = neighbours(cell);
		cells.addElement(cell);
		for (int i = 0; i < cells.size(); i++) {
			// Only the cell and its six neighbours are tested. Each bubble's drawn position is
			// used, so scrolling is taken into account.
			BubbleSprite b = frozen.getGrid()[cells.elementAt(i).x][cells.elementAt(i).y];
			if (b != null) {
				Point p = b.getSpritePosition();
				if ((p.x - x) * (p.x - x) + (p.y - y) * (p.y - y) < COLLIDE * COLLIDE)
					return true;
			}
		}
		return false;
	}

	// Takes the last free cell passed, pops a group of 3 or more of this colour, drops what no longer hangs from row 0.
	private void stick() {
		BubbleSprite[][] grid = frozen.getGrid();
		Point cell = lastOpenPosition;
		fixed = true;
		// Snaps to the exact cell position, 16 pixels further left on shifted rows.
		realX = MIN_X + 32 * cell.x - (shifted(cell.y) ? 16 : 0);
		realY = 44 + gridOffset() + ROW * cell.y;
		scroll = gridOffset();
		absoluteMove(new Point((int) realX, (int) realY));
		// Placed on the grid before the search, so the new bubble starts its own group.
		grid[cell.x][cell.y] = this;
		bubbleManager.addBubble(color);
		fixedAnim = 0;
		playSound(5);

		int removed = 0;
		Vector<Point> group = new Vector<Point>();
		group.addElement(cell);
		for (int i = 0; i < group.size(); i++) {
			Vector<Point> cells = neighbours(group.elementAt(i));
			for (int j = 0; j < cells.size(); j++) {
				Point p = cells.elementAt(j);
				// Point compares by value, so contains stops a cell from being added twice.
				if (grid[p.x][p.y] != null && grid[p.x][p.y].color == color && !group.contains(p))
					group.addElement(p);
			}
		}
		// The stuck bubble is in the group, so it pops along with two matching neighbours; any
		// smaller group resets checkcontinuity.
		if (group.size() >= 3) {
			for (int i = 0; i < group.size(); i++) {
				Point p = group.elementAt(i);
				frozen.addJumpingBubble(remove(grid, p));
			}
			removed = group.size();
			checkcontinuity++;
			playSound(3);
		} else {
			checkcontinuity = 0;
		}

		// A second search, from every occupied cell of row 0 and through any colour, marks what
		// still hangs.
		boolean[][] hanging = new boolean[8][17];
		Vector<Point> attached = new Vector<Point>();
		for (int x = 0; x < 8; x++) {
			if (grid[x][0] != null) {
				attached.addElement(new Point(x, 0));
				hanging[x][0] = true;
			}
		}
		for (int i = 0; i < attached.size(); i++) {
			Vector<Point> cells = neighbours(attached.elementAt(i));
			for (int j = 0; j < cells.size(); j++) {
				Point p = cells.elementAt(j);
				if (grid[p.x][p.y] != null && !hanging[p.x][p.y]) {
					hanging[p.x][p.y] = true;
					attached.addElement(p);
				}
			}
		}
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 17; y++) {
				if (grid[x][y] != null && !hanging[x][y]) {
					frozen.addFallingBubble(remove(grid, new Point(x, y)));
					removed++;
				}
			}
		}
		// Example: a group of 3 pops and 2 bubbles hung only from it, so removed is 5 and setPoint
		// gets 5.
		if (removed > 0)
			frozen.setPoint(removed);
	}

	// Takes a bubble off the grid; in crush 3 it counts towards the goal of its colour.
	private BubbleSprite remove(BubbleSprite[][] grid, Point cell) {
		BubbleSprite b = grid[cell.x][cell.y];
		grid[cell.x][cell.y] = null;
		b.released = true;
		b.fixedAnim = -1;
		Point p = b.getSpritePosition();
		b.realX = p.x;
		b.realY = p.y;
		bubbleManager.removeBubble(b.color);
		// Every goal of the bubble's colour that is still above zero loses one, so goals never go
		// negative; when levelBeans is null, nothing is counted.
		if (levelBeans != null) {
			for (int i = 0; i < levelBeans.size(); i++) {
				Bean bean = levelBeans.get(i);
				if (bean.getBallsColor() == b.color && bean.getCollectBalls() > 0)
					bean.setCollectBalls(bean.getCollectBalls() - 1);
			}
		}
		return b;
	}

	// 3: a group popped, 4: rebound off a wall, 5: the bubble stuck.
	private void playSound(int sound) {
		// Sound plays only while flagaudio is 0, which is also its default.
		if (context.getSharedPreferences("MyPREFERENCESforflag", Context.MODE_PRIVATE).getInt("flagaudio", 0) == 0)
			soundManager.playSound(sound);
	}
}
