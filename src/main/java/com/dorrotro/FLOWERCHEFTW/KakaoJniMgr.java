/*
 * Bridges native game code to the Facebook Android SDK: login, fetching the player's profile and
 * friend lists, game-request messages, app-event logging, and confirmation dialogs for logout and
 * unregister. A lazily created singleton initializes the SDK in its constructor and captures the
 * activity, and the static entry points then use the static fields it sets, so sharedKakaoJniMgr
 * must run before any of them. Results go back to native code through the JNI_ native methods;
 * when there is no token, or login is cancelled or fails, native code receives a user whose string
 * fields are all "0". Graph requests and dialogs are posted to the activity's UI thread. The
 * activity must forward onActivityResult to HHB_facebookOnActivityResult, or callbacks registered
 * on FBCallbackManager never fire.
 */
package com.dorrotro.FLOWERCHEFTW;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

public class KakaoJniMgr {
	/**
	 * Single instance created by sharedKakaoJniMgr; the static methods dereference it, so calling
	 * them before it exists throws NullPointerException.
	 */
	static KakaoJniMgr _mySingleton = null;
	/**
	 * One CallbackManager shared by the login and game-request callbacks, created lazily by
	 * whichever method needs it first, so every registration and every forwarded activity result
	 * goes to the same instance.
	 */
	public CallbackManager FBCallbackManager;
	/**
	 * Set as soon as facebookGetFriend posts its request and never cleared, so the friend lists
	 * are fetched at most once per process, even if the first request fails.
	 */
	private static boolean isFriendRequested = false;
	
	static String _logTag = "---tekyu---KakaoJniMgr---";
	/**
	 * Activity captured at construction and used for UI-thread posting, dialogs, toasts and
	 * app-event contexts.
	 */
	static FlowerChefTW _FlowerChefActivity = null;

	/**
	 * Creates the instance on the first call, which also starts SDK initialization and the
	 * automatic-login report; later calls return that same instance.
	 */
	public static KakaoJniMgr sharedKakaoJniMgr() {
	    if (_mySingleton == null)     	_mySingleton = new KakaoJniMgr();		    
	    return _mySingleton;	   
	}
	
    private KakaoJniMgr() {
    	
    	Log.d(_logTag , " ----KakaoJniMgr---- ");
    	Log.d("bono_test", "KakaoJniMgr");
    	// FlowerChefTW.activity is read only here, so it must already be set before the first
    	// sharedKakaoJniMgr call.
    	_FlowerChefActivity = FlowerChefTW.activity;
    	  	
    	// After initialization, a cached access token means the player is already logged in, so
    	// the profile is fetched silently with callType 0; without a token, native code receives
    	// the all-"0" user immediately.
    	FacebookSdk.sdkInitialize(_FlowerChefActivity, new FacebookSdk.InitializeCallback() {
			@Override
			public void onInitialized() {
				Log.d("HLKakaoJniMgr", "initialized succeed");
				
				// 페이스북으로그인 자동 로그인
				if (AccessToken.getCurrentAccessToken() == null) { // 로그인 성공X
			    	Log.d("HLKakaoJniMgr", "login failed");
					JNI_facebookGetLocalUserComplete("0", "0", "0", "0", "0",0);
				} 
				else { // 로그인 성공시
					   Log.d("HLFacebook","try to getting localUser");
					   CPP_FacebookGetLocalUser(0);
				}						
			}
		});
    }
    
    /**
     * Runs on the UI thread and creates the callback manager if needed, so a result that arrives
     * before any login or dialog call still has somewhere to go.
     */
    public void HHB_facebookOnActivityResult (final int requestCode, final int resultCode, final Intent data ) 
    {
    	_FlowerChefActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() { 
    		if(_mySingleton.FBCallbackManager == null)
    			_mySingleton.FBCallbackManager = CallbackManager.Factory.create();
    		_mySingleton.FBCallbackManager.onActivityResult(requestCode, resultCode, data);
    		}
    	});
    }

    /**
     * Reports only whether a current access token is cached; it makes no network call and does not
     * inspect the token further.
     */
    public static boolean CPP_facebookLogInChk()
	{
		if(AccessToken.getCurrentAccessToken() != null)
		{
			return true;
		}
		else{
			return false;
		}	
	}
	/**
	 * With a cached token, this skips the login UI and immediately requests the profile and the
	 * friends; otherwise it registers result callbacks and starts the read-permission login flow,
	 * whose outcome arrives through HHB_facebookOnActivityResult.
	 */
	public static void CPP_facebookLogIn() {
		Log.d("bono_test", "CPP_facebookLogIn");

// -------------------------------------------------
// 로그인 처리 -> 로그인 요청하는 함수를 던져주고, callback에서 전체 로직을 이어서 해주면 된다.
// -------------------------------------------------	
		if(_mySingleton.FBCallbackManager == null)
			_mySingleton.FBCallbackManager = CallbackManager.Factory.create();
		
		// 만일 이미 로그인 되어 있다면? 그냥 넘어가면 되겠죠?
		if (AccessToken.getCurrentAccessToken() != null) {
		    
			// 유저 정보 가져온다고 시킴
			CPP_FacebookGetLocalUser(0);
			
			// 그리고 유저의 친구 정보도 가져온다. 
			facebookGetFriend();
			
		} else { // 로그인 안되어 있다면?? 로그인 요청하는 로직이 들어가면 된다.
		
			// 로그인or권한 요청 할 때, 필요한 명령어(callback함수?. Listener) 만들기
			LoginManager.getInstance().registerCallback(_mySingleton.FBCallbackManager,
					new FacebookCallback<LoginResult>() {
						// On success the new token is current, so the same profile and friend
						// fetches run as in the cached-token branch.
						@Override
						public void onSuccess(LoginResult loginResult) {
							// 이 떄 해줄 일 -> 유저 정보 가져와서 넘겨준다.
							Log.d("HLFacebook", "complete login successfully");
							CPP_FacebookGetLocalUser(0);
								
							// 친구 정보도 불러오는 명령어 작성한다. 
							facebookGetFriend();
							
							
						}
	
						@Override
						public void onCancel() {
							Log.d("HLFacebook", "canceled on login");
							Toast.makeText(_FlowerChefActivity,
									"Facebook login Canceled",
									Toast.LENGTH_SHORT).show();
							
							// Cancel and error both report the all-"0" user with callType 0, the
							// same value the startup path sends when no token exists.
							JNI_facebookGetLocalUserComplete("0", "0", "0", "0", "0",0);
						}
	
						@Override
						public void onError(FacebookException e) {
							Log.d("HLFacebook", "failed to login : " + e);
							Toast.makeText(_FlowerChefActivity,
									"Facebook login failed",
									Toast.LENGTH_SHORT).show();
							JNI_facebookGetLocalUserComplete("0", "0", "0", "0", "0",0);
						}
			});
	                        
	        // ===========================================
	        // 모든 준비가 끝난 뒤에, 로그인 요청을 한다.
	        // ===========================================
	    	LoginManager.getInstance().logInWithReadPermissions(_FlowerChefActivity, Arrays.asList("email", "public_profile", "user_friends"));
	    }
	}

	/**
	 * Issues a /me Graph request on the UI thread and reports either the profile or, on a Graph
	 * error, the all-"0" user; callType is passed through unchanged so native code can match the
	 * result to its request, and every call here passes 0.
	 */
	private static void CPP_FacebookGetLocalUser(final int callType) {
		Log.d("bono_test","CPP_FacebookGetLocalUser");
		 _FlowerChefActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				GraphRequest request = GraphRequest.newMeRequest(
						       AccessToken.getCurrentAccessToken(),
						       new GraphRequest.GraphJSONObjectCallback() {
						         @Override
						         public void onCompleted(JSONObject object, GraphResponse response) {
						
						           if (response.getError() != null) {
										// callback에서 오류가 있다면?
										Log.d("HLFacebook", "error on getlocaluser:" + response.getError().getErrorMessage());

										JNI_facebookGetLocalUserComplete("0", "0", "0", "0", "0",callType);
									} else {
										Log.d("HLFacebook","complete getlocaluser successfully");

										String nickname = object.optString("name"); // 'name'
										String user_id = object.optString("id"); // 'id'							
										// Reads picture.data.url, the nested shape returned by the
										// picture field requested below.
										String profile_image_url = object.optJSONObject("picture").optJSONObject("data").optString("url");
										String message_blocked = "false";											
																			
										// Native code receives name, id and image URL in that
										// order, with the ac_token slot sent empty and the last
										// string fixed at "false".
										JNI_facebookGetLocalUserComplete(nickname,user_id, profile_image_url, "", message_blocked,callType);
									}
					        }
						});
								
						Bundle parameters = new Bundle();
						// Limits the response to id, name and picture; the picture object read
						// above comes back only because it is requested here.
						parameters.putString("fields", "id,name,picture");
					    request.setParameters(parameters);
					    
						request.setHttpMethod(HttpMethod.GET);
						request.executeAsync();  
				}
			});
		}
		 
		private static void facebookGetLocalUser()
		{
			
		}
		
		/**
		 * Runs two Graph requests in sequence. The me/friends request feeds the game-friend list,
		 * and only if it succeeds does me/invitable_friends feed the general list, after which
		 * JNI_facebookGetFrienListComplete marks the end. Errors are only logged, so on failure
		 * native code gets no completion call.
		 */
		public static void facebookGetFriend() {
			Log.d("bono_test", "facebookGetFriend");
			if(!isFriendRequested){
				_FlowerChefActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {										
						GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(),
								"me/friends",
								new GraphRequest.Callback(){
					    			@Override
									public void onCompleted(GraphResponse response) {
					    				if (response.getError()==null) {
											Log.d("HLFacebook","complete getFriendList successfully");

											// Each non-null entry goes to
											// JNI_facebookAddGameFriendList, with the id passed
											// before the name.
											JSONArray appFriendArray = response.getJSONObject().optJSONArray("data");

											int n = appFriendArray.length();													
											
											for(int i=0; i<n; i++) {
												JSONObject friend = appFriendArray.optJSONObject(i);
												if(friend != null) {
													String user_id = friend.optString("id");
													String nickname = friend.optString("name");
													Log.d("bono_test", "me/friend [name] : " + nickname);
													String profile_image_url = friend.optJSONObject("picture").optJSONObject("data").optString("url");
													String message_blocked = "false";
													
													
													JNI_facebookAddGameFriendList(user_id,nickname,profile_image_url,message_blocked);
												}
											}								
											
											// 게임 친구 다음에 초대 가능한 친구 목록을 요청한다
											GraphRequest newrequest = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(),
																						"me/invitable_friends",
																						new GraphRequest.Callback(){
													 			@Override
																public void onCompleted(GraphResponse response) {
								    								if (response.getError()==null) {
																		Log.d("HLFacebook","complete getFriendList successfully");

																		// Invitable friends go to the general list.
																		// Completion is signalled only after this second
																		// list is processed, so native code sees game
																		// friends, then general friends, then the completion
																		// call.
																		JSONArray friendArray = response.getJSONObject().optJSONArray("data");
																
																		int n = friendArray.length();													
																		for(int i=0; i<n; i++) {
																			JSONObject friend = friendArray.optJSONObject(i);
																			if(friend != null) {
																				String user_id = friend.optString("id");
																				String nickname = friend.optString("name");
																				Log.d("bono_test", "me/invitable friend [name] : " + nickname + " , [id] : " + user_id);
																				String profile_image_url = friend.optJSONObject("picture").optJSONObject("data").optString("url");
																				String message_blocked = "false";
																				
																				JNI_facebookAddGeneralFriendList(user_id,nickname,profile_image_url,message_blocked);
																			}
																		}								
																		
																		JNI_facebookGetFrienListComplete();
																	}
																	else {
																		Log.d("HLFacebook","error on getFriendList:" + response.getError().getErrorMessage());
																		Log.d("facebookGraphAPI","" +  response.getError().getErrorMessage());
								    								}
								    							}
								    						});
																				
												
								    				Bundle newparams = new Bundle();
								    			    newparams.putString("fields", "id,name,picture");
								    			    // A limit of 300 caps each list at one page of up to
								    			    // 300 entries; no further pages are requested.
								    			    newparams.putString("limit", "300");
									    			newrequest.setParameters(newparams);
									    			
									    			newrequest.setHttpMethod(HttpMethod.GET);
													newrequest.executeAsync();													
												}
					    						else {
												// callback에서 오류가 있다면?
												Log.d("HLFacebook","error on getFriendList:" + response.getError().getErrorMessage());
												Log.d("facebookGraphAPI","" +  response.getError().getErrorMessage());
			    							}
			    						}
			    					});
						
							Bundle parameters = new Bundle();
							parameters.putString("fields", "id,name,picture");
							parameters.putString("limit", "300");
							request.setParameters(parameters);
							request.setHttpMethod(HttpMethod.GET);
							request.executeAsync();				
					}
				});
				
				// The flag is set right after posting, before any response arrives, so a second
				// call made while the request is still in flight is also ignored.
				isFriendRequested = true;
			}
		}
		
		/**
		 * Logs the standard viewed-content event with no value or parameters.
		 */
		public static void CPP_FacebookItemViewed() {
			AppEventsLogger logger = AppEventsLogger.newLogger(_FlowerChefActivity.getApplicationContext());
			logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT);
		}
		
		/**
		 * Logs an added-to-cart event whose value is tagged with TWD currency, with ID as the
		 * content id; a new logger is created on each call.
		 */
		public static void CPP_FacebookItemAddCart(String ID, double value) {
			AppEventsLogger logger = AppEventsLogger.newLogger(_FlowerChefActivity.getApplicationContext());
			Bundle parameters = new Bundle();
	        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY ,"TWD");
	        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,"product");
	        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, ID);
			logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, value, parameters);
		}

		/**
		 * Uses the same parameters as the add-to-cart event, but logs the purchase event with
		 * value as the amount.
		 */
		public static void CPP_FacebookItemPurchase(String ID, double value) {
			AppEventsLogger logger = AppEventsLogger.newLogger(_FlowerChefActivity.getApplicationContext());
			Bundle parameters = new Bundle();
	        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY ,"TWD");
	        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,"product");
	        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, ID);
			logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, value, parameters);
		}
		
		/**
		 * Shows a game-request dialog addressed to friendID on the UI thread. Success reports "1"
		 * and error reports "0", each with type and friendID echoed back; cancel only logs, so
		 * native code gets no completion call in that case.
		 */
		public static void CPP_facebookSendMessage(final String friendID, final String message, final int type) {
			Log.d("bono_test", "CPP_facebookSendMessage");
			_FlowerChefActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GameRequestContent gameRequest = new GameRequestContent.Builder()
				        .setMessage(message)
				        .setTo(friendID)
				        .build();
					
			        GameRequestDialog requestDialogue = new GameRequestDialog(_FlowerChefActivity);
			        
			        // The dialog's result reaches this callback only through the shared manager
			        // fed by HHB_facebookOnActivityResult.
			        if(_mySingleton.FBCallbackManager == null)
			        	_mySingleton.FBCallbackManager = CallbackManager.Factory.create();
			        
			        requestDialogue.registerCallback(_mySingleton.FBCallbackManager, new 
			        		FacebookCallback<GameRequestDialog.Result>(){

							@Override
							public void onSuccess(GameRequestDialog.Result result) {
								Log.d("Facebook", "Invite was executed successfully");
								
								String returnMessage = "Message was successfully sent";
								Toast.makeText(_FlowerChefActivity, returnMessage, Toast.LENGTH_SHORT).show();
								
								JNI_facebookSendMessageComplete("1",type,friendID);
							}

							@Override
							public void onError(FacebookException e) {
								Log.d("Facebook", "an error occurred in invitement");
								e.printStackTrace();
								
								// The error toast falls back to empty text when the exception has
								// no localized message.
								String errorMessage = "";
								
								if(e.getLocalizedMessage()!=null)
									errorMessage = e.getLocalizedMessage();
								
								Toast.makeText(_FlowerChefActivity, errorMessage, Toast.LENGTH_SHORT).show();
								
								JNI_facebookSendMessageComplete("0",type,friendID);
							}

							@Override
							public void onCancel() {
								Log.d("Facebook", "Invite was canceled");
							}
			        });

			        requestDialogue.show(gameRequest);
				}
			});
		}

		public void HHB_KakaoOnActivityResult (int requestCode, int resultCode, Intent data ) 
		{
		}

		public static boolean CPP_KakaoLogInChk()
		{
			return false;
		}

		public static void CPP_KakaoLogIn()	{
		}

		/**
		 * Only the positive button logs out of Facebook and calls JNI_KakaoLogoutComplete; the
		 * negative button just dismisses the dialog.
		 */
		public static void CPP_KakaoLogOutAlert()	{
			_FlowerChefActivity.runOnUiThread(new Runnable() {
				public void run() {
					Log.d("gotoGuestAlert","gotoGuestAlert");
					AlertDialog.Builder builder = new AlertDialog.Builder(_FlowerChefActivity);
					builder.setTitle("注意");
					builder.setMessage("登出後將會結束遊戲。");
					builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							LoginManager.getInstance().logOut();
							JNI_KakaoLogoutComplete();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					builder.show();
				}
			});
		}
		/**
		 * On confirmation, sends a DELETE to me/permissions to revoke the app's permissions, then
		 * logs out and reports completion to native code.
		 */
		public static void CPP_KakaoUnregisterAlert()	{
			_FlowerChefActivity.runOnUiThread(new Runnable() {
				public void run() {
					Log.d(_logTag , "----CPP_KakaoUnregister()---");
					AlertDialog.Builder builder = new AlertDialog.Builder(_FlowerChefActivity);
					builder.setTitle("注意");
					builder.setMessage("您申請退出30天後，遊戲資料將被刪除\n注意!此時按下確認，好友資料將初始化。");
					builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 앱 권한을 삭제한 뒤 로그아웃한다
							GraphRequest request = GraphRequest.newMeRequest(
								       AccessToken.getCurrentAccessToken(),
								       new GraphRequest.GraphJSONObjectCallback() {
								         @Override
								         public void onCompleted(JSONObject object, GraphResponse response) {
									    	 // Runs whether or not the revocation returned an
									    	 // error, so logout and JNI_KakaoUnregisterComplete
									    	 // happen in either case.
									    	 LoginManager.getInstance().logOut();
									    	 JNI_KakaoUnregisterComplete();
								         }
								});
										
							Bundle parameters = new Bundle();
						    parameters.putString("permissions", "");
						    request.setParameters(parameters);
							// Replaces the graph path set by newMeRequest, so the DELETE targets
							// me/permissions instead of /me.
							request.setGraphPath("me/permissions");
							request.setHttpMethod(HttpMethod.DELETE);
							request.executeAsync();  
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					builder.show();
				}
			});
		}
		    						
		public static void CPP_KakaoLogOut() {
		}
		    						
		public static void CPP_KakaoUnregister()	{
		}
		    						
		private static void CPP_KakaoGetLocalUser()	{
		}
		
		public static void CPP_KakaoGetFrienList()	{
		}
		
		public static void CPP_KakaoSendMessage(final String friendID, final String message, final int type)	{
		}
		
		public static void CPP_KakaoSendMessageInfoAlert()
		{
			// The toast is posted to the UI thread, so this can be called from a non-UI native
			// thread.
			_FlowerChefActivity.runOnUiThread(new Runnable() {public void run() { Toast.makeText(_FlowerChefActivity,"카카오 메시지 발송 간격은 1분입니다.", Toast.LENGTH_LONG).show(); }});
		}
		/**
		 * Passes both tokens to native code unchanged.
		 */
		public void kakaoAccessTokenSet(String accessToken, String refreshToken) {
			JNI_KakaoAccessTokenComplete(accessToken, refreshToken);
		}

		/**
		 * These are bound to the app's native library; calling one before that library is loaded
		 * throws UnsatisfiedLinkError.
		 */
		public static native void JNI_KakaoAccessTokenComplete(String accessToken, String refreshToken);
		public static native void JNI_KakaoAddGameFriendList(String social_id, String name, String message, String desc_message);
		public static native void JNI_KakaoAddGeneralFriendList(String social_id, String name, String message, String desc_message);
		public static native void JNI_KakaoGetFrienListComplete();
		public static native void JNI_KakaoLogoutComplete();
		public static native void JNI_KakaoUnregisterComplete();
		public static native void JNI_KakaoGetLocalUserComplete(String nick_name, String social_id, String message, String ac_token,String desc_message);
		public static native void JNI_KakaosendMessageComplete(String result, int type);		
		public static native void JNI_facebookAddGameFriendList(String social_id, String name, String message, String desc_message);
		public static native void JNI_facebookAddGeneralFriendList(String social_id, String name, String message, String desc_message);
		public static native void JNI_facebookGetFrienListComplete();
		/**
		 * callType echoes the value given to CPP_FacebookGetLocalUser, and on the no-token,
		 * cancel, error and Graph-error paths every string argument is "0".
		 */
		public static native void JNI_facebookGetLocalUserComplete(String nick_name, String social_id, String message, String ac_token,String desc_message,int callType);
		public static native void JNI_facebookSendMessageComplete(String result,int type, String friendID);	


}
