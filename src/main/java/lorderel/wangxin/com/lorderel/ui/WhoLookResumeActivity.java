/*
 * Shows a ListView through WhoLookMeResumeListAdapter, fed by the list field, under a bar with a
 * back button and a title. Tapping any row opens PositionInfoActivity with no extras, the same
 * screen for every row.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.WhoLookMeResumeListAdapter;
import lorderel.wangxin.com.lorderel.bean.JobList;

/**
 *  谁看过我的简历
 */
@ContentView(R.layout.activity_company_job)
public class WhoLookResumeActivity extends OldActivity {
    @ViewInject(R.id.lv_company_job_listView)
    private ListView     listView;
    private JobList      jobList;
    private List<JobList> list;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();
    }
    private void initView() {
        listView.setAdapter(new WhoLookMeResumeListAdapter(list,this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No row data goes into the intent, so position and id do not change what opens.
                Intent intent=new Intent();
                intent.setClass(WhoLookResumeActivity.this,PositionInfoActivity.class);
                startActivity(intent);
            }
        });
    }
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.me_lookme));
        // The right text gets a label but stays hidden, so it has no visible effect on this
        // screen.
        titleRighttv.setVisibility(View.GONE);
        titleRighttv.setText("编辑");
        titleRightivCommunity.setVisibility(View.GONE);
    }
}
