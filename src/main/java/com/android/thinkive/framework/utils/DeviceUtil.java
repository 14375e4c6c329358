/*
 * Collects device facts: identifiers from Settings and Build, IPv4 and MAC addresses from the
 * network interfaces, and CPU and memory lines from /proc. The lookups that read interfaces or
 * files catch their failures and return a fallback (the Wi-Fi info, "" or null) instead of
 * throwing. The outer address is worked out on a ThreadUtils background thread and kept in a
 * volatile static field. getCachedOuterNetIp therefore returns "" until that task has stored an
 * address.
 */
package com.android.thinkive.framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 设备信息：设备号、型号、系统版本、IP、MAC、CPU 与内存。
 */
public final class DeviceUtil {

    /**
     * Volatile so that the value written on the background thread is seen by callers on other
     * threads.
     */
    private static volatile String sCachedOuterNetIp;

    private DeviceUtil() {
    }

    /**
     * The Android id of the device; the hardware serial when there is none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty or missing Android id falls back to Build.SERIAL.
        if (TextUtils.isEmpty(id)) {
            id = Build.SERIAL;
        }
        return id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSdkVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The first non-loopback IPv4 address of the device's interfaces, or "" when there is none.
     */
    public static String getIpAddress(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            // Interfaces are scanned in enumeration order and the first match wins, so with
            // several active networks the result depends on that order.
            for (NetworkInterface ni : interfaces) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A raw address of 4 bytes is IPv4; IPv6 addresses have 16 bytes and are
                    // skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0 is used; interfaces with other names are skipped
                // even when they have a hardware address.
                if (mac == null || mac.length == 0 || !"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte prints as two uppercase hex digits, e.g. (byte) 0xAB gives "AB",
                    // so six bytes give "AA:BB:CC:DD:EE:FF" form.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        // Reached when no wlan0 address was read. A missing service or connection info gives "".
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? "" : info.getMacAddress();
    }

    /**
     * The device's address as seen from the network, worked out on a background thread and kept
     * for getCachedOuterNetIp(). Without a lookup service this is the address of the device's own
     * interface.
     */
    public static void getAndCacheOuterNetIp() {
        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                // getIpAddress does not use its context, so null is passed here.
                String ip = getIpAddress(null);
                // An empty result leaves any earlier cached value in place.
                if (!TextUtils.isEmpty(ip)) {
                    sCachedOuterNetIp = ip;
                }
            }
        });
    }

    /**
     * The address cached by getAndCacheOuterNetIp(), or "" before it is known.
     */
    public static String getCachedOuterNetIp() {
        return sCachedOuterNetIp == null ? "" : sCachedOuterNetIp;
    }

    /**
     * The "Hardware" (or "model name") line of /proc/cpuinfo, or null when it cannot be read.
     */
    public static String getCpuModelName() {
        String result = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // A "Hardware" line ends the scan at once. A "model name" line is kept but the
                // scan goes on, so a later Hardware line replaces it, and among several model name
                // lines the last one wins.
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    int colon = line.indexOf(':');
                    if (colon >= 0) {
                        result = line.substring(colon + 1).trim();
                        if (line.startsWith("Hardware")) {
                            break;
                        }
                    }
                }
            }
        } catch (IOException ignored) {
        } finally {
            // The reader is closed on every path, including the early break.
            closeQuietly(reader);
        }
        return result;
    }

    /**
     * The MemTotal line of /proc/meminfo, e.g. "3891232 kB", or null when it cannot be read.
     */
    public static String getRamMemorySize() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal")) {
                    // The text after the colon, trimmed, e.g. "MemTotal:  3891232 kB" gives
                    // "3891232 kB"; the finally block still closes the reader after this return.
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException ignored) {
        } finally {
            closeQuietly(reader);
        }
        return null;
    }

    private static void closeQuietly(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }
}
