/*
 * Lets the user edit a status signature, either by typing or by picking a preset from a list, and
 * returns it to the caller as the "text" extra with RESULT_OK. onCreate injects dependencies, then
 * builds the views and data, and initData pre-fills the field from the current user's stored
 * signature. The list click handler and the TextWatcher share selectState, so text set by a list
 * pick keeps that row highlighted while any other text change clears the highlight. The post
 * button is enabled only while the field holds text.
 */
package mobi.obreto.gsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.logic.IAccountLogic;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.ui.adapter.SimpleAdapter;

public class SigActivity extends BaseAppCompatActivity implements View.OnClickListener {
    @Inject
    IAccountLogic mAccountLogic;
    private EditText sig_et;
    private UserInfoEntity user;
    private ListView sig_lv;
    private List<String> mList;
    private SimpleAdapter adapter;
    private Button post_bt;
    /**
     * True only between a list pick and the text change that its setText causes.
     */
    private boolean selectState;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sig);
        // Injection must come before initData, which reads mAccountLogic to get the current user.
        DaggerApplication.getAppComponent().inject(this);
        initView();
        initData();
    }

    private void initView() {
        sig_et = (EditText) findViewById(R.id.sig_et);
        sig_lv = (ListView) findViewById(R.id.sig_lv);
        post_bt = (Button) findViewById(R.id.post_bt);
        post_bt.setOnClickListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void initData() {
        user = mAccountLogic.getCurrentUser().getUserInfo();
        String[] arr = getResources().getStringArray(R.array.status_list);
        mList = new ArrayList<>();
        for (String s : arr) {
            mList.add(s);
        }
        adapter = new SimpleAdapter(SigActivity.this, mList, R.layout.row_status);
        sig_lv.setAdapter(adapter);
        sig_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Tapping the row that is already highlighted deselects it: the field is cleared
                // and the selection is set to getCount(), one past the last row, which matches no
                // row.
                if (adapter.getSelectedPosition() == position) {
                    sig_et.getText().clear();
                    adapter.setSelectedPosition(adapter.getCount());
                } else {
                    // Set before setText so the onTextChanged it triggers keeps this row
                    // highlighted instead of clearing it.
                    selectState = true;
                    String data = adapter.getItem(position);
                    sig_et.setText(data);
                    sig_et.setSelection(sig_et.getText()
                            .length());
                    adapter.setSelectedPosition(position);
                }
            }
        });

        sig_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    post_bt.setEnabled(true);
                } else {
                    post_bt.setEnabled(false);
                }
                // A change not caused by a list pick, such as typing, drops the highlight by
                // moving the selection past the last row.
                if (selectState) {
                    selectState = false;
                } else {
                    adapter.setSelectedPosition(adapter.getCount());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // This runs after the watcher is attached, so pre-filling also enables the post button and
        // clears any highlight.
        if (!TextUtils.isEmpty(user.getSig())) {
            sig_et.setText(user.getSig());
            sig_et.setSelection(sig_et.getText()
                    .length());
        }
        // The field starts unfocusable so it takes no focus when the screen opens; clicking the
        // field runs onClick, which makes it focusable again.
        sig_et.setFocusable(false);
        sig_et.setFocusableInTouchMode(false);
        sig_et.clearFocus();
        sig_et.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sig_et:
                sig_et.setFocusable(true);
                sig_et.setFocusableInTouchMode(true);
                sig_et.requestFocus();
                break;
            case R.id.post_bt:
                String sig = sig_et.getText()
                        .toString();
                // Empty text does nothing, so the activity stays open and no result is set.
                if (!TextUtils.isEmpty(sig)) {
                    Intent intent = new Intent();
                    intent.putExtra("text", sig);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
