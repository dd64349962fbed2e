/*
 * Implements the page contract's model with no members of its own.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.mvp.contract.MyPageContract;

public class MyPageModel implements MyPageContract.Model {
}
