/*
 * Builds the row view for a leaf node with a name, a connector line and a checkbox. The checkbox
 * state lives in the node's selected flag. Ticking the box marks only this node, and
 * toggleSelectionMode copies the flag back into the box whenever the tree refreshes selection.
 */
package com.drabevan.yuntrains.treeviewholder;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.unnamed.b.atv.model.TreeNode;
import com.drabevan.yuntrains.R;

public class LeafNodeHolder extends TreeNode.BaseNodeViewHolder<KnowledgeTreeItem> {

    @BindView(R.id.lineBelowIcon)
    View mLineBelowIcon;

    @BindView(R.id.textNodeName)
    TextView mTextNodeName;

    @BindView(R.id.checkbox)
    AppCompatCheckBox mCheckBox;

    public LeafNodeHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, KnowledgeTreeItem value) {
        View view = LayoutInflater.from(context).inflate(R.layout.node_leaf_selectable, null, false);
        ButterKnife.bind(this,view);
        mTextNodeName.setText(value.name);
        // For the last child, the line below its icon is hidden so the connector ends at this row
        // instead of running on past it.
        if(node.isLastChild()){
            mLineBelowIcon.setVisibility(View.INVISIBLE);
        }
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                node.setSelected(b);
            }
        });
        // The listener is already attached here, so this call also stores the value back into the
        // node if it changes the box.
        mCheckBox.setChecked(node.isSelected());

        return view;
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        mCheckBox.setChecked(mNode.isSelected());
    }
}
