/*
 * Static helpers that format, parse and shift dates held as strings, in compact patterns (yyyyMM,
 * yyyyMMdd, HHmmss, yyyyMMddHHmmss) and separated ones (yyyy-MM, yyyy-MM-dd, HH:mm:ss, yyyy-MM-dd
 * HH:mm:ss). Many methods take a fresh SimpleDateFormat from a private factory, then either format
 * the current time or parse an input, and shift it with Calendar.add. Some build on others:
 * getEndDayOfMonth combines the month and day shifters, and getTheSameDayLastMonth uses both of
 * them. Most parsers throw ParseException to the caller, while toLongYMDHMS, dateToWeek and
 * changeTime swallow failures and return an empty or unchanged result.
 */
package lorneto.commsoft.com.school_path.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**  
 *  日期库
 *   
 */
public class DateUtil {

    /**
     * 获取当前月份 格式为yyyyMM
     * @return
     */
    public static String getShortYM(){
        SimpleDateFormat formatter = DateUtil.newShortYMFormat();
	    String dateString = formatter.format(new Date());
        return dateString;
    }

    /**
     * 获取在diffMonth个月之后或之前的月份 格式为yyyyMM
     * @param diffMonth
     * @return
     */
    public static String getShortYMDiffMonth(int diffMonth){
        Calendar c = Calendar.getInstance();
        // Calendar.add carries across year boundaries, so -1 applied in January yields December of
        // the previous year.
        c.add(Calendar.MONTH, diffMonth);

        SimpleDateFormat formatter = DateUtil.newShortYMFormat();
        String dateString = formatter.format(c.getTime());

        return dateString;
    }
    
    /**
     * 获取month的diffMonth个月之后或之前的月份 格式为yyyyMM
     * @param month
     * @param diffMonth
     * @return
     */
    public static String getShortYMDiffMonth(String month, int diffMonth) throws ParseException{

        SimpleDateFormat formatter = DateUtil.newShortYMFormat();
        // The returned Date is ignored. parse leaves the formatter's own calendar set to the
        // parsed month, and getCalendar hands that calendar back for shifting. SimpleDateFormat is
        // lenient by default, so an input with month 13 rolls into January of the next year.
        formatter.parse(month);
        
        Calendar c = formatter.getCalendar();
        c.add(Calendar.MONTH, diffMonth);

        String dateString = formatter.format(c.getTime());

        return dateString;
    }

    /**
     * 获取当前日期在diffDay天之后或之前的 格式为yyyyMMdd
     * @param diffDay
     * @return
     */
    public static String getShortYMDDiffDay(int diffDay){

        Calendar c = Calendar.getInstance();
        // Day shifts roll over month and year ends, so +1 on 31 December gives 1 January of the
        // next year.
        c.add(Calendar.DAY_OF_MONTH, diffDay);

        SimpleDateFormat formatter = DateUtil.newShortYMDFormat();
        String dateString = formatter.format(c.getTime());

        return dateString;
    }
    
    /**
     * 获取输入日期在diffDay天之后或之前的 格式为yyyyMMdd
     * @param shortYMD yyyyMMdd
     * @param diffDay
     * @return
     */
    public static String getShortYMDDiffDay(String shortYMD, int diffDay) throws ParseException{

        SimpleDateFormat formatter = DateUtil.newShortYMDFormat();
        // Same parse-then-getCalendar pattern as the month version; the formatter's calendar now
        // holds the parsed day.
        formatter.parse(shortYMD);
        Calendar c = formatter.getCalendar();
        c.add(Calendar.DAY_OF_MONTH, diffDay);

        String dateString = formatter.format(c.getTime());

        return dateString;
    }

    /**
     * 获取month的最后一天
     * @param shortYM yyyyMM
     * @return 格式为yyyyMMdd
     */
    public static String getEndDayOfMonth(String shortYM) throws Exception {

        // Finds the first day of the next month and steps back one day. For 201902 this gives
        // 201903, then 20190301, then 20190228.
        String month = getShortYMDiffMonth(shortYM, 1);

        return getShortYMDDiffDay(month+"01", -1);
    }

    /**
     * 获取当前时分秒 格式为HHmmss
     * @return
     */
    public static String getShortHMS(){
        SimpleDateFormat formatter = DateUtil.newShortHMSFormat();
	    String dateString = formatter.format(new Date());
        return dateString;
    }

    
    /**
     * Current time as yyyyMMddHHmmss, the same output as getCurrentTime.
     */
    public static String getshortYMDHMS(){
    	SimpleDateFormat formatter = DateUtil.newShortYMDHMSFormat();
	    String dateString = formatter.format(new Date());
        return dateString;
	}
    
    /**
     * 获取当前月份 格式为yyyy-MM
     * @return
     */
    public static String getLongYM(){
        SimpleDateFormat formatter = DateUtil.newLongYMFormat();
	    String dateString = formatter.format(new Date());
        return dateString;
    }

    /**
     * 获取在diffMonth个月之后或之前的月份 格式为yyyy-MM
     * @param diffMonth
     * @return
     */
    public static String getLongYMDiffMonth(int diffMonth){
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, diffMonth);

        SimpleDateFormat formatter = DateUtil.newLongYMFormat();
        String dateString = formatter.format(c.getTime());

        return dateString;
    }
    
    /**
     * 获取month的diffMonth个月之后或之前的月份 格式为yyyy-MM
     * @param month
     * @param diffMonth
     * @return
     */
    public static String getLongYMDiffMonth(String month, int diffMonth) throws ParseException{

        SimpleDateFormat formatter = DateUtil.newLongYMFormat();
        // Same parse-then-getCalendar pattern, with yyyy-MM input such as 2019-03.
        formatter.parse(month);
        
        Calendar c = formatter.getCalendar();
        c.add(Calendar.MONTH, diffMonth);

        String dateString = formatter.format(c.getTime());

        return dateString;
    }

    /**
     * 获取当前日期在diffDay天之后或之前的 格式为yyyy-MM-dd
     * @param diffDay
     * @return
     */
    public static String getLongYMDDiffDay(int diffDay){

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, diffDay);

        SimpleDateFormat formatter = DateUtil.newLongYMDFormat();
        String dateString = formatter.format(c.getTime());

        return dateString;
    }
    
    /**
     * 获取输入日期在diffDay天之后或之前的 格式为yyyy-MM-dd
     * @param longYMD yyyy-MM-dd
     * @param diffDay
     * @return
     */
    public static String getLongYMDDiffDay(String longYMD, int diffDay) throws ParseException{

        SimpleDateFormat formatter = DateUtil.newLongYMDFormat();
        formatter.parse(longYMD);
        Calendar c = formatter.getCalendar();
        c.add(Calendar.DAY_OF_MONTH, diffDay);

        String dateString = formatter.format(c.getTime());

        return dateString;
    }

    /**
     * 获取当前时分秒 格式为HH:mm:ss
     * @return
     */
    public static String getLongHMS(){
        SimpleDateFormat formatter = DateUtil.newLongHMSFormat();
	    String dateString = formatter.format(new Date());
        return dateString;
    }

    /**
     * longYM 转 shortYM
     * @param longYM
     * @return
     */
    public static String toShortYM(String longYM) throws ParseException{
        // Parses with the separated pattern and reformats with the compact one, so 2019-03 becomes
        // 201903. Input that does not match yyyy-MM throws ParseException.
        String shortYM = DateUtil.newShortYMFormat().format(DateUtil.newLongYMFormat().parse(longYM));
        return shortYM;
    }
    
    /**
     * longYMD 转 shortYMD
     * @param longYMD
     * @return
     */
    public static String toShortYMD(String longYMD) throws ParseException{
        String shortYMD = DateUtil.newShortYMDFormat().format(DateUtil.newLongYMDFormat().parse(longYMD));
        return shortYMD;
    }

    /**
     * longHMS 转 shortHMS
     * @param longHMS
     * @return
     */
    public static String toShortHMS(String longHMS) throws ParseException{
        String shortHMS = DateUtil.newShortHMSFormat().format(DateUtil.newLongHMSFormat().parse(longHMS));
        return shortHMS;
    }
    
    /**
     * longYMDHMS 转 shortYMDHMS
     * @param longYMDHMS
     * @return
     */
    public static String toShortYMDHMS(String longYMDHMS) throws ParseException{
        String shortYMDHMS = DateUtil.newShortYMDHMSFormat().format(DateUtil.newLongYMDHMSFormat().parse(longYMDHMS));
        return shortYMDHMS;
    }
    /**
     * shortYM 转 longYM
     * @param shortYM
     * @return
     */
    public static String toLongYM(String shortYM) throws ParseException{
        String longYM = DateUtil.newLongYMFormat().format(DateUtil.newShortYMFormat().parse(shortYM));
        return longYM;
    }

    /**
     * shortYMD 转 longYMD
     * @param shortYMD
     * @return
     */
    public static String toLongYMD(String shortYMD) throws ParseException{
        String longYMD = DateUtil.newLongYMDFormat().format(DateUtil.newShortYMDFormat().parse(shortYMD));
        return longYMD;
    }

    /**
     * shortHMS 转 longHMS
     * @param shortHMS
     * @return
     */
    public static String toLongHMS(String shortHMS) throws ParseException{
        String longHMS = DateUtil.newLongHMSFormat().format(DateUtil.newShortHMSFormat().parse(shortHMS));
        return longHMS;
    }
    /**
     * shortYMDHMS 转 longYMDHMS
     * @param shortYMDHMS
     * @return
     */
    public static String toLongYMDHMS(String shortYMDHMS){
    	String time = "";
    	try{
    		// Unlike the other converters, this one prints a parse failure and returns an empty
    		// string instead of throwing.
    		time = DateUtil.newLongYMDHMSFormat().format(DateUtil.newShortYMDHMSFormat().parse(shortYMDHMS));
    	
        }catch(Exception e){
            e.printStackTrace();
    	}
        return time;
    }
    
    
    
    /**
     * 获取指定年的月份(格式：yyyyMM)
     * @param stringYear
     * @return
     */
    public static String[] getShortYMs(String stringYear){
        // For "2019" this gives 201901 through 201912. Non-numeric input throws
        // NumberFormatException.
        int year = Integer.parseInt(stringYear);
        String[] ym = new String[12];
        for(int i=1; i<=12; i++){
            ym[i-1] = year+(i<10 ? ("0"+i):(""+i));
        }
        return ym;

    }

    public static String[][] getMonths(){

        String[][] months = new String[12][2];

        int j=0;
        // Row j holds the zero-padded and the plain month number, for example {"01","1"} up to
        // {"12","12"}.
        for(int i=1; i<=12; i++,j++){
            months[j][0] = (i<10 ? ("0"+i):(""+i));
            months[j][1] = ""+i;
        }
        return months;
    }

    public static boolean isLeapYear(int year){
        // Divisible by 4 but not 100, or divisible by 400: 2000 is a leap year, 1900 is not.
        return ((year % 4 == 0) && (year % 100 != 0) || (year % 100 == 0) && (year % 400 == 0));
    }

    public static int getDays(int year, int month){
        int days = 0;
        switch (month) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            days = 31;
            break;

        case 4:
        case 6:
        case 9:
        case 11:
            days = 30;
            break;

        case 2:
            days = isLeapYear(year) ? 29 : 28;
            break;

        // A month outside 1 to 12 falls through to 31 days instead of failing.
        default :
            days = 31;
            break;
        }
        return days;
    }
    
    
    /**
     * 两个日期之间的天数{YYYYMMDD}
     * @param startDate
     * @param endDate
     * @return
     */
    public static int getDaysBetweenShortYMD(String startDate, String endDate) throws ParseException{
        SimpleDateFormat formatter = DateUtil.newShortYMDFormat();
        // Both dates become whole days since the epoch by integer division, and the result is
        // start minus end. Start 20190110 with end 20190101 gives 9, and swapping them gives -9.
        long sTime = formatter.parse(startDate).getTime()/1000/60/60/24;
        long eTime = formatter.parse(endDate).getTime()/1000/60/60/24;
        return (int)(sTime - eTime);
    }
    
    
    public static int getDaysBetweenLongYMD(String startDate, String endDate) throws ParseException{
        SimpleDateFormat formatter = DateUtil.newLongYMDFormat();
        long sTime = formatter.parse(startDate).getTime()/1000/60/60/24;
        long eTime = formatter.parse(endDate).getTime()/1000/60/60/24;
        return (int)(sTime - eTime);
    }
    
    public static String getTheSameDayLastMonth(String date) throws Exception {
        // Expects yyyyMMdd: the first six characters are the month and characters 6 to 8 the day.
        String currMonth = date.substring(0, 6);
        String lastMonth = getShortYMDiffMonth(currMonth, -1);
        String endDayOfCurrMonth = getEndDayOfMonth(currMonth);
        String endDayOfLastMonth = getEndDayOfMonth(lastMonth);
        int currday = Integer.parseInt(endDayOfCurrMonth.substring(6, 8));
        int lastday= Integer.parseInt(endDayOfLastMonth.substring(6, 8));
        String theSameDayLastMonth="";
        // On the last day of the month, 20190430 maps to 20190330 because April's 30 is below
        // March's 31. 20190331 maps to 20190228 because February is shorter.
        if(date.equals(endDayOfCurrMonth)){
            if(currday<lastday){
                theSameDayLastMonth = lastMonth+date.substring(6, 8);
            }else{
                theSameDayLastMonth = endDayOfLastMonth;
            }
        }else if(Integer.parseInt(date.substring(6, 8)) > lastday){
            theSameDayLastMonth = endDayOfLastMonth;
        }else{
            theSameDayLastMonth = lastMonth+date.substring(6, 8);
        }
        return theSameDayLastMonth;
    }
    
    

    public static String getShortYMDdiffMonth(int diffMonth){
        Calendar c = Calendar.getInstance();
        // Calendar.add clamps the day to the target month's length, so the 31st of March minus one
        // month gives the last day of February.
        c.add(Calendar.MONTH, diffMonth);
        SimpleDateFormat formatter = DateUtil.newShortYMDFormat();
        String dateString = formatter.format(c.getTime());
        return dateString;
    }
    
    public static String calcuDate(String date) throws Exception {   
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");   
        Calendar cal=Calendar.getInstance();
        cal.setTime(sdf.parse(date));
        // One second later, carrying over every field: 20191231235959 becomes 20200101000000.
        cal.add(Calendar.SECOND, +1);
        return sdf.format(cal.getTime()) ;   
    }
    public static long getDateDifference(String startTime, String endTime) throws Exception{
    	SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        java.util.Date now = df.parse(endTime);//结束时间
        java.util.Date date = df.parse(startTime);//开始时间
        long l = now.getTime() - date.getTime();
        // Whole minutes from start to end, truncated toward zero. An end before the start gives a
        // negative count.
        long min = l / (60 * 1000);
        return min;
    }
    
    public static String getTime(int setYear,int monthOfYear,int dayOfMonth){
    	String time = "";
    	String year = setYear + "";
		String month = "";
		String day = "";
		// monthOfYear is taken as zero-based, so 0 becomes "01" and 11 becomes "12".
		if(monthOfYear+1 < 10){
			month = "0"+(monthOfYear+1);
		}else{
			month = ""+(monthOfYear+1);
		}
		// A day of 0 selects month-only output, so (2019, 0, 0) gives 201901, while (2019, 0, 5)
		// gives 20190105.
		if(dayOfMonth == 0){
			time = year+month;
		}else{
			if(dayOfMonth < 10){
				day = "0"+dayOfMonth;
			}else{
				day = ""+dayOfMonth;
			}
			time = year+month+day;
		}
		return time;
    }
    
    /**
     * Each factory call returns a new instance, so no SimpleDateFormat, which is not thread-safe,
     * is shared between callers.
     */
    private static SimpleDateFormat newShortYMFormat(){
        return new SimpleDateFormat("yyyyMM");
    }

    private static SimpleDateFormat newShortYMDFormat(){
        return new SimpleDateFormat("yyyyMMdd");
    }

    private static SimpleDateFormat newShortHMSFormat(){
        return new SimpleDateFormat("HHmmss");
    }

    private static SimpleDateFormat newShortYMDHMSFormat(){
        return new SimpleDateFormat("yyyyMMddHHmmss");
    }
    
    
    private static SimpleDateFormat newLongYMFormat(){
        return new SimpleDateFormat("yyyy-MM");
    }

    private static SimpleDateFormat newLongYMDFormat(){
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    private static SimpleDateFormat newLongHMSFormat(){
        return new SimpleDateFormat("HH:mm:ss");
    }
    
    private static SimpleDateFormat newLongYMDHMSFormat(){
    	return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
    


	public static String getStringDate(String msg) {
		// Needs at least 14 characters in yyyyMMddHHmmss order, otherwise substring throws.
		// 20190105093000 becomes 2019-01-05 09:30:00.
		String time = msg.substring(0, 4) + "-" +msg.substring(4, 6)+"-"+msg.substring(6, 8)+" "+msg.substring(8, 10)+":"+msg.substring(10, 12)+":"+msg.substring(12,14);
		return time;
	}
    /*获取系统时间*/
    public static String getTime(){
    	Calendar ca =Calendar.getInstance();
    	int year = ca.get(Calendar.YEAR);//获取年份
    	int month=ca.get(Calendar.MONTH)+1;//获取月份
       // Current month as yyyyMM, padded by hand; it gives the same text as getShortYM.
       String date =year+""+(month<10?"0"+month:month);
    	return date;
    }
    /*上个月*/
    public static String dateFormat(String datetime){
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
    	Date date = null;
		try {
			date = sdf.parse(datetime);
		} catch (ParseException e) {
			// A bad month string surfaces as an unchecked IllegalArgumentException that wraps the
			// ParseException.
			throw new IllegalArgumentException(e);
		}

		Calendar cl = Calendar.getInstance();
		cl.setTime(date);
		cl.add(Calendar.MONTH,-1);
		date = cl.getTime();
	return sdf.format(date);

    }
    public static String getShortYMDif (String datetime,int i){
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
    	Date date = null;
    	try {
			date = sdf.parse(datetime);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}

		Calendar cl = Calendar.getInstance();
		cl.setTime(date);
		// Generalises the previous-month helper to any offset i: 201901 with -1 gives 201812, and
		// with 12 gives 202001.
		cl.add(Calendar.MONTH,i);
		date = cl.getTime();
	return sdf.format(date);

    }
    public static String getShortYMD(){
    	SimpleDateFormat formatter = DateUtil.newShortYMDFormat();
    	String dateString = formatter.format(new Date());
    	return dateString;
    }

    public static String getCurrentTime(){
    	SimpleDateFormat f=new SimpleDateFormat("yyyyMMddHHmmss");
    	java.util.Date date=new Date();
    	return f.format(date);
    }

    public static List<String> dateToWeek(String temp) {
    	List<String> list = new ArrayList<String>();
        try{
        	 SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        	 
             Calendar cal = Calendar.getInstance(); // 获得一个日历
             Date dt = sdf.parse(temp);
             cal.setTime(dt);
             System.out.println("要计算日期为:" + sdf.format(cal.getTime())); // 输出要计算日期

           // 判断是否为周日，如果是则调整value值
        	int dayWeek = cal.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
        	// DAY_OF_WEEK numbers Sunday as 1 and Monday as 2. Without this step a Sunday would
        	// compute +1 and land on the following Monday; moving to Saturday first keeps Sunday
        	// in the week that began six days earlier.
        	if (Calendar.SUNDAY == dayWeek) {      
        		cal.add(Calendar.DAY_OF_MONTH, -1);    // 移动到上周六
        	}
        	cal.setFirstDayOfWeek(Calendar.MONDAY);//设置第一天为星期一
        	int day = cal.get(Calendar.DAY_OF_WEEK);    // 获得当前日期是一个星期的第几天
        	// Moves back to that week's Monday: for a Wednesday (4) the shift is 2 - 4 = -2. The
        	// next six adds then collect Tuesday through Sunday, so the list holds seven yyyyMMdd
        	// strings.
        	cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day);    // 根据日历的规则，给当前日期减去星期几与一个星期第一天的差值
        	System.out.println("所在周星期一的日期：" +  sdf.format(cal.getTime()));
        	list.add(sdf.format(cal.getTime()));
        	cal.add(Calendar.DATE, 1);
        	list.add(sdf.format(cal.getTime()));
        	cal.add(Calendar.DATE, 1);
        	list.add(sdf.format(cal.getTime()));
        	cal.add(Calendar.DATE, 1);
        	list.add(sdf.format(cal.getTime()));
        	cal.add(Calendar.DATE, 1);
        	list.add(sdf.format(cal.getTime()));
        	cal.add(Calendar.DATE, 1);
        	list.add(sdf.format(cal.getTime()));
        	cal.add(Calendar.DATE, 1);
        	list.add(sdf.format(cal.getTime()));
        }catch(Exception e){
        	
        }
        
        // If parsing fails the exception is swallowed before anything is added, so the caller gets
        // an empty list.
        return list;
	}
    
    
    public static String changeTime(String time){
    	try{
    		SimpleDateFormat oldFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        	SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	java.util.Date date = oldFormat.parse(time);
    		time = newFormat.format(date);
    	}catch(Exception e){
    		
    	}
    	// On a parse failure the input string is returned unchanged.
    	return time;
    }
}
