// Stand-in for the JdPlay speaker SDK's com.garrafen.support.jdplay.api.data.SoftwareInfo (a device vendor's SDK that no
// registry serves): held by JdDeviceInfo; the app reads none of its fields.
package com.garrafen.support.jdplay.api.data;

import java.io.Serializable;

public class SoftwareInfo implements Serializable {
}
