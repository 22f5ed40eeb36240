/*
 * Builds a top-level row with a name, an arrow icon and a checkbox backed by the node's selected
 * flag. A leaf root hides the arrow and shows the checkbox. toggle uses the arrow's visibility to
 * tell the two cases apart, so only rows with children swap the up and down arrows. Checking the
 * box marks only this node, and toggleSelectionMode copies the flag back into the box.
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

public class RootNodeHolder extends TreeNode.BaseNodeViewHolder<KnowledgeTreeItem> {

    @BindView(R.id.checkbox)
    AppCompatCheckBox mCheckBox;

    @BindView(R.id.arrowIcon)
    ImageView mArrowIcon;

    @BindView(R.id.textNodeName)
    TextView mNodeName;

    public RootNodeHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, KnowledgeTreeItem value) {
        View view = LayoutInflater.from(context).inflate(R.layout.node_root, null, false);
        ButterKnife.bind(this, view);
        mNodeName.setText(value.name);
        if(node.isLeaf()){
            mArrowIcon.setVisibility(View.GONE);
            mCheckBox.setVisibility(View.VISIBLE);
        }
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                node.setSelected(b);
            }
        });
        // The listener is attached first, so this call also writes back to the node if it changes
        // the box.
        mCheckBox.setChecked(node.isSelected());
        return view;
    }

    @Override
    public void toggle(boolean active) {

        // Arrow visibility serves as the leaf test here, since createNodeView hides the arrow with
        // GONE for leaves.
        if(mArrowIcon.getVisibility() == View.VISIBLE){
            if (active) {
                mArrowIcon.setImageResource(R.drawable.node_arrow_up);
            } else {
                mArrowIcon.setImageResource(R.drawable.node_arrow_down);
            }
        }

    }

    /**
     * Returns a divided style resource for the tree view to use for this node in place of the base
     * default.
     */
    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleDivided;
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        mCheckBox.setChecked(mNode.isSelected());
    }
}
