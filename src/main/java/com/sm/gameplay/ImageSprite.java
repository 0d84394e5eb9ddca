/*
 * Holds a wrapped bitmap and a variant number, moves itself up in steps once its position passes a
 * threshold, draws itself, and saves its image id. Both move and paint start from the position
 * stored in Sprite rather than from posX and posY. The threshold used by move depends on variant
 * and on the static GameView.checkScreen, so that value must be set before moving. saveState adds
 * the image id after Sprite's own state.
 */
package com.sm.gameplay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;

import java.util.Vector;

public class ImageSprite extends Sprite {	
	private BmpWrap image;
	/**
	 * These public fields are overwritten from the stored position at the start of move and paint,
	 * so values written from outside are discarded at the next call.
	 */
	public int posX;
	public int posY;
	 /**
	  * Any variant other than 2 or 3 uses the same thresholds as variant 1.
	  */
	 private int variant; 
	
	public ImageSprite(Rect initialPosition, BmpWrap image,int variant) {
		super(initialPosition);
		this.image = image;
		this.variant=variant;
	}

	public void changeImage(BmpWrap image) {
		this.image = image;
	}

	@Override
	public int getTypeId() {
		return Sprite.TYPE_IMAGE;
	}

	// Moves the sprite up by 5 once it has reached the screen-dependent threshold position.
	public void move() {
		// posX and posY start at the current position, so absoluteMove below leaves the sprite in
		// place when no threshold is met.
		Point point = super.getSpritePosition();
		posX=point.x;
		posY=point.y;
	// These defaults are always replaced, since each branch chain below ends in a plain else.
	int minX=300,minY=508;

		if(variant==1) {
				if(GameView.checkScreen == GameView.LOW_LEVEL) {
				minX=300 ; minY=508; 
			 }
			 else if(GameView.checkScreen == GameView.HIGH_LEVEL) {
				minX=299 ; 
				minY=513;
			}
			 else if(GameView.checkScreen ==GameView.Extra_HIGH_LEVEL|| GameView.checkScreen ==GameView.More_Extra_HIGH_LEVEL ) {
			 	minX=300; minY=508;
			 }
			 else if(GameView.checkScreen ==GameView.MEDIUM_LEVEL) {
				 minX=305 ; 
				 minY=500;
			 }
			 else{
				 minX=287;
				 minY=513;
			 }

			// Both coordinates must reach the threshold, and y shrinks, so rising ends once y
			// drops below minY: with minY 508, y 508 becomes 503, and the next call leaves it
			// there.
			if(point.x >= minX && point.y >= minY ){
				posY =posY - 5;
			}
		}else if(variant==2) {
			if(GameView.checkScreen == GameView.LOW_LEVEL) {
				minX=302 ; minY=513; 
			 }
			 else if(GameView.checkScreen == GameView.HIGH_LEVEL) {
				minX=304 ; 
				 minY=512;
			}
			 else if(GameView.checkScreen ==GameView.Extra_HIGH_LEVEL|| GameView.checkScreen ==GameView.More_Extra_HIGH_LEVEL ) {
			 	minX=300; minY=513;
			 }
			 else if(GameView.checkScreen ==GameView.MEDIUM_LEVEL) {
				 minX=304 ; 
				 minY=473;
			 }
			 else{
				 minX=307;
				 minY=511;
			 }
			 // Variant 2 on MEDIUM_LEVEL needs x at least 304 and y at least 473, so (310, 480)
			 // becomes (310, 475) while (303, 480) stays.
			 if(point.x >= minX && point.y >= minY ){
					posY =posY - 5;
				}
		}else if(variant==3) {
			
			if(GameView.checkScreen == GameView.LOW_LEVEL) {
				minX=305 ; minY=503;
			 }
			 else if(GameView.checkScreen == GameView.HIGH_LEVEL) {
				 minX=305 ; minY=505; 
			}
			 else if(GameView.checkScreen ==GameView.Extra_HIGH_LEVEL|| GameView.checkScreen ==GameView.More_Extra_HIGH_LEVEL ) {
				 minX=305 ; minY=503;
			 }
			 else if(GameView.checkScreen ==GameView.MEDIUM_LEVEL) {
				 minX=305 ; 
				 minY=500; 
			 }
			 else{
				 minX=307;
				 minY=514;
			 }
			 if(point.x >= minX && point.y >= minY ){
					posY =posY - 5;
				}
			
		}
			else {
			if(GameView.checkScreen == GameView.LOW_LEVEL) {
				minX=300 ; minY=508;
			 }
			 else if(GameView.checkScreen == GameView.HIGH_LEVEL) {
				minX=299 ; 
				minY=513;
			}
			 else if(GameView.checkScreen ==GameView.Extra_HIGH_LEVEL|| GameView.checkScreen ==GameView.More_Extra_HIGH_LEVEL ) {
			 	minX=300; minY=508;
			 }
			 else if(GameView.checkScreen ==GameView.MEDIUM_LEVEL) {
				 minX=305 ; 
				 minY=500;
			 }
			 else{
				 minX=287;
				 minY=513;
			 }
	
			if(point.x >= minX && point.y >= minY ){
				posY =posY - 5;
			}
		}

        // Writes the result back through Sprite, which stores the position that later move and
        // paint calls read.
        super.absoluteMove(new Point(posX,posY));

	}

	@Override
	public final void paint(Canvas canvas, double zoomFraction, int left, int top) {
		Point point = super.getSpritePosition();
		posX = point.x;
		posY = point.y;

		int originalWidth = image.bmp.getWidth();
		int originalHeight = image.bmp.getHeight();

		// A new scaled bitmap is made on each paint, and the int cast truncates: 100 by 50 becomes
		// 99 by 49.
		Bitmap result = Bitmap.createScaledBitmap(image.bmp, (int)(originalWidth*0.99F), (int)(originalHeight*0.99F), false);
		// Only the position is scaled by zoomFraction; the bitmap keeps its 0.99 size.
		canvas.drawBitmap(result, (float)(posX *zoomFraction + left), (float)(posY *zoomFraction + top), null);
	}

	@Override
	public void saveState(Bundle resources, Vector<Sprite> sprites, int startingId) {
        			    // The key is built after super.saveState, so it uses whatever saved id
        			    // that call leaves.
        			    if (getSavedId()==-1) {        		
        		    		super.saveState(resources, sprites, startingId);
        		    		resources.putInt(String.format("%d-%d-imageId", startingId, getSavedId()), image.id);
        			    }
        			    }

}
