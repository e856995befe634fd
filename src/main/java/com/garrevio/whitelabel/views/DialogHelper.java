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
		// The integer resource is a style colour id, not a colour. Red is used when the style
		// cache lacks that id or is not loaded.
		int colorRes = context.getResources().getInteger(R.integer.color_base_lighter),
				backgroundColor = StyleLookup.getColor(colorRes, Color.RED);

		return new MaterialDialog.Builder(context)
				.a(StyleLookup.getTypeface(4, context),
				   StyleLookup.getTypeface(3, context))
				.d(Color.BLACK)
				.c(Color.BLACK)
				.f(backgroundColor)
				.g(backgroundColor)
				.i(backgroundColor);
	}

	/**
	 * A null buttonText falls back to the ok string. A null callback falls back to only dismissing
	 * the dialog.
	 */
	public static MaterialDialog buildConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence buttonText, MaterialDialog.SingleButtonCallback callback)
	{
		return styledDialogBuilder(context)
				.b(false)
				.a(false)
				.a(title)
				.b(message)
				.c(buttonText != null ? buttonText : context.getString(R.string.ok))
				.a(callback != null ? callback : DialogHelper::dismissDialog)
				.d();
	}

	private static void dismissDialog(MaterialDialog dialog, DialogAction which)
	{
		dialog.dismiss();
	}

	public static MaterialDialog buildTwoButtonDialog(Context context, CharSequence title, CharSequence message, CharSequence positiveBtn, CharSequence negativeBtn, MaterialDialog.ButtonCallback callback)
	{
		return buildCallbackDialog(context, title, message, positiveBtn, negativeBtn, false, callback);
	}

	/**
	 * callback must be non-null, because both button handlers call it.
	 */
	public static MaterialDialog buildCallbackDialog(Context context, CharSequence title, CharSequence message, CharSequence positiveBtn, CharSequence negativeBtn, boolean cancelable, MaterialDialog.ButtonCallback callback)
	{
		// The background is looked up again from the same style colour id that styledDialogBuilder
		// uses, with the same red fallback.
		final int backgroundResId = context.getResources().getInteger(R.integer.color_base_lighter),
				backgroundColor = StyleLookup.getColor(backgroundResId, Color.RED);

		return styledDialogBuilder(context)
				.b(cancelable)
				.a(cancelable)
				.a(title)
				.b(message)
				.f(backgroundColor)
				.g(backgroundColor)
				.c(positiveBtn).a(((dialog, which) -> {
					// The dialog is dismissed before the callback runs, so the callback always
					// sees an already dismissed dialog.
					dialog.dismiss();
					callback.b(dialog);
				}))
				.d(negativeBtn).b(((dialog, which) -> {
					dialog.dismiss();
					callback.c(dialog);
				}))
				.d();

	}
}
