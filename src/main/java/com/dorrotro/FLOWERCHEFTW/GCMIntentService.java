/*
 * Receives GCM push messages and, when another app is in front, turns the message text into a
 * status-bar notification, plus a toast if the screen is on. onMessage stores the "message" extra
 * in the strGcmMsg field, then GET_GCM decides on the toast and always posts the notification.
 * setNotification and the handler's toast both read strGcmMsg, so it must be set before either
 * runs. Registration, unregistration and errors are only logged.
 */
package com.dorrotro.FLOWERCHEFTW;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService{

	/**
	 * Compared with the foreground task's package to tell whether this app is showing; it is also
	 * the package whose launch intent the notification opens.
	 */
	String fashioncityPkgName = "com.dorrotro.FLOWERCHEFTW";
	String strGcmMsg;
	
	public GCMIntentService() {
		// Passes the sender id to the GCM base class, which uses it when registering.
		super(FlowerChefTW.PROJECT_ID);
	}
	@Override
	protected void onRegistered(Context context, String registrationID){
		Log.i("FlowerChefTW","push test:"+registrationID);
	}	
	@Override
	protected void onUnregistered(Context context, String registrationID){
		Log.i("FlowerChefTW","push test ID:"+registrationID);
	}
	@Override
	protected void onMessage(Context context, Intent data){
		ActivityManager manager = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE); 
		// Only the top task is fetched; the package of its top activity decides whether the app is
		// in front.
		ComponentName topActivity =manager.getRunningTasks(1).get(0).topActivity; 
		String topPkgName=topActivity.getPackageName();
		
		Log.i("FlowerChefTW","push test on message-----------------------------------------------");
		Log.i("FlowerChefTW","push test  top pkg"+topPkgName+",FCpkgName"+fashioncityPkgName);
		
		// When this app is in front the message is only logged, with no notification or toast.
		if(fashioncityPkgName.equals(topPkgName))
		{
			Log.i("FlowerChefTW","push test Fashioncity_APP RUN: TRUE");
		}
		else
		{
			Log.i("FlowerChefTW","push test Fashioncity_APP RUN: FALSE");
			if(strGcmMsg!=null)
				strGcmMsg = null;
			
			strGcmMsg	= data.getExtras().getString("message");

			Log.i("FlowerChefTW","push test message :"+strGcmMsg);
			GET_GCM(context,data);
		}
	}	
	public void GET_GCM(Context context, Intent intent){
		ActivityManager manager = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE); 
		ComponentName topActivity =manager.getRunningTasks(1).get(0).topActivity; 
		String topPkgName=topActivity.getPackageName();		
		
		PowerManager powerman = (PowerManager)getSystemService(Context.POWER_SERVICE);
		 
		if(!fashioncityPkgName.equals(topPkgName) && powerman.isScreenOn())
		{
			//app is not in front and the screen is on: also show a toast
			showToast();
		}
		setNotification();
		
	}
	private void setNotification(){
	    
	    NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
	    
	    Notification note = new Notification(R.drawable.icon_new, strGcmMsg, System.currentTimeMillis());
	    note.flags = note.flags|Notification.FLAG_AUTO_CANCEL;
	    // Vibration pattern: wait 0 ms, then vibrate for 200 ms.
	    note.vibrate=new long[]{ 0, 200 };
	    note.sound=Uri.parse("android.resource://"+this.getPackageName()+"/raw/wonderful");
	    
	    PackageManager manager = getBaseContext().getPackageManager();
	    
	    Intent intent = manager.getLaunchIntentForPackage(fashioncityPkgName);
    
	    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
	    
	    String notiTitle = getResources().getString(R.string.app_name);
	    
	    note.setLatestEventInfo(this, notiTitle, strGcmMsg, pendingIntent);
	   
	    note.number = 0;
	    
	    // Each notification takes the current counter value and then increments it, so a new push
	    // adds a notification instead of replacing the last one.
	    notificationManager.notify(FlowerChefTW.NOTIFY_ID_LAST,note);
	    FlowerChefTW.NOTIFY_ID_LAST++;
	}
	 	 
	private void showToast(){
		
		// The worker thread only sends an empty message; the Toast itself is built in
		// handleMessage on the handler's looper.
		Thread mThread = new Thread(new Runnable(){

			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				
			}
			
		});
		mThread.start();
	}
	
	
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that
	 * constructs the service; the toast shows whatever strGcmMsg holds when the message is
	 * handled.
	 */
	private Handler handler = new Handler() {
	    
		@Override
		public void handleMessage(Message msg)
	    {
				Context context=getApplicationContext();
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(context, strGcmMsg, duration);
				toast.show();
				Log.i("FlowerChefTW","push test message toast :"+strGcmMsg);	
				
	    }
	 };
	
	
	@Override
	protected void onError(Context context, String errorID){
		Log.i("FlowerChefTW","push test error :"+errorID);
	
		
	}}
