/*
 * Drives a step-by-step infrared remote matching session against a cloud code service. Setup is
 * chained through the builder-style setters. Then start() downloads candidate remotes on a
 * background thread, and the parsed reply comes back through onSuccess or onFail, which branch on
 * the shared step field. In the test-code phase the caller sends one button with test() and calls
 * next() to drop every candidate that emits the same short code. startAllKeyMatch() then keeps the
 * matching candidates and fetches each one's full command set in turn. The candidate list, cursor
 * index, current remote and button are fields shared between the caller and the network threads.
 */
package com.calvirio.sdk.wifi;

import android.content.Context;
import android.text.TextUtils;

import com.calvirio.sdk.ir.AllKeyMatchListener;
import com.calvirio.sdk.ir.MatchOperation;
import com.calvirio.sdk.ir.YKanHttpListener;
import com.calvirio.sdk.ir.YkanIRInterfaceImpl;
import com.calvirio.sdk.model.AirConCatogery;
import com.calvirio.sdk.model.AirV3Command;
import com.calvirio.sdk.model.BaseResult;
import com.calvirio.sdk.model.KeyCode;
import com.calvirio.sdk.model.MatchModel;
import com.calvirio.sdk.model.MatchRemoteControl;
import com.calvirio.sdk.model.MatchRemoteControlResult;
import com.calvirio.sdk.model.RemoteControl;
import com.calvirio.sdk.model.RemoteControlList;
import com.calvirio.sdk.model.SendType;
import com.calvirio.sdk.model.ShowMsg;
import com.calvirio.sdk.model.YKError;
import com.calvirio.sdk.model.kyenum.AirV3KeyMode;
import com.calvirio.sdk.utils.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MatchHelper implements YKanHttpListener, MatchOperation {

    private String apiHost = "api.ircloud.example";
    /**
     * Each request appends its command parameter, such as c=fk, to this base URL, which already
     * ends in a question mark.
     */
    private String apiUrl = "https://" + apiHost + "/yrc/m2.php?";
    private DeviceController controller;
    private String rcType = "";
    /**
     * Selects how onSuccess, onFail, next() and reset() read results. It is volatile, and
     * downloadRemote writes it from a worker thread.
     */
    volatile int step = 1;

    private String bid = "";
    private String mac = "";
    private AllKeyMatchListener listener;
    /**
     * Full candidate list from the first download. Resetting to the test-code step copies it back
     * into tempRemoteControl, so that reset needs a completed download.
     */
    MatchRemoteControlResult controlResult;

    //当前需要测试的列表
    private List<MatchRemoteControl> tempRemoteControl = new ArrayList<>();
    private HttpUtil httpUtil;
    private Context context;

    /**
     * Commands of the most recently fetched remote during all-key matching, keyed by button name.
     * test(String) looks buttons up here, and reset clears it.
     */
    HashMap<String, KeyCode> map;
    /**
     * In the test-code step this counts the candidates already tested. In the all-key step it is
     * the position of rc inside tempRemoteControl.
     */
    int index = 0;
    /**
     * Gates test(), next() and startAllKeyMatch(). It is set when a candidate is ready and cleared
     * once the candidates run out.
     */
    boolean isCanNext = false;
    /**
     * Air-conditioner state built from a remote of type 7. The air test and the mode getters read
     * it.
     */
    AirV3Command airEvent;
    KeyCode keyCode;
    /**
     * Button name chosen by getK for the current remote type. next() and startAllKeyMatch()
     * compare this same button across all candidates.
     */
    String key;
    /**
     * Remote currently under test. fetchCommands and downloadRemote read its rid from their worker
     * threads.
     */
    MatchRemoteControl rc;
    /**
     * Button list of the fetched remote, reported to the listener under message code 3.
     */
    List<MatchModel> models = new ArrayList<>();


    /**
     * These step codes also serve as the step argument passed to the listener's updateMsg and
     * loadResult callbacks.
     */
    public static final int STEP_GET_ALL_CTRL = 1;
    public static final int STEP_TEST_CODE = 2;
    public static final int STEP_ALL_KEY_MATCH = 3;
    public static final int STEP_ALL_KEY_MATCH_AIR = 4;
    public static final int STEP_DOWNLOAD_CTRL = 5;

    public MatchHelper(Context context) {
        this.context = context;
        httpUtil = new HttpUtil(context);
    }

    public MatchHelper control(DeviceController controller) {
        this.controller = controller;
        return this;
    }

    public MatchHelper mac(String mac) {
        this.mac = mac;
        return this;
    }

    public MatchHelper bid(String bid) {
        this.bid = bid;
        return this;
    }

    public MatchHelper type(String type) {
        this.rcType = type;
        return this;
    }

    public MatchHelper listener(AllKeyMatchListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns at once. Progress arrives through listener.onLoadData(1) and a later loadResult for
     * STEP_GET_ALL_CTRL.
     */
    @Override
    public void start() {
        fetchControlList();
    }

    /**
     * Replays the chosen button of the current candidate. It does nothing once the list is
     * exhausted, or before setMsg has picked a code.
     */
    @Override
    public void test() {
        if (isCanNext) {
            if (controller != null && keyCode != null) {
                controller.sendCMD(keyCode.getSrcCode(), SendType.Infrared);
            }
        }
    }

    @Override
    public void test(String key) {
        if (controller != null) {
            // map is filled only after an all-key fetch succeeds, so this lookup works on the
            // remote loaded by fetchCommands.
            KeyCode code = map.get(key);
            if (code != null) {
                controller.sendCMD(code.getSrcCode(), SendType.Infrared);
            } else {
                if (listener != null) {
                    listener.updateMsg(STEP_TEST_CODE, new YKError("找不到该码：" + key));
                }
            }
        }
    }

    /**
     * Steps one air-conditioner setting up or down through airEvent, sends the resulting code and
     * reports the new status. It needs a type 7 remote to have been fetched first.
     */
    @Override
    public void test(AirConCatogery catogory, boolean isPlus) {
        KeyCode code = null;
        if (isPlus) {
            code = airEvent.getNextValueByCatogery(catogory);
        } else {
            code = airEvent.getForwardValueByCatogery(catogory);
        }
        if (code != null) {
            controller.sendCMD(code.getSrcCode(), SendType.Infrared);
            if (listener != null) {
                listener.updateMsg(STEP_ALL_KEY_MATCH_AIR, airEvent.getCurrStatus());
            }
        }
    }

    /**
     * fetch all remote control data from net
     */
    private void fetchControlList() {
        step = STEP_GET_ALL_CTRL;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // c=fk lists the candidate remotes for the brand and device type.
                String url = apiUrl + "c=fk";
                List<String> params = new ArrayList<>();
                params.add("bid=" + bid);
                params.add("zip=1");
                params.add("rc_type=" + rcType);
                if ("7".equals(rcType)) {
                    params.add("vl=3,5");
                } else {
                    params.add("vl=1");
                }
                if (listener != null) {
                    listener.onLoadData(1);
                }
                String result = httpUtil.postMethod(url, params, mac);
                // Parses the reply as MatchRemoteControlResult, with this helper as the
                // YKanHttpListener. A success reaching onSuccess while step is still
                // STEP_GET_ALL_CTRL stores the candidate list.
                YkanIRInterfaceImpl.setResult(MatchHelper.this, result, MatchRemoteControlResult.class);
            }
        }).start();
    }

    @Override
    public boolean next() {
        if (isCanNext) {
            switch (step) {
                case STEP_GET_ALL_CTRL:
                    break;
                case STEP_TEST_CODE:
                    // Counting tested candidates lets setMsg show the total as remaining plus
                    // tested.
                    index++;
                    if (tempRemoteControl.size() > 0) {
                        if (keyCode != null) {
                            // Removes every candidate whose code for the same button has the short
                            // code just sent, including the current one, so identical codes are
                            // not offered again. Candidates lacking that button stay. Example: of
                            // 10 candidates, 3 share the sent code, so 7 remain and the next
                            // message reads 2 of 8.
                            Iterator<MatchRemoteControl> it = tempRemoteControl.iterator();
                            while (it.hasNext()) {
                                MatchRemoteControl rc = it.next();
                                KeyCode keyCode1 = rc.getRcCommand().get(key);
                                if (keyCode1 != null && keyCode.getShortCode().equals(keyCode1.getShortCode())) {
                                    it.remove();
                                }
                            }
                            if (tempRemoteControl.size() == 0) {
                                testKeyIsNull();
                                break;
                            }
                            setMsg();
                        } else if (listener != null) {
                            listener.updateMsg(STEP_TEST_CODE, new YKError("STEP_TEST_CODE:keyCode is null"));
                        }
                    } else {
                        testKeyIsNull();
                    }
                    break;
                case STEP_ALL_KEY_MATCH:
                    //匹配所有码
                    index++;
                    int tempSize = tempRemoteControl.size();
                    // Example: with 3 candidates and index now 3, every candidate has been tried,
                    // so the session ends.
                    if (tempSize > index) {
                        rc = tempRemoteControl.get(index);
                        if (rc != null) {
                            step = STEP_ALL_KEY_MATCH;
                            fetchCommands();
                        }
                    } else {
                        //测试码为空
                        allMatchIsNull();
                    }
                    break;
            }
        }
        // The value is read after any exhaustion has cleared isCanNext, so it tells the caller
        // whether matching can continue.
        return isCanNext;
    }

    /**
     * Narrows the test-code candidates to those whose code for the tested button equals the code
     * just sent, keeping those that lack the button. It then downloads the first one's full
     * commands, and it needs keyCode from setMsg.
     */
    @Override
    public boolean startAllKeyMatch() {
        if (isCanNext && keyCode != null) {
            Iterator<MatchRemoteControl> it = tempRemoteControl.iterator();
            while (it.hasNext()) {
                MatchRemoteControl rc = it.next();
                KeyCode keyCode1 = rc.getRcCommand().get(key);
                if (keyCode1 != null && !keyCode.getShortCode().equals(keyCode1.getShortCode())) {
                    it.remove();
                }
            }
            index = 0;
            if (tempRemoteControl.size() > 0) {
                rc = tempRemoteControl.get(0);
                if (rc != null) {
                    step = STEP_ALL_KEY_MATCH;
                    fetchCommands();
                }
            }
        }
        return isCanNext;
    }

    /**
     * Fetches the commands of the current remote control.
     */
    void fetchCommands() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // c=d2 with rc_command_type=1 fetches the full command set of rc. The reply is
                // handled in onSuccess under STEP_ALL_KEY_MATCH.
                String url = apiUrl + "c=d2";
                List<String> params = new ArrayList<>();
                params.add("r=" + rc.getRid());
                params.add("rc_command_type=1");
                if (listener != null) {
                    listener.onLoadData(3);
                }
                String result = httpUtil.postMethod(url, params, mac);
                // a bare JSON array is wrapped into an object under "list"
                if (!TextUtils.isEmpty(result) && result.startsWith("[")) {
                    // Example: the body [x] becomes {"list":[x]} before parsing.
                    result = new StringBuffer("{").append('"').append("list").append('"').append(":").append(result).append("}").toString();
                }
                YkanIRInterfaceImpl.setResult(MatchHelper.this, result, RemoteControlList.class);
            }
        }).start();
    }

    /**
     * no code left to test
     */
    private void testKeyIsNull() {
        // Clearing isCanNext turns later test() and next() calls into no-ops. The null payload
        // tells the listener nothing is left.
        isCanNext = false;
        if (listener != null) {
            listener.updateMsg(STEP_TEST_CODE, null);
        }
    }

    /**
     * no remote control left to match
     */
    private void allMatchIsNull() {
        isCanNext = false;
        if (listener != null) {
            listener.updateMsg(STEP_ALL_KEY_MATCH, null);
        }
    }

    @Override
    public void reset() {
        // Restarts whichever phase is currently in progress.
        reset(step);
    }

    @Override
    public void reset(int step) {
        // Only the test-code step and the two all-key steps rebuild state. The download and list
        // steps just record the step.
        this.step = step;
        if (map != null) {
            map.clear();
        }
        switch (this.step) {
            case STEP_DOWNLOAD_CTRL:
                break;
            case STEP_GET_ALL_CTRL:
                break;
            case STEP_TEST_CODE:
                isCanNext = true;
                index = 0;
                tempRemoteControl.clear();
                // Needs controlResult from a completed first download.
                tempRemoteControl.addAll(controlResult.getRs());
                if (listener != null) {
                    models.clear();
                    // An empty button list under code 3 clears any list shown from an earlier
                    // all-key pass.
                    listener.updateMsg(3, models);
                }
                setMsg();
                break;
            case STEP_ALL_KEY_MATCH:
                //匹配所有命令
                isCanNext = true;
                index = 0;
                // Filters again against the current keyCode and refetches from the first
                // candidate. When keyCode is set and candidates remain, this sets step back to
                // STEP_ALL_KEY_MATCH, even if reset was called with STEP_ALL_KEY_MATCH_AIR.
                startAllKeyMatch();
                break;
            case STEP_ALL_KEY_MATCH_AIR:
                isCanNext = true;
                index = 0;
                startAllKeyMatch();
                break;
        }
    }

    /**
     * 设置当前被匹配的按钮和总数
     */
    private void setMatchMsg() {
        // All-key matching does not shrink the list, so the total is the list size and the
        // position is index + 1. Example: index 0 of 4 candidates shows 1 of 4.
        if (tempRemoteControl.size() > 0) {
            isCanNext = true;
            ShowMsg msg = new ShowMsg();
            msg.setName(rc.getName() + " " + rc.getRmodel());
            msg.setTotal(tempRemoteControl.size() + "");
            msg.setCurIndex((index + 1) + "");
            if (listener != null) {
                listener.updateMsg(3, msg);
            }
        } else {
            if (listener != null) {
                listener.updateMsg(3, null);
            }
        }
    }

    /**
     * the next hit command for code
     */
    private void setMsg() {
        if (tempRemoteControl.size() > 0) {
            isCanNext = true;
            // The first remaining candidate is the one under test, because next() removes the
            // tested candidate along with its duplicates.
            rc = tempRemoteControl.get(0);
            // getK also stores the chosen button in key for the later comparisons.
            String getk = getK(rc.gettId());
            keyCode = rc.getRcCommand().get(getk);
            if (keyCode != null) {
                ShowMsg msg = new ShowMsg();
                msg.setName(rc.getName() + " " + rc.getRmodel());
                msg.setMatchKey(keyCode.getKn());
                // The total counts both tested and remaining candidates. Example: index 2 with 5
                // left shows 3 of 7.
                msg.setTotal((tempRemoteControl.size() + index) + "");
                msg.setCurIndex((index + 1) + "");
                if (listener != null) {
                    listener.updateMsg(STEP_TEST_CODE, msg);
                }

            } else {
                // A candidate without the chosen button ends the step here and reports failure,
                // leaving isCanNext true.
                if (listener != null) {
                    listener.loadResult(STEP_TEST_CODE, false, new YKError("keyCode is null"));
                }
                return;
            }
        } else {
            testKeyIsNull();
        }
    }

    @Override
    public void onSuccess(BaseResult result) {
        // Dispatch follows step as it stands when the reply arrives, not when the request was
        // sent.
        switch (step) {
            case STEP_TEST_CODE:
                break;
            case STEP_GET_ALL_CTRL:
                controlResult = (MatchRemoteControlResult) result;
                if (controlResult != null) {
                    // Switches to the test-code phase before setMsg, so later next() calls filter
                    // the candidates.
                    step = STEP_TEST_CODE;
                    tempRemoteControl.clear();
                    tempRemoteControl.addAll(controlResult.getRs());
                    index = 0;
                    setMsg();
                } else {
                    if (listener != null) {
                        listener.loadResult(STEP_GET_ALL_CTRL, false, new YKError("ctrl is null"));
                        return;
                    }
                }
                if (listener != null) {
                    listener.loadResult(STEP_GET_ALL_CTRL, true, null);
                }
                break;
            case STEP_ALL_KEY_MATCH:
                // Any result that is not a RemoteControl is reported as a failed all-key load.
                if (result instanceof RemoteControl) {
                    RemoteControl power = (RemoteControl) result;
                    if (power != null && power.getRcCommand() instanceof HashMap) {
                        map = power.getRcCommand();
                        if (map != null && map.size() > 0) {
                            // Type 7 is driven through AirV3Command instead of a flat button list.
                            // step stays STEP_ALL_KEY_MATCH in both branches.
                            if (power.gettId() != 7) {
                                Iterator<Map.Entry<String, KeyCode>> it = map.entrySet().iterator();
                                models.clear();
                                while (it.hasNext()) {
                                    Map.Entry<String, KeyCode> entry = it.next();
                                    MatchModel model = new MatchModel();
                                    model.setKey(entry.getKey());
                                    model.setName(entry.getValue().getKn());
                                    models.add(model);
                                }
                                // setMatchMsg sets isCanNext again, so next() can move on to the
                                // following candidate.
                                if (listener != null) {
                                    listener.loadResult(STEP_ALL_KEY_MATCH, true, null);
                                    listener.updateMsg(3, models);
                                    setMatchMsg();
                                }
                            } else {
                                airEvent = new AirV3Command(map);
                                if (listener != null) {
                                    listener.loadResult(STEP_ALL_KEY_MATCH_AIR, true, null);
                                    setMatchMsg();
                                }
                            }
                        } else if (listener != null) {
                            listener.updateMsg(STEP_ALL_KEY_MATCH, new YKError("STEP_ALL_KEY_MATCH:map is null"));
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.loadResult(STEP_ALL_KEY_MATCH, false, null);
                    }
                }
                break;

            case STEP_DOWNLOAD_CTRL:
                // The downloaded record is passed on whole, so the caller can keep the matched
                // remote.
                if (listener != null) {
                    listener.loadResult(STEP_DOWNLOAD_CTRL, true, null);
                    if (result instanceof RemoteControl) {
                        listener.updateMsg(STEP_DOWNLOAD_CTRL, result);
                    }
                }
                break;
        }
    }

    /**
     * getK-> tId key
     * unknown types give null
     */
    private String getK(int type) {
        // Type 1 uses vol+, type 7 uses on and the other listed types use power. Any other type
        // gives null, which makes setMsg report keyCode is null. Example: tId 12 selects power.
        String k = null;
        switch (type) {
            case 1:
                k = "vol+";
                break;
            case 6:
                k = "power";
                break;
            case 2:
                k = "power";
                break;
            case 12:
                k = "power";
                break;
            case 8:
                k = "power";
                break;
            case 10:
                k = "power";
                break;
            case 3:
                k = "power";
                break;
            case 13:
                k = "power";
                break;
            case 5:
                k = "power";
                break;
            case 15:
                k = "power";
                break;
            case 7:
                k = "on";
                break;
        }
        // Stored so that next() and startAllKeyMatch() compare the same button on every candidate.
        key = k;
        return k;
    }


    /**
     * This getter and the mode getters below delegate to airEvent, so a type 7 remote must be
     * fetched first.
     */
    @Override
    public boolean isOff() {
        return airEvent.isOff();
    }

    @Override
    public AirV3KeyMode getrMode() {
        return airEvent.getrMode();
    }

    @Override
    public AirV3KeyMode gethMode() {
        return airEvent.gethMode();
    }

    @Override
    public AirV3KeyMode getaMode() {
        return airEvent.getaMode();
    }

    @Override
    public AirV3KeyMode getwMode() {
        return airEvent.getwMode();
    }

    @Override
    public AirV3KeyMode getdMode() {
        return airEvent.getdMode();
    }

    @Override
    public void onFail(YKError error) {
        switch (step) {
            case STEP_ALL_KEY_MATCH_AIR:
            case STEP_ALL_KEY_MATCH:
                // Steps the cursor back so the next call to next() retries the candidate whose
                // download failed. Example: a failure at index 2 drops it to 1, and next() fetches
                // index 2 again.
                index--;
        }
        if (listener != null) {
            listener.loadResult(step, false, error);
        }
    }

    /**
     * Download individual control information
     */
    @Override
    public void downloadCtrl() {
        downloadRemote();
    }

    /**
     * Fetches the full record of the current rc with c=d. step switches to STEP_DOWNLOAD_CTRL on
     * the worker thread just before the request, so onSuccess passes the reply on instead of
     * treating it as a match result.
     */
    void downloadRemote() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = apiUrl + "c=d";
                List<String> params = new ArrayList<>();
                params.add("r=" + rc.getRid());
                step = STEP_DOWNLOAD_CTRL;
                if (listener != null) {
                    listener.onLoadData(STEP_DOWNLOAD_CTRL);
                }
                String result = httpUtil.postMethod(url, params, mac);
                if (!TextUtils.isEmpty(result) && result.startsWith("[")) {
                    result = new StringBuffer("{").append('"').append("list").append('"').append(":").append(result).append("}").toString();
                }
                YkanIRInterfaceImpl.setResult(MatchHelper.this, result, RemoteControlList.class);
            }
        }).start();
    }
}
