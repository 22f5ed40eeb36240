/*
 * Stand-in for the TakePhoto library's TImage, which the registry does not serve: it holds the
 * path of the compressed copy of a taken or picked picture.
 */
package com.jph.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {
    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
