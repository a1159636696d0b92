/*
 * Hosts the game on one full-screen black FrameLayout and carries out what the engine asks for
 * through JNIHspMgr: one text box at a time, the movie, the terms, the photo picker, Play
 * purchases and ad tracking. Results reach the engine as JNIHspMgr calls. Some are sent at once,
 * and others come from onActivityResult, which tells screens apart by request code. Other classes
 * reach this instance through the static activity field, so onCreate sets it before building
 * anything. The root layout, the open text box and the terms view are the shared view state, and
 * each overlay is added to and removed from the root layout.
 */
package com.dorrotro.FLOWERCHEFTW;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.dorrotro.gocpa.GOCPAHelper;
import com.eeaf.EeafAd;
import com.google.android.gcm.GCMRegistrar;

import org.cocos2dx.lib.VideoPanel;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/*	FlowerChefTW
 * 	게임을 시작하는 액티비티. cocos2d-x 에서 JNIHspMgr 를 통해 부르는 화면과 기능을 가진다.
 */
public class FlowerChefTW extends Activity {

	/**
	 * Set in onCreate and read statically by other classes; for example, SingleMediaScanner passes
	 * it as the context for media scans.
	 */
	public static FlowerChefTW activity = null;
	/** The GCM sender id (the Google API project number). */
	public static String PROJECT_ID = "123456789012";
	/** The id of the next push notification; each push takes a new one. */
	public static int NOTIFY_ID_LAST = 1;

	/**
	 * Request codes that onActivityResult handles itself. A result with any other code goes to the
	 * Facebook handler, so screens started elsewhere need different codes.
	 */
	static final int REQUEST_MOVIE = 1001;
	static final int REQUEST_PHOTO_ALBUM = 1002;

	private FrameLayout _rootLayout = null;
	private EditText _textBox = null;
	/**
	 * The kind of the open box, checked only when it closes: kind 3 (the diary) hands its text
	 * back at that point.
	 */
	private int _textBoxKind = 0;
	/**
	 * Non-null exactly while the terms are shown, which keeps showAgreeMent from stacking a second
	 * copy.
	 */
	private ScrollView _agreeMentView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The singletons read the activity in their constructors, so it is set first.
		activity = this;
		super.onCreate(savedInstanceState);

		_rootLayout = new FrameLayout(this);
		_rootLayout.setBackgroundColor(Color.BLACK);
		setContentView(_rootLayout);

		JNIHspMgr.sharedJNIHspMgr().JNIinit();
		KakaoJniMgr.sharedKakaoJniMgr();
		GOCPAHelper.getInstance().init(this);

		// Registers with GCM only when no registration id is stored yet, so later starts reuse the
		// stored id instead of registering again.
		if (GCMRegistrar.getRegistrationId(this).equals("")) {
			GCMRegistrar.register(this, PROJECT_ID);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The movie end is reported for every result code, canceled or not, so the engine hears of
		// the end however the video screen closed.
		if (requestCode == REQUEST_MOVIE) {
			JNIHspMgr.sharedJNIHspMgr().JNI_movieEnd();
		} else if (requestCode == REQUEST_PHOTO_ALBUM) {
			// A canceled pick, or a result without a uri, sends nothing to the engine.
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {
				JNIHspMgr.sharedJNIHspMgr().JNI_retSavePhoto(getPhotoPath(data.getData()));
			}
		} else {
			// Every other request code goes to the Facebook handler of the Kakao manager, which
			// covers the login and game-request screens.
			KakaoJniMgr.sharedKakaoJniMgr().HHB_facebookOnActivityResult(requestCode, resultCode, data);
		}
	}

	//////////////////////// 텍스트 입력 ////////////////////////

	/**
	 * kind: 1 nickname, 2 find friend, 3 my diary (opened with text), 4 coupon, 5 recommender,
	 * 6 guest book.
	 */
	public void OpenKeyBoardTextBox(int kind, String text) {
		// Closing first keeps one box at a time. If the old box was the diary, its text is handed
		// back before it is replaced.
		CloseKeyBoard();
		_textBoxKind = kind;
		_textBox = new EditText(this);
		_textBox.setBackgroundColor(Color.WHITE);
		_textBox.setTextColor(Color.BLACK);
		if (text != null) {
			_textBox.setText(text);
		}
		// Full width at the top of the root layout, added last so it is drawn over the game.
		_rootLayout.addView(_textBox, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		// Focus comes first so the soft keyboard has a view to open for.
		_textBox.requestFocus();
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(_textBox, InputMethodManager.SHOW_IMPLICIT);
	}

	public void CloseKeyBoard() {
		// With no box open this does nothing, so a second call or a call before any open has no
		// effect.
		if (_textBox == null) {
			return;
		}
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(_textBox.getWindowToken(), 0);
		// Only the diary sends its text on close. Opened with "hello" and typed " world", it sends
		// JNI_retMyDiaryMent with "hello world". The other kinds send through their own methods
		// while the box is still open.
		if (_textBoxKind == 3) {
			JNIHspMgr.sharedJNIHspMgr().JNI_retMyDiaryMent(getTextBoxText());
		}
		_rootLayout.removeView(_textBox);
		// Cleared so that, once the box is closed, the text reader gives empty text and the length
		// is 0.
		_textBox = null;
	}

	public int GetTextFieldLength() {
		return getTextBoxText().length();
	}

	private String getTextBoxText() {
		// Reads the box as it is now without closing it; with no box it gives empty text.
		return _textBox == null ? "" : _textBox.getText().toString();
	}

	/**
	 * Each sender passes the current text and leaves the box open until CloseKeyBoard.
	 */
	public void kakaoSetNickName() {
		JNIHspMgr.sharedJNIHspMgr().JNI_retNickName(getTextBoxText());
	}

	public void SetNicknameWithCheck() {
		JNIHspMgr.sharedJNIHspMgr().JNI_setNicknameWithCheck(getTextBoxText());
	}

	public void SendSearchNickname() {
		JNIHspMgr.sharedJNIHspMgr().JNI_searchNickName(getTextBoxText());
	}

	public void SendCouponNum() {
		JNIHspMgr.sharedJNIHspMgr().JNI_retCouponNum(getTextBoxText());
	}

	public void SendRecommender() {
		JNIHspMgr.sharedJNIHspMgr().JNI_retSendRecommender(getTextBoxText());
	}

	public void SendGuestBook() {
		JNIHspMgr.sharedJNIHspMgr().JNI_retGuestBookMessage(getTextBoxText());
	}

	//////////////////////// 동영상, 약관, 앨범 ////////////////////////

	public void showPopupMovie(String filename) {
		Intent intent = new Intent(this, VideoPanel.class);
		// getIdentifier turns the raw file name into its resource id, for example "wonderful" into
		// R.raw.wonderful; an unknown name gives 0.
		intent.putExtra("id", getResources().getIdentifier(filename, "raw", getPackageName()));
		startActivityForResult(intent, REQUEST_MOVIE);
	}

	public void stopPopupMovie() {
		// Finishes the video screen that was started with the movie request code.
		finishActivity(REQUEST_MOVIE);
	}

	public void showAgreeMent() {
		if (_agreeMentView != null) {
			return;
		}
		TextView text = new TextView(this);
		text.setText(R.string.agreement);
		text.setBackgroundColor(Color.WHITE);
		text.setTextColor(Color.BLACK);
		_agreeMentView = new ScrollView(this);
		_agreeMentView.addView(text);
		// Added last, so the scroll view lies over the game and over any open text box.
		_rootLayout.addView(_agreeMentView);
	}

	public void HideAgreeMent() {
		if (_agreeMentView != null) {
			_rootLayout.removeView(_agreeMentView);
			_agreeMentView = null;
		}
	}

	public void closeApplication() {
		finish();
	}

	public void OpenPhotoAlbum() {
		// The picker's answer arrives in onActivityResult under REQUEST_PHOTO_ALBUM.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, REQUEST_PHOTO_ALBUM);
	}

	/** The file path of a picked image: a content uri is looked up in the media store. */
	private String getPhotoPath(Uri uri) {
		if (!"content".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// Content uris are resolved through the media store's DATA column. The path stays null
		// when the query gives no cursor or no row.
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	//////////////////////// 구글 결제 ////////////////////////

	/**
	 * Asks Google Play for the item; a paid answer counts only when its signature verifies against
	 * GameDataConstants.BASE64_PUBLIC_KEY. The result goes to JNI_purchaseResult.
	 */
	public void purchaseItem(String type, String code, String payload) {
		// The answer carries RESPONSE_CODE, where 0 means paid, and, when paid, the purchase JSON
		// and its signature.
		Bundle answer = new IInAppBillingService().purchase(getPackageName(), code, "inapp", payload);
		int response = answer.getInt("RESPONSE_CODE");
		String purchaseData = answer.getString("INAPP_PURCHASE_DATA");
		JNIHspMgr mgr = JNIHspMgr.sharedJNIHspMgr();
		// Codes the engine receives: the store's own non-zero code, -1003 for a bad signature,
		// -1002 for unreadable JSON and 0 for a verified purchase. For example, an unpaid answer
		// with code 1 for gold_100 gives JNI_purchaseResult(1, , purchase failed, gold_100, , ).
		if (response != 0) {
			mgr.JNI_purchaseResult(response, "", "purchase failed", code, "", "");
		} else if (!verifyPurchase(purchaseData, answer.getString("INAPP_DATA_SIGNATURE"))) {
			mgr.JNI_purchaseResult(-1003, "", "purchase signature verification failed", code, "", "");
		} else {
			try {
				JSONObject purchase = new JSONObject(purchaseData);
				// orderId and productId must be present, or getString throws and -1002 is
				// reported. The other fields fall back to empty text, and a numeric purchaseTime
				// such as 1 arrives as "1".
				mgr.JNI_purchaseResult(0, purchase.getString("orderId"), purchase.optString("developerPayload"),
						purchase.getString("productId"), purchase.optString("purchaseToken"), purchase.optString("purchaseTime"));
			} catch (JSONException e) {
				mgr.JNI_purchaseResult(-1002, "", "bad purchase data", code, "", "");
			}
		}
	}

	static boolean verifyPurchase(String purchaseData, String signature) {
		// A missing data string or signature counts as unverified.
		if (purchaseData == null || signature == null) {
			return false;
		}
		try {
			// The public key is decoded from base64 and rebuilt on every call.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(android.util.Base64.decode(GameDataConstants.BASE64_PUBLIC_KEY, android.util.Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			// The signed bytes are the UTF-8 form of the JSON string exactly as received.
			verifier.update(purchaseData.getBytes("UTF-8"));
			return verifier.verify(android.util.Base64.decode(signature, android.util.Base64.DEFAULT));
		} catch (Exception e) {
			// Any failure, such as bad base64 or a bad key, gives false, so an error never counts
			// as a verified purchase.
			return false;
		}
	}

	//////////////////////// eeaf ////////////////////////

	public void eeafAdInit() {
		// The three eeaf methods pass straight through to EeafAd.
		EeafAd.init(this);
	}

	public void eeafSendConversion(int destination, int sales) {
		EeafAd.sendConversion(destination, sales);
	}

	public void eeafWithdrawal() {
		EeafAd.withdrawal();
	}
}
