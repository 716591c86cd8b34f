/*
 * Callback contract of six no-argument methods, each signalling one outcome of a configuration or
 * add attempt to the implementer.
 */
package com.prirolia.interfaces;

public interface ConfigListener {
    void resultNoRecord();

    void configTimeOut();

    void resultAdded();

    void resultAddSuccess();

    void configFail();

    void notSupportedConfig();
}
