/*
 * Renders a rounded, palette-colored button that opens the Facebook share dialog with link data
 * from the injected business profile. The constructor inflates the label layout, injects
 * dependencies, styles the background and label, and routes clicks to share(). share() needs
 * setActivityBase to have been called and a non-null share URL in the profile; otherwise it logs
 * through Timber and returns. A successful share that yields a result runs the injected share use
 * case.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.connect5media.dimaggios.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UCFacebookShare;

import javax.inject.Inject;

public final class FacebookShareButton extends FrameLayout {

    @Inject
    BusinessProfile businessProfile;

    @Inject
    UCFacebookShare shareUseCase;

    @Inject
    CallbackManager callbackManager;

    private BaseActivity activityBase;
    /**
     * One x/y radius pair per corner, rewritten by buildCornerRadii; only the constructor builds a
     * background from it.
     */
    private final float[] cornerRadii = new float[]{
        0, 0,
        0, 0,
        0, 0,
        0, 0
    };

    public FacebookShareButton(Context context) {
        this(context, null);
    }

    public FacebookShareButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacebookShareButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating first makes the label available to findViewById below.
        inflate(context, R.layout.view_facebook_share_button, this);

        // Injection has to happen before share() reads businessProfile, shareUseCase or callbackManager.
        AppComponentHolder.getComponent().inject(this);

        TextView label = (TextView) findViewById(R.id.textView);

        Resources resources = getResources();

        // Radius 10 with mask 15 rounds all four corners; the color is a palette index stored as
        // an integer resource, with Color.BLUE as the second StyleLookup argument.
        Drawable background = createBackground(10, 15, StyleLookup.getColor(
            resources.getInteger(R.integer.color_facebook_share_background),
            Color.BLUE
        ));

        setBackground(background);

        label.setTextColor(
            StyleLookup.getColor(
                resources.getInteger(R.integer.color_facebook_share_foreground),
                Color.WHITE
            ));

        setOnClickListener(this::onShareClicked);
    }

    private void onShareClicked(View view) {
        share();
    }

    // corner mask bits: 1, 2, 4, 8 for the four corners in radii order
    private float[] buildCornerRadii(float radius, final int cornersMask) {
        // Mask bits 1, 2, 4 and 8 choose the first to fourth pairs; e.g. mask 3 would round only
        // the first two.
        setCornerRadius(cornersMask, 1, cornerRadii, radius, 0);
        setCornerRadius(cornersMask, 2, cornerRadii, radius, 2);
        setCornerRadius(cornersMask, 4, cornerRadii, radius, 4);
        setCornerRadius(cornersMask, 8, cornerRadii, radius, 6);

        return cornerRadii;
    }

    private void setCornerRadius(final int cornersMask, final int targetCornerValue, float[] cornerRadii, float radius, int index) {
        // A missing bit forces both radii of that corner to 0.
        if ((cornersMask & targetCornerValue) != targetCornerValue) {
            radius = 0;
        }

        cornerRadii[index + 1] = radius;
        cornerRadii[index] = radius;
    }

    private Drawable createBackground(float cornerRadius, int cornerMask, int color) {
        float[] cornerRadii = buildCornerRadii(cornerRadius, cornerMask);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(cornerRadii);
        gradientDrawable.setColor(color);
        // Fill and 2-pixel stroke share one color, so the border does not show as a separate edge.
        gradientDrawable.setStroke(2, color);

        return gradientDrawable;
    }

    public void setActivityBase(BaseActivity activityBase) {
        this.activityBase = activityBase;
    }

    void share() {
        // The dialog needs a host activity, so a click before setActivityBase is logged and
        // ignored.
        if (activityBase == null) {
            timber.log.Timber.e(new NullPointerException("Share button clicked without host activity been set!"));
            return;
        }

        BusinessProfile profile = businessProfile;
        ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder();

        // The URL is the only required field; image, title and description below are added only
        // when present.
        if (profile.facebookShareUrl == null) {
            timber.log.Timber.e(new NullPointerException("Share button pressed, but no data to share in business profile!"));
            return;
        }

        contentBuilder.setContentUrl(Uri.parse(profile.facebookShareUrl));

        if (profile.facebookShareImageUrl != null) {
            contentBuilder.setImageUrl(Uri.parse(profile.facebookShareImageUrl));
        }

        if (profile.facebookShareTitle != null) {
            contentBuilder.setContentTitle(profile.facebookShareTitle);
        }

        if (profile.facebookShareDescription != null) {
            contentBuilder.setContentDescription(profile.facebookShareDescription);
        }

        ShareLinkContent content = contentBuilder.build();

        // A new dialog and callback are created on each click, and results arrive through the
        // injected CallbackManager.
        ShareDialog dialog = new ShareDialog(activityBase);
        dialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Only a non-null result counts as a share and runs the use case, with a null
                // argument.
                if (result != null) {
                    shareUseCase.execute(null).subscribe(
                        OrderUtils::ignore, false, null
                    );
                } else {
                    timber.log.Timber.w("user did not share anything");
                }
            }

            @Override
            public void onCancel() {
                timber.log.Timber.w("user canceled facebook sharing operation");
            }

            @Override
            public void onError(FacebookException error) {
                timber.log.Timber.e(error, "facebook error occurred during sharing");
            }
        });

        dialog.show(content);
    }
}
