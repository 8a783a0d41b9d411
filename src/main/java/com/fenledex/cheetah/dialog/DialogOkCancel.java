/*
 * Builds a themed two-button dialog from string resources. The Builder's setters store a title,
 * body text, button labels and click listeners, and return the Builder so calls can be chained.
 * create() then inflates one layout, fills it from those fields and returns a new dialog, so every
 * setter must run before create(). A button whose label was never set is hidden. Neither button
 * dismisses the dialog by itself, so a listener has to call dismiss on the DialogInterface it
 * receives.
 */
package com.fenledex.cheetah.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenledex.cheetah.R;

public class DialogOkCancel extends Dialog {

	public DialogOkCancel(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		public Context context;
		public String title;
		public String content;
		public String positiveButtonText;
		public String negativeButtonText;
		public DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;
		/**
		 * Passed to setCancelable in create(); true lets the Back key close the dialog.
		 */
		public boolean cancelAble = true;

		public Builder(Context context) {
			this.context = context;
		}

		public DialogOkCancel create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final DialogOkCancel dialog = new DialogOkCancel(context, 2131886847);
			View layout = inflater.inflate(2131492944, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			TextView titleView = layout.findViewById(R.id.title_tv);

			titleView.setText(title);

			// A label with no listener still shows the button, but clicking it does nothing.
			if (positiveButtonText != null) {
				Button positiveButton = layout.findViewById(R.id.new_msg_confirm_tv);
				positiveButton.setText(positiveButtonText);

				if (positiveButtonClickListener != null) {
					positiveButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Both buttons report which=0, so a listener shared between them can't
							// tell from that argument which one was pressed.
							positiveButtonClickListener.onClick(dialog, 0);
						}
					});
				}
			}
			else {
				layout.findViewById(R.id.new_msg_confirm_tv).setVisibility(View.GONE);
			}

			if (negativeButtonText != null) {
				Button negativeButton = layout.findViewById(R.id.new_msg_cancel_tv);
				negativeButton.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							negativeButtonClickListener.onClick(dialog, 0);
						}
					});
				}
			}
			else {
				layout.findViewById(R.id.new_msg_cancel_tv).setVisibility(View.GONE);
			}

			// With no content, the text view keeps whatever text the layout gives it, whereas the
			// title is always set, even to null.
			if (content != null) {
				TextView contentView = layout.findViewById(R.id.tv_content);
				contentView.setText(content);
			}
			dialog.setContentView(layout);
			dialog.setCancelable(cancelAble);
			return dialog;
		}

		public Builder setTitle(int title) {
			// getText returns a CharSequence, and the cast to String requires the resource to be
			// plain, unstyled text.
			this.title = (String) context.getText(title);
			return this;
		}
		public Builder setContent(int content) {
			this.content = (String) context.getText(content);
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText,
										 DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
										 DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

	}
}
