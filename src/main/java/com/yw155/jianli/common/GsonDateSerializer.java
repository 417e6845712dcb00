package com.yw155.jianli.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gson 日期转换：写出 "yyyy-MM-dd HH:mm:ss"；读入该格式以及 ISO-8601
 * （"yyyy-MM-ddTHH:mm:ss"，可带小数秒和时区，如 ".123"、"Z"、"+08:00"）。
 * 没有时区的时间按本机时区处理。
 */
public class GsonDateSerializer implements JsonSerializer<Date>, JsonDeserializer<Date> {

	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static final Pattern DATE_PATTERN = Pattern.compile(
			"^(\\d{4})-(\\d{1,2})-(\\d{1,2})"
					+ "(?:[T ](\\d{1,2}):(\\d{2})(?::(\\d{2})(?:[.,](\\d+))?)?)?"
					+ "\\s*(Z|[+-]\\d{2}(?::?\\d{2})?)?$");

	@Override
	public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(src));
	}

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		String str = json.getAsString().trim();
		if (str.length() == 0) {
			return null;
		}

		Matcher m = DATE_PATTERN.matcher(str);
		if (!m.matches()) {
			throw new JsonParseException("Unparseable date: " + str);
		}

		TimeZone timeZone = TimeZone.getDefault();
		String zone = m.group(8);
		if (zone != null) {
			if ("Z".equals(zone)) {
				timeZone = TimeZone.getTimeZone("GMT");
			} else {
				String digits = zone.substring(1).replace(":", "");
				String hours = digits.substring(0, 2);
				String minutes = digits.length() > 2 ? digits.substring(2) : "00";
				timeZone = TimeZone.getTimeZone("GMT" + zone.charAt(0) + hours + ":" + minutes);
			}
		}

		Calendar calendar = Calendar.getInstance(timeZone);
		calendar.clear();
		calendar.set(Calendar.YEAR, Integer.parseInt(m.group(1)));
		calendar.set(Calendar.MONTH, Integer.parseInt(m.group(2)) - 1);
		calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(3)));
		if (m.group(4) != null) {
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(4)));
			calendar.set(Calendar.MINUTE, Integer.parseInt(m.group(5)));
		}
		if (m.group(6) != null) {
			calendar.set(Calendar.SECOND, Integer.parseInt(m.group(6)));
		}
		if (m.group(7) != null) {
			// 小数秒只取到毫秒
			String fraction = (m.group(7) + "00").substring(0, 3);
			calendar.set(Calendar.MILLISECOND, Integer.parseInt(fraction));
		}

		return calendar.getTime();
	}
}
