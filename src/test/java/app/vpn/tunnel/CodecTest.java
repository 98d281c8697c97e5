/*
 * Tests the tunnel's packet codecs and framing. It round-trips packets between separate sender and
 * receiver ProtocolSelectors for each protocol name. It checks the bytes each header codec adds,
 * and how PacketBuffer hands out length-prefixed frames.
 */
package app.vpn.tunnel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CodecTest {

    /**
     * overhead is only tested for being above 0, and only on the first packet, whose encoded bytes
     * must differ from its text; later packets are only checked to decode.
     */
    private static void roundTrip(String protocol, int overhead) {
        ProtocolSelector sender = new ProtocolSelector();
        ProtocolSelector receiver = new ProtocolSelector();
        sender.setProtocol(protocol);
        receiver.setProtocol(protocol);
        for (String text : new String[]{"first packet", "second, longer packet", "x"}) {
            byte[] plain = text.getBytes(StandardCharsets.UTF_8);
            // The text sits at offset 3 on both sides, so encode and decode must honour the offset
            // rather than start at 0.
            byte[] framed = new byte[plain.length + 3];
            System.arraycopy(plain, 0, framed, 3, plain.length);
            byte[] wire = sender.codec.encode(framed, 3, plain.length);
            assertFalse(protocol, overhead > 0 && text.equals(new String(wire, StandardCharsets.UTF_8)));
            byte[] received = new byte[wire.length + 3];
            System.arraycopy(wire, 0, received, 3, wire.length);
            // The receiver is a separate object, so it must recover from the wire alone anything
            // the sender set up on earlier packets.
            assertArrayEquals(protocol, plain, receiver.decode(received, 3, wire.length));
            overhead = 0;
        }
    }

    @Test
    public void eachProtocolDecodesWhatTheOtherSideEncodes() {
        roundTrip("T1", 1);
        roundTrip("U1", 2);
        roundTrip("U2", 3);
        ProtocolSelector plain = new ProtocolSelector();
        plain.setProtocol("none");
        byte[] data = {1, 2, 3};
        // "none" must return the same three bytes after encoding and decoding.
        assertArrayEquals(data, plain.decode(plain.codec.encode(data, 0, 3), 0, 3));
    }

    @Test
    public void headerCodecsAddTheirBytesToEveryPacket() {
        // From 5 input bytes, 2 header bytes give 7 and 3 give 8; XorCodec adds 1 byte on its
        // first packet and none after that.
        assertEquals(7, new XorHeaderCodec().encode(new byte[5], 0, 5).length);
        assertEquals(8, new XorTripleHeaderCodec().encode(new byte[5], 0, 5).length);
        XorCodec t1 = new XorCodec();
        assertEquals(6, t1.encode(new byte[5], 0, 5).length);
        assertEquals("the key goes with the first packet only", 5, t1.encode(new byte[5], 0, 5).length);
    }

    @Test
    public void packetBufferGivesWholeFramesAndHoldsPartialOnes() throws IOException {
        PacketBuffer buffer = new PacketBuffer();
        byte[] header = new byte[2];
        PacketBuffer.writeLength(header, 300, 0);
        // A two-byte big-endian length: 300 = 1 × 256 + 44.
        assertArrayEquals(new byte[]{1, 44}, header);
        assertEquals(0, buffer.readFrame().length);

        byte[] payload = new byte[300];
        payload[299] = 9;
        buffer.output.write(header);
        // The header plus 100 of the 300 payload bytes is a partial frame, so readFrame returns an
        // empty array and keeps the bytes.
        buffer.output.write(payload, 0, 100);
        assertEquals("a partial frame waits", 0, buffer.readFrame().length);
        buffer.output.write(payload, 100, 200);
        // Once the last 200 bytes arrive, the whole frame comes out; its final byte, 9, shows
        // nothing was cut off.
        assertArrayEquals(payload, buffer.readFrame());
        assertEquals(0, buffer.readFrame().length);
    }
}
