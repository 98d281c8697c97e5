/*
 * Receives the asynchronous result of a List<Datum> request. Both handlers are native and reach
 * the owning NotifService through the service field.
 */
package com.sellanex.app_qa.notif;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

class DatumCallback implements Callback<List<Datum>> {
    static {
        System.loadLibrary("ready");
    }

    public final NotifService service;

    public DatumCallback(NotifService service) {
        this.service = service;
    }

    /**
     * Retrofit calls this for any HTTP response, including error statuses, in which case the body
     * is null.
     */
    @Override
    public native void onResponse(Call<List<Datum>> call, Response<List<Datum>> response);

    @Override
    public native void onFailure(Call<List<Datum>> call, Throwable t);
}
