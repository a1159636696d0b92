package com.dorrotro.FLOWERCHEFTW;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/*	SingleMediaScanner
 * 	파일 하나를 MediaScan 하여 앨범에 보이도록 한다.
 */
public class SingleMediaScanner implements MediaScannerConnection.OnScanCompletedListener {

	/**
	 * The media scanner's own client connects, scans this one file and disconnects when the scan
	 * completes; true once the scan has been started.
	 */
	public boolean scanFile(String path) {
		// This needs FlowerChefTW.activity, which stays null until the activity's onCreate runs.
		MediaScannerConnection.scanFile(FlowerChefTW.activity, new String[] { path }, null, this);
		// This is true once the scan is requested, before it completes.
		return true;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		Log.d("SingleMediaScanner", "scanned " + path + " : " + uri);
	}
}
