package com.sellanex.app_qa.notif;

import gb.b_2;
import gb.d_2;
import gb.n_2;

import java.util.List;

/**
 * Typed to List<Datum> to match getnotifacation. Both callbacks are native, and each instance
 * keeps its NotifService reachable.
 */
class DatumCallback implements d_2<List<Datum>> {
    static {
        System.loadLibrary("ready");
    }

    public final NotifService service;

    public DatumCallback(NotifService service) {
        this.service = service;
    }

    @Override
    public native void onResponse(b_2<List<Datum>> call, n_2<List<Datum>> response);

    @Override
    public native void onFailure(b_2<List<Datum>> call, Throwable t);
}
