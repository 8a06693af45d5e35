/*
 * Hosts a FeedbackDetailFragment for one historical feedback item reached by its logkit route.
 * onCreate inflates the container layout, sets up the toolbar and then calls initView. initView
 * reuses the fragment found under FRAGMENT_TAG or makes a new one, passes it the two parcelable
 * extras through initData, and only then commits it into the container. Both the back key and the
 * toolbar home button are delegated to the fragment.
 */
package com.oplus.logkit.history.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.router2.Route;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.dependence.model.TaskForm;
import com.oplus.logkit.history.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import fragment.FeedbackDetailFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Route("logkit://app.activity.historical.detail")
public final class FeedbackDetailActivity extends BaseCompatActivity {

  @Nullable
  public FeedbackDetailFragment detailFragment;

  @NotNull
  public static final String FRAGMENT_TAG = "feedback_detail_fragment_tag";

  @NotNull
  public static final FeedbackDetailActivity.Companion Companion = new FeedbackDetailActivity.Companion(null);

  @Override
  public void backPressed() {
    // Back handling is left wholly to the fragment; the activity does nothing by itself when no
    // fragment is set.
    if (detailFragment != null) {
      detailFragment.onBackPressed();
    }
  }

  @Override
  public void initData() {
    TaskForm taskForm = null;
    Intent intent = getIntent();
    if (intent != null) {
      // Either extra may be missing, in which case null is handed to the fragment.
      taskForm = intent.getParcelableExtra("taskForm");
    }

    TaskForm itemPostInfo = null;
    Intent intent2 = getIntent();
    if (intent2 != null) {
      itemPostInfo = intent2.getParcelableExtra("detailItemPostInfo");
    }
    if (detailFragment != null) {
      detailFragment.setData(taskForm, itemPostInfo);
    }
  }

  @Override
  public void initView() {
    FeedbackDetailFragment fragment = null;
    // After recreation the fragment manager may already hold the fragment under this tag; reusing
    // it avoids a second instance.
    Fragment existing = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    if (existing instanceof FeedbackDetailFragment) {
      fragment = (FeedbackDetailFragment) existing;
    }
    detailFragment = fragment == null ? new FeedbackDetailFragment() : fragment;
    // Data is set before the transaction is committed.
    initData();
    if (detailFragment != null) {
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.fragment_container, detailFragment, FRAGMENT_TAG)
          .commit();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment_container);
    initToolbar(getString(R.string.feedback_detail_title), findViewById(R.id.sv_feedback));
    initView();
  }

  @Override
  public boolean onOptionsItemSelected(@NotNull MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      if (detailFragment != null) {
        detailFragment.onBackPressed();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
