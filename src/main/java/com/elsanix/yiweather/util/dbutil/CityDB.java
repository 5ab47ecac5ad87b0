package com.elsanix.yiweather.util.dbutil;

import com.activeandroid.query.Select;
import com.elsanix.yiweather.dto.home.City;

import java.util.List;

/**
 * 存贮城市列表信息
 */

public class CityDB {
	/**
	 * 插入城市数据
     */
	public static void insertCity(City city){
		// Replaces rather than skips: a row with the same cityCoder is deleted first, and then the
		// new row is always saved.
		isExistence(city);
		city.save();
	}

	/**
	 * 根据cityCoder判断 城市信息是否存在---是则删除旧的并且 存储入新的
	 */
	public static boolean isExistence(City data){
		// Must be non-null, or equals throws.
		String cityCode = data.getCityCoder();
		List<City> datas = query();
		if (datas != null && datas.size()>0){
			for (City c : datas){
				if (cityCode.equals(c.getCityCoder())){
					// Only the first match is deleted, so earlier duplicates can remain.
					c.delete();
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 查询所有数据
	 */
	public static List<City> query(){
		List<City> datas = new Select().from(City.class).execute();
		return datas;
	}
	
	/**
	 * 分页查询--45个一分页
	 */
	public static List<City> queryOfPage(int page){
		// page is used as the SQL row offset, not as a page number. An offset of 90 returns rows
		// 90 to 134.
		List<City> datas = new Select().from(City.class).limit(page+",45").execute();
		return datas;
	}
	
	/**
	 * 按省名或城市名查询
	 */
	public static List<City> queryOfValue(String data){
		List<City> datas = new Select().from(City.class).where("provinceName = ? or cityName = ? ",data,data).execute();
		return datas;
	}
}
