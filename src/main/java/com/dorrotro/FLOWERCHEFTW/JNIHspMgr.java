/*
 * Bridges the cocos2d-x native side and the FlowerChefTW activity through a lazily created
 * singleton. The static methods are entry points for native code, and most of them hand the real
 * work to the activity with runOnUiThread and return true at once, without waiting for it. The
 * native methods go the other way, letting Java deliver results such as entered text or purchase
 * outcomes back to native code. Every static helper dereferences _mySingleton._activity, so
 * sharedJNIHspMgr must have run after FlowerChefTW.activity was set.
 */
package com.dorrotro.FLOWERCHEFTW;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.dataeye.DCAccount;
import com.dataeye.DCCoin;
import com.dataeye.DCVirtualCurrency;
import com.google.android.gcm.GCMRegistrar;

import it.partytrack.sdk.Track;

import java.io.File;
import java.util.UUID;

/*	JNIHspMgr
 * 	cocos2d-x 에서 호출할 수 있는 Native 함수를 모아놓은 클래스
 * 	FlowerChefTW 액티비티 객체를 포함.  
 */
public class JNIHspMgr {
	
	/**
	 * Null until sharedJNIHspMgr first runs; all static helpers read the activity through it.
	 */
	private static JNIHspMgr _mySingleton = null;
	/**
	 * Copied once in the constructor, so a later change to FlowerChefTW.activity is not picked up
	 * by this instance.
	 */
	private FlowerChefTW _activity = null;
	/**
	 * Replaced with a fresh scanner on each singleMediaScanner call.
	 */
	private SingleMediaScanner	_singleMediaScanner = null;		//앨범에 추가되도록 MediaScan 하기위해서 사용

	/**
	 * Makes JNIinit run JNI_init at most once for this instance.
	 */
	private boolean _init = false;

	private static String _JNIHspMgr_TAG = "HHBREAD_ JNIHspMgr";
	private long _kakaoInviter = 0;

	

	/**
	 * The first call creates the instance and every later call returns the same one.
	 */
	public static JNIHspMgr sharedJNIHspMgr() {
		if( null == _mySingleton ) {
			_mySingleton = new JNIHspMgr();
		}
		return _mySingleton;
	}
	
	/**
	 * Requires FlowerChefTW.activity to be set already; otherwise _activity stays null.
	 */
	private JNIHspMgr() {
		_activity = FlowerChefTW.activity;
	}
	
	public void JNIinit() {
		if( false == _init ) {
			JNI_init();
			_init = true;
		}
	}

	/**
	 * Implemented in native code; Java calls these to push events or values to the native side.
	 */
	public native void JNI_init();
	
	public native void JNI_refreshUI();
	
	public native void JNI_movieEnd();
	
	public static String getModel() {
		return Build.MODEL;
	}
	
	/**
	 * Builds a UUID from three identifiers. The "" + prefix turns a null value into the text
	 * "null", so hashCode still works. The most significant half is the ANDROID_ID hash. The least
	 * significant half puts the device-id hash in the upper 32 bits and the SIM serial hash in the
	 * lower 32. The 0xffffffffL mask stops sign extension: a serial hash of -1 would otherwise
	 * widen to all 64 bits set and wipe out the device bits.
	 */
	public static String getDeviceID() {
		final TelephonyManager tm = (TelephonyManager) _mySingleton._activity.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + android.provider.Settings.Secure.getString(_mySingleton._activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
		return deviceUuid.toString();
	}
	
	/**
	 * Falls back to ANDROID_ID when the telephony device id is null; the result can still be null
	 * if both are missing.
	 */
	public static String getIMEI() {
		TelephonyManager tm = (TelephonyManager) _mySingleton._activity.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		
		if (imei == null)
		{
			imei = Settings.Secure.getString(_mySingleton._activity.getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID); 
			Log.d("IMEICHECK", "Secure.getString(imei =="+imei);
		}
		
		return imei;
	}

	/**
	 * Always returns true; startActivity throws ActivityNotFoundException if nothing can view the
	 * URI.
	 */
	public static boolean openUrl( String url ) {
		Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
		_mySingleton._activity.startActivity( i );
		return true;
	}
	
	//GCM ID 받아온다.
	public static String getGCMRegistrationId() {
		return GCMRegistrar.getRegistrationId(_mySingleton._activity);
	}
	
	/**
	 * Returns the result of scanFile from a newly created scanner.
	 */
	public static boolean singleMediaScanner(String path){
		//MediaScan 을 위해 하나씩 파일을 처리하기 위한 설정한다.
		_mySingleton._singleMediaScanner =new SingleMediaScanner();
		
		return _mySingleton._singleMediaScanner.scanFile(path);
	}
	
	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}
	
	
	public static boolean refreshMediaStorage() {
		// Asks the media scanner to scan the external storage root so the media store picks up new
		// files; from Android 4.4 apps may no longer send MEDIA_MOUNTED.
		_mySingleton._activity.sendBroadcast( new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Intent.ACTION_MEDIA_SCANNER_SCAN_FILE : Intent.ACTION_MEDIA_MOUNTED,
				Uri.parse("file://"+ Environment.getExternalStorageDirectory()))); 
		return true;
	}
	
	/**
	 * The product type is fixed to "item"; the true return means only that the request was
	 * forwarded, not that the purchase succeeded.
	 */
	public static boolean buyCashItemInGoogleStore( String code, String payload) {
		
		Log.d("cocos2d-x debug", "buyCashItemInGoogleStore:"+code+"::"+payload);
		
		_mySingleton._activity.purchaseItem("item", code, payload);
		
		return true;
	}

	   /**
	    * filename is final so the runnable can capture it; the movie starts on the UI thread after
	    * this method has already returned.
	    */
	   public static boolean  showPopupMovieJNI( final String filename ) {
	       _mySingleton._activity.runOnUiThread( new Runnable() {
	            public void run() {
	            	_mySingleton._activity.showPopupMovie(filename);
	            }
			});
			return true;
	    }
	   public static boolean stopPopupMovieJNI() {
	       _mySingleton._activity.runOnUiThread( new Runnable() {
	            public void run() {
	            	_mySingleton._activity.stopPopupMovie();
	            }
			});
			return true;
	    }
	   
	   /**
	    * Always returns an empty string.
	    */
	   public static String getKakaoPartyId() {
		   return "";
	   }
	   
	   /**
	    * Unlike most helpers, this calls the activity directly on the caller's thread and returns
	    * its value synchronously.
	    */
	   public static int GetTextFieldLength() {
		   return _mySingleton._activity.GetTextFieldLength();
	   }
	   
	   public native int JNI_getTextFieldLength( );
	   
	   public static boolean kakaoSetNickName() {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
	            public void run() {
	            	_mySingleton._activity.kakaoSetNickName();
	            }
			});
		   return true;
	   }
	   
	   /**
	    * Native callbacks that the activity uses to deliver text entered by the user or results
	    * such as a saved photo path.
	    */
	   public native void 	JNI_retNickName(String nickName);
	   public native void 	JNI_setNicknameWithCheck(String nickName);
	   public native String JNI_retSocialId();
	   public native void 	JNI_retCouponNum(String couponNum);
	   public native void 	JNI_retGuestBookMessage(String message);
	   public native void 	JNI_searchNickName(String nickName);
	   public native void 	JNI_retMyDiaryMent(String diaryMent);
	   public native void 	JNI_retSendRecommender(String recommender);
	   public native void	JNI_retSavePhoto(String photoPath);
	   
	   
	   public static boolean SendSearchNickname() {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
	            public void run() {
	            	_mySingleton._activity.SendSearchNickname();
	            }
			});
		   return true;
	   }
	   
	   public static boolean SetNicknameWithCheck() {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
	            public void run() {
	            	_mySingleton._activity.SetNicknameWithCheck();
	            }
			});
		   return true;
	   }
	   
	   
	   /**
	    * Each OpenKeyBoard helper passes its own integer to OpenKeyBoardTextBox to choose the text
	    * box; only OpenKeyBoardMyDiary also passes initial text, and the others pass null.
	    */
	   public static boolean OpenKeyBoardRecommender() {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
	            public void run() {
	            	_mySingleton._activity.OpenKeyBoardTextBox(5,null);
	            }
			});
		   return true;
	   }
	   
	   public static boolean OpenKeyBoardNickName() {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
	            public void run() {
	            	_mySingleton._activity.OpenKeyBoardTextBox(1,null);
	            }
			});
		   return true;
	   }
	   
	   public static boolean OpenKeyBoardFindFriend() {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
	            public void run() {
	            	_mySingleton._activity.OpenKeyBoardTextBox(2,null);
	            }
			});
		   return true;
	   }

	   public static boolean CloseKeyBoard() {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
	            public void run() {
	            	_mySingleton._activity.CloseKeyBoard();
	            }
			});
		   return true;
	   }
	   
	   public static boolean OpenKeyBoardMyDiary(final String inputStr) {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
	            public void run() {
	            	_mySingleton._activity.OpenKeyBoardTextBox(3,inputStr);
	            }
			});
		   return true;
	   }
	   
	   public static boolean SendGuestBookMessage() {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
	            public void run() {
	            	_mySingleton._activity.SendGuestBook();
	            }
			});
		   
		   return true;
	   }


	   public static boolean OpenKeyBoardCoupon() {
			_mySingleton._activity.runOnUiThread( new Runnable() {
		            public void run() {
		            	_mySingleton._activity.OpenKeyBoardTextBox(4,null);
		            }
				});
			return true;
	   }
	   
	   public static boolean OpenKeyBoardGuestBook() {
			_mySingleton._activity.runOnUiThread( new Runnable() {
		            public void run() {
		            	_mySingleton._activity.OpenKeyBoardTextBox(6,null);
		            }
				});
			return true;
	   }
	   
	   public static boolean showAgreeMent() {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
	            public void run() {
	            	_mySingleton._activity.showAgreeMent();
	            }
			});
		   return true;
	   }
	   
	   public static boolean HideAgreeMent() {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
	            public void run() {
	            	_mySingleton._activity.HideAgreeMent();
	            }
			});
		   return true;
	   }
	   
	   public static boolean SendCouponNumJNI() {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
	            public void run() {
	            	_mySingleton._activity.SendCouponNum();
	            }
			});
		   return true;
	   }
	   
	   public static boolean SendRecommenderJNI() {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
	            public void run() {
	            	_mySingleton._activity.SendRecommender();
	            }
			});
		   return true;
	   }
	   
	   //returns the app's version name
	   public static String getClientVersion() {
		   String version = null;
		   try {
			   version = _mySingleton._activity.getPackageManager().getPackageInfo(_mySingleton._activity.getPackageName(), 0 ).versionName;
		   }catch (PackageManager.NameNotFoundException e) { }
		   
		   Log.d(_JNIHspMgr_TAG, "version-----[" + version);
		   return version;
	   }
	   
	   //internal Memory 잔량 측정 (MB)
	   public static long getFree_InternalMemory() {

		   // Uses the free space of the data partition. The block size is held in a long, so the
		   // product is computed in 64 bits. For example, 1000 blocks of 4096 bytes give 4,096,000
		   // bytes, and integer division by 1024 twice gives 3 MB, with the fraction truncated.
		   File path = Environment.getDataDirectory();
		   StatFs stat = new StatFs(path.getPath());
		   long blockSize = stat.getBlockSize();
		   long availableBlocks = stat.getAvailableBlocks();
		   long availableBytes = availableBlocks*blockSize;
       
		   return availableBytes/1024/1024;
	   }
	   
	   //end the activity
	   public static boolean closeApplication() {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
	            public void run() {
	            	_mySingleton._activity.closeApplication();
	            }
			});
		   return true;
	   }
	   
	   //open the photo album
	   public static boolean OpenPhotoAlbumJNI() {
		   
		   _mySingleton._activity.runOnUiThread( new Runnable() {
			   public void run() {
				   _mySingleton._activity.OpenPhotoAlbum();
			   }
		   });
		   return true;
	   }
	   
	   //only logs the step
	   public static void AdbCheckStep(int step)
	   {
		  	Log.d(_JNIHspMgr_TAG, "AdbCheckStep---사용안함.-131128-[" + step);
					switch(step)
					{
					default:
						return;
					}
	   }
	   
	   //eeaf ad. check.
	   public static boolean eeafAdInit() {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
			   public void run() {
				   _mySingleton._activity.eeafAdInit();
			   }
		   });
		   return true;
	   }
	   /**
	    * Returns nothing, unlike the other eeaf helpers; both values are final so the UI-thread
	    * runnable can capture them.
	    */
	   public static void eeafSendConversion(final int destination, final int sales) {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
			   public void run() {
				   _mySingleton._activity.eeafSendConversion(destination,sales);
			   }
		   });
	   }
	   
	   public static boolean eeafWithdrawal() {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
			   public void run() {
				   _mySingleton._activity.eeafWithdrawal();
			   }
		   });
		   return true;
	   }
	   
	   //admob
	   public static boolean ShowAdmobBanner() {
		   return true;
	   }
	   
	   public static boolean HideAdmobBanner() {
		   return true;
	   }
	   
	   public static boolean ShowAdmobFull() {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
			   public void run() {
			   }
		   });
		   return true;
	   }
	   
	   public static boolean HideAdmobFull() {
		   _mySingleton._activity.runOnUiThread( new Runnable() {
			   public void run() {
			   }
		   });
		   return true;
	   }
	   
	   ///////////////////data eye///////////////////////////////////////
	   
	   public static void DataEyeLogin(final String id) {
		   
		 // The login is recorded on the UI thread; id is captured as a final value.
		 _mySingleton._activity.runOnUiThread( new Runnable()
		   {
			   public void run() {
				   DCAccount.login(id);
			   }
		   });
	   }
	   
	   
	   
	   /**
	    * With isfirstset the absolute balance is set. Otherwise the sign of Gainvalue picks the
	    * call: total 120 with Gainvalue 20 logs gain(20, 120), and Gainvalue 0 logs nothing.
	    * totalvalue is passed as the balance after the change.
	    */
	   public static void DataEyeCashLog(final int totalvalue, final int Gainvalue, final boolean isfirstset)
	   {
		   _mySingleton._activity.runOnUiThread( new Runnable()
		   {
			   public void run() {
				   if(isfirstset)
				   {
					   DCCoin.setCoinNum( totalvalue, "CASH");
				   }
				   else
				   {
					   
					   if (Gainvalue > 0)
					   {
							DCCoin.gain("CASH_GET", "CASH",Gainvalue, totalvalue);						
					   }
					   else if (Gainvalue < 0)
					   {
							// DCCoin.lost is passed a positive amount, so -1 * Gainvalue
							// turns -30 into 30.
							DCCoin.lost("CASH_GET", "CASH", -1 * Gainvalue, totalvalue);		
					   }
				   }
			   }
		   });   
	   }
	   
	   /**
	    * Same scheme as DataEyeCashLog, under the GOLD currency tag.
	    */
	   public static void DataEyeGoldLog(final int totalvalue, final int Gainvalue, final boolean isfirstset)
	   {
		   _mySingleton._activity.runOnUiThread( new Runnable()
		   {
			   public void run() {
				   if(isfirstset)
				   {
					   DCCoin.setCoinNum( totalvalue, "GOLD");
				   }
				   else
				   {
					   
					   if (Gainvalue > 0)
					   {
							DCCoin.gain("GOLD_GET", "GOLD",Gainvalue, totalvalue);						
					   }
					   else if (Gainvalue < 0)
					   {
							DCCoin.lost("GOLD_GET", "GOLD", -1 * Gainvalue, totalvalue);		
					   }
				   }
			   }
		   });  
		   
	   }
	   
	   /**
	    * Same scheme as DataEyeCashLog, under the GOLDKEY currency tag.
	    */
	   public static void DataEyeGoldkeyLog(final int totalvalue, final int Gainvalue, final boolean isfirstset)
	   {
		   _mySingleton._activity.runOnUiThread( new Runnable()
		   {
			   public void run() {
				   if(isfirstset)
				   {
					   DCCoin.setCoinNum( totalvalue, "GOLDKEY");
				   }
				   else
				   {
					   
					   if (Gainvalue > 0)
					   {
							DCCoin.gain("GOLDKEY_GET", "GOLDKEY",Gainvalue, totalvalue);						
					   }
					   else if (Gainvalue < 0)
					   {
							DCCoin.lost("GOLDKEY_GET", "GOLDKEY", -1 * Gainvalue, totalvalue);		
					   }
				   }
			   }
		   });   
	   }
	   
	   /**
	    * Same scheme as DataEyeCashLog, under the HEART currency tag.
	    */
	   public static void DataEyeHeartLog(final int totalvalue, final int Gainvalue, final boolean isfirstset)
	   {
		   _mySingleton._activity.runOnUiThread( new Runnable()
		   {
			   public void run() {
				   if(isfirstset)
				   {
					   DCCoin.setCoinNum( totalvalue, "HEART");
				   }
				   else
				   {
					   
					   if (Gainvalue > 0)
					   {
							DCCoin.gain("HEART_GET", "HEART",Gainvalue, totalvalue);						
					   }
					   else if (Gainvalue < 0)
					   {
							DCCoin.lost("HEART_GET", "HEART", -1 * Gainvalue, totalvalue);		
					   }
				   }
			   }
		   });   
	   }
	   
	   /**
	    * Same scheme as DataEyeCashLog, under the MTRL currency tag.
	    */
	   public static void DataEyeMTRLLog(final int totalvalue, final int Gainvalue, final boolean isfirstset)
	   {
		   _mySingleton._activity.runOnUiThread( new Runnable()
		   {
			   public void run() {
				   if(isfirstset)
				   {
					   DCCoin.setCoinNum( totalvalue, "MTRL");
				   }
				   else
				   {
					   
					   if (Gainvalue > 0)
					   {
							DCCoin.gain("MTRL_GET", "MTRL",Gainvalue, totalvalue);						
					   }
					   else if (Gainvalue < 0)
					   {
							DCCoin.lost("MTRL_GET", "MTRL", -1 * Gainvalue, totalvalue);		
					   }
				   }
			   }
		   });   
	   }
	   
	   //인앱호출시
	   public static void DataEyePurchaseLog(final String orderid, final String itemid, final float value)
	   {
		   _mySingleton._activity.runOnUiThread( new Runnable()
		   {
			   public void run() {
				   // Currency code and payment channel are fixed, so every purchase is recorded as
				   // TWD through Google Play.
				   DCVirtualCurrency.paymentSuccess(orderid, itemid, value, "TWD", "Google Play Store");
			   }
		   });
	   }
	   
	   /**
	    * Native callback for purchase outcomes; the value and timestamp are passed as strings.
	    */
	   public native void JNI_purchaseResult(final int resultcode, final String oderid,final String msg, final String itemid, final String value, final String tdtimestamp );

	   ///////////////////////파티트랙///////////////////////////////////////
	   
	   public static void PartyTrackEvent()
	   {
		   _mySingleton._activity.runOnUiThread( new Runnable()
		   {
			   public void run() {
				   
				   // Sends a fixed event id, then shows a long toast confirming the send.
				   Track.event(59135);		
				   Toast.makeText(_mySingleton._activity, "PartyTrack Event Send", Toast.LENGTH_LONG).show();
			   }
		   });  
	   }
	   
	   public static boolean linkAdPOPcornLauncher(String user_id) {		   
		   _mySingleton._activity.runOnUiThread( new Runnable() {
	            public void run() {
	            }
			});
		   
		   return true;
	   }
	   
}
