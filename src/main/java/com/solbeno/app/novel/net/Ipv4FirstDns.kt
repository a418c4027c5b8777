/*
 * Resolves hostnames through the system resolver for OkHttp and moves IPv4 addresses ahead of IPv6
 * ones.
 */
package com.solbeno.app.novel.net

import okhttp3.Dns
import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException

/** DNS 优先IPv4 */
class Ipv4FirstDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            val addresses = ArrayList<InetAddress>()
            for (address in InetAddress.getAllByName(hostname)) {
                // Each IPv4 address is inserted at the front, so resolver order [v4a, v6, v4b]
                // becomes [v4b, v4a, v6].
                if (address is Inet4Address) addresses.add(0, address) else addresses.add(address)
            }
            addresses
        } catch (e: Exception) {
            val unknownHostException = UnknownHostException("Broken system behaviour")
            unknownHostException.initCause(e)
            throw unknownHostException
        }
    }
}
