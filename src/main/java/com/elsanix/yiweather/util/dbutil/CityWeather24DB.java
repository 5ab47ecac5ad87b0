/*
 * Looks up and removes cached 24-hour outdoor weather rows with ActiveAndroid, keyed by city code
 * and the ltoDate column. isExistence counts the matches from queryOfValue, and delete clears rows
 * with the same key.
 */
package com.elsanix.yiweather.util.dbutil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.elsanix.yiweather.lto.home.CityWeather24Lto;

import java.util.List;

/**
 * 室外天气24小时
 */

public class CityWeather24DB {

	public static boolean isExistence(String cityCode,String ltoDate){
		List<CityWeather24Lto> ltos = queryOfValue(cityCode, ltoDate);
		// True when at least one row matches; this relies on queryOfValue returning a list rather
		// than null.
		return ltos.size() > 0;
	}
	
	public static List<CityWeather24Lto> queryOfValue(String cityCode,String ltoDate){
		List<CityWeather24Lto> datas = new Select().from(CityWeather24Lto.class).where("cityCode = ? and ltoDate= ?",cityCode,ltoDate).execute();
		return datas;
	}
	

	
	
	public static void delete(String cityCode,String date){
		// Removes this city's rows for the date.
		new Delete().from(CityWeather24Lto.class).where("cityCode = ? and ltoDate = ?",cityCode,date).execute();
	}
	
}
