package com.zentevia.asiaplay.tv.network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Describes the device's network for diagnostics.
 */
public class NetworkConnectivityHelper {

    /**
     * Each interface that is up and not loopback with its IPv4 addresses, e.g. "eth0 192.168.1.20";
     * "no network" when there is none.
     */
    public static String getNetworkDescription() {
        StringBuilder sb = new StringBuilder();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        if (sb.length() > 0) {
                            sb.append(", ");
                        }
                        sb.append(ni.getName()).append(' ').append(address.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.length() > 0 ? sb.toString() : "no network";
    }
}
