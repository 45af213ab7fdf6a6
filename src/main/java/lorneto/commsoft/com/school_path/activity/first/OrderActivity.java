/*
 * Shows a screen titled 一卡通土豪榜 whose only behaviour is a back button that closes it; onCreate
 * removes the title bar, injects the layout and views through ViewUtils, then sets the title.
 */
package lorneto.commsoft.com.school_path.activity.first;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import lorneto.commsoft.com.school_path.R;

@ContentView(R.layout.order)
public class OrderActivity extends Activity{
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.mainTitle)
    private TextView mainTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏,必须在setContentView之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);   //初始化
        initDate();
    }

    @OnClick(R.id.back)
    public void back(View view){
        this.finish();
    }

    private void initDate(){
        mainTitle.setText("一卡通土豪榜");
    }
}
