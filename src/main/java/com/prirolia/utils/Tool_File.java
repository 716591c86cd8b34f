/*
 * Static helpers for local files: listing a directory under external storage, classifying names by
 * extension, decoding an image from a path, deleting a file and opening a file in another app. The
 * listing methods build the directory as the external storage root plus the given suffix and list
 * only its direct children. The image listing relies on checkIsImageFile, and getLoacalBitmap
 * relies on deleteFile to remove a file that fails to decode. From Android N, file URIs go through
 * FileProvider with an authority that must match the manifest; older versions use plain file URIs.
 */
package com.prirolia.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class Tool_File {

	/**
	 * 打开文件
	 * 
	 * @param context
	 * @param file
	 * @param Authority :
	 *            manifest中android:authorities="XXX" <br>
	 * @param MIME_TYPE
	 *            Intent.setDataAndType(data, type); --MediaStore.MIME_TYPE
	 * @return void
	 * @throws ActivityNotFoundException
	 */
	public static void startActionFile(Context context, File file, String Authority, String MIME_TYPE) throws ActivityNotFoundException {
		// A null context makes the call a silent no-op, while a file outside the provider's
		// configured paths makes FileProvider.getUriForFile throw IllegalArgumentException.
		if (context == null)
			return;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context, Authority, file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else
			uri = Uri.fromFile(file);
		intent.setDataAndType(uri, MIME_TYPE);
		// Throws ActivityNotFoundException when no installed app handles this MIME type, so the
		// caller has to catch it.
		context.startActivity(intent);
	}

	public static ArrayList<String> getAllPathFromSD(String Path_SD) {
		ArrayList<String> tempFiles = new ArrayList<String>();
		// Path_SD is appended directly, so it needs a leading slash: "/Pictures" yields the
		// storage root followed by "/Pictures".
		String path = Environment.getExternalStorageDirectory().toString() + Path_SD;
		File files = new File(path);
		File[] files2 = files.listFiles();
		// listFiles returns null when the path is not a directory or cannot be read, and an empty
		// list is returned then. Subdirectories are included as entries but not descended into.
		if (files2 == null)
			return new ArrayList<String>();
		for (int i = 0; i < files2.length; i++) {
			tempFiles.add(files2[i].getPath());
		}
		return tempFiles;
	}

	public static synchronized ArrayList<String> getImagePathFromSD(String Path_SD) {
		// 图片列表
		ArrayList<String> tempFiles = new ArrayList<String>();
		try {
			String path = Environment.getExternalStorageDirectory().toString() + Path_SD;
			File files = new File(path);
			File[] files2 = files.listFiles();
			if (files2 == null)
				return new ArrayList<String>();
			for (int i = 0; i < files2.length; i++) {
				File file = files2[i];
				// Keeps names with an image extension whose size exceeds 0x3e8 bytes. Any
				// exception ends the scan, and the paths collected so far are returned.
				if (checkIsImageFile(file.getPath()) && file.length() > 0x3e8) {
					tempFiles.add(file.getPath());
				}
			}
		} catch (Exception e) {
		}
		return tempFiles;
	}

	public static Vector<String> getVideoPathFromSD(String Path_SD) {
		Vector<String> tempFiles = new Vector<String>();
		String path = Environment.getExternalStorageDirectory().toString() + Path_SD;
		File app_dir = new File(path);
		File[] files = app_dir.listFiles();
		if (files == null)
			return new Vector<String>();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				continue;
			}
			String fileName = files[i].getName();
			// Directories were skipped above. Matching ignores case and surrounding spaces, so
			// "Clip.MP4" is kept. This extension set is not the one checkIsVideoFile uses.
			if ((fileName.trim().toLowerCase().endsWith(".mp4")) || (fileName.trim().toLowerCase().endsWith(".avi"))
					|| (fileName.trim().toLowerCase().endsWith(".flv"))) {
				tempFiles.add(path + "/" + fileName);
			}

		}
		return tempFiles;
	}

	public static boolean checkIsImageFile(String fName) {
		boolean isImageFile = false;
		// 获取扩展名
		String fileEnd = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
		// The extension is the text after the last dot, lower-cased: "a/b.JPG" gives "jpg" and is
		// accepted. With no dot, lastIndexOf gives -1, so the whole name is compared and a bare
		// "png" counts.
		if (fileEnd.equals("jpg") || fileEnd.equals("gif") || fileEnd.equals("png") || fileEnd.equals("jpeg") || fileEnd.equals("bmp")) {
			isImageFile = true;
		} else {
			isImageFile = false;
		}
		return isImageFile;
	}

	public static boolean checkIsVideoFile(String fName) {
		boolean isVideoFile = false;
		// 获取扩展名
		String fileEnd = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
		// Uses the same extension extraction as checkIsImageFile, so "movie.MKV" yields "mkv" and
		// returns true.
		if (fileEnd.equals("mp4") || fileEnd.equals("avi") || fileEnd.equals("wmv") || fileEnd.equals("mkv") || fileEnd.equals("rmvb")) {
			isVideoFile = true;
		} else {
			isVideoFile = false;
		}
		return isVideoFile;
	}

	public static synchronized Bitmap getLoacalBitmap(String url) {
		// Opening a stream first separates two cases. A missing or unreadable file shows a
		// permission toast, while a file that opens but fails to decode is deleted.
		try {
			// 仅用于检查文件是否可读
			FileInputStream fis = new FileInputStream(url);
			try {
				fis.close();
			} catch (IOException ignored) {
			}
			try {
				Bitmap bitmap = BitmapFactory.decodeFile(url);// 如果文件错误，这里会出现异常
				// decodeFile returns null for data it cannot decode, so getWidth throws and
				// control reaches the catch that deletes the file.
				bitmap.getWidth();
				return bitmap;
			} catch (Exception e) {
				Log.e("prirolia", "图片出错" + url);
				deleteFile(url);
				return null;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Tool_Utlis.showToast("请手动打开文件读写权限");
			return null;
		}
	}

	public static boolean deleteFile(String fileName) {
		File file = new File(fileName);
		// Directories and paths that do not exist return false and are left untouched.
		if (file.isFile() && file.exists()) {
			return file.delete();
		}
		return false;
	}

	/**
	 * @param context
	 * @param key      : manifest中android:authorities="XXX"
	 * @param file
	 * @return
	 */
	private static Uri getUriForFile(Context context, String key, File file) {
		// Makes the same URI choice as startActionFile but uses the application context, and null
		// inputs throw at once.
		if (context == null || file == null) {
			throw new NullPointerException();
		}
		Uri uri = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context.getApplicationContext(), key, file);
		} else {
			uri = Uri.fromFile(file);
		}
		return uri;
	}
}
