// Stand-in for ImagePicker (com.lzy.imagepicker, not served here): one picked image, as a file path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /**
     * Only the path; the library's item also carries name, size, dimensions and type.
     */
    public String path;
}
