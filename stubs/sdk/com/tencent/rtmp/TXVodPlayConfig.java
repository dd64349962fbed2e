// Stand-in for LiteAV (native player cannot load here): on-demand player settings (the app sets none).
package com.tencent.rtmp;

/**
 * Has no setters here, while LiteAV's TXVodPlayConfig sets options such as the cache folder and
 * the connect retry count.
 */
public class TXVodPlayConfig {
}
