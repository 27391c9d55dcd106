// Plain stand-in for AMap search's GeocodeResult (the search SDK needs AMap's servers): only the listener's
// parameter type; forward geocoding is never asked for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
