/*
 * Declares the passenger HTTP endpoints as a Retrofit interface; each call returns an RxJava
 * Observable of a response object. Relative paths resolve against the base URL of the Retrofit
 * instance that implements this interface. Almost every endpoint also sends an app_key, as a query
 * parameter or a form field. The parameter names in the annotations are the exact names the server
 * receives, so they must not be renamed to match the Java arguments.
 */
package com.garvoza.client.base.api;

import com.garvoza.client.base.pojo.Actives;
import com.garvoza.client.base.pojo.Article;
import com.garvoza.client.base.pojo.Company;
import com.garvoza.client.base.pojo.Employees;
import com.garvoza.client.base.pojo.OneOrder;
import com.garvoza.client.base.pojo.OrderCoupons;
import com.garvoza.client.base.pojo.Pathway;
import com.garvoza.client.base.pojo.Pic;
import com.garvoza.client.base.pojo.RunOrders;
import com.garvoza.client.base.pojo.Tags;
import com.garvoza.client.lib.http.BaseRes;
import com.garvoza.client.login.pojo.Passenger;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface BaseService {

    @Multipart
    @POST
    Observable<Pic> uploadPic(
            @Url String urlPic,
            @Part("token") RequestBody token,
            @Part MultipartBody.Part file);

    /**
     * Paged tag lookup for one company, filtered by the type string.
     */
    @GET("passenger/api/v1/tags")
    Observable<Tags> queryTags(
            @Query("company_id") long companyId,
            @Query("app_key") String appKey,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("type") String type);

    @GET("passenger/api/v1/orderFindOne")
    Observable<OneOrder> findOrder(
            @Query("order_id") long orderId,
            @Query("app_key") String appKey);

    @GET("passenger/api/v1/company")
    Observable<Company> getCompany(
            @Query("city_code") String cityCode,
            @Query("ad_code") String adCode,
            @Query("app_key") String app_key);

    @GET("passenger/api/v1/coupons")
    Observable<OrderCoupons> queryCoupons(
            @Query("passenger_id") long passengerId,
            @Query("app_key") String app_key,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("channel") String channel,
            @Query("service_type") int serviceType);

    /**
     * Despite its name this is a GET that fetches the passenger record for the given id.
     */
    @GET("passenger/api/v1/passenger")
    Observable<Passenger> updateUserInfo(
            @Query("id") long user_id,
            @Query("app_key") String app_key);

    /**
     * The radius is sent as "distance" and the service type as "business".
     */
    @GET("passenger/api/v1/getNearDrivers")
    Observable<Employees> getNearDrivers(
            @Query("lat") double lat,
            @Query("lng") double lng,
            @Query("distance") double radius,
            @Query("business") String type,
            @Query("app_key") String appKey);

    /**
     * Note the argument order here: limit comes before page.
     */
    @GET("passenger/api/v1/runingOrders")
    Observable<RunOrders> queryRunOrders(
            @Query("passenger_id") long passengerId,
            @Query("limit") int limit,
            @Query("page") int page,
            @Query("app_key") String appKey);

    @GET("passenger/api/v1/gpsPoint")
    Observable<Pathway> queryPathway(
            @Query("order_id") long orderId,
            @Query("app_key") String app_key);

    /**
     * show_location selects which placement's activities to return; MapModel passes 2.
     */
    @GET("passenger/api/v1/activesInfo")
    Observable<Actives> queryActiviesInfo(
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("app_key") String appKey,
            @Query("company_id") long companyId,
            @Query("show_location") int showLocation);

    /**
     * Form-encoded PUT, so the values are sent as fields in the body rather than in the query
     * string.
     */
    @FormUrlEncoded
    @PUT("passenger/api/v1/device")
    Observable<BaseRes> putDevice(
            @Field("device_type") String deviceType,
            @Field("app_version") String appVersion,
            @Field("id") long id,
            @Field("information") String information,
            @Field("app_key") String appKey);

    @GET("passenger/api/v1/article")
    Observable<Article> html(
            @Query("app_key") String appKey,
            @Query("id") long id);

    /**
     * Looks an article up by alias; unlike the other endpoints, its company parameter is named
     * "companyId" in camel case.
     */
    @GET("passenger/api/v1/articlebyalias")
    Observable<Article> getHtml(
            @Query("app_key") String appKey,
            @Query("alias") String alias,
            @Query("companyId") long companyId);


}
