/*
 * Abstract binding for a guide screen that holds three buttons, a progress bar and three text
 * views as public final fields. Subclasses pass views in constructor order, and the fields are set
 * after the ViewDataBinding constructor returns.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityGuideBinding extends ViewDataBinding {
  public final Button btnDownloadLink;

  public final Button btnKefu;

  public final Button btnRefresh;

  public final ProgressBar progressBar;

  public final AppCompatTextView tvHintContent;

  public final AppCompatTextView tvHintTitle;

  public final AppCompatTextView tvWebsite;

  /**
   * The fields are final, so they are set only here and point at the same views for the binding's
   * lifetime.
   */
  public ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDownloadLink, Button btnKefu, Button btnRefresh, AppCompatImageView imgGuide,
      ProgressBar progressBar, AppCompatTextView textView, AppCompatTextView tvHintContent,
      AppCompatTextView tvHintTitle, AppCompatTextView tvWebsite) {
    super( _bindingComponent, _root, _localFieldCount);
    this.btnDownloadLink = btnDownloadLink;
    this.btnKefu = btnKefu;
    this.btnRefresh = btnRefresh;
    this.progressBar = progressBar;
    this.tvHintContent = tvHintContent;
    this.tvHintTitle = tvHintTitle;
    this.tvWebsite = tvWebsite;
  }
}
