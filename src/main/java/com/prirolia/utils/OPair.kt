package com.prirolia.utils

/**
 * A pair whose two values can be changed.
 */
data class OPair<A, B>(var first: A, var second: B)
