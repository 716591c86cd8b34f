/*
 * Opens the settings dialog for a security sensor, chosen from the first six characters of its
 * serial number, and turns the dialog's integer result into a code string passed to one shared
 * CallBackListener. Each dialog kind is created the first time it is needed and kept, so later
 * calls only refresh its condition and new-flag before showing it again. showSelect does the same
 * for the scene selector dialog and passes its strings through unchanged. The listener field is
 * read each time a dialog reports, so it must be set before any report and can be swapped at any
 * time.
 */
package com.prirolia.util;

import android.content.Context;

import com.prirolia.dialog.DialogWithSecuritySceneSelector;
import com.prirolia.dialog.scene.safe.FoodingDialog;
import com.prirolia.dialog.scene.safe.GasDialog;
import com.prirolia.dialog.scene.safe.InfraredDialog;
import com.prirolia.dialog.scene.safe.MagnetometerDialog;
import com.prirolia.dialog.scene.safe.SmokeDialog;
import com.prirolia.listener.CallBackListener_String;
import com.prirolia.protocol.object.SafeCondition;

public class SafeSceneUtil {

	/**
	 * Holds the number derived from the serial prefix in the most recent show() call; zero means
	 * nothing is shown.
	 */
	private int type;
	private Context context;
	/**
	 * Each of these dialog fields stays null until its kind is first shown, and is reused
	 * afterwards.
	 */
	private InfraredDialog infraredDialog;
	private MagnetometerDialog magnetometerDialog;
	private FoodingDialog foodingDialog;
	private SmokeDialog smokeDialog;
	private GasDialog gasDialog;
	private DialogWithSecuritySceneSelector dialogWithSecuritySceneSelector;
	private CallBackListener callBackListener;

	public SafeSceneUtil(Context context) {
		this.context = context;
	}

	/**
	 * scenename is passed only when a dialog is first created, so later calls that reuse that
	 * dialog ignore it.
	 */
	public void show(SafeCondition safeCondition, String hID, boolean bool,
			String scenename) {
		if (safeCondition == null) {
			return;
		}

		// A serial number shorter than six characters makes substring throw
		// StringIndexOutOfBoundsException before any dialog opens.
		if (safeCondition.getSn().substring(0, 6).equals("1A5254")) {
			type = 6;
		} else if (safeCondition.getSn().substring(0, 6).equals("1A5255")) {
			type = 4;
		} else if (safeCondition.getSn().substring(0, 6).equals("1A5256")) {
			type = 2;
		} else if (safeCondition.getSn().substring(0, 6).equals("1A5257")) {
			type = 3;
		} else if (safeCondition.getSn().substring(0, 6).equals("1A5258")) {
			type = 1;
		} else if (safeCondition.getSn().substring(0, 6).equals("1A5259")) {
			type = 5;
		} else if (safeCondition.getSn().substring(0, 6).equals("1A525A")) {
			type = 7;
		} else {
			// An unmatched prefix sets type to 0, so an unknown sensor shows nothing.
			type = 0;
		}

		// The name is set before the dialog is built or refreshed, so the dialog sees hID.
		safeCondition.setName(hID);

		switch (type) {
		case 1:
			if (infraredDialog == null) {
				infraredDialog = new InfraredDialog(context, bool,
						safeCondition, scenename);
				infraredDialog
						.setCallBackListener(new InfraredDialog.CallBackListener_int() {

							@Override
							public void CallBack(int value) {
								// Maps 0 to "C8", 1 to "98" and 2 to "A8"; any other value sends
								// nothing.
								switch (value) {
								case 0:
									callBackListener.CallBack("C8");
									break;
								case 1:
									callBackListener.CallBack("98");
									break;
								case 2:
									callBackListener.CallBack("A8");
									break;
								}
							}
						});
			} else {
				// A reused dialog keeps its first scenename and listener; only the condition and
				// new-flag are refreshed here.
				infraredDialog.setSafeCondition(safeCondition);
				infraredDialog.setNew(bool);
			}
			infraredDialog.show();
			break;
		case 2:
			if (foodingDialog == null) {
				foodingDialog = new FoodingDialog(context, bool,
						safeCondition, scenename);
				foodingDialog
						.setCallBackListener(new FoodingDialog.CallBackListener_int() {

							@Override
							public void CallBack(int value) {
								// Only 0 and 1 are mapped here, so a value of 2 sends nothing.
								switch (value) {
								case 0:
									callBackListener.CallBack("C8");
									break;
								case 1:
									callBackListener.CallBack("98");
									break;
								}
							}
						});
			} else {
				foodingDialog.setSafeCondition(safeCondition);
				foodingDialog.setNew(bool);
			}
			foodingDialog.show();
			break;
		case 3:
			if (gasDialog == null) {
				gasDialog = new GasDialog(context, bool, safeCondition,
						scenename);
				gasDialog
						.setCallBackListener(new GasDialog.CallBackListener_int() {

							@Override
							public void CallBack(int value) {
								// Sends "C8" for every value the gas dialog reports.
								callBackListener.CallBack("C8");
							}
						});
			} else {
				gasDialog.setSafeCondition(safeCondition);
				gasDialog.setNew(bool);
			}
			gasDialog.show();
			break;
		case 4:
			if (smokeDialog == null) {
				smokeDialog = new SmokeDialog(context, bool, safeCondition,
						scenename);
				smokeDialog
						.setCallBackListener(new SmokeDialog.CallBackListener_int() {

							@Override
							public void CallBack(int value) {
								switch (value) {
								case 0:
									callBackListener.CallBack("C8");
									break;
								case 1:
									callBackListener.CallBack("98");
									break;
								}
							}
						});
			} else {
				smokeDialog.setSafeCondition(safeCondition);
				smokeDialog.setNew(bool);
			}
			smokeDialog.show();
			break;
		case 6:
			if (magnetometerDialog == null) {
				magnetometerDialog = new MagnetometerDialog(context, bool,
						safeCondition, scenename);
				magnetometerDialog
						.setCallBackListener(new MagnetometerDialog.CallBackListener_int() {

							@Override
							public void CallBack(int value) {
								switch (value) {
								case 0:
									callBackListener.CallBack("C8");
									break;
								case 1:
									callBackListener.CallBack("98");
									break;
								case 2:
									callBackListener.CallBack("A8");
									break;
								}
							}
						});
			} else {
				magnetometerDialog.setSafeCondition(safeCondition);
				magnetometerDialog.setNew(bool);
			}

			magnetometerDialog.show();
			break;
		default:
			break;
		}
	}

	public void showSelect(String ControlCode, String hID, boolean bool) {
		// On later calls the name, flag and control code are updated before show(), so the dialog
		// opens with the new values.
		if (dialogWithSecuritySceneSelector == null) {
			dialogWithSecuritySceneSelector = new DialogWithSecuritySceneSelector(
					context, ControlCode, bool, hID);
			dialogWithSecuritySceneSelector
					.setCallBackListener_string(new CallBackListener_String() {

						@Override
						public void CallBack(String value) {
							callBackListener.CallBack(value);
						}
					});
			dialogWithSecuritySceneSelector.show();
		} else {
			dialogWithSecuritySceneSelector.setName(hID);
			dialogWithSecuritySceneSelector.setNew(bool);
			dialogWithSecuritySceneSelector.setControlcode(ControlCode);
			dialogWithSecuritySceneSelector.show();
		}
	}

	/**
	 * 回调接口
	 * 
	 * */
	public interface CallBackListener {
		public void CallBack(String value);
	}

	/**
	 * Anonymous listeners read this field when they fire, so setting a new listener also redirects
	 * dialogs that already exist.
	 */
	public void setCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}
}
