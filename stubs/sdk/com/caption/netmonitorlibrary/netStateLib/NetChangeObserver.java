// Stand-in for netmonitorlibrary (com.caption.netmonitorlibrary, not served here): told when the network comes or goes.
package com.caption.netmonitorlibrary.netStateLib;

public interface NetChangeObserver {

    void onNetConnected(NetUtils.NetType type);

    void onNetDisConnect();
}
