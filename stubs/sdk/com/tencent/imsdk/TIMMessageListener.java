// Stand-in for Tencent IM SDK (native libImSDK cannot load here): receives the messages sent in this process.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {

    boolean onNewMessages(List<TIMMessage> msgs);
}
