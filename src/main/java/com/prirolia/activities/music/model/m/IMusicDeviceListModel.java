/*
 * Interface with no methods, implemented by the empty model class.
 */
package com.prirolia.activities.music.model.m;

public interface IMusicDeviceListModel {
}
