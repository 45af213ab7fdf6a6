/*
 * Profile screen for the logged-in student: it shows the nickname, phone and avatar held in
 * Gloabs.STUDENT and opens the name, phone, password and school roll screens. Replacing the avatar
 * runs in steps. Tapping the image shows the getPic panel, and choosing camera or gallery starts
 * an external activity and switches to the sendPic panel. onActivityResult then writes the picture
 * to a JPEG whose path is kept in fileName, and the send button uploads that file on a worker
 * thread. The thread reports back through the handler, which shows a toast, hides both panels and
 * stores the returned photo URL on the student.
 */
package lorneto.commsoft.com.school_path.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.net.netbean.UploadImageNetBean;
import lorneto.commsoft.com.school_path.utils.DateUtil;
import lorneto.commsoft.com.school_path.utils.Gloabs;
import lorneto.commsoft.com.school_path.view.CircularImage;
import lorneto.commsoft.com.school_path.view.CustomProgressDialog;
import lorneto.commsoft.com.school_path.view.ToastUtils;

@ContentView(R.layout.user)
public class UseActivity extends Activity {
	/**
	 * Request codes let onActivityResult tell a camera result from a gallery result.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.mainTitle)
	private TextView mainTitle;
	@ViewInject(R.id.userImg)
	private CircularImage userImg;
	@ViewInject(R.id.getPic)
	private LinearLayout getPic;
	@ViewInject(R.id.sendPic)
	private LinearLayout sendPic;
	@ViewInject(R.id.changePwd)
	private TextView changePwd;
	@ViewInject(R.id.take_camera)
	private TextView takeCamera;
	@ViewInject(R.id.take_photo)
	private TextView takePhoto;
	@ViewInject(R.id.cancel_camera)
	private Button cancelCamera;
	@ViewInject(R.id.send_photo)
	private Button sendhoto;
	
	@ViewInject(R.id.username)
	private TextView username;
	/**
	 * Holds the content URI of the last gallery pick.
	 */
	private Uri uri;

	@ViewInject(R.id.phoneNum)
	private TextView phoneNum;//电话号码
	@ViewInject(R.id.school_roll)
	private TextView school_roll;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		initDate();
		
		// Profile values are filled only when a student is loaded; otherwise the layout's defaults
		// stay.
		if(Gloabs.STUDENT!=null){
			username.setText(Gloabs.STUDENT.getNickname());
			phoneNum.setText(Gloabs.STUDENT.getPhone());
			// A remote avatar is loaded only for a non-blank URL, with the head image shown while
			// it loads. Otherwise the placeholder set in initDate remains.
			if(Gloabs.STUDENT.getPhoto()!=null&&Gloabs.STUDENT.getPhoto().trim().length()>0){
				BitmapUtils bitmapUtils=new BitmapUtils(this);
				bitmapUtils.configDefaultLoadingImage(R.mipmap.head);
				bitmapUtils.display(userImg, Gloabs.STUDENT.getPhoto());
			}
		}
	}
	private void initDate(){
		mainTitle.setText("个人资料");
		// The placeholder head is set first, so something is shown before any remote avatar
		// arrives.
		userImg.setImageResource(R.mipmap.head);
		
		takePhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhotoPic();
				// The panels switch as soon as the picker is launched, before any result comes
				// back, so the send button is visible even if the pick is later cancelled.
				getPic.setVisibility(View.GONE);
				sendPic.setVisibility(View.VISIBLE);
			}
		});
		
		takeCamera.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				takeCamerePic();
				getPic.setVisibility(View.GONE);
				sendPic.setVisibility(View.VISIBLE);
			}
		});
		
		cancelCamera.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel hides both panels and keeps whatever image is currently shown.
				getPic.setVisibility(View.GONE);
				sendPic.setVisibility(View.GONE);
			}
		});
		
		sendhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			 save();
			}
		}); 
		
		school_roll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(UseActivity.this, SchoolRollActivity.class);
				startActivity(i);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Name and phone are re-read each time the screen returns to the front, so values changed
		// on the child screens show up. The avatar is not reloaded here.
		if(Gloabs.STUDENT!=null){
			username.setText(Gloabs.STUDENT.getNickname());
			phoneNum.setText(Gloabs.STUDENT.getPhone());
		}
	}
	
	/**完善头像
	 * @param view
	 */
	@OnClick(R.id.userImg)
	public void toUserImg(View view){
		getPic.setVisibility(View.VISIBLE);
		sendPic.setVisibility(View.GONE);
	}
	/**跳转更改用户名
	 * @param view
	 */
	@OnClick(R.id.username)
	public void toUserName(View view){
		Intent i=new Intent();
		i.setClass(this, ChangeUserName.class);
		startActivity(i);
	}
	@OnClick(R.id.changePwd)
	public void toChangePwd(View view){
		Intent i=new Intent();
		i.setClass(this, UpdatePwdActivity.class);
		startActivity(i);
	}
	@OnClick(R.id.phoneNum)
	public void toPhoneNum(View view){
		Intent i=new Intent();
		i.setClass(this, ChangePhoneNum.class);
		startActivity(i);
	}
	
	/**
	 * 打开相机拍照
	 */
	public void takeCamerePic() {
		Log.i("devlog", "devlog takeCamerePic");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
		startActivityForResult(intent,PHOTO_REQUEST_TAKEPHOTO);
	}
	
	/**
	 * 从图片库获取图片
	 */
	public void takePhotoPic() {
		Log.i("devlog", "devlog takephotopic");
		Intent intent= new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent,PHOTO_REQUEST_GALLERY);
	}
	/**返回
	 * @param view
	 */
	@OnClick(R.id.back)
	public void back(View view){
		finish();
	}
	
	/**
	 * Path of the last saved JPEG. It is null until a camera or gallery result has been written,
	 * and save reads it through getFile.
	 */
	private String fileName;
	/**
	 * 获取图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		  // Case 1 saves the camera thumbnail from the "data" extra at JPEG quality 50. Case 2
		  // decodes the picked gallery image and saves it at quality 30. Both write a
		  // timestamp-named .jpg under /sdcard/myImage/. A case reaches super only by its break;
		  // when the result is not OK (cancelled) or storage is not mounted it returns first.
		  Bitmap bitmap = null;
		  // One stream variable serves both cases; each case opens, flushes and closes it in its
		  // own finally block.
		  FileOutputStream out = null;
	      switch(requestCode){
			  case PHOTO_REQUEST_TAKEPHOTO:
			   	 if(resultCode == RESULT_OK && Environment.getExternalStorageState().equals(
					     			    Environment.MEDIA_MOUNTED)){
								    	String  filename = DateUtil.getshortYMDHMS()+".jpg";	  
										// The camera returns only a small bitmap in the "data"
										// extra, not a full-size file.
										bitmap =(Bitmap) data.getExtras().get("data");
								    	
								    	File file = new File("/sdcard/myImage/");
								    	// mkdirs returns false when the folder already exists, and
								    	// that result is ignored.
								    	file.mkdirs();
								    	
								        fileName="/sdcard/myImage/"+filename;
							    try {
							    	 	out=new FileOutputStream(fileName);
							    	    bitmap.compress(Bitmap.CompressFormat.JPEG,50, out);// 把数据写入文件
							    } catch (FileNotFoundException e) {
							    	e.printStackTrace();
							    } finally {
							  		   try {
										if(out!=null){
											out.flush();
											out.close();
										}
									} catch (IOException e) {
										e.printStackTrace();
									}
								  }
									 userImg.setImageBitmap(bitmap);
								    break;    
					   }
				 // Reached when the camera was cancelled or storage is not mounted. This skips the
				 // super call and leaves fileName unchanged.
				 return;
			  case PHOTO_REQUEST_GALLERY:{
			      try{
				    	 if(resultCode == RESULT_OK && Environment.getExternalStorageState().equals(
				    			    Environment.MEDIA_MOUNTED))
						 {
				    			String  filename = DateUtil.getshortYMDHMS()+".jpg";	
						    	uri = data.getData();
						    	try {
									// The full image is decoded through the content resolver. On
									// IOException, bitmap stays as it was and the code goes on to
									// save it.
									bitmap=MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
									userImg.setImageBitmap(bitmap);
						    	} catch (IOException e) {
									e.printStackTrace();
						        }
						    	File file = new File("/sdcard/myImage/");
						    	file.mkdirs();
						    	
						        fileName="/sdcard/myImage/"+filename;
						    
					            try {
					    	 	out=new FileOutputStream(fileName);
					    	    bitmap.compress(Bitmap.CompressFormat.JPEG,30, out);// 把数据写入文件
					    	    
						        } catch (FileNotFoundException e) {
						    	e.printStackTrace();
						        } finally {
						  		   try {
										if(out!=null){
											out.flush();
											out.close();
										}
									} catch (IOException e) {
										e.printStackTrace();
									}
								 }
				                userImg.setImageBitmap(bitmap);
					    	   break;
						  }
					    	   // Reached when the gallery pick was cancelled or storage is not
					    	   // mounted.
					    	   return;
					    } catch (Exception e) {
						e.printStackTrace();
				 }
		    }
		  }
		  // Reached only through a case's break, the gallery catch block, or an unknown request
		  // code.
		  super.onActivityResult(requestCode, resultCode, data);
    }
     
    /**
     * Gates both showing and closing the shared progress dialog around an upload.
     */
    private boolean waiteFlag=true;
	/**
	 * 上传 
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				String value=(String) msg.obj;
				String return_msg="";
				JSONObject js=null;
				try {
					Log.i("devlog", value);
					js=new JSONObject(value);
					
					String recode=js.getString("recode");
					//获取result
					String result=js.getString("result");
					Log.i("devlog", recode);
					if(recode.equals("000000")){
						return_msg=getResources().getString(R.string.upload_sucess);
						// On success, the result object's "fileurl" becomes the student's photo,
						// so the next onCreate loads the new avatar.
						js=js.getJSONObject("result");
						Gloabs.STUDENT.setPhoto(js.getString("fileurl"));
					}else{
						return_msg=getResources().getString(R.string.upload_fail);
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// If parsing threw, return_msg is still the empty string and that is what gets
				// toasted.
				ToastUtils.showToast(UseActivity.this, return_msg);
				getPic.setVisibility(View.GONE);
				sendPic.setVisibility(View.GONE);
				if(waiteFlag){
					CustomProgressDialog.close();
				}
				break;
			case 1:
				// The request itself failed (no reply): say so and close the dialog.
				ToastUtils.showToast(UseActivity.this, getResources().getString(R.string.upload_fail));
				if(waiteFlag){
					CustomProgressDialog.close();
				}
				break;
			}
		}
	};
	/**
	 * Wraps the current fileName. With fileName null, the File constructor throws
	 * NullPointerException.
	 */
	private File getFile(){  
        return  new File(fileName);
    } 
	private void upLoadFile(final String url,final File file){  
		if(waiteFlag){
			// The dialog is shown on the calling UI thread before the worker starts.
			CustomProgressDialog.show(this, false);
		}
        new Thread(){  
            @Override  
            public void run() {  
                 try {  
                  HttpClient httpClient = new DefaultHttpClient();  
                  HttpPost post = new HttpPost(url);
   			      // The session id, phone type, app version and user type travel as headers, apart
   			      // from the multipart body.
   			      post.setHeader("sessionid", Gloabs.GLOAB_SESSIONID);
                  post.setHeader("phonetype", Gloabs.PHONE_TYPE);
                  post.setHeader("appversion", Gloabs.APP_VERSION);
                  post.setHeader("usertype", Gloabs.USER_TYPE_STUDENT);
                  MultipartEntity  multipartEntity = new MultipartEntity();  
                  UploadImageNetBean up=new UploadImageNetBean();
  	              up.setType(Gloabs.UPLOAD_IMAG_TYPE);
  	              up.setUsertype(Gloabs.USER_TYPE_STUDENT);
  	              up.setUserid(Gloabs.STUDENT.getUserid());
                  StringBody stringBody = new StringBody(up.getSendMsg());
                  // The "param" part carries the bean's send message and the "file" part carries
                  // the saved JPEG.
                  multipartEntity.addPart("param", stringBody);                 
                  multipartEntity.addPart("file",new FileBody(file));  
                  post.setEntity(multipartEntity);
                  HttpResponse httpResponce = httpClient.execute(post); 
                  int iCode = httpResponce.getStatusLine().getStatusCode(); 
                  // Only status 200 posts a message to the handler. Any other status closes the
                  // dialog here but shows no toast.
                  if (iCode == HttpStatus.SC_OK){
                   String strResult = EntityUtils.toString(httpResponce.getEntity());  
                   Message msg=Message.obtain();
                   msg.what=0;
                   msg.obj=strResult;
                   handler.sendMessage(msg);
                  }
                  if(waiteFlag){
                	  CustomProgressDialog.close();
                  }
                  // Shuts down the client's connections; this is not reached when execute or
                  // parsing throws.
                  httpClient.getConnectionManager().shutdown();
                 
                 } catch (Exception e) {  
                  e.printStackTrace();  
                  // Any exception, including one from a missing file or network failure, is
                  // reported to the UI through message 1.
                  handler.sendEmptyMessage(1);
                 }   
            }  
        }.start();    
  } 
	
	public void save() {
        String  url = Gloabs.SCHOOL_INFO.getWeburl();
          try {  
           // If no image was saved yet, getFile throws NullPointerException. The catch below
           // prints it, and no upload or dialog starts.
           File file = getFile();  
           upLoadFile(url,file);  
          } catch (Exception e) { 
           e.printStackTrace();  
          }  
	}
	
}
