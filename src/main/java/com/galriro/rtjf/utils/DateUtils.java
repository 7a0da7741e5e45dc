/*
 * Computes week ranges using a Monday-first numbering, where Monday is 1 and Sunday is 7, and
 * converts between Date and "yyyy-MM-dd" strings. dateToWeek relies on getWeekTimes to count back
 * to Monday. getoldWeekSevenDate steps back to the previous Sunday, and getoldWeekSevenString
 * formats that date.
 */
package com.galriro.rtjf.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {
    private static final String FORMAT_1 = "yyyy-MM-dd";

    /**
     * Returns the given date first, then each earlier day back to Monday, each keeping the same
     * time of day. A Wednesday gives weekTimes 3, so the list is [Wed, Tue, Mon]. A Sunday gives 7
     * dates.
     */
    public static List<Date> dateToWeek(Date mdate) {
        int weekTimes = getWeekTimes(mdate);
        Log.e("111","weekTimes:"+weekTimes);
        List<Date> mdateList = new ArrayList<Date>();
        mdateList.add(mdate);
        if (weekTimes > 1) {
            Long fTime = mdate.getTime();

            for (int i = 1; i <= weekTimes - 1; i++) {
                Date fdate = new Date();
                // The int product is at most 6 * 86,400,000 = 518,400,000, well inside int range.
                fdate.setTime(fTime - i * 24 * 3600000);

                mdateList.add(fdate);
            }
        }
        return mdateList;
    }

    // 获取传入时间的前一个星期日的时间
    public static Date getoldWeekSevenDate(Date mdate) {
        // getDay is 0 for Sunday through 6 for Saturday in local time. Mapping Sunday to 7 makes a
        // Sunday input go back a full week rather than return itself. A Wednesday (3) goes back 3
        // days to Sunday.
        int w = mdate.getDay();
        if (w == 0) {
            w = 7;
        }
        Long fTime = mdate.getTime() - w * 24 * 3600000;
        Date fdate = new Date();
        fdate.setTime(fTime);
        return fdate;
    }

    //获取上一个星期天的日期的 String 格式
    public static String getoldWeekSevenString(Date mdate) {
        mdate = getoldWeekSevenDate(mdate);
        return formatDate(mdate);
    }

    // 按中国的习惯计算星期
    public static int getWeekTimes(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6 with
        // Sunday as 0.
        int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week_index < 0) {
            week_index = 0;
        }
        if(week_index == 0){
            week_index = 7;
        }
        return week_index;
    }

    //    date -> str
    public static String formatDate(Date date) {
        // A null date gives null. A fresh formatter per call avoids sharing SimpleDateFormat,
        // which is not thread-safe.
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    //    str -> date
    public static Date StringToDate(String str){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // Text that cannot be parsed is printed, and the method returns null.
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
