package com.sm.LeaderBoard.Activities;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

// helper class to set the list view dynamic height
public class Helper {

	/**
	 * Sizes the list to the summed height of every row plus dividers.
	 */
	public static void getListViewSize(ListView myListView) {
		ListAdapter myListAdapter = myListView.getAdapter();
		if (myListAdapter == null) {
			return;
		}
		// measure every item in a loop to get the final size
		int totalHeight = 0;
		for (int i = 0; i < myListAdapter.getCount(); i++) {
			View listItem = myListAdapter.getView(i, null, myListView);
			// Zero specs are UNSPECIFIED, so each row reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// apply the total height including the dividers to the list view
		ViewGroup.LayoutParams params = myListView.getLayoutParams();
		// Adds one divider between each two rows: three 50px rows with 2px dividers give 154.
		params.height = totalHeight+ (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
		myListView.setLayoutParams(params);
		// print height of items on log
		Log.i("height of listItem:", String.valueOf(totalHeight));
	}
}
