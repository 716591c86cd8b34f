// Stand-in for the JdPlay speaker SDK's com.garrafen.support.jdplay.request.JdplayStringCallback (a device
// vendor's SDK that no registry serves): a request's callback that takes the reply as plain text.
package com.garrafen.support.jdplay.request;

public abstract class JdplayStringCallback implements AbsBaseJdPlayRequest.ICallBack<String> {
}
