/*
 * Checks the date helpers of DateUtil: turning compact timestamps into display form, formatting
 * today, month and day arithmetic across year ends, and month lengths in leap years.
 */
package lorneto.commsoft.com.school_path;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lorneto.commsoft.com.school_path.utils.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void screenConversions() {
        assertEquals("2024-04-10 14:00:00", DateUtil.changeTime("20240410140000"));
        // Input that does not fit the 14-digit form is returned unchanged.
        assertEquals("bad", DateUtil.changeTime("bad"));
        assertEquals("2023-12-31 23:59:58", DateUtil.getStringDate("20231231235958"));
        LocalDate today = LocalDate.now();
        assertEquals(today.format(DateTimeFormatter.ofPattern("yyyyMMdd")), DateUtil.getShortYMD());
        assertEquals(today.format(DateTimeFormatter.ofPattern("yyyyMM")), DateUtil.getTime());
        // The month is zero-based, so 11 gives "12"; day 0 leaves the day off, while day 5 adds
        // "05".
        assertEquals("202412", DateUtil.getTime(2024, 11, 0));
        assertEquals("20240105", DateUtil.getTime(2024, 0, 5));
    }

    @Test
    public void differencesAcrossYearEndAndLeapFebruary() throws Exception {
        assertEquals("202401", DateUtil.getShortYMDiffMonth("202312", 1));
        assertEquals("202312", DateUtil.getShortYMDif("202401", -1));
        assertEquals("202312", DateUtil.dateFormat("202401"));
        assertEquals("20240101", DateUtil.getShortYMDDiffDay("20231231", 1));
        assertEquals("2023-12-31", DateUtil.getLongYMDDiffDay("2024-01-01", -1));
        assertEquals("20240229", DateUtil.getEndDayOfMonth("202402"));
        assertEquals(29, DateUtil.getDays(2024, 2));
        assertEquals(29, DateUtil.getDays(2000, 2));
        // The century rule applies: 1900 is not a leap year, 2000 is.
        assertEquals(28, DateUtil.getDays(1900, 2));
        assertEquals(28, DateUtil.getDays(2023, 2));
        assertEquals(31, DateUtil.getDays(2023, 12));
        // When the day does not exist in the month before, it is clamped to that month's last day:
        // March 30, 2024 gives February 29.
        assertEquals("20240229", DateUtil.getTheSameDayLastMonth("20240330"));
        assertEquals("20230228", DateUtil.getTheSameDayLastMonth("20230329"));
    }
}
