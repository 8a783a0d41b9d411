package com.fenledex.cheetah.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenledex.cheetah.R;

/**
 * Dialog with a title, an optional body text and up to two buttons, built only through Builder.
 */
public class DialogOkCancel extends Dialog {



	public DialogOkCancel(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Collects texts and listeners; create() turns whatever is set into a dialog.
	 */
	public static class Builder {
		public Context context;
		public String title;
		public String content;
		public String positiveButtonText;
		public String negativeButtonText;
		public DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;
		/**
		 * Defaults to true, so back and outside taps dismiss the dialog unless this is cleared.
		 */
		public boolean cancelAble = true;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * A button whose text is null is hidden; a button with text but no listener is shown but
		 * does nothing when tapped.
		 */
		public DialogOkCancel create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final DialogOkCancel dialog = new DialogOkCancel(context, 2131886847);
			View layout = inflater.inflate(2131492944, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			LinearLayout linearLayout = layout.findViewById(R.id.linearLayout);
			ProgressBar progressBar = layout.findViewById(R.id.progress_bar);



			TextView title_tv = layout.findViewById(R.id.title_tv);

			// title is never null-checked, so a dialog built without setTitle shows an empty
			// title.
			title_tv.setText(title);

			if (positiveButtonText != null) {
				Button new_msg_confirm_tv = layout.findViewById(R.id.new_msg_confirm_tv);
				new_msg_confirm_tv.setText(positiveButtonText);

				if (positiveButtonClickListener != null) {
					new_msg_confirm_tv.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The which argument is always 0 for both buttons, so a shared
							// listener cannot tell them apart by it.
							positiveButtonClickListener.onClick(dialog, 0);
						}
					});
				}
			}
			else {
				layout.findViewById(R.id.new_msg_confirm_tv).setVisibility(View.GONE);

			}

			if (negativeButtonText != null) {
				Button new_msg_cancel_tv = layout.findViewById(R.id.new_msg_cancel_tv);
				new_msg_cancel_tv.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					new_msg_cancel_tv.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							negativeButtonClickListener.onClick(dialog, 0);
						}
					});
				}
			}
			else {
				layout.findViewById(R.id.new_msg_cancel_tv).setVisibility(View.GONE);
			}

			// Body text is set only when content was given; otherwise the layout's own text stays.
			if (content != null) {
				TextView tv_content = layout.findViewById(net.xfkefu.sdk.R.id.tv_content);
				tv_content.setText(content);
			}
			// Called after addContentView with the same view, so this layout ends up as the
			// dialog's only content.
			dialog.setContentView(layout);
			dialog.setCancelable(cancelAble);
			return dialog;
		}

		public Builder setTitle(int title) {
			// The cast needs a plain String resource; styled text that getText returns as a
			// Spanned would throw ClassCastException.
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
