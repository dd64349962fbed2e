// Stand-in for AMap search SDK (AMap's servers cannot be reached here): the answer to a geocoding request (the app asks none).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
