// Stand-in for the offroader library's network states
package com.offroader.utils;

public enum NetState {
	TYPE_WIFI, TYPE_2G, TYPE_3G, TYPE_4G, TYPE_NONE, TYPE_UNKNOWN
}
