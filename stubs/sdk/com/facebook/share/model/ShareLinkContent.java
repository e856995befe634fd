// Stand-in for the Facebook SDK's ShareLinkContent: the link, image, title and description to share.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Holds the link, image, title and description set on its Builder, but only the link can be read
 * back, since the other three have no getters here.
 */
public final class ShareLinkContent {

    private final Uri contentUrl;
    private final Uri imageUrl;
    private final String contentTitle;
    private final String contentDescription;

    private ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        imageUrl = builder.imageUrl;
        contentTitle = builder.contentTitle;
        contentDescription = builder.contentDescription;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static final class Builder {
        private Uri contentUrl;
        private Uri imageUrl;
        private String contentTitle;
        private String contentDescription;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
