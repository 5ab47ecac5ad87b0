package com.elsanix.yiweather.util.dbutil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.elsanix.yiweather.lto.home.DetectionPointInfoLto;

import java.util.List;

/**
 * 已选检测点数据库
 */

public class DetectionPointInfoLtoDB {
	/**
	 * 插入检测点数据
	 */
	public static void insertData(DetectionPointInfoLto data){

		// A stored row (one with an Id) is written back; a new one is saved only when the same
		// terminal is not yet stored for the city and station.
		if (data.getId() != null || !isExistence(data)){
			data.save();
		}
	}

	/**
	 * 判断是否存在
     */
	public static boolean isExistence(DetectionPointInfoLto data){

		String terCode = data.getTerminal_code();
		List<DetectionPointInfoLto> datas =  queryOfValue(data.getCityCode(), data.getStation_code());
		if (datas != null && datas.size()>0){
			for (DetectionPointInfoLto c : datas){
				// The stored terminal code must be non-null.
				if (c.getTerminal_code().equals(terCode)){
					return true;
				}
			}
		}
		return false;
	}
	
	public static List<DetectionPointInfoLto> queryOfValue(String cityCode,String stationCode){
		// Grouping by station_floor_num returns one row per floor, so isExistence sees only one
		// terminal from each floor.
		List<DetectionPointInfoLto> datas = new Select().from(DetectionPointInfoLto.class).where("cityCode = ? and station_code= ?",cityCode,stationCode).groupBy("station_floor_num").execute();
		return datas;
		
	}
	
	public static void delete(String cityCode){
		// Removes every detection point of the city, across all stations.
		new Delete().from(DetectionPointInfoLto.class).where("cityCode = ?",cityCode).execute();
		
	}
}
