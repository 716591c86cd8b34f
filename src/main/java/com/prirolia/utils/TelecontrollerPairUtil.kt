/*
 * Checks remote-controller serial strings made of four dash-separated segments and builds pairing
 * views from them. distinguish checks the format and returns true or false. detectionType reports
 * whether the third segment is 060B. type and typeLightStattion inflate a layout chosen from the
 * third segment, and for type also from the hex key count in the fourth. They attach the caller's
 * click listener and return everything in a TelecontrollerPairBean. Each method first removes
 * spaces and trims surrounding control characters with the same loop, so a given input splits into
 * the same segments everywhere. The view builders index the third and fourth segments without
 * checking they exist, so they rely on well-formed input such as a string distinguish accepts.
 */
package com.prirolia.utils

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.bean.TelecontrollerPairBean
import com.prirolia.other.R
import java.util.regex.Pattern

/**
 * Has no fields, so each method works only from its arguments and the calls can be made in any
 * order on one instance.
 */
class TelecontrollerPairUtil {

    /**
     * 遥控器SN码校验
     */
    fun distinguish(sn: String): Boolean {
        var sn = sn
        // Every ordinary space is removed, including spaces between segments, so "C1... - 123"
        // still splits cleanly. The trimming loop below therefore only ever strips other
        // characters at or below 0x20, such as tabs and line breaks.
        sn = sn.replace(" ", "") //去除空格字符
        val len = sn.length
        // st and end walk inward from the two ends. st moves right past leading control characters
        // until the first visible one sets startFlag. After that, end moves left past trailing
        // ones until it reaches a visible character.
        var st = 0
        var end = len - 1
        var startFlag = false
        while (st <= end) {
            // Reads the left end while still scanning the front, and the right end once startFlag
            // is set.
            val CharSt = sn[if (startFlag) end else st]
            if (startFlag) {
                if (CharSt.code <= 0x20) {
                    end--
                } else
                    break
            } else {
                if (CharSt.code <= 0x20) {
                    st++
                } else
                    startFlag = true
            }
        }
        // With a leading tab and a trailing newline, st ends at 1 and end at len - 2, and both are
        // dropped. With nothing visible, st reaches len and end stays len - 1, so subSequence(len,
        // len) gives an empty string instead of throwing. Uppercasing here means lowercase input
        // is checked as if it were uppercase.
        sn = sn.subSequence(st, end + 1).toString().uppercase()//去除前后空格字符
        // 26 is the 14 + 3 + 4 + 2 segment characters plus three dashes. Together with the
        // per-segment widths below, this fixes where every dash must sit.
        if (!TextUtils.isEmpty(sn) && sn.length == 26) { //正常的sn码
            // dropLastWhile removes trailing empty pieces, so a string ending in a dash yields
            // fewer segments and fails the size check. Empty pieces in the middle, as from a
            // doubled dash, are kept and then fail the length checks.
            val SnArray = sn.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Exactly four segments are required. Since dashes are the only separators and the
            // total length is 26, a fifth dash would leave some segment at the wrong width anyway.
            if (SnArray.size != 4)
                return false

            /* 对SN码中每个字符进行正则分析 */
            if (SnArray[0].length != 14)
                return false
            // Example: C1ABCDEFGHIJKL-123-0104-03 splits into 14, 3, 4 and 2 characters and passes
            // every width check.
            if (SnArray[1].length != 3)
                return false
            if (SnArray[2].length != 4)
                return false
            if (SnArray[3].length != 2)
                return false


            // The last segment is the key count that type parses as hex. Only the literal 00 is
            // rejected here; its characters are not otherwise checked in this method.
            if (SnArray[3] == "00")//所有按键数量TAT不能为00
                return false

            // matches() must cover the whole 14-character segment. C+, 1+ and the twelve bracketed
            // classes need at least 14 characters between them, so every + can take exactly one.
            // The segment must therefore be C1 followed by twelve characters from the class.
            val sn1 = Pattern.compile("C+1+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]")
            // Same shape as the first pattern, except the segment must begin with 29 instead of
            // C1.
            val sn2 = Pattern.compile("2+9+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]+[a-z|A-Z|0-9]")

            val matcher1 = sn1.matcher(SnArray[0])
            val matcher2 = sn2.matcher(SnArray[0])

            // Either prefix is accepted. The second and third segments are checked only for width,
            // and the fourth only for width and the 00 rule.
            return matcher1.matches() || matcher2.matches()

        }
        // Reached for empty input and for any normalized length other than 26.
        return false
    }

    /**
     * 遥控器类型判断
     */
    fun detectionType(sn: String): Int {
        // Normalizes exactly as distinguish does, but without uppercasing; the comparison below
        // uppercases on its own.
        var sn = sn
        sn = sn.replace(" ", "") //去除空格字符
        val len = sn.length
        var st = 0
        var end = len - 1
        var startFlag = false
        // Same inward scan as in distinguish: leading control characters first, then trailing
        // ones, stopping at visible characters or when the indices cross.
        while (st <= end) {
            val CharSt = sn[if (startFlag) end else st]
            if (startFlag) {
                if (CharSt.code <= 0x20) {
                    end--
                } else
                    break
            } else {
                if (CharSt.code <= 0x20) {
                    st++
                } else
                    startFlag = true
            }
        }
        sn = sn.subSequence(st, end + 1).toString()//去除前后空格字符
        // No length or segment-count check happens before indexing. An input with fewer than three
        // segments makes SnArray[2] throw ArrayIndexOutOfBoundsException.
        val SnArray = sn.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val model = SnArray[2]
        // The comparison ignores case, so 060b and 060B both give 1. 060B is the one segment
        // typeLightStattion builds a view for. Every other value gives 0, including the segments
        // type handles.
        if (model.uppercase() == "060B") {
            return 1
        }

        return 0
    }


    /**
     * 遥控器类型判断
     *
     * @param sn             遥控器序列号
     * @param OPType         会话类型
     * @param listener       控件点击回调
     */
    fun type(
        context: Context, viewGroup: ViewGroup,
        sn: String,
        OPType: String,
        listener: View.OnClickListener
    ): TelecontrollerPairBean {
        // Kept so bean.sn stores the caller's string as given, spaces included, not the normalized
        // form used for parsing.
        val originalSn = sn
        var sn = sn
        // Same space removal and control-character trim as in distinguish, without uppercasing;
        // the branches below uppercase the third segment themselves.
        sn = sn.replace(" ", "") //去除空格字符
        val len = sn.length
        var st = 0
        var end = len - 1
        var startFlag = false
        while (st <= end) {
            val CharSt = sn[if (startFlag) end else st]
            if (startFlag) {
                if (CharSt.code <= 0x20) {
                    end--
                } else
                    break
            } else {
                if (CharSt.code <= 0x20) {
                    st++
                } else
                    startFlag = true
            }
        }
        sn = sn.subSequence(st, end + 1).toString()//去除前后空格字符
        // Only the third and fourth segments are used from here on; the first two are not read by
        // this method.
        val SnArray = sn.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // Only the first two characters of the uppercased third segment go into keyvalue. For
        // example, 0104 gives 01 and 010c gives 01. A third segment shorter than two characters
        // makes substring throw.
        val model = SnArray[2].uppercase().substring(0, 2)

        // Parsed as hex, so 07 gives 7 and 0A gives 10. A value that is not hex throws
        // NumberFormatException. Any count of 9 or more falls through to the final else and is
        // marked incorrect.
        val count = SnArray[3].toInt(16)//按键数量
        val bean = TelecontrollerPairBean()
        // These three fields are set before any branching, so even a rejected bean carries sn,
        // keyvalue and tatol.
        bean.sn = originalSn
        bean.keyvalue = model
        bean.tatol = count
        // Every slot starts as a detached View or TextView built from context, so no variable is
        // ever null. Each branch replaces only the slots its layout provides; the rest stay
        // detached placeholders and still go into viewArray.
        var viewRoot: View = View(context)
        val viewArray: ArrayList<View> = ArrayList()
        var txtOne: TextView = TextView(context)
        var txtTwo: TextView = TextView(context)
        var txtThree: TextView = TextView(context)
        var txtFour: TextView = TextView(context)
        var txtFiv: TextView = TextView(context)
        var txtSix: TextView = TextView(context)
        var txtSeven: TextView = TextView(context)
        var txtEight: TextView = TextView(context)
        var txtNine: TextView = TextView(context)
        // Starts as valid. Any unmatched count or segment below sets it to false, which also
        // leaves viewRoot and viewArray unset.
        bean.isCorrect = true

        // Two-level dispatch: the key count picks the outer case, and the uppercased third segment
        // picks a layout and an integer tag for each key view. A click listener can read view.tag
        // to tell keys apart. Tags are not slot numbers; for count 3 and 0104, slots one to three
        // carry 6, 4 and 0.
        when (count) {
            // A count of zero never inflates anything; distinguish rejects the matching 00 segment
            // for the same reason.
            0 -> bean.isCorrect = false

            // With one key, 0001, 0100, 0101, 0102, 0103 and 0104 all share layout type_1. 0104
            // differs only by tagging its key 4 instead of 1, while 0002 and 0202 use layout
            // type_2.
            1 -> {
                when (SnArray[2].uppercase()) {
                    "0001", "0100", "0101", "0102", "0103" -> {
                        // attachToRoot is false, so viewGroup only supplies layout parameters. The
                        // returned view is not added to any parent here, and the caller has to
                        // place bean.viewRoot itself.
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_1_type_1, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)

                        txtOne.setOnClickListener(listener)
                        txtOne.tag = 1
                    }
                    "0104" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_1_type_1, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)

                        txtOne.setOnClickListener(listener)
                        txtOne.tag = 4
                    }
                    "0002", "0202" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_1_type_2, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)

                        txtOne.setOnClickListener(listener)
                        txtOne.tag = 1
                    }
                    else -> bean.isCorrect = false
                }
            }

            // With two keys, 0102, 0103 and 0104 share layout type_2_type_1 but tag differently.
            // 0102 gives 0 and 2, 0103 swaps them to 2 and 0, and 0104 gives 6 and 0.
            2 -> {
                when (SnArray[2].uppercase()) {
                    "0001", "0100", "0101" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_2_type_2, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)

                        txtOne.tag = 0
                        txtTwo.tag = 2
                    }
                    "0102" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_2_type_1, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)

                        txtOne.tag = 0
                        txtTwo.tag = 2
                    }
                    "0103" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_2_type_1, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)

                        txtOne.tag = 2
                        txtTwo.tag = 0
                    }
                    "0104" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_2_type_1, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)

                        txtOne.tag = 6
                        txtTwo.tag = 0
                    }
                    "0002", "0202" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_2_type_3, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)

                        txtOne.tag = 0
                        txtTwo.tag = 2
                    }
                    "0004", "0409" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_2_type_4, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)

                        txtOne.tag = 0
                        txtTwo.tag = 1
                    }
                    else -> bean.isCorrect = false
                }
            }
            // With three keys, 0001/0101 and 0100 share layout type_2 but tag in opposite order:
            // 2, 1, 0 versus 0, 1, 2. The same reversal separates 0103 from 0102 on layout type_1.
            3 -> {
                when (SnArray[2].uppercase()) {
                    "0001", "0101" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_3_type_2, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtThree = viewRoot.findViewById(R.id.txt_three)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)
                        txtThree.setOnClickListener(listener)

                        txtOne.tag = 2
                        txtTwo.tag = 1
                        txtThree.tag = 0
                    }
                    "0100" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_3_type_2, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtThree = viewRoot.findViewById(R.id.txt_three)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)
                        txtThree.setOnClickListener(listener)

                        txtOne.tag = 0
                        txtTwo.tag = 1
                        txtThree.tag = 2
                    }
                    "0102" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_3_type_1, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtThree = viewRoot.findViewById(R.id.txt_three)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)
                        txtThree.setOnClickListener(listener)

                        txtOne.tag = 0
                        txtTwo.tag = 1
                        txtThree.tag = 2
                    }
                    "0103" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_3_type_1, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtThree = viewRoot.findViewById(R.id.txt_three)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)
                        txtThree.setOnClickListener(listener)

                        txtOne.tag = 2
                        txtTwo.tag = 1
                        txtThree.tag = 0
                    }
                    "0104" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_3_type_1, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtThree = viewRoot.findViewById(R.id.txt_three)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)
                        txtThree.setOnClickListener(listener)

                        txtOne.tag = 6
                        txtTwo.tag = 4
                        txtThree.tag = 0
                    }
                    "0002", "0202" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_3_type_3, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtThree = viewRoot.findViewById(R.id.txt_three)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)
                        txtThree.setOnClickListener(listener)

                        txtOne.tag = 0
                        txtTwo.tag = 1
                        txtThree.tag = 2
                    }
                    "010C" -> {
                        // 010C and 010A each have a layout of their own, type_5 and type_4, and
                        // carry tags such as 5 that none of the three-key type_1 branches use.
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_3_type_5, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtThree = viewRoot.findViewById(R.id.txt_three)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)
                        txtThree.setOnClickListener(listener)

                        txtOne.tag = 4
                        txtTwo.tag = 0
                        txtThree.tag = 2
                    }
                    "010A" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_3_type_4, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtThree = viewRoot.findViewById(R.id.txt_three)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)
                        txtThree.setOnClickListener(listener)

                        txtOne.tag = 2
                        txtTwo.tag = 5
                        txtThree.tag = 1
                    }
                    else -> bean.isCorrect = false
                }
            }
            // Four keys support only 0103 and 0104 on layout type_1 and 010D on type_2. Any other
            // segment, even one valid for fewer keys, is marked incorrect.
            4 -> {
                when (SnArray[2].uppercase()) {
                    "0103" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_4_type_1, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtThree = viewRoot.findViewById(R.id.txt_three)
                        txtFour = viewRoot.findViewById(R.id.txt_four)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)
                        txtThree.setOnClickListener(listener)
                        txtFour.setOnClickListener(listener)

                        txtOne.tag = 4
                        txtTwo.tag = 0
                        txtThree.tag = 3
                        txtFour.tag = 1
                    }
                    "0104" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_4_type_1, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtThree = viewRoot.findViewById(R.id.txt_three)
                        txtFour = viewRoot.findViewById(R.id.txt_four)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)
                        txtThree.setOnClickListener(listener)
                        txtFour.setOnClickListener(listener)

                        txtOne.tag = 7
                        txtTwo.tag = 3
                        txtThree.tag = 5
                        txtFour.tag = 1
                    }
                    "010D" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_4_type_2, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtThree = viewRoot.findViewById(R.id.txt_three)
                        txtFour = viewRoot.findViewById(R.id.txt_four)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)
                        txtThree.setOnClickListener(listener)
                        txtFour.setOnClickListener(listener)

                        txtOne.tag = 7
                        txtTwo.tag = 5
                        txtThree.tag = 1
                        txtFour.tag = 3
                    }

                    else -> bean.isCorrect = false
                }
            }
            // Five keys support only 0103 and 0104, both on layout type_1 and differing only in
            // tags. For example, 0103 tags the middle key 2, while 0104 tags it 4.
            5 -> {
                when (SnArray[2].uppercase()) {
                    "0103" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_5_type_1, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtThree = viewRoot.findViewById(R.id.txt_three)
                        txtFour = viewRoot.findViewById(R.id.txt_four)
                        txtFiv = viewRoot.findViewById(R.id.txt_fiv)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)
                        txtThree.setOnClickListener(listener)
                        txtFour.setOnClickListener(listener)
                        txtFiv.setOnClickListener(listener)

                        txtOne.tag = 4
                        txtTwo.tag = 0
                        txtThree.tag = 2
                        txtFour.tag = 3
                        txtFiv.tag = 1
                    }

                    "0104" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_5_type_1, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtThree = viewRoot.findViewById(R.id.txt_three)
                        txtFour = viewRoot.findViewById(R.id.txt_four)
                        txtFiv = viewRoot.findViewById(R.id.txt_fiv)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)
                        txtThree.setOnClickListener(listener)
                        txtFour.setOnClickListener(listener)
                        txtFiv.setOnClickListener(listener)

                        txtOne.tag = 7
                        txtTwo.tag = 3
                        txtThree.tag = 4
                        txtFour.tag = 5
                        txtFiv.tag = 1
                    }

                    else -> bean.isCorrect = false
                }
            }
            // 0105 and 0308 use different layouts but the same tag order 0 to 5, while 0104 uses
            // layout type_3 with a mixed order.
            6 -> {
                when (SnArray[2].uppercase()) {

                    "0104" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_6_type_3, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtThree = viewRoot.findViewById(R.id.txt_three)
                        txtFour = viewRoot.findViewById(R.id.txt_four)
                        txtFiv = viewRoot.findViewById(R.id.txt_fiv)
                        txtSix = viewRoot.findViewById(R.id.txt_six)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)
                        txtThree.setOnClickListener(listener)
                        txtFour.setOnClickListener(listener)
                        txtFiv.setOnClickListener(listener)
                        txtSix.setOnClickListener(listener)

                        txtOne.tag = 7
                        txtTwo.tag = 3
                        txtThree.tag = 6
                        txtFour.tag = 0
                        txtFiv.tag = 5
                        txtSix.tag = 1
                    }

                    "0105" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_6_type_1, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtThree = viewRoot.findViewById(R.id.txt_three)
                        txtFour = viewRoot.findViewById(R.id.txt_four)
                        txtFiv = viewRoot.findViewById(R.id.txt_fiv)
                        txtSix = viewRoot.findViewById(R.id.txt_six)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)
                        txtThree.setOnClickListener(listener)
                        txtFour.setOnClickListener(listener)
                        txtFiv.setOnClickListener(listener)
                        txtSix.setOnClickListener(listener)

                        txtOne.tag = 0
                        txtTwo.tag = 1
                        txtThree.tag = 2
                        txtFour.tag = 3
                        txtFiv.tag = 4
                        txtSix.tag = 5
                    }

                    "0308" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_6_type_2, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtThree = viewRoot.findViewById(R.id.txt_three)
                        txtFour = viewRoot.findViewById(R.id.txt_four)
                        txtFiv = viewRoot.findViewById(R.id.txt_fiv)
                        txtSix = viewRoot.findViewById(R.id.txt_six)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)
                        txtThree.setOnClickListener(listener)
                        txtFour.setOnClickListener(listener)
                        txtFiv.setOnClickListener(listener)
                        txtSix.setOnClickListener(listener)

                        txtOne.tag = 0
                        txtTwo.tag = 1
                        txtThree.tag = 2
                        txtFour.tag = 3
                        txtFiv.tag = 4
                        txtSix.tag = 5
                    }

                    else -> bean.isCorrect = false
                }
            }
            // Seven keys reuse the eight-key layout tatol_8_type_1 and look up only txt_one
            // through txt_seven. Any txt_eight in that layout gets no listener or tag here, and
            // slot eight stays a placeholder.
            7 -> {
                when (SnArray[2].uppercase()) {

                    "0104" -> {
                        viewRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_telecontroller_pair_tatol_8_type_1, viewGroup, false)
                        txtOne = viewRoot.findViewById(R.id.txt_one)
                        txtTwo = viewRoot.findViewById(R.id.txt_two)
                        txtThree = viewRoot.findViewById(R.id.txt_three)
                        txtFour = viewRoot.findViewById(R.id.txt_four)
                        txtFiv = viewRoot.findViewById(R.id.txt_fiv)
                        txtSix = viewRoot.findViewById(R.id.txt_six)
                        txtSeven = viewRoot.findViewById(R.id.txt_seven)
                        txtOne.setOnClickListener(listener)
                        txtTwo.setOnClickListener(listener)
                        txtThree.setOnClickListener(listener)
                        txtFour.setOnClickListener(listener)
                        txtFiv.setOnClickListener(listener)
                        txtSix.setOnClickListener(listener)
                        txtSeven.setOnClickListener(listener)

                        txtOne.tag = 7
                        txtTwo.tag = 3
                        txtThree.tag = 6
                        txtFour.tag = 4
                        txtFiv.tag = 0
                        txtSix.tag = 5
                        txtSeven.tag = 1
                    }
                    else -> bean.isCorrect = false
                }
            }
            8 -> when (SnArray[2].uppercase()) {
                "0506" -> {
                    // Looks up txt_one and txt_three through txt_nine from this layout. Slot two
                    // keeps the detached placeholder created above, and slot nine is bound here.
                    viewRoot = LayoutInflater.from(context)
                        .inflate(R.layout.view_telecontroller_pair_tatol_8_type_2, viewGroup, false)
                    txtOne = viewRoot.findViewById(R.id.txt_one)
                    txtThree = viewRoot.findViewById(R.id.txt_three)
                    txtFour = viewRoot.findViewById(R.id.txt_four)
                    txtFiv = viewRoot.findViewById(R.id.txt_fiv)
                    txtSix = viewRoot.findViewById(R.id.txt_six)
                    txtSeven = viewRoot.findViewById(R.id.txt_seven)
                    txtEight = viewRoot.findViewById(R.id.txt_eight)
                    txtNine = viewRoot.findViewById(R.id.txt_nine)
                    txtOne.setOnClickListener(listener)
                    txtTwo.setOnClickListener(listener)
                    txtThree.setOnClickListener(listener)
                    txtFour.setOnClickListener(listener)
                    txtFiv.setOnClickListener(listener)
                    txtSix.setOnClickListener(listener)
                    txtSeven.setOnClickListener(listener)
                    txtEight.setOnClickListener(listener)
                    txtNine.setOnClickListener(listener)

                    txtOne.tag = 0
                    txtThree.tag = 2
                    txtFour.tag = 3
                    txtFiv.tag = 4
                    txtSix.tag = 5
                    txtSeven.tag = 6
                    txtEight.tag = 7
                    txtNine.tag = 8
                }
                "0307" -> {
                    // 0307 uses the same layout as the seven-key 0104 case, but binds all eight
                    // views with tags 0 to 7 in slot order.
                    viewRoot = LayoutInflater.from(context)
                        .inflate(R.layout.view_telecontroller_pair_tatol_8_type_1, viewGroup, false)
                    txtOne = viewRoot.findViewById(R.id.txt_one)
                    txtTwo = viewRoot.findViewById(R.id.txt_two)
                    txtThree = viewRoot.findViewById(R.id.txt_three)
                    txtFour = viewRoot.findViewById(R.id.txt_four)
                    txtFiv = viewRoot.findViewById(R.id.txt_fiv)
                    txtSix = viewRoot.findViewById(R.id.txt_six)
                    txtSeven = viewRoot.findViewById(R.id.txt_seven)
                    txtEight = viewRoot.findViewById(R.id.txt_eight)
                    txtOne.setOnClickListener(listener)
                    txtTwo.setOnClickListener(listener)
                    txtThree.setOnClickListener(listener)
                    txtFour.setOnClickListener(listener)
                    txtFiv.setOnClickListener(listener)
                    txtSix.setOnClickListener(listener)
                    txtSeven.setOnClickListener(listener)
                    txtEight.setOnClickListener(listener)

                    txtOne.tag = 0
                    txtTwo.tag = 1
                    txtThree.tag = 2
                    txtFour.tag = 3
                    txtFiv.tag = 4
                    txtSix.tag = 5
                    txtSeven.tag = 6
                    txtEight.tag = 7
                }
                "0104" -> {
                    // 0104 with eight keys has its own layout, type_3, and mixes its tags, from 7
                    // for slot one to 1 for slot eight.
                    viewRoot = LayoutInflater.from(context)
                        .inflate(R.layout.view_telecontroller_pair_tatol_8_type_3, viewGroup, false)
                    txtOne = viewRoot.findViewById(R.id.txt_one)
                    txtTwo = viewRoot.findViewById(R.id.txt_two)
                    txtThree = viewRoot.findViewById(R.id.txt_three)
                    txtFour = viewRoot.findViewById(R.id.txt_four)
                    txtFiv = viewRoot.findViewById(R.id.txt_fiv)
                    txtSix = viewRoot.findViewById(R.id.txt_six)
                    txtSeven = viewRoot.findViewById(R.id.txt_seven)
                    txtEight = viewRoot.findViewById(R.id.txt_eight)
                    txtOne.setOnClickListener(listener)
                    txtTwo.setOnClickListener(listener)
                    txtThree.setOnClickListener(listener)
                    txtFour.setOnClickListener(listener)
                    txtFiv.setOnClickListener(listener)
                    txtSix.setOnClickListener(listener)
                    txtSeven.setOnClickListener(listener)
                    txtEight.setOnClickListener(listener)

                    txtOne.tag = 7
                    txtTwo.tag = 2
                    txtThree.tag = 3
                    txtFour.tag = 6
                    txtFiv.tag = 4
                    txtSix.tag = 0
                    txtSeven.tag = 5
                    txtEight.tag = 1
                }
                else -> bean.isCorrect = false
            }
            else -> bean.isCorrect = false
        }
        // On success, the list always gets nine entries in slot order, placeholders included.
        // Index 0 is txtOne and index 8 is txtNine whatever the count. So the list size does not
        // tell how many keys the layout has; tatol and the tags do.
        if (bean.isCorrect) {
            viewArray.add(txtOne)
            viewArray.add(txtTwo)
            viewArray.add(txtThree)
            viewArray.add(txtFour)
            viewArray.add(txtFiv)
            viewArray.add(txtSix)
            viewArray.add(txtSeven)
            viewArray.add(txtEight)
            viewArray.add(txtNine)

            // Set only on success. For a rejected bean these fields keep whatever values
            // TelecontrollerPairBean gives them on construction.
            bean.viewRoot = viewRoot
            bean.viewArray = viewArray
        }

        return bean
    }


    /**
     * 智能遥控器类型判断
     *
     * @param sn             遥控器序列号
     * @param OPType         会话类型
     * @param listener       控件点击回调
     */
    fun typeLightStattion(
        context: Context, viewGroup: ViewGroup,
        sn: String,
        OPType: String,
        listener: View.OnClickListener
    ): TelecontrollerPairBean {
        // As in type, bean.sn keeps the caller's unnormalized string.
        val originalSn = sn
        var sn = sn
        // Same space removal and control-character trim as in the other methods, without
        // uppercasing.
        sn = sn.replace(" ", "") //去除空格字符
        val len = sn.length
        var st = 0
        var end = len - 1
        var startFlag = false
        while (st <= end) {
            val CharSt = sn[if (startFlag) end else st]
            if (startFlag) {
                if (CharSt.code <= 0x20) {
                    end--
                } else
                    break
            } else {
                if (CharSt.code <= 0x20) {
                    st++
                } else
                    startFlag = true
            }
        }
        sn = sn.subSequence(st, end + 1).toString()//去除前后空格字符
        val SnArray = sn.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // Unlike type, the two-character prefix is taken without uppercasing, so keyvalue keeps
        // the case the input had.
        val model = SnArray[2].substring(0, 2)

        // The count is parsed and stored in tatol but does not pick the layout here. A value that
        // is not hex still throws NumberFormatException before any view is built.
        val count = SnArray[3].toInt(16)//按键数量
        val bean = TelecontrollerPairBean()
        bean.sn = originalSn
        bean.keyvalue = model
        bean.tatol = count

        // The placeholders match the types of the views looked up below: a RelativeLayout, a
        // TextView and a RecyclerView. They stay detached if the segment is rejected.
        var viewRoot: View = View(context)
        val viewArray = ArrayList<View>()
        var txtOne = RelativeLayout(context)
        var txtTwo = TextView(context)
        var recyclerView = RecyclerView(context)
        bean.isCorrect = true

        // Only 060B, in any case, is accepted, which is the same value detectionType maps to 1.
        // Every other segment marks the bean incorrect, whatever the key count.
        when (SnArray[2].uppercase()) {
            "060B" -> {
                viewRoot = LayoutInflater.from(context)
                    .inflate(R.layout.view_telecontroller_pair_tatol_43_type_1, viewGroup, false)
                // txtOne holds the RelativeLayout with id layout, not a text view, and txtTwo the
                // hint text.
                txtOne = viewRoot.findViewById(R.id.layout)
                txtTwo = viewRoot.findViewById(R.id.txt_hint)
                recyclerView = viewRoot.findViewById(R.id.recyclerView)
                // A three-column grid whose scrolling is turned off in both directions, so the
                // list never scrolls itself. No adapter is attached in this method.
                recyclerView.layoutManager = object : GridLayoutManager(context, 3) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }

                    override fun canScrollHorizontally(): Boolean {
                        return false
                    }
                }
                // Only the outer layout gets the click listener, and no tags are set, so a
                // listener tells this view apart by identity rather than by tag.
                txtOne.setOnClickListener(listener)

            }
            else -> bean.isCorrect = false
        }

        if (bean.isCorrect) {
            // The key is tested again, so an accepted segment added to the first when also needs
            // its own entry here, or its list stays empty. For 060B the list holds three entries:
            // the layout, the hint text and the grid, in that order.
            when (SnArray[2].uppercase()) {
                "060B" -> {
                    viewArray.add(txtOne)
                    viewArray.add(txtTwo)
                    viewArray.add(recyclerView)
                }
            }

            // As in type, viewRoot and viewArray are filled only when the segment was accepted.
            bean.viewRoot = viewRoot
            bean.viewArray = viewArray
        }


        return bean
    }


}
