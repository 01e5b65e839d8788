/*
 * Shows the detail screen for one Treasure by hosting a fragment chosen from the treasure's flag.
 * The Treasure is built from a VIEW intent URI or read from the serialized "get_taobao_details"
 * extra; if it is null, a toast is shown and the activity finishes. The optional "page_id" and
 * "pre_id" extras are copied with the treasure into the fragment's arguments. Only flag 1 gets
 * TreasureDetailFragment; every other flag gets TreasureDetailFragment2.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;
import android.widget.Toast;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.ui.dropdown.BaseFragment;
import cn.m15.app.sanbailiang.ui.dropdown.TreasureDetailFragment;
import cn.m15.app.sanbailiang.ui.dropdown.TreasureDetailFragment2;
import cn.m15.app.sanbailiang.util.ValueConverter;

import java.util.List;

public class TreasureDetailContainerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_treasure_container);
        setupNavigationBar(R.id.navigation_bar);
        setTitle(R.string.title_product_details);

        // Installs a right-hand navigation button; this activity attaches no click listener to it.
        Button button = (Button) getLayoutInflater().inflate(R.layout.ui_navigation_bar_button_right, null);
        getNavigationBar().setRightPanelView(button);

        Treasure treasure = null;
        Intent intent = this.getIntent();
        // For a VIEW intent, the URI host becomes the item id and the first path segment, if any,
        // becomes the flag. For example, host "12345" with segment "1" gives item 12345 with flag
        // 1.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            treasure = new Treasure();
            Uri data = intent.getData();
            treasure.setTbId(data.getHost());
            List<String> paths = data.getPathSegments();
            if ((paths != null) && (paths.size() > 0)) {
                // 0 is passed as the fallback value for a segment that does not parse.
                treasure.setFlag(ValueConverter.parseInt(paths.get(0), 0));
            }
        } else {
            treasure = (Treasure) intent.getSerializableExtra("get_taobao_details");
        }

        // Only the extra path can produce null here; a VIEW intent always builds a Treasure.
        if (treasure == null) {
            Toast.makeText(this, R.string.message_parameters_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Bundle arguments = new Bundle();
        arguments.putSerializable("treasure", treasure);
        // page_id and pre_id are forwarded only when present in the intent.
        if (intent.hasExtra("page_id")) {
            arguments.putString("page_id", intent.getStringExtra("page_id"));
        }
        if (intent.hasExtra("pre_id")) {
            arguments.putString("pre_id", intent.getStringExtra("pre_id"));
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        BaseFragment fragment;
        // Flag 1 selects TreasureDetailFragment; flags 0 and 2 and every other value select
        // TreasureDetailFragment2.
        switch (treasure.getFlag()) {
            case (0): {
                fragment = new TreasureDetailFragment2();
                break;
            }
            case (1): {
                fragment = new TreasureDetailFragment();
                break;
            }
            case (2): {
                fragment = new TreasureDetailFragment2();
                break;
            }
            default: {
                fragment = new TreasureDetailFragment2();
                break;
            }
        }
        fragment.setArguments(arguments);


        // Adds the fragment into fragment_container on each onCreate call.
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }
}
