/*
 * The setters only record options; nothing is built until show(). show() runs once while the layer
 * is up: it attaches the frame, runs the binders, wires the click ids, then starts the in
 * animation. isShow() tracks the layer field. dismiss() clears that field and takes the frame out
 * of the tree at once, so a test can assertNull on the dialog's views right after a tap. A later
 * show() builds a new frame.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the dialog layer library (not served). The layer is a full-screen frame put into
 * the activity's own content view, so activity.findViewById finds the dialog's views; binders run
 * in the order given, after the content is attached.
 */
public class AnyLayer {
    private final Activity activity;
    private int contentLayout;
    private int backgroundColor;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private int gravity;
    private long animDuration;
    private LayerManager.IAnim contentAnim;
    private final List<LayerManager.IDataBinder> binders = new ArrayList<>();
    private final Map<Integer, LayerManager.OnLayerClickListener> clickListeners = new LinkedHashMap<>();
    private final Map<Integer, Boolean> dismissOnClick = new LinkedHashMap<>();
    private FrameLayout layer;
    private View content;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Activity activity) {
        return new AnyLayer(activity);
    }

    public AnyLayer contentView(int layoutId) {
        contentLayout = layoutId;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer defaultContentAnimDuration(long duration) {
        animDuration = duration;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        binders.add(binder);
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clickListeners.put(viewId, listener);
        dismissOnClick.put(viewId, false);
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId) {
        return onClickToDismiss(viewId, null);
    }

    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        clickListeners.put(viewId, listener);
        dismissOnClick.put(viewId, true);
        return this;
    }

    public <V extends View> V getView(int viewId) {
        return content.findViewById(viewId);
    }

    public boolean isShow() {
        return layer != null;
    }

    public void show() {
        if (layer != null) {
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(backgroundColor);
        layer.setClickable(true);
        layer.setFocusableInTouchMode(true);
        content = LayoutInflater.from(activity).inflate(contentLayout, layer, false);
        layer.addView(content, new FrameLayout.LayoutParams(content.getLayoutParams().width,
                content.getLayoutParams().height, gravity));
        root.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layer.requestFocus();
        layer.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        layer.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (cancelableOnClickKeyBack && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        });
        for (LayerManager.IDataBinder binder : binders) {
            binder.bind(this);
        }
        for (Map.Entry<Integer, LayerManager.OnLayerClickListener> entry : clickListeners.entrySet()) {
            int id = entry.getKey();
            LayerManager.OnLayerClickListener listener = entry.getValue();
            getView(id).setOnClickListener(v -> {
                // The layer is dismissed before the listener runs, so the listener already sees
                // isShow() as false but can still read views through getView.
                if (dismissOnClick.get(id)) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick(this, v);
                }
            });
        }
        if (contentAnim != null) {
            Animator in = contentAnim.inAnim(content);
            in.setDuration(animDuration);
            in.start();
        }
    }

    public void dismiss() {
        if (layer == null) {
            return;
        }
        FrameLayout shown = layer;
        layer = null;
        // Out of the view tree at once, so lookups no longer find the dialog; drawn until its
        // out animation ends.
        ViewGroup root = (ViewGroup) shown.getParent();
        root.startViewTransition(shown);
        root.removeView(shown);
        Animator out = contentAnim == null ? null : contentAnim.outAnim(content);
        if (out == null) {
            root.endViewTransition(shown);
            return;
        }
        out.setDuration(animDuration);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.endViewTransition(shown);
            }
        });
        out.start();
    }
}
