/*
 * Holds int codes in separate groups: a registration-type group from 0 to 5, a user-change group
 * of 0 and 1, command codes, and two language codes, 0 and 1. Values repeat across groups
 * (REGISTER, CHANGEUSERPASS and LanguageCh are all 0), so a code has meaning only when read
 * together with its group.
 */
package com.prirolia.sdk.param;

/**
 * Description:变量常量类
 */

public class ParamType {

	public final static int REGISTER = 0;
	public final static int FORGRT = 1;
	public final static int SETPASSWORDSMS = 2;
	public final static int SETPASSWORDEMAIL = 3;
	public final static int UNREGISTERSMS = 4;
	public final static int UNREGISTEREMAIL = 5;

	public final static int CHANGEUSERPASS = 0;
	public final static int CHANGEUSERINFO = 1;

	/**
	 * Most command names carry their value in hexadecimal: CMD0B is 11 (0x0B) and CMD8F is 143
	 * (0x8F).
	 */
	public final static int CMD01 = 1;
	public final static int CMD03 = 3;

	public final static int CMD05 = 5;
	public final static int CMD07 = 7;
	public final static int CMD09 = 9;
	public final static int CMD0B = 11;

	public final static int CMD0D = 13;
	public final static int CMD0F = 15;

	public final static int CMD11 = 17;
	public final static int CMD13 = 19;
	public final static int CMD15 = 21;
	public final static int CMD17 = 23;

	public final static int CMD19 = 25;
	public final static int CMD21 = 33;

	public final static int CMD23 = 35;

	public final static int CMD25 = 37;
	public final static int CMD27 = 39;

	public final static int CMD29 = 41;
	public final static int CMD2B = 43;
	public final static int CMD2D = 45;

	public final static int CMD2F = 47;
	public final static int CMD31 = 49;
	public final static int CMD33 = 51;
	public final static int CMD35 = 53;
	public final static int CMD37 = 55;
	public final static int CMD39 = 57;
	public final static int CMD3B = 59;
	public final static int CMD3D = 61;

	public final static int CMD45 = 69;
	public final static int CMD47 = 71;
	public final static int CMD49 = 73;
	public final static int CMD4B = 75;
	public final static int CMD4D = 77;
	public final static int CMD4F = 79;
	public final static int CMD51 = 81;
	public final static int CMD5F = 95;

	public final static int CMD61 = 97;

	public final static int CMD65 = 101;
	public final static int CMD67 = 103;

	/**
	 * The variants with a letter suffix take consecutive values from the hex base, so CMD69L is
	 * 105 (0x69) and CMD69S is 109.
	 */
	public final static int CMD69L = 105;
	public final static int CMD69A = 106;
	public final static int CMD69M = 107;
	public final static int CMD69D = 108;
	public final static int CMD69S = 109;
	
	/**
	 * Same scheme from 0x7B: CMD7BL is 123, up to CMD7BP at 127.
	 */
	public final static int CMD7BL = 123;
	public final static int CMD7BA = 124;
	public final static int CMD7BM = 125;
	public final static int CMD7BD = 126;
	public final static int CMD7BP = 127;
	
	
	public final static int CMD7F = 128;
	public final static int CMD81 = 129;
	public final static int CMD83 = 131;
	public final static int CMD85 = 133;
	public final static int CMD87 = 135;
	public final static int CMD8D = 141;
	public final static int CMD8F = 143;

	public final static int CMDFF = 255;
	public final static int CMDFC = 252;

	/**
	 * These four start at 256, above every value in the hex-named group, which tops out at 255, so
	 * they cannot collide with it.
	 */
	public final static int CMDDropped = 256;
	public final static int CMDCenterIdentity = 257;
	public final static int CMDCONNECTERROR = 258;
	public final static int CMDLANCONNECTCLOSE = 259;

	public final static int LanguageCh = 0;
	public final static int LanguageEn = 1;
}
