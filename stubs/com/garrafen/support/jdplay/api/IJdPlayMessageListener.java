// Stand-in for the JdPlay speaker SDK's com.garrafen.support.jdplay.api.IJdPlayMessageListener (a device vendor's
// SDK that no registry serves): what a registered listener is told about messages from the selected speaker.
package com.garrafen.support.jdplay.api;

public interface IJdPlayMessageListener {

    void onMessageArrived(int serviceVersion, long deviceId, short msgId, int type, int action, String result);

    void onPublished(String category, int how);

    void onPublishFailed(String error, int how);

    void onMMPlayEvent(int status, int code);
}
