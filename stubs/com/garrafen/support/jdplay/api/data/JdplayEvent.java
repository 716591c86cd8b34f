// Stand-in for the JdPlay speaker SDK's com.garrafen.support.jdplay.api.data.JdplayEvent (a device vendor's SDK
// that no registry serves): a speaker's reply, its code (0 = ok), the data's format ("category", "songs" ...) and data.
package com.garrafen.support.jdplay.api.data;

public class JdplayEvent {

    private int code;
    private String format;
    private String data;

    public JdplayEvent() {
    }

    public JdplayEvent(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getFormat() {
        return format == null ? "" : format;
    }

    public String getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
