package com.prirolia.ui.activity.device.curtain

/**
 * The curtain screens' lazy model: the value itself, or a new one when it is still null.
 */
fun <T> checkNull(value: T?, create: () -> T): T = value ?: create()
