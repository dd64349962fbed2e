/*
 * Implements the signature protocol contract's model without adding members of its own.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.mvp.contract.SignatureProtocolContract;

public class SignatureProtocolModel implements SignatureProtocolContract.Model {
}
