/*
 * Because it is a Runnable, whoever executes it picks the thread; the OkHttp call blocks, so on
 * Android it has to run off the main thread. Each run makes a new uniquely named file in the cache
 * directory and reports through exactly one of the two callback methods.
 */
package com.dorvivia.caijing.services;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an image url into the app's cache on the thread that runs it, then hands the file to
 * the callback on that same thread.
 */
public class DownLoadImageService implements Runnable {
    private Context context;
    private String url;
    private ImageDownLoadCallBack callBack;

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.context = context;
        this.url = url;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        File file;
        // try-with-resources closes the response and its body on every path, including the early
        // return.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                callBack.onDownLoadFailed();
                return;
            }
            // createTempFile has already made an empty file under a new name, so the copy below
            // needs REPLACE_EXISTING or Files.copy would throw FileAlreadyExistsException.
            file = File.createTempFile("image", ".jpg", context.getCacheDir());
            Files.copy(response.body().byteStream(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
            callBack.onDownLoadFailed();
            return;
        }
        // Called only after the response is closed and the copy has finished, so the file is
        // complete when the callback reads it.
        callBack.onDownLoadSuccess(file);
    }
}
