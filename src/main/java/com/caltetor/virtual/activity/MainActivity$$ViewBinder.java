/*
 * Connects the views in MainActivity's layout to its fields, and later clears them. bind looks up
 * each required view by resource id in the source and casts it to the field's declared type.
 * unbind sets the same seven fields back to null.
 */
package com.caltetor.virtual.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.caltetor.virtual.R;

public class MainActivity$$ViewBinder<T extends com.caltetor.virtual.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids fails binding. The quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.app_list, "field 'gridAppList'");
    target.gridAppList = finder.castView(view, R.id.app_list, "field 'gridAppList'");
    view = finder.findRequiredView(source, R.id.banner_head_llyt, "field 'bannerHeadLayout'");
    target.bannerHeadLayout = finder.castView(view, R.id.banner_head_llyt, "field 'bannerHeadLayout'");
    view = finder.findRequiredView(source, R.id.banner_llyt, "field 'bannerLayout'");
    target.bannerLayout = finder.castView(view, R.id.banner_llyt, "field 'bannerLayout'");
    view = finder.findRequiredView(source, R.id.homepage_dlyt, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.homepage_dlyt, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.right_content, "field 'rightLayout'");
    target.rightLayout = finder.castView(view, R.id.right_content, "field 'rightLayout'");
    view = finder.findRequiredView(source, R.id.img_hongbao, "field 'hongBaoImage'");
    target.hongBaoImage = finder.castView(view, R.id.img_hongbao, "field 'hongBaoImage'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field, so the activity holds no view references after unbinding.
    target.titleBar = null;
    target.gridAppList = null;
    target.bannerHeadLayout = null;
    target.bannerLayout = null;
    target.drawerLayout = null;
    target.rightLayout = null;
    target.hongBaoImage = null;
  }
}
