/*
 * Empty class: it declares no fields, methods or behavior.
 */
package com.prirolia.activities.other;

public class Device_ScanCodeActivity {
	
}
