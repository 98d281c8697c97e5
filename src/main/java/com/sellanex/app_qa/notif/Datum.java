/*
 * Holds one notification record as mapped from JSON. Each field is bound by SerializedName to a
 * wire key, so the Java name may differ from the key, as imageUrl does from image_url. Every
 * getter and setter, including the extra-property accessors, is native code from the ready
 * library.
 */
package com.sellanex.app_qa.notif;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class Datum {
    static {
        System.loadLibrary("ready");
    }

    @SerializedName("title")
    private String title;
    @SerializedName("msg")
    private String msg;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("install_url")
    private String installUrl;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("loc")
    private String loc;
    @SerializedName("expiry")
    private String expiry;
    @SerializedName("id")
    private String id;
    @SerializedName("lang")
    private String lang;
    /**
     * Has no SerializedName, so Gson treats it as an ordinary field keyed additionalProperties. It
     * keeps name/value pairs apart from the nine bound fields.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public native String getTitle();

    public native void setTitle(String title);

    public native String getMsg();

    public native void setMsg(String msg);

    public native String getImageUrl();

    public native void setImageUrl(String imageUrl);

    public native String getInstallUrl();

    public native void setInstallUrl(String installUrl);

    public native String getTimestamp();

    public native void setTimestamp(String timestamp);

    public native String getLoc();

    public native void setLoc(String loc);

    public native String getExpiry();

    public native void setExpiry(String expiry);

    public native String getId();

    public native void setId(String id);

    public native String getLang();

    public native void setLang(String lang);

    public native Map getAdditionalProperties();

    public native void setAdditionalProperty(String name, Object value);
}
