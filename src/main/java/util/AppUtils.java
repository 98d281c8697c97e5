/*
 * Static helpers shared by the screens. They cover theme and preference access on the default
 * SharedPreferences, size and resource lookups, bitmap rounding and network state. They also
 * format traffic, build the server country list and send plain HTTP requests. Nothing is cached:
 * getServers rebuilds its list from resources on every call, so the find methods scan a fresh list
 * each time.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.location.ServerInfo;
import app.location.TrafficValue;
import androidx.preference.PreferenceManager;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's shared helpers. Settings live in the default SharedPreferences, the same ones the
 * screens read directly.
 */
public class AppUtils {
    /** Set by tests only: the app has no billing, so it is unpaid. */
    static boolean premium = false;

    /**
     * Returns the package-private flag, which only code in this package can change.
     */
    public static boolean isPremium() {
        return premium;
    }

    /** Nothing in the app blocks it (no setting, config value or server answer does), so never. */
    public static boolean isBlocked() {
        return false;
    }

    /** Light or dark by the stored "lightTheme" flag (default dark). */
    public static void applyTheme(Activity activity, int darkTheme, int lightTheme) {
        // Must run before the activity inflates its views, as TermsActivity calls it before
        // super.onCreate.
        activity.setTheme(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("lightTheme", false) ? lightTheme : darkTheme);
    }

    public static void openActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static String getPref(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getPref sees the new value immediately.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static int dpToPx(Context context, float dp) {
        // Truncates toward zero: 10 dp at density 2.75 gives 27.5, returned as 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static Point getScreenSize() {
        // Uses the system resources, so no context is needed and the size is the display's, not
        // tied to any window.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int resolveAttrResource(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // Stays 0 when the attribute does not resolve to a resource reference.
        return value.resourceId;
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** The drawable flag_&lt;code&gt;, e.g. flag_de for "DE". */
    public static int getFlagResource(Context context, String code) {
        // 0 when no flag drawable exists for the code.
        return getDrawableId(context, "flag_" + code.toLowerCase());
    }

    /** The bitmap with its corners rounded by radius dp. */
    public static Bitmap getRoundedBitmap(Context context, Bitmap bitmap, float radius) {
        // The output has the input's size and transparent corners; the input bitmap is not
        // changed.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius in pixels after dpToPx truncation, e.g. 8 dp at density 2 gives 16.
        float r = dpToPx(context, radius);
        new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), r, r, paint);
        return output;
    }

    /** -1 without a connected network, else the active network's ConnectivityManager type. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** Opens a WhatsApp chat with number, prefilled with text. */
    public static void openWhatsApp(Activity activity, String number, String text) {
        // number goes into the URL as given; only text is percent-encoded, with spaces as %20.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + number + "&text=" + Uri.encode(text))));
    }

    /** Bytes as a display value and unit, e.g. 1536 -> "1.5", "KB". */
    public static TrafficValue formatTraffic(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is TB. 5,000,000 bytes gives
        // 4882.8, then 4.77, shown as "4.8" MB. Past TB the value just grows, e.g. 2048 TB stays
        // "2048.0" TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Bytes show no decimals and other units one; Locale.US keeps a dot as separator whatever
        // the device language.
        return new TrafficValue(String.format(Locale.US, unit == 0 ? "%.0f" : "%.1f", value), units[unit]);
    }

    /** The server countries: the ISO codes of R.array.server_countries, named by Locale. */
    public static List<ServerInfo> getServers() {
        List<ServerInfo> servers = new ArrayList<>();
        // Names come from Locale in the device language, so they change with it; App.instance must
        // already be set.
        for (String code : App.instance.getResources().getStringArray(R.array.server_countries))
            servers.add(new ServerInfo(new Locale("", code).getDisplayCountry(), code));
        return servers;
    }

    public static ServerInfo findServerByCode(String code) {
        // Compares codes ignoring case; returns null when no server matches.
        for (ServerInfo server : getServers())
            if (server.code.equalsIgnoreCase(code)) return server;
        return null;
    }

    public static ServerInfo findServerByName(String name) {
        // Exact match on the localized name, so it only finds names produced under the current
        // device language; returns null when none match.
        for (ServerInfo server : getServers())
            if (server.name.equals(name)) return server;
        return null;
    }

    /**
     * An HTTP(S) request: params go form-encoded in the body for POST, in the query string
     * otherwise. Returns the response body, "" on any failure.
     */
    public static String request(String method, String url, Map<String, String> params) {
        try {
            StringBuilder query = new StringBuilder();
            // Each key and value is encoded with URLEncoder (space becomes +) and joined with & in
            // the map's iteration order, e.g. q="a b", n=1 gives q=a+b&n=1.
            for (Map.Entry<String, String> param : params.entrySet())
                query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            boolean post = method.equals("POST");
            // Only POST carries the query in the body; any other method appends ?query to the URL,
            // and an empty query leaves url untouched.
            HttpURLConnection connection = (HttpURLConnection) new URL(post || query.length() == 0 ? url : url + "?" + query).openConnection();
            connection.setRequestMethod(method);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.getOutputStream().write(query.toString().getBytes(StandardCharsets.UTF_8));
            }
            // A 4xx or 5xx answer makes getInputStream throw, so error bodies are dropped and the
            // result is "".
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Null params, a malformed url and any I/O error all end here.
            return "";
        }
    }
}
