/*
 * Wraps one default-configured Gson instance that turns JSON text into objects of a reflective
 * Type and turns objects back into JSON text.
 */
package com.prirolia.ykan;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import org.json.JSONException;

public class JsonParser {
	private  GsonBuilder gsonb;
	private Gson gson;
	
	public JsonParser() {
		gsonb=new GsonBuilder();
		gson = gsonb.create();
	}
	
	/**
	 * A Type rather than a Class lets generic targets keep their type arguments during parsing.
	 */
	public <T> T parseObjecta(String jsonBuffer, Type type) throws JsonSyntaxException {
		return gson.fromJson(jsonBuffer, type);
	}

	/**
	 * Serializes the given object as the given type.
	 */
	public String parseToObjecta(Object object, Type type)throws JsonSyntaxException {
		return gson.toJson(object, type);
	}
	
	public String toJson(Object object) throws JSONException{
		return gson.toJson(object);
	}
}
