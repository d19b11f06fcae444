/*
 * Shows keyword search suggestions in a RecyclerView as one flat list that mixes section headers
 * with suggestion rows. setSuggestions builds that list from a GqlSearchKeywordSuggestions through
 * buildItems and stores the keyword. getItemViewType tells headers (0) from rows (1),
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder writes the text,
 * highlights the keyword and attaches the click action. Program rows open the program page and
 * send a view_item event, while person rows push a GridContentFragment built for that person.
 * items, keyword and focusChangeListener are shared state, and items has to be set before the
 * RecyclerView asks for the item count.
 */
package com.zentevia.asiaplay.tv.search;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.cloud.model3.GqlSearchKeywordSuggestions;
import com.zentevia.asiaplay.cloud.model3.GqlSearchSuggestion;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.content.model.ContentModel;
import com.zentevia.asiaplay.tv.content.presenter.grid.PersonSearchContentPresenter;
import com.zentevia.asiaplay.tv.fragment.content.GridContentFragment;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.GenericItemPageHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static String TAG = SearchListAdapter.class.getSimpleName();
    /**
     * Used for resources, inflation and navigation; the click actions navigate only when it is a
     * NewBaseFragmentActivity.
     */
    public Activity activity;
    public View.OnFocusChangeListener focusChangeListener;
    /**
     * Mixed list of SuggestionTitle headers and SearchSuggestionModel rows; it stays null until
     * setSuggestions runs.
     */
    public List<Object> items;
    /**
     * Term highlighted in each row; an empty keyword makes every row bind with blank text.
     */
    public String keyword;

    public SearchListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void clear() {
        CPLog.debugValue(TAG, "Clear nothing.");

        // Empties the existing list in place and refreshes the view; if no list exists yet,
        // nothing happens.
        if (items != null) {
            items.clear();

            notifyDataSetChanged();
        }
    }


    /**
     * 把全部(programs & persons)分類到對應的list內
     */
    public final List<Object> buildItems(GqlSearchKeywordSuggestions gqlSearchKeywordSuggestions) {

        // Sections are added in a fixed order, programs then persons, each under its own header,
        // and an empty or null section gets no header at all: two programs and no persons give
        // [header, program, program].
        List<Object> list = new ArrayList<Object>();

        try {
            // Movie
            List<GqlSearchSuggestion> programs = gqlSearchKeywordSuggestions.programs;
            if (programs != null && programs.size() > 0) {
                SuggestionTitle suggestionTitle = new SuggestionTitle();
                suggestionTitle.title = activity.getString(R.string.Search_Result_Movie);
                list.add(suggestionTitle);

                List<SearchSuggestionModel> searchSuggestionModelList = SearchSuggestionModel.fromSuggestions(programs, SearchSuggestionModel.SearchSuggestionType.PROGRAM);
                list.addAll(searchSuggestionModelList);
            }

            // Cast & Crew
            List<GqlSearchSuggestion> persons = gqlSearchKeywordSuggestions.persons;
            if (persons != null && persons.size() > 0) {
                SuggestionTitle suggestionTitle = new SuggestionTitle();
                suggestionTitle.title = activity.getString(R.string.Search_Result_Cast_Crew);
                list.add(suggestionTitle);

                List<SearchSuggestionModel> searchSuggestionModelList = SearchSuggestionModel.fromSuggestions(persons, SearchSuggestionModel.SearchSuggestionType.PERSON);
                list.addAll(searchSuggestionModelList);
            }

        }catch (Exception e){
            // A failure such as a null response is printed, and whatever was added so far is
            // returned, down to an empty list.
            e.printStackTrace();
        }

        return list;
    }

    public void setSuggestions(GqlSearchKeywordSuggestions suggestions, String keyword) {

        // The old list is emptied before it is replaced; this method does not notify the
        // RecyclerView, so the caller has to trigger the refresh.
        if (items != null) {
            items.clear();
        }

        items = buildItems(suggestions);

        this.keyword = keyword;
    }

    public void updateFocusBackground(View view, boolean isFocused) {
        // Focused rows get the layered focus drawable, and all other rows get a plain gray
        // background.
        if (isFocused) {
            view.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.layer_list_search_result_item_focus_effect, null));
        } else {
            view.setBackground(new ColorDrawable(activity.getResources().getColor(R.color.gray_ff3a3a3a)));
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object o = items.get(position);

        // Headers are type 0 and everything else is type 1; onCreateViewHolder picks the layout
        // from these same two values.
        if (o instanceof SuggestionTitle) {
            return 0;
        } else {
            return 1;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CPLog.debugValue(TAG, "onBindViewHolder");

        try {
            Object o = items.get(position);
            final SearchListAdapter.ViewHolder viewHolder = (SearchListAdapter.ViewHolder) holder;

            if (o instanceof SuggestionTitle) {
                SuggestionTitle suggestionTitle = (SuggestionTitle) o;
                viewHolder.titleView.setText(suggestionTitle.title);
                // Headers are made non-focusable so D-pad navigation passes over them to the
                // suggestion rows.
                viewHolder.titleView.setFocusable(false);
                FocusTool.setFocusableWithListeners(viewHolder.rootView, false, null, null);
            } else if (o instanceof SearchSuggestionModel) {
                final SearchSuggestionModel model = (SearchSuggestionModel) o;

                if(TextUtils.isEmpty(keyword) == false) {
                    String name = model.name;
                    // Highlight the part of the name that matches the keyword
                    int index = name.toUpperCase(Locale.getDefault()).indexOf(keyword.toUpperCase(Locale.getDefault()));
                    // Example: the name "Hello World" with the keyword "wor" gives index 6, so
                    // "Hello " and "ld" are white and "Wor" is orange; the name keeps its own case
                    // because upper case is used only for the search.
                    if(index != -1){
                        String head = "<font color="+activity.getResources().getColor(R.color.white_ffffffff)+">"+(name.substring(0, index))+"</font>";
                        String highlight = "<font color="+activity.getResources().getColor(R.color.orange_fff26f21)+">"+name.substring(index, (index+keyword.length()))+"</font>";
                        String tail = "<font color="+activity.getResources().getColor(R.color.white_ffffffff)+">"+name.substring(index+keyword.length())+"</font>";

                        viewHolder.titleView.setText(Html.fromHtml(head+highlight+tail));
                    } else {
                        viewHolder.titleView.setText(name);
                    }
                    viewHolder.titleView.setTextColor(Color.WHITE);
                } else {
                    viewHolder.titleView.setTextColor(Color.WHITE);
                    viewHolder.titleView.setText("");
                }

                viewHolder.titleView.setFocusable(false);

                // The row's type string, set from the enum name in fromSuggestions, selects the
                // click action. focusChangeListener is captured here, so a listener set later
                // reaches only rows bound after that.
                if (TextUtils.equals(model.type, SearchSuggestionModel.SearchSuggestionType.PROGRAM.name())) {
                    FocusTool.setupFocus(viewHolder.rootView, -1, true,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    try {
                                        if (activity instanceof NewBaseFragmentActivity) {
                                            CPLog.debugValue(TAG, "Search result video on click, programId: " + model.id);

                                            GenericItemPageHelper.openProgram((NewBaseFragmentActivity) activity, model.id);

                                            // position was captured at bind time and counts header
                                            // rows, so the first program, right after its header
                                            // at position 0, is reported with sequence number 2.
                                            AnalyticsTracker.getInstance()
                                                    .trackEvent(activity, "view_item",
                                                            new AnalyticsEventProperties.Builder()
                                                                    .withItemName(model.name)
                                                                    .withItemId(model.id)
                                                                    .withListType("SeeAll(Grid)")
                                                                    .withList("searchResult")
                                                                    .withTab("ALL")
                                                                    .withSeqNumber(position + 1)
                                                                    .build());
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            },
                            focusChangeListener);

                } else if (TextUtils.equals(model.type, SearchSuggestionModel.SearchSuggestionType.PERSON.name())) {
                    FocusTool.setupFocus(viewHolder.rootView, -1, true,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    try {
                                        if (activity instanceof NewBaseFragmentActivity) {
                                            CPLog.debugValue(TAG, "Search result cast & crew on click");

                                            // The person id goes into the extras, and the display
                                            // name becomes the model id of the pushed grid.
                                            HashMap params = new HashMap<>();
                                            params.put("personId", model.id);

                                            ContentModel afPersonModel = new ContentModel.Builder()
                                                    .setClassName(PersonSearchContentPresenter.class)
                                                    .setExtras(params)
                                                    .setId(model.name)
                                                    .build();
                                            GridContentFragment fragment = GridContentFragment.newInstance(afPersonModel);

                                            ((NewBaseFragmentActivity) activity).pushFragment(fragment);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            },
                            focusChangeListener);
                }
            }

        }catch (Exception e){
            // A bind error is printed and leaves the row partly bound instead of stopping the
            // list.
            e.printStackTrace();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CPLog.debugValue(TAG, "onCreateViewHolder");
        int layoutResId = -1;
        // The layout and title view id are chosen from the type returned by getItemViewType.
        if (viewType == 0) {
            layoutResId = R.layout.item_search_group;
        } else if (viewType == 1) {
            layoutResId = R.layout.item_search_child;
        }
        View v = LayoutInflater.from(activity).inflate(layoutResId, parent, false);
        SearchListAdapter.ViewHolder viewHolder = new SearchListAdapter.ViewHolder(v);
        viewHolder.rootView = v;

        if (viewType == 0) {
            viewHolder.titleView = (TextView) v.findViewById(R.id.item_search_group_title);
        } else if (viewType == 1) {
            viewHolder.titleView = (TextView) v.findViewById(R.id.item_search_child_title);
        }
        return viewHolder;
    }

    /**
     * This must be set before rows are bound to affect them, since onBindViewHolder hands the
     * current listener to each row.
     */
    public void setOnItemFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }
    }
}
