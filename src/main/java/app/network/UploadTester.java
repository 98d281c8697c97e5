/*
 * Runs a timed, multi-threaded upload throughput test. run starts eight worker threads that keep
 * POSTing a zero-filled 64 KiB block to url until durationSeconds have passed since startTime. It
 * then joins them and computes finalSpeed from the total. Workers update bytesSent and
 * currentSpeed under lock. A worker that gets a non-200 answer or any exception stops, while the
 * others go on. Callers start the thread, may poll getCurrentSpeed for a live figure, and read
 * finalSpeed once done is true.
 */
package app.network;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The upload test: 8 threads POST blocks of bytes to url for durationSeconds, counting the bytes
 * of every block the server answers with 200. currentSpeed and finalSpeed are in Mbit/s.
 */
public class UploadTester extends Thread {

    /**
     * Static, so it holds the result of whichever instance finished last; run resets it to 0 when
     * it starts.
     */
    public static double finalSpeed = 0.0;

    public String url = "";
    public long startTime = 0;
    public long bytesSent = 0;
    public double currentSpeed = 0.0;
    public volatile boolean done = false;
    /**
     * Every worker reads this on each loop pass, so it must be set before start.
     */
    public int durationSeconds = 8;

    public Lock lock = new ReentrantLock();

    public UploadTester(String url) {
        this.url = url;
    }

    public double getCurrentSpeed() {
        return currentSpeed;
    }

    /**
     * Rounds half up to the given number of decimal places, e.g. 2.62144 at precision 2 gives
     * 2.62. BigDecimal rejects NaN and infinity, for example from a zero elapsed time, so those
     * return 0.0.
     */
    public final double round(double value, int precision) {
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
        finalSpeed = 0.0;
        startTime = System.nanoTime();
        ArrayList<Thread> workerList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] buffer = new byte[64 * 1024];
                    try {
                        // int times long promotes to long, so the nanosecond deadline cannot
                        // overflow. A request begun just before the deadline still completes, so a
                        // run can last slightly longer than durationSeconds.
                        while (System.nanoTime() - startTime < durationSeconds * 1000000000L) {
                            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                            connection.setRequestMethod("POST");
                            connection.setDoOutput(true);
                            // Sets Content-Length to 65536 and streams the body without buffering
                            // it all first.
                            connection.setFixedLengthStreamingMode(buffer.length);
                            OutputStream outputStream = connection.getOutputStream();
                            outputStream.write(buffer);
                            outputStream.close();
                            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                                System.out.println("Upload refused...");
                                return;
                            }
                            // A block counts only after a 200 answer and after its response stream
                            // is closed.
                            connection.getInputStream().close();
                            lock.lock();
                            bytesSent += buffer.length;
                            // Megabits per second over the time since startTime: 10 blocks
                            // (655,360 bytes) after 2 s give 5.24288 / 2 = 2.62144, stored as
                            // 2.62.
                            currentSpeed = round(bytesSent * 8.0 / 1E06 / ((System.nanoTime() - startTime) / 1E09), 2);
                            lock.unlock();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            workerList.add(t);
            t.start();
        }
        // Wait for all threads finished
        try {
            for (int i = 0; i < workerList.size(); i++) {
                workerList.get(i).join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Measured after all workers have ended and not rounded, so it can differ a little from
        // the last currentSpeed. If the wait was interrupted, it uses whatever has been counted so
        // far.
        finalSpeed = bytesSent * 8.0 / 1E06 / ((System.nanoTime() - startTime) / 1E09);
        done = true;
    }
}
