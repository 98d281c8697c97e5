/*
 * Moves data from the server to the local tunnel: it reads raw chunks from the UDP socket or the
 * TCP stream, decodes them with the connection's codec, pushes the result into the packet buffer,
 * and writes every complete frame out to the tun file. It runs while the connection state is
 * CONNECTED; on any error or end of stream it marks the connection DISCONNECTING and closes its
 * inputs.
 */
package app.vpn.tunnel;

import java.io.IOException;
import java.net.DatagramPacket;

/**
 * Socket Reader, it listens to packets come from the Server to the VPN.
 */
public class TunnelReader implements Runnable {

	public final VpnConnection connection;

	public TunnelReader(VpnConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		// Larger than any UDP datagram, so a receive never truncates a packet.
		byte[] buffer = new byte[1000 * 1000];
		try {
			while (connection.status.state == VpnConnection.ConnectionState.CONNECTED) {
				int bytesRead = 0;
				if (connection.useUdp) {
					DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);
					connection.udpSocket.receive(receivePacket);
					bytesRead = receivePacket.getLength();
				} else {
					bytesRead = connection.tunnelInput.read(buffer);
				}
				if (bytesRead < 0) {
					// End of stream is turned into an exception so the finally block tears the
					// connection down.
					throw new IOException();
				}
				connection.status.lastActivity = System.currentTimeMillis();
				// Stat
				connection.status.txBytes += bytesRead;
				// Protocol decode
				if (bytesRead > 0) {
					// The codec sees chunks in arrival order; a chunk may hold part of a frame or
					// several frames, and the packet buffer sorts that out.
					byte[] decodedFrameData = connection.settings.codec.decode(buffer, 0, bytesRead);
					connection.packetBuffer.output.write(decodedFrameData, 0, decodedFrameData.length );
				}
				// Fetch a Full Frame of data in the buffer
				while (true) {
					// Drains every complete frame now buffered; a partial frame stays until later
					// chunks complete it.
					byte[] frame = connection.packetBuffer.readFrame();
					if (frame.length > 0) {
						byte packetType = frame[0];
						// Frames starting with a zero byte are not written to the tun file
						if (frame.length > 0 && packetType != 0x00) {
							// While the service is stopped, frames are still consumed but dropped.
							if (!connection.service.stopped) {
								connection.tunFileOutput.write(frame);
							}
						}
					} else break;
				}
				connection.tunFileOutput.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The writer loop checks this same state, so it also ends after its current pass.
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
