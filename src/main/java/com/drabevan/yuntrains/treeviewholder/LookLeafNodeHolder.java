/*
 * Builds a read-only leaf row with a name, a connector line and a lookup image. Tapping the image
 * sends the item's ID and name to the OnErrorQuestionLookup given at construction.
 */
package com.drabevan.yuntrains.treeviewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.unnamed.b.atv.model.TreeNode;
import com.drabevan.yuntrains.R;

public class LookLeafNodeHolder extends TreeNode.BaseNodeViewHolder<KnowledgeTreeItem> {

    @BindView(R.id.lineBelowIcon)
    View mLineBelowIcon;

    @BindView(R.id.textNodeName)
    TextView mTextNodeName;

    @BindView(R.id.imgLookup)
    ImageView mLookup;

    private OnErrorQuestionLookup mQuestionLookup;

    public LookLeafNodeHolder(Context context, OnErrorQuestionLookup questionLookup) {
        super(context);
        this.mQuestionLookup = questionLookup;
    }

    @Override
    public View createNodeView(TreeNode node, final KnowledgeTreeItem value) {
        View view = LayoutInflater.from(context).inflate(R.layout.node_leaf, null, false);
        ButterKnife.bind(this, view);
        mTextNodeName.setText(value.name);
        // For the last child, the line below its icon is hidden so the connector stops at this
        // row.
        if (node.isLastChild()) {
            mLineBelowIcon.setVisibility(View.INVISIBLE);
        }
        // The captured value is the item passed for this row.
        mLookup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mQuestionLookup.lookup(value.ID,value.name);
            }
        });
        return view;
    }
}
