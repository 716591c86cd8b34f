/*
 * Shows a help screen that lists spoken commands, their responses and remarks for one device,
 * built entirely from string resources into a single RecyclerView. onCreate takes the device id
 * from the launching Intent and closes the screen if the id is absent. It then binds the list view
 * and picks one of two hard-coded catalogues by the id's first eight characters. localData fills
 * ElizabethBean rows for ElizabethHelpAdapter, while localData2 fills a flatter, typed
 * Elizabeth2Bean list for Elizabeth2HelpAdapter. Both builders need findView to have run first,
 * because each sets its adapter on recyclerView.
 */
package com.prirolia.activities.elizabeth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.Elizabeth2HelpAdapter;
import com.prirolia.adapter.ElizabethHelpAdapter;
import com.prirolia.bean.Elizabeth2Bean;
import com.prirolia.bean.ElizabethBean;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, so onClick only reacts to views whose click listener points at
 * this activity.
 */
public class Elizabeth_HelpActivity extends ParActivity implements View.OnClickListener {

	/**
	 * The activity itself, used as the Context for the layout manager, both adapters and the
	 * outgoing Intent.
	 */
	Context		context	= this;
	RecyclerView	recyclerView;

	/**
	 * Backing list for the default catalogue; localData clears and refills it, then passes it to
	 * ElizabethHelpAdapter.
	 */
	List<ElizabethBean>	elizabethBeanList	= new ArrayList<ElizabethBean>();
	ElizabethHelpAdapter	adapter;

	/**
	 * Backing list for the alternate catalogue. Only one of the two list and adapter pairs is
	 * filled per screen, chosen once in onCreate.
	 */
	List<Elizabeth2Bean>	elizabeth2BeanList	= new ArrayList<Elizabeth2Bean>();
	Elizabeth2HelpAdapter	adapter2;

	/**
	 * Device id from the Intent extra "device_id". It selects the catalogue and is forwarded
	 * unchanged to Elizabeth_MsgActivity.
	 */
	String				device_id;

	/**
	 * Order matters here: the layout must be set before findView looks up recyclerView, and
	 * findView must run before either data builder sets an adapter on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_elizabeth_help);

		// The extra read is wrapped, so any exception while reading it leaves device_id null, and
		// the next check turns that into leaving the screen.
		try {
			device_id = this.getIntent().getStringExtra("device_id");
		} catch (Exception e) {
		}

		// Without a device id there is nothing to show or forward, so the screen backs out. The
		// return keeps the rest of onCreate from running on a finishing activity.
		if (device_id == null) {
			this.onBackPressed();
			return;
		}

		findView();

		// devices with this id prefix use the second help list
		if ("085553F1".equals(device_id.substring(0, 8))) {
			localData2();
		} else {
			// Any other id gets the default catalogue, including one whose prefix differs only in
			// letter case, since equals is case-sensitive.
			localData();
		}
	}

	/**
	 * Binds recyclerView and gives it a LinearLayoutManager with its default vertical orientation,
	 * so rows stack top to bottom in list order.
	 */
	public void findView() {
		recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
	}

	/**
	 * Only two view ids are handled; clicks from any other view fall through the switch and do
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_return:
				this.onBackPressed();
				break;

			// Opens the message screen for the same device, passing device_id under the same
			// "device_id" key this screen reads it from.
			case R.id.txt_right:
				Intent intent = new Intent(context, Elizabeth_MsgActivity.class);
				intent.putExtra("device_id", device_id);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Builds the default catalogue of 18 rows, one ElizabethBean each. A row with respondNum 2
	 * also sets respondTwo and remarksTwo, while rows with respondNum 1 set only the first
	 * response and remark, so keep respondNum in step with the fields filled when adding rows.
	 * Here bean1 to bean6 use two responses and the other twelve use one. Ten rows are marked
	 * special: bean0, bean7 and bean10 to bean17.
	 */
	public void localData() {
		// Clearing first means a repeat call rebuilds the list instead of appending a second copy
		// of every row.
		elizabethBeanList.clear();

		ElizabethBean bean0 = new ElizabethBean();
		bean0.setRespondNum(1);
		bean0.setSpecial(true);
		bean0.setCommand(context.getResources().getString(R.string.yilishabai));
		bean0.setRespondOne(context.getResources().getString(R.string.respond1));
		bean0.setRemarksOne(context.getResources().getString(R.string.remarks1));
		elizabethBeanList.add(bean0);

		ElizabethBean bean1 = new ElizabethBean();
		bean1.setRespondNum(2);
		bean1.setSpecial(false);
		bean1.setCommand(context.getResources().getString(R.string.command1));
		bean1.setRespondOne(context.getResources().getString(R.string.respond2));
		bean1.setRespondTwo(context.getResources().getString(R.string.respond3));
		// Both remark fields reuse remarks2, so the same remark text sits beside each of the two
		// responses.
		bean1.setRemarksOne(context.getResources().getString(R.string.remarks2));
		bean1.setRemarksTwo(context.getResources().getString(R.string.remarks2));
		elizabethBeanList.add(bean1);

		ElizabethBean bean2 = new ElizabethBean();
		bean2.setRespondNum(2);
		bean2.setSpecial(false);
		bean2.setCommand(context.getResources().getString(R.string.command2));
		bean2.setRespondOne(context.getResources().getString(R.string.respond4));
		bean2.setRespondTwo(context.getResources().getString(R.string.respond5));
		bean2.setRemarksOne(context.getResources().getString(R.string.remarks2));
		bean2.setRemarksTwo(context.getResources().getString(R.string.remarks2));
		elizabethBeanList.add(bean2);

		ElizabethBean bean3 = new ElizabethBean();
		bean3.setRespondNum(2);
		bean3.setSpecial(false);
		bean3.setCommand(context.getResources().getString(R.string.command3));
		bean3.setRespondOne(context.getResources().getString(R.string.respond6));
		bean3.setRespondTwo(context.getResources().getString(R.string.respond7));
		bean3.setRemarksOne(context.getResources().getString(R.string.remarks3));
		// bean3 and bean4 carry remarks3 only on the first response, while bean5 and bean6 carry
		// it only on the second. In each case the other remark is set to an empty string rather
		// than left unset.
		bean3.setRemarksTwo("");
		elizabethBeanList.add(bean3);

		ElizabethBean bean4 = new ElizabethBean();
		bean4.setRespondNum(2);
		bean4.setSpecial(false);
		bean4.setCommand(context.getResources().getString(R.string.command4));
		bean4.setRespondOne(context.getResources().getString(R.string.respond8));
		bean4.setRespondTwo(context.getResources().getString(R.string.respond9));
		bean4.setRemarksOne(context.getResources().getString(R.string.remarks3));
		bean4.setRemarksTwo("");
		elizabethBeanList.add(bean4);

		ElizabethBean bean5 = new ElizabethBean();
		bean5.setRespondNum(2);
		bean5.setSpecial(false);
		bean5.setCommand(context.getResources().getString(R.string.command5));
		bean5.setRespondOne(context.getResources().getString(R.string.respond10));
		bean5.setRespondTwo(context.getResources().getString(R.string.respond11));
		bean5.setRemarksOne("");
		bean5.setRemarksTwo(context.getResources().getString(R.string.remarks3));
		elizabethBeanList.add(bean5);

		ElizabethBean bean6 = new ElizabethBean();
		bean6.setRespondNum(2);
		bean6.setSpecial(false);
		bean6.setCommand(context.getResources().getString(R.string.command6));
		bean6.setRespondOne(context.getResources().getString(R.string.respond12));
		bean6.setRespondTwo(context.getResources().getString(R.string.respond13));
		bean6.setRemarksOne("");
		bean6.setRemarksTwo(context.getResources().getString(R.string.remarks3));
		elizabethBeanList.add(bean6);

		// From bean7 onward every row is single-response, and respondTwo and remarksTwo are no
		// longer set.
		ElizabethBean bean7 = new ElizabethBean();
		bean7.setRespondNum(1);
		bean7.setSpecial(true);
		bean7.setCommand(context.getResources().getString(R.string.command7));
		bean7.setRespondOne(context.getResources().getString(R.string.respond14));
		bean7.setRemarksOne("");
		elizabethBeanList.add(bean7);

		ElizabethBean bean8 = new ElizabethBean();
		bean8.setRespondNum(1);
		bean8.setSpecial(false);
		bean8.setCommand(context.getResources().getString(R.string.command8));
		bean8.setRespondOne(context.getResources().getString(R.string.respond15));
		bean8.setRemarksOne(context.getResources().getString(R.string.remarks4));
		elizabethBeanList.add(bean8);

		ElizabethBean bean9 = new ElizabethBean();
		bean9.setRespondNum(1);
		bean9.setSpecial(false);
		bean9.setCommand(context.getResources().getString(R.string.command9));
		bean9.setRespondOne(context.getResources().getString(R.string.respond16));
		bean9.setRemarksOne(context.getResources().getString(R.string.remarks5));
		elizabethBeanList.add(bean9);

		ElizabethBean bean10 = new ElizabethBean();
		bean10.setRespondNum(1);
		bean10.setSpecial(true);
		bean10.setCommand(context.getResources().getString(R.string.command10));
		bean10.setRespondOne(context.getResources().getString(R.string.respond17));
		bean10.setRemarksOne(context.getResources().getString(R.string.remarks6));
		elizabethBeanList.add(bean10);

		ElizabethBean bean11 = new ElizabethBean();
		bean11.setRespondNum(1);
		bean11.setSpecial(true);
		bean11.setCommand(context.getResources().getString(R.string.command11));
		bean11.setRespondOne(context.getResources().getString(R.string.respond18));
		bean11.setRemarksOne(context.getResources().getString(R.string.remarks7));
		elizabethBeanList.add(bean11);

		ElizabethBean bean12 = new ElizabethBean();
		bean12.setRespondNum(1);
		bean12.setSpecial(true);
		bean12.setCommand(context.getResources().getString(R.string.command12));
		bean12.setRespondOne(context.getResources().getString(R.string.respond19));
		bean12.setRemarksOne(context.getResources().getString(R.string.remarks8));
		elizabethBeanList.add(bean12);

		ElizabethBean bean13 = new ElizabethBean();
		bean13.setRespondNum(1);
		bean13.setSpecial(true);
		bean13.setCommand(context.getResources().getString(R.string.command13));
		bean13.setRespondOne(context.getResources().getString(R.string.respond20));
		bean13.setRemarksOne(context.getResources().getString(R.string.remarks9));
		elizabethBeanList.add(bean13);

		ElizabethBean bean14 = new ElizabethBean();
		bean14.setRespondNum(1);
		bean14.setSpecial(true);
		bean14.setCommand(context.getResources().getString(R.string.command14));
		bean14.setRespondOne(context.getResources().getString(R.string.respond21));
		bean14.setRemarksOne("");
		elizabethBeanList.add(bean14);

		ElizabethBean bean15 = new ElizabethBean();
		bean15.setRespondNum(1);
		bean15.setSpecial(true);
		bean15.setCommand(context.getResources().getString(R.string.command15));
		bean15.setRespondOne(context.getResources().getString(R.string.respond22));
		bean15.setRemarksOne("");
		elizabethBeanList.add(bean15);

		ElizabethBean bean16 = new ElizabethBean();
		bean16.setRespondNum(1);
		bean16.setSpecial(true);
		bean16.setCommand(context.getResources().getString(R.string.command16));
		bean16.setRespondOne(context.getResources().getString(R.string.respond23));
		bean16.setRemarksOne("");
		elizabethBeanList.add(bean16);

		ElizabethBean bean17 = new ElizabethBean();
		bean17.setRespondNum(1);
		bean17.setSpecial(true);
		bean17.setCommand(context.getResources().getString(R.string.command17));
		bean17.setRespondOne(context.getResources().getString(R.string.respond24));
		bean17.setRemarksOne("");
		elizabethBeanList.add(bean17);

		// A new adapter is created on each call and set on the view, and notifyDataSetChanged then
		// asks it to refresh from the list as filled above.
		adapter = new ElizabethHelpAdapter(context, elizabethBeanList);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds the alternate catalogue as a flat list of 48 Elizabeth2Bean rows, where the type code
	 * marks the row kind. Types 0, 4 and 5 start a section: 4 adds content2, and 5 adds both
	 * content2 and content3. Type 1 is a numbered command, type 2 is a remark under it, and type 3
	 * appears once, after the first remark. The beans are created section by section, but only the
	 * add calls below fix the display order.
	 */
	public void localData2() {
		elizabeth2BeanList.clear();

		// First section: a type 0 header, command 1, its type 2 remark, and the single type 3 row.
		Elizabeth2Bean bean0 = new Elizabeth2Bean();
		bean0.setType(0);
		bean0.setContent(getResources().getString(R.string.yilishabai_wake));
		Elizabeth2Bean bean01 = new Elizabeth2Bean();
		bean01.setType(1);
		// Each command row joins the command0 label, a hard-coded number and ": " with the command
		// text. For example, this row reads the command0 text, then "1: ", then the yilishabai
		// text. The numbers run 1 to 20 across all sections, so inserting or moving a command
		// means renumbering the later ones by hand.
		bean01.setContent(getResources().getString(R.string.command0) + "1: " + getResources().getString(R.string.yilishabai));
		Elizabeth2Bean bean02 = new Elizabeth2Bean();
		bean02.setType(2);
		bean02.setContent(getResources().getString(R.string.remarks10));
		Elizabeth2Bean bean03 = new Elizabeth2Bean();
		bean03.setType(3);
		bean03.setContent(getResources().getString(R.string.remarks11));

		Elizabeth2Bean bean1 = new Elizabeth2Bean();
		bean1.setType(0);
		bean1.setContent(getResources().getString(R.string.yilishabai_locall_control));
		Elizabeth2Bean bean11 = new Elizabeth2Bean();
		bean11.setType(1);
		// Commands 2 and 3 each have two type 2 remark rows after them, unlike the single remark
		// used elsewhere.
		bean11.setContent(getResources().getString(R.string.command0) + "2: " + getResources().getString(R.string.command1));
		Elizabeth2Bean bean12 = new Elizabeth2Bean();
		bean12.setType(2);
		bean12.setContent(getResources().getString(R.string.remarks12));
		Elizabeth2Bean bean13 = new Elizabeth2Bean();
		bean13.setType(2);
		bean13.setContent(getResources().getString(R.string.remarks13));
		Elizabeth2Bean bean14 = new Elizabeth2Bean();
		bean14.setType(1);
		bean14.setContent(getResources().getString(R.string.command0) + "3: " + getResources().getString(R.string.command2));
		Elizabeth2Bean bean15 = new Elizabeth2Bean();
		bean15.setType(2);
		bean15.setContent(getResources().getString(R.string.remarks14));
		Elizabeth2Bean bean16 = new Elizabeth2Bean();
		bean16.setType(2);
		bean16.setContent(getResources().getString(R.string.remarks15));

		// Type 4 section header: content holds its title and content2 carries a second text,
		// remarks16.
		Elizabeth2Bean bean2 = new Elizabeth2Bean();
		bean2.setType(4);
		bean2.setContent(getResources().getString(R.string.yilishabai_scene_control));
		bean2.setContent2(getResources().getString(R.string.remarks16));
		Elizabeth2Bean bean21 = new Elizabeth2Bean();
		bean21.setType(1);
		bean21.setContent(getResources().getString(R.string.command0) + "4: " + getResources().getString(R.string.command18));
		Elizabeth2Bean bean22 = new Elizabeth2Bean();
		bean22.setType(2);
		bean22.setContent(getResources().getString(R.string.remarks17));
		Elizabeth2Bean bean23 = new Elizabeth2Bean();
		bean23.setType(1);
		bean23.setContent(getResources().getString(R.string.command0) + "5: " + getResources().getString(R.string.command19));
		Elizabeth2Bean bean24 = new Elizabeth2Bean();
		bean24.setType(2);
		bean24.setContent(getResources().getString(R.string.remarks18));
		Elizabeth2Bean bean25 = new Elizabeth2Bean();
		bean25.setType(1);
		bean25.setContent(getResources().getString(R.string.command0) + "6: " + getResources().getString(R.string.command20));
		Elizabeth2Bean bean26 = new Elizabeth2Bean();
		bean26.setType(2);
		bean26.setContent(getResources().getString(R.string.remarks19));
		Elizabeth2Bean bean27 = new Elizabeth2Bean();
		bean27.setType(1);
		bean27.setContent(getResources().getString(R.string.command0) + "7: " + getResources().getString(R.string.command12));
		Elizabeth2Bean bean28 = new Elizabeth2Bean();
		bean28.setType(2);
		bean28.setContent(getResources().getString(R.string.remarks20));
		Elizabeth2Bean bean29 = new Elizabeth2Bean();
		bean29.setType(1);
		bean29.setContent(getResources().getString(R.string.command0) + "8: " + getResources().getString(R.string.command7));
		Elizabeth2Bean bean30 = new Elizabeth2Bean();
		bean30.setType(2);
		bean30.setContent(getResources().getString(R.string.remarks21));

		Elizabeth2Bean bean3 = new Elizabeth2Bean();
		bean3.setType(4);
		bean3.setContent(getResources().getString(R.string.yilishabai_dot_control));
		bean3.setContent2(getResources().getString(R.string.remarks22));
		Elizabeth2Bean bean31 = new Elizabeth2Bean();
		bean31.setType(1);
		bean31.setContent(getResources().getString(R.string.command0) + "9: " + getResources().getString(R.string.command21));
		Elizabeth2Bean bean32 = new Elizabeth2Bean();
		bean32.setType(2);
		// Every remark in this section is remarks25 followed by respond1, so commands 9 to 16 all
		// share one remark text.
		bean32.setContent(getResources().getString(R.string.remarks25) + getResources().getString(R.string.respond1));
		Elizabeth2Bean bean33 = new Elizabeth2Bean();
		bean33.setType(1);
		bean33.setContent(getResources().getString(R.string.command0) + "10: " + getResources().getString(R.string.command22));
		Elizabeth2Bean bean34 = new Elizabeth2Bean();
		bean34.setType(2);
		bean34.setContent(getResources().getString(R.string.remarks25) + getResources().getString(R.string.respond1));
		Elizabeth2Bean bean35 = new Elizabeth2Bean();
		bean35.setType(1);
		bean35.setContent(getResources().getString(R.string.command0) + "11: " + getResources().getString(R.string.command23));
		Elizabeth2Bean bean36 = new Elizabeth2Bean();
		bean36.setType(2);
		bean36.setContent(getResources().getString(R.string.remarks25) + getResources().getString(R.string.respond1));
		Elizabeth2Bean bean37 = new Elizabeth2Bean();
		bean37.setType(1);
		bean37.setContent(getResources().getString(R.string.command0) + "12: " + getResources().getString(R.string.command24));
		Elizabeth2Bean bean38 = new Elizabeth2Bean();
		bean38.setType(2);
		bean38.setContent(getResources().getString(R.string.remarks25) + getResources().getString(R.string.respond1));
		Elizabeth2Bean bean39 = new Elizabeth2Bean();
		bean39.setType(1);
		bean39.setContent(getResources().getString(R.string.command0) + "13: " + getResources().getString(R.string.command25));
		Elizabeth2Bean bean40 = new Elizabeth2Bean();
		bean40.setType(2);
		bean40.setContent(getResources().getString(R.string.remarks25) + getResources().getString(R.string.respond1));
		Elizabeth2Bean bean41 = new Elizabeth2Bean();
		bean41.setType(1);
		bean41.setContent(getResources().getString(R.string.command0) + "14: " + getResources().getString(R.string.command26));
		Elizabeth2Bean bean42 = new Elizabeth2Bean();
		bean42.setType(2);
		bean42.setContent(getResources().getString(R.string.remarks25) + getResources().getString(R.string.respond1));
		Elizabeth2Bean bean43 = new Elizabeth2Bean();
		bean43.setType(1);
		bean43.setContent(getResources().getString(R.string.command0) + "15: " + getResources().getString(R.string.command27));
		Elizabeth2Bean bean44 = new Elizabeth2Bean();
		bean44.setType(2);
		bean44.setContent(getResources().getString(R.string.remarks25) + getResources().getString(R.string.respond1));
		Elizabeth2Bean bean45 = new Elizabeth2Bean();
		bean45.setType(1);
		bean45.setContent(getResources().getString(R.string.command0) + "16: " + getResources().getString(R.string.command28));
		Elizabeth2Bean bean46 = new Elizabeth2Bean();
		bean46.setType(2);
		bean46.setContent(getResources().getString(R.string.remarks25) + getResources().getString(R.string.respond1));

		// Type 5 header, the only row that fills content3 as well as content2. The eight rows
		// after it cover commands 17 to 20.
		Elizabeth2Bean bean4 = new Elizabeth2Bean();
		bean4.setType(5);
		bean4.setContent(getResources().getString(R.string.yilishabai_dot_math));
		bean4.setContent2(getResources().getString(R.string.remarks23));
		bean4.setContent3(getResources().getString(R.string.remarks24));
		// The trailing underscore keeps these names apart from bean41 to bean46 of the previous
		// section; adding the wrong variable would put a row under the wrong header.
		Elizabeth2Bean bean41_ = new Elizabeth2Bean();
		bean41_.setType(1);
		bean41_.setContent(getResources().getString(R.string.command0) + "17: " + getResources().getString(R.string.command14));
		Elizabeth2Bean bean42_ = new Elizabeth2Bean();
		bean42_.setType(2);
		bean42_.setContent(getResources().getString(R.string.remarks25) + getResources().getString(R.string.respond21));
		Elizabeth2Bean bean43_ = new Elizabeth2Bean();
		bean43_.setType(1);
		bean43_.setContent(getResources().getString(R.string.command0) + "18: " + getResources().getString(R.string.command15));
		Elizabeth2Bean bean44_ = new Elizabeth2Bean();
		bean44_.setType(2);
		bean44_.setContent(getResources().getString(R.string.remarks25) + getResources().getString(R.string.respond22));
		Elizabeth2Bean bean45_ = new Elizabeth2Bean();
		bean45_.setType(1);
		bean45_.setContent(getResources().getString(R.string.command0) + "19: " + getResources().getString(R.string.command29));
		Elizabeth2Bean bean46_ = new Elizabeth2Bean();
		bean46_.setType(2);
		bean46_.setContent(getResources().getString(R.string.remarks25) + getResources().getString(R.string.respond25));
		Elizabeth2Bean bean47_ = new Elizabeth2Bean();
		bean47_.setType(1);
		// Command 20 uses the off2 string both as its command and, after remarks25, as its remark.
		bean47_.setContent(getResources().getString(R.string.command0) + "20: " + getResources().getString(R.string.off2));
		Elizabeth2Bean bean48_ = new Elizabeth2Bean();
		bean48_.setType(2);
		bean48_.setContent(getResources().getString(R.string.remarks25) + getResources().getString(R.string.off2));

		// Rows are added in section order: the sections headed by bean0, bean1, bean2, bean3 and
		// bean4 hold 4, 7, 11, 17 and 9 rows, 48 in all. A bean created above but not added here
		// never appears.
		elizabeth2BeanList.add(bean0);
		elizabeth2BeanList.add(bean01);
		elizabeth2BeanList.add(bean02);
		elizabeth2BeanList.add(bean03);
		elizabeth2BeanList.add(bean1);
		elizabeth2BeanList.add(bean11);
		elizabeth2BeanList.add(bean12);
		elizabeth2BeanList.add(bean13);
		elizabeth2BeanList.add(bean14);
		elizabeth2BeanList.add(bean15);
		elizabeth2BeanList.add(bean16);
		elizabeth2BeanList.add(bean2);
		elizabeth2BeanList.add(bean21);
		elizabeth2BeanList.add(bean22);
		elizabeth2BeanList.add(bean23);
		elizabeth2BeanList.add(bean24);
		elizabeth2BeanList.add(bean25);
		elizabeth2BeanList.add(bean26);
		elizabeth2BeanList.add(bean27);
		elizabeth2BeanList.add(bean28);
		elizabeth2BeanList.add(bean29);
		elizabeth2BeanList.add(bean30);
		elizabeth2BeanList.add(bean3);
		elizabeth2BeanList.add(bean31);
		elizabeth2BeanList.add(bean32);
		elizabeth2BeanList.add(bean33);
		elizabeth2BeanList.add(bean34);
		elizabeth2BeanList.add(bean35);
		elizabeth2BeanList.add(bean36);
		elizabeth2BeanList.add(bean37);
		elizabeth2BeanList.add(bean38);
		elizabeth2BeanList.add(bean39);
		elizabeth2BeanList.add(bean40);
		elizabeth2BeanList.add(bean41);
		elizabeth2BeanList.add(bean42);
		elizabeth2BeanList.add(bean43);
		elizabeth2BeanList.add(bean44);
		elizabeth2BeanList.add(bean45);
		elizabeth2BeanList.add(bean46);
		elizabeth2BeanList.add(bean4);
		elizabeth2BeanList.add(bean41_);
		elizabeth2BeanList.add(bean42_);
		elizabeth2BeanList.add(bean43_);
		elizabeth2BeanList.add(bean44_);
		elizabeth2BeanList.add(bean45_);
		elizabeth2BeanList.add(bean46_);
		elizabeth2BeanList.add(bean47_);
		elizabeth2BeanList.add(bean48_);

		// As in localData, a fresh adapter is set on recyclerView, so calling this after localData
		// would replace the default list on screen.
		adapter2 = new Elizabeth2HelpAdapter(context, elizabeth2BeanList);
		recyclerView.setAdapter(adapter2);
		adapter2.notifyDataSetChanged();
	}

}
