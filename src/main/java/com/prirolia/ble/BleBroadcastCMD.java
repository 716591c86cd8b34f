/*
 * Builds hex-string payloads for Bluetooth broadcast commands and hands them to
 * BleBroadcastManager. Callers chain Builder methods: devId sets the target address, devdata_*
 * methods append segments to the inherited datas list and most of them also set the command code,
 * and grougId and continueTime add optional parameters; send then passes everything to the manager
 * singleton. Each call that sets code overwrites the previous value, so segments from commands
 * with different codes in one chain all go out under the last code set. Numbers are encoded as
 * upper-case hex, two digits per byte.
 */
package com.prirolia.ble;

import java.util.ArrayList;
import java.util.List;

/**
 * Private constructor, so only the nested Builder is used.
 */
public class BleBroadcastCMD {
	private BleBroadcastCMD() {
	}
	/**
	 * code, continueTime, address, addressType, grougId and datas are inherited from
	 * BleCommandBase; every method except send returns this so calls chain.
	 */
	public static class Builder extends BleCommandBase{
		public Builder code(int code) {
			this.code = code;
			return this;
		}
		public Builder continueTime(long continueTime){
			this.continueTime = continueTime;
			return this;
		}
		public Builder devId(String devId) {
			this.address = devId;
			// addressType is recomputed from the new id on each call, replacing any earlier value.
			this.addressType = discernAddressType(address);
			return this;
		}
		/**
		 * 定位
		 */
		public Builder devdata_location() {
			// Code 5 with the single byte 00.
			code = 5;
			datas.add("00");
			return this;
		}
		
		/**
		 * 直接添加数据内容
		 */
		public Builder devdata_content(String content) {
			// Appends the string as given and leaves code unchanged, so it is sent under whichever
			// code the rest of the chain set last.
			datas.add(content);
			return this;
		}
		
		public Builder devdata_control(String command) {
			// Code 1 with the command string appended as given, with no prefix.
			code = 1;
			datas.add(command);
			return this;
		}
		/**
		 * 用sensorId配对
		 * @param sensorId
		 * @return
		 */
		public Builder devdata_appoint_pair(String sensorId) {
			// Shorthand using channel 1 and sub-channel 1.
			return devdata_appoint_pair(1, sensorId, 1);
		}

		public Builder devdata_appoint_pair(int channel, String sensorId, int subChannel) {
			code = 6;
			// Segment is 03 01, then the channel, the encoded id and the sub-channel; the clear
			// variant below differs only in the leading 04.
			datas.add("03" + "01" + discernChannelId(channel)+ discernId(sensorId)+discernChannelId(subChannel));
			return this;
		}
		/**
		 * 清除指定用户ID或sensorId下的配对
		 * @param id 用户ID或sensorId
		 * @return
		 */
		public Builder devdata_appoint_pair_clear(String id) {
			// Same defaults as devdata_appoint_pair(String): channel 1 and sub-channel 1.
			return devdata_appoint_pair_clear(1, id, 1);
		}
		public Builder devdata_appoint_pair_clear(int channel, String sensorId, int subChannel) {
			code = 6;
			datas.add("04" + "01" + discernChannelId(channel)+ discernId(sensorId)+discernChannelId(subChannel));
			return this;
		}
		/**
		 * 添加红外配对,遥控器n插n
		 * @param index 要配对的插座通道
		 * @param id 要配对的用户ID或sensorId
		 * @param subChannel 遥控器按键通道
		 * @return
		 */
		public Builder devdata_appoint_simulation_pair(int index,String id,int subChannel) {
			code = 6;
			StringBuilder sb = new StringBuilder();
			// The four simulation variants share this layout and differ only in the first two
			// bytes: 0303 adds n-to-n, 0404 clears n-to-n, 0302 adds 1-to-n, 0403 clears 1-to-n.
			sb.append("03");
			sb.append("03");
			sb.append(discernChannelId(index));
			sb.append(discernId(id));
			sb.append(discernChannelId(subChannel));
			datas.add(sb.toString());
			return this;
		}
		/**
		 * 清除红外配对,遥控器n插n
		 * @param index
		 * @param id
		 * @param subChannel
		 * @return
		 */
		public Builder devdata_appoint_simulation_pair_clear(int index,String id,int subChannel) {
			code = 6;
			StringBuilder sb = new StringBuilder();
			sb.append("04");
			sb.append("04");
			sb.append(discernChannelId(index));
			sb.append(discernId(id));
			sb.append(discernChannelId(subChannel));
			datas.add(sb.toString());
			return this;
		}
		/**
		 * 添加红外配对,遥控器1插n
		 * @param index
		 * @param id
		 * @param subChannel
		 * @return
		 */
		public Builder devdata_appoint_simulation_r_pair(int index,String id,int subChannel) {
			code = 6;
			StringBuilder sb = new StringBuilder();
			sb.append("03");
			sb.append("02");
			sb.append(discernChannelId(index));
			sb.append(discernId(id));
			sb.append(discernChannelId(subChannel));
			datas.add(sb.toString());
			return this;
		}
		/**
		 * 清除红外配对,遥控器1插n
		 * @param index
		 * @param id
		 * @param subChannel
		 * @return
		 */
		public Builder devdata_appoint_simulation_r_pair_clear(int index,String id,int subChannel) {
			code = 6;
			StringBuilder sb = new StringBuilder();
			sb.append("04");
			sb.append("03");
			sb.append(discernChannelId(index));
			sb.append(discernId(id));
			sb.append(discernChannelId(subChannel));
			datas.add(sb.toString());
			return this;
		}
		/**
		 * 进入配对模式
		 * @param index
		 * @return
		 */
		public Builder devdata_entry_pair_mode(int... index) {
			code = 6;
			StringBuilder sb = new StringBuilder();
			sb.append("0101");
			// Only index[0] is used and further values are ignored; with no argument the channel
			// defaults to 01, so devdata_entry_pair_mode() yields 0101011E and
			// devdata_entry_pair_mode(2) yields 0101 + discernChannelId(2) + 1E.
			sb.append(index!=null&&index.length>0?discernChannelId(index[0])+"1E":"011E");
			datas.add(sb.toString());
			return this;
		}
		/**
		 * 结束配对模式
		 * @param index
		 * @return
		 */
		public Builder devdata_entry_pair_clear_mode(int... index) {
			code = 6;
			StringBuilder sb = new StringBuilder();
			sb.append("0201");
			// Same channel rule as entering pair mode, with prefix 0201.
			sb.append(index!=null&&index.length>0?discernChannelId(index[0])+"1E":"011E");
			datas.add(sb.toString());
			return this;
		}
		/**
		 * 添加遥控
		 * @param index
		 * @return
		 */
		public Builder devdata_remote_pair(int... index) {
			code = 6;
			StringBuilder sb = new StringBuilder();
			sb.append("0601");
			// Like pair mode but without the 1E suffix; no argument gives 060101.
			sb.append(index!=null&&index.length>0?discernChannelId(index[0]):"01");
			datas.add(sb.toString());
			return this;
		}
		/**
		 * 取消遥控
		 * @param index
		 * @return
		 */
		public Builder devdata_remote_pair_clear(int... index) {
			code = 6;
			StringBuilder sb = new StringBuilder();
			sb.append("0701");
			// Same default channel 01, with prefix 0701.
			sb.append(index!=null&&index.length>0?discernChannelId(index[0]):"01");
			datas.add(sb.toString());
			return this;
		}
		/**
		 * 清除所有遥控
		 * @return
		 */
		public Builder devdata_remote_pair_clear_all() {
			code = 6;
			StringBuilder sb = new StringBuilder();
			// Fixed segment 0801 with no channel byte.
			sb.append("0801");
			datas.add(sb.toString());
			return this;
		}
		
		/**
		 * 网关配置
		 * @param mac
		 * @param name
		 * @param pwd
		 * @param ip
		 * @param port
		 * @return
		 */
		public Builder devdata_gateway_config(String mac, String name, String pwd, String ip, int port) {
			code = 24;
			// This local list shadows the inherited datas; segments reach this.datas only at the
			// addAll below, so if parsing name, pwd, ip or port throws, the builder's list is left
			// untouched, though code is already 24.
			List<String> datas = new ArrayList<String>();
			StringBuilder sb = new StringBuilder();
			char[] names = name.toCharArray();
			for (int i = 0; i < names.length; i++) {
				// Each char becomes its UTF-16 value in at least two hex digits, so "ab" gives
				// 6162; chars are expected to be at most 0xFF, since a larger one gives more than
				// two digits.
				sb.append(String.format("%02X", (int) names[i]));
			}
			// Tag 01, then the character count as two hex digits, then the bytes: name "ab" gives
			// 01026162.
			datas.add("01" + String.format("%02X", names.length) + sb.toString());
			// Reset the shared buffer before encoding the password the same way under tag 02.
			sb.delete(0, sb.length());
			char[] pwds = pwd.toCharArray();
			for (int i = 0; i < pwds.length; i++) {
				sb.append(String.format("%02X", (int) pwds[i]));
			}
			datas.add("02" + String.format("%02X", pwds.length) + sb.toString());
			sb.delete(0, sb.length());
			// ip must have four dot-separated decimal parts; fewer throws
			// ArrayIndexOutOfBoundsException and non-numbers throw NumberFormatException.
			String[] val = ip.split("\\.");
			String ip1 = String.format("%02X", Integer.parseInt(val[0]));
			String ip2 = String.format("%02X", Integer.parseInt(val[1]));
			String ip3 = String.format("%02X", Integer.parseInt(val[2]));
			String ip4 = String.format("%02X", Integer.parseInt(val[3]));
			// The port is written low byte first: 8080 is 1F90, swapped to 901F; this needs port
			// in 0..65535 so the string has exactly four digits.
			String portStr = String.format("%04X", port);
			datas.add("0304" + ip1 + ip2 + ip3 + ip4 + portStr.substring(2) + portStr.substring(0, 2));
			datas.add("0406" + discernMac(mac));
			// The four segments are added in order name, password, address and port, MAC.
			this.datas.addAll(datas);
			return this;
		}
		/**
		 * 设置网关的服务器地址和端口(端口低字节在前)
		 * @param mac 网关的Mac地址
		 * @param host 服务器IP地址
		 * @param port 服务器端口
		 * @return
		 */
		public Builder devdata_gateway_config_host_and_port(String mac, String host, int port) {
			code = 24;
			StringBuffer sb = new StringBuffer("070C");
			String[] val = host.split("\\.");
			String ip1 = String.format("%02X", Integer.parseInt(val[0]));
			String ip2 = String.format("%02X", Integer.parseInt(val[1]));
			String ip3 = String.format("%02X", Integer.parseInt(val[2]));
			String ip4 = String.format("%02X", Integer.parseInt(val[3]));
			String portStr = String.format("%04X", port);
			// Same low-byte-first port swap as devdata_gateway_config.
			portStr = portStr.substring(2) + portStr.substring(0, 2);
			sb.append(ip1).append(ip2).append(ip3).append(ip4).append(portStr).append(discernMac(mac));
			datas.add(sb.toString());
			return this;
		}
		/**
		 * 自动获取IP，DNS服务器地址获取
		 * @param mac 网关的Mac地址
		 * @return
		 */
		public Builder devdata_gateway_config_ip_auto(String mac) {
			code = 24;
			// Fixed prefix 060701 followed by the gateway MAC.
			StringBuffer sb = new StringBuffer("060701").append(discernMac(mac));
			datas.add(sb.toString());
			return this;
		}
		/**
		 * 网关的locaIP地址，网关子网掩码，网关的getway地址，
		 * 网关的主的DNS服务器地址，网关的从DNS服务器地址
		 * @param mac 网关的Mac地址
		 * @param locaIP 网关的locaIP地址
		 * @return
		 */
		public Builder devdata_gateway_config_ip(String mac,String locaIP,String gywMask,String getway,String mainDNS,String subDNS) {
			code = 24;
			StringBuffer sb = new StringBuffer("051A");
			// Each of the five addresses must be a four-part dotted decimal, with the same
			// exceptions as devdata_gateway_config on bad input.
			String[] val = locaIP.split("\\.");
			String ip1 = String.format("%02X", Integer.parseInt(val[0]));
			String ip2 = String.format("%02X", Integer.parseInt(val[1]));
			String ip3 = String.format("%02X", Integer.parseInt(val[2]));
			String ip4 = String.format("%02X", Integer.parseInt(val[3]));

			String[] mask = gywMask.split("\\.");
			String msak1 = String.format("%02X", Integer.parseInt(mask[0]));
			String msak2 = String.format("%02X", Integer.parseInt(mask[1]));
			String msak3 = String.format("%02X", Integer.parseInt(mask[2]));
			String msak4 = String.format("%02X", Integer.parseInt(mask[3]));

			String[] gyw = getway.split("\\.");
			String gyw1 = String.format("%02X", Integer.parseInt(gyw[0]));
			String gyw2 = String.format("%02X", Integer.parseInt(gyw[1]));
			String gyw3 = String.format("%02X", Integer.parseInt(gyw[2]));
			String gyw4 = String.format("%02X", Integer.parseInt(gyw[3]));

			String[] md = mainDNS.split("\\.");
			String main1 = String.format("%02X", Integer.parseInt(md[0]));
			String main2 = String.format("%02X", Integer.parseInt(md[1]));
			String main3 = String.format("%02X", Integer.parseInt(md[2]));
			String main4 = String.format("%02X", Integer.parseInt(md[3]));

			String[] sd = subDNS.split("\\.");
			String sub1 = String.format("%02X", Integer.parseInt(sd[0]));
			String sub2 = String.format("%02X", Integer.parseInt(sd[1]));
			String sub3 = String.format("%02X", Integer.parseInt(sd[2]));
			String sub4 = String.format("%02X", Integer.parseInt(sd[3]));
			sb.append(ip1).append(ip2).append(ip3).append(ip4)/*locaIP地址*/
			.append(msak1).append(msak2).append(msak3).append(msak4)/*子网掩码*/
			.append(gyw1).append(gyw2).append(gyw3).append(gyw4)/*getway地址*/
			.append(main1).append(main2).append(main3).append(main4)/*主的DNS服务器地址*/
			.append(sub1).append(sub2).append(sub3).append(sub4)/*从的DNS服务器地址*/
			.append(discernMac(mac));
			datas.add(sb.toString());
			return this;
		}

		/**
		 * 执行单个场景
		 * @param sceneId 场景id
		 * @param execute 是否立刻执行
		 * @param devId 
		 * @param controlCommand 设备的控制命令
		 * @param time 执行时间
		 */
		public Builder devdata_scene_execute(String sceneId,int execute,String devId,String controlCommand,int time) {
			code = 13;
			// Code 13; execute is written as one hex byte, and values above 0xFF give more digits.
			StringBuffer sb = new StringBuffer("03");
			//控制类型
			sb.append(String.format("%02X", execute));
			//场景ID
			sb.append(discernSceneId(sceneId));
			//设备id
			sb.append(discernMac(devId));
			//控制命令
			sb.append(controlCommand);
			//时间
			sb.append(String.format("%04X", time));
			// The segment is 03, the execute byte, scene id, device MAC, controlCommand inserted
			// verbatim, then time as four hex digits high byte first, unlike the port fields: time
			// 300 gives 012C.
			datas.add(sb.toString());
			return this;
		}
		/**
		 * 情景编程,设置键值映射
		 * codeType  类型 (继电器插座00,调光灯01,入墙非平头02,平头遥控03,入墙非平头插座类04,遥控器重复器05)
		 */
		public Builder devdata_scene_set(String sceneId,int codeType,String valus) {
			code = 10;
			StringBuffer sb = new StringBuffer("01");
			//场景ID
			sb.append(discernSceneId(sceneId));
			//类型 (继电器插座00,调光灯01,入墙非平头02,平头遥控03,入墙非平头插座类04,遥控器重复器05)
			sb.append(String.format("%02X", codeType));
			//键值个数
			sb.append("01");
			//内容长度
			sb.append(String.format("%02X", valus.length()/2));
			//场景内容
			sb.append(valus);
			// The length byte is valus.length()/2, the number of bytes in the hex string, so valus
			// A1B2C3 gives 03; the key count is fixed at 01.
			datas.add(sb.toString());
			return this;
		}
		/**
		 * 绑定或者取消绑定情景
		 * 绑定类型 (取消绑定:00,绑定:01 )
		 */
		public Builder devdata_scene_set_clear(String sceneId,boolean isClear) {
			code = 10;
			// isClear true writes 00 (unbind) and false writes 01 (bind), before the scene id.
			StringBuffer sb = new StringBuffer("02");
			//绑定类型 (取消绑定,绑定)
			sb.append(isClear?"00":"01");
			//场景ID
			sb.append(discernSceneId(sceneId));
			datas.add(sb.toString());
			return this;
		}
		/**
		 * 情景编程,清除按键
		 * location 第几个键值
		 */
		public Builder devdata_scene_pair_clear(String sceneId,int location) {
			code = 10;
			StringBuffer sb = new StringBuffer("06");
			//键值
			sb.append(String.format("%02X", location));
			//场景ID
			sb.append(discernSceneId(sceneId));
			// location is written as one hex byte before the scene id, so 3 gives 03.
			datas.add(sb.toString());
			return this;
		}
		/**
		 * 情景编程,添加按键
		 */
		public Builder devdata_scene_pair(String sceneId,int groupId,int codeType,String devId) {
			code = 10;
			StringBuffer sb = new StringBuffer("05");
			//分组号
			sb.append(String.format("%02X", discernGrougId(groupId)));
			//类型 (继电器插座00,调光灯01,入墙非平头02,平头面板03,入墙非平头插座类04,遥控器重复器05)
			sb.append(String.format("%02X", codeType));
			//场景ID
			sb.append(discernSceneId(sceneId));
			//设备id
			sb.append(discernMac(devId));
			// Here the group and type bytes come before the scene id, whereas devdata_scene_set
			// puts the scene id first.
			datas.add(sb.toString());
			return this;
		}
		
		/**
		 * 更改绑定数量
		 * @param sceneId 场景id
		 * @param num 绑定数量
		 * @param groupId 分组号
		 * @param codeType 类型
		 * @param devId 设备id
		 * @return
		 */
		public Builder devdata_scene_appoint_pair(String sceneId,int num,int groupId,int codeType,String devId) {
			code = 10;
			// num and groupId both pass through discernGrougId, ahead of the type byte, scene id
			// and MAC.
			StringBuffer sb = new StringBuffer("07");
			//绑定数量
			sb.append(discernGrougId(num));
			//分组号
			sb.append(discernGrougId(groupId));
			//类型 (继电器插座00,调光灯01,入墙非平头02,平头遥控03,入墙非平头插座类04,遥控器重复器05)
			sb.append(String.format("%02X", codeType));
			//场景ID
			sb.append(discernSceneId(sceneId));
			//设备id
			sb.append(discernMac(devId));
			datas.add(sb.toString());
			return this;
		}
		
		/**
		 * 清除按键
		 * @param sceneId 场景id
		 * @param groupId 分组号
		 * @param id 遥控器id
		 * @return
		 */
		public Builder devdata_scene_appoint_pair_clear(String sceneId,int groupId,int id) {
			code = 10;
			// Group, then id as one hex byte, then scene id; no device MAC is included.
			StringBuffer sb = new StringBuffer("08");
			//分组号
			sb.append(discernGrougId(groupId));
			//键值
			sb.append(String.format("%02X", id));
			//场景ID
			sb.append(discernSceneId(sceneId));
			datas.add(sb.toString());
			return this;
		}
		
		/**
		 * 复制网关的IP、端口号、MAC地址到其他网关（用于更换路由器)
		 * @param mac 复制给这个mac对应的网关
		 * @param oldMac 复制哪个网关的Mac地址
		 * @return
		 */
		public Builder devdata_gateway_copy(String mac,String oldMac) {
			code = 24;
			// The source oldMac is written before the target mac.
			StringBuffer sb = new StringBuffer("08");
			sb.append(discernMac(oldMac));
			sb.append(discernMac(mac));
			datas.add(sb.toString());
			return this;
		}
		/**
		 * 发送数据
		 */
		public void send() {
			// Sends the inherited datas list with the group id as two hex digits (grougId 10 gives
			// 0A), plus address, addressType, code and continueTime as last set in the chain.
			BleBroadcastManager.getInstance().sendMessage(datas, addressType, address,
					String.format("%02X", grougId), code, continueTime);
		}
		/**
		 * Used only by send, where it is formatted as two hex digits.
		 */
		public Builder grougId(int grougId){
			this.grougId = grougId;
			return this;
		}
		/**
		 * 通过中转地址调整广播数据
		 */
		public Builder devId(String address, String addressType) {
			// Unlike devId(String), this leaves address handling to reviseAddress rather than
			// calling discernAddressType directly.
			reviseAddress(address, addressType);
			return this;
		}
	}
}
