/*
 * STAND-IN for the second WinnerMicro oneshot SDK's factory (vendor library, not served): it hands
 * out the same sender as winnermicro.SmartConfigFactory.
 */
package com.prirolia.config.winnermicro2;

import com.prirolia.config.winnermicro.ConfigType;
import com.prirolia.config.winnermicro.IOneShotConfig;
import com.prirolia.config.winnermicro.SmartConfigFactory;

public class SmartConfigFactory1 {

	public IOneShotConfig createOneShotConfig(ConfigType type) {
		return new SmartConfigFactory().createOneShotConfig(type);
	}
}
