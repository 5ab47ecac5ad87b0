/*
 * Caches one outdoor weather row per city and station pair with ActiveAndroid. Before saving,
 * insertOuterWeather calls isExistence, which scans the whole table and deletes the first row with
 * the same city code and station code. The pair is therefore replaced rather than duplicated.
 * queryOfStationCode returns every row for a city.
 */
package com.elsanix.yiweather.util.dbutil;

import com.activeandroid.query.Select;
import com.elsanix.yiweather.lto.home.PositionOuterWeather;

import java.util.List;

/**
 * 其他检测点
 */

public class PositionOuterWeatherDB {

	public static void insertOuterWeather(PositionOuterWeather data){
		// The result is ignored; the call is made only for its deletion.
		isExistence(data);
		data.save();
	}

	/**
	 * 判断是否存在，--存在删除旧的
     */
	public static boolean isExistence(PositionOuterWeather data){
		String code = data.getStation_code();
		String cityCode = data.getCityCode();
		List<PositionOuterWeather> datas = queryOuterWeather();
		if (datas != null && datas.size()>0){
			for (PositionOuterWeather c : datas){
				if (c.getCityCode().equals(cityCode) && c.getStation_code().equals(code)){
					c.delete();
					return true;
				}
			}
		}
		return false;
	}
	
	public static List<PositionOuterWeather> queryOuterWeather(){
		List<PositionOuterWeather> execute =  new Select().from(PositionOuterWeather.class).execute();
		return execute;
	}


	public static List<PositionOuterWeather> queryOfStationCode(String cityCode){
		List<PositionOuterWeather> datas = new Select().from(PositionOuterWeather.class).where("cityCode = ?",cityCode).execute();
		return datas;
	}
}
