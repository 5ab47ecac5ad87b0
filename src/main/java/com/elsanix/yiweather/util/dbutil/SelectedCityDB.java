/*
 * Manages the user's selected cities with ActiveAndroid; reads see only rows whose isDelete column
 * is false. insertCity saves a new city. If a visible row with the same code exists, it copies
 * only the isSelected flag onto that row and leaves its other fields unchanged. delete removes
 * rows outright, while update and upDateFloor rewrite a single column on every row with the given
 * code.
 */
package com.elsanix.yiweather.util.dbutil;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.elsanix.yiweather.lto.home.SelectedCity;

import java.util.List;

/**
 * 已选城市列表
 */

public class SelectedCityDB {
	/**
	 * 插入城市数据--查询该城市是否被插入，否则插入
     */
	public static void insertCity(SelectedCity data){
		// The existence check sees only rows with isDelete false, so a row flagged as deleted does
		// not stop a new row being saved for the same code.
		if (!isExistence(data.getCityCode())){
			data.save();
		}else{
			// 已存在：该城市的已存数据接过新的选中状态
			for (SelectedCity c : querySelectedCity()){
				if (data.getCityCode().equals(c.getCityCode())){
					c.setSelected(data.isSelected());
					c.save();
				}
			}
		}
	}

	public static boolean isExistence(String cityCode){
		List<SelectedCity> cities = querySelectedCity();
		if (cities != null && cities.size()>0){
			for (SelectedCity c : cities){
				if (cityCode.equals(c.getCityCode())){
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * SelectedCity数据库查询是否有值
	 * @return true为空，
     */
	public static boolean cityDBIsNull(){
		// True when no visible city remains.
		return querySelectedCity().size()<=0;
	}
	
	/**
	 * IsDelete字段为false的所有城市数据
	 */
	public static List<SelectedCity> querySelectedCity(){
		List<SelectedCity> execute = new Select().from(SelectedCity.class).where("isDelete = ?",false).execute();
		return execute;
	}
	
	/**
	 * IsDelete字段为false的所有城市数据（userName未使用）
	 */
	public static List<SelectedCity> query(String userName){
		List<SelectedCity> queryName = new Select().from(SelectedCity.class).where("isDelete = ?",false).execute();
		return queryName;
	}
	
	/**
	 * 根据城市编号删除改城市所有信息
	 */
	public static void delete(String cityCode){
		// Rows are removed whatever their isDelete value, not flagged.
		new Delete().from(SelectedCity.class).where("cityCode = ?",cityCode).execute();
	}

	/**
	 * isSelected字段 是否选中:true为默认选中城市/或用户选中默认城市
	 */
	public static void update(String code,boolean selected){
		Update update = new Update(SelectedCity.class);
		// Only rows with this code change; other cities keep their own isSelected value.
		update.set("isSelected = ?",selected).where("cityCode=?",code).execute();
	}


	/**
	 * 根据城市编号更新选中楼层
     */
	public static void upDateFloor(String code, int floor) {
		Update update = new Update(SelectedCity.class);
		update.set("selectFloor = ?",floor).where("cityCode=?",code).execute();
	}

}
