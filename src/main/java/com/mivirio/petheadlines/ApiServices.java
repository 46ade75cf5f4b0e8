/*
 * Declares the Retrofit endpoints and the debug and release server base URLs; home() posts to one
 * fixed path and parses a CityListRes.
 */
package com.mivirio.petheadlines;

import com.mivirio.petheadlines.res.CityListRes;

import retrofit2.Call;
import retrofit2.http.POST;

public interface ApiServices {
    String SERVER_DOMAIN_DEBUG = "http://test.appserver.example/";
    String SERVER_DOMAIN_RELEASE = "http://www.appserver.example:8080/";

    @POST("yctt/index.html")
    Call<CityListRes> home();
}
