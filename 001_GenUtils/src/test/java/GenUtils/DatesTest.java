/*
 * Checks DateCal's clock fields against Calendar and DateFormat's current-date strings against
 * LocalDate. Also checks DateFormat's parsing, zone conversion and comparison helpers.
 */
package GenUtils;

import static org.junit.Assert.*;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class DatesTest {
	@Test
	public void dateCalFollowsTheClock() throws Exception {
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.YEAR), DateCal.year());
		assertEquals(now.get(Calendar.MONTH) + 1, DateCal.month());
		assertEquals(now.get(Calendar.DAY_OF_MONTH), DateCal.day_of_month());
		assertEquals(now.get(Calendar.DAY_OF_YEAR), DateCal.day_of_year());
		assertEquals(now.get(Calendar.WEEK_OF_YEAR), DateCal.week_of_year());
		assertEquals(now.get(Calendar.HOUR_OF_DAY), DateCal.hour_of_day());
		// hour_of_hour is the 12-hour clock and ampm the half of the day: at 15 o'clock they give
		// 3 and 1.
		assertEquals(DateCal.hour_of_day() % 12, DateCal.hour_of_hour());
		assertEquals(DateCal.hour_of_day() / 12, DateCal.ampm());
		int second = DateCal.second();
		// Sleeping 1.5 seconds ensures the second field has moved on.
		Thread.sleep(1500);
		assertNotEquals(second, DateCal.second());
	}

	@Test
	public void currentDateStrings() {
		LocalDate today = LocalDate.now();
		assertTrue(DateFormat.getDateTime().matches(today + " \\d\\d:\\d\\d:\\d\\d"));
		assertTrue(DateFormat.getDT().matches(today.toString().replace("-", "") + "\\d{6}"));
		// getTime is getDT without the century: substring(2) turns 2026-03-01 into 260301.
		assertTrue(DateFormat.getTime().matches(today.toString().substring(2).replace("-", "") + "\\d{6}"));
		assertEquals(today.toString(), DateFormat.getStrDate());
		// The string-taking forms do not pad: 1 March 2026 gives 2026-3-1 and 2026年3月1日.
		String ymd = today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth();
		assertEquals(ymd, DateFormat.getStrDate("unused"));
		assertEquals(ymd.replaceFirst("-", "年").replace("-", "月") + "日", DateFormat.getStrCnDate("unused"));
	}

	@Test
	public void conversionsAndComparisons() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// getCSTDate writes in the default zone, so fixing it at UTC+8 makes 09:30 GMT read 17:30.
		// The old zone is put back in finally.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			assertEquals("2026-01-02 17:30:00", DateFormat.getCSTDate("Fri Jan 02 09:30:00 GMT 2026"));
			assertEquals("", DateFormat.getCSTDate("2026-01-02"));
		} finally {
			TimeZone.setDefault(zone);
		}
		// isNews is true only when the second time is strictly later; an unparseable first time
		// gives false.
		assertTrue(DateFormat.isNews("2026-01-01 00:00:00", "2026-01-01 00:00:01"));
		assertFalse(DateFormat.isNews("2026-01-01 00:00:01", "2026-01-01 00:00:00"));
		assertFalse(DateFormat.isNews("2026-01-01 00:00:00", "2026-01-01 00:00:00"));
		assertFalse(DateFormat.isNews("yesterday", "2026-01-01 00:00:00"));
		Date of = DateFormat.parse("2026-03-01 06:00", "yyyy-MM-dd HH:mm");
		Date then = DateFormat.parse("2026-03-11 05:00", "yyyy-MM-dd HH:mm");
		assertNull(DateFormat.parse("", "yyyy-MM-dd HH:mm"));
		assertEquals(LocalDate.of(2026, 3, 1).atTime(6, 0), of.toInstant().atZone(zone.toZoneId()).toLocalDateTime());
		// From 06:00 on the 1st to 05:00 on the 11th is 9 days 23 hours, counted as 9 whole days.
		assertEquals(9, new DateFormat().getDayInter(of, then));
	}
}
