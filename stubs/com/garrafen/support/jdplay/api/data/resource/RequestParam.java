// Stand-in for the JdPlay speaker SDK's com.garrafen.support.jdplay.api.data.resource.RequestParam (a device
// vendor's SDK that no registry serves): a catalogue request, sent to the speaker as JSON. edit() changes it in place.
package com.garrafen.support.jdplay.api.data.resource;

public class RequestParam {

    private int version;
    private String id;
    private String name;
    private String ext1;
    private int level;
    private int musicSourceId;
    private BCategory parent;
    private int type;
    private PageInfo pageInfo;
    private Object transportable;

    public void setVersion(int version) {
        this.version = version;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public Editor edit() {
        return new Editor();
    }

    public class Editor {

        public Editor putId(String value) {
            id = value;
            return this;
        }

        public Editor putName(String value) {
            name = value;
            return this;
        }

        public Editor putExt1(String value) {
            ext1 = value;
            return this;
        }

        public Editor putLevel(int value) {
            level = value;
            return this;
        }

        public Editor putMusicSourceId(int value) {
            musicSourceId = value;
            return this;
        }

        public Editor putParent(BCategory value) {
            parent = value;
            return this;
        }

        public Editor putType(int value) {
            type = value;
            return this;
        }

        public Editor putPageInfo(PageInfo value) {
            pageInfo = value;
            return this;
        }

        public Editor putTransportable(Object value) {
            transportable = value;
            return this;
        }

        public RequestParam commit() {
            return RequestParam.this;
        }
    }
}
