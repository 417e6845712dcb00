/*
 * Converts java.util.Date to and from a JSON string in the yyyy-MM-dd HH:mm:ss pattern when
 * registered with Gson. Both directions use the same pattern and the JVM's default time zone.
 */
package com.yw155.jianli.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gson 日期转换：读写 "yyyy-MM-dd HH:mm:ss"。
 */
public class GsonDateSerializer implements JsonSerializer<Date>, JsonDeserializer<Date> {

	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	@Override
	public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
		// A new formatter on each call avoids sharing a SimpleDateFormat, which is not
		// thread-safe; Locale.US keeps the digits ASCII.
		return new JsonPrimitive(new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(src));
	}

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		try {
			return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(json.getAsString());
		} catch (ParseException e) {
			// Text that does not match the full pattern, such as a value missing its time part,
			// surfaces to Gson as a JsonParseException.
			throw new JsonParseException(e);
		}
	}
}
