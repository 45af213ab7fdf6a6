package lorneto.commsoft.com.school_path.activity.path;

/**
 * Told the date (yyyyMMdd) chosen on the course history page.
 */
public interface YMDTimeInterface {
    /**
     * Called after the user confirms a date in the picker. date is eight digits, year first.
     */
    void noticeYMD(String date);
}
