/*
 * Maps a numeric device type code `t` to a localized display name from the app's string resources.
 * Some types refine the choice with `subtype`, a serial-number prefix taken from `sn`, or a
 * factory code triple. The two short overloads fill every missing refinement with 0 and delegate
 * to the full overload, which is the only one that does the lookup. Each call of the full overload
 * picks one resource id, writes the text into the shared field `str` and returns it. Every branch,
 * including each nested else, assigns `str`, and any code not matched at any level resolves to
 * `R.string.o_type_00`.
 */
package com.prirolia.utils

import android.content.Context
import com.prirolia.other.R

object DeviceNameUtil {
    /**
     * Holds the name chosen by the most recent call of the full overload. It is overwritten on
     * every call and read back as that call's return value.
     */
    var str = ""

    /**
     * Same as the full overload with `subtype` and all three factory fields set to 0. For a
     * three-argument call Kotlin prefers this explicit overload over the defaulted one, so both
     * routes pass the same zeros. Types that slice `sn` (0x03, 0x08, 0x12, 0x1A, 0x2C) still read
     * it through this overload.
     */
    fun name(context: Context, t: Int, sn: String): String {
        return name(context, t, sn, 0, 0, 0, 0)
    }

    /**
     * The factory fields stay 0 here. Types 0x26 and 0x34 therefore build the key
     * "0000-0000-0000", which matches none of their cases and yields `o_type_00`.
     */
    fun name(context: Context, t: Int, sn: String, subtype: Int): String {
        return name(context, t, sn, subtype, 0, 0, 0)
    }

    /**
     * Locks on the `DeviceNameUtil` object. Two threads calling at once therefore cannot overwrite
     * `str` between one call's assignment and its return.
     */
    @Synchronized
    fun name(
        context: Context, t: Int, sn: String, subtype: Int = 0,
        factorycode: Int = 0, factorytype: Int = 0, factorysubtype: Int = 0,
    ): String {
        // Dispatch is on `t` first. Only inside a type's branch are `subtype`, the `sn` prefix or
        // the factory fields read, and each type consults at most two of them.
        when (t) {
            // Types with no refinement map straight to one resource. The refined ones are 0x03,
            // 0x08, 0x10, 0x12, 0x14, 0x1A, 0x26, 0x29, 0x2B, 0x2C, 0x2E, 0x34, 0xC1 and 0xFF.
            0x01 -> {
                str = context.resources.getString(R.string.o_type_01)
            }

            0x02 -> {
                str = context.resources.getString(R.string.o_type_02)
            }

            0x03 -> {
                // The subtype test comes before `sn` is sliced. With subtype 10003, a short or
                // empty `sn` is never read.
                str = if (subtype == 10003) {
                    context.resources.getString(R.string.o_type_03_10003)
                } else {
                    // Requires `sn` to have at least 6 characters, otherwise `substring` throws
                    // `StringIndexOutOfBoundsException`. For example, "035255A1" gives "035255"
                    // and `o_type_03_2`, while "035256A1" gives `o_type_03`.
                    val typestr = sn.substring(0, 6).uppercase()
                    if (typestr == "035255") {
                        context.resources.getString(R.string.o_type_03_2)
                    } else {
                        context.resources.getString(R.string.o_type_03)
                    }
                }
            }

            0x04 -> {
                str = context.resources.getString(R.string.o_type_04)
            }

            0x05 -> {
                str = context.resources.getString(R.string.o_type_05)
            }

            0x06 -> {
                str = context.resources.getString(R.string.o_type_06)
            }

            0x07 -> {
                str = context.resources.getString(R.string.o_type_07)
            }

            0x08 -> {
                // Takes 7 characters, one more than type 0x03, so `sn` must be at least 7 long.
                // Upper-casing means "085553f1" also becomes "085553F" and selects `o_type_08_2`.
                val typestr = sn.substring(0, 7).uppercase()
                str = if (typestr == "085553F") {
                    context.resources.getString(R.string.o_type_08_2)
                } else {
                    context.resources.getString(R.string.o_type_08_1)
                }
            }

            0x09 -> {
                str = context.resources.getString(R.string.o_type_09)
            }

            0x0A -> {
                str = context.resources.getString(R.string.o_type_0A)
            }

            0x0B -> {
                str = context.resources.getString(R.string.o_type_0B)
            }

            0x0C -> {
                str = context.resources.getString(R.string.o_type_0C)
            }

            0x0D -> {
                str = context.resources.getString(R.string.o_type_0D)
            }

            0x0E -> {
                str = context.resources.getString(R.string.o_type_0E)
            }

            0x0F -> {
                str = context.resources.getString(R.string.o_type_0F)
            }

            0x10 -> {
                // Only subtype 2 has its own name. Subtype 0 and every other value give
                // `o_type_10`.
                str = if (subtype == 0x02) {
                    context.resources.getString(R.string.o_type_10_2)
                } else {
                    context.resources.getString(R.string.o_type_10)
                }
            }

            0x11 -> {
                // Types 0x11, 0x13, 0x1B, 0x21, 0x22 and 0x25 all go straight to the fallback
                // `o_type_00` with no refinement.
                str = context.resources.getString(R.string.o_type_00)
            }

            0x12 -> {
                // As with type 0x03, the subtype check runs before `sn` is sliced. Subtype 10001
                // therefore works with any `sn` length.
                str = if (subtype == 10001) {
                    context.resources.getString(R.string.o_type_12_10001)
                } else {
                    // Needs at least 8 characters. "12525304…" gives `o_type_12_4`. Any other
                    // 8-character prefix, such as "12525306", gets `o_type_12`, not the generic
                    // fallback.
                    val typestr = sn.substring(0, 8).uppercase()
                    when (typestr) {
                        "12525303" -> {
                            context.resources.getString(R.string.o_type_12_3)
                        }

                        "12525304" -> {
                            context.resources.getString(R.string.o_type_12_4)
                        }

                        "12525305" -> {
                            context.resources.getString(R.string.o_type_12_5)
                        }

                        else -> {
                            context.resources.getString(R.string.o_type_12)
                        }
                    }
                }
            }

            0x13 -> {
                str = context.resources.getString(R.string.o_type_00)
            }

            0x14 -> {
                // 0x2712 is 10002 in decimal, matching the resource suffix. Subtype 0 and every
                // value other than 5 and 10002 give `o_type_14`.
                when (subtype) {
                    0x05 -> {
                        str = context.resources.getString(R.string.o_type_14_5)
                    }

                    0x2712 -> {
                        str = context.resources.getString(R.string.o_type_14_10002)
                    }

                    else -> {
                        str = context.resources.getString(R.string.o_type_14)
                    }
                }
            }

            0x15 -> {
                str = context.resources.getString(R.string.o_type_15)
            }

            0x16 -> {
                str = context.resources.getString(R.string.o_type_16)
            }

            0x17 -> {
                str = context.resources.getString(R.string.o_type_17)
            }

            0x18 -> {
                str = context.resources.getString(R.string.o_type_18)
            }

            0x19 -> {
                str = context.resources.getString(R.string.o_type_19)
            }

            0x1A -> {
                // For type 0x1A the 6-character serial prefix is tested first. `subtype` matters
                // only under "1A5253" and "1A5359". Several prefixes reuse other types' names; for
                // example, "1A5254" gives `o_type_15`, the same text as t = 0x15.
                val typestr = sn.substring(0, 6).uppercase()
                when (typestr) {
                    "1A5253" -> {
                        // Subtypes 1 to 5 map one to one onto `o_type_1A_1` to `o_type_1A_5`.
                        // Subtype 0, which the short overloads pass, and anything above 5 give
                        // `o_type_00`.
                        when (subtype) {
                            1 -> {
                                str = context.resources.getString(R.string.o_type_1A_1)
                            }

                            2 -> {
                                str = context.resources.getString(R.string.o_type_1A_2)
                            }

                            3 -> {
                                str = context.resources.getString(R.string.o_type_1A_3)
                            }

                            4 -> {
                                str = context.resources.getString(R.string.o_type_1A_4)
                            }

                            5 -> {
                                str = context.resources.getString(R.string.o_type_1A_5)
                            }

                            else -> {
                                str = context.resources.getString(R.string.o_type_00)
                            }
                        }
                    }

                    "1A5254" -> {
                        str = context.resources.getString(R.string.o_type_15)
                    }

                    "1A5255" -> {
                        str = context.resources.getString(R.string.o_type_16)
                    }

                    "1A5256" -> {
                        // Prefixes "1A5256" to "1A5259" map to 1A_2, 1A_3, 1A_1 and 1A_5 in that
                        // order. Among the prefix-only cases none yields `o_type_1A_4`, which is
                        // reachable only through "1A5253" with subtype 4.
                        str = context.resources.getString(R.string.o_type_1A_2)
                    }

                    "1A5257" -> {
                        str = context.resources.getString(R.string.o_type_1A_3)
                    }

                    "1A5258" -> {
                        str = context.resources.getString(R.string.o_type_1A_1)
                    }

                    "1A5259" -> {
                        str = context.resources.getString(R.string.o_type_1A_5)
                    }

                    "1A5359" -> {
                        // Decimal subtypes 10001 to 10009 choose the name. For example, `sn`
                        // "1A5359…" with subtype 10005 gives `o_type_1A_2`. Both 10007 and 10009
                        // resolve to `o_type_1A_10007`.
                        when (subtype) {
                            10001 -> {
                                str = context.resources.getString(R.string.o_type_15)
                            }

                            10002 -> {
                                str = context.resources.getString(R.string.o_type_1A_1)
                            }

                            10003 -> {
                                str = context.resources.getString(R.string.o_type_16)
                            }

                            10004 -> {
                                str = context.resources.getString(R.string.o_type_1A_3)
                            }

                            10005 -> {
                                str = context.resources.getString(R.string.o_type_1A_2)
                            }

                            10006 -> {
                                str = context.resources.getString(R.string.o_type_1A_5)
                            }

                            10007 -> {
                                str = context.resources.getString(R.string.o_type_1A_10007)
                            }

                            10008 -> {
                                str = context.resources.getString(R.string.o_type_1A_10008)
                            }

                            10009 -> {
                                str = context.resources.getString(R.string.o_type_1A_10007)
                            }

                            else -> {
                                str = context.resources.getString(R.string.o_type_00)
                            }
                        }
                    }

                    "1A525A" -> {
                        // This prefix ends in a hex letter. Because of the earlier `uppercase()`,
                        // "1a525a…" matches too.
                        str = context.resources.getString(R.string.o_type_1A_6)
                    }

                    else -> {
                        str = context.resources.getString(R.string.o_type_00)
                    }
                }
            }

            0x1B -> {
                str = context.resources.getString(R.string.o_type_00)
            }

            0x1C -> {
                str = context.resources.getString(R.string.o_type_1C)
            }

            0x1D -> {
                str = context.resources.getString(R.string.o_type_1D)
            }

            0x1E -> {
                str = context.resources.getString(R.string.o_type_1E)
            }

            0x1F -> {
                str = context.resources.getString(R.string.o_type_1F)
            }

            0x20 -> {
                str = context.resources.getString(R.string.o_type_20)
            }

            0x21 -> {
                str = context.resources.getString(R.string.o_type_00)
            }

            0x22 -> {
                str = context.resources.getString(R.string.o_type_00)
            }

            0x23 -> {
                str = context.resources.getString(R.string.o_type_23)
            }

            0x24 -> {
                str = context.resources.getString(R.string.o_type_24)
            }

            0x25 -> {
                str = context.resources.getString(R.string.o_type_00)
            }

            0x26 -> {
                // Each factory field is formatted as at least four upper-case hex digits and the
                // three are joined with hyphens. For example, code 0x010D, type 7 and subtype 3
                // give "010D-0007-0003" and `o_type_26_010D_7_3`. A value above 0xFFFF prints five
                // or more digits, and a negative one prints as eight-digit two's complement (-1
                // becomes "FFFFFFFF"). Neither can match a case, so both reach the else.
                val typestr = "%04X".format(factorycode) + "-" + "%04X".format(factorytype) + "-" + "%04X".format(factorysubtype)
                // Keys are compared as whole strings and are all distinct, so case order does not
                // change the result. Many keys share a resource. Codes 0101, 0104, 0107, 0108,
                // 0110 and 010E each have a key that maps to `o_type_26_0101_4_1`.
                when (typestr) {
                    "0100-0004-0001" -> {
                        str = context.resources.getString(R.string.o_type_26_0100_4_1)
                    }

                    "0100-0004-0002" -> {
                        str = context.resources.getString(R.string.o_type_26_0100_4_2)
                    }

                    "0100-0004-0003" -> {
                        str = context.resources.getString(R.string.o_type_26_0100_4_3)
                    }

                    "0100-0004-0004" -> {
                        str = context.resources.getString(R.string.o_type_26_0100_4_4)
                    }

                    "0100-0004-0005" -> {
                        // Subtypes 5 to 8 under "0100-0004" reuse the first four names in a
                        // different order: 5 to 4_1, 6 to 4_2, 7 to 4_4, 8 to 4_3.
                        str = context.resources.getString(R.string.o_type_26_0100_4_1)
                    }

                    "0100-0004-0006" -> {
                        str = context.resources.getString(R.string.o_type_26_0100_4_2)
                    }

                    "0100-0004-0007" -> {
                        str = context.resources.getString(R.string.o_type_26_0100_4_4)
                    }

                    "0100-0004-0008" -> {
                        str = context.resources.getString(R.string.o_type_26_0100_4_3)
                    }

                    "0100-0008-0001" -> {
                        // Both subtypes under "0100-0008" give the same name.
                        str = context.resources.getString(R.string.o_type_26_0100_8_1)
                    }

                    "0100-0008-0002" -> {
                        str = context.resources.getString(R.string.o_type_26_0100_8_1)
                    }

                    "0101-0004-0001" -> {
                        str = context.resources.getString(R.string.o_type_26_0101_4_1)
                    }

                    "0101-0004-0002" -> {
                        // This key reuses the 0100 name `o_type_26_0100_4_2`, not a 0101 one.
                        str = context.resources.getString(R.string.o_type_26_0100_4_2)
                    }

                    "0103-0004-0001" -> {
                        str = context.resources.getString(R.string.o_type_26_0103_4_1)
                    }

                    "0103-0004-0002" -> {
                        str = context.resources.getString(R.string.o_type_26_0103_4_1)
                    }

                    "0104-0004-0001" -> {
                        str = context.resources.getString(R.string.o_type_26_0101_4_1)
                    }

                    "0105-0004-0001" -> {
                        str = context.resources.getString(R.string.o_type_26_0105_4_1)
                    }

                    "0107-0004-0001" -> {
                        str = context.resources.getString(R.string.o_type_26_0101_4_1)
                    }

                    "0108-0004-0001" -> {
                        str = context.resources.getString(R.string.o_type_26_0101_4_1)
                    }

                    "0110-0004-0001" -> {
                        str = context.resources.getString(R.string.o_type_26_0101_4_1)
                    }

                    "0112-0006-0001" -> {
                        // Keys "0112-0006-0001" and "0116-0006-0001" give `o_type_19`. That is the
                        // same name as t = 0x19, the 0x34 key "0102-0006-0002" and 0xFF with
                        // subtype 4.
                        str = context.resources.getString(R.string.o_type_19)
                    }

                    "0116-0006-0001" -> {
                        str = context.resources.getString(R.string.o_type_19)
                    }

                    "0117-0004-0001" -> {
                        str = context.resources.getString(R.string.o_type_26_0103_4_1)
                    }

                    "010A-0009-0001" -> {
                        str = context.resources.getString(R.string.o_type_26_010A_9_1)
                    }

                    "010D-0007-0001" -> {
                        // "010D-0007" is the only group in which each of subtypes 1 to 6 has a
                        // distinct name.
                        str = context.resources.getString(R.string.o_type_26_010D_7_1)
                    }

                    "010D-0007-0002" -> {
                        str = context.resources.getString(R.string.o_type_26_010D_7_2)
                    }

                    "010D-0007-0003" -> {
                        str = context.resources.getString(R.string.o_type_26_010D_7_3)
                    }

                    "010D-0007-0004" -> {
                        str = context.resources.getString(R.string.o_type_26_010D_7_4)
                    }

                    "010D-0007-0005" -> {
                        str = context.resources.getString(R.string.o_type_26_010D_7_5)
                    }

                    "010D-0007-0006" -> {
                        str = context.resources.getString(R.string.o_type_26_010D_7_6)
                    }

                    "010E-0004-0004" -> {
                        str = context.resources.getString(R.string.o_type_26_0101_4_1)
                    }

                    else -> {
                        str = context.resources.getString(R.string.o_type_00)
                    }
                }
            }

            0x27 -> {
                str = context.resources.getString(R.string.o_type_27)
            }

            0x28 -> {
                str = context.resources.getString(R.string.o_type_28)
            }

            0x29 -> {
                // Subtypes here mix decimal and hex literals: 10008, 10009 and 10010 are 0x2718,
                // 0x2719 and 0x271A. The listed values cover 0x2711 to 0x2724 except 0x2714 to
                // 0x2717 and 0x2720. Those gaps fall to `o_type_00`, as do 10010 explicitly and
                // any unlisted subtype.
                when (subtype) {
                    10008 -> {
                        str = context.resources.getString(R.string.o_type_29)
                    }

                    10009 -> {
                        str = context.resources.getString(R.string.o_type_29_10009)
                    }

                    10010 -> {
                        str = context.resources.getString(R.string.o_type_00)
                    }

                    // Subtypes 0, 1, 2 and 4 give `o_type_29`, while 3 and 5 have their own names.
                    0x00, 0x01, 0x02 -> {
                        str = context.resources.getString(R.string.o_type_29)
                    }

                    0x03 -> {
                        str = context.resources.getString(R.string.o_type_29_3)
                    }

                    0x04 -> {
                        str = context.resources.getString(R.string.o_type_29)
                    }

                    0x05 -> {
                        str = context.resources.getString(R.string.o_type_29_5)
                    }

                    0x06 -> {
                        // Subtype 6 borrows `o_type_08_2`, the name type 0x08 uses for serials
                        // starting "085553F".
                        str = context.resources.getString(R.string.o_type_08_2)
                    }

                    0x2711, 0x2712, 0x2713 -> {
                        str = context.resources.getString(R.string.o_type_29)
                    }

                    // 0x271B is 10011, matching the resource suffix. 0x271C (10012) and 0x2721
                    // (10017) reuse the 10009 name, and 0x271D to 0x271F (10013 to 10015) share
                    // the 10013 name.
                    0x271B -> {
                        str = context.resources.getString(R.string.o_type_29_10011)
                    }

                    0x271C -> {
                        str = context.resources.getString(R.string.o_type_29_10009)
                    }

                    0x271D, 0x271E, 0x271F -> {
                        str = context.resources.getString(R.string.o_type_29_10013)
                    }

                    0x2721 -> {
                        str = context.resources.getString(R.string.o_type_29_10009)
                    }

                    0x2722 -> {
                        // 0x2722 is 10018, matching the resource suffix. The next case maps 0x2723
                        // and 0x2724 (10019 and 10020) back to the base name.
                        str = context.resources.getString(R.string.o_type_29_10018)
                    }

                    0x2723, 0x2724 -> {
                        str = context.resources.getString(R.string.o_type_29)
                    }

                    else -> {
                        str = context.resources.getString(R.string.o_type_00)
                    }
                }
            }

            0x2A -> {
                str = context.resources.getString(R.string.o_type_2A)
            }

            0x2B -> {
                // Subtype 1 is not listed and gives `o_type_00`. Subtypes 0, 3, 4 and 5 share
                // `o_type_2B_1`, and 0x2711 is 10001.
                when (subtype) {
                    0x00 -> {
                        str = context.resources.getString(R.string.o_type_2B_1)
                    }

                    0x02 -> {
                        str = context.resources.getString(R.string.o_type_2B_2)
                    }

                    0x03, 0x04, 0x05 -> {
                        str = context.resources.getString(R.string.o_type_2B_1)
                    }

                    0x2711 -> {
                        str = context.resources.getString(R.string.o_type_2B_10001)
                    }

                    else -> {
                        str = context.resources.getString(R.string.o_type_00)
                    }
                }
            }

            0x2C -> {
                // Needs at least 7 characters, and the last character of the prefix picks the
                // name. "2C52530" to "2C52537" map to `o_type_15`, `o_type_16`, then 1A_1, 1A_2,
                // 1A_3, 1A_5, 1A_6 and 1A_7. For example, "2C52536…" gives `o_type_1A_6`.
                val typestr = sn.substring(0, 7).uppercase()
                when (typestr) {
                    "2C52530" -> {
                        str = context.resources.getString(R.string.o_type_15)
                    }

                    "2C52531" -> {
                        str = context.resources.getString(R.string.o_type_16)
                    }

                    "2C52532" -> {
                        str = context.resources.getString(R.string.o_type_1A_1)
                    }

                    "2C52533" -> {
                        str = context.resources.getString(R.string.o_type_1A_2)
                    }

                    "2C52534" -> {
                        str = context.resources.getString(R.string.o_type_1A_3)
                    }

                    "2C52535" -> {
                        str = context.resources.getString(R.string.o_type_1A_5)
                    }

                    "2C52536" -> {
                        str = context.resources.getString(R.string.o_type_1A_6)
                    }

                    "2C52537" -> {
                        str = context.resources.getString(R.string.o_type_1A_7)
                    }

                    else -> {
                        str = context.resources.getString(R.string.o_type_00)
                    }
                }
            }

            0x2D -> {
                // Type 0x2D reuses the 0x1D name.
                str = context.resources.getString(R.string.o_type_1D)
            }

            0x2E -> {
                // Only subtypes 0 and 2 are named. Subtype 1 and all others give `o_type_00`.
                when (subtype) {
                    0x00 -> {
                        str = context.resources.getString(R.string.o_type_2E)
                    }

                    0x02 -> {
                        str = context.resources.getString(R.string.o_type_2E_2)
                    }

                    else -> {
                        str = context.resources.getString(R.string.o_type_00)
                    }
                }
            }

            0x2F -> {
                str = context.resources.getString(R.string.o_type_2F)
            }

            0x30 -> {
                str = context.resources.getString(R.string.o_type_30)
            }

            0x31 -> {
                str = context.resources.getString(R.string.o_type_31)
            }

            0x32 -> {
                str = context.resources.getString(R.string.o_type_32)
            }

            0x33 -> {
                str = context.resources.getString(R.string.o_type_33)
            }

            0x34 -> {
                // Builds the same hyphenated hex key as type 0x26. Only "0102-0006-0002" matches,
                // so calls through the short overloads, which send zeros, always get `o_type_00`
                // here.
                val typestr = "%04X".format(factorycode) + "-" + "%04X".format(factorytype) + "-" + "%04X".format(factorysubtype)
                if (typestr == "0102-0006-0002") {
                    str = context.resources.getString(R.string.o_type_19)
                } else {
                    str = context.resources.getString(R.string.o_type_00)
                }
            }

            0xC1 -> {
                // Subtypes 0x2711 to 0x2719 (10001 to 10009) each get their own name. From 0x271A
                // the names cycle through the 10001 to 10004 set twice more; for example, 0x271F
                // (10015) gives `o_type_C1_10002`.
                str = when (subtype) {
                    0x00 -> {
                        context.resources.getString(R.string.o_type_C1_0)
                    }

                    0x02 -> {
                        context.resources.getString(R.string.o_type_C1_2)
                    }

                    0x08 -> {
                        context.resources.getString(R.string.o_type_C1_8)
                    }

                    0x0B -> {
                        // Subtype 0x0B shares `o_type_C1_2` with subtype 2.
                        context.resources.getString(R.string.o_type_C1_2)
                    }

                    0x2711 -> {
                        context.resources.getString(R.string.o_type_C1_10001)
                    }

                    0x2712 -> {
                        context.resources.getString(R.string.o_type_C1_10002)
                    }

                    0x2713 -> {
                        context.resources.getString(R.string.o_type_C1_10003)
                    }

                    0x2714 -> {
                        context.resources.getString(R.string.o_type_C1_10004)
                    }

                    0x2715 -> {
                        context.resources.getString(R.string.o_type_C1_10005)
                    }

                    0x2716 -> {
                        context.resources.getString(R.string.o_type_C1_10006)
                    }

                    0x2717 -> {
                        context.resources.getString(R.string.o_type_C1_10007)
                    }

                    0x2718 -> {
                        context.resources.getString(R.string.o_type_C1_10008)
                    }

                    0x2719 -> {
                        context.resources.getString(R.string.o_type_C1_10009)
                    }

                    0x271A -> {
                        context.resources.getString(R.string.o_type_C1_10001)
                    }

                    0x271B -> {
                        context.resources.getString(R.string.o_type_C1_10002)
                    }

                    0x271C -> {
                        context.resources.getString(R.string.o_type_C1_10003)
                    }

                    0x271D -> {
                        context.resources.getString(R.string.o_type_C1_10004)
                    }

                    0x271E -> {
                        context.resources.getString(R.string.o_type_C1_10001)
                    }

                    0x271F -> {
                        context.resources.getString(R.string.o_type_C1_10002)
                    }

                    0x2720 -> {
                        context.resources.getString(R.string.o_type_C1_10003)
                    }

                    0x2721 -> {
                        context.resources.getString(R.string.o_type_C1_10004)
                    }

                    else -> {
                        context.resources.getString(R.string.o_type_00)
                    }
                }
            }

            0xFE -> {
                // 0xFE is 254, matching the resource suffix.
                str = context.resources.getString(R.string.o_type_254)
            }

            0xFF -> {
                // 0xFF is 255. Subtype 0 gives the base name, 3 has its own, and 4 borrows
                // `o_type_19`. Subtypes 1, 2 and anything above 4 fall back.
                str = when (subtype) {
                    0x00 -> {
                        context.resources.getString(R.string.o_type_255)
                    }

                    0x03 -> {
                        context.resources.getString(R.string.o_type_255_3)
                    }

                    0x04 -> {
                        context.resources.getString(R.string.o_type_19)
                    }

                    else -> {
                        context.resources.getString(R.string.o_type_00)
                    }
                }
            }

            else -> {
                // Catches every `t` not listed above: 0x00, 0x35 to 0xC0, 0xC2 to 0xFD, anything
                // above 0xFF and negative values.
                str = context.resources.getString(R.string.o_type_00)
            }
        }
        // Every branch above assigned `str` in this call while the lock is held, so the value
        // returned belongs to this call.
        return str
    }
}
