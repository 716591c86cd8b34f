/*
 * Asks for a six-digit lock password twice and stores it locally against the device serial passed
 * in the intent as "devicesn". Each of the two eye icons switches its field between masked and
 * plain text. Save checks the input in a fixed order, then calls dbHelper.saveLockDevicePas and
 * leaves the screen.
 */
package com.prirolia.activities.lock;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.system.R;
import com.prirolia.util.EditTextUtil;
import com.prirolia.util.Util;

public class Lock_ForgetActivity extends ParActivity implements View.OnClickListener{
	
	private String devicesn;
	private ImageView backIM;

	private TextView saveT;
	private EditText pasTV;
	private EditText confirmTV;
	private ImageView pasIM,confirmIM;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_forget);
		devicesn = getIntent().getStringExtra("devicesn");

		findViews();
		initEventListener();
	}

	private void findViews() {
		backIM = (ImageView) findViewById(R.id.img_backIM);
		saveT = (TextView) findViewById(R.id.tv_save);
		pasTV = (EditText) findViewById(R.id.lock_pasTV);
		confirmTV = (EditText) findViewById(R.id.lock_ConfirmpasTV);
		pasIM = (ImageView) findViewById(R.id.lock_pas_display);
		confirmIM = (ImageView) findViewById(R.id.lock_Confirm_display);
	}

	private void initEventListener() {
		backIM.setOnClickListener(this);
		confirmIM.setOnClickListener(this);
		pasIM.setOnClickListener(this);
		saveT.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_backIM:
			onBackPressed();
			break;
		case R.id.lock_pas_display:
			setEditText(pasIM, pasTV);
			break;
		case R.id.lock_Confirm_display:
			setEditText(confirmIM, confirmTV);
			break;
		case R.id.tv_save:
			save();
			break;
		}
	}

	private void setEditText(ImageView pasIM2, EditText pasTV2) {
		// The icon's selected state is the toggle: selected shows plain text, unselected masks it.
		// After each switch the cursor is moved back to the end of the text.
		pasIM2.setSelected(!pasIM2.isSelected());
		if (!pasIM2.isSelected()) {
			pasTV2.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			Editable etable = pasTV2.getText();
			Selection.setSelection(etable, etable.length());
		} else {
			pasTV2.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			Editable etable = pasTV2.getText();
			Selection.setSelection(etable, etable.length());
		}
	}

	private void save() {
		// Checks run in this order: empty password, empty confirmation, mismatch, then length; the
		// first failure shows its toast and stops the save.
		if (EditTextUtil.isEditEmpt(pasTV)) {
			Util.showToast(context, context.getResources().getString(R.string.passnotnull));
			return;
		}
		if (EditTextUtil.isEditEmpt(confirmTV)) {
			Util.showToast(context, context.getResources().getString(R.string.passnotnull));
			return;
		}
		if (!pasTV.getText().toString().equals(confirmTV.getText().toString())) {
			Util.showToast(context, context.getResources().getString(R.string.twoinputerror));
			return;
		}
		// The length rule is applied to the trimmed confirmation text.
		if (confirmTV.getText().toString().trim().length() != 6) {
			Util.showToast(context, context.getResources().getString(R.string.passwordlenght6));
			return;
		}
		// The confirmation text is stored; the earlier check has already made it equal to the
		// first field.
		dbHelper.saveLockDevicePas(devicesn, confirmTV.getText().toString());
		onBackPressed();
	}
}
