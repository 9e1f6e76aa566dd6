/*
 * Screen that reads an "id" extra from its launching intent, parses it to an int and at once
 * requests the matching item through RetrofitUtils with the app's CJ token. The request runs
 * asynchronously; on success the response and its value are printed to standard output, and on
 * failure the error is logged.
 */
package com.dorvivia.caijing.kuaixun;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dorvivia.caijing.Application;
import com.dorvivia.caijing.BaseActivity;
import com.dorvivia.caijing.info.KuaixunBean;
import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;

import retrofit2.Call;
import retrofit2.Response;

public class KuaixunInfoActivity extends BaseActivity {
    private int id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be a decimal string: a missing bundle throws NullPointerException, and
        // missing or non-numeric text throws NumberFormatException, both during onCreate.
        id = Integer.parseInt(getIntent().getExtras().getString("id"));
        getKuaixunInfo();
    }

    private void getKuaixunInfo() {
        // enqueue returns at once, so onCreate finishes before either callback runs.
        RetrofitUtils.getInstance().getKuaixunInfo(Application.getApp().getCJToken(), id).enqueue(new LGMCallback<RequestDataBean<KuaixunBean>>() {
            @Override
            public void onSuccessful(Call<RequestDataBean<KuaixunBean>> call, Response<RequestDataBean<KuaixunBean>> response) {
                System.out.println(response);
                System.out.println(response.body().getValue());
            }

            @Override
            public void onFailure(Call<RequestDataBean<KuaixunBean>> call, Throwable t) {
                // Failures are only logged under the tag "_getkuaixunlist"; nothing is shown to
                // the user.
                Log.e("_getkuaixunlist", "onResponse: " + t.toString());
            }
        });
    }

}
