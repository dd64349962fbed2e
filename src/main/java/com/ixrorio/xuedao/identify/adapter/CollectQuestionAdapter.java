/*
 * Declares an empty class that holds no state and defines no behaviour.
 */
package com.ixrorio.xuedao.identify.adapter;

public class CollectQuestionAdapter {
}
