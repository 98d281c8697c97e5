/*
 * Passes bytes through unchanged, returning a new array holding the first length bytes of b in
 * both directions.
 */
package app.vpn.tunnel;

import java.util.Arrays;

/**
 * Protocol encoding with no changes.
 */
public class PlainCodec implements Codec {

	@Override
	public byte[] encode(byte[] b, int offset, int length) {
		return Arrays.copyOf(b, length);
	}

	@Override
	public byte[] decode(byte[] b, int offset, int length) {
		return Arrays.copyOf(b, length);
	}
}
