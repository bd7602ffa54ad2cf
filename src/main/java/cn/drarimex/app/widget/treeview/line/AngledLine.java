package cn.drarimex.app.widget.treeview.line;

import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import cn.drarimex.app.widget.treeview.adapter.DrawInfo;

/**
 * Down from the parent's bottom centre to half way, across, then down to the child's top centre.
 * Width and radius are in dp; the radius rounds the two bends (at most half a segment).
 */
public class AngledLine extends BaseLine {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path path = new Path();

    private final int width;

    private final int radius;

    private float density;

    public AngledLine(int color, int width, int radius) {

        this.width = width;

        this.radius = radius;

        paint.setColor(color);

        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(DrawInfo info) {

        View from = info.getFromView();

        View to = info.getToView();

        float scale = from.getResources().getDisplayMetrics().density;

        if (scale != density) {

            density = scale;

            paint.setStrokeWidth(width * density);

            paint.setPathEffect(radius > 0 ? new CornerPathEffect(radius * density) : null);
        }
        float startX = from.getX() + from.getWidth() / 2f;

        float startY = from.getY() + from.getHeight();

        float endX = to.getX() + to.getWidth() / 2f;

        float endY = to.getY();

        float middleY = (startY + endY) / 2f;

        path.reset();

        path.moveTo(startX, startY);

        path.lineTo(startX, middleY);

        path.lineTo(endX, middleY);

        path.lineTo(endX, endY);

        info.getCanvas().drawPath(path, paint);
    }
}
