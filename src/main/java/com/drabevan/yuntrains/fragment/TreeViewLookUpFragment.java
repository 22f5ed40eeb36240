/*
 * Shows a read-only tree of knowledge points with their error counts and passes a tap on a node to
 * a listener. The list given to newInstance is turned into TreeNodes recursively; each node is
 * labelled with its name, plus the count in brackets when the count is non-zero. The first three
 * levels get root, expand and leaf view holders that call back into this fragment's lookup, which
 * passes the call on to the listener set through setOnErrorQuestionLookup. The tree is built
 * synchronously in onCreateView, so a saved expansion state can be restored right away.
 */
package com.drabevan.yuntrains.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.bean.ErrorStatistic;
import com.drabevan.yuntrains.treeviewholder.KnowledgeTreeItem;
import com.drabevan.yuntrains.treeviewholder.LookExpandNodeHolder;
import com.drabevan.yuntrains.treeviewholder.LookLeafNodeHolder;
import com.drabevan.yuntrains.treeviewholder.LookRootNodeHolder;
import com.drabevan.yuntrains.treeviewholder.OnErrorQuestionLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TreeViewLookUpFragment extends Fragment implements OnErrorQuestionLookup {

    private static final String EXTRA_LIST = "extra_list";
    /**
     * Bundle key for the tree's saved state string.
     */
    private static final String TREE_VIEW_STATE = "tState";
    private FrameLayout mViewContainer;
    private AndroidTreeView mTreeView;
    private AppCompatActivity mActivity;

    public static TreeViewLookUpFragment newInstance(ArrayList<ErrorStatistic.KlListBean> klList) {
        TreeViewLookUpFragment fragment = new TreeViewLookUpFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_LIST, klList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity; any other host makes this cast throw.
        mActivity = (AppCompatActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tree_view, container, false);
        // The layout's root must be a FrameLayout, because the tree view is added into it.
        mViewContainer = (FrameLayout) rootView;

        // The tree must exist before restoreState is called on it below.
        setTreeView();

        if (savedInstanceState != null) {
            String state = savedInstanceState.getString(TREE_VIEW_STATE);
            if (!TextUtils.isEmpty(state)) {
                mTreeView.restoreState(state);
            }
        }

        return rootView;
    }

    private void setTreeView() {
        ArrayList<ErrorStatistic.KlListBean> klList = getArguments().getParcelableArrayList(EXTRA_LIST);
        // mActivity was set in onAttach, which runs before onCreateView.
        mTreeView = new AndroidTreeView(mActivity, getRootNode(klList));
        mTreeView.setDefaultAnimation(false);
        mTreeView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided, true);
        mViewContainer.addView(mTreeView.getView());
    }

    /**
     * Holders are set by depth: first level LookRootNodeHolder, second LookExpandNodeHolder, third
     * LookLeafNodeHolder; nodes deeper than that get no holder here.
     */
    private TreeNode getRootNode(List<ErrorStatistic.KlListBean> knowledgePoints){
        TreeNode root = TreeNode.root();
        ArrayList<TreeNode> rootNodes = getTreeNode(knowledgePoints);
        for (TreeNode rootNode : rootNodes) {
            // Every holder gets this fragment as its lookup callback, so a tap at any depth
            // arrives in lookup.
            LookRootNodeHolder rootNodeHolder = new LookRootNodeHolder(mActivity,this);
            rootNode.setViewHolder(rootNodeHolder);
            for (TreeNode expandNode : rootNode.getChildren()) {
                LookExpandNodeHolder expandNodeHolder = new LookExpandNodeHolder(mActivity,this);
                expandNode.setViewHolder(expandNodeHolder);
                for (TreeNode leafNode : expandNode.getChildren()) {
                    LookLeafNodeHolder leafNodeHolder = new LookLeafNodeHolder(mActivity,this);
                    leafNode.setViewHolder(leafNodeHolder);
                }
            }
        }
        root.addChildren(rootNodes);
        return root;
    }

    /**
     * Recurses through Sub; a null list gives an empty list, so null arguments produce an empty
     * tree.
     */
    private ArrayList<TreeNode> getTreeNode(List<ErrorStatistic.KlListBean> knowledgePoints){
        ArrayList<TreeNode> treeNodes = new ArrayList<>();
        if (knowledgePoints != null) {
            TreeNode node;
            for (ErrorStatistic.KlListBean point : knowledgePoints) {
                // With KlName "Fractions" and Num 3 the label is "Fractions(3)"; with Num 0 it is
                // just "Fractions". The fixed Locale keeps digit formatting the same whatever the
                // device locale.
                if (point.Num == 0) {
                    node = new TreeNode(new KnowledgeTreeItem(point.KlName, point.KlID));
                } else {
                    node = new TreeNode(new KnowledgeTreeItem(String.format(Locale.CHINA,"%s(%d)",point.KlName,point.Num), point.KlID));
                }
                if (point.Sub != null) {
                    node.addChildren(getTreeNode(point.Sub));
                }
                treeNodes.add(node);
            }
        }
        return treeNodes;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The state string written here is read back in onCreateView when the fragment is
        // recreated.
        outState.putString(TREE_VIEW_STATE, mTreeView.getSaveState());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void lookup(String klID, String klName) {
        // With no listener set, a tap on a node does nothing.
        if(mOnErrorQuestionLookup !=null) mOnErrorQuestionLookup.lookup(klID, klName);
    }

    private OnErrorQuestionLookup mOnErrorQuestionLookup;

    /**
     * Replaces any earlier listener; set it before the user can tap the tree.
     */
    public void setOnErrorQuestionLookup(OnErrorQuestionLookup listener){
        mOnErrorQuestionLookup = listener;

    }
}
