/*
 * Drives one Gizwits Wi-Fi device by building byte frames and writing each one as the "cmd_key"
 * value of a data map, and turns the device's binary replies into listener callbacks. Most
 * outgoing paths build a frame that starts with 'Y','K' and end in sendJson, which does nothing
 * until a device has been given through setDevice or the three-argument constructor. Incoming data
 * arrives through gizWifiDeviceListener, whose "binary" payload is passed to
 * WifiHandler.didReceiveData; that method parses learned codes while a learning session is active,
 * pass-through frames for onTrunkReceiveListener, and save acknowledgements. Learning runs as a
 * message loop in WifiHandler: LEARN_START starts it, and a LEARNNING message re-posts itself
 * every 10 ms until a code arrives, learnStop is called or 10 seconds pass. Network status updates
 * from the SDK keep connStatus in step and are forwarded to iDeviceControllerListener.
 */
package com.calvirio.sdk.wifi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.calvirio.sdk.ir.OnTrunkReceiveListener;
import com.calvirio.sdk.model.DeviceDataStatus;
import com.calvirio.sdk.model.SendType;
import com.calvirio.sdk.utils.Logger;
import com.calvirio.sdk.utils.Utility;
import com.calvirio.sdk.wifi.listener.IDeviceControllerListener;
import com.calvirio.sdk.wifi.listener.LearnCodeListener;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

public class DeviceController {
    
    private static String TAG = DeviceController.class.getSimpleName();
    /**
     * One instance is created per controller and shared by every encrypt and decrypt step below
     * (lightTest, saveCodeInDevice, the learned infrared path and getCmdBytes).
     */
    private NativeCrypt crypt;
    
    private Context ctx;
    private GizWifiDevice mDevice;// 机智云机器
    private IDeviceControllerListener iDeviceControllerListener;
    private LearnCodeListener learnCodeListener;
    private OnTrunkReceiveListener onTrunkReceiveListener;
    
    /**
     * Checked only by the LISNTER_TIMER message, which reports the device offline while this is
     * false; didReceiveData sets it back to true for frames received during learning.
     */
    private boolean ASK_SUCCESSED = true;

    //1 为连接
    public int connStatus = 0;
    /**
     * Counters that limit how often didUpdateNetStatus changes connStatus; an offline or
     * unavailable status sets connStatus to 0 only while toastOffline is below 1, and a controlled
     * status resets both counters to 0.
     */
    private int toastOnline;
    private int toastOffline;

    /**
     * Command byte sent by appleInit through sendCode, giving the frame 0x59 0x4B 0x16 0x4E.
     */
    private static byte initCode = 0x16;

    /**
     * Message codes for WifiHandler.handleMessage; the values only need to differ from each other
     * and from any other message posted to the same handler.
     */
    class Status {
        static final int LEARN_START = 1000;
        static final int LEARN_STOP = 1001;
        static final int LEARN_SUCCESS = 1002;
        static final int LEARN_FAIL = 1003;
        static final int LEARNNING = 1004;
        static final int LISNTER_TIMER = 1005;
    }

    /**
     * Only creates the crypt helper; every public constructor chains here first so crypt exists
     * before any send.
     */
    private DeviceController() {
        super();
        crypt = new NativeCrypt();
    }

    /**
     * WifiHandler uses Handler's no-argument constructor, which binds to the calling thread's
     * Looper, so this constructor must run on a thread that has one (such as the main thread), or
     * the Handler constructor throws.
     */
    public DeviceController(Context ctx) {
        this();
        
        this.ctx = ctx;
        mHandler = new WifiHandler();
        
    }

    /**
     * Chains through the Context constructor first, so mHandler exists before setDevice registers
     * the SDK listener that forwards data to it.
     */
    public DeviceController(Context ctx, GizWifiDevice mDevice,
                            IDeviceControllerListener iDeviceControllerListener) {
        this(ctx);
        setDevice(mDevice);
        this.iDeviceControllerListener = iDeviceControllerListener;
    }

    public IDeviceControllerListener getiDeviceControllerListener() {
        return iDeviceControllerListener;
        
    }

    public void setiDeviceControllerListener(
            IDeviceControllerListener iDeviceControllerListener) {
        this.iDeviceControllerListener = iDeviceControllerListener;
    }

    public GizWifiDevice getDevice() {
        return mDevice;
    }

    /**
     * A null device is stored and then ignored, leaving sendJson unable to send. For a real device
     * the method registers gizWifiDeviceListener, subscribes if needed, and copies the current
     * network status into connStatus.
     */
    public void setDevice(GizWifiDevice mDevice) {
        

        this.mDevice = mDevice;
        if (mDevice == null) {
			return;
		}
        mDevice.setListener(gizWifiDeviceListener);

        if (this.mDevice!= null && !this.mDevice.isSubscribed()) {
            this.mDevice.setSubscribe(true);
        }
        
        GizWifiDevice dd = this.mDevice;
        if (dd != null) {
            // Unavailable and offline map to 0, online and controlled map to 1; any other status
            // leaves connStatus as it was.
            switch (dd.getNetStatus()) {
                case GizDeviceUnavailable:
                case GizDeviceOffline:
                    setConnStatus(0);
                    break;
                case GizDeviceOnline:
                case GizDeviceControlled:
                    setConnStatus(1);
                    break;
            }
        }
    }

    /**
     * Writes an empty byte array straight through sendJson, without going through bCanUse or
     * sendCMD.
     */
    public void sendNightLight (){
        try {

            byte  byt[] = {};
            sendJson(byt);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Encodes an empty string with OrdyCompressCrypt, AES-encrypts it, adds the "02" prefix, and
     * sends it through sendCMD(String), which turns the text into bytes with crypt.getCmdBytes.
     */
    public void lightTest() {
        OrdyCompressCrypt noComprss = new OrdyCompressCrypt();
        String cmdPart = noComprss.encode("");


        sendCMD("02" + crypt.aesEncrypt(cmdPart));
    }
    /**
     * Chooses the frame builder for the code type: Infrared goes through getCmdBytes,
     * RadioFrequency through send433, RadioFrequencySP through sendHW, and Trunk sends the
     * string's bytes in the platform default charset.
     */
    public void sendCMD(String arg, SendType sendType) {
        switch (sendType) {
            case Infrared:
                sendCMD(arg);
                break;
            case RadioFrequency:
                send433(arg);
                break;
            case RadioFrequencySP:
                sendHW(arg);
                break;
            case Trunk:
                sendTrunk(arg.getBytes());
            default:
                break;
        }
    }

    /**
     * Wraps raw data in a pass-through frame: 'Y','K', command byte 31, a two-byte big-endian
     * length, then the data. For example, 300 bytes give a 305-byte frame with length bytes 1 and
     * 44 (300 / 256 and 300 % 256).
     */
    public void sendTrunk(byte[] dataArry) {
        Logger.e(TAG, "透传长度为：" + dataArry.length);
        // The limit is 844 * 8 = 6752 bytes; the largest allowed length divided by 256 is 26, so
        // the high length byte always fits in a byte.
        if (dataArry.length > 844 * 8) {
            Logger.e(TAG, "数组长度不能大于" + 844);
            return;
        }

        byte[] retArray = new byte[5 + dataArry.length];
        System.arraycopy(dataArry, 0,
                retArray, 5, dataArry.length);

        retArray[0] = 'Y';
        retArray[1] = 'K';
        retArray[2] = 31;
        retArray[3] = (byte) (dataArry.length / 256);
        retArray[4] = (byte) (dataArry.length % 256);

        sendCMD(retArray);
    }

    /**
     * Joins the signed byte values with commas, for logging. For example, {1, -2, 3} gives
     * "1,-2,3"; an empty array gives "".
     */
    public static String byte2Str(byte[] bytes) {
        String ret = "";
        for (int i = 0; i < bytes.length; i++) {
            if (ret.equals("")) {
                ret += (int) bytes[i];
            } else {
                ret += "," + (int) bytes[i];
            }
        }
        return ret;

    }

    /**
     * bCanUse returns true, so every frame goes to sendJson; the method returns true whether or
     * not the write happened.
     */
    private boolean sendCMD(byte[] bytes) {
        Log.d("SEND_CMD", byte2Str(bytes));
        if (bCanUse()) {
            try {
                sendJson(bytes);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Learning only starts once a listener is set here; startLearn and startLearn433or315 just log
     * when it is null.
     */
    public void initLearn(LearnCodeListener learnCodeListener) {
        this.learnCodeListener = learnCodeListener;
    }

    public void appleInit() {
        sendCode(initCode);
    }

    /**
     * 发送code 如 03 04
     * @param  code: 03
     */
    public void sendCode(byte code) {
        // Four-byte frame: 'Y' (0x59), 'K' (0x4B), the given command byte, and the 'N' (0x4E)
        // trailer.
        byte[] array = {0x59, 0x4B, code, 0x4E};
        try {
            sendJson(array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 红外学习
     */
    public void startLearn() {
        // Sends an empty frame and then posts LEARN_START, which starts the 10-second learning
        // loop in WifiHandler.
        if (learnCodeListener != null) {
            byte[] byt = {};
            sendCMD(byt);
            mHandler.sendEmptyMessage(Status.LEARN_START);
        } else {
            Logger.d(TAG, "LearnCodeListener is null1 ,请设置学习监听");
        }
    }

    /**
     * 433 315 学习
     */
    public void startLearn433or315() {
        // Follows the same steps as startLearn; received 433 or 315 codes are told apart later in
        // WifiHandler.didReceiveData by the frame's third byte.
        if (learnCodeListener != null) {
            byte[] byt = {};
            sendCMD(byt);
            mHandler.sendEmptyMessage(Status.LEARN_START);
        } else {
            Logger.d(TAG, "LearnCodeListener is null1 ,请设置学习监听");
        }
    }

    /**
     * 停止红外学习
     */
    public void learnStop() {
        // Posting LEARN_STOP clears isStarted and removes any pending LEARNNING message, so no
        // timeout failure is reported after this call.
        byte[] byt = {};
        sendCMD(byt);
        mHandler.sendEmptyMessage(Status.LEARN_STOP);
    }


    public void learnStop433or315() {
        byte[] byt = {};
        sendCMD(byt);
        mHandler.sendEmptyMessage(Status.LEARN_STOP);
    }

    /**
     * Returns without sending on an empty string or when CryptUtils.string2Byte throws. The first
     * two decoded bytes are replaced by a fixed seven-byte header.
     */
    public void sendHW(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        byte[] dataArry;
        try {
            dataArry = CryptUtils.string2Byte(str);
        } catch (Exception e) {
            return;
        }
        // For n decoded bytes the frame is n + 6 long: header at 0..6, decoded bytes 2..n-1 at
        // 7..n+4, and 0x4E at n+5. For example, 10 bytes give a 16-byte frame with the payload at
        // 7..14.
        byte[] retArray = new byte[dataArry.length + 6];

        System.arraycopy(dataArry, 2, retArray, 7,
                dataArry.length - 2);


        retArray[0] = 89;
        retArray[1] = 75;
        // The third byte is 52 when the text starts with "18" and 53 otherwise.
        retArray[2] = str.startsWith("18") ? (byte) 52: (byte) 53;
        retArray[3] = (byte) 0x08;
        retArray[4] = 0;
        retArray[5] = (byte) 0x26;
        retArray[6] = (byte) 0x02;
        retArray[retArray.length - 1] = (byte) 0x4e;

        sendCMD(retArray);
    }


    /**
     * 发送433码
     *
     * @param str  字符串格式 前两位依次为 类型 协议 如：
     *             18 08 .....
     */
    public void send433(String str) {
        // Uses the same layout as sendHW, but bytes 3 and 4 keep Java's default 0 and byte 2 is
        // copied from the first decoded byte.
        if (TextUtils.isEmpty(str)) {
            Logger.e(TAG, "");
            return;
        }

        // Strings of eight characters or fewer are dropped without sending.
        if (str.length() <= 8) {
            return;
        }


        byte[] dataArry = null;
        // Unlike sendHW, an exception from string2Byte is not caught here and reaches the caller.
        dataArry = CryptUtils.string2Byte(str);
        byte[] retArray = new byte[dataArry.length + 6];

        System.arraycopy(dataArry, 2, retArray, 7,
                dataArry.length - 2);

        retArray[0] = 89;
        retArray[1] = 75;
        retArray[2] = dataArry[0];
        retArray[5] = (byte) 0x26;
        retArray[6] = (byte) 0x02;
        retArray[retArray.length - 1] = (byte) 0x4e;

        sendCMD(retArray);
    }


    /**
     * 保存红外信号
     *
     * @param id       大遥控器索引
     * @param indexNew 小遥控器索引
     * @param tag      通道
     */
    public void saveCodeInDevice(int id, int indexNew, int tag, String dataStr) {
        // dataStr must not be null, since startsWith is called on it at once. The type byte
        // defaults to 0x11, and text without an 18, 19, 22, 01 or 02 prefix is stored unchanged
        // with that type.
        int dataType = 0x11;
        if (dataStr.startsWith("18") || dataStr.startsWith("19") || dataStr.startsWith("22")) {
            //433或315 的码
            if (dataStr.startsWith("18")) {
                dataType = 0x18;
            } else if (dataStr.startsWith("19")) {
                dataType = 0x19;
            } else if (dataStr.startsWith("22")) {
                dataType = 0x22;
            }
            // For 433/315 codes the whole text, prefix included, is encrypted with aesEncrypt2 and
            // marked with "02".
            dataStr = "02"+crypt.aesEncrypt2(dataStr);
        } else if (dataStr.startsWith("01") || dataStr.startsWith("02")) {
            //红外码
            String frontStr = "";
            if (dataStr.startsWith("01")) {

                frontStr = "01";
            } else if (dataStr.startsWith("02")) {
                frontStr = "02";
            }
            byte[] byts = null;
            // For infrared codes the two-character prefix is removed, the rest is Base64-decoded
            // and decrypted with aesDecrypt, encrypted again with aesEncrypt2, and the original
            // prefix is put back.
            String originStr = dataStr.substring(2, dataStr.length());
            byts = Base64.decode(originStr, Base64.DEFAULT);
            String originStr2 = crypt.aesDecrypt(byts);
            String aesStr = crypt.aesEncrypt2(originStr2);
            dataStr = frontStr + aesStr;
        }
        byte[] byts2 = dataStr.getBytes();
        // Frame layout: 'Y','K', 0x27, id, indexNew, 0, tag, type, the text bytes from index 8,
        // and 'N' last. For example, 20 text bytes give a 29-byte frame with 'N' at index 28.
        byte[] array = new byte[byts2.length + 9];
        array[0] = 'Y';
        array[1] = 'K';
        array[2] = 0x27;
        // Indices pass through getNum, so any value outside 1..10 is sent as 0.
        array[3] = getNum(id);
        array[4] = getNum(indexNew);
        array[5] = 0;
        array[6] = getNum(tag);
        array[7] = (byte) dataType;
        System.arraycopy(byts2, 0, array, 8, byts2.length);
        array[array.length - 1] = 'N';
        sendCMD(array);
    }

    /**
     * Returns the value itself as a byte for 1 through 10 and 0 for anything else. For example, 5
     * gives 0x05 and 11 gives 0.
     */
    public static byte getNum(int num) {
        byte i = 0;
        switch (num) {
            case 1:
                i = 0x01;
                break;
            case 2:
                i = 0x02;
                break;
            case 3:
                i = 0x03;
                break;
            case 4:
                i = 0x04;
                break;
            case 5:
                i = 0x05;
                break;
            case 6:
                i = 0x06;
                break;
            case 7:
                i = 0x07;
                break;
            case 8:
                i = 0x08;
                break;
            case 9:
                i = 0x09;
                break;
            case 0x0a:
                i = 0x0a;
                break;
            default:
                break;
        }
        return i;
    }


    /**
     * 删除情景
     */
    public void deleteScene(int id) {
        //59 4b 28 01 4e
        byte[] retArray = new byte[5];


        // Same five-byte frame shape as sendScene except for the command byte (0x28 here); ids
        // outside 1..10 become 0 through getNum.
        retArray[0] = (byte) 0x59;
        retArray[1] = (byte) 0x4b;
        retArray[2] = (byte) 0x28;
        retArray[3] = getNum(id);
        retArray[4] = (byte) 0x4e;

        sendCMD(retArray);
    }

    public void sendScene(int id) {
        byte[] retArray = new byte[5];
        retArray[0] = (byte) 0x59;
        retArray[1] = (byte) 0x4b;
        retArray[2] = (byte) 0x29;
        retArray[3] = getNum(id);
        retArray[4] = (byte) 0x4e;

        sendCMD(retArray);

    }

    /**
     * Created only in the Context constructor; learning methods that post to it need that
     * constructor to have run.
     */
    private WifiHandler mHandler;

    /**
     * Holds the learning state (isStarted, start time). This state is changed both by
     * handleMessage on the Looper thread and by didReceiveData, which the SDK listener calls
     * directly rather than through a message.
     */
    class WifiHandler extends Handler {
        /**
         * Learning timeout in milliseconds (10 * 1000 = 10 seconds), compared against
         * startLearningTime on every LEARNNING message.
         */
        private int learningTime = 10 * 1000;
        private long startLearningTime = 0;
        private boolean isStarted = false;

        /**
         * Handles one binary payload from the device. Learning frames are parsed only while
         * isStarted is true; trunk frames and save acknowledgements are checked on every call.
         */
        public void didReceiveData(byte[] dataB) {

            String dataStr = "";
            DeviceDataStatus statusFlag = DeviceDataStatus.DATA_SEND_OK;
            if (isStarted) {//学习模式下的数据过滤。
                if (dataB.length > 10 && dataB[0] == 0x59 && dataB[1] == 0x4b && dataB[2] == 0x14) {
                    //红外码
                    byte[] sourceArry = new byte[dataB.length - 4];
                    System.arraycopy(dataB, 5, sourceArry, 2, dataB.length - 6);
                    sourceArry[0] = 0x01;
                    sourceArry[1] = dataB[3];

                    String originStr = Utility.bytesToHexString(sourceArry);
                    Logger.q(DeviceController.TAG, "origin: " + originStr);

                    //红外码 进行加密处理。
                    dataStr = "02" + crypt.aesEncrypt(originStr);
                    Logger.q(DeviceController.TAG, "aes: " + dataStr);

                    statusFlag = DeviceDataStatus.DATA_LEARNING_SUCCESS;
                    removeMessages(Status.LEARNNING);
                    isStarted = false;
                } else if (dataB.length > 2 && dataB[0] == 89 && dataB[1] == 75 && (dataB[2] == 0x18 || dataB[2] == 0x19)) {
                    //433  或 315的码
                    if (dataB.length > 10 && dataB[3] == 0x26 && dataB[4] == 0x02) {
                        // Uses the same copy as the infrared branch, but the first two bytes are
                        // the frame's type byte (0x18 or 0x19) and 0x26, and the result is sent as
                        // plain hex with no AES step.
                        byte[] sourceArry = new byte[dataB.length - 4];
                        System.arraycopy(dataB, 5, sourceArry, 2, dataB.length - 6);
                        sourceArry[0] = dataB[2];
                        sourceArry[1] = 0x26;

                        // Type 0x18 is reported as the 315 result and 0x19 as the 433 result.
                        if (dataB[2] == 0x18) {
                            statusFlag = DeviceDataStatus.DATA_LEARNING_SUCCESS_315;
                        } else {
                            statusFlag = DeviceDataStatus.DATA_LEARNING_SUCCESS_433;
                        }


                        dataStr = CryptUtils.bytesToHexString(sourceArry);
                        Logger.d(TAG, "dataStr:" + dataStr);
                        isStarted = false;
                        removeMessages(Status.LEARNNING);
                    } else {
                        // A 0x18 or 0x19 frame that is too short or lacks 0x26 0x02 at bytes 3 and
                        // 4 ends learning as failed.
                        statusFlag = DeviceDataStatus.DATA_LEARNING_FAILED;
                        removeMessages(Status.LEARNNING);
                        isStarted = false;
                    }

                } else if (dataB.length <= 3 || dataB[0] != 0x59 || dataB[1] != 0x4b || dataB[2] != 0x15) {
                    // Reached for any other frame that is not 'Y','K',0x15 with more than three
                    // bytes; a trunk frame received during learning therefore also ends learning
                    // as failed. A 0x15 frame leaves learning running and is reported with
                    // DATA_SEND_OK.
                    statusFlag = DeviceDataStatus.DATA_LEARNING_FAILED;
                    removeMessages(Status.LEARNNING);
                    isStarted = false;
                }
                // When no code was extracted, the raw bytes are passed on as text in the platform
                // default charset.
                if (Utility.isEmpty(dataStr)) {
                    dataStr = new String(dataB);
                }


                if (dataStr != null) {
                    if (dataStr.contains("")) {
                        ASK_SUCCESSED = true;
                    }
                }

                Logger.q(TAG, "didReceiveData callDataStr:" + dataStr);
                // The listener is called once for every frame received while learning, including
                // the 0x15 frames that do not end it.
                if (learnCodeListener != null) {
                    learnCodeListener.didReceiveData(statusFlag, dataStr);
                } else {
                    Logger.d(TAG, "");
                }
            }
            Logger.q("DDDDDD", "origin: " + Utility.bytesToHexString(dataB));
            // Pass-through frames hand everything after the first three bytes to the listener.
            if (dataB.length > 2 && dataB[0] == 89 && dataB[1] == 75 && (dataB[2] == 31)) {
                byte[] sourceArry = new byte[dataB.length - 3];
                System.arraycopy(dataB, 3, sourceArry, 0, dataB.length - 3);
                if (onTrunkReceiveListener != null) {
                    onTrunkReceiveListener.onTrunkReceive(sourceArry);
                }

            }
            // Only the length and byte 2 (39, the same 0x27 command byte that saveCodeInDevice
            // sends) are checked; the 'Y','K' header is not checked here.
            if (dataB.length == 4 && dataB[2] == 39) {
                if (learnCodeListener != null) {
                    learnCodeListener.didReceiveData(DeviceDataStatus.DATA_SAVE_SUCCESS, "");
                }

            }


        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case Status.LEARN_START://学习开始

                    Logger.e(TAG, "正在发送设备的红外数据");
                    // A second LEARN_START while learning is running neither restarts the
                    // 10-second timer nor adds a second LEARNNING loop.
                    if (!isStarted) {
                        startLearningTime = System.currentTimeMillis();

                        isStarted = true;
                        this.sendEmptyMessageDelayed(Status.LEARNNING, 10);
                    }

                    break;
                case Status.LEARNNING://学习中

                    // When Utility.isEmpty reports mDevice as empty, the loop stops without
                    // re-posting and without a failure callback.
                    if (!Utility.isEmpty(mDevice)) {
                        // On timeout the listener gets DATA_LEARNING_FAILED with an empty string,
                        // and the pending LEARNNING message is removed.
                        if (System.currentTimeMillis() - startLearningTime > learningTime) {//自动停止

                            isStarted = false;
                            if (learnCodeListener != null) {
                                learnCodeListener.didReceiveData(DeviceDataStatus.DATA_LEARNING_FAILED, new String(new byte[]{}));
                            } else {
                                Logger.d(TAG, "");
                            }
                            this.removeMessages(Status.LEARNNING);
                            return;
                        }
                        // While learning runs, this re-posts itself every 10 ms until
                        // didReceiveData, LEARN_STOP or the timeout clears isStarted.
                        if (isStarted) {//如果学习没有停止，重复发
                            this.sendEmptyMessageDelayed(Status.LEARNNING, 10);
                        }
                    }

                    break;
                case Status.LEARN_STOP://学习停止

                    Logger.e(TAG, "");
                    isStarted = false;
                    this.removeMessages(Status.LEARNNING);
                    break;
                case Status.LISNTER_TIMER://监听器信息提示

                    // iDeviceControllerListener is called without a null check, so a listener must
                    // be set before this message is handled.
                    if (!ASK_SUCCESSED) {
                        setConnStatus(0);
                        iDeviceControllerListener.didUpdateNetStatus(mDevice,GizWifiDeviceNetStatus.GizDeviceOffline);
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    public void setConnStatus(int connStatus) {
        this.connStatus = connStatus;
    }

    /**
     * With no device set, the status is forced to 0 before it is returned.
     */
    public int getConnStatus() {
        if (mDevice == null) {
            connStatus = 0;
            return connStatus;
        }
            return connStatus;
    }

    public void setOnTrunkReceiveListener(OnTrunkReceiveListener onTrunkReceiveListener) {
        this.onTrunkReceiveListener = onTrunkReceiveListener;
    }

    /**
     * Registered on each device in setDevice and routes SDK callbacks into this controller.
     */
    private GizWifiDeviceListener gizWifiDeviceListener = new GizWifiDeviceListener() {
        @Override
        public void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
            Logger.d(TAG, "didSetSubscribe result:" + result.getResult());

            // On success, mDevice is replaced with the device from the callback; the listener is
            // not registered again on it.
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                mDevice = device;
            }
        }


        @Override
        public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {

            Logger.d(TAG, "didReceiveData  didReceiveData " + mHandler.isStarted);
            if (result != GizWifiErrorCode.GIZ_SDK_SUCCESS) {

                return;
            }
            if (dataMap.isEmpty()) {

                return;
            }

            // Only the "binary" entry is used, and it must hold a byte[]; other map keys are
            // ignored.
            if (dataMap.get("binary") != null) {

                Logger.i(TAG, "binary:" + dataMap.get("binary").toString());
                byte[] dataB = (byte[]) dataMap.get("binary");
                    // Called directly rather than posted, so frame parsing runs on whichever
                    // thread the SDK delivers this callback on.
                    if (mHandler != null) {
                        mHandler.didReceiveData(dataB);
                    }
            }
        }

        @Override
        public void didGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, String> hardwareInfo) {
            Logger.d(TAG, "didGetHardwareInfo");
            if (iDeviceControllerListener != null) {
                iDeviceControllerListener.didGetHardwareInfo(result, device, hardwareInfo);
            } else {
                Logger.d(TAG, "");
            }
        }

        @Override
        public void didSetCustomInfo(GizWifiErrorCode result, GizWifiDevice device) {
            Logger.d(TAG, "didSetCustomInfo");
            if (iDeviceControllerListener != null) {
                iDeviceControllerListener.didSetCustomInfo(result, device);
            } else {
                Logger.d(TAG, "");
            }
        }

        @Override
        public void didUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus) {
            Logger.d(TAG, "didUpdateNetStatus :" + device.getMacAddress() + " status:" + netStatus);
               // Updates from other devices are ignored by comparing MAC addresses. The switch
               // reads device.getNetStatus() rather than the netStatus argument, while the
               // listener receives netStatus.
               if (mDevice != null && device.getMacAddress().equals(mDevice.getMacAddress())) {
                   switch (device.getNetStatus()) {
                       case GizDeviceUnavailable:
                           if (toastOffline < 1) {
                               setConnStatus(0);
                               toastOffline++;
                           }
                           break;
                       case GizDeviceOffline:
                           if (toastOffline < 1) {

                               setConnStatus(0);
                               toastOffline++;
                           }
                           break;
                       // A controlled status resets both counters without changing connStatus.
                       case GizDeviceControlled:
                           toastOnline = 0;
                           toastOffline = 0;

                           break;
                       case GizDeviceOnline:
                           if (toastOnline < 1) {

                               setConnStatus(1);
                           }
                           break;
                   }


                   if (iDeviceControllerListener != null) {
                       iDeviceControllerListener.didUpdateNetStatus(device, netStatus);
                   }
               }
        }
    };

    /**
     * Returns false only when crypt.getCmdBytes rejects the text with IllegalArgumentException; a
     * JSONException or a missing device is logged and still returns true.
     */
    public boolean sendCMD(String arg) {
        Logger.q(TAG, " sendValue1" + arg);


        byte[] sendValue;
        try {
            sendValue = crypt.getCmdBytes(arg);
        } catch (IllegalArgumentException e) {
            Logger.d(TAG, "error" + e.getMessage());
            return false;
        }
        Logger.q(TAG, " sendValue2" + Utility.bytesToHexString(sendValue));

        Logger.q(TAG, " sendValue3" + new String(sendValue));
        try {
            sendJson(sendValue);
        } catch (JSONException e) {
            Logger.d(TAG, "error" + e.getMessage());
        }
        return true;
    }

    /**
     * The field is read once into a local, so a setDevice call made during this method does not
     * change which device is written to.
     */
    private void sendJson(Object str) throws JSONException {
        GizWifiDevice device = this.mDevice;
        if (device == null) {
            Logger.e(TAG, "GizWifiDevice is null");
            return;
        }
        // Locking on the device object makes writes from this class to the same device run one at
        // a time.
        synchronized (device) {

            ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
            map.put("cmd_key", str);
            // Subscribes again if needed, so a write after the subscription was dropped still goes
            // through the SDK.
            if (!device.isSubscribed()) {
                device.setSubscribe(true);
            }
            // The map has a single "cmd_key" entry holding the byte array or object passed in, and
            // 0 is used as the sequence number.
            device.write(map, 0);

        }
    }

    /**
     * @return 设备是否可用
     */
    public boolean bCanUse() {
        // Always returns true, so sendCMD(byte[]) never skips a send because of it.
        return true;
    }
}
