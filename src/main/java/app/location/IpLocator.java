/*
 * Looks up location details for the device's public address by fetching JSON from a configured
 * URL, then reports the result through a callback. The constructor builds the request URL from the
 * "url" and "pid" entries of a settings map. LookupTask runs fetch in the background. fetch opens
 * the connection and hands the parsed object to parseResponse, which fills the public fields. The
 * callback then receives those same fields, so they must be filled before onLocated reads them,
 * and the call order inside doInBackground ensures this.
 */
package app.location;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class IpLocator
{
    /**
     * The five result fields start empty and change only when parseResponse runs.
     */
    public String ip = "";
    public String countryCode = "";
    public String country = "";
    public String region = "";
    public String isp = "";
    /**
     * The request address is assembled by the constructor and read by fetch.
     */
    public String url = "";

    public LocationCallback callback;

    public class LookupTask extends AsyncTask<Void, Void, Void>
    {
        public LookupTask(final String ip) {}

        @Override
        public Void doInBackground(final Void ... unused) {
            // fetch finishes before the callback runs, so on success the callback sees the newly
            // parsed values.
            final boolean result = fetch();
            if (callback != null) {
                if (result)
                    callback.onLocated(ip, countryCode, country, region, isp);
                else
                    callback.onError("");
            }
            return null;
        }
    }

    public IpLocator(LocationCallback _callback, HashMap<String,String> custom   )
    {
        String url_ = "";
        // Every question mark is stripped from the supplied URL, so a value ending in '?' loses it
        // before a key is appended.
        if (custom.containsKey("url"))
            url_ = custom.get("url").replace("?","");
        String key = "";
        if (custom.containsKey("pid"))
            key = custom.get("pid");

        // The log shows the URL but masks any non-empty key as three asterisks.
        Log.d("IPLOCATION PARAMS",url_+"-"+(key.equals("") ? "" : "***")+"-");

        url = url_;
        // With key "k", a URL "u" becomes "u?key=k". Without a key, the URL is used as given.
        if (!key.equals(""))
            url += "?key=" + key;

        callback = _callback;
    }

    /**
     * A field becomes an empty string whenever jobj.has for its name is false, so one absent field
     * does not fail the others.
     */
    public void parseResponse(final JsonObject jobj)
    {
        ip = jobj.has("query") ? jobj.get("query").getAsString() : "";
        countryCode = jobj.has("countryCode") ? jobj.get("countryCode").getAsString() : "";
        country = jobj.has("country") ? jobj.get("country").getAsString() : "";
        region = jobj.has("region") ? jobj.get("region").getAsString() : "";
        isp = jobj.has("isp") ? jobj.get("isp").getAsString() : "";
    }

    /**
     * Returns true only when the connect, the read and the JSON parse all complete. Any exception
     * is printed and reported as false.
     */
    public boolean fetch()
    {
        try {
            URL data = new URL(url);
            Log.d("RDB", "Requesting location");
            URLConnection connection = data.openConnection();
            // Both the connect and the read give up after 12 seconds, which surfaces as an
            // exception and a false result.
            connection.setReadTimeout(12000);
            connection.setConnectTimeout(12000);
            connection.connect();
            Log.d("RDB", "Parsing location data ");
            // try-with-resources closes the reader even when parsing throws.
            try (InputStreamReader reader = new InputStreamReader((InputStream) connection.getContent())) {
                // The body must be a JSON object; an array or a primitive makes getAsJsonObject
                // throw, so fetch returns false.
                final JsonObject jobj = JsonParser.parseReader(reader).getAsJsonObject();
                parseResponse(jobj);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public interface LocationCallback {
        void onLocated(String ip, String countryCode, String country, String region, String isp);
        void onError(String error);
    }
}
