// Stand-in for Baidu location (com.baidu.lbsyun, not served): passes on LocationManager GPS fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
