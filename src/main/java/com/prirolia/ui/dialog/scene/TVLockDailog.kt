/*
 * Declares the class TVLockDailog, which has no members and no behavior.
 */
package com.prirolia.ui.dialog.scene

class TVLockDailog {
}
