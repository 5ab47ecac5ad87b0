/*
 * Caches daily forecast rows with ActiveAndroid, one per city and date. insertData fetches all
 * rows for the date, deletes those belonging to the same city, and then saves the new row.
 * queryOfValue returns a city's rows grouped by date.
 */
package com.elsanix.yiweather.util.dbutil;

import com.activeandroid.query.Select;
import com.elsanix.yiweather.lto.home.WeatherForecastLto;

import java.util.List;

/**
 * 本地天气预报
 */

public class WeatherForecastLtoDB {

	public static void insertData(WeatherForecastLto data){
		String date = data.getDate();
		String cityCode  = data.getCityCode();
		List<WeatherForecastLto> datas = queryValueOfDate(date);
		if (datas != null && datas.size()>0){
			for (WeatherForecastLto c : datas){
				if (cityCode.equals(c.getCityCode())){
					c.delete();
				}
			}
		}
		data.save();
	}
	
	public static List<WeatherForecastLto> queryValueOfDate(String date){
		List<WeatherForecastLto> datas = new Select().from(WeatherForecastLto.class).where("date = ?",date).execute();
		return datas;
	}

	public static List<WeatherForecastLto> queryOfValue(String cityCode){
		// Grouping by date collapses duplicate rows for one date into a single result row.
		List<WeatherForecastLto> datas  = new Select().from(WeatherForecastLto.class).where("cityCode = ?",cityCode).groupBy("date").execute();
		return datas;
	}
}
