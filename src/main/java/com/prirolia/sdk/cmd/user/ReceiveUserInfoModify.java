/*
 * Changes a logged-in user's data. It copies a UserBean into a UserInfo named username%suffix,
 * sets either the password or the tenant password, and sends a modify-user-info command whose
 * flags depend on modifyType and type.
 */
package com.prirolia.sdk.cmd.user;

import com.prirolia.protocol.cmd.client.CMD14_ModifyUserInfo;
import com.prirolia.protocol.object.UserInfo;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

/**
 * (用户登录后更改用户信息)
 */
public class ReceiveUserInfoModify {
	/**
	 * Guest shortcut: empty token and type 1.
	 */
	public void send(int type, String suffix, UserBean user) {
		send("", type, suffix, user, 1);
	}
	
	/**
	 * Normal-user shortcut with type 0; the given int becomes modifyType.
	 */
	public void send(String token, int type, String suffix, UserBean user) {
		send(token, type, suffix, user, 0);
	}
	
	/**
	 * 
	 * @param token 
	 * 				token;如果是访客在调用这里修改用户信息的情况，
	 * 				则不需要传token参数。其余情况均需要传token
	 * @param modifyType 
	 * 					0,修改用户信息
	 * 					1,修改访客用户信息
	 * @param suffix  用户类型
	 * @param user 用户实体
	 * @param type 			
	 * 					用户还是访客模式,
	 * 					0 用户模式
	 * 					1 访客模式，使用 'guestpwd' 和 'name%suffix'
	 * 					
	 */
	public void send(String token, int modifyType, String suffix, UserBean user, int type){
		if (suffix == null || "".equals(suffix)) {
			Tool_Log4Trace.showInformation("suffix null");
			return;
		}
		
		if (user == null) {
			Tool_Log4Trace.showInformation("userBean null");
			return;
		}

		UserInfo userInfo = new UserInfo();
		userInfo.setName(user.getUsername() + "%" + suffix);
		userInfo.setUserid(user.getUserid());
		userInfo.setPhone(user.getPhone());
		userInfo.setEmail(user.getEmail());
		userInfo.setOffset(user.getOffset());
		
		// Exactly one password field is set: type 1 sends only the tenant password as the guest
		// password, and any other type sends only the normal password.
		if (type != 1) {
			userInfo.setPass(user.getPassword());
			userInfo.setGuestpwd(null);
		} else {
			userInfo.setPass(null);
			userInfo.setGuestpwd(user.getTenantPassword());
		}
		
		// With modifyType 0, type 1 ignores the token and uses the four-argument constructor with
		// an empty token.
		if (modifyType == 0) {//0,修改用户信息	
			if (type != 1) {//修改用户信息
				PublicConnectServer.getInstance().send(new CMD14_ModifyUserInfo(true, token, userInfo));
			}else{//修改访客密码
				PublicConnectServer.getInstance().send(new CMD14_ModifyUserInfo(false,  "", true, userInfo));
			}	
		} else {//1,修改访客用户信息
			
			PublicConnectServer.getInstance().send(new CMD14_ModifyUserInfo(false, token, userInfo));
		}
		
	}
}
