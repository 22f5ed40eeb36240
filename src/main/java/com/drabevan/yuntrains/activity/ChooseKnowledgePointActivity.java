/*
 * Knowledge-point picker started for a result: it fetches the point tree for the stored class and
 * subject, and shows it in a selectable tree fragment. The right menu then returns the checked
 * items as a parcelable list under EXTRA_OUT_KNOWLEDGE_POINT.
 */
package com.drabevan.yuntrains.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.fragment.TreeViewSelectableFragment;
import com.drabevan.yuntrains.network.NetworkUtils;
import com.drabevan.yuntrains.treeviewholder.KnowledgeTreeItem;

import java.util.ArrayList;
import java.util.Map;

public class ChooseKnowledgePointActivity extends BaseActivity {
    /**
     * The result key callers read; it holds an ArrayList of KnowledgeTreeItem.
     */
    public static final String EXTRA_OUT_KNOWLEDGE_POINT = "extra_knowledge_point";

    public static void startThisActivityForResult(BaseActivity activity, int requestCode) {
        Intent intent = new Intent(activity, ChooseKnowledgePointActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int provideContentViewID() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request runs only on first creation. After recreation the fragment manager restores
        // the fragment, so fetching again would add a second tree.
        if (null == savedInstanceState) {
            Map<String, String> params = getClassSubjectParams();
            toSubscribe(NetworkUtils.subjectKlList(params), new MySubscriber() {
                @Override
                public void onNext(JSONObject jsonObject) {
                    super.onNext(jsonObject);
                    // The "data" array is passed to the fragment as a JSON string argument.
                    final JSONArray array = jsonObject.getJSONArray("data");
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.container, TreeViewSelectableFragment.newInstance(array.toJSONString()))
                            .commit();
                }
            });
        }
    }

    @Override
    protected void initToolbar() {
        setTitle("选择考点");
        setRightMenuText("保存");
        setRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveKnowledgePoint();
            }
        });
    }

    private void saveKnowledgePoint() {
        // The fragment is null until the request succeeds, so tapping save before then does
        // nothing.
        TreeViewSelectableFragment treeViewFragment = (TreeViewSelectableFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (treeViewFragment != null) {
            ArrayList<KnowledgeTreeItem> knowledgePoints = treeViewFragment.getResult();
            // An empty selection keeps the screen open with a prompt instead of returning an empty
            // result.
            if (knowledgePoints.isEmpty()) {
                showShort("请选择考点");
            } else {
                Intent data = new Intent();
                data.putParcelableArrayListExtra(EXTRA_OUT_KNOWLEDGE_POINT, knowledgePoints);
                // RESULT_OK is set only here; backing out leaves the default canceled result with
                // no data.
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }
}
