/*
 * Settings screen for a floor-heating device that shows the device's parameters and sends changes
 * back through a FloorHeatModel. onCreate reads the target BaseBean, registers the model and sets
 * this activity as its page-state listener; onStart then asks the model for the alarm state and
 * starts loopObtainArgs. Reported values arrive in onCurrentStat and onAlarmState, which update
 * the row texts and switches and cache the numbers in the fields below. A tap on a row opens a
 * number picker seeded from those cached fields, and the chosen value goes to the matching model
 * setter. onDestroy unregisters the model.
 */
package com.prirolia.ui.activity.device.floorheat

import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.floorheat.model.FloorHeatModel
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.ui.dialog.DialogWithTip
import kotlinx.android.synthetic.main.activity_floorheat_set.*

class FloorHeatSetActivity : BaseActivity(), FloorHeatModel.OnSetPageStateListener {
	
	// Created lazily by getModel, so every call site goes through getModel() with a safe call.
	private var model: FloorHeatModel? = null
	// Must be assigned in onCreate before initData, because setPageStateListener passes it to the
	// model.
	private lateinit var baseBean: BaseBean
	
	//温度探头误差 -5~5℃
	private var tempProbeErrorSet = 0
	// 室内温度 指示和控温依据, 范围5 ( ~ 30 ) ℃,默认20
	private var indoorTemperatureSet = 20
	//地温下限范围
	private var lowerRangeValue = 5
	//地温上限范围
	private var upperRangeValue = 60
	// 地温 指示和控温依据, 默认25
	private var floorTemperatureSet = 25
	//档位设定 1 最小 ； 3 最大
	private var gearSetRange = 1
	//最大档位范围
	private var maxgearRange = 30
	//时间档位 1 ~ maxgearRange
	private var timeStall = 1
	//开启和关停温差 2~5℃ 默认2℃
	private var openAndStopTempDifferenceSet = 2
	//温度保护探头 60~80℃
	private var tempProtectionProbeSet = 70
	//继电器动作时间间隔 0~60S
	private var relayOpenAndCloseMinTimeSet = 20
	
	// Builds the model on the first call and returns that same instance afterwards, so register,
	// the setters and unregister all act on one object.
	private fun getModel(): FloorHeatModel? {
		if (null == model) {
			model = FloorHeatModel()
		}
		return model
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_floorheat_set)
		// The cast throws if the "BaseBean" extra is missing or has another type, so the screen
		// cannot open without it.
		baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
		initView()
		initData()
		initListener()
	}
	
	private fun initView() {
		initTitle(getResString(R.string.o_set))
	}
	
	private fun initData() {
		// register runs before the listener is attached and is paired with unregister in
		// onDestroy.
		getModel()?.register()
		getModel()?.setPageStateListener(baseBean, this)
	}
	
	private fun initListener() {
		f_indoorSetTemp.setOnClickListener(this)
		f_surfaceSetTemp.setOnClickListener(this)
		f_timeGear.setOnClickListener(this)
		f_overtemperature_alarm.setOnClickListener(this)
		f_antifreeze.setOnClickListener(this)
		f_surfaceTempSetUpperRangeValue.setOnClickListener(this)
		f_tempSetLowerRangeValue.setOnClickListener(this)
		f_gearSetRange.setOnClickListener(this)
		f_startAndStopTemp.setOnClickListener(this)
		f_tempSafeguard.setOnClickListener(this)
		f_tempDeviation.setOnClickListener(this)
		f_relayOpenCloseTime.setOnClickListener(this)
		f_recovery.setOnClickListener(this)
		
		// Switch toggles go straight to the model with no confirmation dialog; state reported by
		// the model is applied through setCheckedNoEvent in the callbacks.
		f_overtemperature_alarm.switch.setOnCheckedChangeListener { _, isChecked: Boolean -> getModel()?.setAlarmState(isChecked) }
		f_antifreeze.switch.setOnCheckedChangeListener { _, isChecked: Boolean -> getModel()?.setAntifreeze(isChecked) }
	}
	
	override fun onStart() {
		super.onStart()
		// Runs on every onStart, so coming back to this screen queries the alarm state and starts
		// loopObtainArgs again.
		getModel()?.queryAlarmState()
		getModel()?.loopObtainArgs(this)
	}
	
	override fun onDestroy() {
		super.onDestroy()
		getModel()?.unregister()
	}
	
	/**
	 * 地暖参数状态回调
	 */
	override fun onCurrentStat(base: BaseBean,
							   indoorTemperatureSet: Int,
							   floorTemperatureSet: Int, timeStall: Int,
							   floorTemperatureMaxSet: Int,
							   temperatureMinSet: Int,
							   limitRangeSet: Int,
							   openAndStopTempDifferenceSet: Int,
							   tempProtectionProbeSet: Int,
							   tempProbeErrorSet: Int,
							   relayOpenAndCloseMinTimeSet: Int,
							   isAntifreezeOn: Boolean) {
		f_indoorSetTemp.setItemDataText("$indoorTemperatureSet\u00b0C")
		f_surfaceSetTemp.setItemDataText("$floorTemperatureSet\u00b0C")
		f_timeGear.setItemDataText("${timeStall}T")
		f_surfaceTempSetUpperRangeValue.setItemDataText("$floorTemperatureMaxSet\u00b0C")
		f_tempSetLowerRangeValue.setItemDataText("$temperatureMinSet\u00b0C")
		// limitRangeSet is zero-based and is shown one-based; for example 0 displays as "1"
		// followed by the stall label.
		f_gearSetRange.setItemDataText("${Integer.valueOf(limitRangeSet + 1)}${getResString(R.string.o_stall)}")
		f_startAndStopTemp.setItemDataText("$openAndStopTempDifferenceSet\u00b0C")
		f_tempSafeguard.setItemDataText("$tempProtectionProbeSet\u00b0C")
		f_tempDeviation.setItemDataText("$tempProbeErrorSet\u00b0C")
		f_relayOpenCloseTime.setItemDataText("${relayOpenAndCloseMinTimeSet}s")
		// These cached copies only seed the pickers' preselected values and bounds; only this
		// callback refreshes them from the model.
		this.lowerRangeValue = temperatureMinSet
		this.indoorTemperatureSet = indoorTemperatureSet
		this.floorTemperatureSet = floorTemperatureSet
		this.upperRangeValue = floorTemperatureMaxSet
		this.gearSetRange = (limitRangeSet + 1)
		this.timeStall = timeStall
		this.openAndStopTempDifferenceSet = openAndStopTempDifferenceSet
		this.tempProtectionProbeSet = tempProtectionProbeSet
		this.tempProbeErrorSet = tempProbeErrorSet
		this.relayOpenAndCloseMinTimeSet = relayOpenAndCloseMinTimeSet
		// Maps the one-based gear range to the largest time gear: 1 gives 30, 2 gives 40 and 3
		// gives 50. Any other value leaves maxgearRange as it was.
		when (gearSetRange) {
			1 -> maxgearRange = 30
			2 -> maxgearRange = 40
			3 -> maxgearRange = 50
		}
		f_antifreeze.switch.setCheckedNoEvent(isAntifreezeOn)
	}
	
	/**
	 * 当前的报警状态
	 * @param isAlarmOn
	 */
	override fun onAlarmState(isAlarmOn: Boolean) {
		f_overtemperature_alarm.switch.setCheckedNoEvent(isAlarmOn)
	}
	
	// In every picker below, the labels array holds max minus min plus one entries, counting up
	// from min. A chosen value is only sent to the model; the cached field changes when
	// onCurrentStat reports it.
	override fun onClick(view: View, viewId: Int) {
		when (viewId) {
			/////////////////////////////////////////////////////// 设置项
			// 室内温度指示和控温依据
			R.id.f_indoorSetTemp -> {
				// Raises the preselection to the lower bound. Labels run from lowerRangeValue to
				// 30; for example, a lower bound of 5 gives 26 entries, and -9 gives 40.
				if (lowerRangeValue > indoorTemperatureSet) indoorTemperatureSet = lowerRangeValue
				val values = Array<String>(31 - lowerRangeValue) { "" }
				for (i in values.indices) values[i] = (lowerRangeValue + i).toString()
				DialogWithSelectNumber(this, getResString(R.string.o_range) + ":" + lowerRangeValue + "-30\u00b0C", values, lowerRangeValue, 30, indoorTemperatureSet, "", object : SimpleOnCallBackListener() {
					override fun callBack(value: Int) {
						getModel()?.setIndoorTemperature(value)
					}
				}).apply { show(); setCancelable(true) }
			}
			// 25 地温 指示和控温依据 5~60 temperatureMinSet~temperatureMaxSet
			R.id.f_surfaceSetTemp -> {
				// Both bounds at zero fall back to 5–60 with 5 preselected. Otherwise the labels
				// run between the cached bounds; for example, 5–60 gives 56 entries.
				if (lowerRangeValue == 0 && upperRangeValue == 0) {
					lowerRangeValue = 5
					upperRangeValue = 60
					floorTemperatureSet = 5
				}
				val values = Array<String>((upperRangeValue - lowerRangeValue) + 1) { "" }
				for (i in values.indices) values[i] = (lowerRangeValue + i).toString()
				DialogWithSelectNumber(this, getResString(R.string.o_range) + ":" + lowerRangeValue + "-" + upperRangeValue + "\u00b0C", values, lowerRangeValue, upperRangeValue, floorTemperatureSet, "", object : SimpleOnCallBackListener() {
					override fun callBack(value: Int) {
						getModel()?.setFloorTemperature(value)
					}
				}).apply { show(); setCancelable(true) }
			}
			// 时间档位 1~maxgearRange T
			R.id.f_timeGear -> {
				// An out-of-range preselection falls back to 1; the list length follows
				// maxgearRange, which depends on the gear range.
				if (timeStall < 1 || timeStall > maxgearRange) timeStall = 1
				val values = Array<String>(maxgearRange) { "" }
				for (i in values.indices) values[i] = (i + 1).toString()
				DialogWithSelectNumber(this, getResString(R.string.o_range) + ":1-" + maxgearRange + "T", values, 1, maxgearRange, timeStall, "T", object : SimpleOnCallBackListener() {
					override fun callBack(value: Int) {
						getModel()?.setTimeStall(value)
					}
				}).apply { show(); setCancelable(true) }
			}
			R.id.f_surfaceTempSetUpperRangeValue -> {
				// Only the preselection is reset to 21 when the cached upper limit lies outside
				// 21–80; the 60 labels cover 21 to 80.
				if (upperRangeValue < 21 || upperRangeValue > 80) {
					upperRangeValue = 21
				}
				val values = Array<String>(60) { "" }
				for (i in values.indices) values[i] = (i + 21).toString()
				DialogWithSelectNumber(this, getResString(R.string.o_range) + ":21-80\u00b0C", values, 21, 80, upperRangeValue, "", object : SimpleOnCallBackListener() {
					override fun callBack(value: Int) {
						getModel()?.setFloorTemperatureMax(value)
					}
				}).apply { show(); setCancelable(true) }
			}
			R.id.f_tempSetLowerRangeValue -> {
				val values = Array<String>(30) { "" }
				// Thirty labels from -9 to 20; the cached lower limit is passed as the
				// preselection without clamping.
				for (i in values.indices) values[i] = (i - 9).toString()
				DialogWithSelectNumber(this, getResString(R.string.o_range) + ":-9-20\u00b0C", values, -9, 20, lowerRangeValue, "", object : SimpleOnCallBackListener() {
					override fun callBack(value: Int) {
						getModel()?.setTemperatureMin(value)
					}
				}).apply { show(); setCancelable(true) }
			}
			// 限制档位范围 默认1
			R.id.f_gearSetRange -> {
				val values = Array<String>(3) { "" }
				for (i in values.indices) values[i] = (i + 1).toString()
				DialogWithSelectNumber(this, getResString(R.string.o_range) + ":1-3" + getResString(R.string.o_stall), values, 1, 3, gearSetRange, getResString(R.string.o_stall), object : SimpleOnCallBackListener() {
					override fun callBack(value: Int) {
						// The picker works in 1–3 and the model receives a zero-based value; for
						// example, picking 3 sends 2, the reverse of the +1 in onCurrentStat.
						getModel()?.setLimitRange(value - 1)
					}
				}).apply { show(); setCancelable(true) }
			}
			R.id.f_startAndStopTemp -> {
				// An out-of-range preselection falls back to 2; the four labels are 2, 3, 4 and 5.
				if (openAndStopTempDifferenceSet < 2 || openAndStopTempDifferenceSet > 5) openAndStopTempDifferenceSet = 2
				val values = Array<String>(4) { "" }
				for (i in values.indices) values[i] = (i + 2).toString()
				DialogWithSelectNumber(this, getResString(R.string.o_range) + ":2-5\u00b0C", values, 2, 5, openAndStopTempDifferenceSet, "", object : SimpleOnCallBackListener() {
					override fun callBack(value: Int) {
						getModel()?.setOpenAndStopTempDifference(value)
					}
				}).apply { show(); setCancelable(true) }
			}
			R.id.f_tempSafeguard -> {
				// An out-of-range preselection falls back to 60, not to the field's initial 70;
				// there are 21 labels from 60 to 80.
				if (tempProtectionProbeSet < 60 || tempProtectionProbeSet > 80) tempProtectionProbeSet = 60
				val values = Array<String>(21) { "" }
				for (i in values.indices) values[i] = (i + 60).toString()
				DialogWithSelectNumber(this, getResString(R.string.o_range) + ":60-80\u00b0C", values, 60, 80, tempProtectionProbeSet, "", object : SimpleOnCallBackListener() {
					override fun callBack(value: Int) {
						getModel()?.setTempProtectionProbe(value)
					}
				}).apply { show(); setCancelable(true) }
			}
			R.id.f_tempDeviation -> {
				val values = Array<String>(11) { "" }
				// Eleven labels from -5 to 5; each index i shows i minus 5.
				for (i in values.indices) values[i] = (i - 5).toString()
				DialogWithSelectNumber(this, getResString(R.string.o_range) + ":-5-5\u00b0C", values, -5, 5, tempProbeErrorSet, "", object : SimpleOnCallBackListener() {
					override fun callBack(value: Int) {
						getModel()?.setTempProbeError(value)
					}
				}).apply { show(); setCancelable(true) }
			}
			R.id.f_relayOpenCloseTime -> {
				val values = Array<String>(61) { "" }
				// Sixty-one labels where the index equals the value in seconds, 0 to 60.
				for (i in values.indices) values[i] = i.toString()
				DialogWithSelectNumber(this, getResString(R.string.o_range) + ":0-60s", values, 0, 60, relayOpenAndCloseMinTimeSet, "", object : SimpleOnCallBackListener() {
					override fun callBack(value: Int) {
						getModel()?.setRelayOpenAndCloseMinTime(value)
					}
				}).apply { show(); setCancelable(true) }
			}
			R.id.f_recovery -> {
				DialogWithTip(this).apply {
					show()
					setMessage(getResString(R.string.o_tip_is_restore_factory_set))
					setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), object : SimpleOnCallBackListener() {
						override fun callBack(value: Int) {
							// A callback value of 1 requests the factory restore; any other value
							// does nothing.
							if (value == 1) getModel()?.setRestoreFactory(true)
						}
					})
				}
			}
			
		}
	}
}
