/*
 * Converts between hex strings, binary strings, byte arrays and text, and computes a one-byte
 * additive checksum over hex text. getCheckCrc formats its sum with decimal2hex, hexStringToBytes
 * decodes digits through charToByte, and hexString2Bytes decodes through uniteBytes; all methods
 * are static and share no state. On a bad hex digit, hexStringToBytes returns a byte without
 * raising an error, while hexString2Bytes throws. Output case differs: bytesToHexString and
 * stringToAscii16 return uppercase, decimal2hex and binaryString2hexString lowercase.
 */
package com.prirolia.sdk.tool;

public class Tool_TypeTranslated {

	/**	大小端设置 */
	public static boolean isTranslatedTranDevice = true;
	 /**    计算校验和
	 * @param hexString  十六进制字符串, 各字节之和取 &0xFF
	 * 
	 * @return String  校验和, 长度为奇数或解析失败时为 null
	 */
	 public static String getCheckCrc(String hexString) {
			 // Odd-length input returns null rather than dropping the last digit.
			 if(hexString.length()%2==0){
				 try{
					 int Sum = 0;
					for (int i = 0; i < hexString.length() / 2; i++) {
						int decimal1 = Integer.parseInt(hexString.substring(i*2, (i+1)*2),16);
						Sum+=decimal1;
					}
					// Only the low byte of the sum is kept: "FF02" sums to 255+2 = 257, and 257 &
					// 0xFF = 1, formatted as "01".
					return decimal2hex(Sum & 0xFF, 2);
				 }catch(Exception e){
					 return null;
				 }
			 }
			return null;
		}
	    /**
	    * 十进制到十六进制
	    * @param decimal 十进制
	    * @param type 输出位数, 不足前面补0, 超出截取末尾
	    * @return  type = hex
	    */
	    public static String decimal2hex( int decimal, int type) {   
	    // toHexString gives lowercase digits without leading zeros, and for a negative value the
	    // eight-digit two's-complement form, so -1 becomes ffffffff.
	    String hex=Integer.toHexString(decimal);   
	    if(hex.length()<type){   
	    int less=type-hex.length();   
	    StringBuffer buffer = new StringBuffer();   
	    for(int b=0;b<less;b++){   
	    buffer.append("0");   
	    }   
	    buffer.append(hex);   
	    return buffer.toString();   
	    }   
	    
	    // Longer results keep only the last type digits: decimal2hex(0x1A3, 2) yields "a3".
	    if(hex.length()>type){
	    	 return hex.substring(hex.length()-type) ;   
	    }
	    return hex;
	    }  
	   /**
	    * 将十六进制转换为二进制
	    * @param hexString
	    * @return
	    */
	    public static String hexString2binaryString(String hexString){
	    	if(hexString!=null&&hexString.length()%2==0){
	    		int id=0;
	    		
	    		String bString="";
	    		// id advances inside substring(id, ++id), so each pass reads one hex digit.
	    		// Prefixing four zeros and keeping the last four characters pads it to a 4-bit
	    		// group: "A" gives 1010, "3" gives 0011.
	    		while (id<hexString.length()) {
					//Convert Hex 0 to F to Integer
					String sub="0000"+Integer.toBinaryString(Integer.parseInt(hexString.substring(id,++id),16));
					/**	二进制截取最后四个数字 */
					bString+=sub.substring(sub.length()-4);
				}
	    		return bString;
	    	}
	           return null;   
	    }
	   /**
	    * 将二进制转换为十六进制
	    * @param bString
	    * @return
	    */
	    public static String binaryString2hexString(String bString){   
	        // Only whole bytes are accepted; each 4-bit group then becomes one hex digit.
	        if (bString == null || bString.equals("") || bString.length()%8 != 0){   
	            return null;   
	        }   
	        StringBuffer tmp = new StringBuffer();   
	        int iTmp = 0;   
	        for (int i = 0; i < bString.length(); i += 4){   
	            iTmp = 0;   
	            for (int j = 0; j < 4; j++){   
	                // Bits are weighted 8, 4, 2, 1 from the left: "1010" gives 8+2 = 10, appended
	                // as "a".
	                iTmp += Integer.parseInt(bString.substring(i + j, i + j + 1)) << (4 - j - 1);   
	            }   
	            tmp.append(Integer.toHexString(iTmp));   
	        }   
	        return tmp.toString();   
	    }   
	    /**
	    * 16进制字符串转字节数组
	    * @param hex
	    * @return byte[]
	    */
	    public static byte[] hexStringToBytes(String hex) {
    	if (hex == null || hex.equals("")){
		        return null;
		    }
    	// Lowercasing first lets charToByte match A-F against its lowercase table.
    	hex = hex.toLowerCase();
    	// Integer division drops an odd final character.
    	int maxcount=hex.length() / 2;
		    byte[] result = new byte[maxcount];
		    char[] hexcharArray = hex.toCharArray();
		    for (int i = 0; i < maxcount; i++) {
		    // "7f" gives 7<<4 | 15 = 0x7F. A character outside 0-9 and a-f makes indexOf return -1
		    // without an exception, and as the low digit that sets the whole byte to 0xFF.
		    result[i] = (byte) ((charToByte(hexcharArray[i * 2]) << 4) | charToByte(hexcharArray[i * 2 + 1]));
		    }
		    return result;
	    }
    private static byte charToByte(char c) {
    return (byte) "0123456789abcdef".indexOf(c);
    }
    /**
     * 将16进制字符串转换为byte[]
     * @param str
     * @return
     */
    public static byte[] hexString2Bytes(String str) {
	    // Odd length drops the last character; hex digits encode to one byte each under getBytes.
	    byte[] result=new byte[str.length()/2];
	    byte[] b = str.getBytes();
    	for(int i=0;i<str.length()/2;i++){
    		result[i]=uniteBytes(b[i*2],b[i*2+1]);
    	}
    	return result;
    }

   /**
    * 将两个ASCII字符合成一个字节；
    * 如："EF"-->0xEF
    * @param src0
    * @param src1
    * @return byte
    * 0xEF =16进制
    */
	private static byte uniteBytes(byte src0, byte src1) {
  		// Byte.decode parses the digit with a 0x prefix and throws NumberFormatException for a
  		// non-hex character.
  		byte b0 = Byte.decode("0x" + new String(new byte[]{src0})).byteValue();
    	// 0xE shifted left by 4 is 224, which the cast keeps as 0xE0 (-32). Because its low four
    	// bits are zero, the XOR below acts as OR and gives 0xEF.
    	b0 = (byte)(b0 << 4);
    	byte b1 = Byte.decode("0x" + new String(new byte[]{src1})).byteValue();
    	return (byte)(b0 ^ b1);
  	}
    /**
     * Change byte[] to HexString 字节数组转成16进制字符串
     * @param src
     * @return String
     * bytesToHexString
     */
	public static String bytesToHexString(byte[] src) {
	    StringBuilder stringBuilder = new StringBuilder("");
	    // Null or empty input returns null, not an empty string.
	    if (src == null || src.length <= 0) {
	        return null;
	    }
	    for (int i = 0; i < src.length; i++) {
	        // Masking turns negative bytes into 0-255, so (byte)0xEF prints as ef instead of
	        // ffffffef.
	        int v = src[i] & 0xFF;
	        String hv = Integer.toHexString(v);
	        // Pads single digits so every byte becomes exactly two characters.
	        if (hv.length() < 2) {
	            stringBuilder.append(0);
	        }
	        stringBuilder.append(hv);
	 
	    }
	    return stringBuilder.toString().toUpperCase();
	}
    /**
     * 将字符串转换为16进制字符串
     * @param value
     * @return
     */
    public static String stringToAscii16(String value){ 
        StringBuffer sbu = new StringBuffer(); 
        char[] chars = value.toCharArray();  
        for (int i = 0; i < chars.length; i++) { 
	         // Characters below 0x10 are padded to two digits; characters above 0xFF still give
	         // more than two, which ascii16ToString cannot read back.
	         String hv = Integer.toHexString(chars[i]);
	         if (hv.length() < 2) {
	             sbu.append(0);
	         }
	         sbu.append(hv);
        } 
	    // ascii16ToString reads this back in either case, since parseInt with radix 16 accepts
	    // both.
	    return sbu.toString().toUpperCase(); 
    }
    /**
     * 将16进制转换为字符串
     * @param ascii
     * @return
     */
    public static String ascii16ToString(String ascii){
     StringBuilder sb=new StringBuilder("");
     // Each pair becomes one char: "4142" gives "AB". An odd trailing character is ignored, and a
     // non-hex pair throws NumberFormatException.
     int maxcount=ascii.length()/2;
     for(int i=0;i<maxcount;i++){
       sb.append((char) Integer.parseInt(ascii.substring(i*2, i*2+2),16));
     }
     return sb.toString();    
    }
 }
