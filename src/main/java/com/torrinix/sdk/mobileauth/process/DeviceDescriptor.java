package com.torrinix.sdk.mobileauth.process;

import android.text.TextUtils;

/**
 * A device descriptor is a dynamically assigned set of information that represents the end-users mobile device
 * and network configuration. This is information may include IP, MNO and Phone Number.
 */
public class DeviceDescriptor {

    /**
     * Generates a {@link DeviceDescriptor} for an IP address
     */
    public static DeviceDescriptor ip(String ip) {
        return new DeviceDescriptor(null, ip, null);
    }

    /**
     * Generates a {@link DeviceDescriptor} for an MNO Code
     */
    public static DeviceDescriptor mno(String mno) {
        return new DeviceDescriptor(mno, null, null);
    }

    /**
     * Generates a {@link DeviceDescriptor} for a phone number
     */
    public static DeviceDescriptor phoneNumber(String phoneNumber) {
        return new DeviceDescriptor(null, null, phoneNumber);
    }

    private final String mno;
    private final String ip;
    private final String phoneNumber;

    private DeviceDescriptor(String mno, String ip, String phoneNumber) {
        // The factories each set one field, so passing null or an empty string to any of them
        // throws here.
        if(TextUtils.isEmpty(mno) && TextUtils.isEmpty(ip) && TextUtils.isEmpty(phoneNumber)) {
            throw new IllegalArgumentException("invalid device descriptor");
        }
        this.mno = mno;
        this.ip = ip;
        this.phoneNumber = phoneNumber;
    }

    public String getMno() {
        return mno;
    }

    public String getIp() {
        return ip;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String toString() {
        // The order is IP, then MNO, then phone number. Fields hold either null or a non-empty
        // value, so "Empty" is never reached.
        if(ip != null) {
            return "IP[" + ip + "]";
        }
        if(mno != null) {
            return "MNO[" + mno + "]";
        }
        if(phoneNumber != null) {
            return "PhoneNumber[" + phoneNumber + "]";
        }
        return "Empty";
    }
}
