package com.cyrovik.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormat {

	/**
	 * 按格式解析日期，无法解析时返回null
	 */
	public static Date parser(String text, String pattern) {
		if (text == null || pattern == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 从from到to相差的整天数（按日历日计算，to在from之前时为负数）
	 */
	public static long getDaysBetweenDate(Date from, Date to) {
		return (startOfDay(to) - startOfDay(from)) / (24L * 60 * 60 * 1000);
	}

	private static long startOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// 按UTC偏移换算，避免夏令时造成的一小时误差
		return c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
	}
}
