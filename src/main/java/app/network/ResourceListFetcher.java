/*
 * Fetches a JSON resource list from a fixed HTTPS endpoint on its own thread and keeps the first
 * entry of its "upload" and "download" arrays as URLs. Any failure is printed and leaves the URLs
 * empty, but done is still set, so a caller polling done must also check for empty strings.
 * getHost derives the bare host name from the chosen download URL.
 */
package app.network;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceListFetcher extends Thread {

    public String uploadUrl = "";
    public String downloadUrl = "";
    public boolean done = false;

    public String getHost() {
        String[] parts = downloadUrl.replace("https://", "").replace("http://", "").split("/")[0].split(":");
        return parts.length > 0 ? parts[0] : "";
    }

    @Override
    public void run() {
        try {
            URL url = new URL("https://api.netspeedtestmaster.com/st/v2/resources/list/?app_type=mobile");
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
            connection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String host, SSLSession session) {
                    // Accepts only the endpoint's own host, and only if the platform's default
                    // verifier also accepts it.
                    if (host.equals(url.getHost())
                            && HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)) {
                        return true;
                    }
                    return false;
                }
            });
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                // Lines are joined without separators, which keeps the JSON valid because line
                // breaks in it are only whitespace.
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                bufferedReader.close();
                JSONObject json = new JSONObject(sb.toString());
                // A missing key or a non-array value throws, which is caught below and leaves both
                // URLs unchanged.
                JSONArray uploads = (JSONArray) json.get("upload");
                if (uploads.length() > 0) {
                    this.uploadUrl = uploads.get(0).toString();
                }
                JSONArray downloads = (JSONArray) json.get("download");
                if (downloads.length() > 0) {
                    this.downloadUrl = downloads.get(0).toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after success and failure alike, so done marks completion, not success.
        this.done = true;
    }
}
