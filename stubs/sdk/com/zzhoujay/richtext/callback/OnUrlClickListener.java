// Stand-in for RichText (com.zzhoujay.richtext, not served here): a click on a link; true means handled.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {

    boolean urlClicked(String url);
}
