package com.dorvivia.caijing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorvivia.caijing.info.GuanzhuBean;
import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.info.UserInfo;
import com.dorvivia.caijing.utils.RetrofitUtils;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * The session rules of the stub server that the screens rest on, through the app's API interface.
 */
public class ServerSessionTest extends AppTestBase {

    private final RetrofitUtils.IRetrofitServer api = RetrofitUtils.getInstance();
    private String token;

    @Before
    public void readToken() {
        token = Application.getApp().getCJToken();
    }

    @Test
    public void userAnswers401WithoutSession() throws Exception {
        RequestDataBean<UserInfo> none = api.getUserInfo(token).execute().body();
        assertEquals(401, (int) none.getCode());
        assertNull(none.getValue());

        signIn("13900003001");
        assertEquals("13900003001", api.getUserInfo(token).execute().body().getValue().getPhone());
    }

    @Test
    public void wrongSmsCodeIsRefusedAndACodeWorksOnce() throws Exception {
        api.getPhoneCode(token, "13900003002", "reg").execute();
        String code = server.lastCode("13900003002");

        RequestDataBean<UserInfo> wrong = api.login(token, codeLogin("13900003002", code.equals("000000") ? "111111" : "000000")).execute().body();
        assertEquals("验证码错误", wrong.getMessage());
        assertEquals(401, (int) api.getUserInfo(token).execute().body().getCode());

        assertEquals(0, (int) api.login(token, codeLogin("13900003002", code)).execute().body().getCode());
        assertEquals("验证码错误", api.login(token, codeLogin("13900003002", code)).execute().body().getMessage());
    }

    @Test
    public void dofensNeedsSessionAndSecondCallTogglesBack() throws Exception {
        Map<String, Integer> map = new HashMap<>();
        map.put("gid", 1);
        assertEquals(401, (int) api.guanzhu(token, map).execute().body().getCode());

        signIn("13900003003");
        GuanzhuBean first = api.guanzhu(token, map).execute().body().getValue();
        assertEquals("1", first.getIs_guanzhu());
        assertEquals("0", api.guanzhu(token, map).execute().body().getValue().getIs_guanzhu());
    }

    private static Map<String, String> codeLogin(String phone, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("flag", "2");
        return map;
    }
}
