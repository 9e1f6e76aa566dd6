/*
 * Keeps the parent's layout, buttons and save flow; only the title and the request body differ.
 */
package com.dorvivia.caijing.userinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvivia.caijing.Application;
import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.utils.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Edits the introduction: the nickname editor's screen, saving through saveIntro2.
 */
public class ModifyJianJieActivity extends modifyNicknameActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set the nickname title, so this text replaces it.
        textTitle.setText("修改简介");
    }

    @Override
    Call<RequestDataBean> saveCall(String text) {
        Map<String, String> map = new HashMap<>();
        map.put("introductions", text);
        return RetrofitUtils.getInstance().saveIntro2(Application.getApp().getCJToken(), map);
    }
}
