/*
 * Abstract base for one player's input source: it holds the player number, the CPU and remote
 * flags, a game reference and latched booleans for the four D-pad directions, centre, any key and
 * fire. setAction turns key codes into those flags and init_vars clears them. Subclasses supply
 * the key, touch and trackball handlers and the action queries that read the flags.
 */
package com.sm.witchbubblecrush;

import android.view.KeyEvent;

import com.sm.gameplay.FrozenGame;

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
	 * Final and protected, so only subclasses set these three values; they are stored as given,
	 * with no check on the player number.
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

	public abstract boolean checkNewActionKeyPress(int keyCode);

	/**
	 * Also drops the game reference, so setGameRef must be called again after a reset.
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
	 * Flags are only set here, never cleared. When keyUpOnly is true, only anyPressed is set and
	 * keyCode is ignored. Codes other than the five D-pad keys change nothing.
	 */
	public final void setAction(int keyCode, boolean keyUpOnly) {
		if (keyUpOnly) {
			this.anyPressed = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			this.centerPressed = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			this.downPressed = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			this.leftPressed = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			this.rightPressed = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			this.upPressed = true;
		}
	}

	public final void setGameRef(FrozenGame game) {
		this.mGameRef = game;
	}

	public abstract boolean setKeyDown(int keyCode);

	public abstract boolean setKeyUp(int keyCode);

	public abstract boolean setTouchEvent(int action, double x, double y);

	public abstract void setTrackBallDx(double dx);
}
