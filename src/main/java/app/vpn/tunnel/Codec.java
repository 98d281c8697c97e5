/*
 * Contract for turning tunnel payload bytes into their wire form and back; implementations may
 * keep state between calls.
 */
package app.vpn.tunnel;

public interface Codec {

	byte[] encode(byte[] b, int offset, int length);

	byte[] decode(byte[] b, int offset, int length);
}
