// Stand-in for AMap search SDK (AMap's servers cannot be reached here): the address found for a coordinate.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
