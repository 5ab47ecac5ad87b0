/*
 * Declares the Retrofit calls for the regulation screens. selectControl and control are POSTs to
 * .json paths, keyed by sessionID, stationCode and floorNum and answered in RisHttpResult. Fan
 * status and the minutely, hourly, daily and monthly averages are GETs keyed by terminal_code,
 * whose bodies map straight onto DTOs. The four average calls share one parameter shape, an item
 * plus an sdate-to-edate range, and differ only in path and row type; daily and monthly both
 * decode into YMAvgDto. Each method returns an RxJava Observable that makes the request only when
 * subscribed.
 */
package com.elsanix.yiweather.api;

import com.elsanix.yiweather.dto.regulation.ControlDto;
import com.elsanix.yiweather.dto.regulation.FanStatusDto;
import com.elsanix.yiweather.dto.regulation.HourlyAvgDto;
import com.elsanix.yiweather.dto.regulation.MinutelyAvgDto;
import com.elsanix.yiweather.dto.regulation.YMAvgDto;
import com.risenbsy.risenbsylib.network.RisHttpResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * selectControl returns a ControlDto whose ItemData rows the regulation record list binds. control
 * takes the same three parameters but returns only a string result.
 */
public interface RegulationApi {

    /**
     * 调控的json
     *
     * @param sessionID   用户的ID
     * @param stationCode 站点
     * @param floorNum    层
     * @return 调控信息
     */
    @POST("main/selectControl.json")
    Observable<RisHttpResult<ControlDto>> selectControl(@Query("sessionID") String sessionID,
                                                        @Query("stationCode") String stationCode,
                                                        @Query("floorNum") String floorNum);


    /**
     * 调控标控结果
     */
    @POST("main/control.json")
    Observable<RisHttpResult<String>> control(@Query("sessionID") String sessionID,
                                              @Query("stationCode") String stationCode,
                                              @Query("floorNum") String floorNum);


    /**
     * 获取风机状态
     */
    @GET("GetFanStatus")
    Observable<FanStatusDto> getFanStatus(@Query("terminal_code") String terminal_code);

    /**
     * 获取minutely版
     */
    @GET("MinutelyAvgData")
    Observable<List<MinutelyAvgDto>> getMinutelyAvgData(@Query("terminal_code") String terminal_code,
                                                        @Query("item") String item,
                                                        @Query("sdate") String sdate,
                                                        @Query("edate") String edate);


    /**
     * 获取hourly版
     */
    @GET("HourlyAvgData")
    Observable<List<HourlyAvgDto>> getHourlyAvgData(@Query("terminal_code") String terminal_code,
                                                    @Query("item") String item,
                                                    @Query("sdate") String sdate,
                                                    @Query("edate") String edate);

    /**
     * 获取dailyAvg版
     */
    @GET("DailyAvgData")
    Observable<List<YMAvgDto>> getDailyAvgData(@Query("terminal_code") String terminal_code,
                                               @Query("item") String item,
                                               @Query("sdate") String sdate,
                                               @Query("edate") String edate);


    /**
     * 获取getMonthlyAvgData版
     */
    @GET("MonthlyAvgData")
    Observable<List<YMAvgDto>> getMonthlyAvgData(@Query("terminal_code") String terminal_code,
                                                 @Query("item") String item,
                                                 @Query("sdate") String sdate,
                                                 @Query("edate") String edate);

}
