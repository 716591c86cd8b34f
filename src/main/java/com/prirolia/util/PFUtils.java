/*
 * Wraps SharedPreferences in static calls keyed by a file name. The typed getter or setter is
 * chosen from the runtime type of the value or default. Every writer goes through
 * SharedPreferencesCompat, which uses apply when the editor has it and commit otherwise. When
 * isDebug is set, each lookup first points the context's preference directory at a folder on
 * external storage through reflection, and falls back to the normal lookup if that fails.
 */
package com.prirolia.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Environment;

import com.prirolia.global.GlobalData;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 使用 SharedPreferences 来存储“最轻量”的 key-value 数据，比如 boolean 类型： 是否支持声音， 是否支持指纹登录，
 * 使用指纹登录的时候出现错误的次数，用户首选项的保存，应用程序上次推出时停留的界面等。当然还可以保存一些“最轻量”的“简单的”字符串，
 * 比如：用户ID，用户昵称等
 */
public class PFUtils {
	public static boolean isDebug = false;
	/**
	 * Computed once when the class loads, from the external storage root and GlobalData.path_name.
	 */
	public static String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ GlobalData.path_name;
	private static SharedPreferences getSharedPreferences(Context context, String fileName){
		SharedPreferences sp = null;
		if(isDebug){
			try {
				// 通过反射把偏好文件目录改到外部存储
				Field field = ContextWrapper.class.getDeclaredField("mBase");  
				field.setAccessible(true);
				Object obj = field.get(context);  
				field = obj.getClass().getDeclaredField("mPreferencesDir");
				field.setAccessible(true);
				field.set(obj, new File(FILE_PATH));
				sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		// Reached when isDebug is false or when one of the caught reflection errors left sp unset.
		if (sp == null) {
			sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		}
		return sp;
	}

	/**
	 * 保存数据
	 */
	public static void put(Context context, String fileName, String key,
			Object object) {
		SharedPreferences sp = getSharedPreferences(context, fileName);
		SharedPreferences.Editor editor = sp.edit();
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Any other type is stored as its toString text, so it reads back only with a String
			// default in get. A null object throws NullPointerException here.
			editor.putString(key, object.toString());
		}
		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 获取保存的数据
	 */
	public static Object get(Context context, String fileName, String key,
			Object defaultObject) {
		SharedPreferences sp = getSharedPreferences(context, fileName);
		// The default's runtime type picks the getter, so a default of 0 returns an Integer. A
		// null default, or any type not listed, returns null without reading.
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		} else {
			return null;
		}
	}

	/**
	 * 移除指定的key的值
	 */
	public static void remove(Context context, String fileName, String key) {
		SharedPreferences sp = getSharedPreferences(context, fileName);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 移除所有的数据
	 */
	public static void clear(Context context, String fileName) {
		SharedPreferences sp = getSharedPreferences(context, fileName);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 查询key值是否存在
	 */
	public static boolean contains(Context context, String fileName, String key) {
		SharedPreferences sp = getSharedPreferences(context, fileName);
		return sp.contains(key);
	}

	/**
	 * 返回所有的键值对
	 */
	public static Map<String, ?> getAll(Context context, String fileName) {
		SharedPreferences sp = getSharedPreferences(context, fileName);
		return sp.getAll();
	}

	/**
	 * 兼容性：优先使用apply，否则使用commit
	 */
	private static class SharedPreferencesCompat {
		/**
		 * Looked up once when the nested class loads, and stays null if Editor has no apply
		 * method.
		 */
		private static final Method sApplyMethod = findApplyMethod();

		/**
		 * 反射查找apply的方法
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		private static Method findApplyMethod() {
			try {
				Class clz = SharedPreferences.Editor.class;
				return clz.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}
			return null;
		}

		/**
		 * 如果找到则使用apply执行，否则使用commit
		 */
		public static void apply(SharedPreferences.Editor editor) {
			// On success this returns early. commit runs only when apply is missing or its
			// reflective call throws one of the caught exceptions.
			try {
				if (sApplyMethod != null) {
					sApplyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			editor.commit();
		}
	}
	
}
