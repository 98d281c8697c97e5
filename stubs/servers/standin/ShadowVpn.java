/* Stand-in for the device's VPN interface, as Robolectric shadows of VpnService and VpnService.Builder:
   protect(DatagramSocket) succeeds (the framework's reads an Android-only socket field); the Builder checks a
   disallowed app against the installed packages; its String forms of addAddress, addRoute and addDnsServer
   hand on to the InetAddress forms (the framework's parse is Android-only); establish() hands back one end of
   a socket pair whose other end is the device (`device`), which takes in the packets the tunnel writes and
   can send packets into the tunnel. */
package standin;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;

@Implements(VpnService.class)
public class ShadowVpn extends org.robolectric.shadows.ShadowVpnService {
    /** The device end of the interface established last. */
    public static volatile Device device;

    @Implementation
    protected boolean protect(DatagramSocket socket) {
        // Does nothing and returns true, whereas Android binds the socket outside the VPN so its
        // traffic bypasses the tunnel.
        return true;
    }

    @Implements(VpnService.Builder.class)
    public static class Builder {
        @RealObject
        VpnService.Builder builder;

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) {
            return builder.addAddress(parse(address), prefixLength);
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefixLength) {
            return builder.addRoute(parse(address), prefixLength);
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) {
            return builder.addDnsServer(parse(address));
        }

        @Implementation
        protected VpnService.Builder addDisallowedApplication(String packageName) throws PackageManager.NameNotFoundException {
            RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
            // Checks only that the package exists and records nothing, so no app is left out of
            // the tunnel as it would be on Android.
            return builder;
        }

        @Implementation
        protected ParcelFileDescriptor establish() {
            try {
                device = new Device();
                // The app's end is a Unix stream socket, so a read may join or split packets,
                // whereas each read of Android's tun descriptor gives one whole packet.
                return device.appEnd;
            } catch (IOException | ReflectiveOperationException e) {
                return null;
            }
        }
    }

    static InetAddress parse(String address) {
        try {
            // getByName also resolves host names, whereas Android's String forms accept only
            // numeric addresses.
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(address);
        }
    }

    /** The device's end: keeps what the tunnel delivered to it, and sends packets into the tunnel. */
    public static class Device {
        public final SocketChannel channel;
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        final ParcelFileDescriptor appEnd;

        Device() throws IOException, ReflectiveOperationException {
            Path path = Files.createTempFile("tun", ".sock");
            Files.delete(path);
            SocketChannel app;
            try (ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
                server.bind(UnixDomainSocketAddress.of(path));
                app = SocketChannel.open(UnixDomainSocketAddress.of(path));
                channel = server.accept();
            } finally {
                Files.deleteIfExists(path);
            }
            Field fd = app.getClass().getDeclaredField("fd");
            fd.setAccessible(true);
            appEnd = new ParcelFileDescriptor((FileDescriptor) fd.get(app));
            Thread reader = new Thread(() -> {
                ByteBuffer buffer = ByteBuffer.allocate(65536);
                try {
                    while (channel.read(buffer) >= 0) {
                        synchronized (received) {
                            received.write(buffer.array(), 0, buffer.position());
                        }
                        buffer.clear();
                    }
                } catch (IOException e) {
                    // the interface was closed
                }
            }, "tun device");
            reader.setDaemon(true);
            reader.start();
        }

        /** All the bytes the tunnel has delivered to the device so far. */
        public byte[] received() {
            synchronized (received) {
                return received.toByteArray();
            }
        }

        /** Writes one packet into the tunnel, as an app on the device would send it. */
        public void send(byte[] packet) throws IOException {
            channel.write(ByteBuffer.wrap(packet));
        }
    }
}
