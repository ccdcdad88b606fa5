/*
 * Formats the current time in fixed patterns and derives date-only strings by slicing the
 * "yyyy-MM-dd HH:mm:ss" output of getDateTime. It also converts Date.toString-style text to that
 * pattern, compares two such strings, counts whole days between Dates and parses with a caller's
 * pattern.
 */
package GenUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 操作日期的类
 */
public class DateFormat {

	/**
	 * 按照yyyy-MM-dd HH:mm:ss的格式，返回当前系统的时间
	 * 
	 * @return 返回当前系统时间
	 */
	public static String getDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 返回时间格式 yyyyMMddHHmmss
	 * 
	 * @return 时间格式 yyyyMMddHHmmss
	 */
	public static String getDT() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * 返回yyMMddHHmmss格式的时间
	 */
	public static String getTime() {
		return new SimpleDateFormat("yyMMddHHmmss").format(new Date());
	}

	/**
	 * 获取系统当前的日期yyyy-MM-dd
	 * 
	 * @return 返回 yyyy-MM-dd格式的字符串
	 */
	public static String getStrDate() {
		// Characters 0 to 9 of "yyyy-MM-dd HH:mm:ss" are exactly the yyyy-MM-dd part.
		return getDateTime().substring(0, 10);
	}

	/**
	 * 获取系统当前的日期，月和日不补零
	 * 
	 * @param format
	 *            未使用
	 * @return 返回yyyy-M-d格式的系统当前的日期
	 */
	public static String getStrDate(String format) {
		String getYear = getDateTime().substring(0, 4);
		// Characters 5 to 6 are the month and 8 to 9 are the day; parseInt followed by valueOf
		// drops a leading zero, so "07" becomes "7".
		String getMonth = String.valueOf(Integer.parseInt(getDateTime().substring(5, 7)));
		String getDay = String.valueOf(Integer.parseInt(getDateTime().substring(8, 10)));
		return getYear + "-" + getMonth + "-" + getDay;
	}

	/**
	 * 获取中文格式的系统当前的日期，月和日不补零
	 * 
	 * @param format
	 *            未使用
	 * @return 返回yyyy年M月d日格式的系统当前的日期
	 */
	public static String getStrCnDate(String format) {
		String getYear = getDateTime().substring(0, 4);
		String getMonth = String.valueOf(Integer.parseInt(getDateTime().substring(5, 7)));
		String getDay = String.valueOf(Integer.parseInt(getDateTime().substring(8, 10)));
		return getYear + "年" + getMonth + "月" + getDay + "日";
	}

	/**
	 * 获取CST的日期
	 * 
	 * @param strDate
	 *            CST的日期字符串
	 * @return 转换完成的日期
	 */
	public static String getCSTDate(String strDate) {
		String endDate = "";
		Date resDate = null;
		try {
			// Expects the English form written by Date.toString: weekday, month, day, time, zone
			// and year. On ParseException the stack trace is printed and "" is returned.
			resDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZ yyyy",
					Locale.ENGLISH).parse(strDate);
			endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(resDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return endDate;
	}

	/**
	 * 两个日期进行大小比较，开始日期早于结束日期时传回true
	 * 
	 * @param startDate
	 *            格式yyyy-MM-dd HH:mm:ss
	 * @param endDate
	 *            格式yyyy-MM-dd HH:mm:ss
	 */
	public static boolean isNews(String startDate, String endDate) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date beginTime = sdf.parse(startDate);
			Date endTime = sdf.parse(endDate);
			// True only when the start is strictly earlier; equal times, a later start and
			// unparseable text all give false.
			if (beginTime.after(endTime)) {
				return false;
			} else if (beginTime.before(endTime)) {
				return true;
			} else {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * 计算两个日期之间相差的天数
	 * 
	 * @param of
	 *            开始日期
	 * @param then
	 *            结束日期，须大于开始日期
	 * @return 传回of和then之间的天数间隔
	 */
	public long getDayInter(Date of, Date then) {

		long to = then.getTime();
		long from = of.getTime();
		// Integer division by 86,400,000 ms truncates toward zero, so 36 hours gives 1, and a then
		// that is earlier than of gives a negative count.
		return (to - from) / (1000 * 60 * 60 * 24);

	}

	public static Date parse(String newTime, String format)
			throws ParseException {
		Date parsedDate = null;
		// Null or empty input gives null rather than a ParseException; any other text that does
		// not match format throws.
		if (newTime != null && !newTime.equals("")) {
			parsedDate = new SimpleDateFormat(format).parse(newTime);
		}
		return parsedDate;
	}

}
