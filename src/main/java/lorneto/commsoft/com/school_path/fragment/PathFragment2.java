/*
 * Shows a student's path screen with three tabs: course sign rows, a dorm panel and a school-gate
 * panel, each sending its requests through SynHttp to the web URL in Gloabs.SCHOOL_INFO. On
 * creation and on resume, initDate wires the tabs and calls start, which fetches the student's
 * courses and expands them into SignBean rows. Tapping a row picks its course, and startSign
 * begins a beacon scan through MonitorBluetoothReceiver. getIBeacon records the outcome in
 * signState, which threadRunnable polls every two seconds and passes to myHandler, which either
 * sends the course sign or shows a failure popup. The dorm and gate panels send their requests
 * straight away, with no scan, and expect Gloabs.STUDENT and SCHOOL_INFO to be set.
 */
package lorneto.commsoft.com.school_path.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import lorneto.commsoft.com.school_path.MainActivity;
import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.activity.path.PathHisActivity;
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

/**
 * Implements MonitorBluetoothInterface so that the receiver built in startSign can report scan
 * results back through isBluetooth and getIBeacon.
 */
public class PathFragment2 extends Fragment implements MonitorBluetoothInterface{
    /**
     * The fields marked with ViewInject stay null until ViewUtils.inject runs in onCreateView, so
     * no method that touches them may run before that.
     */
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.mainTitle)
    private TextView mainTitle;

    @ViewInject(R.id.right_im)
    private ImageView right_im;
   /**
    * The course picked in itemClick; startSign reads its beacon list and sendSign reads its ids,
    * so itemClick must set it before either runs.
    */
   private StudentCourseNetBean studentCourseNetBean;

    @ViewInject(R.id.coursepathList)
    private ListView coursepathList;
    /**
     * Rebuilt on every initDate call over the same signBeanList, so rows kept from an earlier
     * fetch show up at once.
     */
    private SignItemAdapter adapter;

    @ViewInject(R.id.course_sign_Button)
    private Button course_sign_Button;

    @ViewInject(R.id.course_sign_tx)
    private TextView course_sign_tx;

    @ViewInject(R.id.school_sign_Button)
    private Button school_sign_Button;

    @ViewInject(R.id.school_sign_tx)
    private TextView school_sign_tx;


    @ViewInject(R.id.out_school)
    private RelativeLayout out_school;

    @ViewInject(R.id.in_school)
    private RelativeLayout in_school;

    @ViewInject(R.id.dorm_sign_Button)
    private Button dorm_sign_Button;

    @ViewInject(R.id.dorm_sign_tx)
    private TextView dorm_sign_tx;

    @ViewInject(R.id.school_sign)
    private RelativeLayout school_sign;

    @ViewInject(R.id.dorm_sign)
    private RelativeLayout dorm_sign;
    @ViewInject(R.id.in_dorm)
    private RelativeLayout in_dorm;

    @ViewInject(R.id.left_im)
    private ImageView left_im;

    @ViewInject(R.id.midle_im)
    private ImageView midle_im;
    @ViewInject(R.id.main_linear)
    private LinearLayout main_linear;

    @ViewInject(R.id.course_sign_im)
    private ImageView course_sign_im;

    @ViewInject(R.id.dorm_sign_im)
    private ImageView dorm_sign_im;

    /**
     * Rows shown in the course list. A course of sign type "3" yields two rows and any other
     * course yields one, so this list can be longer than resultist.
     */
    private List<SignBean> signBeanList = new ArrayList<SignBean>();
    /**
     * Raw course list from the last successful fetch; itemClick searches it by classroomcourseid
     * to map a row back to its course.
     */
    private List<StudentCourseNetBean> resultist;

    /**
     * Filled by sendSign from the chosen course just before the request is built; nothing else
     * here reads them.
     */
    private String blueToothId="";
    private String classroomid = "";
    private String classroomcourseid = "";
    /**
     * Replaced by a new receiver on every startSign call; onDestroy and the timeout branch stop
     * its scan.
     */
    private MonitorBluetoothReceiver receiver;
    /**
     * Scan outcome shared between getIBeacon and threadRunnable: "" means still waiting, "0" means
     * a beacon was reported and "1" means the callback came with no beacon. The runnable resets it
     * to "" once it acts on it.
     */
    private String signState = "";

    /**
     * Full-screen result popup; it is built once in initPopupWindow and only its image and text
     * change afterwards.
     */
    private PopupWindow pop;
    private View popView;
    /**
     * The tapped row; sendSign takes its sign type, so a course with rows of type "1" and "2"
     * sends whichever row was tapped.
     */
    private SignBean signBean;

    @Override
    public void onResume() {
        // With no logged-in student the host activity is switched to tab 0 and nothing is loaded.
        // Otherwise initDate runs again, which rewires the listeners and refetches the course list
        // each time the fragment returns.
        if (Gloabs.STUDENT == null) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.getmTabHost().setCurrentTab(0);
        } else {
            initDate();
        }
        super.onResume();
    }

    // Stops a poll and scan still running, so no sign-in is sent once the fragment is gone.
    @Override
    public void onDestroy() {
        threadHandler.removeCallbacks(threadRunnable);
        if (receiver != null) {
            receiver.scanLeDevice(false);
        }
        super.onDestroy();
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.path2, container, false);

        // Fills every ViewInject field from the inflated view and binds itemClick to the list
        // through its OnItemClick annotation; the code below depends on both.
        ViewUtils.inject(this, view);

        back.setVisibility(View.GONE);


        right_im.setVisibility(View.VISIBLE);
        right_im.setBackgroundResource(R.mipmap.hisarrow);
        right_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PathFragment2.this.getActivity(), PathHisActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // Runs before initPopupWindow, which is fine because togglePop is only reached from
        // network or scan callbacks that arrive later.
        initDate();
        initPopupWindow();
        return view;
    }
    /**
     * Sets the title, binds the adapter and wires the tab buttons and the dorm and gate actions,
     * then starts a fresh course fetch. Calling it again only replaces listeners and the adapter,
     * so repeated calls from onResume do not stack handlers.
     */
    public void initDate(){


        mainTitle.setText("足迹");

        adapter = new SignItemAdapter(getActivity(),signBeanList,R.layout.path_item);
        coursepathList.setAdapter(adapter);



        // Each tab button shows its own panel, hides the other two and recolors the three labels.
        // left_im and midle_im act as the indicators for the course and dorm tabs; the school tab
        // clears both.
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
            }
        });

        in_dorm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDormSign();
            }
        });

        in_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The in_school view sends gate type "1" and out_school sends type "2"; the server
            // defines what the two values mean.
            sendSchoolDoorSign("1");
            }
        });
        out_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSchoolDoorSign("2");
            }
        });
        start();
    }

    /**
     * Maps the tapped row to its course by classroomcourseid. Both rows of a type "3" course share
     * that id, so either row finds the same course, and the row itself, kept in signBean, carries
     * the direction.
     */
    @OnItemClick(R.id.coursepathList)
    public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        signBean = signBeanList.get(position);
        Log.i("pathsign", "coursepathList:"+position+","+signBean.getClassroomcourseid());
        boolean isFound = false;
        // The null check on resultist is part of the loop condition, so a tap before any fetch has
        // succeeded falls through to the "can't sign" toast.
        for (int i = 0;resultist!=null&&i<resultist.size();i++){
            StudentCourseNetBean tmpbean = resultist.get(i);
            Log.i("pathsign", "coursepathList:"+position+","+tmpbean.getClassroomcourseid()+","+(tmpbean.getBluetoothList()==null?0:tmpbean.getBluetoothList().size()));
            if (signBean.getClassroomcourseid().equals(tmpbean.getClassroomcourseid())){
                studentCourseNetBean = tmpbean;
                isFound = true;
                break;
            }
        }
        if (isFound){
            startSign();
        }else{
            Toast.makeText(getActivity(), "无法签到", Toast.LENGTH_SHORT).show();
        }
    }
    //清单数据
    private void start(){
        if (Gloabs.SCHOOL_INFO!=null&&Gloabs.STUDENT!=null) {
            StudentQryCourseNetBean2 studentQryCourseNetBean = new StudentQryCourseNetBean2();
            studentQryCourseNetBean.setUserid(Gloabs.STUDENT.getUserid());

            String params = studentQryCourseNetBean.getSendMsg();
            Log.i("pathsign", "params:"+params);
            SynHttp http = new SynHttp();
            http.setWaiteFlag(false);
            http.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params, getActivity(), new NetReturnInterface() {
                @Override
                public void netError(String arg) {

                }

                @Override
                public void error(String arg) {

                }

                @Override
                public void success(String arg) {
                    try {
                        JSONObject resultJson = new JSONObject(arg);
                        // getString throws if either key is missing; the catch below logs it and
                        // skips the adapter refresh, so the previous rows stay on screen.
                        String recode = resultJson.getString("recode");
                        String result = resultJson.getString("result");

                        if (recode.equals("000000")) {
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();
                            ReStudentQryCourseNetBean bean = gson.fromJson(result, new TypeToken<ReStudentQryCourseNetBean>(){}.getType());
                            // Example: courses A (sign type "3") and B (sign type "2") give three
                            // rows: A as type "1" with onstatus, A as type "2" with offstatus, and
                            // B as type "2" with offstatus.
                            resultist = bean.getResultlist();
                            Log.i("pathsign", "resultist:"+(resultist==null?0:resultist.size()));
                            // The old rows are cleared only when the new list has entries. An
                            // empty list or a non-success recode leaves the earlier rows in place,
                            // although the adapter is still refreshed below.
                            if (resultist!=null&&resultist.size()>0){
                                signBeanList.clear();
                                for (int i = 0;i<resultist.size();i++){
                                    StudentCourseNetBean tmpBean = resultist.get(i);
                                    // A null signtype throws here, and the outer catch stops the
                                    // loop with only the rows built so far in the list.
                                    if (tmpBean.getSigntype().equals("3")){
                                        SignBean signBean1 = new SignBean();//签到
                                        signBean1.setAddress(tmpBean.getClassroomname());
                                        signBean1.setEndtime(tmpBean.getEndtime());
                                        signBean1.setClassroomcourseid(tmpBean.getClassroomcourseid());
                                        signBean1.setSignFlagName("");
                                        signBean1.setStarttime(tmpBean.getStarttime());
                                        signBean1.setTeacher(tmpBean.getTeachername());
                                        signBean1.setSignAllowFlag(tmpBean.getOnstatus());
                                        signBean1.setSignName(tmpBean.getSubjectname());
                                        signBean1.setSignType("1");
                                        signBeanList.add(signBean1);

                                        SignBean signBean2 = new SignBean();//签退
                                        signBean2.setAddress(tmpBean.getClassroomname());
                                        signBean2.setEndtime(tmpBean.getEndtime());
                                        signBean2.setClassroomcourseid(tmpBean.getClassroomcourseid());
                                        signBean2.setSignFlagName("");
                                        signBean2.setStarttime(tmpBean.getStarttime());
                                        signBean2.setTeacher(tmpBean.getTeachername());
                                         signBean2.setSignAllowFlag(tmpBean.getOffstatus());


                                        signBean2.setSignName(tmpBean.getSubjectname());
                                        signBean2.setSignType("2");
                                        signBeanList.add(signBean2);
                                    }else{
                                        SignBean signBean2 = new SignBean();
                                        signBean2.setAddress(tmpBean.getClassroomname());
                                        signBean2.setEndtime(tmpBean.getEndtime());
                                        signBean2.setClassroomcourseid(tmpBean.getClassroomcourseid());
                                        signBean2.setSignFlagName("");
                                        signBean2.setStarttime(tmpBean.getStarttime());
                                        signBean2.setTeacher(tmpBean.getTeachername());
                                        // For a single-row course, signtype "1" takes the allow
                                        // flag from onstatus and any other value takes it from
                                        // offstatus; the row keeps the course's own signtype.
                                        if(tmpBean.getSigntype().equals("1")){
                                            signBean2.setSignAllowFlag(tmpBean.getOnstatus());
                                        }else{
                                            signBean2.setSignAllowFlag(tmpBean.getOffstatus());
                                        }


                                        signBean2.setSignName(tmpBean.getSubjectname());
                                        signBean2.setSignType(tmpBean.getSigntype());
                                        signBeanList.add(signBean2);
                                    }

                                }


                            }

                        }
                        // Runs for any parsed reply, success code or not, so the list redraws even
                        // when nothing changed.
                        adapter.setSignBeanList(signBeanList);
                        adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        Log.i("pathsign", e.toString());
                        e.printStackTrace();
                    }

                }


                @Override
                public void is_update(String arg) {
                    UpdateAppVersion updateAppVersion = new UpdateAppVersion();
                    updateAppVersion.sendUpdateVersionLog(getActivity());
                }

                @Override
                public void loaderror(String arg) {

                }
            });
        }
    }

    //开始签到
    private void startSign(){
        if(studentCourseNetBean.getBluetoothList()!=null&&studentCourseNetBean.getBluetoothList().size()>0){
            Log.i("pathsign", "startSign:"+studentCourseNetBean.getBluetoothList().size());
            receiver = new MonitorBluetoothReceiver();
            // With exactly one beacon, major comes from its jid and minor from its cid, and a
            // value that does not parse as an int becomes 0. With several beacons both are 0, and
            // Gloabs.CID and UID are not written, so they keep their earlier values, which the log
            // line below prints.
            if (studentCourseNetBean.getBluetoothList().size()==1){
                Gloabs.CID = studentCourseNetBean.getBluetoothList().get(0).getCid();
                Gloabs.UID = studentCourseNetBean.getBluetoothList().get(0).getJid();
                try {
                    receiver.setMajor(Integer.parseInt(Gloabs.UID));
                }catch (Exception e){
                    receiver.setMajor(0);
                }
                try {
                    receiver.setMinor(Integer.parseInt(Gloabs.CID));
                }catch (Exception e){
                    receiver.setMinor(0);
                }
            }else{
                receiver.setMajor(0);
                receiver.setMinor(0);
            }
            Log.i("pathsign", "startSign:"+Gloabs.CID+","+Gloabs.UID+","+studentCourseNetBean.getBluetoothList().get(0).getAreaid());
            // The proximity UUID always comes from the first beacon, whatever the count;
            // Gloabs.AREAID is shared globally and also printed by the failure logs.
            Gloabs.AREAID = studentCourseNetBean.getBluetoothList().get(0).getAreaid();
            receiver.setProximityUuid(Gloabs.AREAID);
            receiver.setMonitorBluetoothInterface(this);
            receiver.init(getActivity());
            // The first check runs two seconds after the scan starts, which gives getIBeacon time
            // to set signState.
            threadHandler.postDelayed(threadRunnable, 2 * 1000);
            CustomProgressDialog.show(getActivity(),false);


        }else{
            Toast.makeText(getActivity(), "没有找到蓝牙设备，不能进行签到", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void isBluetooth(boolean isble) {

    }
    @Override
    public void getIBeacon(final iBeaconClass.iBeacon iBeacon) {
        Log.i("pathsign", "pathsign getIBeacon" + iBeacon.proximityUuid);
        if (iBeacon != null) {
            signState = "0";
        }else{
            signState = "1";
        }
    }
    private Handler threadHandler = new Handler();
    /**
     * Count of reschedules in the current scan; every branch that ends the poll resets it to 0, so
     * the next startSign starts fresh.
     */
    private int runCount = 0;
    // Polls the scan result every 2 seconds; gives up after 30 checks
    private Runnable threadRunnable = new Runnable() {


        @Override
        public void run() {
            // Found and not-found both end the poll and send myHandler a message, so the network
            // request and the popup run from that handler and not inside this runnable.
            if (signState.equals("1")) {
                runCount = 0;
                signState = "";
                Log.i("pathsign", "signstate1:"+signState);
                threadHandler.removeCallbacks(this);

                Message message = new Message();
                message.what = 1;
                myHandler.sendMessage(message);
            }else if(signState.equals("0")){
                runCount = 0;
                signState = "";
                Log.i("pathsign", "signstate0:"+signState);
                threadHandler.removeCallbacks(this);

                Message message = new Message();
                message.what = 0;
                myHandler.sendMessage(message);
            }else if (runCount == 30) {
                try{
                    if (receiver!=null){
                        receiver.scanLeDevice(false);
                    }

                }catch(Exception e){};

                runCount = 0;
                signState = "";
                Log.i("pathsign", "signstate:"+signState);
                threadHandler.removeCallbacks(this);
                Message message = new Message();
                message.what = 1;
                myHandler.sendMessage(message);

            } else {
                // Rescheduling before incrementing means one run holds the handler at a time, as
                // long as startSign is not called again while a poll is pending.
                threadHandler.postDelayed(this, 2 * 1000);
                runCount++;
            }
        }
    };
    // 0: beacon found, send the sign; 1: no beacon found
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both cases close the progress dialog opened in startSign before going on, so it
            // never stays up after a poll ends.
            switch (msg.what) {
                case 0:
                    Log.i("pathsign", "pathsign 发现签到蓝牙");
                    CustomProgressDialog.close();
                    sendSign();
                    break;
                case 1:
                    CustomProgressDialog.close();
                    Log.i("pathsign", "pathsign 没有发现签到蓝牙");
                    togglePop("没有发现签到蓝牙",R.mipmap.fail_futao);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Builds the course sign request from the chosen course's first beacon id, its
     * classroomcourseid and the tapped row's sign type, then sends it. On a success code it calls
     * start to refetch the list so the row flags update.
     */
    private void sendSign(){
        blueToothId = studentCourseNetBean.getBluetoothList().get(0).getId();
        classroomcourseid = studentCourseNetBean.getClassroomcourseid();
        classroomid = studentCourseNetBean.getClassroomid();
        BluetCourseSignNetBean bluetCourseSignNetBean = new BluetCourseSignNetBean();
        bluetCourseSignNetBean.setBluetoothid(blueToothId);
        bluetCourseSignNetBean.setUserid(Gloabs.STUDENT.getUserid());
        bluetCourseSignNetBean.setType(signBean.getSignType());
        bluetCourseSignNetBean.setClassroomcourseid(classroomcourseid);
        // The request carries Gloabs.ACTIVIE_SIGN as its signtype, kept apart from the row
        // direction set through setType above.
        bluetCourseSignNetBean.setSigntype(Gloabs.ACTIVIE_SIGN);
        String params = bluetCourseSignNetBean.getSendMsg();
        SynHttp http = new SynHttp();
        http.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(), params, getActivity(), new NetReturnInterface() {
            @Override
            public void netError(String arg) {
                Log.i("pathsign", "neterr UID:"+Gloabs.UID+","+Gloabs.CID+","+Gloabs.AREAID);
                Toast.makeText(getActivity(), "网络异常，签到失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(String arg) {
                // On a server error the message the server returned is shown as is; on a network
                // error a fixed toast is shown instead.
                ToastUtils.showToast(getActivity(), arg);
                Log.i("pathsign", "err UID:"+Gloabs.UID+","+Gloabs.CID+","+Gloabs.AREAID);
            }

            @Override
            public void success(String arg) {
                try {
                    JSONObject resultJson = new JSONObject(arg);
                    String recode = resultJson.getString("recode");
                    String result = resultJson.getString("result");

                    if (recode.equals("000000")) {
                        Toast.makeText(getActivity(), "签到成功", Toast.LENGTH_SHORT).show();
                        start();
                    } else {
                        Toast.makeText(getActivity(), "签到失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "签到失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void is_update(String arg) {
                UpdateAppVersion updateAppVersion = new UpdateAppVersion();
                updateAppVersion.sendUpdateVersionLog(getActivity());
            }

            @Override
            public void loaderror(String arg) {

            }
        });
    }

    /**
     * Sends a dorm sign for the current student with the fixed beacon id "2", with no Bluetooth
     * scan, and shows a toast for the outcome. Unlike sendSign, it does not refresh the list.
     */
    private void sendDormSign(){
        DormSignNetBean dormSignNetBean = new DormSignNetBean();
        dormSignNetBean.setUserid(Gloabs.STUDENT.getUserid());
        dormSignNetBean.setBluetoothid("2");

        SynHttp http = new SynHttp();
        http.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(),dormSignNetBean.getSendMsg(), getActivity(), new NetReturnInterface() {
            @Override
            public void netError(String arg) {
                Log.i("pathsign", "neterr UID:" + Gloabs.UID + "," + Gloabs.CID + "," + Gloabs.AREAID);
                Toast.makeText(getActivity(), "网络异常，宿舍签到失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(String arg) {
                ToastUtils.showToast(getActivity(), arg);
                Log.i("pathsign", "err UID:" + Gloabs.UID + "," + Gloabs.CID + "," + Gloabs.AREAID);
            }

            @Override
            public void success(String arg) {
                try {
                    JSONObject resultJson = new JSONObject(arg);
                    String recode = resultJson.getString("recode");
                    String result = resultJson.getString("result");

                    if (recode.equals("000000")) {
                        Toast.makeText(getActivity(), "宿舍签到成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "签到失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void is_update(String arg) {
                UpdateAppVersion updateAppVersion = new UpdateAppVersion();
                updateAppVersion.sendUpdateVersionLog(getActivity());
            }

            @Override
            public void loaderror(String arg) {

            }
        });
    }

    /**
     * Sends a school-gate sign with the fixed beacon id "4" and the given type, with no scan, and
     * shows the outcome in the popup instead of a toast.
     */
    private void sendSchoolDoorSign(String type){
        ShoolDoorSignNetBean shoolDoorSignNetBean = new ShoolDoorSignNetBean();
        shoolDoorSignNetBean.setUserid(Gloabs.STUDENT.getUserid());
        shoolDoorSignNetBean.setBluetoothid("4");
        shoolDoorSignNetBean.setType(type);

        SynHttp http = new SynHttp();
        http.sendsyn(Gloabs.SCHOOL_INFO.getWeburl(),shoolDoorSignNetBean.getSendMsg(), getActivity(), new NetReturnInterface() {
            @Override
            public void netError(String arg) {
                Log.i("pathsign", "neterr UID:" + Gloabs.UID + "," + Gloabs.CID + "," + Gloabs.AREAID);
                Toast.makeText(getActivity(), "网络异常，校园签到失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(String arg) {
                ToastUtils.showToast(getActivity(), arg);
                Log.i("pathsign", "err UID:" + Gloabs.UID + "," + Gloabs.CID + "," + Gloabs.AREAID);
            }

            @Override
            public void success(String arg) {
                try {
                    JSONObject resultJson = new JSONObject(arg);
                    String recode = resultJson.getString("recode");
                    String result = resultJson.getString("result");

                    if (recode.equals("000000")) {
                        togglePop("校园签到成功",R.mipmap.success_futao);
                    } else {
                        togglePop("校园签到失败",R.mipmap.fail_futao);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void is_update(String arg) {
                UpdateAppVersion updateAppVersion = new UpdateAppVersion();
                updateAppVersion.sendUpdateVersionLog(getActivity());
            }

            @Override
            public void loaderror(String arg) {

            }
        });
    }

    /**
     * Must run before togglePop, which uses pop without a null check. The popup fills the screen
     * and closes on any tap on its content; touches outside it are not used to dismiss it.
     */
    private void initPopupWindow() {
        popView = getActivity().getLayoutInflater().inflate(R.layout.dialog_normal_layout,null);
        pop = new PopupWindow(popView,  ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(false);
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();

            }
        });
    }
    /**
     * Updates the popup's image and message in place. It does nothing if initPopupWindow has not
     * yet inflated popView.
     */
    private void popMsg(String msg,int logoResId){
        if (popView!=null) {
            ImageView logImg = (ImageView) popView.findViewById(R.id.logo_im);
            logImg.setBackgroundResource(logoResId);
            TextView textView = (TextView) popView.findViewById(R.id.message);
            textView.setText(msg);
        }
    }
    /**
     * If the popup is already showing, this call only dismisses it, so a result that arrives then
     * is not displayed. Otherwise it sets the content and centers the popup over main_linear.
     */
    private void togglePop(String msg,int logoResId) {
        if (pop.isShowing()) {

            pop.dismiss();
        } else {
            popMsg(msg,logoResId);
            pop.showAtLocation(main_linear, Gravity.CENTER, 0, 0);

        }
    }

}
