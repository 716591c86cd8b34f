package com.prirolia.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.tool.Tool_TypeTranslated;
import com.prirolia.system.R;

/**
 * Old-version helpers of the screens in activities/*: toasts, the one progress dialog, unit and
 * hex conversions, and the default road names.
 */
public class Util {

	private static ProgressDialog progressDialog;

	/** Device types that a scene can hold (the types util.SceneUtil opens a dialog for). */
	private static final int[] SCENE_TYPES = {1, 2, 3, 4, 5, 6, 7, 10, 11, 12, 13, 15, 16, 18, 20, 23, 28, 30, 35, 36,
			39, 40, 42, 43};

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** Shows one progress dialog at a time; a dialog still showing is closed first. */
	public static void showProgressDialog(Context context, String msg) {
		cancelProgressDialog(context);
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public static void cancelProgressDialog(Context context) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/** Closes every dialog that Util shows (the progress dialog); the context may be null. */
	public static void cancelAllDialog(Context context) {
		cancelProgressDialog(context);
	}

	/** Default name of a road (way 0 = "One Road" ... 6 = "Seven Road", any other = "Eight Road"). */
	public static String TextWay(Context context, int way) {
		int[] names = {R.string.o_one, R.string.o_two, R.string.o_three, R.string.o_four, R.string.o_five,
				R.string.o_six, R.string.o_seven};
		int name = way >= 0 && way < names.length ? names[way] : R.string.o_eight;
		return context.getString(name) + context.getString(R.string.o_road);
	}

	public static byte[] hexStringToBytes(String hex) {
		return Tool_TypeTranslated.hexStringToBytes(hex);
	}

	public static String bytesToHexString(byte[] src) {
		return Tool_TypeTranslated.bytesToHexString(src);
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isSceneDevice(Device device) {
		for (int type : SCENE_TYPES) {
			if (device.getType() == type) {
				return true;
			}
		}
		return false;
	}

	/** Decodes a drawable with 2 bytes a pixel, to save memory. */
	public static Bitmap getEconomizeBitmap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream in = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public static int Dp2Px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
