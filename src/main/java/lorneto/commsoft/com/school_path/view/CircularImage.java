/*
 * An ImageView that clips each draw to the largest circle centred in the view, so the image shows
 * as a disc.
 */
package lorneto.commsoft.com.school_path.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture clipped to a circle.
 */
public class CircularImage extends ImageView {
	private final Path path = new Path();

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight();
		path.reset();
		// The radius is half the shorter side. A 200x120 view gets a circle of radius 60 centred
		// at (100, 60), so the sides of non-square pictures are cut off.
		path.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
		// Saving and restoring the canvas keeps the clip limited to this view's own drawing.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
