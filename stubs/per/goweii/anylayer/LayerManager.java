package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

/**
 * Stand-in for the dialog layer library's callbacks (not served).
 */
public class LayerManager {
    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View view);
    }
}
