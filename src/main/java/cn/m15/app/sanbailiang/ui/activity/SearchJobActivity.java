/*
 * Job search form with a keyword box, a city box prefilled with the current city, grids of hot
 * keywords and recent searches, and a link that opens an external job site in a web view.
 * dataModel from the intent, 0 by default, selects the title, the hot-keyword array, the extra tag
 * grid and which of three history files is used: 2 takes the intern resources and file, 1 the
 * parttime ones, and any other value the fulltime ones. Pressing search saves a non-empty keyword
 * to that history file and redraws the history grid. search then builds a SearchJob and opens
 * ItemListContainerActivity. Each lifecycle step is sent to both UbRecorder and the event builder
 * with dataModel attached.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.SearchJob;
import cn.m15.app.sanbailiang.ui.widget.MyGridView;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.FileStorage;
import cn.m15.lib.tracking.UbRecorder;

import java.util.ArrayList;

public class SearchJobActivity extends BaseActivity implements View.OnClickListener {
    private EditText keywordInput;
    private EditText cityInput;
    /**
     * Search type read from the data_model extra; it chooses resources and the history file, and
     * is sent as the SearchJob type.
     */
    int dataModel;
    /**
     * Sent as the search's isCache value and also names the search event: 0 gives
     * ClickSearchButton, any other value ClickHotJobsButton. The search button sets it to 0 before
     * each search.
     */
    int cacheFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_job);
        // Keeps the soft keyboard from opening when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setupNavigationBar(R.id.navigation_bar_ex);
        dataModel = getIntent().getIntExtra("data_model", 0);

        NavigationBarEx navBar = getNavigationBar();
        TextView navTitle = (TextView) getLayoutInflater().inflate(R.layout.nav_title_text, null);
        // The title text is chosen only for 0, 1 and 2, while the hot-keyword arrays below fall
        // back to fulltime for any other value.
        if (dataModel == 2) {
            navTitle.setText(R.string.job_title_intern);
        } else if (dataModel == 1) {
            navTitle.setText(R.string.job_title_parttime);
        } else if (dataModel == 0) {
            navTitle.setText(R.string.job_title_fulltime);
        }

        ImageButton backButton = (ImageButton) getLayoutInflater().inflate(
                R.layout.nav_button_image, null);
        backButton.setImageResource(R.drawable.ic_indeed);
        backButton.setOnClickListener(new SearchJobBackListener(this));

        // invisible twin of the back button, keeps the title centered
        ImageButton fakeButton = (ImageButton) getLayoutInflater().inflate(
                R.layout.nav_button_image, null);
        fakeButton.setImageResource(R.drawable.ic_indeed);
        fakeButton.setVisibility(View.INVISIBLE);
        navBar.setCenterPanelView(navTitle);
        navBar.setLeftPanelView(backButton);
        navBar.setRightPanelView(fakeButton);

        keywordInput = (EditText) findViewById(R.id.job_keyword);
        cityInput = (EditText) findViewById(R.id.job_city);
        Button searchButton = (Button) findViewById(R.id.job_search);
        // The city box starts with the value from AppUtils.getCity; the user may edit it before
        // searching.
        String currentCity = AppUtils.getCity(this);
        cityInput.setText(currentCity);

        searchButton.setOnClickListener(this);

        String[] labels = null;
        if (dataModel == 2) {
            labels = getResources().getStringArray(R.array.job_hot_intern);
        } else if (dataModel == 1) {
            labels = getResources().getStringArray(R.array.job_hot_parttime);
        } else {
            labels = getResources().getStringArray(R.array.job_hot_fulltime);
        }

        MyGridView labelListView = (MyGridView) findViewById(R.id.hot_job_list);
        KeywordGridAdapter labelAdapter = new KeywordGridAdapter(this, labels);
        labelListView.setAdapter(labelAdapter);
        labelListView.setOnItemClickListener(new SearchJobGridItemListener(this));

        // The job tag grid and its label are shown only for dataModel 0, and taps on it go to
        // SearchJobRecentItemListener.
        if (dataModel == 0) {
            String[] jobTags = getResources().getStringArray(R.array.job_tags);
            MyGridView jobTagGrid = (MyGridView) findViewById(R.id.search_job_tag);
            TextView jobTagLabel = (TextView) findViewById(R.id.tag_label);
            jobTagGrid.setVisibility(View.VISIBLE);
            jobTagLabel.setVisibility(View.VISIBLE);
            KeywordGridAdapter jobTagAdapter = new KeywordGridAdapter(this, jobTags);
            jobTagGrid.setAdapter(jobTagAdapter);
            jobTagGrid.setOnItemClickListener(new SearchJobRecentItemListener(this));
        }

        TextView openIndeedSite = (TextView) findViewById(R.id.open_indeed);
        openIndeedSite.setOnClickListener(this);
        // Fills the history grid once at start; onClick calls showHistory again after each save so
        // the new keyword appears.
        showHistory();

        UbRecorder.getInstance()
                .newRecord("SearchJobs", "Enter")
                .append("" + dataModel)
                .submit();

        EventBuilderFactory.createEventBuilder(activity, "SearchJobs")
                .put("LabelName", "Enter")
                .put("工作类型", "" + dataModel)
                .submit();
    }

    /**
     * Opens the fixed job-site address inside CommonWebviewActivity, with allow_override set to
     * true in the extras.
     */
    final void openIndeedSite() {
        Intent intent = new Intent(this, CommonWebviewActivity.class);
        Uri uri = Uri.parse("http://cn.indeed.com");
        intent.setData(uri);
        intent.putExtra("allow_override", true);
        startActivity(intent);
    }

    /**
     * Reads the history file that matches dataModel and binds it to a new HistoryGridAdapter;
     * histories may be null, the same case saveHistory handles.
     */
    final void showHistory() {
        GridView list = (GridView) findViewById(R.id.search_history);
        ArrayList<String> histories = null;
        if (dataModel == 2) {
            histories = readHistory("record_intern_history.bin");
        } else if (dataModel == 1) {
            histories = readHistory("record_parttime_history.bin");
        } else {
            histories = readHistory("record_fulltime_history.bin");
        }
        HistoryGridAdapter adapter = new HistoryGridAdapter(this, this, histories);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new SearchJobItemListener(this));
    }

    /**
     * Moves keyword to the end of the list as the newest entry, dropping any older copy, then
     * trims the front. Starting from [a, b, c], adding d removes a and gives [b, c, d]; adding b
     * instead removes the old b, leaves [a, c] of size 2, and gives [a, c, b].
     */
    final void saveHistory(String keyword, String filename) {
        ArrayList<String> histories = (ArrayList<String>) FileStorage.read(this, filename);
        if (histories == null) {
            histories = new ArrayList<String>();
            histories.add(keyword);
        } else {
            if (histories.contains(keyword)) {
                histories.remove(keyword);
            }
            int size = histories.size();
            // Only one entry is dropped per call, so a list of three stays at three after the add.
            if (size > 2) {
                histories.remove(0);
            }
            histories.add(keyword);
        }
        // The whole list is rewritten to the file on each save.
        FileStorage.write(this, filename, histories);
    }

    /**
     * Returns whatever FileStorage holds under name, cast to a string list; a null result comes
     * back as null.
     */
    private ArrayList<String> readHistory(String name) {
        return (ArrayList<String>) FileStorage.read(this, name);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.open_indeed:
                openIndeedSite();
                break;

            case R.id.job_search:
                String keyword = keywordInput.getText().toString().trim();
                // A typed search resets cacheFlag, so the event logged in search is
                // ClickSearchButton.
                cacheFlag = 0;
                hideKeyboard();
                // An empty keyword skips saving history; search then shows the empty-keyword toast
                // and returns.
                if (TextUtils.isEmpty(keyword)) {
                    search(keyword);
                    break;
                }
                // History is saved and the grid redrawn before search starts the next activity.
                if (dataModel == 2) {
                    saveHistory(keyword, "record_intern_history.bin");
                } else if (dataModel == 1) {
                    saveHistory(keyword, "record_parttime_history.bin");
                } else {
                    saveHistory(keyword, "record_fulltime_history.bin");
                }
                showHistory();
                search(keyword);
                break;
        }
    }

    final void search(String keyword) {
        // The empty check sits here as well so that every caller of search, not only the search
        // button, is covered.
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.job_keyword_empty));
            return;
        }

        // Hides the keyboard through InputMethodManager using the keyword box's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);

        // Each search starts at page 0 with 10 items per page, flag 3 and isNew 0; type carries
        // dataModel, and city carries the trimmed city box text, which may be empty.
        SearchJob search = new SearchJob();
        search.setAction("search_jobs");
        search.setFlag(3);
        search.setKeyword(keyword);
        String city = cityInput.getText().toString().trim();
        search.setCity(city);
        search.setIsCache(cacheFlag);
        search.setIsNew(0);
        search.setType(dataModel);
        search.setPageIndex(0);
        search.setPageSize(10);
        Intent intent = new Intent(this, ItemListContainerActivity.class);
        intent.putExtra("search", search);
        startActivity(intent);

        // The event name depends only on cacheFlag; keyword, city and dataModel are logged with
        // it.
        String event = (cacheFlag == 0) ? "ClickSearchButton" : "ClickHotJobsButton";

        city = cityInput.getText().toString().trim();
        if (TextUtils.isEmpty(city)) {
            city = "";
        }

        UbRecorder.getInstance().newRecord("SearchJobs", event)
                .append(keyword)
                .append(city)
                .append("" + dataModel)
                .submit();

        EventBuilderFactory.createEventBuilder(activity, "SearchJobs")
                .put("LabelName", event)
                .put("搜索关键字", keyword)
                .put("城市名字", city)
                .put("工作类型", "" + dataModel)
                .submit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        UbRecorder.getInstance()
                .newRecord("SearchJobs", "Show")
                .append("" + dataModel)
                .submit();

        EventBuilderFactory.createEventBuilder(activity, "SearchJobs")
                .put("LabelName", "Show")
                .put("工作类型", "" + dataModel)
                .submit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UbRecorder.getInstance()
                .newRecord("SearchJobs", "Hidden")
                .append("" + dataModel)
                .submit();
        EventBuilderFactory.createEventBuilder(activity, "SearchJobs")
                .put("工作类型", "" + dataModel)
                .put("LabelName", "Hidden")
                .submit();
    }

    @Override
    public void onBackPressed() {
        // Back is logged after super.onBackPressed, which normally finishes the activity.
        super.onBackPressed();
        UbRecorder.getInstance()
                .newRecord("SearchJobs", "Back")
                .append("" + dataModel)
                .submit();
        EventBuilderFactory.createEventBuilder(activity, "SearchJobs")
                .put("LabelName", "Back")
                .put("工作类型", "" + dataModel)
                .submit();
    }
}
