// Stand-in for the AMap navigation SDK (ARM-only native code): shows nothing, records the requests.
package com.amap.api.navi;

public enum AmapNaviType { DRIVER, RIDE }
