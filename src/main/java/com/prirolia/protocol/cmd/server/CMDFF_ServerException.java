/*
 * Represents an error reply from the server with a numeric code, a description and a Detail
 * object, encoded as JSON behind the command byte. getBytes builds a ProtocolException from code
 * and info and serializes it; detail is not passed in. fromBytes parses the body as a
 * ProtocolException and copies code, info and detail from it, so detail is filled only on the
 * receiving side.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.Detail;
import com.prirolia.protocol.object.ProtocolException;

public class CMDFF_ServerException extends ServerCommand {

	public static final byte Command = (byte)0xFF;
	
	//异常返回码
	private int code;
	//异常描述信息
	private String info;
	//异常的相关详细信息
	private Detail detail;

	/**
	 * 服务器异常 
	 */
	public CMDFF_ServerException(){
		CMDByte = Command;
	}
	
	/**
	 * Leaves detail null; only fromBytes or setDetail fill it.
	 */
	public CMDFF_ServerException(int code, String info){
		CMDByte = Command;
		this.code = code;
		this.info = info;
	}
	
	@Override
	public byte[] getBytes() {
		//Json格式上传
		String jsonString = ProtocolUtils.getGson().toJson(new ProtocolException(code, info));
		if(LogUtil.debug(0)){
			LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte , jsonString);
	}
	
	/**
	 * 获取异常代码
	 * @return
	 */
	public int getCode() {
		return code;
	}

	/**
	 * 获取异常的相关详细信息
	 * @return
	 */
	public Detail getDetail() {
		return detail;
	}
	/**
	 * 获取异常描述信息
	 * @return
	 */
	public String getInfo() {
		return info;
	}

	/**
	 * 设置异常代码
	 * @param code
	 */
	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * 设置异常详细信息
	 * @param detail
	 */
	public void setDetail(Detail detail) {
		this.detail = detail;
	}

	/**
	 * 设置异常信息
	 * @param info
	 */
	public void setInfo(String info) {
		this.info = info;
	}
	
	@Override
	public String toString() {
		return "CMDFF_ServerException{code=" + code + ", info='" + info + "', detail=" + detail + "}";
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		if(bytes == null){
			return null;
		}
		// The array must hold at least one byte. The first byte is the command and the rest is
		// parsed as JSON.
		CMDByte = bytes[0];
		String jsonString = new String(bytes, 1, bytes.length - 1);
		if(LogUtil.debug(0)){
			LogUtil.log(getClass().getName() + "Read JSON string is :\n" + jsonString, 0);
		}
		ProtocolException cmd = ProtocolUtils.getGson().fromJson(jsonString, ProtocolException.class);
		code = cmd.getCode();
		info = cmd.getInfo();
		detail = cmd.getDetail();
		return this;
	}
}
