/*
 * Connects LectureDetailsFragment's view fields to the views under a given root and sends clicks
 * on btnPlay to startPlay. The constructor looks up each id and fails if a view is missing or of
 * the wrong type. It keeps the button so that unbind can detach its listener; unbind then nulls
 * every bound field and throws if called a second time.
 */
package com.drabevan.yuntrains.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;

public class LectureDetailsFragment_ViewBinding implements Unbinder {
  private LectureDetailsFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View btnPlayView;

  @UiThread
  public LectureDetailsFragment_ViewBinding(final LectureDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.mTextQuestionName = Utils.findRequiredViewAsType(source, R.id.textQuestionName, "field 'mTextQuestionName'", TextView.class);
    target.mTextQuestionIndicator = Utils.findRequiredViewAsType(source, R.id.textQuestionIndicator, "field 'mTextQuestionIndicator'", TextView.class);
    target.mImgQuestion = Utils.findRequiredViewAsType(source, R.id.imgQuestion, "field 'mImgQuestion'", ImageView.class);
    target.mTextQuestion = Utils.findRequiredViewAsType(source, R.id.textQuestion, "field 'mTextQuestion'", TextView.class);
    target.mTextModuleName = Utils.findRequiredViewAsType(source, R.id.textModuleName, "field 'mTextModuleName'", TextView.class);
    // A single lookup serves both the mBtnPlay field and its click handler.
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'mBtnPlay' and method 'startPlay'");
    target.mBtnPlay = Utils.castView(view, R.id.btnPlay, "field 'mBtnPlay'", TextView.class);
    btnPlayView = view;
    // The debouncing listener ignores rapid repeated clicks, so startPlay does not run twice for
    // one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPlay();
      }
    });
    target.mImgNote = Utils.findRequiredViewAsType(source, R.id.imgNote, "field 'mImgNote'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LectureDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so a second unbind hits the check above.
    this.target = null;

    target.mTextQuestionName = null;
    target.mTextQuestionIndicator = null;
    target.mImgQuestion = null;
    target.mTextQuestion = null;
    target.mTextModuleName = null;
    target.mBtnPlay = null;
    target.mImgNote = null;

    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
  }
}
