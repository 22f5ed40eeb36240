/*
 * Builds a read-only row for an inner node with a name, a state icon, a connector line and a
 * lookup image in place of a checkbox. Tapping the image passes the item's ID and name to the
 * OnErrorQuestionLookup given at construction. createNodeView caches whether the node is a leaf.
 * toggle then changes only rows with children: expanded shows the line below the icon with the
 * unfold image, collapsed hides it with the fold image.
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

public class LookExpandNodeHolder extends TreeNode.BaseNodeViewHolder<KnowledgeTreeItem> {

    private boolean isLeaf;

    @BindView(R.id.icon)
    ImageView mIcon;

    @BindView(R.id.lineBelowIcon)
    View mLineBelowIcon;

    @BindView(R.id.textNodeName)
    TextView mTextNodeName;

    @BindView(R.id.imgLookup)
    ImageView mLookup;

    private OnErrorQuestionLookup mQuestionLookup;

    public LookExpandNodeHolder(Context context, OnErrorQuestionLookup questionLookup) {
        super(context);
        this.mQuestionLookup = questionLookup;
    }

    @Override
    public View createNodeView(TreeNode node, final KnowledgeTreeItem value) {
        View view = LayoutInflater.from(context).inflate(R.layout.node_middle, null, false);
        ButterKnife.bind(this, view);
        mTextNodeName.setText(value.name);

        // value is final so the listener can capture it. The callback gets the item this row was
        // built for, not any later one.
        mLookup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mQuestionLookup.lookup(value.ID,value.name);
            }
        });

        isLeaf = node.isLeaf();
        if (isLeaf) {
            mIcon.setImageResource(R.drawable.node_leaf);
        }

        return view;
    }

    @Override
    public void toggle(boolean active) {
        if (!isLeaf) {
            if (active) {
                mLineBelowIcon.setVisibility(View.VISIBLE);
                mIcon.setImageResource(R.drawable.node_unfold);
            } else {
                mLineBelowIcon.setVisibility(View.INVISIBLE);
                mIcon.setImageResource(R.drawable.node_fold);

            }
        }
    }
}
