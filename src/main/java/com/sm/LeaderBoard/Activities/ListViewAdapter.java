/*
 * Binds each leaderboard row map to a colmn_row view showing rank, name, score, profile picture,
 * flag and level text. Pictures are loaded by URL through ImageLoader with a per-list tag. Rows
 * are recycled through a ViewHolder stored as the view's tag. MainActivity.socialClick and
 * Constants.Value_leaderBordType decide which map keys are read and which columns are visible.
 */
package com.sm.LeaderBoard.Activities;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.sm.LeaderBoard.LazyLoading.ImageLoader;
import com.sm.LeaderBoard.utility.Constants;
import com.sm.demo.R;

import java.util.HashMap;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {

	/**
	 * The adapter keeps the caller's list reference, so changes to that list show once the adapter
	 * is notified.
	 */
	public List<HashMap<String, String>> list;
	Activity activity;
	ImageLoader imageLoader; 
	Context context;

	public ListViewAdapter(Activity a, List<HashMap<String, String>> list1) {
		this.context = a;
		activity = a;
		list = list1;
		imageLoader = new ImageLoader(context);
}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		LayoutInflater inflater = activity.getLayoutInflater();
		FacebookSdk.sdkInitialize(context);

		ViewHolder holder;
		// The visibility of the flag and score columns is fixed when a row is inflated, using
		// socialClick at that moment. Recycled rows keep that visibility even if socialClick
		// changes later.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.colmn_row, null);
			holder = new ViewHolder();
			holder.textFirst = (TextView) vi.findViewById(R.id.TextFirst);
			holder.imageView1 = (ImageView) vi.findViewById(R.id.colmn_image1);
			holder.textSecond = (TextView) vi.findViewById(R.id.TextSecond);
			holder.textSixth = (TextView) vi.findViewById(R.id.TextSixth);

			holder.textThird = (TextView) vi.findViewById(R.id.TextThird);
			holder.imageView2 = (ImageView) vi.findViewById(R.id.colmn_image2);
			if (MainActivity.socialClick == true) {
				holder.imageView2.setVisibility(View.GONE);
				holder.textThird.setVisibility(View.GONE);
			}
			else{
				holder.imageView2.setVisibility(View.VISIBLE);
				holder.textThird.setVisibility(View.VISIBLE);
			}
			vi.setTag(holder);
		}

		else
			holder = (ViewHolder) vi.getTag();

		HashMap<String, String> row = list.get(position);
		
		// Boards other than type "4" never read the _Social keys. Their maps from postData hold no
		// "Sixth" key, so the level text is given null.
		if(!Constants.Value_leaderBordType.equalsIgnoreCase("4")){			
			holder.textFirst.setText(row.get("First"));
			imageLoader.DisplayImage(row.get("Fourth"), holder.imageView1, "useruserList"); 
			holder.textSecond.setText(row.get("Second"));
			holder.textThird.setText(row.get("Third"));
			holder.textSixth.setText(row.get("Sixth"));
			imageLoader.DisplayImage(row.get("Fifth"), holder.imageView2, "flagList"); 
			
		}
		else {
			// The social branch leaves textThird and imageView2 untouched; rows inflated while
			// socialClick was true have both hidden.
			if (MainActivity.socialClick == true) { 
				holder.textFirst.setText(row.get("First_Social"));
				imageLoader.DisplayImage(row.get("Second_Social"), holder.imageView1, "useruserList"); 
				holder.textSecond.setText(row.get("Third_Social"));
				holder.textSixth.setText(row.get("Fourth_Social"));
			}
			else{
				holder.textFirst.setText(row.get("First"));
				imageLoader.DisplayImage(row.get("Fourth"), holder.imageView1, "useruserList"); 
				holder.textSecond.setText(row.get("Second"));
				holder.textThird.setText(row.get("Third"));
				holder.textSixth.setText(row.get("Sixth"));
				imageLoader.DisplayImage(row.get("Fifth"), holder.imageView2, "flagList");
			}
		}
		return vi;
	}

	private class ViewHolder {
		TextView textFirst;
		ImageView imageView1;
		TextView textSecond;
		ImageView imageView2;
		TextView textThird;
		TextView textSixth;

	}

}
