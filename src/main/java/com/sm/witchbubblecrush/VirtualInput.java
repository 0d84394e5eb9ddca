package com.sm.witchbubblecrush;

import com.sm.gameplay.FrozenGame;

/**
 * Base for one player's input source. Subclasses report actions, and the protected flags hold
 * pending presses until init_vars clears them.
 */
public abstract class VirtualInput {
	public final static byte PLAYER1 = 1;
	public final static byte PLAYER2 = 2;
	public int playerID = PLAYER1;
	public boolean isCPU = false;
	public boolean isRemote = false;
	public FrozenGame mGameRef = null;
	protected boolean anyPressed = false;
	protected boolean centerPressed = false;
	protected boolean downPressed = false;
	protected boolean leftPressed = false;
	protected boolean rightPressed = false;
	protected boolean upPressed = false;
	protected boolean fireTriggered = false;

	/**
	 * Protected and final, so only subclasses can assign the player slot, and none can override
	 * how it is set.
	 */
	protected final void setPlayer(int player, boolean cpu, boolean remote) {
		this.playerID = player;
		this.isCPU = cpu;
		this.isRemote = remote;
	}

	public abstract boolean actionCenter();

	public abstract boolean actionDown();

	public abstract boolean actionLeft();

	public abstract boolean actionRight();

	public abstract boolean actionUp();

	public abstract boolean checkNewActionKeyPress(int i);

	/**
	 * Resets the game link and every press flag. playerID, isCPU and isRemote keep their values.
	 */
	public final void init_vars() {
		this.mGameRef = null;
		this.anyPressed = false;
		this.centerPressed = false;
		this.downPressed = false;
		this.leftPressed = false;
		this.rightPressed = false;
		this.upPressed = false;
		this.fireTriggered = false;
	}

	/**
	 * Only sets flags and never clears one, so a press stays recorded until init_vars. A key-up
	 * sets anyPressed alone and skips the direction checks.
	 */
	public final void setAction(int keyCode, boolean keyUpOnly) {
		if (keyUpOnly) {
			this.anyPressed = true;
		} else if (keyCode == 23) {
			this.centerPressed = true;
		} else if (keyCode == 20) {
			this.downPressed = true;
		} else if (keyCode == 21) {
			this.leftPressed = true;
		} else if (keyCode == 22) {
			this.rightPressed = true;
		} else if (keyCode == 19) {
			this.upPressed = true;
		}
	}

	public final void setGameRef(FrozenGame game) {
		this.mGameRef = game;
	}

	public abstract boolean setKeyDown(int i);

	public abstract boolean setKeyUp(int i);

	public abstract boolean setTouchEvent(int i, double d, double d2);

	public abstract void setTrackBallDx(double d);
}
