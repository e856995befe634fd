/*
 * Builds styled MaterialDialog instances whose fonts and button and widget colours come from
 * StyleLookup. styledDialogBuilder is the shared starting point: it resolves the lighter base
 * colour, falling back to red when the style cache lacks it. Each builder method here chains its
 * own title, content and buttons onto it and ends with show(), so it returns a dialog already on
 * screen. Confirm dialogs cannot be cancelled, and callback dialogs dismiss themselves before
 * forwarding a button press.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.graphics.Color;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;

public final class DialogHelper
{
	public static MaterialDialog.Builder styledDialogBuilder(Context context)
	{
		// The resource integer is an id into the style cache's colours, not a colour itself;
		// StyleLookup turns it into the colour value, or red if the id is missing.
		int colorRes = context.getResources().getInteger(R.integer.color_base_lighter),
				backgroundColor = StyleLookup.getColor(colorRes, Color.RED);

		return new MaterialDialog.Builder(context)
				.typeface(StyleLookup.getTypeface(4, context),
				   StyleLookup.getTypeface(3, context))
				.itemsColor(Color.BLACK)
				.contentColor(Color.BLACK)
				.positiveColor(backgroundColor)
				.negativeColor(backgroundColor)
				.widgetColor(backgroundColor);
	}

	public static MaterialDialog buildConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence buttonText, MaterialDialog.SingleButtonCallback callback)
	{
		return styledDialogBuilder(context)
				.canceledOnTouchOutside(false)
				.cancelable(false)
				.title(title)
				.content(message)
				.positiveText(buttonText != null ? buttonText : context.getString(R.string.ok))
				.onPositive(callback != null ? callback : DialogHelper::dismissDialog)
				.show();
	}

	private static void dismissDialog(MaterialDialog dialog, DialogAction which)
	{
		dialog.dismiss();
	}

	public static MaterialDialog buildTwoButtonDialog(Context context, CharSequence title, CharSequence message, CharSequence positiveBtn, CharSequence negativeBtn, MaterialDialog.ButtonCallback callback)
	{
		// Passes false for cancelable, so touching outside does not close this dialog and its two
		// buttons do.
		return buildCallbackDialog(context, title, message, positiveBtn, negativeBtn, false, callback);
	}

	public static MaterialDialog buildCallbackDialog(Context context, CharSequence title, CharSequence message, CharSequence positiveBtn, CharSequence negativeBtn, boolean cancelable, MaterialDialog.ButtonCallback callback)
	{
		final int backgroundResId = context.getResources().getInteger(R.integer.color_base_lighter),
				backgroundColor = StyleLookup.getColor(backgroundResId, Color.RED);

		return styledDialogBuilder(context)
				.canceledOnTouchOutside(cancelable)
				.cancelable(cancelable)
				.title(title)
				.content(message)
				.positiveColor(backgroundColor)
				.negativeColor(backgroundColor)
				.positiveText(positiveBtn).onPositive(((dialog, which) -> {
					// Dismissing first means the callback runs with the dialog already closed.
					dialog.dismiss();
					callback.onPositive(dialog);
				}))
				.negativeText(negativeBtn).onNegative(((dialog, which) -> {
					dialog.dismiss();
					callback.onNegative(dialog);
				}))
				.show();

	}
}
