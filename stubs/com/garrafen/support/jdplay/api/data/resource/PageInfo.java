// Stand-in for the JdPlay speaker SDK's com.garrafen.support.jdplay.api.data.resource.PageInfo (a device vendor's
// SDK that no registry serves): which page of a list to ask for. edit() changes this object in place.
package com.garrafen.support.jdplay.api.data.resource;

public class PageInfo {

    private boolean availablePage;
    private int pageIndex = 1;
    private int pageSize = 30;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Editor edit() {
        return new Editor();
    }

    public class Editor {

        public Editor putAvailablePage(boolean available) {
            availablePage = available;
            return this;
        }

        public Editor putPageIndex(int index) {
            pageIndex = index;
            return this;
        }

        public Editor putPageSize(int size) {
            pageSize = size;
            return this;
        }

        public PageInfo commit() {
            return PageInfo.this;
        }
    }
}
