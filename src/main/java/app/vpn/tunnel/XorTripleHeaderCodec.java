/*
 * Uses the same chained XOR as the two-byte header codec, but with a three-byte header and a
 * different constant: byte 0 marks the first or a later packet, byte 1 stays zero and byte 2 holds
 * the random seed. Each call encodes or decodes one self-contained unit.
 */
package app.vpn.tunnel;

import java.util.Random;

/**
 * Protocol encoding using logic XOR algorithm add 3 new bytes in each packets.
 * Implements the obfuscation algorithm U2.
 */
public class XorTripleHeaderCodec implements Codec {

	public boolean headerSent = false;

	@Override
	public byte[] encode(byte[] b, int offset, int length) {
		byte[] r = new byte[length + 3];
		if (!headerSent) {
			headerSent = true;
			r[0] = (byte) (new Random()).nextInt(99);
		} else {
			r[0] = (byte) ((new Random()).nextInt(99) + 100);
		}
		// The seed sits right before the payload, so the chain for i = 0 starts from it, just as
		// decode reads b[offset + 2].
		r[2] = (byte) (new Random()).nextInt(0xFF);
		for (int i = 0; i < length; ++i) {
			r[i + 3] = (byte) ((r[i + 2] ^ b[i + offset]) ^ 0x56);
		}
		return r;
	}

	@Override
	public byte[] decode(byte[] b, int offset, int length) {
		// Input shorter than three bytes gives a negative array size, which throws.
		byte[] r = new byte[length - 3];
		for (int i = 3; i < length; ++i) {
			r[i - 3] = (byte) ((b[i + offset - 1] ^ b[i + offset]) ^ 0x56);
		}
		return r;
	}
}
