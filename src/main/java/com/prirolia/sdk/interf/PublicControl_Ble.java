/*
 * Turns the state held in device beans, or a few plain arguments, into hexadecimal command strings
 * and broadcasts them over BLE, with one public method per device kind or action. Each method
 * builds its payload locally and ends in a single send. Most call BleBroadcastManager.sendMessage
 * with the payload, a "10" or "11" marker, a device id cut from the bean's serial, "00" and a
 * count; the rest hand the payload to a BleBroadcastCMD.Builder with code 1. The class keeps no
 * state besides its lazily created singleton, so calls may come in any order. The methods from the
 * start of the class through the FA group are synchronized on that instance; the 23, 26, 33 and
 * door methods are not.
 */
package com.prirolia.sdk.interf;

import com.prirolia.ble.BleBroadcastCMD;
import com.prirolia.ble.BleBroadcastDev;
import com.prirolia.ble.BleBroadcastManager;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.PowerBean;
import com.prirolia.sdk.bean.device.Device14_s10001;
import com.prirolia.sdk.bean.device.Device14_s10002;
import com.prirolia.sdk.bean.device.Device1E;
import com.prirolia.sdk.bean.device.Device23_s10004;
import com.prirolia.sdk.bean.device.Device2A;
import com.prirolia.sdk.bean.device.Device2B_s10001;
import com.prirolia.sdk.bean.device.Device33_s10003;
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_4_1;
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_4_2;
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_4_3;
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_4_4;
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_8_1;
import com.prirolia.sdk.bean.fdevice.FDevice26_0103_4_1;
import com.prirolia.sdk.bean.fdevice.FDevice26_0105_4_1;
import com.prirolia.sdk.bean.fdevice.FDevice26_Uart_Airer;
import com.prirolia.sdk.bean.fdevice.FDevice26_Uart_Curtain;
import com.prirolia.sdk.bean.fdevice.FDevice26_Uart_Door;
import com.prirolia.sdk.bean.fdevice.FDevice34_0102_6_2;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

import java.util.List;

/**
 * Obtain the object through getInstance: no constructor is declared here, so the default public
 * one still exists, but every shared use goes through the single cached instance.
 */
public class PublicControl_Ble {

  /**
   * Declared volatile so that a thread reading it outside the lock in getInstance sees a fully
   * constructed object, which double-checked locking needs.
   */
  private static volatile PublicControl_Ble instance;

  public static PublicControl_Ble getInstance() {
    // The outer check skips the lock once the instance exists. The inner check, made while holding
    // the class lock, stops two threads that both saw null from each creating an instance.
    if (instance == null) {
      synchronized (PublicControl_Ble.class) {
        if (instance == null) {
          instance = new PublicControl_Ble();
        }
      }
    }
    return instance;
  }

  /**
   * 二级配对
   *
   * @param baseBean 二级设备 bean
   */
  public synchronized void con_devicePairNew(BaseBean baseBean, String devId) {
    // The payload is "030301", then devId unchanged, then "01". It goes to the bean's full serial
    // with marker "11" and count 6, where the control methods below use count 1. For devId "A1B2"
    // the payload is "030301A1B201".
    BleBroadcastManager.getInstance().sendMessage("030301" + devId + "01", "11", baseBean.getSn(), "00", 6);
  }

  /**
   * 清空二级配对
   */
  public synchronized void con_clearDevicePairNew(BaseBean baseBean, String devId) {
    // Same layout as the pairing command above, with "040401" in place of "030301"; devId is
    // inserted as given.
    BleBroadcastManager.getInstance().sendMessage("040401" + devId + "01", "11", baseBean.getSn(), "00", 6);
  }

  /**
   * 二级遥控配对
   *
   * @param baseBean 二级遥控 bean
   */
  public synchronized void con_remotePairNew(BaseBean baseBean, String devId) {
    // devId must have at least two characters because its first two are dropped. For devId
    // "0A1234" only "1234" is kept, giving the payload "030201123401".
    BleBroadcastManager.getInstance().sendMessage("030201" + devId.substring(2) + "01", "11", baseBean.getSn(), "00", 6);
  }

  /**
   * 清除二级遥控配对
   */
  public synchronized void con_clearRemotePairNew(BaseBean baseBean, String devId) {
    // Drops the first two characters of devId, like the remote pairing call, but starts with
    // "040301".
    BleBroadcastManager.getInstance().sendMessage("040301" + devId.substring(2) + "01", "11", baseBean.getSn(), "00", 6);
  }

  /**
   * 配对
   *
   * @param baseBean bean
   */
  public synchronized void con_pair(BaseBean baseBean) {
    // Delegates with pairing mode "01", which the overload parses to 1.
    con_pair(baseBean, "01");
  }

  /**
   * 配对
   *
   * @param baseBean bean
   * @param pairWay  配对模式，十六进制字符串
   */
  public synchronized void con_pair(BaseBean baseBean, String pairWay) {
    String devId = "";
    // For bean type 0xfb the id is characters 2 to 15 of the serial, 14 characters, so such a
    // serial must be at least 16 long. Every other type uses the whole serial.
    if (baseBean.getType() == 0xfb) {
      devId = baseBean.getSn().substring(2, 16);
    } else {
      devId = baseBean.getSn();
    }
    // pairWay is parsed as hexadecimal, so "0A" gives mode 10. A non-hex string throws
    // NumberFormatException before anything is sent.
    new BleBroadcastCMD.Builder()
            .devId(devId, "11")
            .devdata_entry_pair_mode(Integer.parseInt(pairWay, 16))
            .send();
  }

  /**
   * 02s10013、s10016单控双控四控
   *
   * @param baseBean bean
   */
  public synchronized void con02_s10013_s10016_control(BaseBean baseBean) {
    List<PowerBean> powerBeanList = baseBean.getPower();
    String devdata = null;
    // A null or empty power list sends the fixed payload "02010000" instead of building bit masks.
    if (powerBeanList == null || powerBeanList.size() == 0) {
      devdata = "02010000";
    } else {
      // Two eight-character bit strings, one for flags and one for on state. Character index way
      // holds channel way, so way 0 becomes the most significant bit after parsing. way must be 0
      // to 7 and flag a single 0 or 1; otherwise replace changes the string length, throws, or the
      // binary parse fails.
      StringBuffer flagS = new StringBuffer("00000000");
      StringBuffer statusS = new StringBuffer("00000000");
      for (int i = 0; i < powerBeanList.size(); i++) {
        PowerBean powerBean = powerBeanList.get(i);
        int way = powerBean.getWay();
        // A later bean with the same way overwrites the characters written by an earlier one.
        flagS.replace(way, way + 1, String.valueOf(powerBean.getFlag()));
        statusS.replace(way, way + 1, powerBean.isOn() ? "1" : "0");
      }
      // Worked example: way 0 flagged and on, plus way 2 flagged and off, give flag bits 10100000
      // = 0xA0 and status bits 10000000 = 0x80. The payload is then "0201A080".
      int outputIO = Integer.parseInt(flagS.toString(), 2);
      int status = Integer.parseInt(statusS.toString(), 2);
      StringBuilder command = new StringBuilder();
      command.append("02");
      command.append(String.format("%02X", 0x01));
      command.append(String.format("%02X", outputIO));
      command.append(String.format("%02X", status));
      devdata = command.toString();
    }
    // The device id is the serial with its first six characters removed, so a serial shorter than
    // six characters throws StringIndexOutOfBoundsException.
    BleBroadcastManager.getInstance().sendMessage(devdata, "10", baseBean.getSn().substring(6), "00", 1);
  }

  /**
   * 03s10003控制
   *
   * @param baseBean bean
   */
  public synchronized void con03_s10003_control(BaseBean baseBean) {
    List<PowerBean> powerBeanList = baseBean.getPower();
    String devdata = null;
    if (powerBeanList == null || powerBeanList.size() == 0) {
      // Same encoding as the 02 method but starting with "03"; a null or empty list sends
      // "03010000".
      devdata = "03010000";
    } else {
      StringBuffer flagS = new StringBuffer("00000000");
      StringBuffer statusS = new StringBuffer("00000000");
      for (int i = 0; i < powerBeanList.size(); i++) {
        PowerBean powerBean = powerBeanList.get(i);
        int way = powerBean.getWay();
        flagS.replace(way, way + 1, String.valueOf(powerBean.getFlag()));
        statusS.replace(way, way + 1, powerBean.isOn() ? "1" : "0");
      }
      // Example: a single bean with way 7, flag 1 and on gives 00000001 for both masks, so the
      // payload is "03010101".
      int outputIO = Integer.parseInt(flagS.toString(), 2);
      int status = Integer.parseInt(statusS.toString(), 2);
      StringBuilder command = new StringBuilder();
      command.append("03");
      command.append(String.format("%02X", 0x01));
      command.append(String.format("%02X", outputIO));
      command.append(String.format("%02X", status));
      devdata = command.toString();
    }
    BleBroadcastManager.getInstance().sendMessage(devdata, "10", baseBean.getSn().substring(6), "00", 1);
  }

  /**
   * 02控制
   *
   * @param baseBean bean
   * @param isOn     开关
   * @param way      路数
   */
  public synchronized void con02_control(BaseBean baseBean, boolean isOn, String way) {
    StringBuilder devdata = new StringBuilder();
    devdata.append("02");
    // way is a hex string reformatted to at least two upper-case digits, so "a" becomes "0A". On
    // appends "60" and off appends "61", followed by four zero bytes. For way "1" and on, the
    // payload is "02016000000000".
    devdata.append(String.format("%02X", Integer.parseInt(way, 16)));
    if (isOn) {
      devdata.append("60");
    } else {
      devdata.append("61");
    }
    devdata.append("00000000");
    BleBroadcastManager.getInstance().sendMessage(devdata.toString(), "10", baseBean.getSn().substring(6), "00", 1);
  }

  /**
   * 03控制
   *
   * @param baseBean bean
   * @param isOn     开关
   */
  public synchronized void con03_control(BaseBean baseBean, boolean isOn) {
    // The payload comes from BleBroadcastDev.devdata_ble_03. The builder gets the full serial with
    // marker "10" and code 1, and send dispatches it.
    new BleBroadcastCMD.Builder()
            .code(1)
            .devId(baseBean.getSn(), "10")
            .devdata_content(BleBroadcastDev.devdata_ble_03(isOn))
            .send();
  }

  /**
   * 04控制
   *
   * @param baseBean bean
   * @param isOn     开关
   * @param number   值
   */
  public synchronized void con04_control(BaseBean baseBean, boolean isOn, int number) {
    // Same builder path as con03_control, with the payload built by devdata_ble_04 from the state
    // and the value.
    new BleBroadcastCMD.Builder()
            .code(1)
            .devId(baseBean.getSn(), "10")
            .devdata_content(BleBroadcastDev.devdata_ble_04(isOn, number))
            .send();
  }

  /**
   * 0B控制
   *
   * @param baseBean       baseBean
   * @param isOnForwarding 是否展示
   * @param isOnReverse    是否反转
   * @param motor          电机步数
   * @param rgb_channels   色道数
   * @param cw1_channels   暖色1道色道数
   * @param cw1            暖色1
   * @param cw2            暖色2
   * @param cw3            暖色3
   */
  public synchronized void con0B_control(BaseBean baseBean, boolean isOnForwarding, boolean isOnReverse, int motor, int rgb_channels, int cw1_channels, int cw1, int cw2, int cw3) {
    StringBuilder devdata = new StringBuilder();
    devdata.append("0B");
    // cw1_channels 1, 2 or 3 selects "0136", "0137" or "0138" and ignores both direction flags.
    // Any other value falls through to the direction choice.
    switch (cw1_channels) {
      case 1:
        devdata.append("0136");
        break;
      case 2:
        devdata.append("0137");
        break;
      case 3:
        devdata.append("0138");
        break;
      default:
        // Forwarding alone gives "0130" and reverse alone gives "0131"; both or neither give
        // "0102".
        if (isOnForwarding && !isOnReverse) {
          devdata.append("0130");
        } else if (!isOnForwarding && isOnReverse) {
          devdata.append("0131");
        } else {
          devdata.append("0102");
        }
        break;
    }
    // motor and rgb_channels each stay one hex digit only while they are 0 to 15; larger values
    // widen the payload. The three cw values take two digits each. So motor 3, rgb_channels 2, cw
    // 255, 0 and 16 with cw1_channels 1 give "0B013632FF0010".
    devdata.append(String.format("%01X", motor));
    devdata.append(String.format("%01X", rgb_channels));
    devdata.append(String.format("%02X", cw1));
    devdata.append(String.format("%02X", cw2));
    devdata.append(String.format("%02X", cw3));
    BleBroadcastManager.getInstance().sendMessage(devdata.toString(), "10", baseBean.getSn().substring(6), "00", 1);
  }

  /**
   * 0F控制
   *
   * @param baseBean baseBean
   * @param onOff    开关rgb
   * @param r        r
   * @param model    模式
   * @param g        g
   * @param b        b
   * @param w        w
   */
  public synchronized void con0F_control(BaseBean baseBean, boolean onOff, int r, int model, int g, int b, int w) {
    String devdata = null;
    // model 1 and model 2 select the breathe and RGB-cycle modes whatever onOff is. Any other
    // model sends "on rgb" or "off" according to onOff. The colour values are passed through
    // unchanged in every case; note the parameter order r, model, g.
    switch (model) {
      case 1:
        devdata = BleBroadcastDev.devdata_ble_0F("mode breathe", r, g, b, w);
        break;
      case 2:
        devdata = BleBroadcastDev.devdata_ble_0F("mode cycle rgb", r, g, b, w);
        break;
      default:
        if (onOff) {
          devdata = BleBroadcastDev.devdata_ble_0F("on rgb", r, g, b, w);
        } else {
          devdata = BleBroadcastDev.devdata_ble_0F("off", r, g, b, w);
        }
        break;
    }
    new BleBroadcastCMD.Builder()
            .code(1)
            .devId(baseBean.getSn(), "10")
            .devdata_content(devdata)
            .send();
  }

  /**
   * 0D控制
   *
   * @param baseBean
   * @param isOn
   * @param w
   * @param mode
   */
  public synchronized void con0D_control(BaseBean baseBean, boolean isOn, int w, int mode) {
    // Passes isOn, w and mode to devdata_ble_0D in that order; conFA_controlDirectCW reuses the
    // same helper with other arguments.
    new BleBroadcastCMD.Builder()
            .code(1)
            .devId(baseBean.getSn(), "10")
            .devdata_content(BleBroadcastDev.devdata_ble_0D(isOn, w, mode))
            .send();
  }

  /**
   * 10控制
   *
   * @param baseBean bean
   */
  public synchronized void con10_control(BaseBean baseBean) {
    List<PowerBean> powerBeanList = baseBean.getPower();
    String devdata = null;
    // The list must hold at least one bean, plus a second whenever the first is off; a null list
    // throws NullPointerException. Only these first two entries are read.
    PowerBean powerBean = powerBeanList.get(0);
    // First on gives "0101"; otherwise second on gives "0102"; otherwise "0103". A first bean that
    // is on wins even if the second is on too.
    if (powerBean.isOn()) {
      devdata = "0101";
    } else {
      powerBean = powerBeanList.get(1);
      if (powerBean.isOn()) {
        devdata = "0102";
      } else {
        devdata = "0103";
      }
    }
    // Uses marker "11", where the other control-code builders here use "10".
    new BleBroadcastCMD.Builder()
            .code(1)
            .devId(baseBean.getSn(), "11")
            .devdata_content(devdata)
            .send();
  }

  /**
   * 14s10001控制
   *
   * @param baseBean bean
   */
  public synchronized void con14_control(BaseBean baseBean) {
    // The cast throws ClassCastException if the bean is not a Device14_s10001.
    Device14_s10001 device14_s10001 = (Device14_s10001) baseBean;

    StringBuffer devdata = new StringBuffer();

    // Temperature becomes two upper-case hex digits, so 26 is sent as "1A".
    String temp = String.format("%02X", device14_s10001.getTemp());

    int mode = device14_s10001.getMode();

    String pattern = "01";
    // Modes 1 to 4 each map to a single set bit: 01, 02, 04 and 08. Any other mode keeps the
    // default "01".
    switch (mode) {
      case 1:
        pattern = "01";
        break;
      case 2:
        pattern = "02";
        break;
      case 3:
        pattern = "04";
        break;
      case 4:
        pattern = "08";
        break;
    }
    int speed = device14_s10001.getSpeed();

    String sp = "01";
    // Speed 1 gives "04" and speed 2 gives "02"; every other speed keeps the default "01".
    switch (speed) {
      case 1:
        sp = "04";
        break;
      case 2:
        sp = "02";
        break;
    }
    // Field order is flag, power ("01" on, "02" off), temperature, mode, speed. The flag is
    // appended in its string form with no width formatting. If getFlag yields "01", then on, 26
    // degrees, mode 3 and speed 2 give "01011A0402".
    devdata.append(device14_s10001.getFlag()).append(device14_s10001.isOn() ? "01" : "02").append(temp).append(pattern).append(sp);
    BleBroadcastManager.getInstance().sendMessage(devdata.toString(), "10", baseBean.getSn().substring(6), "00", 1);
  }

  /**
   * 14s10002控制
   *
   * @param baseBean bean
   */
  public synchronized void con14_s10002_control(BaseBean baseBean) {
    Device14_s10002 device14_s10002 = (Device14_s10002) baseBean;

    StringBuffer devData = new StringBuffer();
    devData.append("1401");
    // Room temperature, and later the set temperature, go through Tool_TypeTranslated.decimal2hex
    // with width 2.
    devData.append(Tool_TypeTranslated.decimal2hex(device14_s10002.getRoomTemp(), 2));
    if (device14_s10002.isOn()) {
      devData.append("A1");
    } else {
      devData.append("A0");
    }
    int mode = device14_s10002.getMode();
    // Only modes 1, 3 and 4 have codes: B1, B2 and B0. Mode 2 and any other value send "00".
    switch (mode) {
      case 1:
        devData.append("B1");
        break;
      case 3:
        devData.append("B2");
        break;
      case 4:
        devData.append("B0");
        break;
      default:
        devData.append("00");
        break;
    }
    int speed = device14_s10002.getSpeed();
    // Speed codes run in reverse: 1 is A3, 2 is A2 and 3 is A1, while 0 is A0. Out-of-range values
    // send "00".
    switch (speed) {
      case 0:
        devData.append("A0");
        break;
      case 1:
        devData.append("A3");
        break;
      case 2:
        devData.append("A2");
        break;
      case 3:
        devData.append("A1");
        break;
      default:
        devData.append("00");
        break;
    }
    devData.append(Tool_TypeTranslated.decimal2hex(device14_s10002.getTemp(), 2));
    BleBroadcastManager.getInstance().sendMessage(devData.toString(), "10", baseBean.getSn().substring(6), "00", 1);
  }

  /**
   * 1E控制
   *
   * @param baseBean bean
   */
  public synchronized void con1E_control(BaseBean baseBean) {
    Device1E device1E = (Device1E) baseBean;

    StringBuffer devData = new StringBuffer();
    devData.append("1E8A");
    int state = device1E.getState();
    // State 3 inserts the proportion as two hex digits, so 50 gives "1E8A" + "001107" + "32" +
    // "00". States 0 and 1 and every other value send fixed ten-digit tails.
    switch (state) {
      case 0:
        devData.append("0011010000");
        break;
      case 1:
        devData.append("0011020000");
        break;
      case 3:
        devData.append("001107");
        devData.append(String.format("%02X", device1E.getProportion()));
        devData.append("00");
        break;
      default:
        devData.append("0011030000");
        break;
    }
    BleBroadcastManager.getInstance().sendMessage(devData.toString(), "10", baseBean.getSn().substring(6), "00", 1);
  }

  /**
   * 1E窗帘转向
   *
   * @param baseBean bean
   */
  public synchronized void con1E_setTurn(BaseBean baseBean, boolean isLeft) {
    StringBuffer devData = new StringBuffer();
    devData.append("1E8A");
    // isLeft chooses between two fixed tails after the common "1E8A" prefix, and the payload goes
    // to the serial minus its first six characters.
    if (isLeft) {
      devData.append("0013110000");
    } else {
      devData.append("0013120000");
    }
    BleBroadcastManager.getInstance().sendMessage(devData.toString(), "10", baseBean.getSn().substring(6), "00", 1);
  }

  /**
   * 1E窗帘速度
   *
   * @param baseBean bean
   */
  public synchronized void con1E_speed(BaseBean baseBean, int speed) {
    StringBuilder devdata = new StringBuilder();
    devdata.append("1E8A");
    // Only speeds 8, 9 and 10 have tails; for any other value the payload is just "1E8A".
    switch (speed) {
      case 8:
        devdata.append("0013210000");
        break;
      case 9:
        devdata.append("0013220000");
        break;
      case 10:
        devdata.append("0013230000");
        break;
    }
    BleBroadcastManager.getInstance().sendMessage(devdata.toString(), "10", baseBean.getSn().substring(6), "00", 1);
  }

  /**
   * 1E窗帘轨道配置
   *
   * @param baseBean bean
   */
  public synchronized void con1E_model(BaseBean baseBean, int model) {
    StringBuilder devdata = new StringBuilder();
    devdata.append("1E8A");
    // Models 11 and 12 append six digits, fewer than the ten of the control and turn tails. Other
    // values leave only "1E8A".
    switch (model) {
      case 11:
        devdata.append("001351");
        break;
      case 12:
        devdata.append("001352");
        break;
    }
    BleBroadcastManager.getInstance().sendMessage(devdata.toString(), "10", baseBean.getSn().substring(6), "00", 1);
  }

  /**
   * 1E窗帘限位设置
   *
   * @param baseBean bean
   */
  public synchronized void con1E_limit(BaseBean baseBean, int limit) {
    StringBuilder devdata = new StringBuilder();
    devdata.append("1E8A");
    // Values 13 to 18 map to tails in two groups of three, whose last two digits run 31, 33, 32
    // and 41, 43, 42. Values outside 13 to 18 send only the prefix.
    switch (limit) {
      case 13:
        devdata.append("001331");
        break;
      case 14:
        devdata.append("001333");
        break;
      case 15:
        devdata.append("001332");
        break;
      case 16:
        devdata.append("001341");
        break;
      case 17:
        devdata.append("001343");
        break;
      case 18:
        devdata.append("001342");
        break;
    }
    BleBroadcastManager.getInstance().sendMessage(devdata.toString(), "10", baseBean.getSn().substring(6), "00", 1);
  }

  /**
   * 1E窗帘拉动
   *
   * @param baseBean bean
   */
  public synchronized void con1E_pull(BaseBean baseBean, boolean isPull) {
    StringBuilder devdata = new StringBuilder();
    devdata.append("1E8A");
    // isPull picks one of two fixed six-digit tails after "1E8A".
    if (isPull) {
      devdata.append("001361");
    } else {
      devdata.append("001362");
    }
    BleBroadcastManager.getInstance().sendMessage(devdata.toString(), "10", baseBean.getSn().substring(6), "00", 1);
  }

  /**
   * 2A控制
   *
   * @param baseBean bean
   */
  public synchronized void con2A_control(BaseBean baseBean) {
    // The cast throws ClassCastException for any bean that is not a Device2A; the same holds in
    // the other 2A methods.
    Device2A device2A = (Device2A) baseBean;

    StringBuilder devdata = new StringBuilder();
    devdata.append("2A0101");
    // Code types 1, 2, 6, 7 and 8 map to 02 through 06, and type 9 maps to 08. Every other type,
    // including 3 to 5, sends "01".
    switch (device2A.getCodeType()) {
      case 1:
        devdata.append("02");
        break;
      case 2:
        devdata.append("03");
        break;
      case 6:
        devdata.append("04");
        break;
      case 7:
        devdata.append("05");
        break;
      case 8:
        devdata.append("06");
        break;
      case 9:
        devdata.append("08");
        break;
      default:
        devdata.append("01");
        break;
    }
    // One byte built as bit characters. Characters 0 to 3 hold temperature minus 16, so 16 to 30
    // give 0000 to 1110. Character 4 holds power and characters 5 to 7 the mode. Temperatures
    // outside 16 to 30 fall back to 1001, the same as 25.
    StringBuffer temp = new StringBuffer("00000000");
    switch (device2A.getTemp()) {
      case 16:
        temp.replace(0, 4, "0000");
        break;
      case 17:
        temp.replace(0, 4, "0001");
        break;
      case 18:
        temp.replace(0, 4, "0010");
        break;
      case 19:
        temp.replace(0, 4, "0011");
        break;
      case 20:
        temp.replace(0, 4, "0100");
        break;
      case 21:
        temp.replace(0, 4, "0101");
        break;
      case 22:
        temp.replace(0, 4, "0110");
        break;
      case 23:
        temp.replace(0, 4, "0111");
        break;
      case 24:
        temp.replace(0, 4, "1000");
        break;
      case 25:
        temp.replace(0, 4, "1001");
        break;
      case 26:
        temp.replace(0, 4, "1010");
        break;
      case 27:
        temp.replace(0, 4, "1011");
        break;
      case 28:
        temp.replace(0, 4, "1100");
        break;
      case 29:
        temp.replace(0, 4, "1101");
        break;
      case 30:
        temp.replace(0, 4, "1110");
        break;
      default:
        temp.replace(0, 4, "1001");
        break;
    }

    if (device2A.isOn()) {
      temp.replace(4, 5, "1");
    } else {
      temp.replace(4, 5, "0");
    }

    // Modes 1 to 4 give their 3-bit binary; 0 and all other values give 000.
    switch (device2A.getMode()) {
      case 1:
        temp.replace(5, 8, "001");
        break;
      case 2:
        temp.replace(5, 8, "010");
        break;
      case 3:
        temp.replace(5, 8, "011");
        break;
      case 4:
        temp.replace(5, 8, "100");
        break;
      case 0:
        temp.replace(5, 8, "000");
        break;
      default:
        temp.replace(5, 8, "000");
        break;
    }

    // Example: 24 degrees, on, mode 2 give the bit string 10001010, which is passed to
    // binaryString2hexString.
    StringBuffer switchStatus = new StringBuffer(temp);
    devdata.append(Tool_TypeTranslated.binaryString2hexString(switchStatus.toString()));

    // Second byte: characters 0 and 1 stay 0, and characters 2 to 5 hold the sweep pattern (3
    // gives 0000, 2 gives 1000, anything else 0001). Characters 6 and 7 hold the speed in binary,
    // with any out-of-range speed as 00.
    StringBuffer sweep1 = new StringBuffer("00000000");
    int sweep = device2A.getSweep();
    switch (sweep) {
      case 3:
        sweep1.replace(2, 6, "0000");
        break;
      case 2:
        sweep1.replace(2, 6, "1000");
        break;
      default:
        sweep1.replace(2, 6, "0001");
        break;
    }

    int speed = device2A.getSpeed();
    switch (speed) {
      case 1:
        sweep1.replace(6, 8, "01");
        break;
      case 2:
        sweep1.replace(6, 8, "10");
        break;
      case 3:
        sweep1.replace(6, 8, "11");
        break;
      default:
        sweep1.replace(6, 8, "00");
        break;
    }

    String sweep2 = Tool_TypeTranslated.binaryString2hexString(sweep1.toString());
    // A zero byte closes the payload. For sweep 2 and speed 3, the second byte's bit string is
    // 00100011.
    devdata.append(sweep2).append("00");
    BleBroadcastManager.getInstance().sendMessage(devdata.toString(), "10", baseBean.getSn().substring(6), "00", 1);
  }

  /**
   * 2A 配对
   *
   * @param baseBean bean
   */
  public synchronized void con2A_pair(BaseBean baseBean) {
    Device2A device2A = (Device2A) baseBean;

    StringBuilder devdata = new StringBuilder();
    devdata.append("2A0102");
    // codeGroup is written in lower-case hex, left-padded to four digits, and its two bytes are
    // then swapped. So 4660 is "1234" and is sent as "3412", and 5 is "0005" and is sent as
    // "0500". Only the first four characters are read, so codeGroup is expected to be within 0 to
    // 0xFFFF.
    String hex = Integer.toHexString(device2A.getCodeGroup());
    StringBuffer hex2 = new StringBuffer();
    if (hex.length() == 1) {
      hex2.append("000");
      hex2.append(hex);
    } else if (hex.length() == 2) {
      hex2.append("00");
      hex2.append(hex);
    } else if (hex.length() == 3) {
      hex2.append("0");
      hex2.append(hex);
    } else {
      hex2.append(hex);
    }
    //高低字节互换
    devdata.append(hex2.substring(2, 4) + hex2.substring(0, 2));
    BleBroadcastManager.getInstance().sendMessage(devdata.toString(), "10", baseBean.getSn().substring(6), "00", 1);
  }

  /**
   * 2A 配置防护温度
   *
   * @param baseBean bean
   */
  public synchronized void con2A_setProtectionTemp(BaseBean baseBean) {
    Device2A device2A = (Device2A) baseBean;

    // The protection temperature goes through decimal2hex with width 2 and follows "2A0103".
    String protectionTemp = Tool_TypeTranslated.decimal2hex(device2A.getProtectionTemp(), 2);

    BleBroadcastManager.getInstance().sendMessage("2A0103" + protectionTemp, "10", baseBean.getSn().substring(6), "00", 1);
  }

  /**
   * 2A 配置指示灯
   *
   * @param baseBean bean
   */
  public synchronized void con2A_setPilotLamp(BaseBean baseBean) {
    Device2A device2A = (Device2A) baseBean;

    StringBuilder devdata = new StringBuilder();
    devdata.append("2A0104");

    // Pilot lamp on appends "01" and off appends "00" after "2A0104".
    if (device2A.getPilotLamp()) {
      devdata.append("01");
    } else {
      devdata.append("00");
    }
    BleBroadcastManager.getInstance().sendMessage(devdata.toString(), "10", baseBean.getSn().substring(6), "00", 1);
  }

  /**
   * 2Bs10001 控制
   *
   * @param baseBean bean
   */
  public synchronized void con2B_control(BaseBean baseBean) {
    Device2B_s10001 device2B_s10001 = (Device2B_s10001) baseBean;

    StringBuffer buffer = new StringBuffer();
    // A seven-character prefix, then one character ("8" on, "0" off) that brings it to eight
    // characters. Both times use %X with no width, so each takes as many hex digits as its value
    // needs. Delay 5, recovery 10 and on give "2B017088" + "5" + "A" + "00".
    buffer.append("2B01708");
    if (device2B_s10001.isOn()) {
      buffer.append("8");
    } else {
      buffer.append("0");
    }
    buffer.append(String.format("%X", device2B_s10001.getDelayedExecutionTime()))
            .append(String.format("%X", device2B_s10001.getRecoveryTime()))
            .append("00");

    new BleBroadcastCMD.Builder()
            .code(1)
            .devId(baseBean.getSn(), "10")
            .devdata_content(buffer.toString())
            .send();
  }

  /**
   * FA直接开关控制
   *
   * @param baseBean bean
   * @param isOn     开关状态
   * @param way      路数
   */
  public synchronized void conFA_controlDirectSwitch(BaseBean baseBean, boolean isOn, String way) {
    StringBuffer devdata = new StringBuffer();
    // Same layout as con02_control but starting with "C1", and the device id drops the first eight
    // characters of the serial instead of six.
    devdata.append("C1");
    devdata.append(String.format("%02X", Integer.parseInt(way, 16)));
    if (isOn) {
      devdata.append("60");
    } else {
      devdata.append("61");
    }
    devdata.append("00000000");
    BleBroadcastManager.getInstance().sendMessage(devdata.toString(), "10", baseBean.getSn().substring(8), "00", 1);
  }

  /**
   * FA单色控制
   *
   * @param baseBean bean
   * @param isOn     开关状态
   * @param c        亮度
   * @param way      路数
   */
  public synchronized void conFA_controlDirectC(BaseBean baseBean, boolean isOn, int c, String way) {
    StringBuilder devdata = new StringBuilder();
    devdata.append("C1");
    devdata.append(String.format("%02X", Integer.parseInt(way, 16)));
    // Takes the devdata_ble_04 payload and drops its first four characters, putting "C1" and the
    // two-digit way in their place. That payload must be at least four characters long.
    devdata.append(BleBroadcastDev.devdata_ble_04(isOn, c).substring(4));
    new BleBroadcastCMD.Builder()
            .code(1)
            .devId(baseBean.getSn(), "10")
            .devdata_content(devdata.toString())
            .send();
  }

  /**
   * FA冷暖控制
   *
   * @param baseBean bean
   * @param isOn     开关状态
   * @param cw       冷暖
   * @param d        亮度
   * @param way      路数
   */
  public synchronized void conFA_controlDirectCW(BaseBean baseBean, boolean isOn, int cw, int d, String way) {
    StringBuilder devdata = new StringBuilder();
    devdata.append("C1");
    devdata.append(String.format("%02X", Integer.parseInt(way, 16)));
    // Same splice as conFA_controlDirectC but with the devdata_ble_0D payload. Here cw and d fill
    // the two slots that con0D_control fills with w and mode.
    devdata.append(BleBroadcastDev.devdata_ble_0D(isOn, cw, d).substring(4));
    new BleBroadcastCMD.Builder()
            .code(1)
            .devId(baseBean.getSn(), "10")
            .devdata_content(devdata.toString())
            .send();
  }

  /**
   * FA窗帘开关控制
   *
   * @param baseBean baseBean
   * @param state    状态
   * @param way      路数
   */
  public synchronized void conFA_controlDirectCurtain(BaseBean baseBean, int state, String way) {
    StringBuffer devdata = new StringBuffer();
    // State 0 gives "0101" and state 1 gives "0102"; anything else gives "0103". It is sent to the
    // serial minus its first eight characters.
    switch (state) {
      case 0:
        devdata.append("0101");
        break;
      case 1:
        devdata.append("0102");
        break;
      default:
        devdata.append("0103");
        break;
    }
    BleBroadcastManager.getInstance().sendMessage(devdata.toString(), "10", baseBean.getSn().substring(8), "00", 1);
  }

  /**
   * FA场景控制
   *
   * @param baseBean bean
   * @param way      路数
   */
  public synchronized void conFA_controlDirectCW24Scene(BaseBean baseBean, String way) {
    // The payload is "C1", the way as two hex digits, "63" and four zero bytes; way "2" gives
    // "C1026300000000".
    new BleBroadcastCMD.Builder()
            .code(1)
            .devId(baseBean.getSn(), "10")
            .devdata_content("C1" + String.format("%02X", Integer.parseInt(way, 16)) + "6300000000")
            .send();
  }

  /**
   * 23控制
   *
   * @param baseBean
   * @param isOn
   */
  public void con23_control(BaseBean baseBean, boolean isOn) {
    // The payload comes from devdata_ble_23 and is sent through the builder with the full serial
    // and marker "10".
    new BleBroadcastCMD.Builder()
            .code(1)
            .devId(baseBean.getSn(), "10")
            .devdata_content(BleBroadcastDev.devdata_ble_23(isOn))
            .send();
  }

  /**
   * 23默认上电状态
   *
   * @param baseBean
   * @param model    上电状态
   */
  public void con23_setDefaultPowerStatus(BaseBean baseBean, int model) {
    StringBuffer devdata = new StringBuffer();
    devdata.append("23F501");
    // Models 1 and 2 have their own codes; 0, 3 and any other value use the default "80C00000".
    switch (model) {
      case 1:
        devdata.append("80400000");
        break;
      case 2:
        devdata.append("80800000");
        break;
      default:
        devdata.append("80C00000");
        break;
    }
    new BleBroadcastCMD.Builder()
            .code(1)
            .devId(baseBean.getSn(), "10")
            .devdata_content(devdata.toString())
            .send();
  }

  /**
   * 23最高温度，限制在25-125
   *
   * @param baseBean
   * @param temp     温度值
   */
  public void con23_setMaxTemp(BaseBean baseBean, int temp) {
    // Clamps to 25..125 before formatting. So 20 is sent as "19" (25), 130 as "7D" (125), and 100
    // as "64".
    if (temp < 25) {
      temp = 25;
    }
    if (temp > 125) {
      temp = 125;
    }
    StringBuffer devdata = new StringBuffer();
    devdata.append("23F502").append(String.format("%02X", temp)).append("000000");
    new BleBroadcastCMD.Builder()
            .code(1)
            .devId(baseBean.getSn(), "10")
            .devdata_content(devdata.toString())
            .send();
  }

  /**
   * 23s10004控制
   *
   * @param baseBean
   */
  public void con23_s10004_control(BaseBean baseBean) {
    Device23_s10004 device23_s10004 = (Device23_s10004) baseBean;

    StringBuffer devdata = new StringBuffer();
    devdata.append("2301");
    int flag = device23_s10004.getFlag();
    // The flag constants select the byte after "2301"; any flag not listed sends "01".
    switch (flag) {
      case Device23_s10004.FLAG_CLEARELECTRICITY:
        devdata.append("11");
        break;
      case Device23_s10004.FLAG_PILOTLAMP:
        devdata.append("02");
        break;
      case Device23_s10004.FLAG_DEFAULTPOWERSTATUS:
        devdata.append("03");
        break;
      case Device23_s10004.FLAG_PROTECTIONTEMP:
        devdata.append("04");
        break;
      default:
        devdata.append("01");
        break;
    }
    if (device23_s10004.isOn()) {
      devdata.append("8");
    } else {
      devdata.append("0");
    }
    // One digit is appended for each of the three constants the status equals. A value matching
    // none appends nothing, so every field after it starts one character earlier.
    int defaultPowerStatus = device23_s10004.getDefaultPowerStatus();
    if (defaultPowerStatus == Device23_s10004.DEFALUT_MEMORY) {
      devdata.append("0");
    }
    if (defaultPowerStatus == Device23_s10004.DEFALUT_ON) {
      devdata.append("1");
    }
    if (defaultPowerStatus == Device23_s10004.DEFALUT_OFF) {
      devdata.append("2");
    }
    // Open and close brightness take one hex digit each, which holds only for 0 to 15. Protection
    // and device temperature take two digits each.
    devdata.append(String.format("%01X", device23_s10004.getPilotlampBrightnessOpen()))
            .append(String.format("%01X", device23_s10004.getPilotlampBrightnessClose()))
            .append(String.format("%02X", device23_s10004.getProtectionTemp()))
            .append(String.format("%02X", device23_s10004.getDeviceTemp()));
    new BleBroadcastCMD.Builder()
            .code(1)
            .devId(baseBean.getSn(), "10")
            .devdata_content(devdata.toString())
            .send();
  }

  /**
   * 26_uart_airer FA,
   * 智能单品Airer,
   *
   * @param baseBean
   * @param airer
   */
  public void con26_uart_airer(BaseBean baseBean, FDevice26_Uart_Airer airer) {
    StringBuilder stateBit = new StringBuilder("00000000");

    // One-hot state byte where character index equals the state and index 0 is the most
    // significant bit; state 1 gives 01000000 = 0x40. State 3, and values outside 0 to 7, set no
    // bit and send 00.
    switch (airer.getState()) {
      case 0:
        stateBit.replace(0, 1, "1");
        break;
      case 1:
        stateBit.replace(1, 2, "1");
        break;
      case 2:
        stateBit.replace(2, 3, "1");
        break;
      case 4:
        stateBit.replace(4, 5, "1");
        break;
      case 5:
        stateBit.replace(5, 6, "1");
        break;
      case 6:
        stateBit.replace(6, 7, "1");
        break;
      case 7:
        stateBit.replace(7, 8, "1");
        break;
    }

    StringBuilder airerBit = new StringBuilder("00000000");
    // Airer state 0 or 1 sets character 0 or 1; anything else sets character 2. Character 3 always
    // stays 0.
    switch (airer.getAirerState()) {
      case 0:
        airerBit.replace(0, 1, "1");
        break;
      case 1:
        airerBit.replace(1, 2, "1");
        break;
      default:
        airerBit.replace(2, 3, "1");
        break;

    }
    // Characters 4 to 7 are the light, air-dry, dry and disinfect flags. Airer state 0 with light
    // and disinfect on gives 10001001 = 0x89.
    airerBit.replace(4, 5, airer.isOnLight() ? "1" : "0");
    airerBit.replace(5, 6, airer.isOnAirDry() ? "1" : "0");
    airerBit.replace(6, 7, airer.isOnDry() ? "1" : "0");
    airerBit.replace(7, 8, airer.isOnDisinfect() ? "1" : "0");
    StringBuilder builder = new StringBuilder();
    // The final payload is "0414", the state byte, the airer byte and "00". State 1 with the airer
    // byte above gives "0414408900", sent with marker "11" and the full serial.
    builder.append("0414");
    builder.append(String.format("%02X", Integer.parseInt(stateBit.toString(), 2)));
    builder.append(String.format("%02X", Integer.parseInt(airerBit.toString(), 2)));
    builder.append("00");
    BleBroadcastManager.getInstance().sendMessage(builder.toString(), "11", baseBean.getSn(), "00", 1);
  }

  /**
   * 26_uart_curtain FA,
   * 智能单品窗帘,
   *
   * @param bean
   * @param curtain
   */
  public void con26_curtain_uart(BaseBean bean, FDevice26_Uart_Curtain curtain) {
    // The curtain bean builds its own payload in tranDev; the first argument supplies only the
    // serial.
    BleBroadcastManager.getInstance().sendMessage(curtain.tranDev(), "11", bean.getSn(), "00", 1);
  }

  /**
   * 33第三代智能灯
   *
   * @param baseBean
   */
  public void con33_control(BaseBean baseBean) {
    Device33_s10003 device33_s10003 = (Device33_s10003) baseBean;

    StringBuffer devdata = new StringBuffer();
    StringBuffer faultTemByte = new StringBuffer("00000000");
    // Character 1 holds power and character 3 the upload switch. The flag string then sets
    // character 2 for "uploadSwitch", character 4 for "set_lumen_upper_lower", and character 0 for
    // any other text. A null flag throws NullPointerException in the string switch.
    faultTemByte.replace(1, 2, device33_s10003.isOn() ? "1" : "0");
    faultTemByte.replace(3, 4, device33_s10003.isUploadSwitch() ? "1" : "0");
    switch (device33_s10003.getFlag()) {
      case "uploadSwitch":
        faultTemByte.replace(2, 3, "1");
        break;
      case "set_lumen_upper_lower":
        faultTemByte.replace(4, 5, "1");
        break;
      default:
        faultTemByte.replace(0, 1, "1");
        break;
    }
    devdata.append(Tool_TypeTranslated.binaryString2hexString(faultTemByte.toString()));
    // Each lumen value takes four hex digits. For example, on, upload off and flag "uploadSwitch"
    // give bits 01100000, and a current lumen of 1000 is sent as "03E8".
    devdata.append(String.format("%04X", device33_s10003.getCurrentLumen()));
    devdata.append(String.format("%04X", device33_s10003.getLumenUpper()));
    devdata.append(String.format("%04X", device33_s10003.getLumenLower()));
    devdata.append("00");
    BleBroadcastManager.getInstance().sendMessage(devdata.toString(), "11", baseBean.getSn(), "00", 1);
  }

  /**
   * 窗帘控制
   *
   * @param baseBean bean
   */
  public void con26_0105_4_1(BaseBean baseBean, FDevice26_0105_4_1 fDeviceBean) {
    StringBuffer devData = new StringBuffer();

    // State 3 sends 14 followed by the percentage as one hex byte, but only for 30, 50, 70 and 85
    // (1E, 32, 46, 55); any other percentage sends 0F, which is 15. States outside 1 to 5,
    // including 0, send "1100".
    switch (fDeviceBean.getState()) {
      case 1:
        devData.append("1200");
        break;
      case 2:
        devData.append("1300");
        break;
      case 3:
        switch (fDeviceBean.getPercentage()) {
          case 30:
            devData.append("141E");
            break;
          case 50:
            devData.append("1432");
            break;
          case 70:
            devData.append("1446");
            break;
          case 85:
            devData.append("1455");
            break;
          default:
            devData.append("140F");
            break;
        }
        break;
      case 4:
        devData.append("1600");
        break;
      case 5:
        devData.append("1601");
        break;
      default:
        devData.append("1100");
        break;
    }
    // Like every 26 command here, it is sent with marker "11" to the whole serial.
    BleBroadcastManager.getInstance().sendMessage(devData.toString(), "11", baseBean.getSn(), "00", 1);
  }

  /**
   * 窗帘控制
   *
   * @param baseBean bean
   */
  public void con26_0103_4_1(BaseBean baseBean, FDevice26_0103_4_1 fDeviceBean) {
    StringBuffer devData = new StringBuffer();

    // Each case appends a complete fixed frame. State 3 picks one frame for each of the
    // percentages 30, 50, 70 and 85, and a default frame for any other. States other than 1 to 3
    // send the default frame.
    switch (fDeviceBean.getState()) {
      case 1:
        devData.append("5AA50600060003000104");
        break;
      case 2:
        devData.append("5AA50600060001000106");
        break;
      case 3:
        switch (fDeviceBean.getPercentage()) {
          case 30:
            devData.append("5AA50600060004001E1C");
            break;
          case 50:
            devData.append("5AA50600060004003230");
            break;
          case 70:
            devData.append("5AA50600060004004644");
            break;
          case 85:
            devData.append("5AA50600060004005557");
            break;
          default:
            devData.append("5AA50600060004000F0D");
            break;
        }
        break;
      default:
        devData.append("5AA50600060002000105");
        break;
    }
    BleBroadcastManager.getInstance().sendMessage(devData.toString(), "11", baseBean.getSn(), "00", 1);
  }

  /**
   * 窗帘查询
   *
   * @param baseBean
   * @param what     查询项
   */
  public void con26_010A_9_1(BaseBean baseBean, int what) {
    StringBuffer devData = new StringBuffer();

    // Query items 0 to 3 map to 01 to 04; any other value sends "00".
    switch (what) {
      case 0:
        devData.append("01");
        break;
      case 1:
        devData.append("02");
        break;
      case 2:
        devData.append("03");
        break;
      case 3:
        devData.append("04");
        break;
      default:
        devData.append("00");
        break;
    }
    BleBroadcastManager.getInstance().sendMessage(devData.toString(), "11", baseBean.getSn(), "00", 1);
  }

  /**
   * 双路窗帘控制
   *
   * @param baseBean bean
   */
  public void con26_0100_4_1(BaseBean baseBean, FDevice26_0100_4_1 fDeviceBean) {
    StringBuffer devData = new StringBuffer();

    // State 1 gives 0113 and state 2 gives 0112. State 3 sends 02 plus the percentage byte for 30,
    // 50, 70 or 85 (1E, 32, 46, 55), and 0F otherwise. States 4 and 5 give 0311 and 0312; all
    // others, including 0, give 0111.
    switch (fDeviceBean.getState()) {
      case 1:
        devData.append("0113");
        break;
      case 2:
        devData.append("0112");
        break;
      case 3:
        switch (fDeviceBean.getPercentage()) {
          case 30:
            devData.append("021E");
            break;
          case 50:
            devData.append("0232");
            break;
          case 70:
            devData.append("0246");
            break;
          case 85:
            devData.append("0255");
            break;
          default:
            devData.append("020F");
            break;
        }
        break;
      case 4:
        devData.append("0311");
        break;
      case 5:
        devData.append("0312");
        break;
      default:
        devData.append("0111");
        break;
    }
    BleBroadcastManager.getInstance().sendMessage(devData.toString(), "11", baseBean.getSn(), "00", 1);
  }

  /**
   * 双路窗帘控制
   *
   * @param baseBean bean
   */
  public void con26_0100_4_2(BaseBean baseBean, FDevice26_0100_4_2 fDeviceBean) {
    StringBuffer devData = new StringBuffer();

    // States 1 to 5 and the default match con26_0100_4_1. States 6 to 13 add the codes that start
    // with 04 and 05.
    switch (fDeviceBean.getState()) {
      case 1:
        devData.append("0113");
        break;
      case 2:
        devData.append("0112");
        break;
      case 3:
        switch (fDeviceBean.getPercentage()) {
          case 30:
            devData.append("021E");
            break;
          case 50:
            devData.append("0232");
            break;
          case 70:
            devData.append("0246");
            break;
          case 85:
            devData.append("0255");
            break;
          default:
            devData.append("020F");
            break;
        }
        break;
      case 4:
        devData.append("0311");
        break;
      case 5:
        devData.append("0312");
        break;
      case 6:
        devData.append("0401");
        break;
      case 7:
        devData.append("0402");
        break;
      case 8:
        devData.append("0403");
        break;
      case 9:
        devData.append("0411");
        break;
      case 10:
        devData.append("0412");
        break;
      case 11:
        devData.append("0413");
        break;
      case 12:
        devData.append("0532");
        break;
      case 13:
        devData.append("0531");
        break;
      default:
        devData.append("0111");
        break;
    }
    BleBroadcastManager.getInstance().sendMessage(devData.toString(), "11", baseBean.getSn(), "00", 1);
  }

  /**
   * 双路窗帘控制
   *
   * @param baseBean bean
   */
  public void con26_0100_4_3(BaseBean baseBean, FDevice26_0100_4_3 fDeviceBean) {
    StringBuffer devData = new StringBuffer();

    // Same state and percentage mapping as con26_0100_4_1, with no extra states.
    switch (fDeviceBean.getState()) {
      case 1:
        devData.append("0113");
        break;
      case 2:
        devData.append("0112");
        break;
      case 3:
        switch (fDeviceBean.getPercentage()) {
          case 30:
            devData.append("021E");
            break;
          case 50:
            devData.append("0232");
            break;
          case 70:
            devData.append("0246");
            break;
          case 85:
            devData.append("0255");
            break;
          default:
            devData.append("020F");
            break;
        }
        break;
      case 4:
        devData.append("0311");
        break;
      case 5:
        devData.append("0312");
        break;
      default:
        devData.append("0111");
        break;
    }
    BleBroadcastManager.getInstance().sendMessage(devData.toString(), "11", baseBean.getSn(), "00", 1);
  }

  /**
   * 双路窗帘控制
   *
   * @param baseBean bean
   */
  public void con26_0100_4_4(BaseBean baseBean, FDevice26_0100_4_4 fDeviceBean) {
    StringBuffer devData = new StringBuffer();

    // Same mapping again as con26_0100_4_1 and con26_0100_4_3.
    switch (fDeviceBean.getState()) {
      case 1:
        devData.append("0113");
        break;
      case 2:
        devData.append("0112");
        break;
      case 3:
        switch (fDeviceBean.getPercentage()) {
          case 30:
            devData.append("021E");
            break;
          case 50:
            devData.append("0232");
            break;
          case 70:
            devData.append("0246");
            break;
          case 85:
            devData.append("0255");
            break;
          default:
            devData.append("020F");
            break;
        }
        break;
      case 4:
        devData.append("0311");
        break;
      case 5:
        devData.append("0312");
        break;
      default:
        devData.append("0111");
        break;
    }
    BleBroadcastManager.getInstance().sendMessage(devData.toString(), "11", baseBean.getSn(), "00", 1);
  }

  /**
   * 多路窗帘控制
   *
   * @param baseBean
   * @param fDeviceBean
   */
  public void con26_0100_8_1(BaseBean baseBean, FDevice26_0100_8_1 fDeviceBean) {
    StringBuffer devData = new StringBuffer();

    // Here state 0 has its own code 0111, and both state 1 and every unlisted value, including 3,
    // send 0113. States 4 to 11 map in pairs to codes starting 05, 06, 07 and 08.
    switch (fDeviceBean.getState()) {
      case 0:
        devData.append("0111");
        break;
      case 1:
        devData.append("0113");
        break;
      case 2:
        devData.append("0112");
        break;

      case 4:
        devData.append("0501");
        break;
      case 5:
        devData.append("0502");
        break;

      case 6:
        devData.append("0611");
        break;
      case 7:
        devData.append("0612");
        break;

      case 8:
        devData.append("0721");
        break;
      case 9:
        devData.append("0722");
        break;

      case 10:
        devData.append("0831");
        break;
      case 11:
        devData.append("0832");
        break;
      default:
        devData.append("0113");
        break;
    }
    BleBroadcastManager.getInstance().sendMessage(devData.toString(), "11", baseBean.getSn(), "00", 1);
  }

  /**
   * Maps the state of the FDevice34_0102_6_2 bean to a fixed frame and sends it with marker "11"
   * to the full serial.
   */
  public void con26_0102_6_2(BaseBean baseBean, FDevice34_0102_6_2 device) {
    // States outside 0 to 6 leave devdata empty, and the empty payload is still sent.
    String devdata = "";
    switch (device.getState()) {
      case 0:
        //滑动关门
        devdata = "7F05A10025";
        break;
      case 1:
        //滑动开门
        devdata = "7F05A20026";
        break;
      case 2:
        //点动停止
        devdata = "7F05A20127";
        break;
      case 3:
        //点动开门
        devdata = "7F05A50029";
        break;
      case 4:
        //点动停止
        devdata = "7F05A5012A";
        break;
      case 5:
        //点动关门
        devdata = "7F05A6002A";
        break;
      case 6:
        //点动停止
        devdata = "7F05A6012B";
        break;
    }
    BleBroadcastManager.getInstance().sendMessage(devdata, "11", baseBean.getSn(), "00", 1);
  }

  /**
   * Maps the door bean's state to a fixed four-byte payload and sends it with marker "11" to the
   * full serial.
   */
  public void con26_uart_door(BaseBean baseBean, FDevice26_Uart_Door device) {
    // Same pattern with states 0 to 7; any other state sends an empty payload.
    String devdata = "";
    switch (device.getState()) {
      case 0:
        //霍尔关门
        devdata = "0322A100";
        break;
      case 1:
        //霍尔开门
        devdata = "0322A200";
        break;
      case 2:
        //霍尔停止
        devdata = "0322A201";
        break;
      case 3:
        //红外关门
        devdata = "0322A500";
        break;
      case 4:
        //红外停止
        devdata = "0322A501";
        break;
      case 5:
        //到位信号关门
        devdata = "0322A600";
        break;
      case 6:
        //到位信号停止
        devdata = "0322A601";
        break;
      case 7:
        //关门左门
        devdata = "0322A300";
        break;
    }
    BleBroadcastManager.getInstance().sendMessage(devdata, "11", baseBean.getSn(), "00", 1);
  }
}
