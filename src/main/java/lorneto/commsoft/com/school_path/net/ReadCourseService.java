/*
 * Holds one private Context field and declares no methods.
 */
package lorneto.commsoft.com.school_path.net;

import android.content.Context;

public class ReadCourseService {
	private Context context;
}
