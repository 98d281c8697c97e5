/*
 * Chains an XOR with a fixed constant across the whole byte stream in each direction. The first
 * encode call picks a random key and sends it as a leading byte; every output byte then becomes
 * the key for the next, and the key carries over between calls. decode mirrors this, taking its
 * key from the first byte it ever sees, so each direction needs one codec instance that sees every
 * byte in order.
 */
package app.vpn.tunnel;

import java.util.Random;

/**
 * Protocol encoding using logic XOR algorithm
 * Implements the obfuscation algorithm T1.
 */
public class XorCodec implements Codec {

	public byte keyEncode = 0;
	public byte keyDecode = 0;
	public boolean keyEncodeSent = false;
	public boolean keyDecodeReceived = false;

	@Override
	public byte[] encode(byte[] b, int offset, int length) {
		byte[] r;
		int j = 0;
		if (!keyEncodeSent) {
			Random rand = new Random();
			// nextInt(0xFF) gives 0 to 254.
			keyEncode = (byte) rand.nextInt(0xFF);
			r = new byte[length + 1];
			j = 1;
			// Insert the key at the first byte of the encoded payload
			r[0] = keyEncode;
			keyEncodeSent = true;
		} else r = new byte[length];
		for (int i = 0; i < length; ++i) {
			r[i + j] = (byte) ((keyEncode ^ b[i + offset]) ^ 0xA5);
			// The next key is the encoded byte, which is what decode receives, so both sides stay
			// in step.
			keyEncode = r[i + j];
		}
		return r;
	}

	@Override
	public byte[] decode(byte[] b, int offset, int length) {
		if (!keyDecodeReceived) {
			keyDecode = b[offset];
			keyDecodeReceived = true;
			// The key byte is consumed and not returned, so the first decoded chunk is one byte
			// shorter than its input.
			length -= 1;
			offset += 1;
		}
		byte[] r = new byte[length];
		for (int i = 0; i < length; ++i) {
			r[i] = (byte) ((keyDecode ^ b[i + offset]) ^ 0xA5);
			// Chains on the received encoded byte, matching encode.
			keyDecode = b[i + offset];
		}
		return r;
	}

}
