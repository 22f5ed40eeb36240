/*
 * Builds a top-level row with a name and an arrow icon. For a node with children, toggle sets the
 * arrow to up or down. For a leaf, the arrow becomes a lookup image, and touching it reports the
 * item's ID and name to the OnErrorQuestionLookup from the constructor.
 */
package com.drabevan.yuntrains.treeviewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.unnamed.b.atv.model.TreeNode;
import com.drabevan.yuntrains.R;

public class LookRootNodeHolder extends TreeNode.BaseNodeViewHolder<KnowledgeTreeItem> {

    @BindView(R.id.arrowIcon)
    ImageView mArrowIcon;

    @BindView(R.id.textNodeName)
    TextView mNodeName;

    private OnErrorQuestionLookup mQuestionLookup;

    public LookRootNodeHolder(Context context, OnErrorQuestionLookup questionLookup) {
        super(context);
        this.mQuestionLookup = questionLookup;
    }

    @Override
    public View createNodeView(final TreeNode node, final KnowledgeTreeItem value) {
        View view = LayoutInflater.from(context).inflate(R.layout.node_root, null, false);
        ButterKnife.bind(this, view);
        mNodeName.setText(value.name);
        if (node.isLeaf()) {
            mArrowIcon.setImageResource(R.drawable.look_up_error);
        }

        // For a leaf, each touch event is consumed by returning true, so the gesture stays on the
        // icon, and lookup fires once when the finger lifts (ACTION_UP). For other nodes, false
        // lets the row handle the tap as usual.
        mArrowIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean handleMotionEvent = false;
                if (node.isLeaf()) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        mQuestionLookup.lookup(value.ID, value.name);
                    }
                    handleMotionEvent = true;
                }
                return handleMotionEvent;
            }
        });

        return view;
    }

    @Override
    public void toggle(boolean active) {
        // Leaves are skipped so the lookup image set in createNodeView is not replaced by an
        // arrow.
        if (!mNode.isLeaf()) {
            if (active) {
                mArrowIcon.setImageResource(R.drawable.node_arrow_up);
            } else {
                mArrowIcon.setImageResource(R.drawable.node_arrow_down);
            }
        }
    }
}
