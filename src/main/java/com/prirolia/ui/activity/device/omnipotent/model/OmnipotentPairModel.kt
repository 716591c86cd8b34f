/*
 * Turns remote-control match results into pairing test codes and a key-code list, then sends them
 * to a hub child device: single test codes on demand, or the whole list one entry at a time.
 * setListener must come first, because it sets the baseBean used by every send and derives the
 * device type that decides which keys are captured and sent. analysisRemoteMatched fills the
 * candidate list that the three testMath methods index into. analysisRemoteDetails fills the
 * upload list. startUpLoad sends entry 0, and each matching event of type 9 advances to the next
 * entry until the last one, when success is reported. An error event with code 105 ends an active
 * upload as a failure.
 */
package com.prirolia.ui.activity.device.omnipotent.model

import android.content.Context
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.OmnipotentKeyDean
import com.prirolia.bean.OmnipotentMathCodeDean
import com.calvirio.sdk.model.KeyCode
import com.google.gson.Gson
import com.calvirio.sdk.model.MatchRemoteControlResult
import com.calvirio.sdk.model.RemoteControl
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_ThreadPool
import org.json.JSONObject

class OmnipotentPairModel : BaseDeviceModel() {

    private var extraDevice20ChildBean: ExtraDevice20_ChildBean? = null
    /**
     * Copied from the child bean by init. It picks the key names captured in analysisRemoteMatched
     * and the codes sent by the test methods. A value of 0, used when the bean is null, matches no
     * branch, so nothing is captured or sent.
     */
    private var type = 0
    private var currentPairListener: onCurrentPairListener? = null

    /**
     * Holds one entry per candidate from the last match. It is replaced as a whole, so callers'
     * test indexes refer to positions in the latest result.
     */
    private val testMathCodeList = mutableListOf<OmnipotentMathCodeDean>()
    /**
     * Holds one entry per key of the first remote from analysisRemoteDetails, sent in list order
     * during an upload.
     */
    private val detailsMathCodeList = mutableListOf<OmnipotentKeyDean>()
    /**
     * Updated only by testMathSwitch, to the rid of the candidate it last sent.
     */
    private var currentRcID = "0"
    /**
     * Index into detailsMathCodeList of the entry currently being uploaded. startUpLoad resets it
     * to 0 and upLoadResult advances it.
     */
    private var currentUpLoadProgress = 0
    /**
     * The list size captured by analysisRemoteDetails. It is passed to the device with each entry
     * and used as the total in progress callbacks.
     */
    private var currentUpLoadSzie = 0

    /**
     * Gates the upload chain: type-9 events advance it only while this is true, and a 105 error
     * reports failure only while it is true.
     */
    private var isUpLoad = false

    private var context: Context? = null
    /**
     * Must be called before any analysis or send, since every send passes baseBean and the child
     * bean, and init derives type from the bean.
     */
    fun setListener(context: Context, baseBean: BaseBean, extraDevice20ChildBean: ExtraDevice20_ChildBean, listener: onCurrentPairListener) {
        this.context = context
        this.baseBean = baseBean
        this.currentPairListener = listener
        this.extraDevice20ChildBean = extraDevice20ChildBean
        init()
    }

    /**
     * Progress positions are 1-based: the first acknowledged entry reports position 1 of the
     * total.
     */
    interface onCurrentPairListener {
        fun onUpLoadSuccess()
        fun onCurrentUpLoadProgress(poisiton: Int, tatol: Int)
        fun onUpLoadFail()
    }


    /**
     * Type-9 results are handled only during an upload, while type-255 errors always go to
     * errerResult, which filters them by code.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            9 -> {
                if (isUpLoad) {
                    upLoadResult(obj as BaseBean)
                }
            }
            255 -> errerResult(event.obj as ErrorBean)
        }
    }

    private fun init() {
        // A missing child bean gives type 0, which makes every type branch below a no-op.
        type = extraDevice20ChildBean?.type ?: 0
    }

    fun analysisRemoteMatched(matchRemoteControlResult: MatchRemoteControlResult) {
        //集合对象，存储转码后的数据
        val testMathCodeList = mutableListOf<OmnipotentMathCodeDean>()
        var toopos = 0
        val sm = matchRemoteControlResult.sm

        // Reads the first sm entries of rs, with toopos running from 1 to sm and indexing
        // toopos-1. When sm is 0 or negative, the loop is skipped and the stored candidates are
        // cleared.
        if (sm > 0) {
            do {
                toopos++
                val iterator = matchRemoteControlResult.rs[toopos - 1].rcCommand.entries.iterator()
                val dean = OmnipotentMathCodeDean()
                dean.rid = matchRemoteControlResult.rs[toopos - 1].rid
                dean.version = matchRemoteControlResult.rs[toopos - 1].version
                dean.rmodel = matchRemoteControlResult.rs[toopos - 1].rmodel
                // The zip gets a leading "0" and is later read with Integer.parseInt, so a zip of
                // 3 becomes "03" and parses back to 3.
                dean.zip = "0" + matchRemoteControlResult.rs[toopos - 1].zip
                dean.order_no = matchRemoteControlResult.rs[toopos - 1].orderNo

                while (iterator.hasNext()) {
                    val next = iterator.next()
                    val value: KeyCode = next.value
                    // Keys differ by type. For example, type 1 captures ok, vol+ and ch+, while
                    // type 2 captures power instead of ok. Types 5 and 6 store "power" in the on
                    // fields, type 7 stores "on", and type 10 stores back in place of ch+. Keys
                    // outside these lists are ignored.
                    when (type) {
                        1 -> {
                            when {
                                next.key.equals("ok") -> {
                                    dean.ok_kn = next.key
                                    dean.ok_srcCode = value.srcCode
                                }
                                next.key.equals("vol+") -> {
                                    dean.vol_kn = next.key
                                    dean.vol_srcCode = value.srcCode
                                }
                                next.key.equals("ch+") -> {
                                    dean.ch_kn = next.key
                                    dean.ch_srcCode = value.srcCode
                                }
                            }
                        }
                        2 -> {
                            when {
                                next.key.equals("power") -> {
                                    dean.power_kn = next.key
                                    dean.power_srcCode = value.srcCode
                                }
                                next.key.equals("vol+") -> {
                                    dean.vol_kn = next.key
                                    dean.vol_srcCode = value.srcCode
                                }
                                next.key.equals("ch+") -> {
                                    dean.ch_kn = next.key
                                    dean.ch_srcCode = value.srcCode
                                }
                            }
                        }
                        5 -> {
                            when {
                                next.key.equals("power") -> {
                                    dean.on_kn = next.key
                                    dean.on_srcCode = value.srcCode
                                }
                            }
                        }
                        6 -> {
                            when {
                                next.key.equals("power") -> {
                                    dean.on_kn = next.key
                                    dean.on_srcCode = value.srcCode
                                }
                            }
                        }
                        7 -> {
                            when {
                                next.key.equals("on") -> {
                                    dean.on_kn = next.key
                                    dean.on_srcCode = value.srcCode
                                }
                            }
                        }
                        10 -> {
                            when {
                                next.key.equals("power") -> {
                                    dean.power_kn = next.key
                                    dean.power_srcCode = value.srcCode
                                }
                                next.key.equals("vol+") -> {
                                    dean.vol_kn = next.key
                                    dean.vol_srcCode = value.srcCode
                                }
                                next.key.equals("back") -> {
                                    dean.back_kn = next.key
                                    dean.back_srcCode = value.srcCode
                                }
                            }
                        }
                    }
                }
                // Every candidate is added even if no key matched, so list indexes stay aligned
                // with rs.
                testMathCodeList.add(dean)
            } while (toopos < sm)
        }

        // The field is replaced only after the loop ends, so an exception while building, such as
        // rs holding fewer than sm entries, leaves the previous candidates in place.
        this.testMathCodeList.clear()
        this.testMathCodeList.addAll(testMathCodeList)
    }

    /**
     * Serialises the first remote's rcCommand with Gson, walks its top-level keys, and parses each
     * value as JSON to take its "src". For example, {"power":{"src":"A1"}} yields the key power
     * with keyCode A1, and every entry carries the remote's version.
     */
    fun analysisRemoteDetails(listResult: List<RemoteControl>) {
        val detailsMathCodeList = mutableListOf<OmnipotentKeyDean>()
        try {
            // Only the first remote in the list is read; an empty list or malformed JSON is caught
            // and leaves no codes, so an upload is not started from a partial list.
            val jsonObject = JSONObject(Gson().toJson(listResult[0].rcCommand))
            val iterator = jsonObject.keys()
            val version = listResult[0].version
            while (iterator.hasNext()) {
                val keypair = iterator.next()
                val string = jsonObject.getString(keypair)
                val dean = OmnipotentKeyDean()
                dean.version = version
                dean.key = keypair
                dean.keyCode = JSONObject(string).getString("src")
                detailsMathCodeList.add(dean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            detailsMathCodeList.clear()
        }
        this.detailsMathCodeList.clear()
        this.detailsMathCodeList.addAll(detailsMathCodeList)
        // The total is fixed here; startUpLoad checks that the list is not empty before sending.
        currentUpLoadSzie = this.detailsMathCodeList.size
    }


    /**
     * Only acknowledgements for this model's device serial count. With 3 entries, the ack for
     * index 0 reports 1/3 and sends index 1, and the ack for index 1 reports 2/3 and sends index
     * 2. The ack for index 2 reports 3/3, and since 2 >= 3-1, the upload stops and succeeds.
     */
    private fun upLoadResult(base: BaseBean) {
        if (baseBean?.sn == base.sn) {
            currentPairListener?.onCurrentUpLoadProgress(currentUpLoadProgress + 1, currentUpLoadSzie)
            if (currentUpLoadProgress >= detailsMathCodeList.size - 1) {
                stopUpLoad()
                currentPairListener?.onUpLoadSuccess()
                return
            }
            currentUpLoadProgress++
            uploadCodeLibrary()
        }
    }

    private fun uploadCodeLibrary() {
        // The fields default to version 1 and an empty key and code when the entry values are
        // null.
        val version = detailsMathCodeList?.get(currentUpLoadProgress)?.version ?: 1
        val key = detailsMathCodeList?.get(currentUpLoadProgress)?.key ?: ""
        val keycode = detailsMathCodeList?.get(currentUpLoadProgress)?.keyCode ?: ""
        // The 50 ms pause runs on a pool thread, so the event handler that called this returns at
        // once.
        Tool_ThreadPool.getCachedThreadPool().execute {
            Thread.sleep(50)
            // Sends the total and the current index with each entry, so the device receives its
            // position in the sequence.
            PublicControl.getInstance().con20_UploadCodeLibrary(baseBean, extraDevice20ChildBean, version, currentUpLoadSzie, currentUpLoadProgress, key, keycode)
        }
    }

    /**
     * An empty list fails at once without setting isUpLoad, so no acknowledgement can start the
     * chain.
     */
    fun startUpLoad() {
        if (detailsMathCodeList == null || detailsMathCodeList.size == 0) {
            currentPairListener?.onUpLoadFail()
            return
        }
        isUpLoad = true
        // Resetting to 0 makes every start begin at the first entry, even after an earlier stopped
        // upload.
        currentUpLoadProgress = 0
        uploadCodeLibrary()
    }

    fun stopUpLoad() {
        // Later type-9 acknowledgements are then ignored, but a send already queued on the pool
        // still runs.
        isUpLoad = false
    }

    /**
     * Sends the candidate's first test code for the current type: ok for type 1, power for 2 and
     * 10, and the on code for 5, 6 and 7. An empty list makes the upper bound -1, so every index
     * is rejected.
     */
    fun testMathSwitch(currentTestProgress: Int) {
        if (currentTestProgress < 0 || currentTestProgress > if (testMathCodeList == null) 0 else testMathCodeList.size - 1) return
        val wheel = testMathCodeList?.get(currentTestProgress)?.zip
        // parseInt throws if the stored zip is not numeric, which happens before anything is
        // queued.
        val rcIDInt = if (wheel != null) Integer.parseInt(wheel) else 1
        val version = testMathCodeList?.get(currentTestProgress)?.version ?: 1
        currentRcID = testMathCodeList?.get(currentTestProgress)?.rid ?: ""
        val item = testMathCodeList[currentTestProgress]
        Tool_ThreadPool.getCachedThreadPool().execute {
            when (type) {
                1 -> {
                    PublicControl.getInstance().con20_PairChildDevice(baseBean, extraDevice20ChildBean, version, rcIDInt, item.ok_srcCode)
                }
                2 -> {
                    PublicControl.getInstance().con20_PairChildDevice(baseBean, extraDevice20ChildBean, version, rcIDInt, item.power_srcCode)
                }
                5 -> {
                    PublicControl.getInstance().con20_PairChildDevice(baseBean, extraDevice20ChildBean, version, rcIDInt, item.on_srcCode)
                }
                6 -> {
                    PublicControl.getInstance().con20_PairChildDevice(baseBean, extraDevice20ChildBean, version, rcIDInt, item.on_srcCode)
                }
                7 -> {
                    PublicControl.getInstance().con20_PairChildDevice(baseBean, extraDevice20ChildBean, version, rcIDInt, item.on_srcCode)
                }
                10 -> {
                    PublicControl.getInstance().con20_PairChildDevice(baseBean, extraDevice20ChildBean, version, rcIDInt, item.power_srcCode)
                }
            }
        }
    }

    /**
     * Sends the candidate's ch+ code for types 1 and 2, or its back code for type 10. Other types
     * send nothing.
     */
    fun testMathLeft(currentTestProgress: Int) {
        if (testMathCodeList == null || testMathCodeList.size == 0) return
        if (currentTestProgress < 0 || currentTestProgress > if (testMathCodeList != null) testMathCodeList.size - 1 else 0) return
        val wheel = testMathCodeList?.get(currentTestProgress)?.zip
        val rcIDInt = if (wheel != null) Integer.parseInt(wheel) else 1
        val version = testMathCodeList?.get(currentTestProgress)?.version ?: 1
        val item = testMathCodeList[currentTestProgress]
        Tool_ThreadPool.getCachedThreadPool().execute {
            when (type) {
                1 -> {
                    PublicControl.getInstance().con20_PairChildDevice(baseBean, extraDevice20ChildBean, version, rcIDInt, item.ch_srcCode)
                }
                2 -> {
                    PublicControl.getInstance().con20_PairChildDevice(baseBean, extraDevice20ChildBean, version, rcIDInt, item.ch_srcCode)
                }
                10 -> {
                    PublicControl.getInstance().con20_PairChildDevice(baseBean, extraDevice20ChildBean, version, rcIDInt, item.back_srcCode)
                }
            }
        }
    }

    /**
     * Sends the candidate's vol+ code for types 1, 2 and 10. Other types send nothing.
     */
    fun testMathRight(currentTestProgress: Int) {
        if (testMathCodeList == null || testMathCodeList.size == 0) return
        if (currentTestProgress < 0 || currentTestProgress > if (testMathCodeList != null) testMathCodeList.size - 1 else 0) return
        val wheel = testMathCodeList?.get(currentTestProgress)?.zip
        val rcIDInt = if (wheel != null) Integer.parseInt(wheel) else 1
        val version = testMathCodeList?.get(currentTestProgress)?.version ?: 1
        val item = testMathCodeList[currentTestProgress]
        Tool_ThreadPool.getCachedThreadPool().execute {
            when (type) {
                1 -> {
                    PublicControl.getInstance().con20_PairChildDevice(baseBean, extraDevice20ChildBean, version, rcIDInt, item.vol_srcCode)
                }
                2 -> {
                    PublicControl.getInstance().con20_PairChildDevice(baseBean, extraDevice20ChildBean, version, rcIDInt, item.vol_srcCode)
                }
                10 -> {
                    PublicControl.getInstance().con20_PairChildDevice(baseBean, extraDevice20ChildBean, version, rcIDInt, item.vol_srcCode)
                }
            }
        }
    }

    /**
     * Only code 105 is handled. It reports a failure only if an upload was running, then clears
     * the upload flag in every case.
     */
    private fun errerResult(errorBean: ErrorBean) {
        if (errorBean.code == 105) {
            if (isUpLoad) {
                currentPairListener?.onUpLoadFail()
            }
            stopUpLoad()
        }
    }
}
