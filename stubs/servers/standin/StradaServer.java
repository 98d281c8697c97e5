/* Stand-in for a Strada VPN server on one port: UDP for the protocols U1 and U2, TLS for T1, each client with its
   own codec of the app's kind. A CONNECT line is answered with the tunnel config line (data/tunnel.conf); then
   every frame (2-byte big-endian length + IP packet) is echoed back, a keep-alive (a frame starting with byte 0)
   answered with one, and each client gets a small IP packet of its own every second. */
package standin;

import app.vpn.tunnel.Codec;
import app.vpn.tunnel.PacketBuffer;
import app.vpn.tunnel.ProtocolSelector;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

class StradaServer {
    /** An IPv4/UDP packet from 10.8.0.1:53 to 10.8.0.2:50000 with an empty payload (the tunnel.conf addresses). */
    static final byte[] PACKET = {
            0x45, 0, 0, 28, 0, 0, 0x40, 0, 0x40, 17, 0x26, (byte) 0xbf, 10, 8, 0, 1, 10, 8, 0, 2,
            0, 53, (byte) 0xc3, 0x50, 0, 8, 0, 0};

    final String protocol;
    volatile String tunnelConfig;
    final DatagramSocket udp;
    final ServerSocket tls;
    /** Clients in session, by UDP address or TLS socket. */
    final Map<Object, Client> clients = new ConcurrentHashMap<>();
    final Timer ticker = new Timer(true);
    volatile boolean silent = false;

    StradaServer(SSLContext context, int port, String protocol, String tunnelConfig) throws IOException {
        this.protocol = protocol;
        this.tunnelConfig = tunnelConfig;
        try {
            if (protocol.startsWith("U")) {
                udp = new DatagramSocket(new InetSocketAddress(StandInServers.LOOPBACK, port));
                tls = null;
            } else {
                udp = null;
                tls = context.getServerSocketFactory().createServerSocket(port, 50, StandInServers.LOOPBACK);
            }
        } catch (IOException e) {
            throw StandInServers.bindError(port, e);
        }
        startThread(udp != null ? this::receiveUdp : this::acceptTls);
        ticker.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                for (Client client : clients.values())
                    if (client.ticks++ > 0)
                        try {
                            client.send(PACKET);
                        } catch (IOException e) {
                        }
            }
        }, 1000, 1000);
    }

    static void startThread(Runnable task) {
        Thread thread = new Thread(task, "stand-in strada");
        thread.setDaemon(true);
        thread.start();
    }

    void receiveUdp() {
        byte[] buffer = new byte[65536];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                Client client = clients.get(packet.getSocketAddress());
                if (client != null) client.received(buffer, packet.getLength());
                else connect(new Client(packet.getSocketAddress(), null), buffer, packet.getLength());
            } catch (Exception e) {
            }
        }
    }

    void acceptTls() {
        while (!tls.isClosed()) {
            try {
                Socket socket = tls.accept();
                startThread(() -> serveTls(socket));
            } catch (IOException e) {
            }
        }
    }

    void serveTls(Socket socket) {
        Client client = new Client(null, socket);
        byte[] buffer = new byte[65536];
        try (socket) {
            int read = socket.getInputStream().read(buffer);
            if (!connect(client, buffer, read)) return;
            while ((read = socket.getInputStream().read(buffer)) > 0) client.received(buffer, read);
        } catch (Exception e) {
        } finally {
            clients.remove(socket);
        }
    }

    /** Answers the client's first message when it is a CONNECT line and the server is not silent. */
    boolean connect(Client client, byte[] data, int length) throws IOException {
        if (silent || length <= 0 || !new String(client.codec.decode(data, 0, length), StandardCharsets.UTF_8).startsWith("CONNECT,"))
            return false;
        client.write(tunnelConfig.getBytes(StandardCharsets.UTF_8));
        clients.put(client.key, client);
        return true;
    }

    void dropClients() {
        for (Client client : clients.values())
            if (client.socket != null)
                try {
                    client.socket.close();
                } catch (IOException e) {
                }
        clients.clear();
    }

    void stop() {
        ticker.cancel();
        if (udp != null) udp.close();
        try {
            if (tls != null) tls.close();
        } catch (IOException e) {
        }
        dropClients();
    }

    class Client {
        final SocketAddress address;
        final Socket socket;
        final Object key;
        final Codec codec;
        final PacketBuffer frames = new PacketBuffer();
        /** Ticker runs seen; the first is skipped so that the client reads its config line alone. */
        volatile int ticks = 0;

        Client(SocketAddress address, Socket socket) {
            this.address = address;
            this.socket = socket;
            this.key = socket != null ? socket : address;
            ProtocolSelector selector = new ProtocolSelector();
            selector.setProtocol(protocol);
            this.codec = selector.codec;
        }

        /** Decodes what the client sent and answers every whole frame in it. */
        void received(byte[] data, int length) throws IOException {
            frames.output.write(codec.decode(data, 0, length));
            for (byte[] frame = frames.readFrame(); frame.length > 0; frame = frames.readFrame())
                send(frame[0] == 0 ? new byte[]{0} : frame);
        }

        /** Sends one frame holding payload. */
        void send(byte[] payload) throws IOException {
            byte[] frame = new byte[payload.length + 2];
            PacketBuffer.writeLength(frame, payload.length, 0);
            System.arraycopy(payload, 0, frame, 2, payload.length);
            write(frame);
        }

        synchronized void write(byte[] plain) throws IOException {
            byte[] data = codec.encode(plain, 0, plain.length);
            if (socket != null) socket.getOutputStream().write(data);
            else udp.send(new DatagramPacket(data, data.length, address));
        }
    }
}
