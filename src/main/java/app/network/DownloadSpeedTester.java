/*
 * Measures download throughput by running eight worker threads that each stream the same URL into
 * a shared byte counter until a fixed number of seconds has passed since one common start time.
 * Workers update bytesReceived and the running currentSpeed under lock, so another thread can read
 * a live figure while the test runs. run joins all workers, then computes the average over the
 * whole wall-clock span and sets done last, so callers should wait for done before reading
 * speedMbps or elapsedSeconds.
 */
package app.network;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class DownloadSpeedTester extends Thread {

    public String url = "";

    public long startTime = 0;
    public long endTime = 0;
    public double elapsedSeconds = 0.0;
    public int bytesReceived = 0;
    public double speedMbps = 0.0;
    public boolean done = false;

    /**
     * Cumulative rate in megabits per second since startTime, rounded to two decimals and
     * rewritten after every chunk any worker reads.
     */
    public double currentSpeed = 0.0;
    /**
     * Test length in seconds; each worker stops once this much time has passed since the shared
     * startTime, not since its own connection opened.
     */
    public int durationSeconds = 8;

    /**
     * Guards bytesReceived and currentSpeed, which all eight workers update.
     */
    public Lock lock = new ReentrantLock();

    public DownloadSpeedTester(String url) {
        this.url = url;
    }

    /**
     * Rounds half-up through BigDecimal, e.g. 3.14159 with precision 2 gives 3.14; a NaN or
     * infinite value makes the BigDecimal constructor throw, and that is turned into 0.0.
     */
    public final double roundTo(double value, int precision) {
        if (precision < 0) throw new IllegalArgumentException();
        try {
            BigDecimal bd = new BigDecimal(value);
            return bd.setScale(precision, RoundingMode.HALF_UP).doubleValue();
        } catch (Exception e) {
            return 0.0;
        }
    }

    @Override
    public void run() {
        bytesReceived = 0;
        final ArrayList<String> urlList = new ArrayList<>();
        urlList.add(url);
        // Set before any worker starts, so every worker measures its deadline from the same
        // moment.
        startTime = System.currentTimeMillis();
        ArrayList<Thread> workerList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Create simultaneous worker threads to download from url list
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The label lets the end-of-stream branch jump straight to the next URL; with
                    // a single entry in the list, that ends the worker.
                    links:
                    for (String url : urlList) {
                        HttpURLConnection connection;
                        int response;
                        try {
                            final URL link = new URL(url);
                            if (link.toString().startsWith("https")) {
                                HttpsURLConnection c = (HttpsURLConnection) link.openConnection();
                                connection = c;
                                c.setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
                                c.setHostnameVerifier(new HostnameVerifier() {
                                    @Override
                                    public boolean verify(String host, SSLSession session) {
                                        // Only a host equal to the URL's own host that also passes
                                        // the platform's default verifier is accepted.
                                        if (host.equals(link.getHost())
                                                && HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    }
                                });
                            } else {
                                connection = (HttpURLConnection) link.openConnection();
                            }
                            connection.connect();
                            response = connection.getResponseCode();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failure to connect or read the status code ends this worker
                            // outright, without trying further URLs.
                            return;
                        }
                        try {
                            if (response != HttpURLConnection.HTTP_OK) {
                                // Try next link in the list
                                System.out.println("Link not found...");
                                continue;
                            }
                            byte[] buffer = new byte[10 * 1024];
                            InputStream inputStream = connection.getInputStream();
                            double duration;
                            do {
                                int bytes = inputStream.read(buffer);
                                if (bytes == -1) {
                                    inputStream.close();
                                    connection.disconnect();
                                    // The stream ended before the deadline, so this worker moves
                                    // on to the next URL instead of reaching the final break.
                                    continue links;
                                }
                                long currentTime = System.currentTimeMillis();
                                // Seconds since the shared start; this value also drives the loop
                                // condition below.
                                duration = (currentTime - startTime) / 1000.0;
                                lock.lock();
                                bytesReceived += bytes;
                                // Try to calculate instant download speed
                                if (bytesReceived >= 0) {
                                    // Bits divided by a million and by seconds gives Mbps:
                                    // 5,000,000 bytes after 2 s is 40,000,000 / 1,000,000 / 2 =
                                    // 20.0.
                                    currentSpeed = roundTo(bytesReceived * 8.0 / 1000000 / duration, 2);
                                } else {
                                    currentSpeed = 0.0;
                                }
                                lock.unlock();
                            } while (duration < durationSeconds);
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        } finally {
                            connection.disconnect();
                        }
                        // Stop when test duration (in seconds) is reached
                        break;
                    }
                }
            });
            workerList.add(t);
            t.start();
        }
        // Wait for all threads finished
        try {
            // Joining every worker ensures bytesReceived is final before the average is taken.
            for (int i = 0; i < workerList.size(); i++) {
                workerList.get(i).join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        endTime = System.currentTimeMillis();
        // Spans from before the first connection to after the last join, so it is at least as long
        // as any worker's read time.
        elapsedSeconds = (endTime - startTime) / 1000.0;

        // Calculate average download speed
        speedMbps = bytesReceived * 8.0 / 1E06 / elapsedSeconds;

        // Set only after speedMbps is written, so a caller that sees done can read the results.
        done = true;
    }
}
