package com.dorvivia.caijing.utils;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and the response it got, leaving the response to the caller intact.
 */
public class LoggerInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d("NetWorkLogger", request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d("NetWorkLogger", response.code() + " " + request.url() + " " + response.peekBody(64 * 1024).string());
        return response;
    }
}
