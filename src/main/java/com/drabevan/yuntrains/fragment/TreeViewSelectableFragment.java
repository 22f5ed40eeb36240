/*
 * Shows a selectable knowledge-point tree built from a JSON array and reports which nodes the user
 * ticked. The JSON string from the arguments is parsed into a TreeNode hierarchy on the
 * computation scheduler; only the finished tree reaches the main thread, where the AndroidTreeView
 * is created with selection mode on and added to the container. Because the tree is built
 * asynchronously, a saved state is kept in mRestoreState and applied once the tree exists.
 * onDestroyView cancels the subscription so that a late result cannot touch a destroyed view, and
 * getResult reads the ticked items and needs the tree to have been built.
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

import com.alibaba.fastjson.JSONArray;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.bean.KnowledgePoint;
import com.drabevan.yuntrains.treeviewholder.ExpandNodeHolder;
import com.drabevan.yuntrains.treeviewholder.KnowledgeTreeItem;
import com.drabevan.yuntrains.treeviewholder.LeafNodeHolder;
import com.drabevan.yuntrains.treeviewholder.RootNodeHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TreeViewSelectableFragment extends Fragment{
    private static final String EXTRA_JSON = "json";
    /**
     * Bundle key for the tree's saved state string.
     */
    private static final String TREE_VIEW_STATE = "tState";
    private FrameLayout mViewContainer;
    private AndroidTreeView mTreeView;
    private AppCompatActivity mActivity;
    /**
     * Kept so onDestroyView can cancel an unfinished build.
     */
    private Subscription mSubscription;
    // Saved tree state, applied once the tree has been built asynchronously
    private String mRestoreState;

    public static TreeViewSelectableFragment newInstance(String json) {
        TreeViewSelectableFragment selectableFragment = new TreeViewSelectableFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_JSON,json);
        selectableFragment.setArguments(args);
        return selectableFragment;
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
        mViewContainer = (FrameLayout) rootView;

        // Read before setTreeView starts, so the subscriber sees the value when the tree arrives.
        if (savedInstanceState != null) {
            mRestoreState = savedInstanceState.getString(TREE_VIEW_STATE);
        }

        setTreeView();

        return rootView;
    }

    private void setTreeView() {
        String json = getArguments().getString(EXTRA_JSON);
        // just captures the string now; subscribeOn moves both parsing and tree building off the
        // main thread.
        mSubscription = Observable.just(json).subscribeOn(Schedulers.computation())
                .map(new Func1<String, List<KnowledgePoint>>() {
                    @Override
                    public List<KnowledgePoint> call(String s) {
                        return JSONArray.parseArray(s, KnowledgePoint.class);
                    }
                }).map(new Func1<List<KnowledgePoint>, TreeNode>() {
                    @Override
                    public TreeNode call(List<KnowledgePoint> knowledgePoints) {
                        // Only node objects and holders are created here; no view is added until
                        // the main-thread step.
                        return getRootNode(knowledgePoints);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TreeNode>() {
                    @Override
                    public void call(TreeNode treeNode) {
                        // Runs on the main thread because of observeOn, as adding views to the
                        // container requires.
                        mTreeView = new AndroidTreeView(mActivity, treeNode);
                        mTreeView.setDefaultAnimation(false);
                        mTreeView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided, true);
                        // getRootNode sets holders only for the first two levels, so every node
                        // from the third level down uses LeafNodeHolder.
                        mTreeView.setDefaultViewHolder(LeafNodeHolder.class);
                        mTreeView.setSelectionModeEnabled(true);
                        mViewContainer.addView(mTreeView.getView());
                        // Applied after the view is attached, since the state refers to nodes that
                        // only exist at this point.
                        if (!TextUtils.isEmpty(mRestoreState)) {
                            mTreeView.restoreState(mRestoreState);
                        }
                    }
                });
    }

    /**
     * First-level nodes get RootNodeHolder and second-level nodes ExpandNodeHolder; deeper levels
     * keep the default holder set in setTreeView.
     */
    private TreeNode getRootNode(List<KnowledgePoint> knowledgePoints){
        TreeNode root = TreeNode.root();
        ArrayList<TreeNode> rootNodes = getTreeNode(knowledgePoints);
        for (TreeNode rootNode : rootNodes) {
            RootNodeHolder rootNodeHolder = new RootNodeHolder(mActivity);
            rootNode.setViewHolder(rootNodeHolder);
            for (TreeNode expandNode : rootNode.getChildren()) {
                ExpandNodeHolder expandNodeHolder = new ExpandNodeHolder(mActivity);
                expandNode.setViewHolder(expandNodeHolder);
            }
        }
        root.addChildren(rootNodes);
        return root;
    }

    private ArrayList<TreeNode> getTreeNode(List<KnowledgePoint> knowledgePoints){
        ArrayList<TreeNode> treeNodes = new ArrayList<>();
        if (knowledgePoints != null) {
            TreeNode node;
            for (KnowledgePoint point : knowledgePoints) {
                // Labels carry only the name, with no count as in the look-up tree.
                node = new TreeNode(new KnowledgeTreeItem(point.KlName, point.KlID));
                if (point.sub != null) {
                    node.addChildren(getTreeNode(point.sub));
                }
                treeNodes.add(node);
            }
        }
        return treeNodes;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // mTreeView stays null until the background build finishes, so state may be saved before
        // any tree exists.
        if (mTreeView != null) {
            outState.putString(TREE_VIEW_STATE, mTreeView.getSaveState());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops delivery, so the subscriber never adds a tree to a view that has
        // been destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    public ArrayList<KnowledgeTreeItem> getResult(){
        // Collects the KnowledgeTreeItem values of all ticked nodes; mTreeView is null until the
        // build finishes, so call this only after the tree is shown.
        return (ArrayList<KnowledgeTreeItem>) mTreeView.getSelectedValues(KnowledgeTreeItem.class);
    }
}
