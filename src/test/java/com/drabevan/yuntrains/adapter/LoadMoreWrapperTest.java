/*
 * Checks LoadMoreWrapper around a two-item StringAdapter in a real RecyclerView. The wrapper adds
 * one footer row and calls onLoadMore once after the first layout, not again on a relayout. After
 * showLoadError the footer shows a retry text whose click calls onRetry. addNewData appends to the
 * adapter and lets the next page be asked for, and showLoadComplete shows a completion text.
 */
package com.drabevan.yuntrains.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static com.drabevan.yuntrains.Driver.click;
import static com.drabevan.yuntrains.Driver.idle;
import static org.junit.Assert.assertEquals;

/**
 * The footer of a paged list: it asks once per page, offers a retry after a failure, says when
 * the list is complete, and goes when paging is off.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreWrapperTest {

    @Test
    public void footerAsksOncePerPageRetriesAndCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        StringAdapter adapter = new StringAdapter(new ArrayList<>(Arrays.asList("a", "b")));
        LoadMoreWrapper<String> wrapper = new LoadMoreWrapper<>(activity, adapter);
        // asked[0] counts onLoadMore calls and asked[1] counts onRetry calls; an array lets the
        // anonymous listener change them.
        final int[] asked = new int[2];
        wrapper.setOnLoadListener(new LoadMoreWrapper.OnLoadListener() {
            @Override
            public void onRetry() {
                asked[1]++;
            }

            @Override
            public void onLoadMore() {
                asked[0]++;
            }
        });
        list.setAdapter(wrapper);
        activity.setContentView(list);
        idle();
        // The two items plus the footer give 3.
        assertEquals(3, wrapper.getItemCount());
        assertEquals(1, asked[0]);
        // A second layout must not ask for the same page again.
        list.requestLayout();
        idle();
        assertEquals(1, asked[0]);

        wrapper.showLoadError();
        idle();
        TextView footer = (TextView) list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("加载失败，点击重试", footer.getText().toString());
        click(footer);
        assertEquals(1, asked[1]);
        // A retry click goes to onRetry only; onLoadMore stays at 1.
        assertEquals(1, asked[0]);

        wrapper.addNewData(Collections.singletonList("c"));
        idle();
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getData());
        // After new data arrives the next page may be asked for, so onLoadMore reaches 2.
        assertEquals(2, asked[0]);

        wrapper.showLoadComplete();
        idle();
        footer = (TextView) list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("没有更多了", footer.getText().toString());
        wrapper.disableLoadMore();
        // After disableLoadMore the count is still 3: the three items, with the footer gone.
        assertEquals(3, wrapper.getItemCount());
    }
}
