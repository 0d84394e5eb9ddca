/*
 * A themed yes/no dialog that slides its text button in from the top and the two buttons in from
 * the sides, then slides them all out when either button is pressed. It dismisses itself when the
 * top slide-out ends. onCreate inflates the layout, looks up the views, starts the entry
 * animations and then registers the listeners, so the button fields are null until it has run.
 * Pressing yes records true in the exit flag, which a caller can read with isExit.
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

public class ExitDialog extends Dialog implements View.OnClickListener, Animation.AnimationListener{

	Context context;
	
	Button yesButton ;
	Button noButton;
	Button exitTextButton;
	
	boolean exit;
	
	int backgroundRes;
	//Loading some Animations
	Animation moveInTopAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move_in_top);
	/**
	 * Field initializers run after the Dialog constructor returns, so getContext() already holds
	 * the context passed to super here.
	 */
	Animation moveInLeftAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move_in_left);
	Animation moveInRightAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move_in_right);
	Animation moveOutTopAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move_out_top);
	Animation moveOutLeftAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move_out_left);
	Animation moveOutRightAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move_out_right);
	
	//Constructor
	public ExitDialog (Context context, int theme, int backgroundRes) {
		super(context, theme);
		this.backgroundRes = backgroundRes;
		this.context = context;
	}
	//This is calling Listener
	void registerAnimationListener() {
		// Only the top slide-out gets this listener, so only its end can trigger dismissal; the
		// left and right slide-outs run unwatched.
		moveOutTopAnimation.setAnimationListener(this);
	}
	// starts animation
	void startEntryAnimations() {
		exitTextButton.startAnimation(moveInTopAnimation);
		yesButton.startAnimation(moveInLeftAnimation);
		noButton.startAnimation(moveInRightAnimation);
	}
	
	void initViews() {
		yesButton = (Button) findViewById(R.id.yes_button);
		noButton = (Button) findViewById(R.id.no_button);
		exitTextButton = (Button) findViewById(R.id.exit_text);
		
		Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/SHOWG.TTF");

		yesButton.setTypeface(face);
		noButton.setTypeface(face);

		exitTextButton.setTypeface(face);

	}
	void setClickListeners() {
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
	}
	
	//Retruning Can I Exit Or Not
	public boolean isExit() {
		return exit;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The check is by identity, so the dismissal waits for this one animation object and
		// ignores the others.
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
		exitTextButton.startAnimation(moveOutTopAnimation);
		yesButton.startAnimation(moveOutLeftAnimation);
		noButton.startAnimation(moveOutRightAnimation);

		// The slide-out above runs for either button, so no also closes the dialog; only yes
		// changes the flag, and nothing here sets it back to false.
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
		setContentView(R.layout.exit_dialog);

		// initViews must come first, because the animation, listener and background calls below
		// all use the buttons it looks up.
		initViews();
		startEntryAnimations();
		registerAnimationListener();
		setClickListeners();
		
		// backgroundRes comes from the constructor, so each caller chooses the text button's
		// background.
		exitTextButton.setBackgroundResource(backgroundRes);
	}
	//Setting value When We quit our game
	public void setExit(boolean b) {
		this.exit = b;
	}
}
