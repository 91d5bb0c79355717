package app.fenvivik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表间距装饰器，按Drawable的固有尺寸为RecyclerView的列表项设置间距。
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    // 分隔线的绘制资源
    public Drawable divider;

    /**
     * 构造函数，初始化分隔线资源。
     *
     * @param context 上下文，用于获取Drawable资源
     * @param resId   分隔线的资源ID
     */
    public DividerDecoration(Context context, int resId) {
        // 从资源ID加载分隔线Drawable
        divider = ContextCompat.getDrawable(context, resId);
    }

    /**
     * 为列表项设置间距：底部为Drawable高度，左右为Drawable宽度。
     *
     * @param outRect 列表项的边界矩形，用于设置间距
     * @param view    当前列表项的视图
     * @param parent  RecyclerView实例
     * @param state   RecyclerView的状态
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The drawable must have an intrinsic size, because getIntrinsicHeight and
        // getIntrinsicWidth return -1 when it has none. A 12×8 px drawable gives 8 px below and 12
        // px on each side. No top offset is set.
        outRect.bottom = divider.getIntrinsicHeight();
        outRect.left = divider.getIntrinsicWidth();
        outRect.right = divider.getIntrinsicWidth();
    }

    /**
     * 仅调用父类实现，不额外绘制。
     *
     * @param c      画布，用于绘制
     * @param parent RecyclerView实例
     * @param state  RecyclerView的状态
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The drawable is never drawn. Only its size is used.
        super.onDraw(c, parent, state);
    }
}
