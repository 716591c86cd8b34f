/*
 * Builds command strings for a device and sends them. Each public method gets a Device from
 * PublicUtil.setBasicInfo for the bean and stops quietly if that is null. It then sets a hex
 * payload with setDevdata and passes it to PublicUtil.send. Every payload starts with a
 * two-character command code (A0, A1, A4, A5, A6, A7 or A8), followed by fields made with
 * Tool_TypeTranslated. No state is kept, so the methods may be called in any order.
 */
package com.prirolia.sdk.control;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.ExtraDevice2E_AlertBean;
import com.prirolia.sdk.bean.device.ExtraDevice2E_GateBean;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

import java.util.List;

public class Device2EControl {

	/**
	 * 查询设备当前参数值
	 * 
	 * @param bean
	 */
	public void readArgs(BaseBean bean) {
		Device d = PublicUtil.getInstance().setBasicInfo(bean);
		if (d == null) {
			return;
		}
		d.setDevdata("A7");
		PublicUtil.getInstance().send(d);
	}
	
	/**
	 * 查询子设备当前参数值
	 * 
	 * @param bean2e
	 * @param num
	 */
	public void readChildArgs(BaseBean bean2e, int num){
		Device d = PublicUtil.getInstance().setBasicInfo(bean2e);
		if (d == null) {
			return;
		}
		// The child index is converted with decimal2hex at width 2 and placed right after A0;
		// clearException uses the same layout behind A8.
		String number_hex = Tool_TypeTranslated.decimal2hex(num, 2);
		d.setDevdata("A0" + number_hex);
		PublicUtil.getInstance().send(d);
	}

	/**
	 * 清除设备对应的异常值。
	 * 
	 * @param bean2e
	 * @param num
	 */
	public void clearException(BaseBean bean2e, int num) {
		Device d = PublicUtil.getInstance().setBasicInfo(bean2e);
		if (d == null) {
			return;
		}
		String number_hex = Tool_TypeTranslated.decimal2hex(num, 2);
		d.setDevdata("A8" + number_hex);
		PublicUtil.getInstance().send(d);
	}

	/**
	 * 设置异常参数
	 * 
	 * @param bean2e
	 * @param num
	 * @param alert
	 */
	public void setAlert(BaseBean bean2e, int num, ExtraDevice2E_AlertBean alert) {
		Device d = PublicUtil.getInstance().setBasicInfo(bean2e);
		if (d == null || alert == null) {
			return;
		}

		// Six enable flags plus two fixed zero bits make an eight-character bit string with
		// limitedCoeff leftmost; with only limitedCoeff and lockControl enabled it reads 10000100
		// before binaryString2hexString turns it into the status field.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(alert.isEnableLimitedCoeff() ? "1" : "0");
		stringBuffer.append(alert.isEnableRemainingBattery() ? "1" : "0");
		stringBuffer.append(alert.isEnableOverheatProtectionValue() ? "1" : "0");
		stringBuffer.append(alert.isEnableLimitedPowerWarningValue() ? "1" : "0");
		stringBuffer.append(alert.isEnableResidualOperateCurrent() ? "1" : "0");
		stringBuffer.append(alert.isEnableLockControl() ? "1" : "0");
		stringBuffer.append("00");

		String num_hex = Tool_TypeTranslated.decimal2hex(num, 2);
		String binaryString2hexString = Tool_TypeTranslated.binaryString2hexString(stringBuffer
				.toString());
		// Each of the five thresholds is converted with width 4 and appended in the same order as
		// its enable bit.
		String limitedCoeff_hex = Tool_TypeTranslated.decimal2hex(alert.getLimitedCoeff(), 4);
		String remainingBattery_hex = Tool_TypeTranslated.decimal2hex(
				alert.getRemainingBattery(), 4);
		String overheatProtectionValue_hex = Tool_TypeTranslated.decimal2hex(
				alert.getOverheatProtectionValue(), 4);
		String limitedPowerWarningValue_hex = Tool_TypeTranslated.decimal2hex(
				alert.getLimitedPowerWarningValue(), 4);
		String residualOperateCurrent_hex = Tool_TypeTranslated.decimal2hex(
				alert.getResidualOperateCurrent(), 4);
		// Only a lockControl of exactly 0x0f (15) yields 02; every other value, including 0, sends
		// 00.
		String lockControl_hex = alert.getLockControl() == 0x0f ? "02": "00";
		StringBuilder exceptionValueBuilder = new StringBuilder();
		// Field order is fixed: A1, child index, status flags, the five thresholds, then the lock
		// byte.
		exceptionValueBuilder.append("A1");
		exceptionValueBuilder.append(num_hex);
		exceptionValueBuilder.append(binaryString2hexString);// 状态
		exceptionValueBuilder.append(limitedCoeff_hex);
		exceptionValueBuilder.append(remainingBattery_hex);
		exceptionValueBuilder.append(overheatProtectionValue_hex);
		exceptionValueBuilder.append(limitedPowerWarningValue_hex);
		exceptionValueBuilder.append(residualOperateCurrent_hex);
		exceptionValueBuilder.append(lockControl_hex);

		d.setDevdata(exceptionValueBuilder.toString());
		PublicUtil.getInstance().send(d);
	}

	/**
	 * 设置开关门设置
	 * 
	 * @param bean
	 * @param gates
	 */
	public void setSwitch(BaseBean bean, List<ExtraDevice2E_GateBean> gates) {
		Device d = PublicUtil.getInstance().setBasicInfo(bean);
		if (d == null || gates == null) {
			return;
		}
		// The payload is A4 followed by one status field per gate in list order; an empty list
		// sends A4 alone.
		StringBuilder r = new StringBuilder();
		r.append("A4");
		for (ExtraDevice2E_GateBean extraDevice2E_GateBean : gates) {
			StringBuilder sb = new StringBuilder();
			// Each gate becomes eight bits: enable, four fixed zeros, leakTest, malfunctionOpen,
			// malfunctionClose; an enabled gate with only leakTest set gives 10000100.
			sb.append(extraDevice2E_GateBean.isEnable() ? "1" : "0").append("0000");
			sb.append(extraDevice2E_GateBean.isLeakTest() ? "1" : "0");
			sb.append(extraDevice2E_GateBean.isMalfunctionOpen() ? "1" : "0");
			sb.append(extraDevice2E_GateBean.isMalfunctionClose() ? "1" : "0");

			String binaryString2hexString = Tool_TypeTranslated.binaryString2hexString(sb
					.toString());
			r.append(binaryString2hexString);
		}
		d.setDevdata(r.toString());
		PublicUtil.getInstance().send(d);
	}

	/**
	 * 设置修改密码
	 * 
	 * @param bean
	 * @param pwd
	 */
	public void setPassword(BaseBean bean, String pwd) {
		Device d = PublicUtil.getInstance().setBasicInfo(bean);
		if (d == null) {
			return;
		}
		StringBuilder changePwd = new StringBuilder();
		changePwd.append("A5");

		// A null or empty pwd sends FFFFFFFF in place of digits; any length other than four sends
		// nothing.
		if (TextUtils.isEmpty(pwd)) {
			changePwd.append("FFFFFFFF");
		} else if (pwd.length() != 4) {
			return;
		} else {
			// Each character is parsed as its own decimal number and converted with width 2, so
			// 1234 sends the values 1, 2, 3 and 4 in order; a non-digit character makes
			// Integer.parseInt throw.
			int int_0 = Integer.parseInt(pwd.substring(0, 1));
			String hex_0 = Tool_TypeTranslated.decimal2hex(int_0, 2);

			int int_1 = Integer.parseInt(pwd.substring(1, 2));
			String hex_1 = Tool_TypeTranslated.decimal2hex(int_1, 2);

			int int_2 = Integer.parseInt(pwd.substring(2, 3));
			String hex_2 = Tool_TypeTranslated.decimal2hex(int_2, 2);

			int int_3 = Integer.parseInt(pwd.substring(3, 4));
			String hex_3 = Tool_TypeTranslated.decimal2hex(int_3, 2);
			changePwd.append(hex_0);
			changePwd.append(hex_1);
			changePwd.append(hex_2);
			changePwd.append(hex_3);
		}
		d.setDevdata(changePwd.toString());
		PublicUtil.getInstance().send(d);
	}

	/**
	 * 查看密码设置
	 * 
	 * @param bean
	 */
	public void readPassword(BaseBean bean) {
		Device d = PublicUtil.getInstance().setBasicInfo(bean);
		if (d == null) {
			return;
		}
		d.setDevdata("A6");
		PublicUtil.getInstance().send(d);
	}

}
