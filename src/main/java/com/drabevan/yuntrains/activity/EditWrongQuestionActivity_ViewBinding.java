/*
 * Binds EditWrongQuestionActivity's views and click handlers on top of the base activity binding,
 * and clears them again on unbind. The constructor looks up each required view by ID and assigns
 * it to the activity's fields. It wires the two buttons to addQuestionType and addKnowledgePoint
 * through debouncing listeners. The button views are kept so unbind can detach their listeners. A
 * second unbind throws because the target is already cleared.
 */
package com.drabevan.yuntrains.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.yuntrains.R;

public class EditWrongQuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditWrongQuestionActivity target;

  private View viewAddQuestionType;
  private View viewAddKnowledgePoint;

  @UiThread
  public EditWrongQuestionActivity_ViewBinding(EditWrongQuestionActivity target) {
    // Without an explicit root view, the lookups use the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditWrongQuestionActivity_ViewBinding(final EditWrongQuestionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mImgWrongQuestion = Utils.findRequiredViewAsType(source, R.id.imgWrongQuestion, "field 'mImgWrongQuestion'", ImageView.class);
    target.mTextQuestionType = Utils.findRequiredViewAsType(source, R.id.textQuestionType, "field 'mTextQuestionType'", TextView.class);
    target.mTextKnowledgePoint = Utils.findRequiredViewAsType(source, R.id.textKnowledgePoint, "field 'mTextKnowledgePoint'", TextView.class);
    // Each button is found once, cast for its field, and also stored so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.btnAddQuestionType, "field 'mBtnAddQuestionType' and method 'addQuestionType'");
    target.mBtnAddQuestionType = Utils.castView(view, R.id.btnAddQuestionType, "field 'mBtnAddQuestionType'", Button.class);
    viewAddQuestionType = view;
    // The debouncing listener ignores a repeated click that arrives before the first one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addQuestionType();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddKnowledgePoint, "field 'mBtnAddKnowledgePoint' and method 'addKnowledgePoint'");
    target.mBtnAddKnowledgePoint = Utils.castView(view, R.id.btnAddKnowledgePoint, "field 'mBtnAddKnowledgePoint'", Button.class);
    viewAddKnowledgePoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addKnowledgePoint();
      }
    });
  }

  @Override
  public void unbind() {
    EditWrongQuestionActivity target = this.target;
    // Nulling target first makes a second unbind call fail here rather than touch released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgWrongQuestion = null;
    target.mTextQuestionType = null;
    target.mTextKnowledgePoint = null;
    target.mBtnAddQuestionType = null;
    target.mBtnAddKnowledgePoint = null;

    viewAddQuestionType.setOnClickListener(null);
    viewAddQuestionType = null;
    viewAddKnowledgePoint.setOnClickListener(null);
    viewAddKnowledgePoint = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
