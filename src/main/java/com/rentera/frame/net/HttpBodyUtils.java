/*
 * Wraps a string or a file as the body of a multipart part; the file is read only when the request
 * is written, so it must still exist then.
 */
package com.rentera.frame.net;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Parts of a multipart request: a text value or a file.
 */
public class HttpBodyUtils {

    public static RequestBody getTextBody(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    public static RequestBody getFileBody(File file) {
        return RequestBody.create(MediaType.parse("application/octet-stream"), file);
    }
}
