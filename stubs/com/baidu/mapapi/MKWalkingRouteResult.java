// Replaces the map search service: a result type that the listener's signature names; this
// replacement answers no search with it.
package com.baidu.mapapi;

public class MKWalkingRouteResult {
}
