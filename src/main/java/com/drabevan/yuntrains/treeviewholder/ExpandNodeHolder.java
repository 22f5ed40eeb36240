/*
 * Builds the row view for an inner tree node holding a KnowledgeTreeItem. The row has a name, a
 * state icon, a connector line and a checkbox backed by the node's selected flag. createNodeView
 * records whether the node is a leaf, and toggle reads that flag so only rows with children swap
 * between fold and unfold icons. Ticking the box marks the node and asks the tree to select each
 * direct child with the same value. toggleSelectionMode copies the node's flag back into the box.
 */
package com.drabevan.yuntrains.treeviewholder;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.unnamed.b.atv.model.TreeNode;
import com.drabevan.yuntrains.R;

public class ExpandNodeHolder extends TreeNode.BaseNodeViewHolder<KnowledgeTreeItem> {

    /**
     * Set in createNodeView and read by toggle, which runs later. It stays false until the view
     * has been created.
     */
    private boolean isLeaf;

    @BindView(R.id.icon)
    ImageView mIcon;

    @BindView(R.id.lineBelowIcon)
    View mLineBelowIcon;

    @BindView(R.id.textNodeName)
    TextView mTextNodeName;

    @BindView(R.id.checkbox)
    AppCompatCheckBox mCheckBox;

    public ExpandNodeHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, KnowledgeTreeItem value) {
        View view = LayoutInflater.from(context).inflate(R.layout.node_middle_seletable, null, false);
        ButterKnife.bind(this,view);
        mTextNodeName.setText(value.name);
        isLeaf = node.isLeaf();
        if(isLeaf){
            mIcon.setImageResource(R.drawable.node_leaf);
        }

        // The listener is attached before setChecked below. If that first setChecked changes the
        // box state, the listener runs at creation time and pushes the node's selection to its
        // children.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                node.setSelected(b);
                // Only direct children are passed to the tree here. Deeper levels change only if
                // the tree refreshes each child's holder, whose own checkbox listener then repeats
                // this step.
                for (TreeNode n: node.getChildren()) {
                    getTreeView().selectNode(n,b);
                }
            }
        });
        mCheckBox.setChecked(node.isSelected());

        return view;
    }

    @Override
    public void toggle(boolean active) {
        if(!isLeaf){
            if(active){
                mIcon.setImageResource(R.drawable.node_unfold);
                mLineBelowIcon.setVisibility(View.VISIBLE);
            }else {
                mIcon.setImageResource(R.drawable.node_fold);
                mLineBelowIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        mCheckBox.setChecked(mNode.isSelected());
    }
}
