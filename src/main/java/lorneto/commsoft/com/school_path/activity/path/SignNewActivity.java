/*
 * Runs a three-tab sign-in screen for courses, the dormitory and the school gate, built on a
 * course list fetched from the server. start() queries the student's courses and turns each one
 * into one or two list rows. Tapping a row matches it to a course in resultist, and startSign()
 * configures a beacon monitor from that course's beacon list. It then polls signState, which
 * getIBeacon() sets, every 2 s through threadHandler. When a beacon is seen, myHandler calls
 * sendSign(), and a successful sign-in calls start() again; dorm and gate sign-ins are sent
 * directly on tap without a scan.
 */
package lorneto.commsoft.com.school_path.activity.path;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.adapter.SignItemAdapter;
import lorneto.commsoft.com.school_path.bean.SignBean;
import lorneto.commsoft.com.school_path.bluetooth.MonitorBluetoothInterface;
import lorneto.commsoft.com.school_path.bluetooth.MonitorBluetoothReceiver;
import lorneto.commsoft.com.school_path.bluetooth.iBeaconClass;
import lorneto.commsoft.com.school_path.net.NetReturnInterface;
import lorneto.commsoft.com.school_path.net.SynHttp;
import lorneto.commsoft.com.school_path.net.netbean.BluetCourseSignNetBean;
import lorneto.commsoft.com.school_path.net.netbean.DormSignNetBean;
import lorneto.commsoft.com.school_path.net.netbean.ReStudentQryCourseNetBean;
import lorneto.commsoft.com.school_path.net.netbean.ShoolDoorSignNetBean;
import lorneto.commsoft.com.school_path.net.netbean.StudentCourseNetBean;
import lorneto.commsoft.com.school_path.net.netbean.StudentQryCourseNetBean2;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.utils.UpdateAppVersion;
import lorneto.commsoft.com.school_path.view.CustomProgressDialog;
import lorneto.commsoft.com.school_path.view.ToastUtils;

@ContentView(R.layout.path_sign)
public class SignNewActivity extends Activity implements MonitorBluetoothInterface{

    /**
     * Built in initDate over signBeanList and refreshed after each course query; it shares that
     * list object with the activity.
     */
    private SignItemAdapter adapter;

    /**
     * Rows shown in coursepathList; a list position indexes straight into it, so it must stay in
     * the order the adapter displays.
     */
    private List<SignBean> signBeanList=new ArrayList<SignBean>();
    /**
     * Latest course list from the server; itemClick matches rows back to it by classroomcourseid.
     */
    private List<StudentCourseNetBean> resultist;
    /**
     * Course found for the last tapped row; startSign reads its beacon list and sendSign reads its
     * ids.
     */
    private StudentCourseNetBean studentCourseNetBean;
    /**
     * Row last tapped; sendSign takes its sign type ("1" or "2" for split courses), so two rows of
     * one course send different types.
     */
    private SignBean signBean;

    @ViewInject(R.id.coursepathList)
    private ListView coursepathList;

    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.mainTitle)
    private TextView mainTitle;

    @ViewInject(R.id.course_sign_tx)
    private TextView course_sign_tx;
    @ViewInject(R.id.course_sign_im)
    private ImageView course_sign_im;
    @ViewInject(R.id.course_sign_Button)
    private Button course_sign_Button;

    @ViewInject(R.id.dorm_sign_tx)
    private TextView dorm_sign_tx;
    @ViewInject(R.id.dorm_sign_im)
    private ImageView dorm_sign_im;
    @ViewInject(R.id.dorm_sign_Button)
    private Button dorm_sign_Button;

    @ViewInject(R.id.school_sign_tx)
    private TextView school_sign_tx;
    @ViewInject(R.id.school_sign_Button)
    private Button school_sign_Button;

    @ViewInject(R.id.right_im)
    private ImageView right_im;
    @ViewInject(R.id.midle_im)
    private ImageView midle_im;
    @ViewInject(R.id.left_im)
    private ImageView left_im;

    @ViewInject(R.id.out_school)
    private RelativeLayout out_school;
    @ViewInject(R.id.in_school)
    private RelativeLayout in_school;
    @ViewInject(R.id.school_sign)
    private RelativeLayout school_sign;
    @ViewInject(R.id.dorm_sign)
    private RelativeLayout dorm_sign;
    @ViewInject(R.id.in_dorm)
    private RelativeLayout in_dorm;

    /**
     * Copied from studentCourseNetBean inside sendSign just before each request.
     */
    private String blueToothId="";
    private String classroomid="";
    private String classroomcourseid="";
    /**
     * "" while a scan is pending, "0" once getIBeacon reports a beacon, "1" when a null report
     * arrives or the poll runs out; threadRunnable reads it.
     */
    private String signState="";
    /**
     * Replaced on every startSign; stays null until a course with at least one beacon is tapped,
     * which is why onDestroy checks it.
     */
    private MonitorBluetoothReceiver monitorBluetoothReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before the content view is set, so this comes
        // before injection.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fills every @ViewInject field and binds the @OnClick/@OnItemClick methods; initDate
        // dereferences those fields, so it must run after this.
        ViewUtils.inject(this);

        initDate();
    }

    /**
     * Binds the list adapter, installs the tab and panel listeners, then starts the first course
     * query.
     */
    public void initDate() {
        mainTitle.setText("签到");
        adapter = new SignItemAdapter(this, signBeanList, R.layout.path_item);
        coursepathList.setAdapter(adapter);
        // Each tab listener shows exactly one of the three panels, colours its own label green and
        // the others black, and gives only its own underline a green background.
        course_sign_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coursepathList.setVisibility(View.VISIBLE);
                dorm_sign.setVisibility(View.GONE);
                school_sign.setVisibility(View.GONE);
                course_sign_tx.setTextColor(getResources().getColor(R.color.green_color));
                dorm_sign_tx.setTextColor(getResources().getColor(R.color.new_black_color));
                school_sign_tx.setTextColor(getResources().getColor(R.color.new_black_color));
                left_im.setBackgroundColor(getResources().getColor(R.color.green_color));
                midle_im.setBackgroundColor(Color.TRANSPARENT);
                right_im.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        dorm_sign_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coursepathList.setVisibility(View.GONE);
                dorm_sign.setVisibility(View.VISIBLE);
                school_sign.setVisibility(View.GONE);
                course_sign_tx.setTextColor(getResources().getColor(R.color.new_black_color));
                dorm_sign_tx.setTextColor(getResources().getColor(R.color.green_color));
                school_sign_tx.setTextColor(getResources().getColor(R.color.new_black_color));
                left_im.setBackgroundColor(Color.TRANSPARENT);
                midle_im.setBackgroundColor(getResources().getColor(R.color.green_color));
                right_im.setBackgroundColor(Color.TRANSPARENT);

            }
        });

        school_sign_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coursepathList.setVisibility(View.GONE);
                dorm_sign.setVisibility(View.GONE);
                school_sign.setVisibility(View.VISIBLE);
                course_sign_tx.setTextColor(getResources().getColor(R.color.new_black_color));
                dorm_sign_tx.setTextColor(getResources().getColor(R.color.new_black_color));
                school_sign_tx.setTextColor(getResources().getColor(R.color.green_color));
                left_im.setBackgroundColor(Color.TRANSPARENT);
                midle_im.setBackgroundColor(Color.TRANSPARENT);
                right_im.setBackgroundColor(getResources().getColor(R.color.green_color));
            }
        });

        // Dorm sign-in goes straight to the server; no beacon scan or course selection is
        // involved.
        in_dorm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDormSign();
            }
        });

        // The two gate panels call the same request and differ only in the type value they pass.
        in_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSchoolDoorSign("1");
            }
        });

        out_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSchoolDoorSign("2");
            }
        });

        // Runs last so the adapter is already bound when the reply refreshes it.
        start();
    }

    @OnItemClick(R.id.coursepathList)
    public void itemClick(AdapterView<?> parent, View view, int position, long id){
        signBean=signBeanList.get(position);

        Log.i("devuser", "coursepathList:" + position + "," + signBean.getClassroomcourseid());

        boolean isFind=false;
        // resultist is null until the course query has succeeded, and after a reply without a
        // result list; then no row matches. It is also replaced on every refresh, so a row can
        // only be matched against the latest response.
        for(int i=0;resultist!=null&&i<resultist.size();i++){
            StudentCourseNetBean bean = resultist.get(i);
            // Logs each candidate's beacon count, using 0 when a course has no beacon list.
            Log.i("devuser", "coursepathList:" + position + "," + bean.getClassroomcourseid() + "," + (bean.getBluetoothList() != null ? bean.getBluetoothList().size() : 0));
            if(signBean.getClassroomcourseid().equals(bean.getClassroomcourseid())){
                isFind=true;
                studentCourseNetBean=bean;
                break;
            }
        }

        // Without a matching course there is no beacon list to scan, so the user only sees a
        // toast.
        if(isFind) {
            startSign();
        }else{
            Toast.makeText(this, "无法签到", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.back)
    public void back(View view){
        finish();
    }

    /**
     * Stops a poll and scan still running, so no sign-in is sent once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        // Drops a poll that is still scheduled, so myHandler cannot get a late message after the
        // screen has closed.
        threadHandler.removeCallbacks(threadRunnable);
        if (monitorBluetoothReceiver != null) {
            monitorBluetoothReceiver.scanLeDevice(false);
        }
        super.onDestroy();
    }

    /**
     * Sends the course query and rebuilds the rows from the reply. Nothing is requested when
     * Gloabs.SCHOOL_INFO is null, so the list stays as it was.
     */
    private void start() {
        //查询课程信息
        if (Gloabs.SCHOOL_INFO != null) {
            StudentQryCourseNetBean2 bean = new StudentQryCourseNetBean2();
            bean.setUserid(Gloabs.STUDENT.getUserid());
            String params = bean.getSendMsg();
            Log.i("devuser", "params:" + params);

            SynHttp http = new SynHttp();
            http.setWaiteFlag(false);
            http.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params, this, new NetReturnInterface() {
                @Override
                public void success(String arg) {
                    try {
                        // The reply must be JSON with both "recode" and "result"; a missing key
                        // throws, the catch below runs, and the adapter is not refreshed.
                        JSONObject resultJson = new JSONObject(arg);
                        String recode = resultJson.getString("recode");
                        String result = resultJson.getString("result");

                        // Only recode "000000" parses the result. Any other code skips straight to
                        // the refresh with the rows unchanged.
                        if (recode.equals("000000")) {
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();
                            ReStudentQryCourseNetBean bean = gson.fromJson(result, new TypeToken<ReStudentQryCourseNetBean>() {
                            }.getType());
                            // Replaced even when the parsed list is null, so row matching always
                            // uses the latest reply.
                            resultist = bean.getResultlist();
                            Log.i("devuser", "resultist:" + (resultist != null ? resultist.size() : 0));

                            // Old rows are cleared only when the new list has entries. After an
                            // empty reply the previous rows stay visible, but tapping them finds
                            // no match in the new resultist and shows the toast.
                            if (resultist != null && resultist.size() > 0) {
                                signBeanList.clear();

                                for (int i = 0; i < resultist.size(); i++) {
                                    StudentCourseNetBean tmpBean = resultist.get(i);
                                    // A course with signtype "3" yields two rows: type "1"
                                    // carrying onstatus and type "2" carrying offstatus. Any other
                                    // signtype yields one row that keeps that type, with onstatus
                                    // for "1" and offstatus otherwise. Example: courses typed "3",
                                    // "1" and "2" give 4 rows. A null signtype throws here and
                                    // aborts the whole rebuild.
                                    if(tmpBean.getSigntype().equals("3")){
                                        SignBean signBean = new SignBean();
                                        signBean.setAddress(tmpBean.getClassroomname());
                                        signBean.setEndtime(tmpBean.getEndtime());
                                        signBean.setClassroomcourseid(tmpBean.getClassroomcourseid());
                                        signBean.setSignFlagName("");
                                        signBean.setStarttime(tmpBean.getStarttime());
                                        signBean.setTeacher(tmpBean.getTeachername());
                                        signBean.setSignAllowFlag(tmpBean.getOnstatus());
                                        signBean.setSignName(tmpBean.getSubjectname());
                                        signBean.setSignType("1");
                                        signBeanList.add(signBean);

                                        signBean = new SignBean();
                                        signBean.setAddress(tmpBean.getClassroomname());
                                        signBean.setEndtime(tmpBean.getEndtime());
                                        signBean.setClassroomcourseid(tmpBean.getClassroomcourseid());
                                        signBean.setSignFlagName("");
                                        signBean.setStarttime(tmpBean.getStarttime());
                                        signBean.setTeacher(tmpBean.getTeachername());
                                        signBean.setSignAllowFlag(tmpBean.getOffstatus());
                                        signBean.setSignName(tmpBean.getSubjectname());
                                        signBean.setSignType("2");
                                        signBeanList.add(signBean);
                                    }else {
                                        SignBean signBean = new SignBean();
                                        signBean.setAddress(tmpBean.getClassroomname());
                                        signBean.setEndtime(tmpBean.getEndtime());
                                        signBean.setClassroomcourseid(tmpBean.getClassroomcourseid());
                                        signBean.setSignFlagName("");
                                        signBean.setStarttime(tmpBean.getStarttime());
                                        signBean.setTeacher(tmpBean.getTeachername());

                                        if(tmpBean.getSigntype().equals("1")) {
                                            signBean.setSignAllowFlag(tmpBean.getOnstatus());
                                        }else{
                                            signBean.setSignAllowFlag(tmpBean.getOffstatus());
                                        }
                                        signBean.setSignName(tmpBean.getSubjectname());
                                        signBean.setSignType(tmpBean.getSigntype());
                                        signBeanList.add(signBean);
                                    }
                                }
                            }
                        }
                        // Runs for every parsed reply, including non-success codes, so the list
                        // redraws from whatever signBeanList now holds.
                        adapter.setSignBeanList(signBeanList);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.i("devuser", e.toString());
                        e.printStackTrace();
                    }
                }

                // Network and server failures of the course query are ignored, so the list
                // silently stays as it was.
                @Override
                public void netError(String arg) {

                }

                @Override
                public void error(String arg) {

                }

                @Override
                public void loaderror(String arg) {

                }

                // The server reply routed here leads to the app version update flow instead of a
                // list refresh.
                @Override
                public void is_update(String arg) {
                    //更新APP版本
                    UpdateAppVersion updateAppVersion = new UpdateAppVersion();
                    updateAppVersion.sendUpdateVersionLog(SignNewActivity.this);
                }

            });
        }
    }

    /**
     * Needs a course with at least one beacon; otherwise it only shows a toast.
     */
    private void startSign(){
        //绑定课程蓝牙列表
        if(studentCourseNetBean.getBluetoothList()!=null&&studentCourseNetBean.getBluetoothList().size()>0) {
            Log.i("devuser", "startSign:" + studentCourseNetBean.getBluetoothList().size());

            monitorBluetoothReceiver = new MonitorBluetoothReceiver();

            // With exactly one beacon, its jid and cid are parsed into major and minor, each
            // falling back to 0 when not numeric. Example: jid "12" and cid "x" give major 12 and
            // minor 0. With several beacons both are set to 0.
            if (studentCourseNetBean.getBluetoothList().size() == 1) {
                Gloabs.CID = studentCourseNetBean.getBluetoothList().get(0).getCid();
                Gloabs.UID = studentCourseNetBean.getBluetoothList().get(0).getJid();

                try {
                    monitorBluetoothReceiver.setMajor(Integer.parseInt(Gloabs.UID));
                } catch (Exception ex) {
                    monitorBluetoothReceiver.setMajor(0);
                }

                try {
                    monitorBluetoothReceiver.setMinor(Integer.parseInt(Gloabs.CID));
                } catch (Exception ex) {
                    monitorBluetoothReceiver.setMinor(0);
                }

            } else {
                monitorBluetoothReceiver.setMajor(0);
                monitorBluetoothReceiver.setMinor(0);
            }
            // Gloabs.CID and UID are rewritten only in the single-beacon case, so with several
            // beacons this log and later error logs show values left from an earlier tap.
            Log.i("devuser", "startSign:" + Gloabs.CID + "," + Gloabs.UID + "," + studentCourseNetBean.getBluetoothList().get(0).getAreaid());

            // The proximity UUID always comes from the first beacon's area id, whatever the number
            // of beacons.
            Gloabs.AREAID = (studentCourseNetBean.getBluetoothList().get(0).getAreaid());
            monitorBluetoothReceiver.setProximityUuid(Gloabs.AREAID);
            // Each scan starts from an empty state and a zero count.
            signState = "";
            runCount = 0;
            // getIBeacon receives scan results through this listener, and those results drive
            // signState.
            monitorBluetoothReceiver.setMonitorBluetoothInterface(this);
            monitorBluetoothReceiver.init(this);
            // The first poll runs 2 s after the scan starts; the progress dialog stays up until
            // myHandler closes it.
            threadHandler.postDelayed(threadRunnable, 2000);
            CustomProgressDialog.show(this,false);
        }else{
            Toast.makeText(this, "没有找到蓝牙设备，不能进行签到", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created during field initialisation on the main thread, so threadRunnable and myHandler's
     * work both run on the UI thread and can touch views directly.
     */
    private Handler threadHandler=new Handler();
    /**
     * Number of rescheduled polls in the current scan; startSign resets it to 0.
     */
    private int runCount=0;
    /**
     * Polls signState every 2000 ms. "0" leads to sendSign and "1" leads to the not-found toast.
     * Any other value reschedules the poll until runCount reaches 30, where the scan is stopped.
     * The first run comes at 2 s and each retry adds 2 s, so the limit is hit at 2 + 30 × 2 = 62 s.
     */
    private Runnable threadRunnable = new Runnable() {
        @Override
        public void run() {
            // "1" is checked first, so a scan that failed or timed out reports not found.
            if(signState.equals("1")){
                Log.i("devuser","signstate:"+signState);
                threadHandler.removeCallbacks(this);
                Message message=new Message();
                message.what=1;
                myHandler.sendMessage(message);
            }else if(signState.equals("0")){
                Log.i("devuser","signstate:"+signState);
                threadHandler.removeCallbacks(this);
                Message message=new Message();
                message.what=0;
                myHandler.sendMessage(message);
            }else{
                // The timeout also forces signState to "1", so the outcome no longer depends on
                // late beacon callbacks.
                if(runCount==30){
                    //没有找到
                    monitorBluetoothReceiver.scanLeDevice(false);
                    signState="1";
                    Log.i("devuser", "signstate:" + signState);
                    threadHandler.removeCallbacks(this);
                    Message message=new Message();
                    message.what=1;
                    myHandler.sendMessage(message);
                    return;
                }
                // Reschedules before incrementing, so runCount is 0 on the first run and 30 on the
                // thirty-first.
                threadHandler.postDelayed(this, 2000);
                runCount++;
            }
        }
    };

    Handler myHandler = new Handler() {
        // what 0 means a beacon was seen and sends the course sign-in; what 1 reports none found.
        // Both close the progress dialog, and any other value is ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.i("devuser","devuser 发现签到蓝牙");
                    CustomProgressDialog.close();
                    sendSign();
                    break;
                case 1:
                    CustomProgressDialog.close();
                    //没有找到签到蓝牙
                    Toast.makeText(SignNewActivity.this,"没有发现签到蓝牙",Toast.LENGTH_SHORT).show();
                    Log.i("devuser","devuser 没有发现签到蓝牙");
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    public void isBluetooth(boolean flag) {

    }

    @Override
    public void getIBeacon(iBeaconClass.iBeacon iBeacon) {
        Log.i("devuser", "devuser getIBeacon" + (iBeacon != null ? iBeacon.proximityUuid : null));
        if(!signState.equals("0")) {
            if (iBeacon != null) {
                signState = "0";
            } else {
                signState = "1";
            }
        }
    }

    /**
     * Sends the course sign-in with the first beacon's id, the matched course ids, the tapped
     * row's type and Gloabs.ACTIVIE_SIGN as signtype. It depends on itemClick having set signBean
     * and studentCourseNetBean.
     */
    private void sendSign(){
        blueToothId=studentCourseNetBean.getBluetoothList().get(0).getId();
        classroomcourseid=studentCourseNetBean.getClassroomcourseid();
        classroomid=studentCourseNetBean.getClassroomid();

        final BluetCourseSignNetBean bean = new BluetCourseSignNetBean();
        bean.setBluetoothid(blueToothId);
        bean.setUserid(Gloabs.STUDENT.getUserid());
        bean.setType(signBean.getSignType());
        bean.setClassroomcourseid(classroomcourseid);
        bean.setSigntype(Gloabs.ACTIVIE_SIGN);
        String params = bean.getSendMsg();

        SynHttp synHttp = new SynHttp();
        synHttp.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params, this, new NetReturnInterface() {
            @Override
            public void success(String arg) {
                try {
                    JSONObject resultJson = new JSONObject(arg);
                    String recode = resultJson.getString("recode");
                    String result = resultJson.getString("result");

                    // On success the course list is fetched again, so the rows pick up the new on
                    // and off statuses.
                    if (recode.equals("000000")) {
                        Toast.makeText(SignNewActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
                        start();
                    } else {
                        Toast.makeText(SignNewActivity.this, "签到失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(SignNewActivity.this, "签到失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void netError(String arg) {
                Log.i("devuser", "neterr UID:" + Gloabs.UID + "," + Gloabs.CID + "," + Gloabs.AREAID);
                Toast.makeText(SignNewActivity.this,"网络异常，签到失败",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void error(String arg) {
                // Shows the server-supplied message as it arrives.
                ToastUtils.showToast(SignNewActivity.this, arg);

                Log.i("devuser", "err UID:" + Gloabs.UID + "," + Gloabs.CID + "," + Gloabs.AREAID);
            }

            @Override
            public void loaderror(String arg) {

            }

            @Override
            public void is_update(String arg) {
                //更新APP版本
                UpdateAppVersion updateAppVersion = new UpdateAppVersion();
                updateAppVersion.sendUpdateVersionLog(SignNewActivity.this);
            }
        });
    }

    /**
     * Sends the dormitory sign-in with the user id and a fixed bluetoothid of "2"; no beacon check
     * is made.
     */
    private void sendDormSign(){
        DormSignNetBean bean=new DormSignNetBean();
        bean.setUserid(Gloabs.STUDENT.getUserid());
        bean.setBluetoothid("2");

        final SynHttp synHttp=new SynHttp();
        synHttp.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), bean.getSendMsg(), this, new NetReturnInterface() {
            @Override
            public void success(String arg) {
                try {
                    JSONObject resultJson = new JSONObject(arg);
                    String recode=resultJson.getString("recode");
                    String result=resultJson.getString("result");

                    if(recode.equals("000000")){
                        Toast.makeText(SignNewActivity.this, "宿舍签到成功", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(SignNewActivity.this, "签到失败", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            @Override
            public void netError(String arg) {
                Log.i("devuser", "neterr UID:" + Gloabs.UID + "," + Gloabs.CID + "," + Gloabs.AREAID);
                Toast.makeText(SignNewActivity.this,"网络异常，宿舍签到失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(String arg) {
                ToastUtils.showToast(SignNewActivity.this, arg);

                Log.i("devuser", "err UID:" + Gloabs.UID + "," + Gloabs.CID + "," + Gloabs.AREAID);
            }

            @Override
            public void loaderror(String arg) {

            }

            @Override
            public void is_update(String arg) {
                //更新APP版本
                UpdateAppVersion updateAppVersion = new UpdateAppVersion();
                updateAppVersion.sendUpdateVersionLog(SignNewActivity.this);
            }
        });

    }

    /**
     * Sends a gate sign-in with a fixed bluetoothid of "4" and the type given by the tapped panel,
     * "1" for in_school and "2" for out_school.
     */
    private void sendSchoolDoorSign(String type){
        ShoolDoorSignNetBean bean=new ShoolDoorSignNetBean();
        bean.setUserid(Gloabs.STUDENT.getUserid());
        bean.setBluetoothid("4");
        bean.setType(type);

        final SynHttp synHttp=new SynHttp();
        synHttp.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), bean.getSendMsg(), this, new NetReturnInterface() {
            @Override
            public void success(String arg) {
                try {
                    JSONObject resultJson = new JSONObject(arg);
                    String recode=resultJson.getString("recode");
                    String result=resultJson.getString("result");

                    if(recode.equals("000000")){
                        Toast.makeText(SignNewActivity.this, "校园签到成功", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(SignNewActivity.this, "校园失败", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            @Override
            public void netError(String arg) {
                Log.i("devuser", "neterr UID:" + Gloabs.UID + "," + Gloabs.CID + "," + Gloabs.AREAID);
                Toast.makeText(SignNewActivity.this,"网络异常，校园签到失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(String arg) {
                ToastUtils.showToast(SignNewActivity.this, arg);

                Log.i("devuser", "err UID:" + Gloabs.UID + "," + Gloabs.CID + "," + Gloabs.AREAID);
            }

            @Override
            public void loaderror(String arg) {

            }

            @Override
            public void is_update(String arg) {
                //更新APP版本
                UpdateAppVersion updateAppVersion = new UpdateAppVersion();
                updateAppVersion.sendUpdateVersionLog(SignNewActivity.this);
            }
        });
    }
}
