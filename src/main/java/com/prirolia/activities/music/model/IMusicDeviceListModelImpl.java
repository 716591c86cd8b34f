/*
 * Empty class implementing the music device list model interface, with no members.
 */
package com.prirolia.activities.music.model;

import com.prirolia.activities.music.model.m.IMusicDeviceListModel;

public class IMusicDeviceListModelImpl implements IMusicDeviceListModel {
}
