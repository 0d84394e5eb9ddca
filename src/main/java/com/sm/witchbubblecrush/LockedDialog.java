/*
 * Inflates the locked-level layout in onCreate, then applies the bundled font to both buttons and
 * makes itself their click handler. initViews must follow setContentView, because its lookups need
 * the inflated layout.
 */
package com.sm.witchbubblecrush;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.racinggames.bubble.jelly.crush.R;

/**
 * Dialog for a locked level. It records which button was pressed and closes. Callers read the
 * choice through isPurchase() and isInvite() when it is dismissed.
 */
public class LockedDialog extends Dialog implements View.OnClickListener {

	boolean purchase, invite;
	Button purchaseButton, inviteButton;
	int level;
	Context context;
	
	public LockedDialog(Context context, int theme, int level) {
		super(context, theme);
		this.level = level;
		this.context = context;
	}

	void initViews() {
		purchaseButton  = (Button)findViewById(R.id.purchase);
		inviteButton  = (Button)findViewById(R.id.invite);
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/SHOWG.TTF");
		purchaseButton.setTypeface(typeface);
		inviteButton.setTypeface(typeface);
	}
	
	void setListeners() {
		purchaseButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
	}

	public boolean isInvite() {
		return invite;
	}

	public boolean isPurchase() {
		return purchase;
	}

	/**
	 * The flags are only ever set, never cleared, so showing the same instance again keeps the
	 * earlier choice. dismiss runs whichever button was pressed.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.purchase:
			setPurchase(true);
			break;
			
		case R.id.invite:
			setInvite(true);
			break;
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lockeddialog);
		
		initViews();
		setListeners();
	}

	public void setInvite(boolean invite) {
		this.invite = invite;
	}

	public void setPurchase(boolean purchase) {
		this.purchase = purchase;
	}
}
