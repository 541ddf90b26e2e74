/*
 * Stand-in for the network-diagnosis library's probe target: a host, its label, its port and
 * which probes (ping, TCP, DNS) run against it.
 */
package com.tuya.netdiagnosis.model;

public class DomainPort {
    public final String domain;
    public final String label;
    public final int port;
    public final boolean ping;
    public final boolean tcp;
    public final boolean dns;

    public DomainPort(String domain, String label, int port, boolean ping, boolean tcp, boolean dns) {
        this.domain = domain;
        this.label = label;
        this.port = port;
        this.ping = ping;
        this.tcp = tcp;
        this.dns = dns;
    }
}
