/*
 * Moves packets from the local tunnel to the server: each read from the tun file gets its two-byte
 * length prefix, is encoded and is sent by UDP or over the TCP stream. The shared lock serialises
 * encoding and sending with any other holder of it, so codec state and wire order are not
 * interleaved. It loops while CONNECTED and on exit marks the connection DISCONNECTING and closes
 * its inputs.
 */
package app.vpn.tunnel;

import java.io.IOException;
import java.net.DatagramPacket;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Tunnel Writer, it listens to packets that go from the VPN to the Server.
 * It reads from the Tunnel file, then it writes that data to the Socket.
 * The distortion algorithm is applied to all the packets in this Class.
 */
public class TunnelWriter implements Runnable {

	public final VpnConnection connection;
	public final ReentrantLock lock;

	public TunnelWriter(VpnConnection connection, ReentrantLock lock) {
		this.connection = connection;
		this.lock = lock;
	}

	@Override
	public void run() {
		byte[] buffer = new byte[1000 * 1000];
		try {
			while (connection.status.state == VpnConnection.ConnectionState.CONNECTED) {
				// Reading at offset 2 leaves room for the length prefix, so prefix and packet are
				// encoded as one contiguous array without copying.
				int bytesRead = connection.tunFileInput.read(buffer, 2, buffer.length - 2);
				connection.status.rxBytes += bytesRead;
				if (bytesRead > 0) {
					// Store packet size info
					PacketBuffer.writeLength(buffer, bytesRead, 0);
					lock.lock();
					try {
					// bytesRead + 2 covers prefix plus packet; with a stateful codec, encoding and
					// sending stay under the same lock so bytes reach the wire in the order they
					// were encoded.
					byte[] sendData = connection.settings.codec.encode(buffer, 0, bytesRead + 2);
					if (connection.useUdp) {
						DatagramPacket sendPacket = new DatagramPacket(sendData, 0, sendData.length, connection.remoteAddress);
						connection.udpSocket.send(sendPacket);
					} else {
						connection.tunnelOutput.write(sendData);
					}
					} finally {
					// Release Lock
					lock.unlock();
					}
				} else {
					// Wait a bit if there is no data
					Thread.sleep(5);
				}
			}
		} catch (InterruptedException e) {
			// Interrupted: stop writing
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			connection.status.state = VpnConnection.ConnectionState.DISCONNECTING;
			try {
				if (connection.useUdp) {
					connection.udpSocket.close();
				} else {
					connection.tunnelInput.close();
					connection.tunFileInput.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
