/*
 * Caches SelectedCity.TestPosition rows per city with ActiveAndroid. insertPosition deletes every
 * stored row with the same city code and station code and then saves the given row, so each pair
 * appears once after an insert. isExistence performs the same deletion without saving.
 * queryOfCityCode supplies the candidate rows for both.
 */
package com.elsanix.yiweather.util.dbutil;

import com.activeandroid.query.Select;
import com.elsanix.yiweather.lto.home.SelectedCity;

import java.util.List;

/**
 * 缓存检测点数据
 */

public class TestPointDB {

	/**
	 * 根据cityCode 添加检测点
     */
	public static void insertPosition(SelectedCity.TestPosition position){
		String positionCode = position.getStation_code();

		// Every match is deleted, not just the first.
		List<SelectedCity.TestPosition> positions = queryOfCityCode(position.getCityCode());
		if (positions != null && positions.size()>0){
			for (SelectedCity.TestPosition c : positions){
				if (positionCode.equals(c.getStation_code())){
					c.delete();
				}
			}
		}
		// The row is saved even when nothing was deleted.
		position.save();
	}

	/**
	 * 删除缓存中已存在的此检测点
     */
	public static void isExistence(SelectedCity.TestPosition position){
		String positionCode = position.getStation_code();
		List<SelectedCity.TestPosition> positions = queryOfCityCode(position.getCityCode());
		if (positions != null && positions.size()>0){
			for (SelectedCity.TestPosition c : positions){
				if (positionCode.equals(c.getStation_code())){
					c.delete();
				}
			}
		}
	}
	
	/**
	 * 根据cityCode 获取testPosition
     */
	public static List<SelectedCity.TestPosition> queryOfCityCode(String cityCode){
		List<SelectedCity.TestPosition> positions =  new Select().from(SelectedCity.TestPosition.class).where("cityCode = ?",cityCode).execute();
		return positions;
	}
}
