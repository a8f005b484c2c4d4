package org.solvelor.component.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期与字符串转换
 *
 */
public class DateString {

    /**
     * 获取当前时间
     * @return 当前时间,格式为"yyyy-MM-dd HH:mm:ss": String
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * 按格式将字符串转换为日期
     * @param date 日期字符串: String
     * @param pattern 日期格式: String
     * @return 日期: Date
     * @throws ParseException 字符串不符合格式时
     */
    public static Date string2date(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(date);
    }
}
