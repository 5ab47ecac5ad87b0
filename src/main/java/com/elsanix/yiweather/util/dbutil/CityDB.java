/*
 * Keeps the City table through ActiveAndroid and seeds it from a bundled JSON list the first time
 * it is read empty. query() serves both reads and duplicate checks, so insertCity and isExistence
 * can also trigger that seeding. insertCity deletes the first row with the same city code and then
 * saves the new one. toCity maps a CityDto into an unsaved City row.
 */
package com.elsanix.yiweather.util.dbutil;

import com.activeandroid.query.Select;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.YiWeatherApplication;
import com.elsanix.yiweather.dto.home.City;
import com.elsanix.yiweather.dto.home.CityDto;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

/**
 * 存贮城市列表信息
 */

public class CityDB {
	/**
	 * 插入城市数据
     */
	public static void insertCity(City city){
		// The boolean result is ignored; the call is made only for its deletion.
		isExistence(city);
		city.save();
	}

	/**
	 * 根据cityCoder判断 城市信息是否存在---是则删除旧的并且 存储入新的
	 */
	public static boolean isExistence(City data){
		String cityCode = data.getCityCoder();
		List<City> datas = query();
		if (datas != null && datas.size()>0){
			for (City c : datas){
				// Only the first match is deleted; any later rows with the same code remain.
				if (cityCode.equals(c.getCityCoder())){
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
		if (datas == null || datas.size() == 0){
			// 首次使用：从自带的城市列表填充
			initLocalCitys();
			datas = new Select().from(City.class).execute();
		}
		return datas;
	}

	/**
	 * 自带的城市列表 res/raw/citys.json（与服务器城市数据同样的格式）
	 */
	private static void initLocalCitys(){
		InputStreamReader reader = new InputStreamReader(YiWeatherApplication.getContext().getResources().openRawResource(R.raw.citys), Charset.forName("UTF-8"));
		// Gson parses the whole array before the reader is closed, and each element is then saved
		// as one City row.
		List<CityDto> dtos = new Gson().fromJson(reader, new TypeToken<List<CityDto>>(){}.getType());
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (CityDto dto : dtos){
			toCity(dto).save();
		}
	}

	/**
	 * 服务器（或自带列表）的城市数据转成城市表的一行，未设为首选
	 */
	public static City toCity(CityDto dto){
		City city = new City();
		city.setProvinceCoder(dto.getPnum());
		city.setCityCoder(dto.getCnum());
		city.setCityName(dto.getCname());
		city.setProvinceName(dto.getPname());
		city.setCid(dto.getCid());
		city.setPid(dto.getPid());
		city.setFrist(false);
		return city;
	}
	
	/**
	 * 分页查询--45个一分页
	 */
	public static List<City> queryOfPage(int page){
		// page is used as a row offset, not a page number: page 2 gives LIMIT 2,45, which returns
		// rows 3 to 47.
		List<City> datas = new Select().from(City.class).limit(page+",45").execute();
		return datas;
	}
	
	/**
	 * 按省名或城市名查询
	 */
	public static List<City> queryOfValue(String data){
		// The same string is compared exactly against both the province name and the city name.
		List<City> datas = new Select().from(City.class).where("provinceName = ? or cityName = ? ",data,data).execute();
		return datas;
	}
}
