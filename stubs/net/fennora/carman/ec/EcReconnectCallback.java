/* Stand-in for the EC car-connection SDK's reconnect callback, which no registry here serves. */
package net.fennora.carman.ec;

public interface EcReconnectCallback {
    void onReconnectResult(int result);
}
