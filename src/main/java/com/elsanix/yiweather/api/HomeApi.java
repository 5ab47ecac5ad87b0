/*
 * Declares the Retrofit endpoints the home screens use for location, outdoor and indoor air
 * quality, weather and hourly averages. Each returns an RxJava Observable that makes the request
 * only when subscribed. Most endpoints are GET paths whose body maps straight onto a DTO or list.
 * getSelectCity is instead a POST to a .json path whose body is wrapped in RisHttpResult, so
 * callers must unwrap that one separately. All parameters travel as query strings, and date ranges
 * are passed as sdate and edate text.
 */
package com.elsanix.yiweather.api;

import com.elsanix.yiweather.dto.home.AqiInnerDto;
import com.elsanix.yiweather.dto.home.AqiOuterDto;
import com.elsanix.yiweather.dto.home.CityDto;
import com.elsanix.yiweather.dto.home.DetectionPoint;
import com.elsanix.yiweather.dto.home.DetectionPointInfo;
import com.elsanix.yiweather.dto.home.RealTimeOuterWeather;
import com.elsanix.yiweather.dto.home.WeatherForecastDto;
import com.elsanix.yiweather.dto.regulation.HourAvgDto;
import com.elsanix.yiweather.dto.regulation.HourlyAvgDto;
import com.risenbsy.risenbsylib.network.RisHttpResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation from these annotations, and a null argument drops that query
 * parameter from the URL.
 */
public interface HomeApi {

    /**
     * 获取省市的信息
     *
     * @param province 省份
     * @param city     城市
     * @return 城市信息
     */
    @GET("citylocation")
    Observable<List<DetectionPoint>> getCityLocation(@Query("province") String province,
                                                     @Query("city") String city);

    /**
     * 获取实时的外网空气信息
     *
     * @param city 城市
     * @return 实时的空气的质量
     */
    @GET("AqiOuter")
    Observable<AqiOuterDto> getAqiOuter(@Query("city") String city,
                                        @Query("station_code") String stationCode);


    /**
     * 获取实时的外网气象情况
     *
     * @param city 城市
     * @return 实时的外网气象情况
     */
    @GET("WeatherOuter")
    Observable<RealTimeOuterWeather> getWeatherOuter(@Query("city") String city,
                                                     @Query("station_code") String stationCode);

    /**
     * 总览---附近检测点的信息
     *
     * @param city 城市
     * @return 检测点的信息
     */
    @GET("TermLocation")
    Observable<DetectionPointInfo> getTermLocation(@Query("city") String city,
                                                   @Query("station_code") String stationCode);

    /**
     * 天气预报框内页上的信息
     *
     * @param city 城市
     * @return 天气预报信息
     */
    @GET("WeatherForecast")
    Observable<WeatherForecastDto> getWeatherForecast(@Query("city") String city);

    /**
     * 外网每小时平均信息
     *
     * @param city 城市
     * @return 外网每小时平均信息
     */
    @GET("OutWeatherHourlyAvg")
    Observable<List<HourAvgDto>> getOutWeatherHourlyAvg(@Query("city") String city,
                                                        @Query("item") String item,
                                                        @Query("sdate") String sdate,
                                                        @Query("edate") String edate);


    /**
     * 室内细颗粒物信息
     *
     * @param city 城市信息
     * @return 室内空气
     */
    @GET("AqiInner")
    Observable<AqiInnerDto> getAqiInner(@Query("city") String city,
                                        @Query("station_code") String stationCode,
                                        @Query("terminal_code") String terminalCode);

    /**
     * like, page and size are all sent as query parameters even though the method is POST, so the
     * request carries no body of its own.
     */
    @POST("home/selectCity.json")
    Observable<RisHttpResult<List<CityDto>>> getSelectCity(@Query("like") String like,
                                                           @Query("page") int page,
                                                           @Query("size") int size);


    /**
     * Has the same item, sdate and edate shape as getOutWeatherHourlyAvg, but is keyed by
     * stationId instead of city and decodes into HourlyAvgDto rows.
     */
    @GET("FloorHourlyAvgData")
    Observable<List<HourlyAvgDto>> getFloorHourlyAvgData(@Query("stationId") String stationId,
                                                         @Query("item") String item,
                                                         @Query("sdate") String sdate,
                                                         @Query("edate") String edate);


}
