/*
 * The instance methods read through the TelephonyManager fetched once in the constructor and
 * through the activity's LocationManager. getClientIp and getMac are static and walk
 * NetworkInterface instead. Failures in the static methods are printed and turned into null.
 * requestLocation always calls its listener exactly once, synchronously, whether or not it found a
 * location.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The phone's identity (IMEI, IMSI, line number), its network addresses and its location.
 */
public final class DeviceInfo {
	final Activity activity;
	final TelephonyManager telephony;

	public DeviceInfo(Activity activity) {
		this.activity = activity;
		this.telephony = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public final String getImei() {
		return telephony.getDeviceId();
	}

	public final String getImsi() {
		return telephony.getSubscriberId();
	}

	public final String getMobileNum() {
		return telephony.getLine1Number();
	}

	// The first IPv4 address that is not a loopback address, or null.
	public static String getClientIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// A 4-byte raw address is IPv4. IPv6 addresses have 16 bytes and are skipped.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// The hardware address of the first interface that has one, as aa:bb:cc:dd:ee:ff, or null.
	public static String getMac() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				// An interface without a hardware address reports null or an empty array and is
				// passed over.
				if (mac == null || mac.length == 0) {
					continue;
				}
				StringBuilder builder = new StringBuilder();
				for (byte b : mac) {
					// Each byte becomes two lowercase hex digits and a colon, and the last colon
					// is cut off below.
					builder.append(String.format("%02x:", b));
				}
				return builder.substring(0, builder.length() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Hands the newest last known location of the enabled providers to the listener, or null when
	 * none is known or the lookup is not allowed.
	 */
	public final void requestLocation(LocationListener listener) {
		Location best = null;
		try {
			LocationManager manager = (LocationManager) activity
					.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				// The newest fix time wins: with providers at times 1000 and 2000, the second is
				// kept.
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		listener.onLocation(best, this);
	}
}
