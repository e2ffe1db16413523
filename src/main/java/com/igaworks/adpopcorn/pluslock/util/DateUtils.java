/*
 * Date helpers built around one static Calendar that getInstance resets to the current time on
 * every call. The month, day, AM/PM, weekday and currentTimeMillis readers report that snapshot,
 * so getInstance must run first. isLaterDate, formatTimestamp and ticksToMillis do not use the
 * calendar.
 */
package com.igaworks.adpopcorn.pluslock.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	
	private static Calendar calendar;
	
	private static DateUtils instance;	
	
	public static DateUtils getInstance(){
		if (instance == null){
			instance = new DateUtils();
		}		
		calendar = Calendar.getInstance();
		return instance;		
	}
	
	public long ticksToMillis(long dotnetTimestamp) {  
        // Subtracts a fixed offset and divides by 10000, truncating toward zero; an input equal to
        // the offset plus 25000 gives 2.
        long millis = dotnetTimestamp - 621355968000000000l; 
        millis /= 10000; 
        return millis;  
	}
	
	public boolean isLaterDate(String stdDate, String compareDate){		
		boolean result = false;
		SimpleDateFormat formatter;
		formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		 
        Date formatDate;
		try {
			formatDate = formatter.parse(stdDate);         
	        Date compareFormatDate = formatter.parse(compareDate); 
			// Both strings are parsed at minute precision, so equal minutes give false; a parse
			// failure is logged and also yields false.
			if (compareFormatDate.after(formatDate))
				result = true;
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}        
		return result;
	}
	
	public long currentTimeMillis(){
		return calendar.getTimeInMillis();
	}
	
	public String formatTimestamp(long timestamp){
		Date date = new Date(timestamp);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return formatter.format(date);
	}
	
	public String getMonthString(){
		// Calendar.MONTH counts from 0, so January becomes 1 and is padded to "01".
		int monthNumber = calendar.get(Calendar.MONTH) + 1;
		String month;
		if (monthNumber < 10)
			month = "0"+monthNumber;
		else
			month = monthNumber+"";
		return month;
	}
	
	public String getDayString(){
		int dayNumber = calendar.get(Calendar.DAY_OF_MONTH);
		String day;
		if (dayNumber < 10)
			day = "0"+dayNumber;
		else
			day = dayNumber+"";
		return day;
	}
	
	public int getAmPmField(){
		return calendar.get(Calendar.AM_PM);
	}
	
	public String getAmPm(){
		String result = "";
		if(getAmPmField() == Calendar.AM)
			result = "AM";
		else
			result = "PM";		
		return result;
	}
	
	public String getDayOfWeekName(){
		int dayOfWeekNumber = calendar.get(Calendar.DAY_OF_WEEK);
		String dayOfWeek = "";	
		// Every DAY_OF_WEEK value has a case, so the empty string is returned only for a value
		// outside them.
		switch(dayOfWeekNumber){
		case Calendar.MONDAY :
			dayOfWeek = "MON";
		break;
		case Calendar.TUESDAY :
			dayOfWeek = "TUE";
		break;
		case Calendar.WEDNESDAY :
			dayOfWeek = "WED";
		break;
		case Calendar.THURSDAY :
			dayOfWeek = "THU";
		break;
		case Calendar.FRIDAY :
			dayOfWeek = "FRI";
		break;
		case Calendar.SATURDAY :
			dayOfWeek = "SAT";
		break;
		case Calendar.SUNDAY :
			dayOfWeek = "SUN";
		break;		
	}	

		return dayOfWeek;
	}
	
}
