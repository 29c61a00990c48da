// Stand-in for the search UI's category sheet (the vendor's search UI is not served): it lists the
// places of a category that android.location.Geocoder finds, and its close button calls the close
// listeners. Only the members the app calls.
package com.mapbox.search.ui.view.category;

import android.content.Context;
import android.location.Geocoder;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mapbox.search.ui.view.PlaceRows;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoriesBottomSheetView extends LinearLayout {

    public enum State { OPENED, HIDDEN }

    private final List<OnCloseClickListener> closeListeners = new ArrayList<>();
    private final Geocoder geocoder;
    private final TextView title;
    private final LinearLayout places;

    public SearchCategoriesBottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        geocoder = new Geocoder(context);

        title = new TextView(context);
        addView(title);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> {
            for (OnCloseClickListener listener : new ArrayList<>(closeListeners)) {
                listener.onCloseClick();
            }
        });
        addView(close);
        places = new LinearLayout(context);
        places.setOrientation(VERTICAL);
        addView(places);
    }

    public void open(Category category) {
        title.setText(category.getName());
        setVisibility(VISIBLE);
        PlaceRows.find(geocoder, category.getName(), places, null);
    }

    public State getState() {
        return getVisibility() == VISIBLE ? State.OPENED : State.HIDDEN;
    }

    /**
     * Back inside the sheet: an open sheet is hidden and the press taken (true); a hidden one
     * leaves the back press to the caller (false).
     */
    public boolean handleOnBackPressed() {
        if (getState() == State.HIDDEN) {
            return false;
        }
        hide();
        return true;
    }

    public void addOnCloseClickListener(OnCloseClickListener listener) {
        closeListeners.add(listener);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }
}
