// Stand-in for the photo library's CompressionPredicate (the com.cn.ql photo module is not
// served): false leaves the image at path as it is.
package com.cn.ql.photo.tool.compression;

public interface CompressionPredicate {

    boolean apply(String path);
}
