/*
 * Holds a fixed table of integer code numbers split into named groups, and turns it into a list of
 * CodeBean entries with one entry per group. Each group is a private final int array on the
 * instance. init() pairs each array with a Chinese display label and a Latin-letter key, then
 * appends the entries in the order the arrays are declared, ending with the group labelled as
 * other brands. Nothing is changed after construction, so init() needs no earlier setup call and
 * can be called repeatedly. Every value lies between 0 and 999, but the groups are not disjoint
 * and some numbers in that range belong to no group.
 */
package com.prirolia.sdk.param.key;

import com.prirolia.sdk.bean.CodeBean;

import java.util.ArrayList;

/**
 * The arrays are instance fields, not static ones, so each new instance allocates the whole table
 * again. init() only ever reads the arrays of the instance it is called on.
 */
public class AirCodeV2Utils {

	/**
	 * Most arrays hold one contiguous run followed by a few scattered extras. Here the run 0–19 is
	 * followed by 247 and 887. 887 is also listed in a later two-element array, so searching the
	 * groups for a number can match more than one entry.
	 */
	private final int[] GREE = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
			14, 15, 16, 17, 18, 19, 247, 887 };

	private final int[] HAIER = { 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30,
			31, 32, 33, 34, 35, 36, 37 };

	/**
	 * The run stops at 48 and the extras 313, 400, 435 and 814 fall inside gaps between other
	 * arrays' runs. A number's position in the 0–999 range therefore says nothing about which
	 * group owns it.
	 */
	private final int[] MIDEA = { 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48,
			313, 400, 435, 814 };

	/**
	 * A run of 23 values (49–71) plus three extras gives 26 entries. 243 fills the gap that the
	 * later four-element array starting at 242 skips.
	 */
	private final int[] CHANGHONG = { 49, 50, 51, 52, 53, 54, 55, 56, 57, 58,
			59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 243, 256, 402 };

	private final int[] CHIGAO = { 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82,
			83, 84, 85, 86, 87, 88, 89, 415 };

	private final int[] HUABAO = { 90, 91, 92, 93, 94, 95, 96, 97, 98, 99,
			100, 101, 102, 103, 104, 105, 106, 107, 108 };

	private final int[] KELON = { 109, 110, 111, 112, 113, 114, 115, 116, 117,
			118 };

	private final int[] TCL = { 119, 120, 121, 122, 123, 124, 125, 126, 127,
			128, 129, 130, 131, 132, 133, 248, 347, 446 };

	private final int[] GALANZ = { 134, 135, 136, 137, 138, 139, 140, 141, 142,
			393, 964 };

	private final int[] HUALING = { 143, 144, 145, 146, 147, 148, 149, 150,
			151, 152, 153, 154, 155, 156, 157, 158, 314, 957 };

	/**
	 * The eight-value run 159–166 is followed by 316, which sits between numbers claimed by two
	 * other single-value arrays further down.
	 */
	private final int[] CHUNLAN = { 159, 160, 161, 162, 163, 164, 165, 166, 316 };

	private final int[] AUX = { 167, 168, 169, 170, 171, 172, 173, 174, 175,
			176, 177, 178, 179, 180, 181, 182, 183, 184 };

	/**
	 * Only the first four values form a run. The last value, 429, is also the sole member of a
	 * later one-element array.
	 */
	private final int[] SHINCO = { 185, 186, 187, 188, 331, 390, 429 };

	private final int[] AUCMA = { 189, 190, 191, 192, 193, 194, 195, 196, 197,
			198, 199, 200, 201, 202, 203, 204, 205, 206, 207, 956 };

	private final int[] HISENSE = { 208, 209, 210, 211, 212, 213, 214, 215,
			216, 217, 260, 274, 474 };

	private final int[] FEILU = { 218, 219, 220, 221 };

	private final int[] DONGBAO = { 222, 223, 224, 225, 226, 227, 228 };

	/**
	 * A group with one code is still given as an array, so every CodeBean built in init() receives
	 * the same int[] shape whatever the group size.
	 */
	private final int[] DONGXINBAO = { 229 };

	private final int[] FRESTECH = { 230, 231, 232, 233, 234, 235, 236, 237,
			238, 239 };
	/**
	 * 明星/波音
	 */
	private final int[] MINGXING_BOYIN = { 240 };

	/**
	 * The run skips 243 because that number is the extra at the end of the array holding 49–71.
	 */
	private final int[] EDLON = { 242, 244, 245, 246 };

	private final int[] AITE = { 249, 250, 251, 252, 253 };

	private final int[] AOLI = { 254, 255 };

	private final int[] AOKE = { 257, 258, 259 };

	private final int[] BAIXUE = { 261 };

	private final int[] GOLDSTAR = { 262, 263 };

	private final int[] BEIJINGJINGDIAN = { 264 };

	private final int[] BOERKA_SWAN = { 266, 267, 268, 269, 357 };

	private final int[] SKYWORTH = { 270 };

	private final int[] BORLER = { 273 };

	private final int[] BOSHIGAO = { 276, 277 };

	private final int[] BOSHI = { 278, 279, 280 };

	private final int[] CAIXING = { 281, 282, 283 };

	private final int[] CHANGLING = { 284, 285, 286, 287, 288, 289, 290, 291,
			292, 293, 294, 295 };

	/**
	 * Extras can come before the run instead of after it: 421 is listed ahead of 674–689. The
	 * later two-element array {420, 422} skips 421 for this reason.
	 */
	private final int[] HITACHI = { 421, 674, 675, 676, 677, 678, 679, 680,
			681, 682, 683, 684, 685, 686, 687, 688, 689 };

	private final int[] NATIONAL_PANASONIC = { 341, 690, 691, 692, 693, 694,
			695, 696, 697, 698, 699, 700, 701, 702, 703, 704, 705, 974, 975, 976 };

	private final int[] CARRIER = { 706, 707, 708, 709, 710, 711, 712, 713,
			714, 715, 716, 717, 718, 845, 922 };

	private final int[] FUJITSUZHENBAO = { 403, 719, 720, 721, 722, 723, 724,
			725, 726, 727, 728, 729, 730, 731, 732, 733, 734, 735, 736 };

	private final int[] SAMPO = { 737, 738, 739, 740, 741, 742, 743 };

	private final int[] SHARP = { 319, 744, 745, 746, 747, 748, 749, 750, 944 };

	/**
	 * One leading extra, 318, followed by the 24-value run 751–774, gives 25 entries.
	 */
	private final int[] DAKIN = { 318, 751, 752, 753, 754, 755, 756, 757, 758,
			759, 760, 761, 762, 763, 764, 765, 766, 767, 768, 769, 770, 771,
			772, 773, 774 };

	private final int[] CORONA = { 775, 776, 777, 778, 779, 780, 781, 782, 783,
			784, 785, 786 };

	private final int[] WHIRLPOOL = { 787, 788, 789, 790, 791 };

	private final int[] YORK = { 417, 792, 793, 962, 963 };

	private final int[] ELECTRA = { 794 };

	/**
	 * Two runs sit far apart, 306–311 and 796–797, inside a single group.
	 */
	private final int[] HYUNDAI_DAEWOO = { 306, 307, 308, 309, 310, 311, 796,
			797 };

	private final int[] MCQUAY = { 798, 799, 800, 801, 802, 803 };

	private final int[] AKIRA = { 804 };

	private final int[] KLIMATAIR = { 805, 806, 807, 808, 809, 810 };

	private final int[] KRIS = { 811 };

	private final int[] NIKKO = { 812, 813 };

	private final int[] DAOTIAN = { 816, 817 };

	private final int[] TECO = { 818, 819, 820, 821, 822, 823, 824, 825, 826,
			827, 828 };

	private final int[] CHANGFU_CHANGGU = { 829, 830, 831 };

	private final int[] KOLIN = { 839 };

	private final int[] MEILING_SIGMA = { 840, 841, 842, 843 };

	private final int[] SANZUAN = { 844 };

	/**
	 * 845 is also the second-to-last value of an earlier array, so both groups contain that code.
	 */
	private final int[] CHANGFENG = { 845 };

	private final int[] SOGO = { 846 };

	/**
	 * The values are not in ascending order (430 comes before 335), so code that scans these
	 * arrays cannot assume they are sorted. 335 is also the first value of a later two-element
	 * array.
	 */
	private final int[] SOVA = { 430, 335, 847, 954 };

	private final int[] NISO = { 848, 849, 861 };

	private final int[] SHAMEI = { 850 };

	private final int[] SHENGFENG_FEILU = { 851 };

	private final int[] TONGLI = { 852, 853 };

	private final int[] XINLE = { 854, 855, 856, 857, 858 };

	private final int[] XINLING = { 859 };

	private final int[] ZUODAN = { 860 };

	/**
	 * The run skips 297, which is one of the leading extras of the largest array in the class.
	 */
	private final int[] CHUANGHUA = { 296, 298, 299, 300, 301, 302 };

	private final int[] DAJINXING = { 303, 304 };

	private final int[] BIG_THUMB = { 305 };

	private final int[] DONGXIA = { 312 };

	private final int[] DUNAN = { 317 };

	private final int[] CONROWA = { 320, 321, 322, 323, 324, 325, 326, 327,
			328, 329, 330 };

	private final int[] GEER = { 333, 334 };

	private final int[] GUQIAO = { 335, 336 };

	/**
	 * 338 is missing from this run because it is a leading extra of a later, unsorted array.
	 */
	private final int[] GUANGDA = { 337, 339, 340 };

	private final int[] HUAGAO = { 342 };

	private final int[] HUAKE = { 343 };

	private final int[] HUAMEI = { 344, 345, 346 };

	private final int[] DONGYANGHUIFENG = { 348, 349, 350, 351, 352, 353 };

	private final int[] JIALE = { 354 };

	private final int[] JIANGNAN = { 355 };

	/**
	 * 357 is missing here because it is the last value of the earlier five-element array starting
	 * at 266.
	 */
	private final int[] JMSTAR = { 356, 358 };

	private final int[] JINBEIJING = { 359 };

	private final int[] JINSONG = { 360, 361, 362, 363 };

	private final int[] KONKA = { 364, 365, 366, 367 };

	/**
	 * Three consecutive values are followed by 871, far from the run, which sits between two
	 * single-value arrays further down.
	 */
	private final int[] UNIAIR = { 368, 369, 370, 871 };

	private final int[] KANGLI = { 371, 372, 373, 374 };

	private final int[] RAYBO = { 375, 376, 377, 378, 379, 380, 381, 382, 383,
			384, 385, 386 };

	private final int[] ROWA = { 387, 388, 389, 953 };

	private final int[] LIKEAIR = { 391, 392 };

	private final int[] MEILING = { 394, 395, 396 };

	private final int[] HICON = { 398 };

	private final int[] QIXING = { 399 };

	private final int[] RICAI = { 401 };

	private final int[] RIJIANG = { 404, 405, 406 };

	private final int[] SHAXING = { 407 };

	private final int[] SHANGLING = { 408, 409, 410, 411, 412, 413 };

	/**
	 * The skipped 415 is the extra at the end of the earlier array holding 72–89.
	 */
	private final int[] SHENBAO = { 414, 416 };

	private final int[] TRANE = { 862, 863, 864, 865 };

	private final int[] SUNBURG = { 866 };

	private final int[] NATIONAL = { 867 };

	private final int[] SHAMPION = { 868 };

	private final int[] LORENSEBO = { 869 };

	private final int[] BANSHENG = { 870 };

	private final int[] JOHSON = { 872, 873, 874 };

	private final int[] CHENGYUAN = { 875 };

	private final int[] HUANGHE = { 876, 877 };

	private final int[] YIDONG = { 878 };

	private final int[] SRTC = { 879 };

	private final int[] SERENE = { 880 };

	private final int[] ACSOM = { 881 };

	/**
	 * 887 is shared with the first array in the class.
	 */
	private final int[] AMICO = { 882, 887 };

	private final int[] ALPIN = { 883, 884, 885, 886 };

	private final int[] APTON = { 888 };

	private final int[] BOERKA = { 889 };

	private final int[] COLROLLA = { 890 };

	private final int[] CONSUL = { 891 };

	private final int[] DELONGHI = { 892 };

	private final int[] ELCO = { 893 };

	private final int[] ELECTER = { 894, 895, 896, 897, 898, 899 };

	private final int[] FEDDERS = { 900 };

	private final int[] FEIEDRICH = { 901 };

	private final int[] FERROLIT = { 902 };

	private final int[] FIRST = { 903 };

	private final int[] HELTON = { 904 };

	private final int[] MITSUKA = { 905 };

	private final int[] NORCA = { 906 };

	private final int[] OPAL = { 907 };

	private final int[] SHENGFENG = { 418, 419 };

	/**
	 * The skipped 421 is the leading extra of the array holding 674–689.
	 */
	private final int[] SACON = { 420, 422 };

	private final int[] SHINING = { 423, 424 };

	private final int[] SHUANGLU = { 425, 426, 427, 428 };

	/**
	 * 429 is also the last value of the earlier seven-element array, so this group has no code of
	 * its own.
	 */
	private final int[] SONGXING = { 429 };

	private final int[] SOYEA = { 432 };

	private final int[] TIANJINGKONGTIAO = { 433 };

	private final int[] TIANYUAN = { 436, 437, 438, 439, 440 };

	private final int[] WANBAO = { 441, 442, 443, 444, 445, 972 };

	private final int[] WEILI = { 447, 448, 449, 450, 451, 452 };

	private final int[] WUFENG = { 455, 456 };

	private final int[] XILENG = { 457, 458, 459, 460 };

	private final int[] SAST = { 461, 462, 463, 464, 465 };

	private final int[] LITTLEDUCK = { 466, 467, 468, 469, 470, 471, 472, 473 };

	private final int[] XINGHE = { 476, 477 };

	private final int[] PANDA = { 478, 479, 480, 481, 482, 483 };

	private final int[] YAIR = { 484, 485, 486, 487, 488, 489, 490, 491 };

	private final int[] YAOMA = { 492, 493, 494, 495, 496, 955 };

	/**
	 * 963 is also the last value of an earlier five-element array. 275 is the only extra placed
	 * before the run 497–504.
	 */
	private final int[] ELECTROLUX = { 275, 497, 498, 499, 500, 501, 502, 503,
			504, 963 };

	private final int[] INYCIN = { 505, 506, 507, 508, 509, 510, 511, 512, 513,
			514, 515 };

	private final int[] YUTU = { 516, 517, 518, 519, 520, 521, 522, 523, 524,
			525, 526, 527, 528, 529, 530 };

	private final int[] JINDA = { 531 };

	private final int[] ZHONGYI = { 534, 535, 536 };

	/**
	 * Three leading extras (297, 332, 453) and the 52-value run 537–588 give 55 entries, the
	 * largest array in the class.
	 */
	private final int[] SANYO = { 297, 332, 453, 537, 538, 539, 540, 541, 542,
			543, 544, 545, 546, 547, 548, 549, 550, 551, 552, 553, 554, 555,
			556, 557, 558, 559, 560, 561, 562, 563, 564, 565, 566, 567, 568,
			569, 570, 571, 572, 573, 574, 575, 576, 577, 578, 579, 580, 581,
			582, 583, 584, 585, 586, 587, 588 };

	/**
	 * 859 also forms a later single-value array by itself. 454 and 475 lead the run 589–635.
	 */
	private final int[] MITSUBISHI = { 454, 475, 589, 590, 591, 592, 593, 594,
			595, 596, 597, 598, 599, 600, 601, 602, 603, 604, 605, 606, 607,
			608, 609, 610, 611, 612, 613, 614, 615, 616, 617, 618, 619, 620,
			621, 622, 623, 624, 625, 626, 627, 628, 629, 630, 631, 632, 633,
			634, 635, 815, 859, 947 };

	private final int[] LG = { 636, 637, 638, 639, 640, 641, 642, 643, 644,
			645 };

	/**
	 * The order here is not ascending (531, 315, 338, then 646–665). 531 is also the only member
	 * of an earlier single-value array.
	 */
	private final int[] SAMSUNG = { 531, 315, 338, 646, 647, 648, 649, 650,
			651, 652, 653, 654, 655, 656, 657, 658, 659, 660, 661, 662, 663,
			664, 665 };

	private final int[] TOSHIBA = { 271, 666, 667, 668, 669, 670, 671, 672,
			673, 967 };

	private final int[] BANTIN = { 958 };

	private final int[] SYNCO = { 960 };

	private final int[] YUETU = { 965 };

	private final int[] VIDEOCON = { 968 };

	private final int[] PEREG = { 908 };

	private final int[] PILOT = { 909 };

	private final int[] RHOSS = { 910 };

	private final int[] SAPORO = { 911 };

	private final int[] SENSOR = { 912 };

	private final int[] SOWA = { 913, 914 };

	private final int[] SPEED = { 915 };

	private final int[] STARIGHTAIRCON = { 916 };

	/**
	 * The run 917–924 skips 922, which is the last value of an earlier array whose run is 706–718.
	 */
	private final int[] TADIAIR = { 917, 918, 919, 920, 921, 923, 924 };

	private final int[] ELDLONG = { 925 };

	private final int[] OLYMPUS = { 926, 927 };

	private final int[] CHUANYAN = { 928 };

	private final int[] DAKE = { 929 };

	private final int[] LONGHE = { 930 };

	private final int[] PUYI = { 931 };

	private final int[] SHANYE = { 932 };

	private final int[] SONGLINXIA = { 933 };

	private final int[] TAIYA = { 934 };

	private final int[] WANGZI = { 935 };

	private final int[] XIONGD = { 936 };

	private final int[] HEMILTON = { 937 };

	/**
	 * Two separate four-value runs, 938–941 and 948–951, with the numbers between them spread
	 * across other arrays.
	 */
	private final int[] SAIJODENKI = { 938, 939, 940, 941, 948, 949, 950, 951 };

	private final int[] MENEEO = { 942, 943 };

	private final int[] FEIGE = { 945, 946 };

	private final int[] STARS = { 952 };

	private final int[] VESTEL = { 959 };

	private final int[] TTK = { 961 };

	private final int[] VOLTAS = { 966, 970, 971 };

	private final int[] SCS = { 973 };

	/**
	 * No other array uses a number above 976, so this 23-value block 977–999 is the only group in
	 * that range.
	 */
	private final int[] OTHER = { 977, 978, 979, 980, 981, 982, 983, 984, 985,
			986, 987, 988, 989, 990, 991, 992, 993, 994, 995, 996, 997, 998,
			999 };

	/**
	 * Builds a new ArrayList on every call, so a caller can add, remove or reorder entries without
	 * affecting later calls. The int arrays are not recreated, though: repeated calls on one
	 * instance pass the same array objects to each new list.
	 */
	public ArrayList<CodeBean> init() {
		// No initial capacity is given, so the list grows as the entries below are appended.
		ArrayList<CodeBean> list = new ArrayList<CodeBean>();
		// The CodeBean arguments are always in the same order: display label, then key, then code
		// array. The list's order is exactly the order of these calls.
		list.add(new CodeBean("格力", "GREE", GREE));
		list.add(new CodeBean("海尔", "HAIER", HAIER));
		list.add(new CodeBean("美的", "MIDEA", MIDEA));
		list.add(new CodeBean("长虹", "CHANGHONG", CHANGHONG));
		list.add(new CodeBean("志高", "CHIGAO", CHIGAO));
		list.add(new CodeBean("华宝", "HUABAO", HUABAO));
		list.add(new CodeBean("科龙", "KELON", KELON));
		list.add(new CodeBean("TCL", "TCL", TCL));
		list.add(new CodeBean("格兰仕", "GALANZ", GALANZ));
		list.add(new CodeBean("华凌", "HUALING", HUALING));
		list.add(new CodeBean("春兰", "CHUNLAN", CHUNLAN));
		list.add(new CodeBean("奥克斯", "AUX", AUX));
		list.add(new CodeBean("新科", "SHINCO", SHINCO));
		list.add(new CodeBean("澳柯玛", "AUCMA", AUCMA));
		list.add(new CodeBean("海信", "HISENSE", HISENSE));
		list.add(new CodeBean("飞鹿", "FEILU", FEILU));
		list.add(new CodeBean("东宝", "DONGBAO", DONGBAO));
		list.add(new CodeBean("东新宝", "DONGXINBAO", DONGXINBAO));
		list.add(new CodeBean("新飞", "FRESTECH", FRESTECH));
		// Keys that join two names use a slash here, while the field joins them with an
		// underscore. A key is not always equal to its field's name.
		list.add(new CodeBean("明星/波音", "MINGXING/BOYIN", MINGXING_BOYIN));
		list.add(new CodeBean("爱德龙", "EDLON", EDLON));
		list.add(new CodeBean("爱特", "AITE", AITE));
		list.add(new CodeBean("奥力", "AOLI", AOLI));
		list.add(new CodeBean("澳科", "AOKE", AOKE));
		list.add(new CodeBean("白雪", "BAIXUE", BAIXUE));
		list.add(new CodeBean("高士达", "GOLDSTAR", GOLDSTAR));
		list.add(new CodeBean("北京京电", "BEIJINGJINGDIAN", BEIJINGJINGDIAN));
		list.add(new CodeBean("波尔卡/小天鹅", "BOERKA/SWAN", BOERKA_SWAN));
		list.add(new CodeBean("创维", "SKYWORTH", SKYWORTH));
		list.add(new CodeBean("波乐", "BORLER", BORLER));
		list.add(new CodeBean("波士高", "BOSHIGAO", BOSHIGAO));
		list.add(new CodeBean("博士", "BOSHI", BOSHI));
		list.add(new CodeBean("彩星", "CAIXING", CAIXING));
		list.add(new CodeBean("长岭", "CHANGLING", CHANGLING));
		list.add(new CodeBean("日立", "HITACHI", HITACHI));
		// Another entry further down uses the first word of this key on its own, so matching keys
		// by prefix would hit both.
		list.add(new CodeBean("乐声/松下", "NATIONAL/PANASONIC", NATIONAL_PANASONIC));
		list.add(new CodeBean("开利", "CARRIER", CARRIER));
		list.add(new CodeBean("富士通珍宝", "FUJITSUZHENBAO", FUJITSUZHENBAO));
		list.add(new CodeBean("声宝", "SAMPO", SAMPO));
		list.add(new CodeBean("夏普", "SHARP", SHARP));
		list.add(new CodeBean("大金", "DAKIN", DAKIN));
		list.add(new CodeBean("内田", "CORONA", CORONA));
		list.add(new CodeBean("惠而浦", "WHIRLPOOL", WHIRLPOOL));
		list.add(new CodeBean("约克", "YORK", YORK));
		list.add(new CodeBean("凉宇", "ELECTRA", ELECTRA));
		list.add(new CodeBean("现代/大宇", "HYUNDAI/DAEWOO", HYUNDAI_DAEWOO));
		list.add(new CodeBean("麦克维", "MCQUAY", MCQUAY));
		list.add(new CodeBean("AKIRA", "AKIRA", AKIRA));
		list.add(new CodeBean("KLIMATAIR", "KLIMATAIR", KLIMATAIR));
		list.add(new CodeBean("KRIS", "KRIS", KRIS));
		list.add(new CodeBean("NIKKO", "NIKKO", NIKKO));
		list.add(new CodeBean("稻田", "DAOTIAN", DAOTIAN));
		list.add(new CodeBean("东洋", "TECO", TECO));
		// This key keeps the underscore from its field name instead of a slash. Splitting keys on
		// '/' would therefore treat it as one name.
		list.add(new CodeBean("长府(长谷)", "CHANGFU_CHANGGU", CHANGFU_CHANGGU));
		list.add(new CodeBean("歌林", "KOLIN", KOLIN));
		list.add(new CodeBean("美菱-西格玛", "MEILING/SIGMA", MEILING_SIGMA));
		list.add(new CodeBean("三钻", "SANZUAN", SANZUAN));
		list.add(new CodeBean("长风", "CHANGFENG", CHANGFENG));
		list.add(new CodeBean("SOGO", "SOGO", SOGO));
		list.add(new CodeBean("索华", "SOVA", SOVA));
		list.add(new CodeBean("日索", "NISO", NISO));
		list.add(new CodeBean("沙美", "SHAMEI", SHAMEI));
		list.add(new CodeBean("盛风/飞鹿", "SHENGFENG/FEILU", SHENGFENG_FEILU));
		list.add(new CodeBean("同力", "TONGLI", TONGLI));
		list.add(new CodeBean("新乐", "XINLE", XINLE));
		list.add(new CodeBean("新凌", "XINLING", XINLING));
		list.add(new CodeBean("佐丹", "ZUODAN", ZUODAN));
		list.add(new CodeBean("创华", "CHUANGHUA", CHUANGHUA));
		list.add(new CodeBean("大金星", "DAJINXING", DAJINXING));
		list.add(new CodeBean("大拇指", "BIG_THUMB", BIG_THUMB));
		list.add(new CodeBean("冬夏", "DONGXIA", DONGXIA));
		list.add(new CodeBean("盾安", "DUNAN", DUNAN));
		list.add(new CodeBean("高路华", "CONROWA", CONROWA));
		list.add(new CodeBean("格尔", "GEER", GEER));
		list.add(new CodeBean("古桥", "GUQIAO", GUQIAO));
		list.add(new CodeBean("光大", "GUANGDA", GUANGDA));
		list.add(new CodeBean("华高", "HUAGAO", HUAGAO));
		list.add(new CodeBean("华科", "HUAKE", HUAKE));
		list.add(new CodeBean("华美", "HUAMEI", HUAMEI));
		// The key drops the leading part of the field name. Lookups by key must use the string
		// given here, not the field name.
		list.add(new CodeBean("汇丰", "HUIFENG", DONGYANGHUIFENG));
		list.add(new CodeBean("佳乐", "JIALE", JIALE));
		list.add(new CodeBean("江南空调", "JIANGNAN", JIANGNAN));
		list.add(new CodeBean("杰士达", "JMSTAR", JMSTAR));
		list.add(new CodeBean("金北京", "JINBEIJING", JINBEIJING));
		list.add(new CodeBean("金松", "JINSONG", JINSONG));
		list.add(new CodeBean("康佳", "KONKA", KONKA));
		list.add(new CodeBean("优尼爱尔", "UNIAIR", UNIAIR));
		list.add(new CodeBean("康丽", "KANGLI", KANGLI));
		list.add(new CodeBean("蓝波", "RAYBO", RAYBO));
		list.add(new CodeBean("乐华", "ROWA", ROWA));
		list.add(new CodeBean("利凯尔", "LIKEAIR", LIKEAIR));
		list.add(new CodeBean("美灵", "MEILING", MEILING));
		list.add(new CodeBean("宁波惠康", "HICON", HICON));
		list.add(new CodeBean("七星", "QIXING", QIXING));
		list.add(new CodeBean("日彩", "RICAI", RICAI));
		list.add(new CodeBean("日江", "RIJIANG", RIJIANG));
		list.add(new CodeBean("山星", "SHAXING", SHAXING));
		list.add(new CodeBean("上菱", "SHANGLING", SHANGLING));
		list.add(new CodeBean("绅宝", "SHENBAO", SHENBAO));
		list.add(new CodeBean("特灵", "TRANE", TRANE));
		list.add(new CodeBean("SUNBURG", "SUNBURG", SUNBURG));
		list.add(new CodeBean("NATIONAL", "NATIONAL", NATIONAL));
		list.add(new CodeBean("康拜恩", "SHAMPION", SHAMPION));
		list.add(new CodeBean("罗兰斯宝", "LORENSEBO", LORENSEBO));
		list.add(new CodeBean("阪神", "BANSHENG", BANSHENG));
		list.add(new CodeBean("穹胜", "JOHSON", JOHSON));
		list.add(new CodeBean("诚远", "CHENGYUAN", CHENGYUAN));
		list.add(new CodeBean("黄河", "HUANGHE", HUANGHE));
		list.add(new CodeBean("移动", "YIDONG", YIDONG));
		list.add(new CodeBean("天鹅", "SRTC", SRTC));
		list.add(new CodeBean("SERENE", "SERENE", SERENE));
		list.add(new CodeBean("ACSOM", "ACSOM", ACSOM));
		list.add(new CodeBean("AMICO", "AMICO", AMICO));
		list.add(new CodeBean("ALPIN", "ALPIN", ALPIN));
		list.add(new CodeBean("艾普顿", "APTON", APTON));
		// This one-code entry has a key equal to the first half of an earlier slash-joined key, so
		// prefix matching would hit both.
		list.add(new CodeBean("BOERKA", "BOERKA", BOERKA));
		list.add(new CodeBean("COLROLLA", "COLROLLA", COLROLLA));
		list.add(new CodeBean("CONSUL", "CONSUL", CONSUL));
		list.add(new CodeBean("DELONGHI", "DELONGHI", DELONGHI));
		list.add(new CodeBean("ELCO", "ELCO", ELCO));
		list.add(new CodeBean("ELECTER", "ELECTER", ELECTER));
		list.add(new CodeBean("FEDDERS", "FEDDERS", FEDDERS));
		list.add(new CodeBean("FEIEDRICH", "FEIEDRICH", FEIEDRICH));
		list.add(new CodeBean("FERROLIT", "FERROLIT", FERROLIT));
		list.add(new CodeBean("FIRST", "FIRST", FIRST));
		list.add(new CodeBean("HELTON", "HELTON", HELTON));
		list.add(new CodeBean("MITSUKA", "MITSUKA", MITSUKA));
		list.add(new CodeBean("NORCA", "NORCA", NORCA));
		list.add(new CodeBean("OPAL", "OPAL", OPAL));
		list.add(new CodeBean("胜风", "SHENGFENG", SHENGFENG));
		list.add(new CodeBean("帅康", "SACON", SACON));
		list.add(new CodeBean("双菱", "SHINING", SHINING));
		list.add(new CodeBean("双鹿", "SHUANGLU", SHUANGLU));
		list.add(new CodeBean("松星", "SONGXING", SONGXING));
		list.add(new CodeBean("索伊", "SOYEA", SOYEA));
		list.add(new CodeBean("天津空调", "TIANJINGKONGTIAO", TIANJINGKONGTIAO));
		list.add(new CodeBean("天元", "TIANYUAN", TIANYUAN));
		list.add(new CodeBean("万宝", "WANBAO", WANBAO));
		list.add(new CodeBean("威力", "WEILI", WEILI));
		list.add(new CodeBean("雾峰", "WUFENG", WUFENG));
		list.add(new CodeBean("西冷", "XILENG", XILENG));
		list.add(new CodeBean("先科", "SAST", SAST));
		list.add(new CodeBean("小鸭", "LITTLEDUCK", LITTLEDUCK));
		list.add(new CodeBean("星和", "XINGHE", XINGHE));
		list.add(new CodeBean("熊猫", "PANDA", PANDA));
		list.add(new CodeBean("扬子", "YAIR", YAIR));
		list.add(new CodeBean("耀马", "YAOMA", YAOMA));
		list.add(new CodeBean("伊莱克斯", "ELECTROLUX", ELECTROLUX));
		list.add(new CodeBean("迎燕", "INYCIN", INYCIN));
		list.add(new CodeBean("玉兔", "YUTU", YUTU));
		list.add(new CodeBean("郑州金达", "JINDA", JINDA));
		list.add(new CodeBean("中意", "ZHONGYI", ZHONGYI));
		list.add(new CodeBean("三洋", "SANYO", SANYO));
		list.add(new CodeBean("三菱", "MITSUBISHI", MITSUBISHI));
		list.add(new CodeBean("LG", "LG", LG));
		list.add(new CodeBean("SAMSUNG", "SAMSUNG", SAMSUNG));
		list.add(new CodeBean("东芝", "TOSHIBA", TOSHIBA));
		list.add(new CodeBean("版田", "BANTIN", BANTIN));
		list.add(new CodeBean("新格", "SYNCO", SYNCO));
		list.add(new CodeBean("月兔", "YUETU", YUETU));
		list.add(new CodeBean("VIDEOCON", "VIDEOCON", VIDEOCON));
		list.add(new CodeBean("PEREG", "PEREG", PEREG));
		list.add(new CodeBean("PILOT", "PILOT", PILOT));
		list.add(new CodeBean("RHOSS", "RHOSS", RHOSS));
		list.add(new CodeBean("沙普罗", "SAPORO", SAPORO));
		list.add(new CodeBean("SENSOR", "SENSOR", SENSOR));
		list.add(new CodeBean("首华", "SOWA", SOWA));
		list.add(new CodeBean("SPEED", "SPEED", SPEED));
		// The label and key differ only by the hyphen in the label. The call is split over two
		// lines, but it is still one add.
		list.add(new CodeBean("STARIGHT-AIRCON", "STARIGHTAIRCON",
				STARIGHTAIRCON));
		list.add(new CodeBean("TADIAIR", "TADIAIR", TADIAIR));
		list.add(new CodeBean("艾德龙", "ELDLONG", ELDLONG));
		list.add(new CodeBean("奥林巴斯", "OLYMPUS", OLYMPUS));
		list.add(new CodeBean("川岩", "CHUANYAN", CHUANYAN));
		list.add(new CodeBean("达可", "DAKE", DAKE));
		list.add(new CodeBean("龙禾", "LONGHE", LONGHE));
		list.add(new CodeBean("普弈", "PUYI", PUYI));
		list.add(new CodeBean("三叶", "SHANYE", SHANYE));
		list.add(new CodeBean("松林夏", "SONGLINXIA", SONGLINXIA));
		list.add(new CodeBean("太亚", "TAIYA", TAIYA));
		list.add(new CodeBean("王子", "WANGZI", WANGZI));
		list.add(new CodeBean("兄弟", "XIONGD", XIONGD));
		list.add(new CodeBean("HEMILTON", "HEMILTON", HEMILTON));
		list.add(new CodeBean("赛久电机", "SAIJODENKI", SAIJODENKI));
		list.add(new CodeBean("名亿", "MENEEO", MENEEO));
		list.add(new CodeBean("飞歌", "FEIGE", FEIGE));
		list.add(new CodeBean("星星", "STARS", STARS));
		list.add(new CodeBean("VESTEL", "VESTEL", VESTEL));
		list.add(new CodeBean("金力", "TTK", TTK));
		list.add(new CodeBean("VOLTAS", "VOLTAS", VOLTAS));
		list.add(new CodeBean("SCS", "SCS", SCS));
		// Appended last, so the group labelled as other brands is always the final element of the
		// returned list.
		list.add(new CodeBean("其他品牌", "OTHER", OTHER));
		return list;
	}
}
