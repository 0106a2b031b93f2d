/*
 * Endpoint addresses for the app's HTTP calls, held as interface fields, which Java makes public
 * static final constants. Most are built when the class initializes by appending a path to
 * BASE_URL, so changing BASE_URL moves them all together. Entries ending in "?" or "=" are
 * prefixes, and the caller appends a query string or a value, for example SCAN_CODE followed by an
 * order number. STORE_MANAGER and CERTIFICATION_STATUS point at the same center/index.do path with
 * different endings.
 */
package com.obnorex.petcircle.utils;

/**
 * ADRESS points to an external geocoding service, and ACTIVITY_DETAILS writes out its host in full
 * instead of using BASE_URL, so a change to BASE_URL does not change either of them.
 */
public interface UrlContants {
    //基础链接
      String BASE_URL = "https://api.petapp.example/app/";
    //登录
    String LOGIN = BASE_URL + "login/login_login";
    //获取手机验证码
    String REGISTER_SEND_CODE = BASE_URL + "shop/sendcode.do";
    //注册
    String REGISTER = BASE_URL + "shop/save.do";
    //忘记密码
    String LOSS_PWD = BASE_URL + "center/lostpass.do";

    //店铺管理
    String STORE_MANAGER = BASE_URL + "center/index.do?";

    //首页优惠劵
    String PREFERENTIAL = BASE_URL + "activityList";

    //首页获取订单详情
    String INDENT_DETAILED = BASE_URL + "index/orderdetail";

    //首页扫码
    String SCAN_CODE = BASE_URL + "index/orderdetail?order_no=" ;
    //获取注册协议
    String AGREEMENT = BASE_URL + "login/goView?title=萌宠服务协议";
    //修改商铺联系人
    String SHOP_MANAGEMENT = BASE_URL + "center/shopperson.do";
    //保存商铺地址
    String SAVE_STORE_ADDRESS = BASE_URL + "center/changeaddress.do?";
    //修改商铺员工信息
    String SAVE_CLERK_INFORMATION = BASE_URL + "center/deleperson.do";

    //判断商铺是否认证
    String CERTIFICATION_STATUS = BASE_URL + "center/index.do?merchant_id=" ;

    //保存认证信息
    String PERSON_CERTIFICATION = BASE_URL + "center/saveenterprise.do";

    //查看企业信息
    String CERTIFICATION_INFO = BASE_URL + "center/viewenterprise";

    //企业认证
    String RENZHENG = BASE_URL + "center/enterprise";

    /**
     * Resolves to center/sendcode, a different path from the shop/sendcode.do used by
     * REGISTER_SEND_CODE.
     */
    String INVITER = BASE_URL + "center/sendcode";

    //添加会员
    String ADDMEMBERURL = BASE_URL + "server/discount";

    //获取表单数据
    String GETFORM = BASE_URL + "sendbaobiao";

    //首页待服务
    String DAIFUWU = BASE_URL + "index/serviceOrderWaiting";

    //首页已完成
    String YIWANCHENG = BASE_URL + "index/serviceOrderAlready";

    //地址解析
    String ADRESS = "https://apis.map.qq.com/ws/geocoder/v1/?";

    //活动详情链接
    String ACTIVITY_DETAILS = "https://api.petapp.example/app/activity/goView.do?id=";

    //开单列表
    String KAIDAN = BASE_URL + "server/BillingList";

    //订单明细
    String DETAILED = BASE_URL + "neworderdetillist";

    //消息记录表
    String SYSTEM_MESSAGE_LIST = BASE_URL + "messageRecord.do";

    //消息详情
    String SYSTEM_MESSAGE_LIST_DETAILS = BASE_URL + "messageDetail.do?id=";

    //消息删除
    String SYSTEM_MESSAGE_DEL = BASE_URL + "messageDel.do?id=";
    //上传图片
    String UPLOAD_PHOTO = BASE_URL + "common/public/fileupload";
    //设置头像
    String CHANGE_LOGO = BASE_URL + "shop/changelogo";
    //美容师招聘
    String MEIRONGSHI = BASE_URL + "shop/zhaopin";


    /**
     * Unlike SCAN_CODE or SYSTEM_MESSAGE_LIST_DETAILS, this ends without ? or =, so a value
     * appended directly would extend the path itself.
     */
    String SP = BASE_URL + "commodityOrder/commodityDetail";
    //修改密码
    String UPDATE_PWD = BASE_URL + "center/changepass.do";

}
