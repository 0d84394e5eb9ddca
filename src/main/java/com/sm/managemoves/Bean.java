/*
 * Plain data holder for one ball entry: an int color code and an int collect count, each read and
 * written through its getter and setter.
 */
package com.sm.managemoves;

public class Bean {
    private int ballsColor;
    private int collectBalls;


    public int getBallsColor() {
        return ballsColor;
    }

    public int getCollectBalls() {
        return collectBalls;
    }

    public void setBallsColor(int ballsColor) {
        this.ballsColor = ballsColor;
    }

    public void setCollectBalls(int collectBalls) {
        this.collectBalls = collectBalls;
    }
}
