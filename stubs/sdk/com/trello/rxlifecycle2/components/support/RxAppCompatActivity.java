// Stand-in for RxLifecycle 2 components (com.trello.rxlifecycle2; the served 2.2.2 is built on the support library): the androidx AppCompatActivity base the code extends.
package com.trello.rxlifecycle2.components.support;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lacks RxLifecycle's bindToLifecycle and bindUntilEvent.
 */
public class RxAppCompatActivity extends AppCompatActivity {
}
