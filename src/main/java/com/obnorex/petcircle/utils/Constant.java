/*
 * Holds the string keys the app shares for saved preferences and request parameters. For example,
 * the order fragments read ZHIWEI, MERCHANT_ID and YUANGONG_ID from preferences and send them
 * under those same names. Some constants share a value, so they address the same stored entry.
 */
package com.obnorex.petcircle.utils;

/**
 * 常量类
 */

public interface Constant {
    String LOGIN_TOKEN = "login_token";
    String UID = "uid";//用户id
    String PHONE = "phone";
    String PASSWORD = "password";
    String USERNAME = "username";
    String OLDPASSWORD = "oldpassword";
    String NEWPASSWORD = "newpassword";
    String MERCHANT_NAME = "merchant_name";
    String TAG = "tag";
    String SHOP_HOURS = "shop_hours";
    String LO = "lo";
    String FREE = "free";
    String KEY = "key";
    String TYPE = "type";
    String NAME = "name";
    String STATU = "statu";
    String STATUS = "statud";
    String ISREMEMBER = "isRemember";// 用户是否记住密码了
    String ID = "id";
    public static final String SHARE_MENU = "dysp";     //保存本地菜单
    public static final String SHARE_ISLOGIN= "islogin";        //是否登陆
    public static final String SHARE_PHONENO = "phoneNo";       //电话号
    public static final String SHARE_USERKEY = "userkey";       //用户唯一标识
    public static final String SHARE_USERID = "userid";       //用户ID
    /**
     * Same value as USERNAME, so either constant reads or writes one stored entry.
     */
    public static final String SHARE_USERNAME = "username";       //用户名
    public static final String SHARE_HEADIMAGEURL = "headImageUrl";     //头像URL
    public static final  String SHARE_LOGINTOKEN = "loginToken";
    String ADDRESS = "address";
    String AREA = "area";
    String BARCODE = "barcode";
    String CHANGELOGO = "changLogo";
    String CITY = "city";//市
    String MERCHANT_ID = "merchant_id";
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
    String MMONEY = "mmoney";
    String MLEVEL = "mlevel";
    String MJOBTIME = "mjobtime";
    String MSTATUS = "status";
    String MAGE = "mage";
    String MSEX = "msex";
    /**
     * Same value as MERCHANT_NAME, so both name one key.
     */
    String MERCHANTNAME = "merchant_name";
    String ENDTIME = "endtime";
    String STARTTIME = "starttime";
    String MSHOP = "mshop";
    String SHOPID = "shopid";
    String LOCATIONLONGITUDE = "locationLongitude";
    String LOCATIONLATITUDE = "locationLatitude";
    String LOCATIONPROVINCE="locationProvince";
    String LOCATIONCITY = "locationCity";//定位市
    String LOCATIONDISTRICT = "locationDistrict";
    String LOCATIONSTREET="locationStreet";
    String LOCATIONSTREETNUM="locationStreetNum";
    String LOCATIONADDRESS ="locationAddress";
    String ECF = "ecf";
    String PCF = "pcf";
    String ORDER_NO = "order_no";
    String PROVINCE = "province";
    String CHOICECARD = "choiceCard";
    String YUANGONG_ID = "yuangongid";
    /**
     * Same value as YUANGONG_ID, so the two are interchangeable as keys.
     */
    String YG_ID = "yuangongid";
    String ZHIWEI = "zhiwei";
}
