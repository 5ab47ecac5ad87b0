/*
 * Reads cached outdoor air-quality rows with ActiveAndroid. It returns either the whole table or
 * only the rows where both the city code and the station code match.
 */
package com.elsanix.yiweather.util.dbutil;

import com.activeandroid.query.Select;
import com.elsanix.yiweather.lto.home.AqiOuterLto;

import java.util.List;

/**
 * 空气质量天气
 */
public class AqiOuterLtoDB {

	/**
	 * 查询所有天气信息
     */
	public static List<AqiOuterLto> queryOuterWeather(){
		List<AqiOuterLto> execute =  new Select().from(AqiOuterLto.class).execute();
		return execute;
	}

	/**
	 * 条件查询
     */
	public static List<AqiOuterLto> queryOfValue(String cityCode,String stationCode){
		List<AqiOuterLto> datas = new Select().from(AqiOuterLto.class).where("cityCode = ? and station_code= ?",cityCode,stationCode).execute();
		return datas;
	}
}
