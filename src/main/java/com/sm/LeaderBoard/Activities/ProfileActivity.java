/*
 * Lets the user edit a display name and a circular profile photo, then sends both to the server.
 * Tapping the picture offers camera or gallery. onActivityResult turns the returned bitmap into
 * two circles: a density-scaled one for the screen, and a 96-pixel one that is saved and encoded
 * into encodedPhoto. onCreate fills in the name from preferences and the picture from
 * sm_images/temp.png on external storage. The upload button stores the name, chooses which photo
 * to send, runs SaveUserProfile and closes the screen.
 */
package com.sm.LeaderBoard.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.sm.LeaderBoard.LazyLoading.ImageLoader;
import com.sm.LeaderBoard.server.SaveUserProfile;
import com.sm.LeaderBoard.utility.Constants;
import com.sm.LeaderBoard.utility.Sm_utility;
import com.sm.demo.R;

import java.io.File;

public class ProfileActivity extends Activity {

	ImageView profileImage;
	EditText nameInput;
	Intent cameraIntent;
	/**
	 * Set only by a fresh camera or gallery pick. If it is still null at upload, existingPhoto or
	 * the default user drawable is encoded instead.
	 */
	String encodedPhoto = null;
	/**
	 * A screen-sized copy of the stored temp.png, or null when that file is missing or cannot be
	 * decoded.
	 */
	Bitmap existingPhoto = null;
	
	private void  startCamera(){
    	cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    	// If no app can take a picture, nothing starts and no result comes back.
    	if(cameraIntent.resolveActivity(getPackageManager()) != null){
    		startActivityForResult(cameraIntent,Constants.REQUEST_IMAGE_CAPTURE);
    	}
    }
	
    public void callGallery() {
    	Intent intent = new Intent();
    	intent.setType("image/*");
    	intent.setAction(Intent.ACTION_GET_CONTENT);
    	// Asks the picking app to crop to 128x128 and return the bitmap inline in the "data"
    	// extra. onActivityResult uses the photo only when the result carries extras.
    	intent.putExtra("crop", "true");
    	intent.putExtra("aspectX", 0);
    	intent.putExtra("aspectY", 0);
    	intent.putExtra("outputX", 128);
    	intent.putExtra("outputY", 128);
    	try {
    	intent.putExtra("return-data", true);
    	// If no app handles the chooser, the exception is swallowed and the screen stays as it is.
    	startActivityForResult( Intent.createChooser(intent,
    			"Complete action using"), Constants.PICK_FROM_GALLERY);
    	} catch (ActivityNotFoundException e) {
    	// Do nothing
    	 }
   }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	 
         if (requestCode==Constants.REQUEST_IMAGE_CAPTURE ) {
        	 if (resultCode == RESULT_OK) {
        		            	 
        		 // The camera returns only a small thumbnail in the "data" extra.
        		 Bitmap bm = data.getExtras().getParcelable("data");
	                                  
                 // The display copy scales with density: at density 2.0 it is 192x192 pixels. The
                 // saved and uploaded copy stays at 96x96.
                 Bitmap resizedBitmap = Sm_utility.getResizedBitmap(bm,(int)(96 * Sm_utility.GetDeviceDensity(this)), (int) (96 * Sm_utility.GetDeviceDensity(this)));
                
                 Bitmap sizeBm = Sm_utility.getResizedBitmap(bm,96,96);                
        		 Bitmap shownCircle = Sm_utility.getCircleBitmap(resizedBitmap);
        		 Bitmap savedCircle = Sm_utility.getCircleBitmap(sizeBm);
                 Sm_utility.SaveImage(savedCircle);
	             profileImage.setImageBitmap(shownCircle);
	             encodedPhoto = Sm_utility.BitmapToString(savedCircle);
                           	
             } else if (resultCode == RESULT_CANCELED) {
    	    	// user cancelled Image capture
                 Toast.makeText(getApplicationContext(), "User cancelled image capture",Toast.LENGTH_SHORT).show();
            } else {
                  // failed to capture image
                  Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image",Toast.LENGTH_SHORT).show();
            }
        } else if(requestCode == Constants.PICK_FROM_GALLERY){
        
        if (resultCode == RESULT_CANCELED) {
           // Cancelling the gallery closes the whole profile screen, whereas a cancelled camera
           // only shows a toast.
           super.onBackPressed();
        } else {
       	 Bundle extras = data.getExtras();
              if (extras != null) {
                  Bitmap bm = extras.getParcelable("data");
                  Bitmap resizedBitmap = Sm_utility.getResizedBitmap(bm,(int)(96 * Sm_utility.GetDeviceDensity(this)), (int) (96 * Sm_utility.GetDeviceDensity(this)));
                  Bitmap sizeBm = Sm_utility.getResizedBitmap(bm,96,96);
                  Bitmap shownCircle = Sm_utility.getCircleBitmap(resizedBitmap);
        		  Bitmap savedCircle = Sm_utility.getCircleBitmap(sizeBm);
                  Sm_utility.SaveImage(savedCircle);           
                  profileImage.setImageBitmap(shownCircle);
                  encodedPhoto = Sm_utility.BitmapToString(savedCircle);
                    
                }
              }
        } 
    }
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this activity in a shared static field for use by other code.
        Constants.globleContext = this;
        setContentView(R.layout.activity_profile);
        
        profileImage = (ImageView) findViewById(R.id.profilepicUpload);
		nameInput = (EditText) findViewById(R.id.editInp);
		ImageButton uploadButton = (ImageButton) findViewById(R.id.upload);
        
        SharedPreferences sp = getSharedPreferences("myData",MODE_PRIVATE);	
    	String userName =  sp.getString("userName", null);
    	if (userName!=null)
    	nameInput.setText(userName);

    	// The stored photo is read from sm_images/temp.png under the external storage root.
    	String pathName = Environment.getExternalStorageDirectory().getAbsolutePath();
		 
		 File f = new File(pathName+"/sm_images/temp.png");
		 BitmapFactory.Options options = new BitmapFactory.Options();
		 options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		 Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
		 if(bitmap!=null){
		 existingPhoto = Sm_utility.getResizedBitmap(bitmap,(int)(96 * Sm_utility.GetDeviceDensity(getApplicationContext())), (int) (96 * Sm_utility.GetDeviceDensity(getApplicationContext())));
		 profileImage.setImageBitmap(existingPhoto);}
		 
		uploadButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(),
						"Saving profile...", Toast.LENGTH_LONG).show();	
				
				String name=nameInput.getText().toString();
				
				// The name is saved even when empty, replacing any stored name.
				if(name!=null){
					SharedPreferences.Editor editor = getSharedPreferences("myData", MODE_PRIVATE).edit();
		            editor.putString("userName", name);
		            editor.commit();
				}
				
				// Photo priority is the new pick first, then the stored photo, then the bundled
				// user drawable.
				if (encodedPhoto==null){
					if(existingPhoto!=null)
						encodedPhoto = Sm_utility.BitmapToString(existingPhoto);
					else{
						Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.user);
						encodedPhoto =  Sm_utility.BitmapToString(bitmap);
					}
				}	
				SaveUserProfile saveProfile= new SaveUserProfile();
				saveProfile.execute(new String[]{name,encodedPhoto});
			    final ImageLoader imgLoader = new ImageLoader(getApplicationContext());
			    if(encodedPhoto!=null){			    		
							// Removes the cache record for this user's server picture URL, whose
							// file name is the hash code of the trimmed user id. Both branches
							// then finish the activity.
							final	String image_url = "http://scores.example/LeaderBoardProfilePics/"+Constants.Value_userId.trim().hashCode()+".png";
							imgLoader.clearCacheRecord(image_url);
							finish();}
				else {	
					 finish();
				}
			}
		});
		
		 profileImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {	
			
				AlertDialog alertDialog = new AlertDialog.Builder(
				ProfileActivity.this).create();
				     
				// Setting Dialog Title
				alertDialog.setTitle("UPLOAD PICTURE");
				// Setting Dialog Message
				alertDialog.setMessage("CHOOSE LOCATION");
				// Setting Positive "Yes" Button
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				"CAMERA", new DialogInterface.OnClickListener() {
					    // The positive button starts the camera and the negative button the
					    // gallery; both report back through onActivityResult.
					    public void onClick(DialogInterface dialog, int which) {
					    	startCamera();
						}
				});
				
				// Setting Negative "NO" Button
				alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				"GALLERY", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callGallery();
							}
				});
				
				// Showing Alert Message
				alertDialog.show();	
			}
		});
	}
}
