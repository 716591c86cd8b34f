package com.prirolia.camera_config;

import android.content.Context;

import java.io.File;

/**
 * Local recording of one camera's video: startRecordVideo opens a file for the camera (type 1: H.264 stream, 2: JPEG
 * frames) under the app's files, stopRecordVideo closes it. The frames themselves are written by the camera library
 * (NativeCaller.RecordLocal).
 */
public class CustomVideoRecord {
	private final Context context;
	private final String did;
	private File file;
	private int type;

	public CustomVideoRecord(Context context, String did) {
		this.context = context;
		this.did = did;
	}

	public void startRecordVideo(int type) {
		this.type = type;
		File dir = new File(context.getExternalFilesDir(null), "video");
		dir.mkdirs();
		file = new File(dir, did + "_" + System.currentTimeMillis() + (type == 2 ? ".jpg" : ".h264"));
	}

	public void stopRecordVideo() {
		file = null;
		type = 0;
	}
}
