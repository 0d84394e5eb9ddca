/*
 * A dialog that shows one help image and closes when that image is tapped or back is pressed. The
 * page number passed to the constructor picks drawable h1, h2 or h3 for pages 1 to 3 and h4 for
 * any other value. Only closing by tapping clears LevelScreen.showhelpscreen. Closing with back
 * leaves that flag as it was.
 */
package com.sm.witchbubblecrush;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.racinggames.bubble.jelly.crush.R;

public class HelpScreen extends Dialog implements View.OnClickListener {

	//Int values
	int helpId,helpPage;
	Context context;
	ImageView imageView;
	
	/**
	 * This constructor leaves helpPage at 0 and context null, so onCreate shows h4.
	 */
	public HelpScreen(Context context) {
		super(context);
	}

	//Constructor
	public HelpScreen(Context context, int theme, int level,int pageno) {
		super(context, theme);
		
		this.helpId = level;
		this.context = context;
		this.helpPage = pageno;
	}
	//When Back Button is Called
	@Override
	public void onBackPressed() {
		// exit
		super.onBackPressed();
		dismiss();
	}
	
	@Override
	public void onClick(View v) {

		
		switch (v.getId()) {
		// Image take action
		case R.id.imageView1:
			// Clearing the shared flag here means a tap marks the help as seen; the back path
			// skips this.
			LevelScreen.showhelpscreen=false;
			dismiss();
			break;
		}
	}
	//OnCreate calling 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_screnn_new);
		// taking imageView
		imageView = (ImageView) findViewById(R.id.imageView1);
		//Setting Image according to Help
		if(helpPage==1){
			// For example, pageno 2 shows h2, while 0 or 5 falls through to h4.
			imageView.setImageResource(R.drawable.h1);
		}
		else if(helpPage==2){
			imageView.setImageResource(R.drawable.h2);
		}
		else if(helpPage==3){
			imageView.setImageResource(R.drawable.h3);
		}
		else{
			
            if(helpPage != 1 ||helpPage!=2 || helpPage !=3)  
            {
            	imageView.setImageResource(R.drawable.h4);
            }
		}
		
		// Tapping the image closes the help
		imageView.setOnClickListener(this);
		
	}

}
