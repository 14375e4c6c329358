// Stand-in for the AMap location SDK (com.amap.api.location): one location fix with its address.
package com.amap.api.location;

/**
 * Unlike the SDK class, which extends android.location.Location and has setters, this one is fixed
 * at construction.
 */
public class AMapLocation {

    private final double latitude;
    private final double longitude;
    private final String country;
    private final String province;
    private final String city;
    private final String street;

    public AMapLocation(double latitude, double longitude, String country, String province, String city, String street) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.province = province;
        this.city = city;
        this.street = street;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }
}
