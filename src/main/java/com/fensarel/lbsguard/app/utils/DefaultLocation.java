/*
 * Builds a new LatLonPoint on every call from one fixed latitude and longitude pair.
 */
package com.fensarel.lbsguard.app.utils;

import com.amap.api.services.core.LatLonPoint;

/**
 * 默认位置
 */
public class DefaultLocation {

    /**
     * 获取默认的LatLonPoint对象
     *
     * @return 地标点对象
     */
    public static LatLonPoint getDefaultLatLonPoint() {
        return new LatLonPoint(39.89491, 116.322056);
    }
}
