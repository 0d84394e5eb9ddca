/*
 * Supplies the world list rows. Each call inflates a new row, labels it with the range for its
 * position and compares that position with the unlock level saved in the preferences that
 * WorldActivity seeds. Earlier rows show their label, the row at the unlock level also shows its
 * image pressed, and later rows show only the lock.
 */
package com.sm.witchbubblecrush;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.racinggames.bubble.jelly.crush.R;

public class WorldAdapter extends BaseAdapter
{
	/**
	 * count sets the number of rows; only positions 0 to 10 have label text.
	 */
	public WorldAdapter(Context ctx,int count) {
		context=ctx;
		this.count=count;
	}
	private Context context;
	private Integer[] icons={R.drawable.buttons,R.drawable.lock,R.drawable.glowbuttons};
	int unlockedLevel;
	int count;
	public int getCount() {
		return count;
	}
	public Object getItem(int position) {
		return position;
	}
	public long getItemId(int position) {
		return position;
	}
	/**
	 * convertView is ignored, so each call inflates a fresh row and loads the typeface again.
	 */
	public View getView(int position,View convertView,ViewGroup parent) {		
		LayoutInflater inflater=(LayoutInflater)	context.getSystemService(context.LAYOUT_INFLATER_SERVICE) ;
		View view=inflater.inflate(R.layout.worldadapter,parent,false);
			ImageView img=(ImageView) view.findViewById(R.id.imageViewworld);
			ImageView lock=(ImageView) view.findViewById(R.id.imagelockworld);
			TextView tv=(TextView) view.findViewById(R.id.textforworld);
			String txt=null;
		SharedPreferences prefs =context.getSharedPreferences("frozenbubble", context.MODE_PRIVATE);
		// Reread on every call, so each row reflects the unlock level as currently saved.
		unlockedLevel = prefs.getInt("worldUnlockLEvel", 0);
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/SHOWG.TTF");
		
		if(position==0) txt="1 - 500";
		else if(position==1) txt="500 - 1000";
		else if(position==2) txt="1000 - 1500";
		else if(position==3) txt="1500 - 2000";
		else if(position==4) txt="2000 - 2500";
		else if(position==5) txt="2500 - 3000";
		else if(position==6) txt="3000 - 3500";
		else if(position==7) txt="3500 - 4000";
		else if(position==8) txt="4000 - 4500";
		else if(position==9) txt="4500 - 5000";
		else if(position==10) txt="5000 - 5250";
				
		// With an unlock level of 3, positions 0 to 2 show their text, position 3 shows its text
		// with the image pressed, and 4 onward get the lock drawable.
		if (position==unlockedLevel) {
			img.setPressed(true);
			tv.setText(txt);
			tv.setTypeface(tf);
		}else if (position<unlockedLevel) {			
			tv.setText(txt);
			tv.setTypeface(tf);
		}else {
			lock.setImageResource(R.drawable.lock);
		}
		return view;
	}
}
