package support.compat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Stand-in for the support library's list popup window: a PopupWindow holding a ListView, shown
 * below anchorView, its background the one its popup style gives; a clicked row goes to itemListener.
 */
public class ListPopup {
    public final PopupWindow popupWindow;
    public final ListView listView;
    public View anchorView;
    public AdapterView.OnItemClickListener itemListener;

    public ListPopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        popupWindow = new PopupWindow(context, attrs, defStyleAttr, defStyleRes);
        listView = new ListView(context);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (itemListener != null) {
                itemListener.onItemClick(parent, view, position, id);
            }
        });
        popupWindow.setContentView(listView);
    }

    public void setModal(boolean modal) {
        popupWindow.setFocusable(modal);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void show() {
        popupWindow.setWidth(anchorView.getWidth());
        popupWindow.showAsDropDown(anchorView);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public Drawable getBackground() {
        return popupWindow.getBackground();
    }
}
