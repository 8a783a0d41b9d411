/* Stand-in for androidx.databinding's DataBindingUtil: sets an activity's layout and binds it through the app's mapper. */
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenledex.cheetah.DataBinderMapperImpl;

public final class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return null;
        }
        View root = content.getChildAt(content.getChildCount() - 1);
        // Binds with a null component, where the library passes its default component.
        return (T) sMapper.getDataBinder(null, root, layoutId);
    }
}
