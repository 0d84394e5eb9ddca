/*
 * Parses the level file once, in the constructor, into grids of 8 columns by 17 rows (-1 for
 * empty) and into header arrays. Every later lookup picks a level by levelIndex modulo the number
 * of levels, so indices past the end wrap around and turn shifts their colours. getCurrentLevel
 * returns a new copy on each call, filled at random in arcade. newRows counts the rows handed out
 * by getNewRow; getRowOffset derives the row layout from it, and GameView saves and restores it.
 */
package com.sm.gameplay;

import android.content.Context;

import com.sm.managemoves.Bean;
import com.sm.managemoves.JsonBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Levels from assets/levels/levels.txt (its head tells the rule), and the endless random rows of
 * arcade (game mode 0) in the given number of colours.
 */
public class LevelManager {

	private static final int ARCADE_ROWS = 5;
	/**
	 * Indexed [column][row]; grids and headers are added together, so the same index finds a
	 * level's grid and its header.
	 */
	private final List<byte[][]> grids = new ArrayList<byte[][]>();
	private final List<int[]> headers = new ArrayList<int[]>();
	private final Random random = new Random();
	private final int levelIndex;
	private final int colours;
	int newRows;

	public LevelManager(Context context, int levelIndex, int colours) {
		this.levelIndex = levelIndex;
		this.colours = colours;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open("levels/levels.txt")));
			byte[][] grid = null;
			int row = 0;
			String line;
			while ((line = reader.readLine()) != null) {
				// Comment lines are skipped before the blank-line check, so a comment inside a
				// level does not end it.
				if (line.startsWith("#")) {
					continue;
				}
				String[] cells = line.trim().split(" +");
				// A blank line ends the current level, and the next non-blank line is read as a
				// new header.
				if (line.trim().length() == 0) {
					grid = null;
				} else if (grid == null) {
					grid = new byte[8][17];
					for (byte[] column : grid) {
						Arrays.fill(column, (byte) -1);
					}
					grids.add(grid);
					// moves, then colour and count of each goal
					int[] header = new int[cells.length * 2 - 1];
					header[0] = Integer.parseInt(cells[0]);
					for (int i = 1; i < cells.length; i++) {
						String[] goal = cells[i].split(":");
						header[i * 2 - 1] = Integer.parseInt(goal[0]);
						header[i * 2] = Integer.parseInt(goal[1]);
					}
					headers.add(header);
					row = 0;
				} else {
					for (int i = 0; i < cells.length; i++) {
						if (!cells[i].equals("-")) {
							// Odd rows are shifted one column to the right: in row 1, cell 0 goes
							// to column 1 and cell 1 to column 2, so column 0 of odd rows stays
							// empty.
							grid[i + row % 2][row] = Byte.parseByte(cells[i]);
						}
					}
					row++;
				}
			}
			reader.close();
		} catch (IOException e) {
			// A failed read is rethrown unchecked, so the LevelManager is never built without its
			// levels.
			throw new IllegalStateException(e);
		}
	}

	private int turn(int level, int colour) {
		// Example: with 10 levels, level 23 and colour 5 give (5 + 2) % 8 = 7; each pass through
		// the level list shifts every colour by one, wrapping at 8.
		return (colour + level / grids.size()) % 8;
	}

	public byte[][] getCurrentLevel(int gameMode) {
		byte[][] grid = grids.get(levelIndex % grids.size());
		byte[][] level = new byte[8][17];
		for (int j = 0; j < 8; j++) {
			for (int i = 0; i < 17; i++) {
				if (gameMode == 0) {
					// Arcade fills only the first five rows, skipping column 0 on odd rows to
					// match the shifted layout, with colours from 0 to colours - 1.
					level[j][i] = (byte) (i < ARCADE_ROWS && j >= i % 2 ? random.nextInt(colours) : -1);
				} else {
					// Builds a new array so that changes made during play never reach the parsed
					// grid.
					level[j][i] = (byte) (grid[j][i] == -1 ? -1 : turn(levelIndex, grid[j][i]));
				}
			}
		}
		return level;
	}

	public int getLevelIndex() {
		return levelIndex;
	}

	public int getMoves() {
		return headers.get(levelIndex % grids.size())[0];
	}

	/**
	 * Goals of every level up to this one, indexed by level index.
	 */
	public List<JsonBean> getGoals() {
		List<JsonBean> list = new ArrayList<JsonBean>();
		// The list index equals the level index, so getGoals().get(levelIndex) holds this level's
		// goals; levelNo is counted from 1.
		for (int level = 0; level <= levelIndex; level++) {
			int[] header = headers.get(level % grids.size());
			List<Bean> beans = new ArrayList<Bean>();
			for (int i = 1; i < header.length; i += 2) {
				Bean bean = new Bean();
				bean.setBallsColor(turn(level, header[i]));
				bean.setCollectBalls(header[i + 1]);
				beans.add(bean);
			}
			JsonBean jsonBean = new JsonBean();
			jsonBean.setLevelNo(level + 1);
			jsonBean.setLevelInfo(beans);
			list.add(jsonBean);
		}
		return list;
	}

	public byte[] getNewRow(BubbleSprite[][] grid) {
		byte[] row = new byte[8];
		for (int i = 0; i < 8; i++) {
			// Each call gives eight random colours from 0 to colours - 1.
			row[i] = (byte) random.nextInt(colours);
		}
		newRows++;
		return row;
	}

	/**
	 * 0 while row i of the grid has the layout of row i % 2; 1 after an odd number of scrolls,
	 * which swap the layouts.
	 */
	public int getRowOffset() {
		// Example: newRows of 0 or 1 gives 0, 2 gives 1, and 3 gives 0.
		return Math.max(newRows - 1, 0) % 2;
	}
}
