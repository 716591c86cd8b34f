/*
 * Encodes a device move or transfer request as a command code byte followed by JSON. One
 * constructor fills a list of device ids and a time limit; the other fills a transfer code, group
 * id and place. The remaining fields stay null, or zero for timelimit. fromBytes parses the text
 * after the first byte into a throwaway CMD84_DeviceMove and copies all eight fields into this
 * object. getBytes serializes a CMD84_Object built from the same eight values, so the two
 * directions share JSON keys only if that class names its fields like these.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.other.CMD84_Object;

import java.util.List;

public class CMD84_DeviceMove extends ClientCommand
{

  /**
   * As a signed Java byte, 0x84 is -124.
   */
  public static final byte Command = (byte) 0x84;

  private String act;
  private List<String> deviceids;
  private String starttime;
  private String groupid;
  private String place;
  private List<Device> devices;
  private String transfercode;
  /**
   * A primitive, so it is 0 when never set or when the parsed JSON has no such key.
   */
  private int timelimit;

  public String getAct()
  {
    return act;
  }

  public List<String> getDeviceids()
  {
    return deviceids;
  }

  public String getStarttime()
  {
    return starttime;
  }

  public String getGroupid()
  {
    return groupid;
  }

  public String getPlace()
  {
    return place;
  }

  public String getTransfercode()
  {
    return transfercode;
  }

  public int getTimelimit()
  {
    return timelimit;
  }

  public List<Device> getDevices()
  {
    return devices;
  }

  public void setAct(String act)
  {
    this.act = act;
  }

  public void setDeviceids(List<String> deviceids)
  {
    this.deviceids = deviceids;
  }

  public void setStarttime(String starttime)
  {
    this.starttime = starttime;
  }

  public void setGroupid(String groupid)
  {
    this.groupid = groupid;
  }

  public void setPlace(String place)
  {
    this.place = place;
  }

  public void setTransfercode(String transfercode)
  {
    this.transfercode = transfercode;
  }

  public void setTimelimit(int timelimit)
  {
    this.timelimit = timelimit;
  }

  public void setDevices(List<Device> devices)
  {
    this.devices = devices;
  }



  public CMD84_DeviceMove()
  {
    CMDByte = Command;
  }

  /**
   * Leaves transfercode, groupid, place, starttime and devices null.
   */
  public CMD84_DeviceMove(String act, List<String> deviceids , int timelimit)
  {
    CMDByte = Command;
    this.act = act;
    this.deviceids = deviceids;
    this.timelimit = timelimit;
  }
  /**
   * Leaves deviceids, starttime and devices null and timelimit at 0.
   */
  public CMD84_DeviceMove(String act, String transfercode , String groupid , String place)
  {
    CMDByte = Command;
    this.act = act;
    this.transfercode = transfercode;
    this.groupid = groupid;
    this.place = place;
  }

  @Override
  public String toString()
  {
    return "CMD84_DeviceMove{" +
        "act='" + act + '\'' +
        ", deviceids=" + deviceids +
        ", transfercode='" + transfercode + '\'' +
        ", starttime='" + starttime + '\'' +
        ", timelimit=" + timelimit +
        ", groupid='" + groupid + '\'' +
        ", place='" + place + '\'' +
        ", devices=" + devices +
        '}';
  }

  @Override
  public ClientCommand fromBytes(byte[] bytes)
  {
    // A null array gives null. A non-null array must hold at least the code byte.
    if (bytes == null) return null;
    CMDByte = bytes[0];
    String message = new String(bytes, 1, bytes.length - 1);
    if (LogUtil.debug(0))
    {
      LogUtil.log(getClass().getName() + "Read JSON string is :" + '\n' + message, 0);
    }

    // Copying from the parsed copy replaces every field, so keys missing from the message clear
    // whatever this object held before.
    CMD84_DeviceMove pack = ProtocolUtils.getGson().fromJson(message, CMD84_DeviceMove.class);
    act = pack.getAct();
    deviceids = pack.getDeviceids();
    transfercode = pack.getTransfercode();
    starttime = pack.getStarttime();
    timelimit = pack.getTimelimit();
    groupid = pack.getGroupid();
    place = pack.getPlace();
    devices = pack.getDevices();
    return this;
  }

  @Override
  public byte[] getBytes()
  {
    // The argument order must match the CMD84_Object constructor's parameter order. Several
    // neighbouring arguments are Strings, so a swap would still compile.
    CMD84_Object pack = new CMD84_Object(act, deviceids,transfercode,starttime,timelimit,groupid,place,devices);
    String message = ProtocolUtils.getGson().toJson(pack);
    if (LogUtil.debug(0))
    {
      LogUtil.log(getClass().getName() + "Generate JSON string is :" + '\n' + message, 0);
    }
    return ProtocolUtils.encodeCommandString(CMDByte, message);
  }

}
