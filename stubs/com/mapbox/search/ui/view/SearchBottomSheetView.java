// Stand-in for the search UI's bottom sheet (the vendor's search UI is not served): a search field
// whose searching is handed to android.location.Geocoder, the places found as rows, and a row of
// categories. A tapped place goes to the result listeners, a tapped category to the category
// listeners. Only the members the app calls.
package com.mapbox.search.ui.view;

import android.content.Context;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.search.result.SearchResult;
import com.mapbox.search.ui.view.category.Category;

import java.util.ArrayList;
import java.util.List;

public class SearchBottomSheetView extends LinearLayout {

    private static final String[] CATEGORIES = {"Gas Station", "Restaurant", "Hotel", "Campground", "Parking"};

    private final List<OnSearchResultClickListener> resultListeners = new ArrayList<>();
    private final List<OnCategoryClickListener> categoryListeners = new ArrayList<>();
    private Geocoder geocoder;

    public SearchBottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Builds the search field, the categories and the result list. */
    public void initializeSearch(@Nullable Bundle savedInstanceState, Configuration configuration) {
        geocoder = new Geocoder(getContext());

        final EditText query = new EditText(getContext());
        query.setSingleLine(true);
        query.setHint("Search places");
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(query);

        HorizontalScrollView categoryScroll = new HorizontalScrollView(getContext());
        LinearLayout categories = new LinearLayout(getContext());
        for (String name : CATEGORIES) {
            final Category category = new Category(name);
            Button button = new Button(getContext());
            button.setText(name);
            button.setOnClickListener(v -> {
                for (OnCategoryClickListener listener : new ArrayList<>(categoryListeners)) {
                    listener.onCategoryClick(category);
                }
            });
            categories.addView(button);
        }
        categoryScroll.addView(categories);
        addView(categoryScroll);

        final LinearLayout results = new LinearLayout(getContext());
        results.setOrientation(VERTICAL);
        addView(results);

        query.setOnEditorActionListener((v, actionId, event) -> {
            String text = v.getText().toString().trim();
            if (text.isEmpty()) {
                return false;
            }
            PlaceRows.find(geocoder, text, results, result -> {
                for (OnSearchResultClickListener listener : new ArrayList<>(resultListeners)) {
                    listener.onSearchResultClick(result);
                }
            });
            return true;
        });
    }

    /**
     * Only makes the view visible, since this stub keeps no bottom-sheet state, whereas the
     * library's sheet moves from collapsed or hidden to its expanded state.
     */
    public void expand() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** The stand-in sheet has no drag gesture, so there is nothing to allow or forbid. */
    public void setHideableByDrag(boolean hideableByDrag) {
    }

    public void addOnSearchResultClickListener(OnSearchResultClickListener listener) {
        resultListeners.add(listener);
    }

    public void addOnCategoryClickListener(OnCategoryClickListener listener) {
        categoryListeners.add(listener);
    }

    public static class Configuration {
        public Configuration() {
        }
    }

    public interface OnSearchResultClickListener {
        void onSearchResultClick(@NonNull SearchResult searchResult);
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(@NonNull Category category);
    }
}
