/*
 * Reads single fields of the current date and time from a Calendar in the default time zone and
 * locale. Every method builds its own instance, so values from two calls may come from different
 * instants.
 */
package GenUtils;

import java.util.Calendar;

/**
 * 该类用于日期操作
 */
public class DateCal {
	/**
	 * 获取系统的当前年份
	 * 
	 * @return 当前年份
	 */
	public static int year() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * 获取系统的当前月份
	 * 
	 * @return 当前月份
	 */
	public static int month() {
		// Calendar.MONTH counts from 0, so January is 0 and the +1 turns it into 1.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/**
	 * 获取系统的当前日
	 * 
	 * @return 当前日期
	 */
	public static int day_of_month() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获取系统的当前小时数（24小时制）
	 * 
	 * @return 当前小时数
	 */
	public static int hour_of_day() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 获取系统的当前小时数（12小时制）
	 */
	public static int hour_of_hour() {
		// Calendar.HOUR runs from 0 to 11, so noon and midnight both give 0; pair it with ampm to
		// tell them apart.
		return Calendar.getInstance().get(Calendar.HOUR);
	}

	/**
	 * 获取系统的当前分钟
	 * 
	 * @return 当前分钟
	 */
	public static int minute() {
		return Calendar.getInstance().get(Calendar.MINUTE);
	}

	/**
	 * 获取系统的当前秒数
	 */
	public static int second() {
		return Calendar.getInstance().get(Calendar.SECOND);
	}

	/**
	 * 返回系统时间是上午还是下午
	 */
	public static int ampm() {
		// Returns Calendar.AM (0) or Calendar.PM (1).
		return Calendar.getInstance().get(Calendar.AM_PM);
	}

	/**
	 * 传回表示今年第几个星期的数字
	 */
	public static int week_of_year() {
		// Numbering follows the default locale's first day of the week and its minimal days in the
		// first week.
		return Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * 传回表示本月第几个星期的数字
	 */
	public static int week_of_month() {
		return Calendar.getInstance().get(Calendar.WEEK_OF_MONTH);
	}

	/**
	 * 传回表示今天是这一年中第几天的数字
	 */
	public static int day_of_year() {
		return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	}
}
