/*
 * Sends requests to a cloud infrared-code service and turns its JSON replies into model objects
 * for a caller's listener. Each request joins a shared URL prefix with a "c=" command and a list
 * of "key=value" form fields, then calls httpUtil.postMethod synchronously. The caller passes the
 * reply text and a model class to setResult, which parses it with Gson, prefixes every key's
 * source code with "0" and the remote's zip value, and calls onSuccess or onFail. The
 * callback-style overloads run those same calls on a new thread and adapt the listener through
 * Back. The Handler-style overloads send the raw reply to a Handler tagged with a "what" number
 * instead.
 */
package com.calvirio.sdk.ir;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvirio.sdk.api.YkanSDKManager;
import com.calvirio.sdk.model.BaseResult;
import com.calvirio.sdk.model.BrandResult;
import com.calvirio.sdk.model.DeviceTypeResult;
import com.calvirio.sdk.model.KeyCode;
import com.calvirio.sdk.model.MatchRemoteControl;
import com.calvirio.sdk.model.MatchRemoteControlResult;
import com.calvirio.sdk.model.OneKeyMatchKey;
import com.calvirio.sdk.model.RemoteControl;
import com.calvirio.sdk.model.RemoteControlList;
import com.calvirio.sdk.model.YKError;
import com.calvirio.sdk.utils.HttpUtil;
import com.calvirio.sdk.utils.Logger;
import com.calvirio.sdk.utils.Utility;
import com.calvirio.sdk.wifi.CryptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class YkanIRInterfaceImpl implements YkanIRInterface {

	private Context ctx;
	private HttpUtil httpUtil;

	/**
	 * Logged by setResult when it is given a null listener; no callback fires in that case.
	 */
	private static final String NOT_SET_LISTENER = "you have not set YKanHttpListener!";

	/**
	 * The context is only handed on to HttpUtil, which performs every request made here.
	 */
	public YkanIRInterfaceImpl(Context context) {
		this.ctx = context;
		httpUtil = new HttpUtil(ctx);
	}

	/**
	 * Field initializers run in textual order, so domain must stay above url_prefix; otherwise the
	 * prefix would be built with "null" as its host. Reassigning domain later does not change
	 * url_prefix.
	 */
	private String domain = "api.irhub.example";
	private String url_prefix = "https://" + domain + "/yrc/m2.php?";

	/**
	 * Appends the command query, so "c=t" yields the prefix followed by "c=t" after "m2.php?".
	 */
	private String getPostUrl(String params) {
		return url_prefix + params;
	}

	/**
	 * Blocks until postMethod returns and hands back its raw text unparsed;
	 * registerDevice(OnRegisterCallBack) calls it on a worker thread and reads "code" and "f" from
	 * the result.
	 */
	@Override
	public String init() {

		String url = getPostUrl("c=i");

		List<String> params = new ArrayList<>();
		params.add("v=2");
		return httpUtil.postMethod(url, params, null);
	}

	@Override
	public void getDeviceType(String pcode, YKanHttpListener listener) {

		String url = getPostUrl("c=t");
		// No form fields are sent; pcode goes to postMethod as its third argument, as in the other
		// listener-based requests.
		String result = httpUtil.postMethod(url, null, pcode);
		setResult(listener, result, DeviceTypeResult.class);
	}

	@Override
	public void getBrandsByType(String pcode, int type, YKanHttpListener listener) {

		String url = getPostUrl("c=f");
		List<String> params = new ArrayList<>();
		params.add("t=" + type);
		String result = httpUtil.postMethod(url, params, pcode);
		setResult(listener, result, BrandResult.class);
	}

	@Override
	public void getRemoteMatched(String pcode, int brand_id, int type, YKanHttpListener listener) {

		String url = getPostUrl("c=l");
		List<String> params = new ArrayList<>();
		params.add("bid=" + brand_id);
		params.add("t=" + type);
		// Device type 7 sends "vl=3,5" in place of the "v=4" field sent for every other type.
		if (type == 7) {
			params.add("vl=3,5");
		} else {
			params.add("v=4");

		}
		String result = httpUtil.postMethod(url, params, pcode);
		setResult(listener, result, MatchRemoteControlResult.class);
	}

	@Override
	public void getRemoteDetails(String pcode, String r, YKanHttpListener listener) {

		String url = getPostUrl("c=d");
		List<String> params = new ArrayList<>();
		params.add("r=" + r);
		String result = httpUtil.postMethod(url, params, pcode);
		// Gson binds RemoteControlList from an object, so a bare array reply is wrapped under a
		// "list" key: "[{...}]" becomes {"list":[{...}]}.
		if (!TextUtils.isEmpty(result) && result.startsWith("[")) {
			result = new StringBuffer().append("{").append('"').append("list").append('"').append(":").append(result).append("}")
					.toString();
		}
		setResult(listener, result, RemoteControlList.class);
	}

	@Override
	public void oneKeyMatched(String pcode, String r, String t, String bid, String cmp_key, YKanHttpListener listener) {

		String url = getPostUrl("c=o");
		List<String> params = new ArrayList<>();
		// The remote id is passed through CryptUtils.d before sending; the other three fields go
		// out as given.
		params.add("r=" + CryptUtils.d(r));
		params.add("t=" + t);
		params.add("bid=" + bid);
		params.add("cmp_key=" + cmp_key);
		String result = httpUtil.postMethod(url, params, pcode);
		if (!TextUtils.isEmpty(result) && result.startsWith("[")) {
			result = new StringBuffer().append("{").append('"').append("list").append('"').append(":").append(result).append("}")
					.toString();
		}
		// The model is picked by substrings in the reply. "next_cmp_key", or "request", "code" and
		// "error" together, selects OneKeyMatchKey. "list" with "rc_command" selects
		// RemoteControlList, which the wrapping above produces for array replies. Anything else is
		// read as MatchRemoteControlResult.
		if (result.contains("next_cmp_key")
				|| (result.contains("request") && result.contains("code") && result.contains("error"))) {
			setResult(listener, result, OneKeyMatchKey.class);
		} else if (result.contains("list") && result.contains("rc_command")) {

			setResult(listener, result, RemoteControlList.class);
		} else {
			setResult(listener, result, MatchRemoteControlResult.class);
		}
	}

	/**
	 * Rewrites every KeyCode's source code as "0" + zip + old code, so zip 1 and code "ABC" become
	 * "01ABC". A non-empty exception field sends the reply to YKError parsing, and a non-empty
	 * code field produces onFail with that code. For RemoteControlList, only the first remote is
	 * delivered, not the list.
	 */
	public static void setResult(YKanHttpListener listener, String result, Class<? extends BaseResult> cls) {
		if (listener != null) {
			if (!TextUtils.isEmpty(result)) {
				BaseResult r = new Gson().fromJson(result, cls);
				if (r != null && TextUtils.isEmpty(r.getException())) {
					if (TextUtils.isEmpty(r.getCode())) {
						if (r instanceof MatchRemoteControlResult) {
							List<MatchRemoteControl> rs = ((MatchRemoteControlResult) r).getRs();
							for (int i = 0; i < rs.size(); i++) {
								MatchRemoteControl mrc = rs.get(i);
								HashMap<String, KeyCode> map = mrc.getRcCommand();
								for (String k : map.keySet()) {
									KeyCode kc = map.get(k);
									kc.setSrcCode("0" + mrc.getZip() + kc.getSrcCode());
								}
							}
						} else if(r instanceof RemoteControlList){
							List<RemoteControl> list = ((RemoteControlList) r).getList();
							for (int i = 0; i < list.size(); i++) {
								RemoteControl mrc = list.get(i);
								HashMap<String, KeyCode> map = mrc.getRcCommand();
								for (String k : map.keySet()) {
									KeyCode kc = map.get(k);
									kc.setSrcCode("0" + mrc.getZip() + kc.getSrcCode());
								}
							}
							// An empty list delivers onSuccess(null), which the callback overloads
							// below turn into an empty list.
							listener.onSuccess(Utility.isEmpty(list)?null:list.get(0));
							return;
						}
						// Reached for MatchRemoteControlResult after its rewrite and for any other
						// model class without one.
						listener.onSuccess(r);
					} else {
						listener.onFail(new YKError(r.getError(), r.getCode(), "", r.getRequest()));
					}
				} else {
					// Reached when Gson yields null or the exception field is set; the same text
					// is parsed again as a YKError.
					YKError error = new Gson().fromJson(result, YKError.class);
					if (error != null) {
						listener.onFail(error);
					} else {
						listener.onFail(new YKError("Error empty", "", result));
					}
				}
			} else {
				// Null and "" replies both end here.
				listener.onFail(new YKError("Result is empty", "", ""));
			}
		} else {
			Logger.d("YkanIRInterfaceImpl", NOT_SET_LISTENER);
		}
	}

	/**
	 * For the universal remote of a gateway: the context is the one YkanSDKManager.init was given,
	 * and each call below runs on its own thread and answers through a callback.
	 */
	public YkanIRInterfaceImpl() {
		// Takes the context from the YkanSDKManager singleton, so that manager must hold a context
		// before this constructor runs.
		this(YkanSDKManager.getInstance().getContext());
	}

	/** Failures: onTimeOut when the cloud doesn't answer, onError with its code otherwise. */
	public interface OnYkanCallBack {
		void onTimeOut();

		void onError(int type);
	}

	public interface OnRegisterCallBack extends OnYkanCallBack {
		void onInvalidID();

		void onRegisterResult(boolean isSuccess);
	}

	public interface OnBrandsByCallBack extends OnYkanCallBack {
		void onBrandsByType(BrandResult list);
	}

	public interface OnRemoteMatchedCallBack extends OnYkanCallBack {
		void onRemoteMatched(MatchRemoteControlResult list);
	}

	public interface OnRemoteDetailsCallBack extends OnYkanCallBack {
		void onDownLoadUpperLimit();

		void onRemoteDetails(List<RemoteControl> list);
	}

	/** Cloud error codes with a callback of their own. */
	public static final String CODE_INVALID_APPID = "10001";
	public static final String CODE_DOWNLOAD_LIMIT = "10003";

	/**
	 * Adapts YKanHttpListener failures to OnYkanCallBack; each anonymous subclass below supplies
	 * onSuccess and casts the model to the type its request asked setResult for.
	 */
	private static abstract class Back implements YKanHttpListener {
		private final OnYkanCallBack callBack;

		Back(OnYkanCallBack callBack) {
			this.callBack = callBack;
		}

		@Override
		public void onFail(YKError ykError) {
			// An error without a code counts as no answer from the cloud and becomes onTimeOut.
			if (TextUtils.isEmpty(ykError.getCode())) {
				callBack.onTimeOut();
			} else if (CODE_DOWNLOAD_LIMIT.equals(ykError.getCode()) && callBack instanceof OnRemoteDetailsCallBack) {
				((OnRemoteDetailsCallBack) callBack).onDownLoadUpperLimit();
			} else {
				// Any other code must be numeric text: "10002" becomes onError(10002).
				callBack.onError(Integer.parseInt(ykError.getCode()));
			}
		}
	}

	/** Registers the device under the name given to YkanSDKManager.init and keeps the id it gets. */
	public void registerDevice(final OnRegisterCallBack callBack) {
		// Every callback runs on this worker thread, not on the thread that called registerDevice.
		new Thread(() -> {
			String result = init();
			if (TextUtils.isEmpty(result)) {
				callBack.onTimeOut();
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				// optString returns "" for a missing "code", so a reply without one takes the
				// success branch.
				String code = json.optString("code");
				if (CODE_INVALID_APPID.equals(code)) {
					callBack.onInvalidID();
				} else if (!TextUtils.isEmpty(code)) {
					callBack.onRegisterResult(false);
				} else {
					// getString throws when "f" is absent; the catch below then reports
					// onError(-1).
					YkanSDKManager.getInstance().setDeviceId(json.getString("f"));
					callBack.onRegisterResult(true);
				}
			} catch (Exception e) {
				// Covers reply text that is not a JSON object as well as a missing "f".
				callBack.onError(-1);
			}
		}).start();
	}

	public void getBrandsByType(final int type, final OnBrandsByCallBack callBack) {
		// pcode is null here; the outer thread runs the blocking request, and onBrandsByType is
		// called on that same thread.
		new Thread(() -> getBrandsByType(null, type, new Back(callBack) {
			@Override
			public void onSuccess(BaseResult baseResult) {
				callBack.onBrandsByType((BrandResult) baseResult);
			}
		})).start();
	}

	public void getRemoteMatched(final int bid, final int type, final OnRemoteMatchedCallBack callBack) {
		new Thread(() -> getRemoteMatched(null, bid, type, new Back(callBack) {
			@Override
			public void onSuccess(BaseResult baseResult) {
				callBack.onRemoteMatched((MatchRemoteControlResult) baseResult);
			}
		})).start();
	}

	/** The zip form is the one the remote was matched with; the cloud answers the remote as stored. */
	public void getRemoteDetails(final String rid, final int zip, final OnRemoteDetailsCallBack callBack) {
		new Thread(() -> getRemoteDetails(null, rid, new Back(callBack) {
			@Override
			public void onSuccess(BaseResult baseResult) {
				// setResult delivers one remote or null, so the caller gets a list of one or an
				// empty list.
				List<RemoteControl> list = new ArrayList<>();
				if (baseResult != null) {
					list.add((RemoteControl) baseResult);
				}
				callBack.onRemoteDetails(list);
			}
		})).start();
	}


	/**
	 * For the old universal-remote screens: each request runs on a thread of its own, and its answer goes as raw
	 * text to the handler's looper; what 0 register (the cloud's message), 1 device types, 2 brands, 3 matched
	 * remotes, 4 remote details.
	 */
	private android.os.Handler handler;

	/**
	 * this() routes through the no-argument constructor, so YkanSDKManager must already hold a
	 * context. Only this constructor sets handler, which post needs.
	 */
	public YkanIRInterfaceImpl(android.os.Handler handler) {
		this();
		this.handler = handler;
	}

	/**
	 * For what 0, an empty reply sends no message at all. Every other what code sends the reply as
	 * it came, which may be null or empty. The Message goes out from the worker thread, and
	 * handler delivers it on its own looper.
	 */
	private void post(final int what, final String url, final List<String> params) {
		new Thread(() -> {
			String respon = httpUtil.postMethod(url, params, null);
			if (what == 0) {
				if (TextUtils.isEmpty(respon)) {
					return;
				}
				JSONObject jb = null;
				try {
					jb = new JSONObject(respon);
					// Prefers "ret_msg", then "error"; optString yields "" if neither is present,
					// and text that is not JSON also becomes "".
					respon = jb.has("ret_msg") ? jb.getString("ret_msg") : jb.optString("error");
				} catch (Exception e) {
					respon = "";
				}
			}
			android.os.Message msg = new android.os.Message();
			msg.what = what;
			msg.obj = respon;
			handler.sendMessage(msg);
		}).start();
	}

	public void registerDevice() {
		post(0, getPostUrl("c=r"), null);
	}

	public void getDeviceType() {
		post(1, getPostUrl("c=t"), null);
	}

	public void getBrandsByType(int type) {
		List<String> params = new ArrayList<>();
		params.add("t=" + type);
		post(2, getPostUrl("c=f"), params);
	}

	/**
	 * v and zip are sent exactly as given, unlike the listener overload, which chooses its version
	 * field from the device type.
	 */
	public void getRemoteMatched(int brandId, int deviceType, int v, int zip) {
		List<String> params = new ArrayList<>();
		params.add("bid=" + brandId);
		params.add("t=" + deviceType);
		params.add("v=" + v);
		params.add("zip=" + zip);
		post(3, getPostUrl("c=l"), params);
	}

	public void getRemoteDetails(String remoteId, int zip) {
		List<String> params = new ArrayList<>();
		params.add("r=" + remoteId);
		params.add("zip=" + zip);
		post(4, getPostUrl("c=d"), params);
	}

}
