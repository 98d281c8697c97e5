/*
 * Reassembles length-prefixed frames from decoded tunnel bytes: decoded bytes are written into
 * output, and readFrame pulls complete frames back out of the connected pipe, leaving a partial
 * frame in place until more bytes arrive. writeLength produces the same two-byte prefix on the
 * sending side.
 */
package app.vpn.tunnel;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * Class to format the IP packets to be sent through the tunnel.
 * Each packet consist of 2 bytes integer value to indicate the length, and the IP packet data (length in bytes).
 *    _______
 *    |2bytes| -> Packet length (integer, big-endian)
 *    ~~~~~~~~
 *    |len   | -> Data
 *    |bytes |
 *    ~~~~~~~~
 */
public class PacketBuffer {

	/**
	 * The pipe holds up to 10,000,000 bytes; the buffered stream on top supplies the mark and
	 * reset that readFrame relies on.
	 */
	public PipedInputStream input = new PipedInputStream(1000 * 10000);
	public PipedOutputStream output = new PipedOutputStream();
	public BufferedInputStream bufferedInput = new BufferedInputStream(input);

	public PacketBuffer() {
		try {
			input.connect(output);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the low 16 bits of val high byte first: 1500 (0x05DC) stores 0x05 at offset and 0xDC
	 * at offset + 1.
	 */
	public static void writeLength(byte[] buffer, int val, int offset) {
		for (int i = 1; i >= 0; --i) {
			buffer[1 - i + offset] = (byte) (((val >> (i * 8)) & 0xFF));
		}
	}

	/**
	 * Read one whole packet from the buffer.
	 * If the current buffer does not contain a whole packet, reset and return empty byte array.
	 */
	public byte[] readFrame() throws IOException {
		long ll = 0;
		//Check data length
		if (bufferedInput.available() < 2) {
			return new byte[0];
		}
		// Marks before the prefix so an incomplete frame can be pushed back and re-read whole on a
		// later call.
		bufferedInput.mark( 2 );
		for (int i = 1; i >= 0; --i) {
			byte b = (byte) (bufferedInput.read() & 0xFF);
			// Builds the big-endian length: bytes 0x01 then 0x2C give 300.
			ll |= (b & 0xFF) << (i * 8);
		}
		long len = ll & (0xFFFFFFFFL);
		if (bufferedInput.available() < len) {
			bufferedInput.reset();
			return new byte[0];
		}
		// A zero length yields an empty array, the same result as having no full frame.
		byte[] frame = new byte[(int) len];
		bufferedInput.read( frame, 0, frame.length );
		return frame;
	}
}
