// Stand-in for Alibaba RPSDK (not served here; face service and camera): status of a face verification.
package com.alibaba.security.rp.component.scanface;

public interface AuditResultCallback {

    void onAuditStatus(int resCode);
}
