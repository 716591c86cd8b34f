/*
 * Air conditioner device that differs from its parent only by setting type code 5 on construction.
 */
package com.prirolia.protocol.object.device;

/**
 * 5号的空调
 * 
 */
public class AirType5Device extends AirDevice {

    public AirType5Device() {
        setType(5);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
