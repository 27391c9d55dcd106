// Plain stand-in for the ShanYan one-key login SDK's page style (sign-in by the carrier cannot run here): the page
// never opens, so the builder's setters (only those the app calls) keep nothing.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public class ShanYanUIConfig {
    private ShanYanUIConfig() {
    }

    /**
     * Unlike the ShanYan SDK, whose builder keeps each value and applies it when it draws the
     * authorisation page, each setter here ignores its arguments and only hands back the same
     * builder so that chained calls still compile.
     */
    public static class Builder {
        /**
         * The view is never shown and the listener is never called here, whereas the SDK places
         * the view on its authorisation page and calls the listener when the view is tapped.
         */
        public Builder addCustomView(View view, boolean isFinish, boolean type, ShanYanCustomInterface listener) {
            return this;
        }

        /**
         * Returns a config with no settings in it, as the builder kept none.
         */
        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }

        public Builder setActivityTranslateAnim(String enterAnim, String exitAnim) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return this;
        }

        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) {
            return this;
        }

        public Builder setCheckedImgPath(Drawable drawable) {
            return this;
        }

        public Builder setDialogDimAmount(float amount) {
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            return this;
        }

        public Builder setLoadingView(View view) {
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            return this;
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            return this;
        }

        public Builder setLogBtnTextSize(int size) {
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            return this;
        }

        public Builder setNavColor(int color) {
            return this;
        }

        public Builder setNavReturnBtnHeight(int height) {
            return this;
        }

        public Builder setNavReturnBtnWidth(int width) {
            return this;
        }

        public Builder setNavReturnImgHidden(boolean hidden) {
            return this;
        }

        public Builder setNavText(String text) {
            return this;
        }

        public Builder setNumFieldHeight(int height) {
            return this;
        }

        public Builder setNumFieldOffsetX(int offsetX) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumberSize(int size) {
            return this;
        }

        public Builder setPrivacyCustomToastText(String text) {
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int offsetY) {
            return this;
        }

        public Builder setPrivacyOffsetX(int offsetX) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setPrivacyText(String one, String two, String three, String four, String five) {
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            return this;
        }

        public Builder setShanYanSloganHidden(boolean hidden) {
            return this;
        }

        public Builder setStatusBarHidden(boolean hidden) {
            return this;
        }

        public Builder setUncheckedImgPath(Drawable drawable) {
            return this;
        }
    }
}
