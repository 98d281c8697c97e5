/*
 * Maps a protocol name to the Codec that handles it: "U1", "U2" and "T1" choose the XOR codecs,
 * and any other name falls back to the pass-through codec.
 */
package app.vpn.tunnel;

/**
 * Encode and decode the payloads of packets.
 * Each tunnel connection can have one single encoding/decoding algorithm.
 */
public class ProtocolSelector {

	public String protocolName = "T1";
	/**
	 * Null until setProtocol runs, so decode must not be called before then; the default
	 * protocolName alone does not pick a codec.
	 */
	public Codec codec;

	/**
	 * Decode a packet from the Server.
	 */
	public byte[] decode(byte[] b, int offset, int length) {
		return codec.decode(b, offset, length);
	}

	public void setProtocol(String protocol) {
		protocolName = protocol;
		// Each call creates a fresh codec, which also discards any key or header state the
		// previous one held.
		switch (protocol) {
			case "U1":
				codec = new XorHeaderCodec();
			break;
			case "U2":
				codec = new XorTripleHeaderCodec();
			break;
			case "T1":
				codec = new XorCodec();
			break;
			default:
				codec = new PlainCodec();
		}
	}
}
