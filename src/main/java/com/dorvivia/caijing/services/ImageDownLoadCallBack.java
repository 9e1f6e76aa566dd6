/*
 * Receives the outcome of DownLoadImageService: the cached file on success, or a bare failure
 * signal.
 */
package com.dorvivia.caijing.services;

import java.io.File;

public interface ImageDownLoadCallBack {

    void onDownLoadSuccess(File file);

    void onDownLoadFailed();
}
