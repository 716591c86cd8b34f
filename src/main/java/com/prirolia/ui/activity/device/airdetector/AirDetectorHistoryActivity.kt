/*
 * Shows a week of air-detector history as four swipeable bar-chart pages (PM2.5, formaldehyde,
 * temperature, humidity) above a list of the same readings. onCreate builds the chart pages and
 * date labels first, then registers with AirDetectorModel and asks it for history; the model
 * answers through onCurrentState, which stores the six arrays, feeds the chart adapter and refills
 * the list. Swiping the pager, or picking an entry from the drop-down opened by tapping the title
 * text, changes the page; onPageSelected then retitles, refills the list from the stored arrays
 * and slides the rows in from the side the user moved toward. The Flag constants tie pager
 * positions, chart adapter keys and popup choices together.
 */
package com.prirolia.ui.activity.device.airdetector

import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LayoutAnimationController
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.airdetector.adapter.AirdetectorHistoryAdapter
import com.prirolia.ui.activity.device.airdetector.adapter.ChartAdapter
import com.prirolia.ui.activity.device.airdetector.model.AirDetectorModel
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.BarChartsView

import kotlinx.android.synthetic.main.activity_airdetector_history.*

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Implements the model's history callback so onCurrentState receives the readings that initData
 * requests.
 */
class AirDetectorHistoryActivity : BaseActivity(), AirDetectorModel.OnHistoryListener {
    private var model: AirDetectorModel? = null
    private fun getModel(): AirDetectorModel {
        if (model == null) {
            model = AirDetectorModel()
        }
        return model!!
    }

    private var adapter: ChartAdapter? = null
    private fun getAdapter(): ChartAdapter {
        if (adapter == null) {
            adapter = ChartAdapter()
        }
        return adapter!!
    }

    private var listAdapter: AirdetectorHistoryAdapter? = null
    private fun getListAdapter(): AirdetectorHistoryAdapter {
        if (listAdapter == null) {
            listAdapter = AirdetectorHistoryAdapter()
        }
        return listAdapter!!
    }

    /**
     * Each Flag value is both a pager position and a data kind, so page order in initViewPage must
     * follow these numbers.
     */
    val Flag_PM = 0
    val Flag_Formaldehyde = 1
    val Flag_Temp = 2
    val Flag_Humidity = 3
    val Flag_VOC = 4
    val Flag_CO2 = 5
    /**
     * These initializers run during construction, before onCreate, and call getModel(), which
     * creates the model then. Any array the model has not filled falls back to seven entries, one
     * per weekDate label, so the list has rows before data arrives.
     */
    private var pm_data: FloatArray = getModel().pm_data ?: floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)
    private var formaldehyde_data: FloatArray = getModel().formaldehyde_data ?: floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)
    private var temp_data: FloatArray = getModel().temp_data ?: floatArrayOf(-404f, -404f, -404f, -404f, -404f, -404f, -404f)
    private var humidity_data: FloatArray = getModel().humidity_data ?: floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)
    private var voc_data: FloatArray = getModel().voc_data ?: floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)
    private var co2_data: FloatArray = getModel().co2_data ?: floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)
    private var typeFace: Typeface? = null
    private lateinit var baseBean: BaseBean
    /**
     * Filled in initViewPage and read by setCurrentListView, so initView must run before any data
     * can reach the list.
     */
    private lateinit var weekDate: Array<String?>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_airdetector_history)
        // The starting Intent must carry a serializable BaseBean under the key "BaseBean"; if that
        // extra is absent, the non-null cast throws and the screen fails to open.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        // Views and weekDate are prepared before initData starts the request, so an early answer
        // from the model finds everything in place.
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        typeFace = Typeface.createFromAsset(assets, "ios_ex.ttf")
        initTitle(getResString(R.string.o_historical_records))
        // The trailing space matches the labels onPageSelected writes later, keeping the gap
        // before the drawable set on txt.
        initTxt("PM2.5 ")
        Tool_Utlis.setImage(
            this,
            txt,
            R.drawable.ic_airdetector_down_instruction,
            2
        )
        vp_chart.adapter = getAdapter()
        lv_history.adapter = getListAdapter()
        initViewPage()
    }


    private fun initViewPage() {
        val list = ArrayList<View>()
        weekDate = getWeekDate()
        // Builds one page for each position from 0 to 3; each index is compared with the Flag
        // constants to choose that page's y-axis ticks, title, unit and legend bands.
        for (i in 0..3) {
            val view = LayoutInflater.from(this).inflate(
                R.layout.view_airdetector_history_page, vp_chart, false
            )
            if (i == Flag_PM) {
                //设置UI
                val yValue = floatArrayOf(
                    0f,
                    50f,
                    100f,
                    150f,
                    200f,
                    250f,
                    300f,
                    350f
                )
                setPageUI(
                    view, weekDate, yValue, getResString(R.string.o_airdetector_pm_change),
                    "(ug/m³)", "≤50:" + getResString(R.string.o_airdetector_excellent),
                    "51-100:" + getResString(R.string.o_airdetector_good),
                    "101-200:" + getResString(R.string.o_airdetector_difference),
                    ">200:" + getResString(R.string.o_airdetector_difference),
                    false
                )
            } else if (i == Flag_Formaldehyde) {
                //设置UI
                val yValue = floatArrayOf(0f, 0.09f, 0.3f, 0.45f)
                setPageUI(
                    view, weekDate, yValue,
                    getResString(R.string.o_airdetector__formaldehyde_concentration),
                    "(mg/m³)", "<0.08:" + getResString(R.string.o_airdetector__healthy),
                    "0.09-0.3:" + getResString(R.string.o_airdetector_slight_pollution),
                    ">0.3:" + getResString(R.string.o_airdetector_severe_pollution),
                    null,
                    true
                )
            } else if (i == Flag_Temp) {
                //设置UI
                val yValue = floatArrayOf(-20f, -10f, 0f, 10f, 20f, 30f, 40f, 50f)
                setPageUI(
                    view, weekDate, yValue, getResString(R.string.o_airdetector__temperature_variation),
                    "(°C)", "≤5:" + getResString(R.string.o_airdetector_cold),
                    "6-15:" + getResString(R.string.o_airdetector_cool),
                    "16-29:" + getResString(R.string.o_airdetector_comfortable),
                    ">30:" + getResString(R.string.o_airdetector_partial_heat),
                    false
                )
            } else if (i == Flag_Humidity) {
                //设置UI
                val yValue = floatArrayOf(0f, 20f, 40f, 60f, 80f, 100f)
                setPageUI(
                    view, weekDate, yValue, getResString(R.string.o_airdetector__humidity_change),
                    "(%)", "<40%:" + getResString(R.string.o_airdetector_dry),
                    "40%-70%:" + getResString(R.string.o_airdetector_comfortable),
                    ">70%:" + getResString(R.string.o_airdetector_damp),
                    null,
                    false
                )
            }
            list.add(view)
        }
        // Pages are handed over in list order, so the position of each page in the pager equals
        // its Flag value.
        getAdapter().setPages(list)
    }

    private fun setPageUI(
        view: View,
        xValue: Array<String?>,
        yValue: FloatArray,
        des: String,
        unit: String,
        s1: String,
        s2: String,
        s3: String,
        s4: String?,
        isHiddeTop: Boolean
    ) {
        val bcv = view.findViewById<BarChartsView>(R.id.bcv)
        val tv_des = view.findViewById<TextView>(R.id.tv_des)
        val tv_unit = view.findViewById<TextView>(R.id.tv_unit)
        val tv_range1 = view.findViewById<TextView>(R.id.tv_range1)
        val tv_range2 = view.findViewById<TextView>(R.id.tv_range2)
        val tv_range3 = view.findViewById<TextView>(R.id.tv_range3)
        val tv_range4 = view.findViewById<TextView>(R.id.tv_range4)
        tv_des.typeface = typeFace
        tv_unit.typeface = typeFace
        tv_range1.typeface = typeFace
        tv_range2.typeface = typeFace
        tv_range3.typeface = typeFace
        tv_range4.typeface = typeFace
        // The seven weekDate labels become the x-axis, and yValue supplies the tick values for the
        // y-axis.
        bcv.setxAndyVaule(xValue, yValue)
        // True only for the formaldehyde page; the flag is passed straight to the chart view.
        bcv.setIsHideYMax(isHiddeTop)
        tv_des.text = des
        tv_unit.text = unit
        tv_range1.text = s1
        tv_range2.text = s2
        tv_range3.text = s3
        // Pages with three legend bands pass null as s4, which hides the fourth row instead of
        // showing an empty one.
        if (s4.isNullOrEmpty()) {
            tv_range4.visibility = View.GONE
        } else {
            tv_range4.text = s4
        }
    }


    /**
     * Produces seven labels, oldest first. Index i from 0 to 5 gets the date 7 − i days back, so
     * the labels run from seven days ago to two days ago, and the last slot holds the "yesterday"
     * string instead of a date.
     */
    private fun getWeekDate(): Array<String?> {
        val weekDate = arrayOfNulls<String>(7)
        for (i in weekDate.indices) {
            if (i == weekDate.size - 1) {
                weekDate[i] = getResString(R.string.o_airdetector_yesterday)
            } else {
                weekDate[i] = getPastDate(7 - i)
            }
        }
        return weekDate
    }


    /**
     * 获取当前日期前几天的时间
     *
     * @param past :几天前
     * @return 时间字符串
     */
    private fun getPastDate(past: Int): String {
        // SimpleDateFormat without an explicit locale formats with the device default.
        // Calendar.add rolls over month and year, so seven days before the 3rd gives a date in the
        // previous month.
        val sdf = SimpleDateFormat("MM/dd")
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, -past)
        return sdf.format(calendar.time)
    }

    private fun initData() {
        // register is paired with the unregister call in onDestroy. The listener must be set
        // before the request so that the answer reaches onCurrentState.
        getModel().register()
        getModel().setPageStateListener(baseBean, this)
        // The loading indicator stays up until onCurrentState hides it.
        Tool_Utlis.showLoading(this, "")
        getModel().receiveDeviceHisrotyList()

    }


    override fun onDestroy() {
        super.onDestroy()
        getModel().unregister()
    }

    private fun initListener() {
        initLeftController()
        initRightController()
        // Seeds the last-known page so the first swipe can tell whether it moved left or right.
        currentItem = vp_chart.currentItem
        vp_chart.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Runs for swipes and also when onClick sets vp_chart.currentItem, so title, list and
            // animation update the same way on both paths.
            override fun onPageSelected(position: Int) {
                if (position == Flag_PM) {
                    txt?.text = "PM2.5 "
                } else if (position == Flag_Formaldehyde) {
                    txt?.text = getResString(R.string.o_airdetector_formaldehyde_concentration) + " "
                } else if (position == Flag_Temp) {
                    txt?.text = getResString(R.string.temperature_variation) + " "
                } else if (position == Flag_Humidity) {
                    txt?.text = getResString(R.string.o_airdetector_humidity_change) + " "
                } else if (position == Flag_VOC) {
                    txt?.text = "VOC "
                } else if (position == Flag_CO2) {
                    txt?.text = "CO₂ "
                }
                setCurrentListView()
                // Moving to a lower index slides rows in from the left, and a higher index from
                // the right. Invalidating the adapter makes the list lay out its rows again, which
                // runs the layout animation that was just set. Reselecting the same page changes
                // no animation.
                if (currentItem > position) {
                    //向左动画
                    lv_history.layoutAnimation = leftController
                    getListAdapter().notifyDataSetInvalidated()
                } else if (currentItem < position) {
                    lv_history.layoutAnimation = rightController
                    getListAdapter().notifyDataSetInvalidated()
                }
                currentItem = position
            }

            override fun onPageScrollStateChanged(p0: Int) {
            }
        })
    }

    private fun setCurrentListView() {
        // Reads the pager's own current item, not the field, because onCurrentState also calls
        // this method and it must use whatever page is showing.
        val currentItem = vp_chart.currentItem
        if (listAdapter == null) {
            listAdapter = AirdetectorHistoryAdapter()
            lv_history.adapter = getListAdapter()
        }
        if (currentItem == Flag_PM) {
            val showData = FloatArray(pm_data.size)
            if (pm_data.isNotEmpty()) {
                for (i in pm_data.indices) {
                    // Rounds half up to a whole number for non-negative values, for example 12.5 +
                    // 0.5 = 13.0 → 13, and 12.4 → 12.9 → 12.
                    showData[i] = (pm_data[i] + 0.5).toInt().toFloat()
                }
            }
            getListAdapter().isFormaldehyde(false)
            getListAdapter().setData(showData)
        } else if (currentItem == Flag_Formaldehyde) {
            // Formaldehyde values keep their decimals; the list adapter is told this kind is
            // showing before it receives the data.
            getListAdapter().isFormaldehyde(true)
            getListAdapter().setData(formaldehyde_data)

        } else if (currentItem == Flag_Temp) {
            val showData = FloatArray(temp_data.size)
            if (temp_data.isNotEmpty()) {
                for (i in temp_data.indices) {
                    // toInt() truncates toward zero, so negative readings subtract 0.5 instead.
                    // Thus −3.6 → −4.1 → −4 and −3.4 → −3.9 → −3, which rounds away from zero at
                    // halves.
                    if (temp_data[i] >= 0) {
                        showData[i] = (temp_data[i] + 0.5).toInt().toFloat()
                    } else {
                        showData[i] = (temp_data[i] - 0.5).toInt().toFloat()
                    }

                }
            }
            getListAdapter().isFormaldehyde(false)
            getListAdapter().setData(showData)
        } else if (currentItem == Flag_Humidity) {
            val showData = FloatArray(humidity_data.size)
            if (humidity_data.isNotEmpty()) {
                for (i in humidity_data.indices) {
                    showData[i] = (humidity_data[i] + 0.5).toInt().toFloat()
                }
            }
            getListAdapter().isFormaldehyde(false)
            getListAdapter().setData(showData)
        } else if (currentItem == Flag_VOC) {
            getListAdapter().isFormaldehyde(false)
            // VOC values go to the list as they are, without rounding.
            getListAdapter().setData(voc_data)
        } else if (currentItem == Flag_CO2) {
            val showData = FloatArray(co2_data.size)
            if (co2_data.isNotEmpty()) {
                for (i in co2_data.indices) {
                    showData[i] = (co2_data[i] + 0.5).toInt().toFloat()
                }
            }
            getListAdapter().isFormaldehyde(false)
            getListAdapter().setData(showData)
        }
        // Dates are set again on every refresh, so each list row pairs a value with the weekDate
        // label at the same index.
        getListAdapter().setDate(weekDate)
        getListAdapter().notifyDataSetChanged()
    }

    private var leftController: LayoutAnimationController? = null
    private fun initLeftController() {
        // Starts each row one screen width to the left and moves it to its normal spot over 300
        // ms.
        val translate = TranslateAnimation(
            -Tool_Utlis.getScreenWidth().toFloat(), 0f, 0f, 0f
        )
        translate.duration = 300
        // A delay of 0 makes every row start together rather than one after another.
        leftController = LayoutAnimationController(translate, 0f)
        leftController!!.order = LayoutAnimationController.ORDER_NORMAL
    }

    private var rightController: LayoutAnimationController? = null
    private fun initRightController() {
        // Mirrors the left controller, starting one screen width to the right.
        val translate = TranslateAnimation(
            Tool_Utlis.getScreenWidth().toFloat(), 0f, 0f, 0f
        )
        translate.duration = 300
        rightController = LayoutAnimationController(translate, 0f)
        rightController!!.order = LayoutAnimationController.ORDER_NORMAL
    }

    /**
     * Last selected page, compared in onPageSelected to choose the slide direction.
     */
    private var currentItem = 0
    override fun onCurrentState(
        pm_data: FloatArray,
        formaldehyde_data: FloatArray,
        temp_data: FloatArray,
        humidity_data: FloatArray,
        voc_data: FloatArray,
        co2_data: FloatArray
    ) {
        // Ends the loading indicator started in initData.
        Tool_Utlis.hideLoading(this)
        this.pm_data = pm_data
        this.formaldehyde_data = formaldehyde_data
        this.temp_data = temp_data
        this.humidity_data = humidity_data
        this.voc_data = voc_data
        this.co2_data = co2_data
        // Only the four charted kinds go to the chart adapter, keyed by page index. VOC and CO₂
        // are stored only for the list.
        getAdapter().setInfo(Flag_PM, pm_data)
        getAdapter().setInfo(Flag_Formaldehyde, formaldehyde_data)
        getAdapter().setInfo(Flag_Temp, temp_data)
        getAdapter().setInfo(Flag_Humidity, humidity_data)
        // Refreshes the list for whichever page is showing when the data arrives.
        setCurrentListView()
    }

    private var pop: PopupWindow? = null
    private fun getTxtRightView(): PopupWindow? {
        // The popup is built once on first use and reused for every later tap.
        if (pop == null) {
            val view = LayoutInflater.from(this)
                .inflate(R.layout.popwindow_dialog_airdetector_history, null)
            pop = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Setting a background together with outside touch lets a tap outside the popup close
            // it.
            pop!!.setBackgroundDrawable(BitmapDrawable())
            pop!!.isOutsideTouchable = true
            // Every dismissal, whether by a choice or by an outside tap, restores full window
            // opacity after onClick dimmed it.
            pop!!.setOnDismissListener(PopupWindow.OnDismissListener {
                setBackgroundAlpha(
                    this@AirDetectorHistoryActivity,
                    1F
                )
            })
            val contentView = pop!!.contentView
            val tvPM = contentView.findViewById<TextView>(R.id.tv_pm)
            val tvFormaldehyde = contentView.findViewById<TextView>(R.id.tv_formaldehyde)
            val tvTemperature = contentView.findViewById<TextView>(R.id.tv_temp)
            val tvHumidity = contentView.findViewById<TextView>(R.id.tv_humidity)
            // Choices are sent to this activity's onClick, which moves the pager and closes the
            // popup.
            tvPM.setOnClickListener(this)
            tvFormaldehyde.setOnClickListener(this)
            tvTemperature.setOnClickListener(this)
            tvHumidity.setOnClickListener(this)
            return pop
        }
        return pop
    }

    private fun dismissPop() {
        if (pop != null && pop!!.isShowing) {
            pop!!.dismiss()
        }
    }

    private fun setBackgroundAlpha(activity: Activity, bgAlpha: Float) {
        val lp = activity.window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        // An alpha of exactly 1 removes the dim flag; any other value adds it. The window changes
        // only when the attributes are assigned back below.
        if (bgAlpha == 1f) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        activity.window.attributes = lp
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt -> {
                val rightView = getTxtRightView()
                if (rightView != null) {
                    // Shifts the popup left by half the title's width, for example −100 px for a
                    // 200 px wide title. A null txt gives an offset of 0.
                    rightView.showAsDropDown(txt, -(txt?.width ?: 0) / 2, 0)
                    setBackgroundAlpha(this@AirDetectorHistoryActivity, 0.5f)
                }
            }
            R.id.tv_pm -> {
                // Setting the item fires onPageSelected, which updates the title and the list, so
                // this branch only needs to close the popup.
                vp_chart.currentItem = Flag_PM
                dismissPop()
            }
            R.id.tv_formaldehyde -> {
                vp_chart.currentItem = Flag_Formaldehyde
                dismissPop()
            }
            R.id.tv_temp -> {
                vp_chart.currentItem = Flag_Temp
                dismissPop()
            }
            R.id.tv_humidity -> {
                vp_chart.currentItem = Flag_Humidity
                dismissPop()
            }
        }

    }


}
