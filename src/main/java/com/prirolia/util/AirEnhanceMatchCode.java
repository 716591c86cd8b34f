/*
 * Holds a fixed table of four-character code strings, grouped into arrays with one array per
 * label, and turns it into a list of CodeBean objects or into a JSON file. init reads the array
 * fields in a fixed order and wraps each one in a CodeBean with two label strings. buildJsonFile
 * runs init on a new background thread, serializes the result with Gson, and writes the UTF-8 text
 * to codeJson.txt in an air folder on external storage. The array fields are the only state, and
 * the shown code only reads them. No call order is needed, because each init call builds a new
 * list and each buildJsonFile call starts its own thread.
 */
package com.prirolia.util;

import android.os.Environment;

import com.google.gson.Gson;
import com.prirolia.bean.CodeBean;
import com.prirolia.global.GlobalData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Needs no constructor arguments. All the tables are instance fields, so each new object carries
 * its own set of array references. Callers either take the list from init directly or call
 * buildJsonFile for the file form.
 */
public class AirEnhanceMatchCode {
	/**
	 * Every entry in these tables is a four-character string made only of the digits 0 to 9 and
	 * the letters A to F. Nothing in this class parses, sorts or removes duplicates from them, so
	 * the order written here is the order that reaches CodeBean and the JSON. This array ends with
	 * 7703, which also appears in the array declared further down, where init adds it much later.
	 */
	private String[] GREE = { "0000", "0100", "0200", "0300", "0400", "0500",
			"0600", "0700", "0800", "0900", "0A00", "0B00", "0C00", "0D00",
			"0E00", "0F00", "1000", "1100", "1200", "1300", "F700", "7703" };
	/**
	 * Most arrays start with a run in which the first two characters step up by one and the last
	 * two stay the same. This run follows on directly from the run that ends the array above.
	 * Adding a code only means adding a string, and no range is checked anywhere.
	 */
	private String[] HAIER = { "1400", "1500", "1600", "1700", "1800", "1900",
			"1A00", "1B00", "1C00", "1D00", "1E00", "1F00", "2000", "2100",
			"2200", "2300", "2400", "2500" };
	/**
	 * The last four entries sit outside this array's main run. The class accepts mixed groups like
	 * this because each array is passed on as a whole, whatever it contains.
	 */
	private String[] MIDEA = { "2600", "2700", "2800", "2900", "2A00", "2B00",
			"2C00", "2D00", "2E00", "2F00", "3000", "3901", "9001", "B301",
			"2E03" };
	private String[] CHANGHONG = { "3100", "3200", "3300", "3400", "3500",
			"3600", "3700", "3800", "3900", "3A00", "3B00", "3C00", "3D00",
			"3E00", "3F00", "4000", "4100", "4200", "4300", "4400", "4500",
			"4600", "4700", "F300", "0001", "9201" };
	private String[] CHIGAO = { "4800", "4900", "4A00", "4B00", "4C00", "4D00",
			"4E00", "4F00", "5000", "5100", "5200", "5300", "5400", "5500",
			"5600", "5700", "5800", "5900", "9F01" };
	private String[] HUABAO = { "5A00", "5B00", "5C00", "5D00", "5E00", "5F00",
			"6000", "6100", "6200", "6300", "6400", "6500", "6600", "6700",
			"6800", "6900", "6A00", "6B00", "6C00" };
	private String[] KELON = { "6D00", "6E00", "6F00", "7000", "7100", "7200",
			"7300", "7400", "7500", "7600" };
	private String[] TCL = { "7700", "7800", "7900", "7A00", "7B00", "7C00",
			"7D00", "7E00", "7F00", "8000", "8100", "8200", "8300", "8400",
			"8500", "F800", "5B01", "BE01" };
	/**
	 * C303 here also appears in the two later arrays declared above the init calls for those
	 * groups. In init's list this group comes first, so a search that walks the list in order and
	 * stops at the first match reaches this group before the other two.
	 */
	private String[] GALANZ = { "8600", "8700", "8800", "8900", "8A00", "8B00",
			"8C00", "8D00", "8E00", "8901", "C303" };
	private String[] HUALING = { "8F00", "9000", "9100", "9200", "9300",
			"9400", "9500", "9600", "9700", "9800", "9900", "9A00", "9B00",
			"9C00", "9D00", "9E00", "3A01", "BD03" };
	private String[] CHUNLAN = { "9F00", "A000", "A100", "A200", "A300",
			"A400", "A500", "A600", "3C01" };
	private String[] AUX = { "A700", "A800", "A900", "AA00", "AB00", "AC00",
			"AD00", "AE00", "AF00", "B000", "B100", "B200", "B300", "B400",
			"B500", "B600", "B700", "B800" };

	/**
	 * AD01 is shared with the single-entry array further down that holds only that code. Both
	 * groups end up in the list, so one code string can map to two entries.
	 */
	private String[] SHINCO = { "B900", "BA00", "BB00", "BC00", "4B01", "8601",
			"AD01" };

	private String[] AUCMA = { "BD00", "BE00", "BF00", "C000", "C100", "C200",
			"C300", "C400", "C500", "C600", "C700", "C800", "C900", "CA00",
			"CB00", "CC00", "CD00", "CE00", "CF00", "BC03" };

	private String[] HISENSE = { "D000", "D100", "D200", "D300", "D400",
			"D500", "D600", "D700", "D800", "D900", "0401", "1201", "DA01" };
	private String[] FEILU = { "DA00", "DB00", "DC00", "DD00" };
	private String[] DONGBAO = { "DE00", "DF00", "E000", "E100", "E200", "E300",
			"E400" };
	/**
	 * An array with a single element still becomes a full CodeBean entry in init, with a one-code
	 * array.
	 */
	private String[] DONGXINBAO = { "E500" };
	private String[] FRESTECH = { "E600", "E700", "E800", "E900", "EA00",
			"EB00", "EC00", "ED00", "EE00", "EF00" };
	private String[] MINGXING_BOYIN = { "F000" };
	private String[] EDLON = { "F200", "F400", "F500", "F600" };
	private String[] AITE = { "F900", "FA00", "FB00", "FC00", "FD00" };
	private String[] AOLI = { "FE00", "FF00" };
	private String[] AOKE = { "0101", "0201", "0301" };

	private String[] BAIXUE = { "0501" };
	private String[] GOLDSTAR = { "0601", "0701" };
	private String[] BEIJINGJINGDIAN = { "0801" };
	private String[] BOERKA_SWAN = { "0A01", "0B01", "0C01", "0D01", "6501" };
	private String[] SKYWORTH = { "0E01" };
	private String[] BORLER = { "1101" };
	private String[] BOSHIGAO = { "1401", "1501" };
	private String[] BOSHI = { "1601", "1701", "1801" };
	private String[] CAIXING = { "1901", "1A01", "1B01" };
	private String[] CHANGLING = { "1C01", "1D01", "1E01", "1F01", "2001",
			"2101", "2201", "2301", "2401", "2501", "2601", "2701" };
	/**
	 * The comma after the last element is legal in a Java array initializer and adds no empty
	 * element, so this array has 17 entries.
	 */
	private String[] HITACHI = { "A501", "A202", "A302", "A402", "A502",
			"A602", "A702", "A802", "A902", "AA02", "AB02", "AC02", "AD02",
			"AE02", "AF02", "B002", "B102", };
	private String[] NATIONAL_PANASONIC = { "5501", "B202", "B302", "B402",
			"B502", "B602", "B702", "B802", "B902", "BA02", "BB02", "BC02",
			"BD02", "BE02", "BF02", "C002", "C102", "CE03", "CF03", "D003" };

	/**
	 * 4D03 also forms the whole of a one-element array further down. init adds this group earlier,
	 * so in list order it is met first.
	 */
	private String[] CARRIER = { "C202", "C302", "C402", "C502", "C602",
			"C702", "C802", "C902", "CA02", "CB02", "CC02", "CD02", "CE02",
			"4D03", "9A03" };
	private String[] FUJITSUZHENBAO = { "9301", "CF02", "D002", "D102", "D202",
			"D302", "D402", "D502", "D602", "D702", "D802", "D902", "DA02",
			"DB02", "DC02", "DD02", "DE02", "DF02", "E002" };
	private String[] SAMPO = { "E102", "E202", "E302", "E402", "E502", "E602",
			"E702" };

	private String[] SHARP = { "3F01", "E802", "E902", "EA02", "EB02", "EC02",
			"ED02", "EE02", "B003" };

	private String[] DAKIN = { "3E01", "EF02", "F002", "F102", "F202", "F302",
			"F402", "F502", "F602", "F702", "F802", "F902", "FA02", "FB02",
			"FC02", "FD02", "FE02", "FF02", "0003", "0103", "0203", "0303",
			"0403", "0503", "0603" };

	private String[] CORONA = { "0703", "0803", "0903", "0A03", "0B03", "0C03",
			"0D03", "0E03", "0F03", "1003", "1103", "1203" };

	private String[] WHIRLPOOL = { "1303", "1403", "1503", "1603", "1703" };
	private String[] YORK = { "A101", "1803", "1903", "C203", "C303" };
	private String[] ELECTRA = { "1A03" };
	private String[] HYUNDAI_DAEWOO = { "1C03", "1D03" };
	private String[] MCQUAY = { "1E03", "1F03", "2003", "2103", "2203", "2303" };
	private String[] AKIRA = { "2403" };
	private String[] KLIMATAIR = { "2503", "2603", "2703", "2803", "2903",
			"2A03" };
	private String[] KRIS = { "2B03" };
	private String[] NIKKO = { "2C03", "2D03" };
	private String[] DAOTIAN = { "3003", "3103" };
	private String[] TECO = { "3203", "3303", "3403", "3503", "3603", "3703",
			"3803", "3903", "3A03", "3B03", "3C03" };
	private String[] CHANGFU_CHANGGU = { "3D03", "3E03", "3F03" };
	private String[] KOLIN = { "4703" };
	private String[] MEILING_SIGMA = { "4803", "4903", "4A03", "4B03" };
	private String[] SANZUAN = { "4C03" };
	private String[] CHANGFENG = { "4D03" };
	private String[] SOGO = { "4E03" };
	/**
	 * 4F01 appears again in a later two-element array. This array mixes codes from three different
	 * runs.
	 */
	private String[] SOVA = { "AE01", "4F01", "4F03", "BA03" };
	private String[] NISO = { "5003", "5103", "5D03" };
	private String[] SHAMEI = { "5203" };
	private String[] SHENGFENG_FEILU = { "5303" };
	private String[] TONGLI = { "5403", "5503" };
	private String[] XINLE = { "5603", "5703", "5803", "5903", "5A03" };
	/**
	 * 5B03 also appears near the end of the large array declared further down. init adds that
	 * larger group later in the list than this one.
	 */
	private String[] XINLING = { "5B03" };
	private String[] ZUODAN = { "5C03" };
	private String[] CHUANGHUA = { "2801", "2A01", "2B01", "2C01", "2D01",
			"2E01" };
	private String[] DAJINXING = { "2F01", "3001" };
	private String[] BIG_THUMB = { "3101" };
	private String[] DAEWOO = { "3201", "3301", "3401", "3501", "3601", "3701" };
	private String[] DONGXIA = { "3801" };
	private String[] DUNAN = { "3D01" };
	private String[] CONROWA = { "4001", "4101", "4201", "4301", "4401",
			"4501", "4601", "4701", "4801", "4901", "4A01" };
	private String[] GEER = { "4D01", "4E01" };
	private String[] GUQIAO = { "4F01", "5001" };
	private String[] GUANGDA = { "5101", "5301", "5401" };
	private String[] HUAGAO = { "5601" };
	private String[] HUAKE = { "5701" };
	private String[] HUAMEI = { "5801", "5901", "5A01" };
	private String[] DONGYANGHUIFENG = { "5C01", "5D01", "5E01", "5F01", "6001",
			"6101" };
	private String[] JIALE = { "6201" };
	private String[] JIANGNAN = { "6301" };
	private String[] JMSTAR = { "6401", "6601" };
	private String[] JINBEIJING = { "6701" };
	private String[] JINSONG = { "6801", "6901", "6A01", "6B01" };
	private String[] KONKA = { "6C01", "6D01", "6E01", "6F01" };
	private String[] UNI_AIR = { "7001", "7101", "7201", "6703" };
	private String[] KANGLI = { "7301", "7401", "7501", "7601" };
	private String[] RAYBO = { "7701", "7801", "7901", "7A01", "7B01", "7C01",
			"7D01", "7E01", "7F01", "8001", "8101", "8201" };
	private String[] ROWA = { "8301", "8401", "8501", "B903" };
	private String[] LIKEAIR = { "8701", "8801" };
	private String[] MEILING = { "8A01", "8B01", "8C01", "8D01" };
	private String[] HICON = { "8E01" };
	private String[] QIXING = { "8F01" };
	private String[] RICAI = { "9101" };
	private String[] RIJIANG = { "9401", "9501", "9601" };
	private String[] SHAXING = { "9701" };
	private String[] SHANGLING = { "9801", "9901", "9A01", "9B01", "9C01",
			"9D01" };
	private String[] SHENBAO = { "9E01", "A001" };
	private String[] TRANE = { "5E03", "5F03", "6003", "6103" };
	private String[] SUNBURG = { "6203" };
	private String[] NATIONAL = { "6303" };
	private String[] SHAMPION = { "6403" };
	private String[] LORENSEBO = { "6503" };
	private String[] BANSHENG = { "6603" };
	private String[] JOHSON = { "6803", "6903", "6A03" };
	private String[] CHENGYUAN = { "6B03" };
	private String[] HUANGHE = { "6C03", "6D03" };
	private String[] YIDONG = { "6E03" };
	private String[] SRTC = { "6F03" };
	private String[] SERENE = { "7003" };
	private String[] ACSOM = { "7103" };
	/**
	 * 7703 is the same string as the last entry of the first array. Because init adds that first
	 * array at the head of the list, a scan in list order reaches it before this one.
	 */
	private String[] AMICO = { "7203", "7703" };
	private String[] ALPIN = { "7303", "7403", "7503", "7603" };
	private String[] APTON = { "7803" };
	private String[] BOERKA = { "7903" };
	private String[] COLROLLA = { "7A03" };
	private String[] CONSUL = { "7B03" };
	private String[] DELONGHI = { "7C03" };
	private String[] ELCO = { "7D03" };
	private String[] ELECTER = { "7E03", "7F03", "8003", "8103", "8203",
			"8303" };
	private String[] FEDDERS = { "8403" };
	private String[] FEIEDRICH = { "8503" };
	private String[] FERROLIT = { "8603" };
	private String[] FIRST = { "8703" };
	private String[] HELTON = { "8803" };
	private String[] MITSUKA = { "8903" };
	private String[] NORCA = { "8A03" };
	private String[] OPAL = { "8B03" };
	private String[] SHENGFENG = { "A201", "A301" };
	private String[] SACON = { "A401", "A601" };
	private String[] SHINING = { "A701", "A801" };
	private String[] SHUANGLU = { "A901", "AA01", "AB01", "AC01" };
	private String[] SONGXING = { "AD01" };
	private String[] SOYEA = { "B001" };
	private String[] TIANJINGKONGTIAO = { "B101" };
	private String[] TIANYUAN = { "B401", "B501", "B601", "B701", "B801" };
	private String[] WANBAO = { "B901", "BA01", "BB01", "BC01", "BD01", "CC03" };
	private String[] WEILI = { "BF01", "C001", "C101", "C201", "C301", "C401" };
	private String[] WUFENG = { "C701", "C801" };
	private String[] XILENG = { "C901", "CA01", "CB01", "CC01" };
	private String[] SAST = { "CD01", "CE01", "CF01", "D001", "D101" };
	private String[] LITTLEDUCK = { "D201", "D301", "D401", "D501", "D601",
			"D701", "D801", "D901" };
	private String[] XINGHE = { "DC01", "DD01" };
	private String[] PANDA = { "DE01", "DF01", "E001", "E101", "E201", "E301" };
	private String[] YAIR = { "E401", "E501", "E601", "E701", "E801", "E901",
			"EA01", "EB01" };
	private String[] YAOMA = { "EC01", "ED01", "EE01", "EF01", "F001", "BB03" };

	private String[] ELECTROLUX = { "1301", "F101", "F201", "F301", "F401",
			"F501", "F601", "F701", "F801", "C303" };
	private String[] INYCIN = { "F901", "FA01", "FB01", "FC01", "FD01", "FE01",
			"FF01", "0002", "0102", "0202", "0302" };
	private String[] YUTU = { "0402", "0502", "0602", "0702", "0802", "0902",
			"0A02", "0B02", "0C02", "0D02", "0E02", "0F02", "1002", "1102",
			"1202" };
	/**
	 * 1302 is also the first entry of the array declared further down. init adds that array a few
	 * entries after this one.
	 */
	private String[] JINDA = { "1302" };
	private String[] ZHONGYI = { "1602", "1702", "1802" };
	/**
	 * This array holds 55 codes: three stray codes, then one unbroken run from 1902 to 4C02.
	 */
	private String[] SANYO = { "2901", "4C01", "C501", "1902", "1A02", "1B02",
			"1C02", "1D02", "1E02", "1F02", "2002", "2102", "2202", "2302",
			"2402", "2502", "2602", "2702", "2802", "2902", "2A02", "2B02",
			"2C02", "2D02", "2E02", "2F02", "3002", "3102", "3202", "3302",
			"3402", "3502", "3602", "3702", "3802", "3902", "3A02", "3B02",
			"3C02", "3D02", "3E02", "3F02", "4002", "4102", "4202", "4302",
			"4402", "4502", "4602", "4702", "4802", "4902", "4A02", "4B02",
			"4C02" };
	private String[] MITSUBISHI = { "C601", "DB01", "4D02", "4E02", "4F02",
			"5002", "5102", "5202", "5302", "5402", "5502", "5602", "5702",
			"5802", "5902", "5A02", "5B02", "5C02", "5D02", "5E02", "5F02",
			"6002", "6102", "6202", "6302", "6402", "6502", "6602", "6702",
			"6802", "6902", "6A02", "6B02", "6C02", "6D02", "6E02", "6F02",
			"7002", "7102", "7202", "7302", "7402", "7502", "7602", "7702",
			"7802", "7902", "7A02", "7B02", "2F03", "5B03", "B303" };
	private String[] LG = { "7C02", "7D02", "7E02", "7F02", "8002", "8102",
			"8202", "8302", "8402", "8502" };
	/**
	 * Begins with three codes from outside its main run, one of them shared with the single-code
	 * array above.
	 */
	private String[] SAMSUNG = { "1302", "3B01", "5201", "8602", "8702",
			"8802", "8902", "8A02", "8B02", "8C02", "8D02", "8E02", "8F02",
			"9002", "9102", "9202", "9302", "9402", "9502", "9602", "9702",
			"9802", "9902" };
	private String[] TOSHIBA = { "0F01", "9A02", "9B02", "9C02", "9D02",
			"9E02", "9F02", "A002", "A102", "C703" };
	private String[] BANTIN = { "BE03" };
	private String[] SYNCO = { "C003" };
	private String[] YUETU = { "C503" };
	private String[] VIDEOCON = { "C803" };
	private String[] PEREG = { "8C03" };
	private String[] PILOT = { "8D03" };
	private String[] RHOSS = { "8E03" };
	private String[] SAPORO = { "8F03" };
	private String[] SENSOR = { "9003" };
	private String[] SOWA = { "9103", "9203" };
	private String[] SPEED = { "9303" };
	private String[] STARIGHTAIRCON = { "9403" };
	private String[] TADIAIR = { "9503", "9603", "9703", "9803", "9903",
			"9B03", "9C03" };
	private String[] ELDLONG = { "9D03" };
	private String[] OLYMPUS = { "9E03", "9F03" };
	private String[] CHUANYAN = { "A003" };
	private String[] DAKE = { "A103" };
	private String[] LONGHE = { "A203" };
	private String[] PUYI = { "A303" };
	private String[] SHANYE = { "A403" };
	private String[] SONGLINXIA = { "A503" };
	private String[] TAIYA = { "A603" };
	private String[] WANGZI = { "A703" };
	private String[] XIONGD = { "A803" };
	private String[] HEMILTON = { "A903" };
	private String[] SAIJODENKI = { "AA03", "AB03", "AC03", "AD03", "B403",
			"B503", "B603", "B703" };
	private String[] MENEEO = { "AE03", "AF03" };
	private String[] FEIGE = { "B103", "B203" };
	private String[] STARS = { "B803" };
	private String[] VESTEL = { "BF03" };
	private String[] TTK = { "C103" };
	private String[] VOLTAS = { "C603", "CA03", "CB03" };
	private String[] SCS = { "CD03" };
	/**
	 * Catch-all group for codes from the end of the table. init adds it last, so it is always the
	 * final element of the list and of the JSON array.
	 */
	private String[] OTHER = { "D103", "D203", "D303", "D403", "D503", "D603",
			"D703", "D803", "D903", "DA03", "DB03", "DC03", "DD03", "DE03",
			"DF03", "E003", "E103", "E203", "E303", "E403", "E503", "E603",
			"E703" };

	// 将码表以Json形式写入外部存储的codeJson.txt
	public void buildJsonFile() {
		// The work runs on a new thread, so this method returns before the file exists. The caller
		// gets no result, no callback and no exception from it, and each call starts another
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Builds a new list on the worker thread. The JSON therefore holds the groups in
				// exactly init's order, including any repeated group.
				ArrayList<CodeBean> datas = init();
				// Gson walks each CodeBean reflectively and produces one JSON array string, one
				// object per list element, in list order. The whole text is held in memory before
				// any byte is written.
				String jsonList = new Gson().toJson(datas);
				FileOutputStream fos = null;
				try {
					// The root of external storage. If the app cannot write there, the failure
					// comes up as an exception from mkdirs or the stream below, and the catch
					// block swallows it.
					String path = android.os.Environment
							.getExternalStorageDirectory().toString();
					// The target folder is <external root>/<GlobalData.path_name>/air. Changing
					// path_name moves the file for every later call.
					File baseFile = new File(path, GlobalData.path_name + "/"
							+ "air");
					// mkdirs also creates any missing parent folders. Its boolean result is not
					// checked, so a failure shows up only when the FileOutputStream cannot be
					// opened.
					if (!baseFile.exists()) {
						baseFile.mkdirs();
					}
					File file = new File(baseFile, "codeJson.txt");
					// Opening without the append flag cuts an existing codeJson.txt down to zero
					// length. Each successful run therefore replaces the whole file rather than
					// adding to it.
					fos = new FileOutputStream(file);
					// The explicit UTF-8 charset means the labels are stored as the same bytes on
					// every device, whatever its default charset. getBytes with a charset name
					// declares UnsupportedEncodingException, which the catch-all handles.
					fos.write(jsonList.getBytes("UTF-8"));
				} catch (Exception e) {
					// Any failure here, from opening, writing or encoding, is only printed. The
					// thread then ends, and a partly written or empty file can be left behind.
					e.printStackTrace();
				} finally {
					// fos is still null when the failure happens before the stream opens, for
					// example when the folder could not be created. The check avoids a
					// NullPointerException inside finally.
					if (fos != null) {
						try {
							// Closing in finally releases the file handle whether or not the write
							// succeeded. An error from close is also just printed.
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Returns a new ArrayList on every call, filled in a fixed order that decides both the JSON
	 * order and which group a first-match search finds. It passes the field arrays themselves, not
	 * copies made here. An empty array would produce an entry with no codes, and nothing here
	 * rejects it.
	 */
	public ArrayList<CodeBean> init() {
		ArrayList<CodeBean> list = new ArrayList<CodeBean>();
		// Each entry gets three arguments: a display label, an uppercase key spelled the same as
		// the field name, and that field's array.
		list.add(new CodeBean("格力", "GREE", GREE));
		list.add(new CodeBean("海尔", "HAIER", HAIER));
		list.add(new CodeBean("美的", "MIDEA", MIDEA));
		list.add(new CodeBean("长虹", "CHANGHONG", CHANGHONG));
		list.add(new CodeBean("志高", "CHIGAO", CHIGAO));
		list.add(new CodeBean("格力", "GREE", GREE));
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
		list.add(new CodeBean("明星/波音", "MINGXING_BOYIN", MINGXING_BOYIN));
		list.add(new CodeBean("爱德龙", "EDLON", EDLON));
		list.add(new CodeBean("爱特", "AITE", AITE));
		list.add(new CodeBean("奥力", "AOLI", AOLI));
		list.add(new CodeBean("澳科", "AOKE", AOKE));
		list.add(new CodeBean("白雪", "BAIXUE", BAIXUE));
		list.add(new CodeBean("高士达", "GOLDSTAR", GOLDSTAR));
		list.add(new CodeBean("北京京电", "BEIJINGJINGDIAN", BEIJINGJINGDIAN));
		list.add(new CodeBean("波尔卡/小天鹅", "BOERKA_SWAN", BOERKA_SWAN));
		list.add(new CodeBean("创维", "SKYWORTH", SKYWORTH));
		list.add(new CodeBean("波乐", "BORLER", BORLER));
		list.add(new CodeBean("波士高", "BOSHIGAO", BOSHIGAO));
		list.add(new CodeBean("博士", "BOSHI", BOSHI));
		list.add(new CodeBean("彩星", "CAIXING", CAIXING));
		list.add(new CodeBean("长岭", "CHANGLING", CHANGLING));
		list.add(new CodeBean("日立", "HITACHI", HITACHI));
		list.add(new CodeBean("乐声/松下", "NATIONAL_PANASONIC",
				NATIONAL_PANASONIC));
		list.add(new CodeBean("开利", "CARRIER", CARRIER));
		list.add(new CodeBean("富士通珍宝", "FUJITSUZHENBAO", FUJITSUZHENBAO));
		list.add(new CodeBean("声宝", "SAMPO", SAMPO));
		list.add(new CodeBean("夏普", "SHARP", SHARP));
		list.add(new CodeBean("大金", "DAKIN", DAKIN));
		list.add(new CodeBean("内田", "CORONA", CORONA));
		list.add(new CodeBean("惠而浦", "WHIRLPOOL", WHIRLPOOL));
		list.add(new CodeBean("约克", "YORK", YORK));
		list.add(new CodeBean("凉宇", "ELECTRA", ELECTRA));
		// Labels go through verbatim. This one uses full-width parentheses, while the label a few
		// entries down uses ASCII ones, so any matching on labels must use the exact characters.
		list.add(new CodeBean("现代（大宇）", "HYUNDAI_DAEWOO", HYUNDAI_DAEWOO));
		list.add(new CodeBean("麦克维", "MCQUAY", MCQUAY));
		list.add(new CodeBean("AKIRA", "AKIRA", AKIRA));
		list.add(new CodeBean("KLIMATAIR", "KLIMATAIR", KLIMATAIR));
		list.add(new CodeBean("KRIS", "KRIS", KRIS));
		list.add(new CodeBean("NIKKO", "NIKKO", NIKKO));
		list.add(new CodeBean("稻田", "DAOTIAN", DAOTIAN));
		list.add(new CodeBean("东洋", "TECO", TECO));
		list.add(new CodeBean("长府(长谷)", "CHANGFU_CHANGGU", CHANGFU_CHANGGU));
		list.add(new CodeBean("歌林", "KOLIN", KOLIN));
		list.add(new CodeBean("美菱-西格玛", "MEILING_SIGMA", MEILING_SIGMA));
		list.add(new CodeBean("三钻", "SANZUAN", SANZUAN));
		list.add(new CodeBean("长风", "CHANGFENG", CHANGFENG));
		list.add(new CodeBean("SOGO", "SOGO", SOGO));
		list.add(new CodeBean("索华", "SOVA", SOVA));
		list.add(new CodeBean("日索", "NISO", NISO));
		list.add(new CodeBean("沙美", "SHAMEI", SHAMEI));
		list.add(new CodeBean("盛风/飞鹿", "SHENGFENG_FEILU", SHENGFENG_FEILU));
		list.add(new CodeBean("同力", "TONGLI", TONGLI));
		list.add(new CodeBean("新乐", "XINLE", XINLE));
		list.add(new CodeBean("新凌", "XINLING", XINLING));
		list.add(new CodeBean("佐丹", "ZUODAN", ZUODAN));
		list.add(new CodeBean("创华", "CHUANGHUA", CHUANGHUA));
		list.add(new CodeBean("大金星", "DAJINXING", DAJINXING));
		list.add(new CodeBean("大拇指", "BIG_THUMB", BIG_THUMB));
		list.add(new CodeBean("大宇", "DAEWOO", DAEWOO));
		list.add(new CodeBean("冬夏", "DONGXIA", DONGXIA));
		list.add(new CodeBean("盾安", "DUNAN", DUNAN));
		list.add(new CodeBean("高路华", "CONROWA", CONROWA));
		list.add(new CodeBean("格尔", "GEER", GEER));
		list.add(new CodeBean("古桥", "GUQIAO", GUQIAO));
		list.add(new CodeBean("光大", "GUANGDA", GUANGDA));
		list.add(new CodeBean("华高", "HUAGAO", HUAGAO));
		list.add(new CodeBean("华科", "HUAKE", HUAKE));
		list.add(new CodeBean("华美", "HUAMEI", HUAMEI));
		list.add(new CodeBean("汇丰(东洋汇丰)", "DONGYANGHUIFENG", DONGYANGHUIFENG));
		list.add(new CodeBean("佳乐", "JIALE", JIALE));
		list.add(new CodeBean("江南空调", "JIANGNAN", JIANGNAN));
		list.add(new CodeBean("杰士达", "JMSTAR", JMSTAR));
		list.add(new CodeBean("金北京", "JINBEIJING", JINBEIJING));
		list.add(new CodeBean("金松", "JINSONG", JINSONG));
		list.add(new CodeBean("康佳", "KONKA", KONKA));
		list.add(new CodeBean("优尼爱尔", "UNI_AIR", UNI_AIR));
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
		list.add(new CodeBean("TRANE", "TRANE", TRANE));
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
		// The label here has a hyphen that the key does not, which shows that the label and the
		// key are independent strings. Only the key follows the field name.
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

		// Added last, so it is the list's final entry. Any group inserted after this line would
		// come after the catch-all in the JSON.
		list.add(new CodeBean("其他品牌", "OTHER", OTHER));
		return list;
	}

}
