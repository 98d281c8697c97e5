package com.sellanex.app_qa.notif;

import gb.b_2;

import ib.f_2;
import ib.k_2;
import ib.t_2;

import java.util.List;

public interface RequestInterface{
    /**
     * The path keeps its trailing slash. lang and loc are bound by name, so argument order
     * matters.
     */
    @f_2("pushnotification/")
    @k_2(value = "Authorization-key: YOUR_AUTHORIZATION_KEY")
    b_2<List<Datum>> getnotifacation(@t_2("lang") String lang, @t_2("loc") String loc);
}
