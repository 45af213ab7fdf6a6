/*
 * Shows a student's attendance history on three pages: per-lesson course sign records for one day,
 * and month calendars of dorm and school sign records. initDate builds three PathHisFragment pages
 * in a ViewPager and, when the page changes, shows one of three sibling views: the course list,
 * the dorm calendar or the school calendar. Each start method builds a request bean with the user
 * id from Gloabs.STUDENT, sends it through SynHttp to the school's web URL, and handles the reply
 * in a NetReturnInterface callback. When recode is "000000", the result is parsed with Gson and
 * written into the course list adapter, the first fragment's totals or the matching KCalendar.
 * Calendar month changes re-query that month, noticeYMD re-queries course data for a given day,
 * and no request is sent while Gloabs.SCHOOL_INFO is null.
 */
package lorneto.commsoft.com.school_path.activity.path;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.adapter.CourseSignHisItemAdapter;
import lorneto.commsoft.com.school_path.bean.CourseSignHisBean;
import lorneto.commsoft.com.school_path.net.NetReturnInterface;
import lorneto.commsoft.com.school_path.net.SynHttp;
import lorneto.commsoft.com.school_path.net.netbean.CourseHisBean;
import lorneto.commsoft.com.school_path.net.netbean.DormHisNetBean;
import lorneto.commsoft.com.school_path.net.netbean.DormSignBean;
import lorneto.commsoft.com.school_path.net.netbean.QryCourseHisNetBean;
import lorneto.commsoft.com.school_path.net.netbean.QryStudentTotalCourseNetBean;
import lorneto.commsoft.com.school_path.net.netbean.ReDormHisNetBean;
import lorneto.commsoft.com.school_path.net.netbean.ReQryCourseHisNetBean;
import lorneto.commsoft.com.school_path.net.netbean.ReQryStudentTotalCourseNetBean;
import lorneto.commsoft.com.school_path.net.netbean.ReSchoolHisNetBean;
import lorneto.commsoft.com.school_path.net.netbean.SchoolHisNetBean;
import lorneto.commsoft.com.school_path.net.netbean.SchoolSignBean;
import lorneto.commsoft.com.school_path.utils.DateUtil;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.UpdateAppVersion;
import lorneto.commsoft.com.school_path.view.KCalendar;
import lorneto.commsoft.com.school_path.view.WrapContentHeightViewPager;

@ContentView(R.layout.my_path_sign_his)
public class PathHisActivity extends FragmentActivity  implements YMDTimeInterface{


    /**
     * Course record list for page 0. This view and the two calendar containers below are toggled
     * so that only one is visible at a time.
     */
    @ViewInject(R.id.coursepathList)
    private ListView coursepathList;
    /**
     * Container for the school calendar views (month label, KCalendar, previous and next month
     * buttons), which MakeSchoolSignHis and startSchoolHis look up inside it by id. It is visible
     * on page 2.
     */
    @ViewInject(R.id.schoolhis)
    private View schoolhis;
    /**
     * Container for the dorm calendar views, looked up by the same ids as in schoolhis but
     * searched only inside this view, so the two sets do not clash. It is visible on page 1.
     */
    @ViewInject(R.id.dromhis)
    private View dromhis;
    @ViewInject(R.id.pager)
    private WrapContentHeightViewPager pager;
    /**
     * Position i in this list is page i of the pager. startCourseTotal writes totals to index 0,
     * so the course fragment must stay first.
     */
    private List<PathHisFragment> fragmentList=new ArrayList<>();
    /**
     * The adapter is built over signBeanList itself, and startCourseHis clears and refills that
     * same list in place before refreshing the adapter.
     */
    private CourseSignHisItemAdapter adapter;
    private List<CourseSignHisBean> signBeanList=new ArrayList<>();
    /**
     * Dashed year-month-day strings, set in initDate before MakeDromSignHis and MakeSchoolSignHis
     * read them to choose the first month each calendar shows.
     */
    private String dateDrom;
    private String dateSchool;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the content view is set, and ViewUtils.inject sets it for the
        // @ContentView layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fills the @ViewInject fields, which are null until this runs, so initDate has to come
        // after it.
        ViewUtils.inject(this);
        initDate();
    }

    private void initDate(){
        adapter=new CourseSignHisItemAdapter(this,signBeanList,R.layout.course_path_his_item);
        coursepathList.setAdapter(adapter);
        // Matches the start on page 0: only the course list is visible.
        coursepathList.setVisibility(View.VISIBLE);
        schoolhis.setVisibility(View.GONE);
        dromhis.setVisibility(View.GONE);

        // With three pages, a limit of 2 keeps the other two pages alive from any position, so no
        // page's view is torn down while swiping.
        pager.setOffscreenPageLimit(2);
        // Each fragment gets its page index, its layout and this activity. The indexes match the
        // cases in onPageSelected and the positions in fragmentList.
        PathHisFragment fragment1=new PathHisFragment(0,R.layout.my_course_sign_fragment,PathHisActivity.this);
        PathHisFragment fragment2=new PathHisFragment(1,R.layout.my_drom_sign_fragment,PathHisActivity.this);
        PathHisFragment fragment3=new PathHisFragment(2,R.layout.my_school_sign_fragment,PathHisActivity.this);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);

        MainPagerAdapter pagerAdapter=new MainPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Keeps the three sibling views in step with the page shown. Only onPageSelected does any
        // work.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                pager.setCurrentItem(arg0);
                // Index 0 shows the course list, 1 the dorm calendar and 2 the school calendar.
                // Any other index leaves the views as they are.
                switch (arg0){
                    case 0:
                        coursepathList.setVisibility(View.VISIBLE);
                        schoolhis.setVisibility(View.GONE);
                        dromhis.setVisibility(View.GONE);
                        break;
                    case 1:
                        coursepathList.setVisibility(View.GONE);
                        dromhis.setVisibility(View.VISIBLE);
                        schoolhis.setVisibility(View.GONE);
                        break;
                    case 2:
                        coursepathList.setVisibility(View.GONE);
                        dromhis.setVisibility(View.GONE);
                        schoolhis.setVisibility(View.VISIBLE);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Course records and totals start with today's date as getShortYMD returns it. The
        // calendar queries below start with getShortYM's month instead.
        startCourseHis(DateUtil.getShortYMD());
        startCourseTotal(DateUtil.getShortYMD());

        // The year is the first four characters of getShortYM. The month and day are characters
        // 4–6 and 6–8 of getShortYMD, joined with dashes, so for example the day part "0715"
        // yields a string ending in "-07-15".
        dateDrom=DateUtil.getShortYM().substring(0,4)+"-"+DateUtil.getShortYMD().substring(4,6)+"-"+DateUtil.getShortYMD().substring(6,8);
        // dateDrom has to be set before this call, which reads it. The month-change listener is
        // also in place before startDormHis colours the current month.
        MakeDromSignHis();
        startDormHis(DateUtil.getShortYM());


        // Built the same way as dateDrom, for the school calendar.
        dateSchool=DateUtil.getShortYM().substring(0,4)+"-"+DateUtil.getShortYMD().substring(4,6)+"-"+DateUtil.getShortYMD().substring(6,8);
        MakeSchoolSignHis();
        startSchoolHis(DateUtil.getShortYM());
    }



    /**
     * Re-queries both the course records and the course totals for the given day. The dorm and
     * school calendars are not touched.
     */
    @Override
    public void noticeYMD(String date) {
        startCourseHis(date);
        startCourseTotal(date);
    }
    /**
     * 获取课程考勤
     */
    private void startCourseHis(String date){
        // Without SCHOOL_INFO there is no URL to send to, so nothing is requested and the list
        // keeps its current rows.
        if(Gloabs.SCHOOL_INFO!=null){
            QryCourseHisNetBean bean=new QryCourseHisNetBean();
            bean.setUserid(Gloabs.STUDENT.getUserid());
            bean.setDate(date);
            // The request body is whatever getSendMsg builds from the user id and date set above.
            // It is logged before sending.
            String params=bean.getSendMsg();
            Log.i("PathHisLog","params:"+params);
            SynHttp http=new SynHttp();
            http.setWaiteFlag(false);
            http.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params,PathHisActivity.this, new NetReturnInterface() {
                @Override
                public void success(String arg) {
                    try {
                        // The list is cleared before parsing so that a new day replaces the old
                        // rows. A reply that fails to parse or has a recode other than "000000"
                        // ends with an empty list, or a partial one if a later row throws.
                        signBeanList.clear();
                        JSONObject resultJson = new JSONObject(arg);
                        // getString throws when a key is missing, and the catch then refreshes the
                        // adapter with whatever rows were already added.
                        String recode=resultJson.getString("recode");
                        String result=resultJson.getString("result");
                        if(recode.equals("000000")){
                            GsonBuilder builder=new GsonBuilder();
                            Gson gson=builder.create();
                            // result is read as text and parsed a second time with Gson into the
                            // reply bean that holds resultlist.
                            ReQryCourseHisNetBean bean=gson.fromJson(result, new TypeToken<ReQryCourseHisNetBean>() {
                            }.getType());
                            List<CourseHisBean> resultist=bean.getResultlist();
                            Log.i("PathHisLog","resultist:"+(resultist==null?0:resultist.size()));
                            // A null or empty resultlist leaves the list empty, and the adapter is
                            // still refreshed below so the old rows disappear.
                            if(resultist!=null&&resultist.size()>0){
                                for(int i=0;i<resultist.size();i++) {
                                    CourseHisBean tmpBean = resultist.get(i);
                                    CourseSignHisBean courseSignHisBean =new CourseSignHisBean();
                                    courseSignHisBean.setAddress(tmpBean.getClassroomname());
                                    // Only a 14-character time is used, with characters 8–10 as
                                    // the hour and 10–12 as the minute. A value whose characters
                                    // 8–11 are "0930" shows "09:30", and a null value or any other
                                    // length shows the 无时间 placeholder.
                                    if(tmpBean.getLessonstarttime()!=null&&tmpBean.getLessonstarttime().length()==14){
                                        courseSignHisBean.setStarttime(tmpBean.getLessonstarttime().substring(8,10)+":"+tmpBean.getLessonstarttime().substring(10,12));
                                    }else{
                                        courseSignHisBean.setStarttime("无时间");
                                    }
                                    courseSignHisBean.setClassroomcourseid(tmpBean.getClassroomcourseid());
                                    // The end time follows the same 14-character rule as the start
                                    // time.
                                    if(tmpBean.getLessonendtime()!=null&&tmpBean.getLessonendtime().length()==14){
                                        courseSignHisBean.setEndtime(tmpBean.getLessonendtime().substring(8,10)+":"+tmpBean.getLessonendtime().substring(10,12));
                                    }else{
                                        courseSignHisBean.setEndtime("无时间");
                                    }
                                    courseSignHisBean.setTeacher(tmpBean.getTeachername());
                                    courseSignHisBean.setSignName(tmpBean.getSubjectname());

                                    // signtype selects which halves of the record apply. "1"
                                    // covers sign-in, "2" covers sign-out only, and any other
                                    // value fills both sign-in and sign-out from onstatus and
                                    // offstatus. A flag of "2" marks a half that does not apply. A
                                    // null signtype, onstatus or offstatus throws here, and the
                                    // catch below then refreshes the adapter with the rows so far.
                                    if(tmpBean.getSigntype().equals("1")){//签到
                                        courseSignHisBean.setIn_flag(tmpBean.getOnstatus());
                                        if(tmpBean.getOnstatus().equals("1")){
                                            courseSignHisBean.setIn_info("已签到");
                                        }else{
                                            courseSignHisBean.setIn_info("未签到");
                                        }
                                        courseSignHisBean.setOut_flag("2");
                                        courseSignHisBean.setOut_info("不用签退");
                                    }else if(tmpBean.getSigntype().equals("2")){//sign out only;
                                        courseSignHisBean.setIn_flag("2");
                                        courseSignHisBean.setIn_info("不用签到");
                                        if(tmpBean.getOffstatus().equals("1")){
                                            courseSignHisBean.setOut_info("已签退");
                                        }else{
                                            courseSignHisBean.setOut_info("未签退");
                                        }
                                        courseSignHisBean.setOut_flag(tmpBean.getOffstatus());
                                    }else{//in and out
                                        courseSignHisBean.setIn_flag(tmpBean.getOnstatus());
                                        courseSignHisBean.setOut_flag(tmpBean.getOffstatus());

                                        if(tmpBean.getOffstatus().equals("1")){
                                            courseSignHisBean.setOut_info("已签退");
                                        }else{
                                            courseSignHisBean.setOut_info("未签退");
                                        }
                                        if(tmpBean.getOnstatus().equals("1")){
                                            courseSignHisBean.setIn_info("已签到");
                                        }else{
                                            courseSignHisBean.setIn_info("未签到");
                                        }
                                    }
                                    signBeanList.add(courseSignHisBean);
                                }
                            }
                        }
                        // The adapter is refreshed after the loop, and in the catch when a step
                        // throws. The list it gets is the same one the adapter was constructed
                        // with.
                        adapter.setSignBeanList(signBeanList);
                        adapter.notifyDataSetChanged();
                    }catch (Exception e){
                        Log.i("PathHisLog",e.toString());
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                    }
                }

                // loaderror changes nothing, so the rows from the previous query stay on screen.
                @Override
                public void loaderror(String arg) {

                }

                @Override
                public void is_update(String arg) {
                    // An is_update reply calls sendUpdateVersionLog for this activity and leaves
                    // the list unchanged.
                    UpdateAppVersion updateAppVersion=new UpdateAppVersion();
                    updateAppVersion.sendUpdateVersionLog(PathHisActivity.this);
                }

                @Override
                public void error(String arg) {
                    // error and netError both empty the list and refresh the adapter, so the rows
                    // of an earlier date are not left showing for the new one.
                    signBeanList.clear();
                    adapter.setSignBeanList(signBeanList);
                    adapter.notifyDataSetChanged();
                }
                @Override
                public void netError(String arg){
                    signBeanList.clear();
                    adapter.setSignBeanList(signBeanList);
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }




    /**
     * Sets up the dorm calendar: plays the entry animations, shows the month taken from dateDrom,
     * and wires the month-change listener and the previous and next month buttons. Every view is
     * found inside dromhis.
     */
    private void MakeDromSignHis(){
        dromhis.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        LinearLayout ll_popup = (LinearLayout) dromhis.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.push_bottom_in_1));
        final TextView popupwindow_calendar_month=(TextView)dromhis.findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar=(KCalendar)dromhis.findViewById(R.id.popupwindow_calendar);
        // The label first shows the calendar's own year and month, and the code below overwrites
        // it when dateDrom is present.
        popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        // The year is the text before the first dash and the month is the text between the first
        // and last dash, so "07" parses to 7. initDate always builds dateDrom with two dashes.
        if (!"".equals(dateDrom) && !TextUtils.isEmpty(dateDrom)) {
            int years = Integer.parseInt(dateDrom.substring(0,
                    dateDrom.indexOf("-")));
            int month = Integer.parseInt(dateDrom.substring(
                    dateDrom.indexOf("-") + 1, dateDrom.lastIndexOf("-")));

            popupwindow_calendar_month.setText(years + "年" + month + "月");

            calendar.showCalendar(years, month);
        }
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            // One-digit months are padded so the query month has two digits: month 7 sends the
            // year followed by "07", and month 11 sends the year followed by "11". The leading ""
            // in the else branch makes year and month join as text rather than add as ints.
            public void onCalendarDateChanged(int year, int month) {
                popupwindow_calendar_month.setText(year + "年" + month + "月");
                if(month<10){
                    startDormHis(year+"0"+month);
                }else{
                    startDormHis(""+year+month);
                }

            }
        });
        RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) dromhis.findViewById(R.id.popupwindow_calendar_last_month);


        popupwindow_calendar_last_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and the dorm query change only in the month-change listener above, not
                // in this handler.
                calendar.lastMonth();
            }
        });
        RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) dromhis.findViewById(R.id.popupwindow_calendar_next_month);

        popupwindow_calendar_next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.nextMonth();
            }
        });
    }

    /**
     * 获得寝室考勤
     */
    private void startDormHis(String date){
        // Asks for one month of dorm sign records, where date is a year followed by a two-digit
        // month, and colours each signed day on the dorm KCalendar.
        if(Gloabs.SCHOOL_INFO!=null){
            DormHisNetBean bean=new DormHisNetBean();
            bean.setUserid(Gloabs.STUDENT.getUserid());
            bean.setMonth(date);
            String params=bean.getSendMsg();
            Log.i("PathHisLog","params:"+params);
            SynHttp http=new SynHttp();
            http.setWaiteFlag(false);
            http.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params, PathHisActivity.this,new NetReturnInterface() {
                @Override
                public void success(String arg) {
                    try {
                        JSONObject resultJson = new JSONObject(arg);
                        String recode=resultJson.getString("recode");
                        String result=resultJson.getString("result");
                        if(recode.equals("000000")){
                            GsonBuilder builder=new GsonBuilder();
                            Gson gson=builder.create();
                            ReDormHisNetBean bean=gson.fromJson(result, new TypeToken<ReDormHisNetBean>() {
                            }.getType());
                            List<DormSignBean> resultist=bean.getResultlist();
                            Log.i("PathHisLog","resultist:"+(resultist==null?0:resultist.size()));
                            if(resultist!=null&&resultist.size()>0){
                                // Looked up from dromhis on each reply, so it is the same calendar
                                // that MakeDromSignHis configured.
                                final KCalendar calendar=(KCalendar)dromhis.findViewById(R.id.popupwindow_calendar);

                                for(int i=0;i<resultist.size();i++){
                                    // Characters 0–8 of signtime are read as year, month and day
                                    // and joined with dashes, the key form setCalendarDayBgColor
                                    // receives here. A null signtime or one shorter than 8
                                    // characters throws, the catch logs it, and later entries stay
                                    // uncoloured.
                                    String tmp=resultist.get(i).getSigntime();
                                    calendar.setCalendarDayBgColor(tmp.substring(0,4)+"-"+tmp.substring(4,6)+"-"+tmp.substring(6,8),R.drawable.calendar_date_focused);
                                }
                            }
                        }
                    }catch (Exception e){
                        Log.i("PathHisLog",e.toString());
                        e.printStackTrace();
                    }
                }

                // error, loaderror and netError do nothing, so a failed query leaves the dorm
                // calendar as it was.
                @Override
                public void error(String arg) {

                }

                @Override
                public void loaderror(String arg) {

                }

                @Override
                public void is_update(String arg) {
                    UpdateAppVersion updateAppVersion=new UpdateAppVersion();
                    updateAppVersion.sendUpdateVersionLog(PathHisActivity.this);
                }

                @Override
                public void netError(String arg) {

                }
            });

        }
    }


    /**
     * Does for schoolhis what MakeDromSignHis does for dromhis, reading dateSchool and re-querying
     * through startSchoolHis when the month changes.
     */
    private void MakeSchoolSignHis(){
        schoolhis.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        LinearLayout ll_popup = (LinearLayout) schoolhis.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.push_bottom_in_1));
        final TextView popupwindow_calendar_month=(TextView)schoolhis.findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar=(KCalendar)schoolhis.findViewById(R.id.popupwindow_calendar);
        popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        if (!"".equals(dateSchool) && !TextUtils.isEmpty(dateSchool)) {
            int years = Integer.parseInt(dateSchool.substring(0,
                    dateSchool.indexOf("-")));
            int month = Integer.parseInt(dateSchool.substring(
                    dateSchool.indexOf("-") + 1, dateSchool.lastIndexOf("-")));

            popupwindow_calendar_month.setText(years + "年" + month + "月");

            calendar.showCalendar(years, month);
        }
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            public void onCalendarDateChanged(int year, int month) {
                popupwindow_calendar_month.setText(year + "年" + month + "月");
                // Uses the same two-digit month padding as the dorm listener: month 3 sends the
                // year followed by "03".
                if(month<10){
                    startSchoolHis(year+"0"+month);
                }else{
                    startSchoolHis(""+year+month);
                }

            }
        });
        RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) schoolhis.findViewById(R.id.popupwindow_calendar_last_month);


        popupwindow_calendar_last_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.lastMonth();
            }
        });
        RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) schoolhis.findViewById(R.id.popupwindow_calendar_next_month);

        popupwindow_calendar_next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.nextMonth();
            }
        });
    }

    /**
     * Asks for one month of school sign records and shows them on the school KCalendar in two
     * ways: a background colour or a mark.
     */
    private void startSchoolHis(String date){
        if(Gloabs.SCHOOL_INFO!=null){
            SchoolHisNetBean bean=new SchoolHisNetBean();
            bean.setUserid(Gloabs.STUDENT.getUserid());
            bean.setMonth(date);
            String params=bean.getSendMsg();
            Log.i("PathHisLog","params:"+params);
            SynHttp http=new SynHttp();
            http.setWaiteFlag(false);
            http.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params, PathHisActivity.this,new NetReturnInterface() {
                @Override
                public void success(String arg) {
                    try {
                        JSONObject resultJson = new JSONObject(arg);
                        String recode=resultJson.getString("recode");
                        String result=resultJson.getString("result");
                        if(recode.equals("000000")){
                            GsonBuilder builder=new GsonBuilder();
                            Gson gson=builder.create();
                            ReSchoolHisNetBean bean=gson.fromJson(result, new TypeToken<ReSchoolHisNetBean>() {
                            }.getType());
                            List<SchoolSignBean> resultist=bean.getResultlist();
                            Log.i("PathHisLog","resultist:"+(resultist==null?0:resultist.size()));
                            if(resultist!=null&&resultist.size()>0){
                                final KCalendar calendar=(KCalendar)schoolhis.findViewById(R.id.popupwindow_calendar);
                                ArrayList<String> dateList=new ArrayList<>();
                                for(int i=0;i<resultist.size();i++){
                                    String tmp=resultist.get(i).getSigntime();
                                    // Entries whose type is "1" get the focused background, as
                                    // dorm days do. Any other type is collected for marks instead,
                                    // and a null type throws into the catch.
                                    if(resultist.get(i).getType().equals("1")){
                                        calendar.setCalendarDayBgColor(tmp.substring(0,4)+"-"+tmp.substring(4,6)+"-"+tmp.substring(6,8),R.drawable.calendar_date_focused);
                                    }else{
                                        dateList.add(tmp.substring(0,4)+"-"+tmp.substring(4,6)+"-"+tmp.substring(6,8));
                                    }
                                }

                                // All marks are added in one call after the loop, with 0 as the
                                // second argument. If an entry throws first, this reply adds no
                                // marks at all.
                                calendar.addMarks(dateList,0);
                            }
                        }
                    }catch (Exception e){
                        Log.i("PathHisLog",e.toString());
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(String arg) {

                }

                @Override
                public void loaderror(String arg) {

                }

                @Override
                public void is_update(String arg) {
                    UpdateAppVersion updateAppVersion=new UpdateAppVersion();
                    updateAppVersion.sendUpdateVersionLog(PathHisActivity.this);
                }

                @Override
                public void netError(String arg) {

                }

            });

        }
    }


    /**
     * Fetches the course attendance totals for one day and passes them to the first page's
     * fragment.
     */
    private void startCourseTotal(String date){
        if(Gloabs.SCHOOL_INFO!=null){
            QryStudentTotalCourseNetBean bean=new QryStudentTotalCourseNetBean();
            bean.setUserid(Gloabs.STUDENT.getUserid());
            bean.setDate(date);
            String params=bean.getSendMsg();
            Log.i("PathHisLog","params:"+params);
            SynHttp http=new SynHttp();
            http.setWaiteFlag(false);
            http.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params,PathHisActivity.this, new NetReturnInterface() {
                @Override
                public void success(String arg) {
                    try {
                        JSONObject resultJson = new JSONObject(arg);
                        String recode=resultJson.getString("recode");
                        String result=resultJson.getString("result");
                        if(recode.equals("000000")){
                            GsonBuilder builder=new GsonBuilder();
                            Gson gson=builder.create();
                            ReQryStudentTotalCourseNetBean bean=gson.fromJson(result, new TypeToken<ReQryStudentTotalCourseNetBean>() {
                            }.getType());

                            // The totals go to the fragment at index 0 in this order: actual,
                            // leave-early, late and absenteeism counts, as the getters name them.
                            fragmentList.get(0).setCourseTotoal(bean.getActualnum(),bean.getLeaveearlynum(),bean.getLatenum(),bean.getAbsenteeismnum());
                        }
                    }catch (Exception e){
                        Log.i("PathHisLog",e.toString());
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(String arg) {
                    // error and netError reset all four totals to "0". loaderror and a recode
                    // other than "000000" leave the previous totals in place.
                    fragmentList.get(0).setCourseTotoal("0","0","0","0");
                }

                @Override
                public void loaderror(String arg) {

                }

                @Override
                public void is_update(String arg) {
                    UpdateAppVersion updateAppVersion=new UpdateAppVersion();
                    updateAppVersion.sendUpdateVersionLog(PathHisActivity.this);
                }

                @Override
                public void netError(String arg) {
                    fragmentList.get(0).setCourseTotoal("0","0","0","0");
                }
            });

        }
    }

    /**
     * Serves pages straight from fragmentList, so the page count and order are the three fragments
     * initDate added. FragmentPagerAdapter keeps created fragments in the manager by position and
     * calls getItem only for a position that has none yet.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {


        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragmentList.get(arg0);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }
}
