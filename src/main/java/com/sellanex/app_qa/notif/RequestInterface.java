/*
 * Retrofit declaration of a single GET to pushnotification/ that sends lang and loc as query
 * parameters and a fixed Authorization-key header, and returns a list of Datum.
 */
package com.sellanex.app_qa.notif;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import java.util.List;

public interface RequestInterface{
    @GET("pushnotification/")
    @Headers(value = "Authorization-key: YOUR_AUTHORIZATION_KEY")
    Call<List<Datum>> getnotifacation(@Query("lang") String lang, @Query("loc") String loc);
}
