/*
 * Declares the Retrofit calls behind the user's own area: answering and listing questions, sending
 * advice, editing profile data, uploading files and audio, and fetching, marking, deleting and
 * replying to messages. Every call is a POST whose response comes wrapped in RisHttpResult. Every
 * call except the two uploads identifies the user with a sessionID query parameter.
 */
package com.elsanix.yiweather.api;

import com.elsanix.yiweather.dto.my.NotificationBean;
import com.elsanix.yiweather.dto.my.QuestionDto;
import com.elsanix.yiweather.dto.my.UserDto;
import com.risenbsy.risenbsylib.network.RisHttpResult;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Only the two multipart uploads send a request body; every other value travels in the query
 * string.
 */
public interface MyApi {

    /**
     * 选择答案  sessionID   用户Id
     * quesionID   问题Id
     * choiceID    选择答案
     * */
    @POST("my/anwser.json")
    Observable<RisHttpResult<String>> anwser(@Query("sessionID") String sessionID, @Query("quesionID") String quesionID, @Query("choiceID") String choiceID);

    /**
     * questionID 问题Id
     * */
    @POST("my/advice.json")
    Observable<RisHttpResult<String>> advice(@Query("type") String type,
                                             @Query("sessionID")String sessionID,
                                             @Query("voice") String voice,
                                             @Query("content") String content,
                                             @Query("questionID") String questionID);


    /**
     * Each profile field is its own query parameter, and passing null for one leaves it out of the
     * request.
     */
    @POST("my/modifydata.json")
    Observable<RisHttpResult<String>> modifydata(@Query("sessionID") String sessionID,
                                                 @Query("nick") String nick,
                                                 @Query("headImg") String headImg,
                                                 @Query("bir") String bir,
                                                 @Query("age") String age,
                                                 @Query("sex") String sex,
                                                 @Query("nickname") String nickname);


    /**
     * Returns the question list that anwser and advice then refer to by question id.
     */
    @POST("my/question.json")
    Observable<RisHttpResult<List<QuestionDto>>> question(@Query("sessionID") String sessionID);


    @Multipart
    @POST("upload/upload.json")
    Observable<RisHttpResult<List<String>>> formUpload(@Part List<MultipartBody.Part> parts);

    /**
     * Has the same multipart shape and string-list result as formUpload, posted to the audio path
     * instead.
     */
    @Multipart
    @POST("upload/uploadAudio.json")
    Observable<RisHttpResult<List<String>>> uploadAudio(@Part List<MultipartBody.Part> parts);


    /**
     * Fetches a UserDto for the given sessionID.
     */
    @POST("my/selectMy.json")
    Observable<RisHttpResult<UserDto>> selectMy(@Query("sessionID") String sessionID);

    /**
     * messageID,sessionID
     */
    @POST("my/delmessage.json")
    Observable<RisHttpResult<String>> delMessage(@Query("sessionID") String sessionID,@Query("messageID") String messageID);

    /**
     * delMessage, isRead, isStatus and replay each take a messageID alongside the sessionID used
     * here.
     */
    @POST("my/getmessage.json")
    Observable<RisHttpResult<List<NotificationBean>>> getMessage(@Query("sessionID") String sessionID);

    @POST("my/isRead.json")
    Observable<RisHttpResult<String>> isRead(@Query("sessionID") String sessionID,@Query("messageID") String messageID);


    /**
     * Takes only sessionID, unlike isRead, which targets a single message.
     */
    @POST("my/ifreadMessage.json")
    Observable<RisHttpResult<String>> ifreadMessage(@Query("sessionID") String sessionID);

    /***
     * sessionID
     * messageID
     * url
     * */
    @POST("my/isStatus.json")
    Observable<RisHttpResult<String>> isStatus(@Query("sessionID") String sessionID,@Query("messageID") String messageID,@Query("url") String url);


    /**
     * sessionID
     * messageID
     * reaudio
     * retext
     * */
    @POST("my/replay.json")
    Observable<RisHttpResult<String>> replay(@Query("sessionID") String sessionID, @Query("messageID")String messageID, @Query("reaudio")String reaudio, @Query("retext")String retext);


}
