/*
 * Encodes each call independently: it prepends a two-byte header, then XORs every payload byte
 * with the preceding output byte and a fixed constant, starting from a random seed in the second
 * header byte. decode strips the header and reverses the chain within that one input, so each call
 * must receive exactly one encoded unit.
 */
package app.vpn.tunnel;

import java.util.Random;

/**
 * Protocol encoding using logic XOR algorithm add 2 new bytes in each packets.
 * Implements the obfuscation algorithm U1.
 */
public class XorHeaderCodec implements Codec {

	public boolean headerSent = false;

	@Override
	public byte[] encode(byte[] b, int offset, int length) {
		byte[] r = new byte[length + 2];
		if (!headerSent) {
			headerSent = true;
			// The first byte is 0 to 98 on the first packet and 100 to 198 afterwards; decode
			// ignores it.
			r[0] = (byte) (new Random()).nextInt(99);
		} else {
			r[0] = (byte) ((new Random()).nextInt(99) + 100);
		}
		r[1] = (byte) (new Random()).nextInt(0xFF);
		for (int i = 0; i < length; ++i) {
			// For i = 0 the preceding byte is the seed r[1]; later bytes chain on output already
			// written.
			r[i + 2] = (byte) ((r[i + 1] ^ b[i + offset]) ^ 0x39);
		}
		return r;
	}

	@Override
	public byte[] decode(byte[] b, int offset, int length) {
		// Input shorter than two bytes gives a negative array size, which throws.
		byte[] r = new byte[length - 2];
		for (int i = 2; i < length; ++i) {
			r[i - 2] = (byte) ((b[i + offset - 1] ^ b[i + offset]) ^ 0x39);
		}
		return r;
	}
}
