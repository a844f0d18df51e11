package com.selbetia.pos.library.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Addresses of this device on its networks.
 */
public class NetworkUtils
{
    /**
     * The first IPv4 address of an interface that is up and not the loopback, or null.
     */
    public static String getLocalIpAddress()
    {
        try
        {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
            {
                if (!networkInterface.isUp() || networkInterface.isLoopback())
                {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses()))
                {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress())
                    {
                        return address.getHostAddress();
                    }
                }
            }
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag("NetworkUtils", ex);
        }
        return null;
    }

    /**
     * The address this device is seen under, for audit messages.
     */
    public static String getIpAddress()
    {
        return getLocalIpAddress();
    }
}
