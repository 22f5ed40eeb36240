package com.drabevan.yuntrains.network;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;

public class NetworkUtils {

    private static final String baseUrl = System.getProperty("yuntrains.baseUrl", "http://203.0.113.10/");

    private static final String shunt = "shunt";

    // 日志拦截器
    private static HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

    private static OkHttpClient sOkHttpClient;

    private static CallAdapter.Factory rxJavaCallAdapterFactory;

    private static Retrofit retrofit;

    private static NetworkAPI sNetworkAPI;

    static {
        // request bodies carry passwords and tokens, so only the request line is logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        sOkHttpClient = new OkHttpClient
                .Builder()
                .addInterceptor(logging)
                .build();

        rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();

        retrofit = new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(sOkHttpClient)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build();
        sNetworkAPI = retrofit.create(NetworkAPI.class);
    }

    /*
     * 输入是否合法
     */

    public static boolean isRightPassword(String password) {
        if (TextUtils.isEmpty(password))
            return false;
        Pattern p = Pattern.compile("^[a-z0-9\\._-]{6,18}$");
        Matcher m = p.matcher(password);
        return m.matches();
    }


    /**
     * 登录
     * <p>
     * shunt:shunt
     * <p>
     * 用户名
     * UserName
     * <p>
     * 密码
     * UserPsd
     * <p>
     * 班级id
     * CID
     */
    public static Observable<ResponseBody> userLogin_no(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "userLogin_no", params);
    }

    /*
     * 注册
     *
     *
     * shunt:shunt
     *
     * 用户名
     * UserName
     *
     * 密码
     * UserPsd
     *
     * 班级id
     * CID
     *
     * 手机号
     * UserPhone
     *
     * 验证码
     * code
     */
    public static Observable<ResponseBody> register_no(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "register_no", params);
    }

    /**
     * 发送验证码
     *
     *
     * shunt:shunt
     *
     * 手机号
     * UserPhone
     *
     */
    public static Observable<ResponseBody> sendPhoneCode_no(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "sendPhoneCode_no", params);
    }

    /**
     * 检验验证手机的验证码
     *
     *
     * shunt:shunt
     *
     * 手机号
     * UserPhone
     *
     * 验证码
     * code
     */
    public static Observable<ResponseBody> checkCode_no(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "checkCode_no", params);
    }

    /**
     * 根据手机号返回用户信息
     *
     *
     * shunt:shunt
     *
     * UserPhone
     */
    public static Observable<ResponseBody> getUserID_no(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "getUserID_no", params);
    }

    /**
     * 忘记密码
     * shunt:shunt
     *
     * 手机号
     * UserPhone
     *
     * 新密码
     * UserPsd
     */
    public static Observable<ResponseBody> resetPassword_no(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "resetPassword_no", params);
    }

    /**
     * 修改密码
     *
     *
     * shunt:shunt
     *
     * token
     * token
     *
     * 学校id
     * SCID
     *
     * 找回密码标记(找回密码为true,修改密码为false)
     * findPswFlag
     *
     * 敏感字
     * sensitive
     *
     * 新密码
     * UserPsd
     */
    public static Observable<ResponseBody> updatePassword(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "updatePassword", params);
    }

    /**
     * 请求某用户某班级做过的科目和学习次数
     * shunt:shunt
     *
     * token
     * token
     *
     * 班级ID
     * CID
     *
     *      */
    public static Observable<ResponseBody> userSubjectNum(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "userSubjectNum", params);
    }

    /** 请求某用户绑定的班级列表
     * shunt:shunt
     *
     * token
     * token
     */
    public static Observable<ResponseBody> classList(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "classList", params);
    }

    /** 请求某用户某班级某科目的学习错误
     * shunt:shunt
     *
     * token
     * token
     *
     * 班级ID
     * CID
     *
     * 科目ID
     * SjID
     *
     * 题目类别ID
     * TypeID
     *
     * 从第几条开始读取，默认为0 //这个参数带图片读取的时候不加
     * read
     *
     * 每页读取数
     * r
     */
    public static Observable<ResponseBody> subjectError(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "subjectError", params);
    }

    /** 回顾某个错误
     *
     *
     * shunt:shunt
     *
     * token
     * token
     *
     * 错误ID
     * EID
     *
     * */
    public static Observable<ResponseBody> reReadError(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "reReadError", params);
    }

    /** 删除错误
     * shunt:shunt
     *
     * token
     * token
     *
     * 错误ID
     */
    public static Observable<ResponseBody> delError(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "delError", params);
    }

    /** 返回一个班级科目的知识点列表
     * shunt:shunt
     *
     * token
     * token
     *
     * 班级ID
     * CID
     *
     * 科目ID
     * SjID
     *
     * 题目类别ID
     * TypeID
     *
     * 是否用作查询错误，true为不带sjid  false为带sid
     * error
     */
    public static Observable<ResponseBody> subjectKlList(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "subjectKlList", params);
    }

    /** 获取某班级科目ID里所有   库ID 库名称 类别ID 类别名称
     * shunt:shunt
     *
     * token
     * token
     *
     * 班级ID
     * CID
     *
     * 科目ID
     * SjID
     */
    public static Observable<ResponseBody> typesList(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "typesList", params);
    }

    /** 添加错误
     * shunt:shunt
     *
     * token
     * token
     *
     * 班级ID
     * CID
     *
     * 科目ID
     * SjID
     *
     * 知识点ID
     * kl
     *
     * 题目类别ID
     * TypeID
     *
     * 时长
     * timelong
     *
     * 课本ID
     * BID
     *
     * 单元ID
     * EDID
     *
     * 课日期(格式标准为  2017-07-18）
     * info[todate]
     *
     * 课程（格式随意）
     * info[course]
     *
     * upimgUrl
     *
     * 上传错题图片
     * userPic
     */
    public static Observable<ResponseBody> addError(Map<String, String> params, String filePath) {
        return uploadPicture("addError", params, filePath);
    }

    /** 统计某班级某科目某用户各知识点错误次数
     * shunt:shunt
     *
     * token
     * token
     *
     * 班级ID
     * CID
     *
     * 科目ID
     * SjID
     */
    public static Observable<ResponseBody> userErrorNum(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "userErrorNum", params);
    }

    /** 获取单元某知识点错误
     * shunt:shunt
     *
     * token
     * token
     *
     * 班级ID
     * CID
     *
     * 科目ID
     * SjID
     *
     * 知识点ID
     * KlID
     */
    public static Observable<ResponseBody> getKlError(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "getKlError", params);
    }

    /** 请求用户练习过的听力文章列表
     * shunt:shunt
     *
     * token
     * token
     *
     * 班级ID
     * CID
     *
     * 科目ID
     * SjID
     *
     * 开始读取地第几级文章
     * read
     *
     * 每页读取数
     * r
     **/
    public static Observable<ResponseBody> userDocList(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "userDocList", params);
    }

    /** 请求听力文章具体内容
     * shunt:shunt
     *
     * token
     * token
     *
     * 文章ID
     * DocID
     */
    public static Observable<ResponseBody> docContent(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "docContent", params);
    }

    /** 听力文章评价
     * shunt:shunt
     *
     * token
     * token
     *
     * 课日期(格式标准为  2017-07-18）
     * info[todate]
     *
     * 班级ID
     * info[CID]
     *
     * 科目ID
     * info[SjID]
     *
     * 课程（格式随意）
     * info[course]
     *
     * 听力文章ID
     *  info[DocID]
     *
     * 听力文章评价
     * evaluates
     */
    public static Observable<ResponseBody> evalDoc(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "evalDoc", params);
    }

    public static Observable<ResponseBody> downloadAudio(String fileUrl) {
        return sNetworkAPI.downloadFile(fileUrl);
    }

    /** 请求用户信息
     * shunt:shunt
     *
     * token
     * token
     */
    public static Observable<ResponseBody> userInfoApi(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "userInfoApi", params);
    }

    /** 修改用户信息
     * shunt:shunt
     *
     * token
     * token
     *
     * 新地区ID
     * ADID
     *
     * 性别
     * sex
     *
     * 昵称
     * NickName
     *
     * 真实姓名
     * realname
     *
     * 年级ID
     * GID
     *
     * 电话
     * UserPhone
     */
    public static Observable<ResponseBody> setUserInfo(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "setUserInfo", params);
    }

    /** 修改头像
     * shunt:shunt
     *
     * token
     * token
     *
     * 图片数据（file类型）
     * userPic
     */
    public static Observable<ResponseBody> setPhoto(Map<String, String> params, String picPath) {
        return uploadPicture("setPhoto", params, picPath);
    }

    /** 返回所有地区列表
     * shunt:shunt
     *
     * token
     * token
     */
    public static Observable<ResponseBody> getAreaList(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "getAreaList", params);
    }

    /** 返回所有年级列表  后缀编号——对应类型   1：小学   2：初中   3：高中
     * shunt:shunt
     *
     * token
     * token
     */
    public static Observable<ResponseBody> getGradeList(Map<String, String> params) {
        return sNetworkAPI.call(shunt, "getGradeList", params);
    }

    private static Observable<ResponseBody> uploadPicture(String method, Map<String, String> params, String filePath) {
        RequestBody shunt = RequestBody.create(MediaType.parse("multipart/form-data"), "shunt");
        RequestBody methodBody = RequestBody.create(MediaType.parse("multipart/form-data"), method);

        Map<String, RequestBody> requestBodyMap = new HashMap<>(params.size());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestBodyMap.put(entry.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue()));
        }

        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("userPic", file.getName(), requestFile);
        return sNetworkAPI.upload(shunt, methodBody, requestBodyMap, body);
    }
}
