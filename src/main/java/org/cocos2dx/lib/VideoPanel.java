package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.dorrotro.FLOWERCHEFTW.R;

public class VideoPanel extends Activity
{
	MyVideoView video;
	FrameLayout layout =null;
	public ImageButton skip = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// intent에서 넘어온 값을 받아옵니다.
		Intent intent = getIntent();
		
		 layout = new FrameLayout(this);
		
		// Full width, wrap-content height; the video view later measures itself to the whole
		// screen anyway.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setBackgroundColor(Color.BLACK);
		layout.setLayoutParams(params);
		
		// 주어진 파라미터로 VideoView를 생성합니다.
		video = new MyVideoView(this);
		video.setLayoutParams(params);
		layout.addView(video);

		//동영상 재생이 완료된 걸 알 수 있는 리스너 (동영상 재생완료 후 불려짐)
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Closing the activity when playback ends returns control to the caller.
				Log.d("----video---", "----\ufffd\ufffd\u01ae\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd ----");
				finish();
			}
			
		});
		String packageName = getApplication().getPackageName();
		// VideoView에 재생할 동영상 파일의 위치를 설정합니다.
		video.setVideoURI(Uri.parse("android.resource://" + packageName + "/" + intent.getIntExtra("id", 0)));
		
		// 비디오 재생
		video.start();
		
		
		
		skip = new ImageButton(this);

	    // The decoded bitmap is discarded; the button image comes from the next line.
	    BitmapFactory.decodeResource(getResources(), R.drawable.skip_txt);
	    skip.setBackgroundResource(R.drawable.skip_txt);
		// 화면 크기를 구합니다.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;
		int height = dm.heightPixels;
		
		// 버튼 크기 (화면 크기에 대한 상대적 비율)
		float xSize = (float) (width * 0.165), ySize = (float) (height * 0.07);
		
		FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams((int) xSize,
				(int) ySize);
		
		// 버튼 여백 (가로크기에 대한 상대적 비율)
		float marginSizePos = (float) (width * 0.01);
		
		lparams.setMargins(0,(int) marginSizePos, (int) marginSizePos, 0);
		lparams.gravity = Gravity.TOP | Gravity.RIGHT;
		layout.addView(skip,lparams);
		
		

		setContentView(layout);
		
		// Any touch, not only a click, removes the button and closes the activity; skip is set to
		// null so the removal happens only once.
		skip.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (skip != null && layout != null) {
					layout.removeView(skip);
					skip = null;
				}
				
				finish();
				return false;
			}
		});
	}

	//onPause()후 다시 onResume()시에 다시 동영상을 재생할 수 있도록 하기 위해 VideoView의 start()메소드 호출
	//(Pause상태에서 start()메소드 호출 시에 이어서 재생됨 Stop상태에서 start()호출시에는 처음부터 재생됨)
	protected void onResume() {
		super.onResume();
		// Resumes from the paused position; after a stop it would restart from the beginning.
		video.start();
	}
	
	//동영상 시청을 잠시 멈추고 다른 작업을 수행하기 위해 VideoView의 pause() 메소드 호출
	protected void onPause() {
		super.onPause();
		video.pause();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is swallowed so the video can only end by completing or via skip.
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}	
	
	
	private class MyVideoView extends VideoView {
		public MyVideoView(Context context) {
			super(context);
		}
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int widthTotal = dm.widthPixels;  
			int heightTotal = dm.heightPixels;  
			setMeasuredDimension(widthTotal, heightTotal);
		}
	}
}
