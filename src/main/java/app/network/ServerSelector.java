/*
 * Picks the test server with the lowest measured latency. run reads a server list line by line,
 * pulls attributes out of each server line, and starts one ping thread per server; each successful
 * ping appends a record to the shared servers list under lock. After the list is read it waits a
 * fixed five seconds instead of joining the ping threads, then chooses the minimum-latency record
 * as bestServer and sets done. A ping that finishes after that wait still adds its record, but the
 * selection has already been made.
 */
package app.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ServerSelector extends Thread {
    public Lock lock = new ReentrantLock();
    /**
     * Each record holds, in order, latitude, longitude, name, country, country code, sponsor, host
     * and latency as text; index 7 is parsed back as a double during selection.
     */
    public ArrayList<List<String>> servers = new ArrayList<>();
    public boolean done = false;
    /**
     * Stays an empty list when no server answered in time.
     */
    public List<String> bestServer = new ArrayList<>();

    @Override
    public void run() {
        BufferedReader reader = null;
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL("https://www.speedtest.net/speedtest-servers-static.php").openConnection();
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    } else if (line.contains("<server url")) {
                        // Each attribute is the text between its opening quote and the next quote;
                        // a server line lacking any of these attributes throws, which ends parsing
                        // of the whole list.
                        final String serverUrl = line.split("server url=\"")[1].split("\"")[0];
                        final String serverLat = line.split("lat=\"")[1].split("\"")[0];
                        final String serverLon = line.split("lon=\"")[1].split("\"")[0];
                        final String serverName = line.split("name=\"")[1].split("\"")[0];
                        final String serverCountry = line.split("country=\"")[1].split("\"")[0];
                        final String serverCc = line.split("cc=\"")[1].split("\"")[0];
                        final String serverSponsor = line.split("sponsor=\"")[1].split("\"")[0];
                        final String serverHost = line.split("host=\"")[1].split("\"")[0];

                        // Ping server and add to server list if success
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String[] parts = serverUrl.replace("https://", "").replace("http://", "").split("/");
                                if (parts.length > 0) {
                                    String[] hosts = parts[0].split(":");
                                    if (hosts.length > 0) {
                                        long start = System.currentTimeMillis();
                                        // The value 4 is passed through to PingTester; this thread
                                        // blocks on join until that tester ends.
                                        PingTester pingTester = new PingTester(hosts[0], 4);
                                        pingTester.start();
                                        try {
                                            pingTester.join();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        // A record is kept only if latency is positive and the
                                        // whole ping took under six seconds as measured here.
                                        if (pingTester.latency > 0.0 && (System.currentTimeMillis() - start) < 6000) {
                                            List<String> server = Arrays.asList(serverLat, serverLon, serverName, serverCountry, serverCc, serverSponsor, serverHost, String.valueOf(pingTester.latency));
                                            lock.lock();
                                            servers.add(server);
                                            lock.unlock();
                                        }
                                    }
                                }
                            }
                        }).start();
                        // Spaces out the start of the ping threads by 10 ms each.
                        Thread.sleep(10);
                    }
                }
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (reader != null) reader.close();
            } catch (IOException closeError) {
            }
        }

        try {
            // Fixed grace period for pending pings; the ping threads are never joined.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Server selection: select server with min ping
        lock.lock();
        // Starting at 10000 means a server is chosen only if its latency is below that value; ties
        // keep the earlier entry.
        double minLatency = 10000;
        int selectedIndex = -1;
        for (int i = 0; i < servers.size(); i++) {
            List<String> server = servers.get(i);
            double latency = Double.parseDouble(server.get(7));
            if (latency < minLatency) {
                minLatency = latency;
                selectedIndex = i;
            }
        }
        if (selectedIndex >= 0) {
            bestServer = servers.get(selectedIndex);
        }
        lock.unlock();

        done = true;
    }
}
