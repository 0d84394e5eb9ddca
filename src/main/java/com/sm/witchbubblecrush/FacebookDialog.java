/*
 * A themed yes/no dialog with the same behaviour as the exit dialog but built from the fb_dialog
 * layout and a dialog_text button. When shown, onCreate looks up the views and starts slide-in
 * animations. Then a press on either button starts the slide-outs and dismisses the dialog once
 * the top one finishes. A yes press stores true in the exit flag for a caller to read through
 * isExit, while no leaves the flag unchanged.
 */
package com.sm.witchbubblecrush;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.racinggames.bubble.jelly.crush.R;

public class FacebookDialog extends Dialog implements View.OnClickListener, Animation.AnimationListener{

	Context context;
	
	Button yesButton ;
	Button noButton;
	Button dialogTextButton;
	
	boolean exit;
	
	int backgroundRes;
	
	//Loading some Animations
	Animation moveInTopAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move_in_top);
	/**
	 * These initializers run only after super(context, theme) has finished, which is why
	 * getContext() already returns a usable context.
	 */
	Animation moveInLeftAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move_in_left);
	Animation moveInRightAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move_in_right);
	Animation moveOutTopAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move_out_top);
	Animation moveOutLeftAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move_out_left);
	Animation moveOutRightAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move_out_right);
	
	//Constructor
	public FacebookDialog (Context context, int theme, int backgroundRes) {
		super(context, theme);
		this.backgroundRes = backgroundRes;
		this.context = context;
	}
	//This is method to Calling Listener  
	void registerAnimationListener() {
		// Called from onCreate after the views exist; the left and right slide-outs get no
		// listener and never dismiss the dialog.
		moveOutTopAnimation.setAnimationListener(this);
	}
	// This is method to start animation
	void startEntryAnimations() {
		dialogTextButton.startAnimation(moveInTopAnimation);
		yesButton.startAnimation(moveInLeftAnimation);
		noButton.startAnimation(moveInRightAnimation);
	}
	//This is to init views
	void initViews() {
		yesButton = (Button) findViewById(R.id.yes_button);
		noButton = (Button) findViewById(R.id.no_button);
		dialogTextButton = (Button) findViewById(R.id.dialog_text);
		Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/SHOWG.TTF");
		yesButton.setTypeface(face);
		noButton.setTypeface(face);
		dialogTextButton.setTypeface(face);
	}
	//This  method is to set Listener
	void setClickListeners() {
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
	}
	//Method for return Can I Exit or Not
	public boolean isExit() {
		return exit;
	}
	//Dismiss once the exit animation ends
	@Override
	public void onAnimationEnd(Animation animation) {
		// Identity comparison with the one registered animation means dismissal happens exactly
		// when the top slide-out ends.
		if (animation == moveOutTopAnimation) {
			dismiss(); 
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
	
	@Override
	public void onClick(View view) {
		// starts exit animation
		dialogTextButton.startAnimation(moveOutTopAnimation);
		yesButton.startAnimation(moveOutLeftAnimation);
		noButton.startAnimation(moveOutRightAnimation);

		// The exit animations have already started for both buttons, so the dialog closes either
		// way; this switch only decides whether the flag becomes true.
		switch (view.getId()) {
		case R.id.yes_button:
			setExit(true);
			break;
		case R.id.no_button:
			
			break;    
		default:
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fb_dialog);

		// The order matters: the three buttons stay null until initViews runs, and every later
		// call touches them.
		initViews();
		startEntryAnimations();
		registerAnimationListener();
		setClickListeners();
		// Applied last, after the entry animation has started on the same button, using the
		// drawable id chosen by whoever built the dialog.
		dialogTextButton.setBackgroundResource(backgroundRes);
	}
	//Setting value When We quit our game
	public void setExit(boolean b) {
		this.exit = b;
	}
}
