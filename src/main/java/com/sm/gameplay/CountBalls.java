/*
 * Draws a ball-count marker: a bubble bitmap of the current color, shrunk to 60 percent, with the
 * collect count of each matching level entry written over it. The constructor fixes the position
 * and text style, and changeColor and changeDirection update the fields that paint and saveState
 * read. paint draws nothing unless FrozenBubble.getMode() returns 0.
 */
package com.sm.gameplay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;

import java.util.Vector;

public class CountBalls  extends Sprite {
    private int colorIndex;
    private double direction;
    Typeface typeface=Typeface.createFromAsset(
            FrozenGame.context.getAssets(), "fonts/SHOWG.TTF");
    private int color = Color.parseColor("#A5E5A5");
    private Paint textPaint=new Paint();
    private BmpWrap bitmaps[];
    private int posX,posY;
    private int ballCount;
    private FrozenGame game;

    public CountBalls(int c, double d, BmpWrap bitmaps_[],int x,int y,int ballCount_,FrozenGame game_) {
        // The bounds passed to Sprite are fixed and do not depend on the x and y arguments.
        super(new Rect(276, 362, 362, 438));
        textPaint.setColor(color);
        textPaint.setTypeface(typeface);
        ballCount=ballCount_;
        game=game_;
        // Every branch stores x and y unchanged, so the position is the same at any screen level.
        if(GameView.checkScreen==GameView.LOW_LEVEL) {
            posX=x;
            posY=y;
        }
        else if(GameView.checkScreen==GameView.HIGH_LEVEL) {
            posX=x;
            posY=y;
        }
        else if(GameView.checkScreen==GameView.Extra_HIGH_LEVEL||GameView.checkScreen==GameView.More_Extra_HIGH_LEVEL) {
            posX=x;
            posY=y;
        }
        else if(GameView.checkScreen==GameView.MEDIUM_LEVEL) {
            posX=x;
            posY=y;
        } else {
            posX=x;
            posY=y;
        }
        colorIndex = c;
        direction = d;
        bitmaps = bitmaps_;
    }

    public void changeColor(int c) {
        colorIndex = c;
    }

    public void changeDirection(double d) {
        direction = d;
    }

    // Sprite API

    @Override
    public int getTypeId() {
        return Sprite.TYPE_LAUNCH_BUBBLE;
    }

    @Override
     public final void paint(Canvas g, double scale, int offx, int offy) {
        if (FrozenBubble.getMode() != 0) {
            return;
        }
        // Text size depends on the screen level and on ballCount, which is set only in the
        // constructor; for example, HIGH_LEVEL with ballCount 12 gives 25.
        if(GameView.checkScreen==GameView.LOW_LEVEL) {
            if(ballCount<10)
                textPaint.setTextSize(8.0f);
            else
                textPaint.setTextSize(6.0f);
        }else  if(GameView.checkScreen==GameView.HIGH_LEVEL) {
            if(ballCount<10)
                textPaint.setTextSize(30.0f);
            else
                textPaint.setTextSize(25.0f);
        }
        else if(GameView.checkScreen==GameView.Extra_HIGH_LEVEL||GameView.checkScreen==GameView.More_Extra_HIGH_LEVEL){
            textPaint.setTextSize(35.0f);
            if(ballCount<10)
                textPaint.setTextSize(30.0f);
            else
                textPaint.setTextSize(25.0f);
        }

        else if(GameView.checkScreen==GameView.MEDIUM_LEVEL) {
            textPaint.setTextSize(35.0f);
            if(ballCount<10)
                textPaint.setTextSize(30.0f);
            else
                textPaint.setTextSize(25.0f);
        } else  {
            textPaint.setTextSize(35.0f);
            if(ballCount<10)
                textPaint.setTextSize(30.0f);
            else
                textPaint.setTextSize(25.0f);
        }
        // colorIndex must be a valid index into bitmaps, or this throws.
        int iwidth= bitmaps[colorIndex].bmp.getWidth();
        int iheight=bitmaps[colorIndex].bmp.getHeight();
        // Sizes are truncated when cast to int, so a 32 by 32 bitmap becomes 19 by 19.
        float scaleWidth = iwidth*.6f;
        float scaleHeight = iheight*.6f;

        // A new scaled bitmap is made on each paint call, without filtering.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmaps[colorIndex].bmp,
                (int)scaleWidth, (int)scaleHeight, false);

        g.drawBitmap(resizedBitmap, (float)((posX) * scale + offx), (float)((posY) * scale + offy), null);
        // Each entry whose color matches draws its count at the same spot, offset by (4, 28)
        // before scaling, so two matches would overlap.
        for(int i=0;i<game.levelBeans.size();i++){
            if(colorIndex==game.levelBeans.get(i).getBallsColor()) {
                g.drawText(String.valueOf(game.levelBeans.get(i).getCollectBalls()),
                        (float) ((posX + 4) * scale + offx),
                        (float) ((posY + 28) * scale + offy), textPaint);
            }
        }

    }

    @Override
    public void saveState(Bundle map, Vector v, int n) {
        // Returns early once a saved id exists, so color and direction are written only on the
        // first save.
        if (getSavedId() != -1)
            return; // saved at least once
        super.saveState(map, v, n);
        // Keys combine n and the saved id; for example, n 0 with id 3 gives "0-3-currentColor".
        map.putInt(String.format("%d-%d-currentColor", n, getSavedId()), colorIndex);
        map.putDouble(String.format("%d-%d-currentDirection", n, getSavedId()), direction);
    }
}
