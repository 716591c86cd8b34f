package com.prirolia.sdk.tool;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 	<em> 
 * 《日志输出帮助类》
 * </em><br>
 * 
 */
public class Tool_Log4Trace {
	
	/**
	 * Shared switch for every log method in this class; it is static and not volatile, so a change
	 * made on one thread may not be seen at once by another.
	 */
	static boolean isOpen = true;
	
	public static final String MyTag = "Prirolia";

	static final String CLASS_METHOD_LINE_FORMAT = "%s.%s()  Line:%d";
	
	/**
	 * Turns all console output off or on in one call.
	 */
	public static void  setIsOpen(boolean open){
		isOpen=open;
	}
	
	/**
	 * 
	 * @param msg
	 *            Object 要打印的对象
	 */
	public static void show(Object msg) {
		if (isOpen) {
			// Index 3 skips getStackTrace, this method and its frame, so it finds the caller of
			// show; calling show through another helper would report that helper instead.
			StackTraceElement traceElement = Thread.currentThread()
					.getStackTrace()[3];
			// Writes three separate log lines: the caller, the message, then a blank line.
			showInformation("信息来自:" + String.format(CLASS_METHOD_LINE_FORMAT,
					traceElement.getClassName(), traceElement.getMethodName(),
					traceElement.getLineNumber()));
			showInformation(String.valueOf(msg));
			showInformation(" ");
		}
	}
	/**
	 *   输出  Log.v 示登信息
	 * @param print  日志信息
	 */
	public static void showPrint(String print){
		if(isOpen)
			Log.v(MyTag, print);
	}
	/**
	 *   输出Log.d 输出调试信息。
	 * @param debug   调试信息
	 */
	public static void showDebug(String debug){
		if(isOpen)
			Log.d(MyTag, debug);
	}
	/**
	 *   输出 Log.i 输出一般信息  
	 * @param information  一般信息
	 */
	public static void showInformation(String information){
		if(isOpen)
			Log.i(MyTag, information);
	}
	/**
	 *  输出Log.w 输出警告信息。
	 * @param warning   警告信息
	 */
	public static void showWarning(String warning){
		if(isOpen)
			Log.w(MyTag, warning);
	}
	/**
	 * 输出Log.e 输出错误信息。
	 * @param error    错误信息
	 */
	public static void showError(String error){
		if(isOpen)
			Log.e(MyTag, error);
	}
	
	/**
	 *  	把stackTrace转化为String
	 * @param e Exception 异常
	 * @return stackTrace 全部信息
	 */
	  public static String getExceptionAllInformation(Exception e){
			// Only the frames are listed, not the exception type or message, and causes are left
			// out.
			StringBuilder builder = new StringBuilder();
			for(StackTraceElement element : e.getStackTrace()){
				builder.append("\tat ");
				builder.append(element);
				builder.append("\r\n");
			}
			return builder.toString();
	    }
	  
	  /**
	 * 数据记录至SD卡根目录的log_output.txt
	 * @param msg
	 *            String 要保存的数据
	 */
	  public static boolean outputToTxt(String msg){
		  FileOutputStream output = null;
		  try{
			  // Each call replaces the whole file rather than adding to it.
			  output = new FileOutputStream(new File("/sdcard/log_output.txt"));
			  output.write(msg.getBytes("UTF-8"));
		  }catch(Exception e){
			  // Failures are logged here and not rethrown; false is returned so callers know
			  // nothing was saved.
			  show(e);
			  return false;
		  }finally{
			  if(output != null){
				  try{
					  // Flush and close each catch their own error, so a failed flush still lets
					  // close run.
					  output.flush();
				  }catch (IOException e){
					  show(e);
				  }
				  try{
					  output.close();
				  }catch (IOException e){
					  show(e);
				  }
			  }
		  }
		  return true;
	  }
}
