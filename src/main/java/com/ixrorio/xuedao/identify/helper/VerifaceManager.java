/*
 * Passes face verification outcomes to one registered VerifaceLisenter through a shared instance
 * that is created on first use. Reports made while no listener is set are ignored.
 */
package com.ixrorio.xuedao.identify.helper;

import com.ixrorio.xuedao.identify.myinterface.VerifaceLisenter;

public class VerifaceManager {

    // Verifce接口回调
    private VerifaceLisenter verifaceLisenter;

    private static VerifaceManager instance;

    public static VerifaceManager getInstance() {
        if (instance == null) {
            instance = new VerifaceManager();
        }
        return instance;
    }

    /**
     * Replaces any earlier listener, so only the most recently set one receives events.
     */
    public void setEventListener(VerifaceLisenter lisenter) {
        this.verifaceLisenter = lisenter;
    }

    public void VerifaceSuccess() {
        if (verifaceLisenter != null) {
            verifaceLisenter.onVerifaceSuccess();
        }
    }

    public void VerifaceFailure() {
        if (verifaceLisenter != null) {
            verifaceLisenter.onVerifaceFailure();
        }
    }
}
