// Stand-in for the Baidu Map SDK's MKBusLineResult: a search result type that MKSearchListener declares; this stand-in
// makes no search that produces one.
package com.baidu.mapapi;

public class MKBusLineResult {
}
