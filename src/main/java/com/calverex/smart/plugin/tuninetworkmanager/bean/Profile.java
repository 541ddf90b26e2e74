/*
 * Gathers timing marks for one request's DNS lookup, connect, TLS, request, response and redirect
 * phases. It also holds round-trip time, sent and received byte counts, an estimated network type,
 * RTT and throughput estimates, socket reuse, and the peer address and port. Every field is public
 * and set directly, as in the other bean classes.
 */
package com.calverex.smart.plugin.tuninetworkmanager.bean;

import androidx.annotation.NonNull;

public class Profile {
    @NonNull
    public Long domainLookupStart;
    @NonNull
    public Long domainLookupEnd;
    @NonNull
    public Long connectStart;
    @NonNull
    public Long connectEnd;
    @NonNull
    public Long SSLconnectionStart;
    @NonNull
    public Long SSLconnectionEnd;
    @NonNull
    public Long requestStart;
    @NonNull
    public Long requestEnd;
    @NonNull
    public Long responseStart;
    @NonNull
    public Long responseEnd;
    @NonNull
    public Long fetchStart;
    @NonNull
    public Long redirectStart;
    @NonNull
    public Long redirectEnd;
    @NonNull
    public Long rtt;
    @NonNull
    public Long receivedBytedCount;
    @NonNull
    public Long sendBytesCount;
    @NonNull
    public String estimate_nettype;
    @NonNull
    public Long httpRttEstimate;
    @NonNull
    public Long transportRttEstimate;
    /**
     * The throughput fields are Double, unlike the whole-number Long timing and count fields.
     */
    @NonNull
    public Double downstreamThroughputKbpsEstimate;
    @NonNull
    public Double throughputKbps;
    @NonNull
    public boolean socketReused = false;
    @NonNull
    public String peerIP;
    @NonNull
    public Integer port;
}
