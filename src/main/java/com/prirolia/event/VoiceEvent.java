package com.prirolia.event;

/**
 * A talk-back action for the camera screen, e.g. "close".
 */
public class VoiceEvent {

    private String action;

    public VoiceEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
