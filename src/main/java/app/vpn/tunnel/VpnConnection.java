/*
 * Runs one VPN session with automatic reconnection. Each pass of run opens a UDP socket or a TLS
 * TCP socket to host:port, sends an encoded CONNECT request, and turns the server's decoded reply
 * into the tun interface through configureTunnel. Once the interface exists, run starts
 * TunnelReader, TunnelWriter and KeepAliveTask on the socket, streams and descriptor held in this
 * object's fields. It waits for all three, closes everything and tries again after a pause. The
 * loop ends only when status.stopRequested is set, and state changes are published through
 * service.broadcastStatus.
 */
package app.vpn.tunnel;

import android.app.PendingIntent;
import android.content.pm.PackageManager;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.sellanex.app_qa.strada.vpn.VpnService;

import app.util.TextBuilder;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class VpnConnection  implements Runnable{


    /**
     * Set by the constructor, so it refers to the most recently created connection.
     */
    public static VpnConnection instance;
    /**
     * Package names that configureTunnel excludes from the tunnel; a name the package manager
     * doesn't know is logged and skipped.
     */
    public static String[] disallowedApps = new String[0];

    public String firstInstallTime;
    public String username;
    public String password;
    public String appName;
    public String appVersion;
    public String realIp;
    public String country;

    public String serverName;

    public String protocol;
    public String host;
    public int port;



    public String uniqueId;
    public String isp;
    public String serverGroup;

    public SocketAddress remoteAddress;
    public PacketBuffer packetBuffer = null;
    public OutputStream tunnelOutput = null;
    public InputStream tunnelInput = null;
    public FileInputStream tunFileInput = null;
    public FileOutputStream tunFileOutput = null;
    public Socket tcpSocket = null;
    public DatagramSocket udpSocket = null;
    /**
     * Supplies the codec for outgoing data and the decoder for handshake replies; its protocol is
     * set from protocol on every attempt.
     */
    public ProtocolSelector settings = new ProtocolSelector();


    public final ConnectionStatus status = new ConnectionStatus();

    public PendingIntent configureIntent;
    public final VpnService service;
    public final int connectionId;
    public OnEstablishListener onEstablishListener;


    /**
     * Set from the selected protocol name on every attempt; KeepAliveTask reads it to choose
     * between the datagram and stream paths.
     */
    public boolean useUdp = false;
    /**
     * Reset to true on every attempt in run, so TCP connections always take the TLS branch.
     */
    public boolean useSsl = true;

    public enum ConnectionState
    {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }

    /**
     * Fields are volatile because run writes them while KeepAliveTask reads them from another
     * thread without a lock.
     */
    public class ConnectionStatus
    {
        public volatile long rxBytes = 0L;
        public volatile long txBytes = 0L;
        public volatile ConnectionState state = ConnectionState.DISCONNECTED;

        public volatile long lastActivity = 0L;
        /**
         * Keepalive interval. A k entry in the server configuration replaces it, and once
         * connected the sockets use three times this value as their read timeout.
         */
        public volatile int timeoutMillis = 5000;

        /**
         * Checked only at the top of the reconnect loop, so a running session finishes before run
         * returns.
         */
        public volatile boolean stopRequested = false;
    }
    public final ParcelFileDescriptor configureTunnel(String config) {

        android.net.VpnService.Builder builder = this.service.new Builder();
        Log.d("VPNC", "conf " + config);

        // Consecutive spaces produce empty entries, which the next check skips.
        String[] entries = config.split(" ");

        for (String entry : entries) {
            if (entry.isEmpty()) {
                continue;
            }
            String[] parts = entry.split(",");
            try {
                switch (parts[0].charAt(0)){
                    case 'a':
                        builder.addAddress(parts[1], Integer.parseInt(parts[2]));
                        break;

                    case 'd':
                        builder.addDnsServer(parts[1]);
                        break;

                    case 'r':
                        builder.addRoute(parts[1], Integer.parseInt(parts[2]));
                        break;

                    case 'm':
                        builder.setMtu(Short.parseShort(parts[1]));
                        break;

                    case 's':
                        builder.addSearchDomain(parts[1]);
                        break;

                    case 'k':
                        this.status.timeoutMillis = Integer.parseInt(parts[1]) * 1000;
                        break;
                }
            }  catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                throw new IllegalArgumentException(TextBuilder.concat("Bad parameter: ", entry));
            }
        }

        String[] apps = VpnConnection.disallowedApps;
        int count = apps.length;
        for (int index = 0; index < count; index++) {
            String packageName = apps[index];
            try {
                builder.addDisallowedApplication(packageName);
                Log.d("VpException", packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        builder.setSession(this.host).setConfigureIntent(this.configureIntent);
        // Holding the service's monitor makes establishing the interface and updating the
        // service's tunnel fields one step for other code that locks on the service.
        synchronized(this.service) {
            ParcelFileDescriptor descriptor = builder.establish();
            OnEstablishListener listener = this.onEstablishListener;
            if (listener != null) {
                // A set listener must be a ServiceEstablishListener, or this cast fails. Through
                // it the service is marked established, vpnThread is cleared if it still holds
                // that thread, and the new descriptor goes to closeInterface with the thread.
                ServiceEstablishListener serviceListener = (ServiceEstablishListener) listener;
                VpnService owner = serviceListener.vpnService;
                Thread thread = serviceListener.thread;
                owner.tunnelEstablished = true;
                owner.vpnThread.compareAndSet(thread, null);
                owner.closeInterface(new VpnService.TunnelHandle(thread, descriptor));
            }

            return descriptor;
        }
    }

    /**
     * Sends the encoded CONNECT request once and then polls for the reply. A failed write is only
     * logged, so polling still runs.
     */
    public final ParcelFileDescriptor handshakeTcp(OutputStream output, InputStream input) {
        // The encoded request must fit in 16384 bytes. After flip, remaining() equals its encoded
        // length, which is what gets written.
        ByteBuffer buffer = ByteBuffer.allocate(16384);
        byte[] request = this.buildConnectRequest().getBytes();
        ProtocolSelector selector = this.settings;
        int length = request.length;
        ((Buffer) buffer.put(selector.codec.encode(request, 0, length))).flip();
        ((Buffer) buffer).position(0);



        try {
            output.write(buffer.array(), 0, buffer.remaining());
        } catch (IOException e) {
            e.printStackTrace();
        }

        ((Buffer) buffer).clear();

        // Makes up to 50 polls, each a 200 ms sleep plus a read that blocks until data arrives or
        // the 5000 ms timeout set in run expires; a timeout is logged and counted as no data, and
        // so is end of stream (-1). The first read that returns bytes is decoded as the whole
        // reply. Returns null when the service stops or the polls run out, which run treats as a
        // failed attempt.
        for(int attempt = 0; attempt < 50; ++attempt) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            int read;
            try {
                read = input.read(buffer.array());
            } catch (IOException e) {
                e.printStackTrace();
                read = 0;
            }

            if (read > 0) {
                byte[] decoded = this.settings.decode(buffer.array(), 0, read);
                return this.configureTunnel(new String(decoded).trim());
            }

            if (!this.service.started) {
                return null;
            }
        }

        return null;
    }

    /**
     * UDP counterpart of handshakeTcp; the request datagram is sent once and never retransmitted.
     */
    public final ParcelFileDescriptor handshakeUdp(DatagramSocket socket) {
        ByteBuffer buffer = ByteBuffer.allocate(16384);
        byte[] request = this.buildConnectRequest().getBytes();
        ProtocolSelector selector = this.settings;
        int length = request.length;
        ((Buffer) buffer.put(selector.codec.encode(request, 0, length))).flip();
        ((Buffer) buffer).position(0);

        try {
            socket.send(new DatagramPacket(buffer.array(), 0, buffer.remaining(), this.remoteAddress));
        } catch (IOException e) {
            e.printStackTrace();
        }

        ((Buffer) buffer).clear();
        // Receiving into this packet cuts a reply longer than 4096 bytes to that size.
        byte[] data = new byte[4096];
        DatagramPacket packet = new DatagramPacket(data, 4096);

        // Each receive waits up to the 1000 ms timeout set in run, so the method gives up after
        // about four seconds without a reply.
        for(int attempt = 0; attempt < 4; ++attempt) {
            int received;
            try {
                socket.receive(packet);
                received = packet.getLength();
            } catch (IOException e) {
                e.printStackTrace();
                received = 0;
            }

            if (received > 0) {
                byte[] decoded = this.settings.decode(packet.getData(), 0, received);
                return this.configureTunnel(new String(decoded).trim());
            }

            if (!this.service.started) {
                return null;
            }
        }

        return null;
    }
    @Override
    public void run() {
        Log.d(VpnConnection.class.getSimpleName() + "[" + this.connectionId + "]", "Starting");
        // Resolved once per run, and every retry reuses this address.
        this.remoteAddress = new InetSocketAddress(this.host, this.port);

        while(!this.status.stopRequested) {
            ParcelFileDescriptor descriptor = null;
            this.packetBuffer = new PacketBuffer();

            try {


                this.settings.setProtocol(this.protocol);


                // Protocol names beginning with U select the UDP path; every other name uses TCP.
                this.useUdp = this.settings.protocolName.startsWith("U");
                Objects.requireNonNull(this.settings);
                this.useSsl = true;
                this.status.state = ConnectionState.CONNECTING;
                this.service.broadcastStatus();
                Thread.sleep(200L);
                if (this.useUdp) {
                    this.udpSocket = new DatagramSocket();
                    // protect keeps the tunnel's own socket outside the VPN, so its traffic is not
                    // routed back into the tunnel.
                    this.service.protect(this.udpSocket);
                    this.udpSocket.setSoTimeout(1000);
                    descriptor = this.handshakeUdp(this.udpSocket);
                    Log.d("VPNC", "Keepalive " + this.status.timeoutMillis);
                    // Applied after the handshake so that a k value from the configuration takes
                    // effect; with the default 5000 ms, a receive waits up to 15 s.
                    this.udpSocket.setSoTimeout(this.status.timeoutMillis * 3);
                } else {
                    SSLSocketFactory factory = (SSLSocketFactory)SSLSocketFactory.getDefault();
                    if (this.useSsl) {
                        this.tcpSocket = (SSLSocket)factory.createSocket();
                        SSLParameters parameters = ((SSLSocket)this.tcpSocket).getSSLParameters();
                        // The HTTPS endpoint identification algorithm turns on hostname
                        // verification against host for the TLS handshake.
                        parameters.setEndpointIdentificationAlgorithm("HTTPS");
                        ((SSLSocket)this.tcpSocket).setSSLParameters(parameters);
                    } else {
                        this.tcpSocket = new Socket();
                    }

                    // The connect and the handshake reads are each limited to 5000 ms.
                    this.tcpSocket.connect(this.remoteAddress, 5000);
                    this.tcpSocket.setSoTimeout(5000);
                    this.service.protect(this.tcpSocket);
                    if (this.useSsl) {
                        ((SSLSocket)this.tcpSocket).startHandshake();
                    }

                    if (this.tcpSocket.isClosed()) {
                        this.status.state = ConnectionState.DISCONNECTING;
                        throw new IOException();
                    }

                    this.tunnelOutput = this.tcpSocket.getOutputStream();
                    this.tunnelInput = this.tcpSocket.getInputStream();
                    descriptor = this.handshakeTcp(this.tunnelOutput, this.tunnelInput);
                    this.tcpSocket.setSoTimeout(this.status.timeoutMillis * 3);


                } if (descriptor == null) {
                    // A null descriptor means there was no reply, the service stopped, or
                    // establish failed. The IOException sends control to the cleanup below and
                    // then to the next attempt.
                    this.status.state = ConnectionState.DISCONNECTING;
                    throw new IOException();
                }

                Log.d("VpnConnection","connected");
                this.service.startForegroundNotification();
                String remoteHost;
                ConnectionStatus currentStatus;
                if (this.useUdp) {
                    currentStatus = this.status;
                    remoteHost = this.remoteAddress.toString().split(":")[0];
                    Objects.requireNonNull(currentStatus);

                } else {
                    currentStatus = this.status;
                    remoteHost = this.tcpSocket.getRemoteSocketAddress().toString().split("/")[1].split(":")[0];
                    Objects.requireNonNull(currentStatus);

                }


                try {
                    // The 2000 ms pause comes before the state becomes CONNECTED; an interrupt
                    // only cuts it short.
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                }

                this.status.state = ConnectionState.CONNECTED;
                this.status.rxBytes = 0L;
                this.status.txBytes = 0L;
                this.service.broadcastStatus();
                // Both streams wrap the same tun descriptor and are closed below before the
                // descriptor itself.
                this.tunFileInput = new FileInputStream(descriptor.getFileDescriptor());
                this.tunFileOutput = new FileOutputStream(descriptor.getFileDescriptor());

                ByteBuffer.allocate(1000000);
                // TunnelWriter and KeepAliveTask share this lock; TunnelReader doesn't get it.
                ReentrantLock lock = new ReentrantLock();
                Thread readerThread = new Thread(new TunnelReader(this));
                Thread writerThread = new Thread(new TunnelWriter(this, lock));
                Thread keepAliveThread = new Thread(new KeepAliveTask(this, lock));
                readerThread.start();
                writerThread.start();
                keepAliveThread.start();
                // run blocks until all three threads have ended, so cleanup never starts while one
                // of them still holds the streams.
                readerThread.join();
                writerThread.join();
                keepAliveThread.join();
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Each resource is closed in its own try, so one failing close doesn't leave the
            // others open.
            try {
                if (this.udpSocket != null)
                    this.udpSocket.close();
            } catch (Exception e) {
            }

            try {
                if (this.tunnelInput != null)
                    this.tunnelInput.close();
            } catch (IOException e) {
            }

            try {
                if (this.tunnelOutput != null)
                    this.tunnelOutput.close();
            } catch (IOException e) {
            }

            try {
                if (this.tcpSocket != null)
                    this.tcpSocket.close();
            } catch (IOException e) {
            }

            try {
                if (this.tunFileInput != null)
                    this.tunFileInput.close();
            } catch (IOException e) {
            }

            try {
                if (this.tunFileOutput != null)
                    this.tunFileOutput.close();
            } catch (IOException e) {
            }

            try {
                if (descriptor != null)
                    descriptor.close();
            } catch (IOException e) {
            }

            // Spaces out reconnection attempts by one second.
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Reached only after stopRequested has been set.
        this.status.state = ConnectionState.DISCONNECTED;
        this.service.broadcastStatus();
        this.service.stopForeground(true);
        this.service.stopVpn();
    }


    /**
     * Only stores the parameters and records this object in instance; no socket is opened until
     * run.
     */
    public VpnConnection(VpnService service, int connectionId, String protocol, String host, int port, String username,String password,String appName,String appVersion,String uniqueId,  String realIp,  String country,String isp,String serverName,String serverGroup,String firstInstallTime) {
        this.service = service;
        this.connectionId = connectionId;
        this.protocol = protocol;
        this.host = host;

        this.port = port;
        this.username = username;
        this.password = password;
        this.appName = appName;
        this.appVersion = appVersion;
        this.uniqueId = uniqueId;
        this.realIp = realIp;
        this.country = country;
        this.isp = isp;
        this.serverName = serverName;
        this.serverGroup = serverGroup;
        this.firstInstallTime = firstInstallTime;

        instance = this;
    }

    /**
     * Produces a comma-separated request that starts with "CONNECT," and lists the credentials,
     * app, device and server fields in a fixed order. firstInstallTime and ",;" are the last
     * pieces appended.
     */
    public final String buildConnectRequest() {
        return TextBuilder.appendAndBuild(TextBuilder.builder("CONNECT,").append(this.username).append(",")
                .append(this.password).append(",").append(this.appName).append(",").append(this.appVersion).append(",")
                .append(this.uniqueId).append(",").append(this.realIp).append(",").append(this.country).append(",")
                .append(this.isp).append(",").append(this.serverName).append(",").append(this.serverGroup).append(","),
                this.firstInstallTime, ",;");

    }

    /**
     * Declares no methods; configureTunnel casts it to ServiceEstablishListener to reach the
     * service and thread that listener carries.
     */
    public interface OnEstablishListener {
    }

}
