/*
 * Turns a button string into an eight-hex-character code for one of two models. Model 1 looks the
 * button up in a fixed table and appends a two-digit code after "000000". Model 3 either returns a
 * fixed on/off code or parses an underscore-separated five-field string into state, mode, speed
 * and temperature digits. The parser first rewrites the input so that empty fields hold '*',
 * because stringAnalytical splits with StringTokenizer, which drops empty tokens. Any other model
 * yields "FFFFFFFF".
 */
package com.prirolia.sdk.control.Utils;

import com.prirolia.sdk.param.key.OmnipotentAirV1Key;
import com.prirolia.sdk.param.key.OmnipotentAirV3Key;

import java.util.StringTokenizer;

public class OmnipotentAirUtil {

    // 构建频率码*第一位**第二位**第三位**第四位**第五位*
    public synchronized StringBuffer uploadCodeMethod(int model, String buttonPress) {
        StringBuffer tid = new StringBuffer();

        OmnipotentAirV1Key v1AC = new OmnipotentAirV1Key();
        OmnipotentAirV3Key v3AC = new OmnipotentAirV3Key();
        // Only models 1 and 3 are handled; the model value chooses between a table lookup and
        // field parsing.
        switch (model) {
            case 1:
                // Model 1 codes are "000000" followed by a two-digit hex code, so a matched button
                // gives 8 characters, while a button matching no branch leaves only these 6.
                tid.append("000000");
                // 电源
                if (buttonPress.equals("on")) {
                    tid.append("00");
                } else if (buttonPress.equals("off")) {
                    tid.append("01");
                } else
                    //自动
                    if (buttonPress.equals("aa")) {
                        tid.append("02");
                    } else
                        //16度
                        if (buttonPress.equals("ar16")) {
                            // "ar16" through "ar30" take consecutive codes 03 to 11 hex, so "ar20"
                            // is 03 + 4 = 07.
                            tid.append("03");
                        } else
                            //17度
                            if (buttonPress.equals("ar17")) {
                                tid.append("04");
                            } else
                                //18度
                                if (buttonPress.equals("ar18")) {
                                    tid.append("05");
                                } else
                                    //19度
                                    if (buttonPress.equals("ar19")) {
                                        tid.append("06");
                                    } else
                                        //20度
                                        if (buttonPress.equals("ar20")) {
                                            tid.append("07");
                                        } else
                                            //21度
                                            if (buttonPress.equals("ar21")) {
                                                tid.append("08");
                                            } else
                                                //22度
                                                if (buttonPress.equals("ar22")) {
                                                    tid.append("09");
                                                } else
                                                    //23度
                                                    if (buttonPress.equals("ar23")) {
                                                        tid.append("0A");
                                                    } else
                                                        //24度
                                                        if (buttonPress.equals("ar24")) {
                                                            tid.append("0B");
                                                        } else
                                                            //25度
                                                            if (buttonPress.equals("ar25")) {
                                                                tid.append("0C");
                                                            } else
                                                                //26度
                                                                if (buttonPress.equals("ar26")) {
                                                                    tid.append("0D");
                                                                } else
                                                                    //27度
                                                                    if (buttonPress.equals("ar27")) {
                                                                        tid.append("0E");
                                                                    } else
                                                                        //28度
                                                                        if (buttonPress.equals("ar28")) {
                                                                            tid.append("0F");
                                                                        } else
                                                                            //29度
                                                                            if (buttonPress.equals("ar29")) {
                                                                                tid.append("10");
                                                                            } else
                                                                                //30度
                                                                                if (buttonPress.equals("ar30")) {
                                                                                    tid.append("11");
                                                                                } else
                                                                                    // 除湿
                                                                                    if (buttonPress.equals("ad")) {
                                                                                        tid.append("12");
                                                                                    } else
                                                                                        //送风
                                                                                        if (buttonPress.equals("aw")) {
                                                                                            tid.append("13");

                                                                                        } else
                                                                                            // 制热16度
                                                                                            if (buttonPress.equals("ah16")) {
                                                                                                tid.append("14");
                                                                                            } else
                                                                                                //17度
                                                                                                if (buttonPress.equals("ah17")) {
                                                                                                    tid.append("15");
                                                                                                } else
                                                                                                    //18
                                                                                                    if (buttonPress.equals("ah18")) {
                                                                                                        tid.append("16");
                                                                                                    } else
                                                                                                        //19
                                                                                                        if (buttonPress.equals("ah19")) {
                                                                                                            tid.append("17");
                                                                                                        } else
                                                                                                            //20
                                                                                                            if (buttonPress.equals("ah20")) {
                                                                                                                tid.append("18");
                                                                                                            } else
                                                                                                                //21
                                                                                                                if (buttonPress.equals("ah21")) {
                                                                                                                    tid.append("19");
                                                                                                                } else
                                                                                                                    //22
                                                                                                                    if (buttonPress.equals("ah22")) {
                                                                                                                        tid.append("1A");
                                                                                                                    } else
                                                                                                                        //23
                                                                                                                        if (buttonPress.equals("ah23")) {
                                                                                                                            tid.append("1B");
                                                                                                                        } else
                                                                                                                            //24
                                                                                                                            if (buttonPress.equals("ah24")) {
                                                                                                                                tid.append("1C");
                                                                                                                            } else
                                                                                                                                //25
                                                                                                                                if (buttonPress.equals("ah25")) {
                                                                                                                                    tid.append("1D");
                                                                                                                                } else
                                                                                                                                    //26
                                                                                                                                    if (buttonPress.equals("ah26")) {
                                                                                                                                        tid.append("1E");
                                                                                                                                    } else
                                                                                                                                        //27
                                                                                                                                        if (buttonPress.equals("ah27")) {
                                                                                                                                            tid.append("1F");
                                                                                                                                        } else
                                                                                                                                            //28
                                                                                                                                            if (buttonPress.equals("ah28")) {
                                                                                                                                                tid.append("20");
                                                                                                                                            } else
                                                                                                                                                //29
                                                                                                                                                if (buttonPress.equals("ah29")) {
                                                                                                                                                    tid.append("21");
                                                                                                                                                } else
                                                                                                                                                    //30
                                                                                                                                                    if (buttonPress.equals("ah30")) {
                                                                                                                                                        tid.append("22");
                                                                                                                                                    }


                // Reached whether or not a branch matched, so an unknown model 1 button returns
                // the 6-character "000000" rather than the "FFFFFFFF" used for unknown models.
                break;
            case 3:
                // 无风感开
                if (buttonPress.equals("on")) {
                    tid.append("06000000");

                } else
                    // 无风感关
                    if (buttonPress.equals("off")) {
                        tid.append("07000000");

                    } else {
                        // Copies buttonPress one character at a time into findCode, adding '*'
                        // wherever a field is empty so every field survives tokenizing. For
                        // example, "a__26_u0_" becomes "a_*_26_u0_*".
                        StringBuilder findCode = new StringBuilder();
                        for (int i = 0; i < buttonPress.length(); i++) {
                            String str = buttonPress.substring(i, i + 1);
                            // 连续的'_'之间补'*'，作为空字段
                            if (str.equals("_")) {
                                // A trailing '_' also marks an empty last field, and a leading
                                // '_' an empty first field, which gets a '*' before it.
                                if (i == 0) {
                                    // As an example, "__26__" gets '*' here and then "_*" for the
                                    // doubled underscore, ending as "*_*_26_*_*", which splits
                                    // into five tokens.
                                    findCode.append("*");
                                }
                                // Looks one character ahead; past the end it treats the next
                                // character as '_', which is how a final underscore gets '*'
                                // appended after it.
                                String afterThree = i + 1 < buttonPress.length() ? buttonPress.substring(i + 1, i + 2) : "_";
                                // Two underscores in a row mean the field between them is empty,
                                // so this '_' is followed by '*'.
                                if (afterThree.equals("_")) {
                                    String stringTo = buttonPress.substring(i, i + 1);
                                    findCode.append(stringTo);
                                    findCode.append("*");
                                } else {
                                    String stringTo = buttonPress.substring(i, i + 1);
                                    findCode.append(stringTo);
                                }
                            } else {
                                String stringTo = buttonPress.substring(i, i + 1);
                                findCode.append(stringTo);
                            }
                        }
                        String code = findCode.toString();
                        String del = "_";
                        // After the rewrite, a string with four underscores yields exactly five
                        // tokens, e.g. a, *, 26, u0, *. Fewer than five tokens makes the indexing
                        // below throw ArrayIndexOutOfBoundsException.
                        String[] stringArray = stringAnalytical(code, del);

                        // Each field starts from a default and keeps it when its token matches no
                        // case below.
                        String strState = "00";
                        String strMode = "00";
                        String strSpeed = "00";
                        String strTemp = "00";

                        // An unlisted state token, such as "x", falls through every case and keeps
                        // 00, the same result as '*'.
                        switch (stringArray[0]) {
                            case "*":
                                strState = "00";
                                break;
                            case "a":
                                strState = "01";
                                break;
                            case "d":
                                strState = "03";
                                break;
                            case "w":
                                strState = "04";
                                break;
                            case "h":
                                strState = "05";
                                break;
                            case "r":
                                strState = "02";
                                break;
                        }

                        // Mode tokens s0 to s3 map to 01 to 04; '*' and any other token give 00.
                        switch (stringArray[1]) {
                            case "*":
                                strMode = "00";
                                break;
                            case "s0":
                                strMode = "01";
                                break;
                            case "s1":
                                strMode = "02";
                                break;
                            case "s2":
                                strMode = "03";
                                break;
                            case "s3":
                                strMode = "04";
                                break;
                        }

                        // The temperature field is read as decimal and written with
                        // Integer.toHexString, so 26 becomes "1a". A token other than '*' that is
                        // not an integer throws NumberFormatException.
                        if (!stringArray[2].equals("*")) {
                            strTemp = Integer.toHexString(Integer.parseInt(stringArray[2]));
                        } else {
                            strTemp = "00";
                        }

                        // The speed byte is built from two hex digits, the up/down digit first and
                        // the left/right digit second. u0 and l0 give 2, u1 and l1 give 1, and '*'
                        // gives 0.
                        String strSpeedUD = "00";
                        String strSpeedLR = "";
                        switch (stringArray[3]) {
                            case "*":
                                strSpeedUD = "0";
                                break;
                            case "u0":
                                strSpeedUD = "2";
                                break;
                            case "u1":
                                strSpeedUD = "1";
                                break;
                        }

                        // Left/right tokens l0 and l1 follow the same 2 and 1 mapping as u0 and
                        // u1.
                        switch (stringArray[4]) {
                            case "*":
                                strSpeedLR = "0";
                                break;
                            case "l0":
                                strSpeedLR = "2";
                                break;
                            case "l1":
                                strSpeedLR = "1";
                                break;
                        }

                        // For up/down "u0" and left/right '*', this joins "2" and "0" into "20".
                        strSpeed = strSpeedUD + strSpeedLR;

                        // Output order is state, mode, speed, temperature, which differs from the
                        // input field order. For "a__26_u0_" the result is "01" + "00" + "20" +
                        // "1a" = "0100201a".
                        tid.append(strState);
                        tid.append(strMode);
                        tid.append(strSpeed);
                        tid.append(strTemp);
                    }
                break;

            // Any model other than 1 or 3 returns this code whatever the button.
            default:
                tid.append("FFFFFFFF");

                break;
        }
        return tid;
    }

    /**
     * Splits tempString on every character of del and returns the tokens in order. StringTokenizer
     * skips empty tokens, so "a__b" yields only a and b; this is why the caller inserts '*' first.
     */
    private String[] stringAnalytical(String tempString, String del) {
        StringTokenizer mytoken;

        mytoken = new StringTokenizer(tempString, del);
        // countTokens is read before any token is consumed, so the array is sized exactly to the
        // tokens the loop fills.
        String[] getData = new String[mytoken.countTokens()];
        int i = 0;
        while (mytoken.hasMoreTokens()) {
            getData[i] = new String();
            getData[i] = mytoken.nextToken();
            i++;
        }
        return getData;
    }
}
