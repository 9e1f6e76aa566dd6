package com.dorvivia.caijing.utils;

import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands every HTTP response, whatever its status, to onSuccessful; a failed call is logged.
 */
public abstract class LGMCallback<T> implements Callback<T> {

    public abstract void onSuccessful(Call<T> call, Response<T> response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onSuccessful(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Logger.e("request failed: " + call.request().url() + " " + t);
    }
}
