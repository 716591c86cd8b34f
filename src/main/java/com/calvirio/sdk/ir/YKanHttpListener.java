package com.calvirio.sdk.ir;

import com.calvirio.sdk.model.BaseResult;
import com.calvirio.sdk.model.YKError;

/** Result of one call to the IR-code cloud. */
public interface YKanHttpListener {

	void onSuccess(BaseResult baseResult);

	void onFail(YKError ykError);
}
