/*
 * Holds app-wide constants and mutable shared state as public static fields: service codes, fixed
 * page and endpoint addresses, type codes for SMS, uploads and air recharge, and session, user and
 * school data set at runtime. Other classes read and write these fields directly, with no locking.
 * GLOAB_URL and UPDATE_VERSION go through host while the class initializes, so the
 * school_path.server property must be set before Gloabs is first touched.
 */
package lorneto.commsoft.com.school_path.utils;

import java.util.ArrayList;
import java.util.List;

import lorneto.commsoft.com.school_path.bean.Advert;
import lorneto.commsoft.com.school_path.net.netbean.ReLoginNetBean;
import lorneto.commsoft.com.school_path.net.netbean.SchoolBean;

public class Gloabs {
    /**
     * Several constants hold the same code string, such as NEWS_NOTICE_SERVER and
     * SCHOOLNEW_SERVER, so a code value alone cannot tell such constants apart.
     */
    public static final String OUT_URL_SERVER_STRING="10041001";//二维码接口
    public static final String LOADLOG_SERVER_STRING="10041003";
    public static final String NEWS_NOTICE_SERVER="10011013";

    //戒指
    public static final String LOGIN_SERVER="10011003";//戒指登录接口
    public static final String SYSTEMTIME_SERVER="10011012";//获取系统时间接口
    public static final String SCHOOLNEW_SERVER="10011013";//学校里面新闻打卡接口
    public static final String BLUET_COURSE_SIGN_SERVER="10011007";//蓝牙 - 公告栏签到
    public static final String SCHOOL_LIST_SERVER="10011002";
    public static final String SCHOOLROLL_SERVER="10011005";
    //登录注册
    public static final String SCHOOL_INFO_SERVER="20011001";
    public static final String SCHOOL_CLASS_SERVER="10011004";   //获取班级信息
    public static final String REGISTER_SERVER="10011002";       //注册接口
    public static final String BINGCARD_SERVER="10011012";       //绑定学生信息接口
    public static final String UPLOAD_IMAGE_SERVER="10011018";   //上传图片成功后的提交
    public static final String CARDPACKAGE_DETAIL_SERVER="10011014";   //戒指礼包详情提交
    public static final String CAMPUSEVENTSDETAILS_SERVER="10031002";   //校园事件详情提交
    public static final String CARD_TICKET_SERVER="10021008";   //充值记录
    public static final String PAY_SERVER="10011032";   //充值
    public static final String TRADE_QRY_SERVER="10011033";
    public static final String QRY_ACCOUNT_INFO="10011021";

    public static final String CARD_QRY_SERVER="10011022";   //二维码
    public static final String LOSS_SERVER="10011023";   //挂失
    public static final String QRY_PROVINCE_SERVER="10011018";   //省份
    public static final String SMS_SERVER="10011017";   //验证码
    public static final String GLOAB_SMS_REGSITER="1";
    public static final String GLOAB_SMS_FORGET="2";
    public static final String GLOAB_SMS_BIND="3";
    public static final String SCHOOL_PROVINCE_SERVER="10011019";   //获取省中的所有学校
    public static final String PROVINCE_SCHOOL_LIST_SERVER="10011020";
    public static final String USER_BANK_QRY_SERVER="10011031";

    public static final String CARDPACKAGE_SERVER="10011010";   //戒指礼包接口
    /**
     * Page addresses like this one do not go through host, so they keep the built-in host even
     * when the property is set.
     */
    public static final String GLOAB_cardpackage_URL="http://203.0.113.10/ix_phone/req_cardpkgDetail.do";

    //校园事件
    public static final String CAMPUSEVENTS_SERVER="10011014";  //校园事件接口喝绑定

    public static final String GLOAB_CAMPUSEVENTS_URL="http://203.0.113.10/ix_phone/active_detail.do";   //校园事件活动详情
    public static final String GLOAB_SCREAT_URL="http://203.0.113.10/ix_phone/my_prize.do";   //领取界面

    //个人中心
    public static final String UPDATEPWD_SERVER="10011015";
    public static final String FORGETPWD_SERVER="10011034";    //忘记密码修改


    public static final String UPDATE_USERINFO_SERVER="10011017";  //修改用户个人信息

    //推送
    public static final String JPUSH_USER_SERVER="10011015";   //推送更新ID
    public static String NICK_NAME_SERVERNO="10011005";
    public static String BIND_PHONE_SERVERNO="10011016";
    public static String FEED_BACK_SERVERNO="10011016";
    public static String BIND_CARD_FLAG="1";
    public static String NO_BIND_CARD_FLAG="2";

    //钱包
    public static final String WALLETACCOUNT_SERVER="10021006"; //钱包账户
    public static final String UPLOAD_IMAG_TYPE="1";  //个人中心
    public static final String UPLOAD_IMAG_TYPE_ACTIVITY ="2";  //校园活动页面
    public static final String AIR_PURSE_SERVER="10021007";//空中圈充值
    public static final String FRIENDSHARE_SERVER="10011011";//分享
    public static final String ZHONGJIANG_SERVER="10011016";//中奖下一级页面
    public static final String SIGN_SERVER="10011009"; //签到
    public static String JPUSH_RID;
    public static final String CREDITS_SERVER="10011008";//积分排行



    public static String AIR_ACCOUNT_BANK="air_charge_bank";
    public static String AIR_ACCOUNT_BANK_NAME="空中圈存";

    public static final String AIR_ACCOUNT_ALPAY="1"; //充值到支付宝
    public static final String AIR_ACCOUNT_ALPAY_NAME="空中圈存支付宝";
    /**
     * Each FLAG value is AIR_ACCOUNT_BANK, an underscore and the matching type code, so
     * "air_charge_bank" + "_" + "1" gives "air_charge_bank_1"; keep these in step if any of them
     * changes.
     */
    public static final String AIR_ACCOUNT_ALPAY_FLAG="air_charge_bank_1"; //充值到支付宝

    public static final String AIR_ACCOUNT_UNIONPAY="2"; //充值到银联
    public static final String AIR_ACCOUNT_UNIONPAY_NAME="空中圈存银联";
    public static final String AIR_ACCOUNT_UNIONPAY_FLAG="air_charge_bank_2"; //充值到银联


    public static String iSOPENQC_FLAG="1";

    /**
     * Computed once at class load, so setting the property afterwards has no effect on this value.
     */
    public static String GLOAB_URL=host("http://203.0.113.10/ix_phone/");
    public static String lOAD_ERROR="000003";
    public static final String UPDATE_CLASSINFO_SERVER="10011005"; //修改班级信息
    public static final String UPDATE_VERSION_SERVER="20011002";  //获取最新版本号
    public static String GLOAB_MD5_KEY="YOUR_MD5_KEY";
    /**
     * Starts empty; ArrayList is unsynchronized, so filling it on one thread while another thread
     * reads it needs outside coordination.
     */
    public static List<Advert> HOT_ADVERT_LIST=new ArrayList<Advert>();
    public static int DELYED=600000;//10分钟更新一次状态 10*60*1000
    public static String PHONE_ID="";
    public static String USER_NAME="";
    public static boolean AUTO_LOGIN_FLAG=false;
    public static String AUTO_USERNAME="";
    public static String AUTO_PASSWORD="";
    /**
     * Session fields start with these defaults and can be reassigned by any code, so a read before
     * they are set returns the defaults.
     */
    public static String STUDENT_ID="1";
    public static String UID="";
    public static String CID="";
    public static String AREAID="";
    public static String CLASSROOMID="";
    public static String CLASSROOMCOURSEID="";
    public static String STUDENT_NAME="demo_user";
    /**
     * Starts as null rather than empty, as do STARTTIME and ENDTIME, so readers must check for
     * null.
     */
    public static String GLOAB_SESSIONID;
    public static String SIGNTYPE="";
    public static String BEFOREONCLASS="";//  上课签到时间段
    public static String AFTERONCLASS="";//  上课签到时间段
    public static String BEFOREOFFCLASS="";
    public static String AFTEROFFCLASS="";
    public static String ACTIVIE_SIGN="1";//上课签到 有的教室不在进行签到
    /**
     * UpdateAppVersion compares this to the server's versionno by exact string equality, so any
     * difference, even a lower server number, starts an update.
     */
    public static String APP_VERSION="1.0.0";//本app程序的版本号
    public static final String UPDATE_VERSION=host("http://203.0.113.20/txiao_phone_zong/mobile.do");  //设置地址
    public static String PHONE_TYPE="1";   //android
    public static String CARD_BINGD="1";   //绑定
    public static String USER_TYPE_STUDENT="1";
    public static String STARTTIME;
    public static String ENDTIME;


    /**
     * Both start null; Tools.isLogin counts a non-null STUDENT as logged in.
     */
    public static SchoolBean SCHOOL_INFO;   //学校信息
    public static ReLoginNetBean STUDENT;  //用户信息
    public static final String UPDATE_NAME="xyl_student";

    public static String IS_UPDATE_CODE="000099";
    public static String IMEI ="";

    /** With the system property school_path.server set (e.g. http://127.0.0.1:8765), a fixed address goes to that host instead. */
    public static String host(String url) {
        String s = System.getProperty("school_path.server");
        return s == null || s.isEmpty() ? url : s.replaceAll("/+$", "") + url.substring(url.indexOf('/', 8));
    }
}
