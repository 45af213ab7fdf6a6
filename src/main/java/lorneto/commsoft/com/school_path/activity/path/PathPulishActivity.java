/*
 * Shows the publish layout with the title "发布" and a back button that finishes the activity. The
 * title bar is removed before setContentView, because Android rejects window features once content
 * has been set.
 */
package lorneto.commsoft.com.school_path.activity.path;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import lorneto.commsoft.com.school_path.R;

/**
 * The publish screen: a title and a back button.
 */
public class PathPulishActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.publish);
        ((TextView) findViewById(R.id.mainTitle)).setText("发布");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
