/*
 * Shows a leaderboard screen with a tab header built in code, a global panel filled from
 * Constants.list and, when the leaderboard type is "4" and the intent mode is 1, a friends panel
 * filled from Constants.list_Social. onCreate must call addButton first, because both fill methods
 * write to the header text views and the tab logic attaches listeners to the tab images it
 * creates. Tab taps show a progress dialog, and a worker thread sleeps before posting the panel
 * refill to a Handler on the UI thread. The static flags globalClick, socialClick and their
 * *forHandler partners record the chosen tab and whether a delayed load has started, and onPause
 * and onResume read them to restore the visible panel.
 */
package com.sm.LeaderBoard.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.sm.LeaderBoard.LazyLoading.ImageLoader;
import com.sm.LeaderBoard.utility.Constants;
import com.sm.demo.R;
import com.sm.fb.LoginActivity;

import java.util.HashMap;
import java.util.List;

/**
 * The screen's state is split between instance views built in addButton and static flags that
 * outlive one activity instance. All displayed data is read from static fields on Constants.
 */
public class MainActivity extends Activity {
RelativeLayout globalLayout,socialLayout,titleLayout;
ListViewAdapter listAdapter;
int screenHeight;
int halfScreenHeight;
int screenWidth;
int halfScreenWidth;
/**
 * Set to true by a tab tap and cleared by the other tab or by a global-only start. onPause and
 * onResume act only when exactly one of globalClick and socialClick is true, so the initial state
 * (both false) changes nothing.
 */
public static boolean globalClick=false;
public static boolean socialClick=false;
/**
 * False means a delayed load has not started yet. The worker thread sets it to true as its first
 * step, so each started thread runs its loop body once. onResume tests socialClickforHandler to
 * decide whether it still has to show a dialog and wait.
 */
public static boolean socialClickforHandler=false;
public static boolean globalClickforHandler=false;
/**
 * Created on the UI thread, so the runnables that worker threads post to it run on the UI thread,
 * where views may be touched.
 */
Handler handler;
/**
 * leaderBoardMode defaults to 0 when the intent has no "mode" extra. Only the value 1, combined
 * with leaderboard type "4", enables the friends tab.
 */
ProgressDialog globalDialog,friendsDialog;int leaderBoardMode;
LinearLayout rankLayout;ImageButton topImageButton;
ImageLoader imageLoader;ImageView globalButton,friendsButton,selectedGlobalButton,selectedFriendsButton,profileButton,inviteButton;TextView totalUsersText,positionText;public static Context context;AccessToken accessToken;
/**
 * These are prepared once in addButton so the tab handlers can swap the normal and selected image
 * of a tab into the same slot.
 */
RelativeLayout.LayoutParams selectedFriendsParams,selectedGlobalParams,friendsButtonParams,globalButtonParams;
@Override
 protected void onCreate(Bundle savedInstanceState) {

  // The steps run in a fixed order. The image loader and the content view must exist before
  // addButton and globalLeaderboard look up views or load images.
  super.onCreate(savedInstanceState);
  
  imageLoader = new ImageLoader(this);
  context=getApplicationContext();
  // Any intent without a "mode" extra lands in the global-only branch below.
  leaderBoardMode=getIntent().getIntExtra("mode",0);
  setContentView(R.layout.leaderboardwithfriends);
  System.out.println("mode"+leaderBoardMode);
  // Both dialogs are only configured and shown later by the tab handlers.
  globalDialog=new ProgressDialog(MainActivity.this);
  friendsDialog=new ProgressDialog(MainActivity.this);
  globalLayout=(RelativeLayout) findViewById(R.id.globalrelativelayout);
  socialLayout=(RelativeLayout) findViewById(R.id.socialrelativelayout);
  // addButton must run before either branch below. globalLeaderboard sets totalUsersText and
  // positionText, which addButton creates, and HandleLeaderBoardWithSocial attaches listeners to
  // friendsButton, which addButton creates only under the same type "4" and mode 1 test that leads
  // to the else branch.
  addButton();
  // Type other than "4", or any mode other than 1: only the global panel is shown and filled at
  // once, and the tab flags a friends screen may have left are cleared. Otherwise the
  // global/friends tab handling takes over.
  if(!Constants.Value_leaderBordType.equalsIgnoreCase("4")||leaderBoardMode!=1){
	  System.out.println("first");
	globalLayout.setVisibility(View.VISIBLE);
	socialLayout.setVisibility(View.GONE);
	globalClick=false;
	socialClick=false;
  globalLeaderboard();}
  else{
  HandleLeaderBoardWithSocial();} 
  inviteButton=(ImageView)findViewById(R.id.appinvite);
 
  // inviteFriends does nothing when the invite dialog cannot be shown, so a tap has no visible
  // effect in that case.
  inviteButton.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    inviteFriends();
   }
  }); 
 
  // The SDK is initialised before the current token is read, as it is everywhere else in this
  // class.
  FacebookSdk.sdkInitialize(MainActivity.this);
		 accessToken=AccessToken.getCurrentAccessToken();
		 // addButton creates profileButton only under the same null-token test, so the listener is
		 // attached only when the button exists. A tap opens ProfileActivity.
		 if(accessToken==null){
		  profileButton.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View v) {
				   
				   Intent intent=new Intent(getApplicationContext(),ProfileActivity.class);
					startActivity(intent);
			   }
			  });
		  
		  }
 
 }
public void inviteFriends()
{
 // Content is built and the dialog shown only when canShow reports that it can be displayed.
 if(AppInviteDialog.canShow()){
    AppInviteContent content = new AppInviteContent.Builder()
        .setApplinkUrl("https://fb.me/APP_LINK_ID")
        .setPreviewImageUrl("http://images.example/facebookicon/256.png")
        .build();
    AppInviteDialog.show(this, content);
 }
}
 @Override
 public boolean onCreateOptionsMenu(Menu menu) {
  // Inflate the menu; this adds items to the action bar if it is present.
  getMenuInflater().inflate(R.menu.main, menu);
  // Returning true lets the inflated menu be shown.
  return true;
 }
 /**
  * Called from onCreate on the UI thread, so the Handler created here is bound to the main looper.
  * The runnable passed to runOnUiThread therefore runs at once, showing the global panel as the
  * selected tab before the tab listeners are attached.
  */
 public void HandleLeaderBoardWithSocial(){ 
			
			 handler=new Handler();		 
			 FacebookSdk.sdkInitialize(MainActivity.this);
			 accessToken=AccessToken.getCurrentAccessToken();				 
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
					globalLayout.setVisibility(View.VISIBLE);
					socialLayout.setVisibility(View.GONE);
					globalClick=false;
		 			socialClick=false;
		 			 globalLeaderboard();						
					}
				});
				// The listener sits on the unselected global image, which addButton never adds to
				// the header. That image appears only after a friends tap, and this handler
				// removes it again, so the global tab cannot be tapped twice in a row.
				globalButton.setOnClickListener(new View.OnClickListener() {
		 			
		 			@Override
		 			public void onClick(View v) {
		 				titleLayout.removeView(globalButton);
		 				titleLayout.addView(selectedGlobalButton, selectedGlobalParams);
		 				titleLayout.removeView(selectedFriendsButton);
		 				titleLayout.addView(friendsButton, friendsButtonParams);
		 				// Both panels stay hidden while the non-cancelable dialog covers the wait.
		 				globalLayout.setVisibility(View.GONE);
		 				socialLayout.setVisibility(View.GONE);
		 				globalClick=true;
		 				socialClick=false;
     							 globalDialog.setCancelable(false);
		 				 globalDialog.setMessage("Top Score...  ");
		 				 globalDialog.setProgress(0);
		 				globalDialog.setMax(0);
		 				globalDialog.show();
		 				
		 				// Clearing the flag lets the worker's loop run its body once.
		 				globalClickforHandler=false;
		 				// The worker sleeps 10000 ms (10 s) and then posts to the handler, because
		 				// the views may only be changed on the UI thread. An exception during the
		 				// sleep or the post is caught and dropped, so nothing is posted and the
		 				// dialog stays up.
		 				new Thread(new Runnable() {
		 					
		 					@Override
		 					public void run() {
		 						while(!globalClickforHandler){
		 							globalClickforHandler=true;
		 							try {
		 								Thread.sleep(10000);
		 								
		 								// On the UI thread the global panel is revealed, the
		 								// dialog dismissed and the panel refilled from the current
		 								// Constants data.
		 								handler.post(new Runnable() {
		 									
		 									@Override
		 									public void run() {
		 								socialLayout.setVisibility(View.GONE);
		 								globalLayout.setVisibility(View.VISIBLE);
		 								System.out.println("checkclickeventglobal " +" "+globalButton);
		 								globalDialog.dismiss();
		 								globalLeaderboard();
		 									}
		 								});
									} catch (Exception e) {
											}
		 							
		 						}
		 						
		 					}
		 				}).start();
		 				
		 			}
		 		});
		 
		 		
		 			// This mirrors the global tab, but first re-reads the access token. A user who
		 			// has logged in through LoginActivity since the screen opened is then taken
		 			// straight to the friends load.
		 			friendsButton.setOnClickListener(new View.OnClickListener() {
		 			
		 			@Override
		 			public void onClick(View v) {
		 				titleLayout.removeView(friendsButton);
		 				titleLayout.addView(selectedFriendsButton, selectedFriendsParams);
		 				titleLayout.removeView(selectedGlobalButton);
		 				titleLayout.addView(globalButton, globalButtonParams);
		 				FacebookSdk.sdkInitialize(MainActivity.this);
					    accessToken=AccessToken.getCurrentAccessToken();
		 				globalLayout.setVisibility(View.GONE);
		 				socialLayout.setVisibility(View.GONE);
		 				globalClick=false;
		 				socialClick=true;
		 				// Leaving socialClickforHandler false before LoginActivity is started
		 				// matters. After login, onResume sees socialClick true with the flag still
		 				// false, shows a new dialog and starts the delayed friends load itself.
		 				socialClickforHandler=false;
		 				if(accessToken!=null){
		 					friendsDialog.setCancelable(false);    
		 				friendsDialog.setMessage("Facebook Friends Score...");
		 				friendsDialog.setProgress(0);
		 				friendsDialog.setMax(0);
		 				friendsDialog.show();
		 				
		 				
		 				// Same pattern as the global tab, but the worker waits 15000 ms (15 s)
		 				// before posting the friends refill.
		 				new Thread(new Runnable() {
		 					
		 					@Override
		 					public void run() {
		 						while(!socialClickforHandler){
		 							socialClickforHandler=true;
		 							try {
		 								Thread.sleep(15000);
		 								
		 								handler.post(new Runnable() {
		 									
		 									@Override
		 									public void run() {
		 												 globalLayout.setVisibility(View.GONE);
		 								socialLayout.setVisibility(View.VISIBLE);
		 								System.out.println("checkclickeventfriends " +" "+friendsButton);
		 								friendsDialog.dismiss();
		 												socialLeaderBoard();
		 									}
		 								});
									} catch (Exception e) {
											}
		 							
		 						}
		 						
		 					}
		 				}).start();
		 		
						} 
		 				
		 				else {
		  	    	
		  	    	 // Without a token, the friends panel is loaded by onResume on return rather
		  	    	 // than here.
		  	    	 Intent intent=new Intent(MainActivity.this,LoginActivity.class);
		  	    	 intent.putExtra("loginfromleaderboard", true);
		  	    	 startActivity(intent);
						}
		 			}
		 		});
		 
 }
	/**
	 * Fills the global panel. The header row comes from the Constants.User_* fields, the three top
	 * slots from entries 0 to 2 of Constants.list, and a ListView from entry 3 onward. Each entry
	 * is a map read by keys. "Fourth" and "Fifth" go to the image loader, "Second" (trimmed) and
	 * "Third" form the slot text, and type "4" also adds "Sixth" in brackets.
	 */
	public void globalLeaderboard(){
		rankLayout=(LinearLayout)findViewById(R.id.linearLayour3);
		ImageView imageviewuser=(ImageView)findViewById(R.id.user2); 
	    imageLoader.DisplayImage(Constants.User_pic, imageviewuser, "useruserList");
	    System.out.println("user pic-"+Constants.User_pic);
	    TextView textviewusername=(TextView)findViewById(R.id.user3);
	    textviewusername.setText(Constants.User_name);
	    TextView textviewuserlevel=(TextView)findViewById(R.id.user4);
	    // The level line is visible only for leaderboard type "4" and hidden for every other type.
	    if(!Constants.Value_leaderBordType.equalsIgnoreCase("4"))
	    	textviewuserlevel.setVisibility(View.GONE);
	    else{
	    	textviewuserlevel.setVisibility(View.VISIBLE);
	    	textviewuserlevel.setText(Constants.User_level);
	    }
	    TextView textviewuserscore=(TextView)findViewById(R.id.user5);
	    textviewuserscore.setText(Constants.User_score);
	    ImageView flaguser=(ImageView)findViewById(R.id.user6);
	    imageLoader.DisplayImage(Constants.User_flag, flaguser, "flagList");
	    // For types other than "4", the rank layout is hidden and slot text is forced to 10sp.
	    // Type "4" keeps the layout's own text size.
	    if(!Constants.Value_leaderBordType.equalsIgnoreCase("4")){
	    	rankLayout.setVisibility(View.GONE);
	    	// Each slot is filled only if the list is long enough. With two entries, slots 1 and 2
	    	// are set, slot 3 keeps whatever it showed before, and the ListView gets no new
	    	// adapter.
	    	if(Constants.list.size()>=1){ 
	    	
	    	ImageView imageview1=(ImageView)findViewById(R.id.image1); 
		    imageLoader.DisplayImage(Constants.list.get(0).get("Fourth"), imageview1, "user1");
		    ImageView imageFlag1=(ImageView)findViewById(R.id.image11); 
		    imageLoader.DisplayImage(Constants.list.get(0).get("Fifth"), imageFlag1, "flag1");
		    TextView textview1=(TextView)findViewById(R.id.subText11);
		    textview1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		    textview1.setText(Constants.list.get(0).get("Second").trim()+"\nscore-"+Constants.list.get(0).get("Third"));
	    }
		    if(Constants.list.size()>=2){
		    	
		    ImageView imageview2=(ImageView)findViewById(R.id.image2); 
		    imageLoader.DisplayImage(Constants.list.get(1).get("Fourth"), imageview2, "user2");
		    ImageView imageFlag2=(ImageView)findViewById(R.id.image21); 
		    imageLoader.DisplayImage(Constants.list.get(1).get("Fifth"), imageFlag2, "flag2");
		    TextView textview2=(TextView)findViewById(R.id.subText21);
		    textview2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		    textview2.setText(Constants.list.get(1).get("Second").trim()+"\nscore-"+Constants.list.get(1).get("Third"));	
		    }
		    if(Constants.list.size()>=3){
		    ImageView imageview3=(ImageView)findViewById(R.id.image3); 
		    imageLoader.DisplayImage(Constants.list.get(2).get("Fourth"), imageview3, "user3");
		    ImageView imageFlag3=(ImageView)findViewById(R.id.image31); 
		    imageLoader.DisplayImage(Constants.list.get(2).get("Fifth"), imageFlag3, "flag3");
		    TextView textview3=(TextView)findViewById(R.id.subText31);
		    textview3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		    textview3.setText(Constants.list.get(2).get("Second").trim()+"\nscore-"+Constants.list.get(2).get("Third"));	
		    }
	    }
	   else{
			 
			      // Type "4" slot text is "Second" trimmed, then "Sixth" in brackets, then a new
			      // line with "Third". An entry with Second "Ann ", Sixth "7" and Third "90" shows
			      // "Ann[7]" over " score-90".
			      if(Constants.list.size()>=1){ 
			      
			      ImageView imageview1=(ImageView)findViewById(R.id.image1); 
				    imageLoader.DisplayImage(Constants.list.get(0).get("Fourth"), imageview1, "user1");
				    ImageView imageFlag1=(ImageView)findViewById(R.id.image11); 
				    imageLoader.DisplayImage(Constants.list.get(0).get("Fifth"), imageFlag1, "flag1");
				    TextView textview1=(TextView)findViewById(R.id.subText11);
				    textview1.setText(Constants.list.get(0).get("Second").trim()+"["+Constants.list.get(0).get("Sixth")+"]"+"\n score-"+Constants.list.get(0).get("Third"));
			      }
				    if(Constants.list.size()>=2){
				      
				    ImageView imageview2=(ImageView)findViewById(R.id.image2); 
				    imageLoader.DisplayImage(Constants.list.get(1).get("Fourth"), imageview2, "user2");
				    ImageView imageFlag2=(ImageView)findViewById(R.id.image21); 
				    imageLoader.DisplayImage(Constants.list.get(1).get("Fifth"), imageFlag2, "flag2");
				    TextView textview2=(TextView)findViewById(R.id.subText21);
				    textview2.setText(Constants.list.get(1).get("Second").trim()+"["+Constants.list.get(1).get("Sixth")+"]"+"\n score-"+Constants.list.get(1).get("Third"));	
				    }
				    if(Constants.list.size()>=3){
				    ImageView imageview3=(ImageView)findViewById(R.id.image3); 
				    imageLoader.DisplayImage(Constants.list.get(2).get("Fourth"), imageview3, "user3");
				    ImageView imageFlag3=(ImageView)findViewById(R.id.image31); 
				    imageLoader.DisplayImage(Constants.list.get(2).get("Fifth"), imageFlag3, "flag3");
				    TextView textview3=(TextView)findViewById(R.id.subText31);
				    textview3.setText(Constants.list.get(2).get("Second").trim()+"["+Constants.list.get(2).get("Sixth")+"]"+"\n score-"+Constants.list.get(2).get("Third"));	
				    }
		   }
		    totalUsersText.setText(String.valueOf(Constants.totalUsers));
	    	// yourPosition is shown one higher, so a stored 0 displays as "1".
	    	positionText.setText(String.valueOf(Constants.yourPosition+1));
	    ListView listView = (ListView) findViewById(R.id.listView1);
	    listView.setFocusable(false);
	    
	    // Entries from index 3 onward go to the scrolling list. A list of 10 gives indices 3 to 9,
	    // that is 7 rows. subList is a view backed by Constants.list, so the adapter sees that
	    // list's later changes. With fewer than 4 entries setAdapter is not called, and any
	    // adapter set earlier remains.
	    if(Constants.list.size()>=4){
	    List<HashMap<String, String>> list1=Constants.list.subList(3, Constants.list.size());
	    listAdapter = new ListViewAdapter(MainActivity.this,list1);
	    listView.setAdapter(listAdapter);
	    Helper.getListViewSize(listView);
	    }
	    
	}
	/**
	 * Fills the friends panel the same way as globalLeaderboard, but with the *_social view ids
	 * and the *_SOCIAL header fields. The flag image and level line are always hidden here, and
	 * the slot count checks are made against Constants.list_Social.
	 */
	public void socialLeaderBoard(){
		rankLayout=(LinearLayout)findViewById(R.id.linearLayour3_social);
		ImageView imageviewuser=(ImageView)findViewById(R.id.user2_social); 
	    imageLoader.DisplayImage(Constants.User_pic_SOCIAL, imageviewuser, "useruserList");
	    System.out.println("user pic-"+Constants.User_pic_SOCIAL);
	    TextView textviewusername=(TextView)findViewById(R.id.user3_social);
	    textviewusername.setText(Constants.User_name_SOCIAL);
	    TextView textviewuserlevel=(TextView)findViewById(R.id.user4_social);
	    textviewuserlevel.setVisibility(View.GONE);
	   
	    TextView textviewuserscore=(TextView)findViewById(R.id.user5_social);
	    textviewuserscore.setText(Constants.User_score_SOCIAL);
	    ImageView flaguser=(ImageView)findViewById(R.id.user6_social);
	    flaguser.setVisibility(View.GONE);
	    if(!Constants.Value_leaderBordType.equalsIgnoreCase("4")){
	    	rankLayout.setVisibility(View.GONE);
	    	if(Constants.list_Social.size()>=1){ 
	    	ImageView imageview1=(ImageView)findViewById(R.id.image1_social); 
		    imageLoader.DisplayImage(Constants.list_Social.get(0).get("Fourth"), imageview1, "user1");
		    TextView textview1=(TextView)findViewById(R.id.subText11_social);
		    textview1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		    textview1.setText(Constants.list_Social.get(0).get("Second").trim()+"\nscore-"+Constants.list.get(0).get("Third"));
	    }
		    if(Constants.list_Social.size()>=2){
		    ImageView imageview2=(ImageView)findViewById(R.id.image2_social); 
		    imageLoader.DisplayImage(Constants.list_Social.get(1).get("Fourth"), imageview2, "user2");
		    TextView textview2=(TextView)findViewById(R.id.subText21_social);
		    textview2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		    textview2.setText(Constants.list.get(1).get("Second").trim()+"\nscore-"+Constants.list.get(1).get("Third"));	
		    }
		    if(Constants.list_Social.size()>=3){
		    ImageView imageview3=(ImageView)findViewById(R.id.image3_social); 
		    imageLoader.DisplayImage(Constants.list_Social.get(2).get("Fourth"), imageview3, "user3");
		    TextView textview3=(TextView)findViewById(R.id.subText31_social);
		    textview3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		    textview3.setText(Constants.list.get(2).get("Second").trim()+"\nscore-"+Constants.list.get(2).get("Third"));	
		    }
	    }
	   else{
			  
			    // For type "4", social entries use their own keys. "Second_Social" is the image
			    // source, and "Third_Social" (trimmed) followed by a "Level-" line with
			    // "Fourth_Social" is the text.
			    if(Constants.list_Social.size()>=1){ 
			    ImageView imageview1=(ImageView)findViewById(R.id.image1_social); 
				    imageLoader.DisplayImage(Constants.list_Social.get(0).get("Second_Social"), imageview1, "user1");
				    TextView textview1=(TextView)findViewById(R.id.subText11_social);
				    textview1.setText(Constants.list_Social.get(0).get("Third_Social").trim()+"\n At  Level-"+Constants.list_Social.get(0).get("Fourth_Social"));
			    }
				    if(Constants.list_Social.size()>=2){
				    ImageView imageview2=(ImageView)findViewById(R.id.image2_social); 
				    imageLoader.DisplayImage(Constants.list_Social.get(1).get("Second_Social"), imageview2, "user2");
				    TextView textview2=(TextView)findViewById(R.id.subText21_social);
				    textview2.setText(Constants.list_Social.get(1).get("Third_Social").trim()+"\n At  Level-"+Constants.list_Social.get(1).get("Fourth_Social"));	
				    }
				    if(Constants.list_Social.size()>=3){
				    ImageView imageview3=(ImageView)findViewById(R.id.image3_social); 
				    imageLoader.DisplayImage(Constants.list_Social.get(2).get("Second_Social"), imageview3, "user3");
				    TextView textview3=(TextView)findViewById(R.id.subText31_social);
				    textview3.setText(Constants.list_Social.get(2).get("Third_Social").trim()+"\n At  Level-"+Constants.list_Social.get(2).get("Fourth_Social"));	
				    }
		   }
		    totalUsersText.setText(String.valueOf(Constants.totalUsers_SOCIAL));
	    	// Same one-based display as the global position, using the social values.
	    	positionText.setText(String.valueOf(Constants.yourPosition_SOCIAL+1));
	    ListView listView = (ListView) findViewById(R.id.listView1_social);
	    listView.setFocusable(false);
	    // Same threshold as the global panel: rows start at index 3 of list_Social.
	    if(Constants.list_Social.size()>=4){
	    List<HashMap<String, String>> list1=Constants.list_Social.subList(3, Constants.list_Social.size());
	    listAdapter = new ListViewAdapter(MainActivity.this,list1);
	    listView.setAdapter(listAdapter);
	    Helper.getListViewSize(listView);
	    }
	}
	
	/**
	 * Builds the header inside titleLayout from the screen size. Four quarter-width images form a
	 * bottom strip, the tab images sit above it, and two text views show the totals. Example: a
	 * width of 1080 gives halfScreenWidth 540, so each strip image is 270 wide (4 × 270 = 1080),
	 * each of two tabs is 538 wide, and a single tab is 1078 wide.
	 */
	public void addButton(){
		 DisplayMetrics displaymetrics = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		     screenHeight = displaymetrics.heightPixels;
		     screenWidth = displaymetrics.widthPixels;
		     halfScreenHeight=screenHeight/2;
		     halfScreenWidth=screenWidth/2;
		     topImageButton=(ImageButton)findViewById(R.id.topimage);
		     // Fixed ids 101 to 110 are given to the views so that RelativeLayout rules such as
		     // ALIGN_BOTTOM, RIGHT_OF and LEFT_OF can refer to them. Changing one id means
		     // changing every rule that anchors to it.
		     topImageButton.setId(101);
		     titleLayout=(RelativeLayout)findViewById(R.id.titl);
		     ImageView backgroundImage=new ImageView(MainActivity.this);
		     backgroundImage.setBackgroundResource(R.drawable.total);
		     backgroundImage.setId(102);
		     RelativeLayout.LayoutParams back_img_params=new RelativeLayout.LayoutParams(halfScreenWidth/2,RelativeLayout.LayoutParams.WRAP_CONTENT);
		     
		     back_img_params.addRule(RelativeLayout.ALIGN_BOTTOM, topImageButton.getId());
		     // For ALIGN_PARENT_* rules, RelativeLayout treats any nonzero subject as true, so
		     // passing id 101 here simply switches the rule on.
		     back_img_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, topImageButton.getId());
		     back_img_params.setMargins(0, 0, 0, 4);
		     titleLayout.addView(backgroundImage,back_img_params);
		     
		     // The strip runs left to right as background, shade, position, shade. Position is
		     // anchored LEFT_OF the right-hand shade, which itself is pinned to the parent's right
		     // edge.
		     ImageView backShadeImage1=new ImageView(MainActivity.this);
		     backShadeImage1.setBackgroundResource(R.drawable.shade);
		     backShadeImage1.setId(103);
		     RelativeLayout.LayoutParams back_shade_image_params=new RelativeLayout.LayoutParams(halfScreenWidth/2,RelativeLayout.LayoutParams.WRAP_CONTENT);
		     back_shade_image_params.addRule(RelativeLayout.ALIGN_BOTTOM, topImageButton.getId());
		     back_shade_image_params.addRule(RelativeLayout.RIGHT_OF, backgroundImage.getId());
		     back_shade_image_params.setMargins(0, 0, 0, 4);
		     titleLayout.addView(backShadeImage1, back_shade_image_params);
		     ImageView backShadeImage2=new ImageView(MainActivity.this);
		     backShadeImage2.setBackgroundResource(R.drawable.shade);
		     backShadeImage2.setId(104);
		     RelativeLayout.LayoutParams back_shade_image2_params=new RelativeLayout.LayoutParams(halfScreenWidth/2,RelativeLayout.LayoutParams.WRAP_CONTENT);
		     back_shade_image2_params.addRule(RelativeLayout.ALIGN_BOTTOM, topImageButton.getId());
		     back_shade_image2_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, topImageButton.getId());
		     back_shade_image2_params.setMargins(0, 0, 0, 4);
	
		     titleLayout.addView(backShadeImage2, back_shade_image2_params);
		     ImageView backPositionImage=new ImageView(MainActivity.this);
		     backPositionImage.setBackgroundResource(R.drawable.position);
		     backPositionImage.setId(105);
		     RelativeLayout.LayoutParams back_position_image_params=new RelativeLayout.LayoutParams(halfScreenWidth/2,RelativeLayout.LayoutParams.WRAP_CONTENT);
		     back_position_image_params.addRule(RelativeLayout.ALIGN_BOTTOM, topImageButton.getId());
		     back_position_image_params.addRule(RelativeLayout.LEFT_OF, backShadeImage2.getId());
		     back_position_image_params.setMargins(0, 0, 0, 3);
		     titleLayout.addView(backPositionImage, back_position_image_params);
		     
		     globalButton=new ImageView(MainActivity.this);
		     globalButton.setBackgroundResource(R.drawable.global);
		     globalButton.setId(106);
		     // Only type "4" with mode 1 gets two half-width tabs. Every other combination gets
		     // one full-width global tab centered above the strip.
		     if(Constants.Value_leaderBordType.equalsIgnoreCase("4")&&leaderBoardMode==1){ 
			     System.out.println("firstelse");
				 globalButtonParams=new RelativeLayout.LayoutParams(halfScreenWidth-2,RelativeLayout.LayoutParams.WRAP_CONTENT);
				 globalButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, topImageButton.getId());}
			 else{
				 System.out.println("firstif");
				 globalButtonParams=new RelativeLayout.LayoutParams(screenWidth-2,RelativeLayout.LayoutParams.WRAP_CONTENT);
				 globalButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				}
		     globalButtonParams.addRule(RelativeLayout.ABOVE, backgroundImage.getId());
		    
		     back_position_image_params.setMargins(0, 0, 0, 3);
		     // The friends tab starts unselected: its plain image is added, while
		     // selectedFriendsButton is only prepared for the tab handlers to swap in.
		     if(Constants.Value_leaderBordType.equalsIgnoreCase("4")&&leaderBoardMode==1){
		    	 System.out.println("friends");
		     friendsButton=new ImageView(MainActivity.this);
		     friendsButton.setBackgroundResource(R.drawable.friends);
		     friendsButton.setId(107);
		     friendsButtonParams=new RelativeLayout.LayoutParams(halfScreenWidth-2,RelativeLayout.LayoutParams.WRAP_CONTENT);
		     friendsButtonParams.addRule(RelativeLayout.ABOVE, backgroundImage.getId());
		     friendsButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, topImageButton.getId());
		     back_position_image_params.setMargins(0, 0, 0, 3);
		     titleLayout.addView(friendsButton,friendsButtonParams);
		     selectedFriendsButton=new ImageView(MainActivity.this);
		     selectedFriendsButton.setBackgroundResource(R.drawable.selectfriends);
		     selectedFriendsButton.setId(109);
		     selectedFriendsParams=new RelativeLayout.LayoutParams(halfScreenWidth-2,RelativeLayout.LayoutParams.WRAP_CONTENT);
		     selectedFriendsParams.addRule(RelativeLayout.ABOVE, backgroundImage.getId());
		     selectedFriendsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, topImageButton.getId());
		     selectedFriendsParams.setMargins(0, 0, 0, 3);    
		     }
		    
		     // selectedGlobalButton is the one added to the header, so global starts as the
		     // selected tab. The plain globalButton enters the header only after a friends tap.
		     selectedGlobalButton=new ImageView(MainActivity.this);
		     selectedGlobalButton.setBackgroundResource(R.drawable.selectglobal);
		     selectedGlobalButton.setId(110);
		     if(Constants.Value_leaderBordType.equalsIgnoreCase("4")&&leaderBoardMode==1){
		     selectedGlobalParams=new RelativeLayout.LayoutParams(halfScreenWidth-2,RelativeLayout.LayoutParams.WRAP_CONTENT);
		     selectedGlobalParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, topImageButton.getId());}
		     else{
		    	 selectedGlobalParams=new RelativeLayout.LayoutParams(screenWidth-2,RelativeLayout.LayoutParams.WRAP_CONTENT);
		    	 selectedGlobalParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		     }
		     selectedGlobalParams.addRule(RelativeLayout.ABOVE, backgroundImage.getId());
		     selectedGlobalParams.setMargins(0, 0, 0, 3);
		     titleLayout.addView(selectedGlobalButton,selectedGlobalParams);
		     
		    	 // The initial text is replaced when globalLeaderboard or socialLeaderBoard writes
		    	 // Constants.totalUsers or totalUsers_SOCIAL. The view sits left of the position
		    	 // image, bottom-aligned with the first shade.
		    	 totalUsersText=new TextView(MainActivity.this);
			     totalUsersText.setText("12345");
			     totalUsersText.setTextColor(getResources().getColor(R.color.white));
			     totalUsersText.setTypeface(Typeface.DEFAULT_BOLD);
			     RelativeLayout.LayoutParams totalUsersParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			     totalUsersParams.addRule(RelativeLayout.LEFT_OF, backPositionImage.getId());
			     totalUsersParams.addRule(RelativeLayout.ALIGN_BOTTOM, backShadeImage1.getId());
			     totalUsersParams.setMargins(0, 2, 5, 0);
			     titleLayout.addView(totalUsersText,totalUsersParams);	    
			     // Holds the one-based rank and is pinned to the right edge over the second shade.
			     positionText=new TextView(MainActivity.this);
			     positionText.setText("12345");
			     positionText.setTextColor(getResources().getColor(R.color.white));
			     positionText.setTypeface(Typeface.DEFAULT_BOLD);
			     RelativeLayout.LayoutParams positonParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			     positonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, topImageButton.getId());
			     positonParams.addRule(RelativeLayout.ALIGN_BOTTOM, backShadeImage2.getId());
			     positonParams.setMargins(0, 2, 5, 0);
			     titleLayout.addView(positionText,positonParams);
			     FacebookSdk.sdkInitialize(MainActivity.this);
	  			 accessToken=AccessToken.getCurrentAccessToken();
	  			 // The profile image is created only while no access token exists. onResume
	  			 // removes it once a token appears, and onCreate gives it its click listener under
	  			 // the same test.
	  			 if(accessToken==null){
			     profileButton=new ImageView(MainActivity.this);
			     profileButton.setBackgroundResource(R.drawable.profile);
			     profileButton.setId(108);
			     profileButton.setFocusable(true);
			     profileButton.setFocusableInTouchMode(true);
			     RelativeLayout.LayoutParams profileButtonParams=new RelativeLayout.LayoutParams(halfScreenWidth/2,RelativeLayout.LayoutParams.WRAP_CONTENT);
			     profileButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, topImageButton.getId());
			     profileButtonParams.setMargins(0, 2, 0, 0);
			     titleLayout.addView(profileButton,profileButtonParams);
			     }
			    
	  			 
	    
	  }
 @Override
	protected void onPause() {
		super.onPause();
		
		// Only type "4" restores the visible panel here. The panel is chosen from whichever of the
		// two tab flags is set alone.
		if(Constants.Value_leaderBordType.equalsIgnoreCase("4")){
			if(!socialClick&&globalClick){
				socialLayout.setVisibility(View.GONE);
				 globalLayout.setVisibility(View.VISIBLE);
	  			}
		else if(socialClick&&!globalClick){
			socialLayout.setVisibility(View.VISIBLE);
			 globalLayout.setVisibility(View.GONE);
		}
		}
		System.out.println("onpausecall");
	}
 @Override
	protected void onResume() {
	 System.out.println("onresumecall");
	       
	        super.onResume();
	       // onResume runs after onCreate and again on return from LoginActivity or
	       // ProfileActivity, so the token is re-read to drop the profile image after a login.
	       if(Constants.Value_leaderBordType.equalsIgnoreCase("4")){
	        FacebookSdk.sdkInitialize(MainActivity.this);
			 accessToken=AccessToken.getCurrentAccessToken();
	        if(accessToken!=null&&profileButton!=null)
	        	titleLayout.removeView(profileButton);
			// A chosen global tab simply shows its panel again. No reload is started.
			if(!socialClick&&globalClick){
			
			 	globalLayout.setVisibility(View.VISIBLE);
				socialLayout.setVisibility(View.GONE);			
	  			}
			if(socialClick&&!globalClick){
			
			
				globalLayout.setVisibility(View.GONE);
				
				// If no friends load has started (for example, just back from login), a new dialog
				// is shown while the worker below waits. Otherwise the social panel is shown at
				// once.
				if(!socialClickforHandler){
					socialClickforHandler=false;
					friendsDialog=new ProgressDialog(MainActivity.this); 
				friendsDialog.setMessage("Facebook Friends Score...");
				friendsDialog.setProgress(0);
				friendsDialog.setMax(0);
				friendsDialog.show();
					
					}
		else {
				
				socialLayout.setVisibility(View.VISIBLE);
			      }
				
				handler=new Handler();
				// When socialClickforHandler is already true, the loop condition fails at once and
				// the thread ends without posting anything. Otherwise it sleeps 15000 ms and posts
				// the friends refill.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						while(!socialClickforHandler){
							socialClickforHandler=true;
							try {
								Thread.sleep(15000);
								
								handler.post(new Runnable() {
									
									@Override
									public void run() {
												
												socialLayout.setVisibility(View.VISIBLE);
												// Copying the social name and picture into User_name
												// and User_pic means a later globalLeaderboard call
												// shows them in the global header as well.
												Constants.User_name=Constants.User_name_SOCIAL;
												Constants.User_pic=Constants.User_pic_SOCIAL;
												friendsDialog.dismiss();
												 System.out.println("checkclickevent  "+socialClick+"  "+globalClick+Constants.yourPosition+Constants.yourPosition_SOCIAL);
												socialLeaderBoard();
									}
								});
							} catch (Exception e) {
							}
							
						}
						
					}
				}).start();
			}
			
			}
	}
}
