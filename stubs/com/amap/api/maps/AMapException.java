// Stand-in for the AMap map SDK (navi-3dmap has only ARM native code): keeps what the app adds.
package com.amap.api.maps;

public class AMapException extends Exception {
}
