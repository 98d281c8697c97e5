/*
 * Sends a keepalive frame every timeoutMillis while the connection stays CONNECTED, and drops the
 * session when no activity has been recorded for three intervals. It runs beside the reader and
 * writer threads started in VpnConnection.run and shares its lock with TunnelWriter. However the
 * loop ends, the finally block marks the connection DISCONNECTING and closes the transport.
 */
package app.vpn.tunnel;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public class KeepAliveTask  implements Runnable
{

    public final VpnConnection connection;
    public final ReentrantLock lock;


    public KeepAliveTask(VpnConnection connection, ReentrantLock lock) {

        this.connection=connection;
        this.lock=lock;
    }


    @Override
    public void run()
    {
        // Built once before the loop; the same three bytes are re-encoded on every pass.
        byte[] keepAlive = new byte[3];
        keepAlive[2] = 0;
        PacketBuffer.writeLength(keepAlive, 1, 0);

        byte[] encoded;

        try
        {
            try

            {

                while ( connection.status.state == VpnConnection.ConnectionState.CONNECTED )
                {
                    Thread.sleep( connection.status.timeoutMillis );
                    // VpnConnection.run passes this same lock to TunnelWriter, so encoding and
                    // sending here happen under the same mutual exclusion.
                    lock.lock();
                    try {
                    encoded = connection.settings.codec.encode ( keepAlive, 0, 3 );




                    if ( connection.useUdp )
                    {
                        DatagramPacket pack = new DatagramPacket( encoded, 0, encoded.length, connection.remoteAddress );
                        connection.udpSocket.send( pack );
                    }
                    else{
                        connection.tunnelOutput.write ( encoded );
                    }

                    } finally {
                    lock.unlock();
                    }

                    // With the default 5000 ms, a frame goes out every 5 s, and the session ends
                    // once lastActivity is more than 15 s old; this task only reads lastActivity.
                    if ( System.currentTimeMillis() - connection.status.lastActivity > connection.status.timeoutMillis * 3 )
                    {
                        Log.d( "VPNC", "timeout " + System.currentTimeMillis() );
                        throw new IOException();
                    }
                    VpnConnection.ConnectionStatus connectionStatus = connection.status;
                    System.currentTimeMillis();
                    Objects.requireNonNull( connectionStatus );

                }

            }

            catch ( IOException | InterruptedException e )
            {
                e.printStackTrace();
            }

        }
        finally
        {
            connection.status.state= VpnConnection.ConnectionState.DISCONNECTING;
            try
            {
                // Closing the UDP socket or the TCP input stream makes a read blocked on it fail.
                if ( connection.useUdp )
                {
                    connection.udpSocket.close();
                } else {
                    connection.tunnelInput.close();
                    connection.tunFileInput.close();
                }



            } catch ( IOException e )
            {
                e.printStackTrace();
            }

        }
    }

}
