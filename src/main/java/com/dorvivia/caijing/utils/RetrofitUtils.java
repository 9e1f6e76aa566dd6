/*
 * Builds one shared Retrofit client and exposes the news backend's REST endpoints as a typed
 * interface. getInstance creates the Retrofit object lazily. It uses the OkHttp client from
 * getClient, which logs through LoggerInterceptor, and a Gson converter that turns JSON replies
 * and @Body maps into the bean types. Callers take the proxy from getInstance, build a Call from
 * one of its methods and, on most endpoints, pass the token header themselves. A separate helper
 * decodes backslash-u hex escapes in a string into the characters they encode.
 */
package com.dorvivia.caijing.utils;

import com.dorvivia.caijing.info.AdBean;
import com.dorvivia.caijing.info.BannerImgBean;
import com.dorvivia.caijing.info.CJToken;
import com.dorvivia.caijing.info.CommentsBean;
import com.dorvivia.caijing.info.FunsBean;
import com.dorvivia.caijing.info.GuanzhuBean;
import com.dorvivia.caijing.info.KuaixunBean;
import com.dorvivia.caijing.info.ListBean;
import com.dorvivia.caijing.info.MsgSettingBean;
import com.dorvivia.caijing.info.MyMessageBean;
import com.dorvivia.caijing.info.NewCateBean;
import com.dorvivia.caijing.info.NewInfoBean;
import com.dorvivia.caijing.info.NewListBean;
import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.info.UserInfo;
import com.dorvivia.caijing.info.fileBean;
import com.dorvivia.caijing.userinfo.NewsCangBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Keeps the lazily built client state in static fields, so every caller in the process shares one
 * Retrofit, one OkHttp client and one service proxy.
 */
public class RetrofitUtils {


    /**
     * Read from the caijing.api system property, with a fallback when it is unset. Retrofit's
     * Builder rejects a base URL whose path does not end in a slash, and relative paths such as
     * "news/cate" resolve beneath it.
     */
    private static final String baseUrl = System.getProperty("caijing.api", "http://api.newsapp.example/");
    private static Retrofit retrofit;
    /**
     * volatile so that a thread which sees a non-null proxy in the unlocked check also sees it
     * fully built.
     */
    private static volatile IRetrofitServer iServer;
    private static OkHttpClient okHttpClient;
    /**
     * A shared token string that callers can read and set; no method in this class reads it,
     * because each endpoint takes its token as an argument.
     */
    public static String token = "";
    /**
     * Double-checked lazy init. The outer check skips locking once the proxy exists. Inside the
     * lock, retrofit is tested so that only one thread builds the Retrofit and the proxy, and both
     * are assigned in the same block.
     */
    public static IRetrofitServer getInstance() {
        if (iServer == null) {
            synchronized (RetrofitUtils.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(getClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    // create returns a dynamic proxy whose methods turn the annotations below into
                    // HTTP requests; it is built once and then reused.
                    iServer = retrofit.create(IRetrofitServer.class);
                }
            }
        }
        return iServer;
    }
    /**
     * Builds the OkHttp client lazily; the method is not synchronized, and in this code it is only
     * called from inside getInstance's locked block.
     */
    private static OkHttpClient getClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggerInterceptor())
                    .build();
        }
        return okHttpClient;
    }
    /**
     * Decodes each six-char escape (a backslash, the letter u and four hex digits) into the char
     * with that code and copies every other char unchanged; null input gives null. Example: "a",
     * then the escape for hex 0041, then "b" yields "aAb".
     */
    public static String unicodeToUTF_8(String src) {
        if (null == src) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        char c;
        // Prints the raw input to standard output on every call.
        System.out.println("src: " + src);
        while (i < src.length()) {
            c = src.charAt(i);
            // The length check runs first so that charAt(i+1) and substring(i+2, i+6) stay in
            // range; an escape cut short at the end of the string is copied literally.
            if ((i+6) <= src.length()
                    && c == '\\' && src.charAt(i+1) == 'u') {
                String UTF8 = src.substring(i+2, i+6);
                try {
                    // Parsed in base 16, so four hex digits give at most 0xFFFF, which fits in a
                    // char.
                    sb.append((char)Integer.parseInt(UTF8, 16));
                    i += 6;
                } catch (NumberFormatException nfe) {
                    nfe.fillInStackTrace();
                    // When the four chars are not a number, the whole six-char sequence is skipped
                    // and nothing is appended for it.
                    i += 6;
                    continue;
                }
            } else {
                sb.append(src.charAt(i)); i++;
            }

        }
        return sb.toString();
    }
    /**
     * retrofit配置
     */
    public interface IRetrofitServer {

        /**
         * Interface fields are implicitly public static final. Both read the same property and
         * fallback as baseUrl, and the request annotations below do not use them.
         */
        String getUrl = System.getProperty("caijing.api", "http://api.newsapp.example/");
        String postUrl = System.getProperty("caijing.api", "http://api.newsapp.example/");

        @POST("user/wxlogin")
        Call<RequestDataBean> wxlogin(@Header("token") String token, @Body Map<String, String> map);

        //获取新闻列表
        @GET("news")
        Call<ListBean<NewListBean>> getNewsList(@Header("token") String token, @QueryMap Map<String, String> map);
        /**
         * Uses the same response type as getNewsList, so ads are decoded into the same NewListBean
         * list shape as news.
         */
        @GET("news/ad")
        Call<ListBean<NewListBean>> getAdvsList(@Header("token") String token, @QueryMap Map<String, String> map);

        @GET("news/hot")
        Call<ListBean<NewListBean>> getHotArticle(@Header("token") String token, @QueryMap Map<String, String> map);
        //获取新闻列表
        @GET("user/mynews")
        Call<ListBean<NewListBean>> getMyArticle(@Header("token") String token, @QueryMap Map<String, String> map);

        @GET("news/startPic")
        Call<ListBean<AdBean>> getAd(@Header("token") String token);
        @GET("news/cate")
        Call<ListBean<NewCateBean>> getNewCate(@Header("token") String token);

        //获取新闻详情
        @GET("news/info/{id}")
        Call<RequestDataBean<NewInfoBean>> getNewInfo(@Header("token") String token, @Path("id") Integer id);

        //获取轮播图
        @GET("news/banner")
        Call<ListBean<BannerImgBean>> getBannerImgs(@Header("token") String token);
        //收藏新闻
        @POST("news/donews")
        Call<RequestDataBean<NewInfoBean>> shoucangNews(@Header("token") String token, @Body Map<String, Integer> map);

        //新闻评论列表
        @GET("news/comments")
        Call<ListBean<CommentsBean>> getNewsComments(@Header("token") String token, @QueryMap Map<String, String> map);
        //添加新闻评论
        @POST("user/docomment")
        Call<RequestDataBean> addNewsComments(@Header("token") String token, @Body Map<String, String> map);

        //获取热点
        @GET("search/keys")
        Call<ListBean<SearchBean>> getSearchRecord(@Header("token") String token, @QueryMap Map<String, String> map);
        /**
         * getSearchRecord, getRecord and getHot all request search/keys and differ only in name,
         * so the query map alone decides what comes back.
         */
        @GET("search/keys")
        Call<ListBean<SearchBean>> getRecord(@Header("token") String token, @QueryMap Map<String, String> map);
        @GET("search/keys")
        Call<ListBean<SearchBean>> getHot(@Header("token") String token, @QueryMap Map<String, String> map);
        //删除所有搜索记录删除
        @GET("user/delSearch")
        Call<RequestDataBean> delSearch(@Header("token") String token);
        //搜索
        @GET("search/index")
        Call<ListBean<NewListBean>> searchKeywords(@Header("token") String token, @QueryMap Map<String, String> map);

        //获取用户信息
        @GET("user")
        Call<RequestDataBean<UserInfo>> getUserInfo(@Header("token") String token);
        //添加反馈
        @POST("user/feedback")
        Call<RequestDataBean> addFeedback(@Header("token") String token, @Body Map<String, String> map);
        @GET("user/mydata")
        Call<RequestDataBean<MyDataBean>> getMyData(@Header("token") String token);

        /**
         * Uses the same path as getMyArticle, but reads the reply as a raw RequestDataBean instead
         * of a typed list.
         */
        @GET("user/mynews")
        Call<RequestDataBean> getMyNews(@Header("token") String token, @QueryMap Map<String, String> map);
        //获取Ta的数据
        @GET("user/taData")
        Call<RequestDataBean<MyDataBean>> gettaData(@Header("token") String token, @QueryMap Map<String, String> map);
        //关注
        @POST("user/dofens")
        Call<RequestDataBean<GuanzhuBean>> guanzhu(@Header("token") String token, @Body Map<String, Integer> map);

        //消息通知
        @GET("user/notify")
        Call<ListBean<MyMessageBean>> getMsgList(@Header("token") String token);

        //获取消息设置
        @GET("user/getmsgset")
        Call<RequestDataBean<MsgSettingBean>> getMsgSetting(@Header("token") String token);

        //设置消息通知
        @POST("user/msgset")
        Call<RequestDataBean<MsgSettingBean>> setMsgSetting(@Header("token") String token, @Body Map<String, String> map);

        /**
         * phone and type are substituted as path segments, which Retrofit URL-encodes first.
         */
        @GET("user/sendPublicCode/{phone}/{type}")
        Call<RequestDataBean> getPhoneCode(@Header("token") String token, @Path("phone") String phone, @Path("type") String type);

        //登录
        @POST("user/login")
        Call<RequestDataBean<UserInfo>> login(@Header("token") String token, @Body Map<String, String> map);
        /**
         * Sends no token header, unlike every other user/ endpoint in this interface.
         */
        @GET("user/logout")
        Call<RequestDataBean> logOut();
        //上传图片

        @Multipart
        @POST("file/uu")
        Call<RequestDataBean<fileBean>> upload(@Header("token") String token, @Part MultipartBody.Part file);
        //修改name
        @POST("user/saveName")
        Call<RequestDataBean> modifyName(@Header("token") String token, @Body Map<String, String> map);

        /**
         * modifyUser and saveIntro both post to user/saveinfo; saveIntro2 is the method that
         * reaches user/saveIntro.
         */
        @POST("user/saveinfo")
        Call<RequestDataBean> modifyUser(@Header("token") String token, @Body Map<String, String> map);

        @POST("user/saveinfo")
        Call<RequestDataBean> saveIntro(@Header("token") String token, @Body Map<String, String> map);

        @POST("user/saveIntro")
        Call<RequestDataBean> saveIntro2(@Header("token") String token, @Body Map<String, String> map);
        //快讯列表

        @GET("flash")
        Call<ListBean<KuaixunBean>> getKuaixunList(@Header("token") String token, @QueryMap Map<String, Integer> map);
        //收藏快讯

        @POST("flash/doflash")
        Call<RequestDataBean<KuaixunBean>> shouCang(@Header("token") String token, @Body Map<String, String> map);


        //获取快讯详情
        @GET("flash/info/{id}")
        Call<RequestDataBean<KuaixunBean>> getKuaixunInfo(@Header("token") String token, @Path("id") Integer id);

        /**
         * The data of the outer RequestDataBean is itself a RequestDataBean, so Gson decodes two
         * levels of that wrapper.
         */
        @POST("user/bindPhone")
        Call<RequestDataBean<RequestDataBean<Object>>> bindPhone(@Header("token") String token, @Body Map<String, String> map);

        @POST("user/forget")
        Call<RequestDataBean> forgetpwd(@Header("token") String token, @Body Map<String, String> map);

        @POST("flash/add")
        Call<RequestDataBean> addKuaixun(@Header("token") String token, @Body Map<String, String> map);
        @GET("user/myfans")
        Call<ListBean<FunsBean>> getMyFuns(@Header("token") String token, @QueryMap Map<String, String> map);
        //获取我的快讯
        @GET("user/myflash")
        Call<ListBean<KuaixunBean>> getMyKuaixun(@Header("token") String token, @QueryMap Map<String, String> map);
        /**
         * A full URL in the annotation replaces baseUrl entirely, and its query string is fixed,
         * so this call takes no parameters.
         */
        @GET("http://api.newsapp.example/?key=YOUR_API_KEY&&sort=asc&&time=1418816972")
        Call<RequestDataBean> get();

        @GET("user/collects")
        Call<ListBean<NewsCangBean>> getMyCollection(@Header("token") String token, @QueryMap Map<String, String> map);

        @POST("user/checkPhone")
        Call<RequestDataBean<UserInfo>> checkPhone(@Header("token") String token, @Body Map<String, String> map);

        @GET("user/comments")
        Call<ListBean<CommentsBean>> getMyComments(@Header("token") String token, @QueryMap Map<String, String> map);

        /**
         * Uses a fixed path and takes no token argument, unlike most endpoints here.
         */
        @GET("index/token/YOUR_APP_TOKEN")
        Call<RequestDataBean<CJToken>> getCJToken();

        /**
         * The reply is decoded straight into an Integer, so the body must be a bare JSON number
         * rather than a wrapper object.
         */
        @GET("time/index")
        Call<Integer> getServerTime();

        /**
         * get, post and postWithHeader are overloaded, and Retrofit treats each overload as a
         * separate method. An absolute URL in the annotation bypasses baseUrl, and here key, sort
         * and time go into the query string.
         */
        @GET("http://api.newsapp.example/")
        Call<RequestDataBean> get(@Query("key") String key, @Query("sort") String sort, @Query("time") String time);

        //get接口演示

        @GET("http://api.newsapp.example/")
        Call<RequestDataBean> get(@QueryMap Map<String, String> map);

        //post接口演示

        @FormUrlEncoded
        @POST("http://api.newsapp.example/")
        Call<RequestDataBean> post(@Field("key") String logAccName, @Field("sort") String logPass, @Field("time") String timestamp);

        //post接口演示
        @FormUrlEncoded
        @POST("http://api.newsapp.example/")
        Call<RequestDataBean> post(@FieldMap Map<String, String> map);

        //post接口演示

        @POST("{path}")
        @FormUrlEncoded
        Call<RequestDataBean> post(@Path("path") String path, @Field("key") String logAccName,
                                   @Field("sort") String logPass, @Field("time") String timestamp);

        //post请求中的header

        @POST("http://api.newsapp.example/")
        @Headers({"os:Android", "version:2.0"})
        @FormUrlEncoded
        Call<RequestDataBean> postWithHeader(@Field("key") String logAccName, @Field("sort") String logPass,
                                             @Field("time") String timestamp);

        //post中的动态header，参数中需要写  @Header("os") String os
        @POST("http://api.newsapp.example/")
        @FormUrlEncoded
        Call<RequestDataBean> postWithHeader(@Header("os") String os, @Field("key") String logAccName,
                                             @Field("sort") String logPass, @Field("time") String timestamp);

        //post中的动态header，参数中需要写  @HeaderMap  Map<String, String> headers
        @POST("http://api.newsapp.example/")
        @FormUrlEncoded
        Call<RequestDataBean> postWithHeader(@HeaderMap Map<String, String> headers, @Field("key") String logAccName,
                                             @Field("sort") String logPass, @Field("time") String timestamp);


    }
}
