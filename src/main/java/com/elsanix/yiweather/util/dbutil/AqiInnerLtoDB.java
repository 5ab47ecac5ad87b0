/*
 * Reads cached indoor pollutant rows with ActiveAndroid for one city, station and floor. The city
 * and station codes come from the SelectedCity, and terminal_code is matched against the floorCode
 * column. Grouping by Id yields one row per Id.
 */
package com.elsanix.yiweather.util.dbutil;

import com.activeandroid.query.Select;
import com.elsanix.yiweather.lto.home.AqiInnerLto;
import com.elsanix.yiweather.lto.home.SelectedCity;

import java.util.List;

/**
 * 室内污染物
 */

public class AqiInnerLtoDB {

	/**
	 * 条件查询
	 * @param terminal_code 楼层编号
     */
	public static List<AqiInnerLto> queryOfValue(SelectedCity city,String terminal_code){
		String cityCode = city.getCityCode();
		String stationCode = city.getStation_code();
		List<AqiInnerLto> datas = new Select().from(AqiInnerLto.class).where("cityCode = ? and station_code= ? and floorCode=?",cityCode,stationCode,terminal_code).groupBy("Id").execute();
		return datas;
	}
	
	
}
