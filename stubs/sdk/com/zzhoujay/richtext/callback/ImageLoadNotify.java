// Stand-in for RichText (com.zzhoujay.richtext, not served here): the notification handed to an ImageGetter.
package com.zzhoujay.richtext.callback;

public interface ImageLoadNotify {
}
