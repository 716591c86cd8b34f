/*
 * Encrypts and decrypts strings with password-based DES (PBEWithMD5AndDES, 100 iterations) and
 * carries the ciphertext as a hex string. Both methods must get the same password and salt. Each
 * returns null instead of throwing when any step fails.
 */
package com.prirolia.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.apache.commons.codec.binary.Hex;

public class PBEStrategy  {
	/**
	 * 使用 PBE 算法加密数据
	 */
	public static String encode(String content,String password,String salt){
		try{
			/**
			 * 初始化盐
			 * 设置密钥参数
			 * 盐长度必须为8字节
			 */
			byte[] bytes = salt.getBytes();
			/**
			 *  迭代次数
			 */
			int count = 100;
			PBEParameterSpec parameterSpec = null;
			/**
			 * 口令与密钥
			 */
			PBEKeySpec keySpec = null;
			SecretKeyFactory keyFactory = null;
			SecretKey key = null;
			/**
			 * 初始化口令、密钥
			 */
			keySpec = new PBEKeySpec(password.toCharArray());
			// The key comes from the password alone; salt and iteration count enter through
			// parameterSpec at init.
			keyFactory = SecretKeyFactory.getInstance("PBEWITHMD5andDES");
			key = keyFactory.generateSecret(keySpec);
			/**
			 * 加密
			 */
			parameterSpec = new PBEParameterSpec(bytes, count);
			Cipher pbeCipher = Cipher.getInstance("PBEWITHMD5andDES");
			pbeCipher.init(Cipher.ENCRYPT_MODE, key, parameterSpec);
			// The content is encrypted as its default-charset bytes and then hex-encoded. A 5-byte
			// input pads to one 8-byte DES block and returns 16 hex characters.
			byte[] encryptByte =  pbeCipher.doFinal(content.getBytes());
			return new String(Hex.encodeHex(encryptByte));
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * 使用 PBE 值解密数据
	 */
	public static String decode(String content,String password,String salt){
		try{
			/**
			 * 初始化盐
			 * 设置密钥参数
			 * 盐长度必须为8字节
			 */
			byte[] bytes = salt.getBytes();
			PBEParameterSpec parameterSpec = new PBEParameterSpec(bytes, 100);
			/**
			 *  迭代次数
			 */
			int count = 100;
			/**
			 * 口令与密钥
			 */
			PBEKeySpec keySpec = null;
			SecretKeyFactory keyFactory = null;
			SecretKey key = null;
			/**
			 * 初始化口令、密钥
			 */
			parameterSpec = new PBEParameterSpec(bytes, count);
			keySpec = new PBEKeySpec(password.toCharArray());
			keyFactory = SecretKeyFactory.getInstance("PBEWITHMD5andDES");
			key = keyFactory.generateSecret(keySpec);
			Cipher pbeCipher = Cipher.getInstance("PBEWITHMD5andDES");
			pbeCipher.init(Cipher.DECRYPT_MODE, key, parameterSpec);
			// content must be hex text as produced by encode; odd-length or non-hex input throws
			// and ends as null.
			byte[] decodeHexByte = Hex.decodeHex(content.toCharArray());
			// The plaintext bytes are turned back into a string with the default charset, matching
			// how encode read them.
			return new String(pbeCipher.doFinal(decodeHexByte));
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
}
