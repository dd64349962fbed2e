/*
 * Dialog entrance animations; Fadein is the only value.
 */
package com.ixrorio.xuedao.identify.dialog.effects;

/**
 * 弹窗显示动画
 */
public enum Effectstype {
    Fadein
}
