package com.garrevio.whitelabel.events;

import android.os.Bundle;

import com.garrevio.whitelabel.fragments.BaseTabFragment;

/**
 * A navigation request within one tab, sent by a tab fragment or the host activity and carried out
 * by the tab pager. It asks for one of: going back (goBack), showing a class as the tab's only
 * screen (setReplacementClass), or opening a class (setTargetClass), either on top of the current
 * screen or, after asRoot, as the tab's new root.
 */
public final class FragmentTransactionBuilder {

    private BaseTabFragment source;
    private int tabIndex = -1;
    private Bundle arguments;
    private Bundle backArguments;
    private Class<? extends BaseTabFragment> targetClass;
    private Class<? extends BaseTabFragment> replacementClass;
    private String tag;
    private boolean goBack;
    private boolean root;

    /**
     * The fragment that asks; a request from a fragment no longer shown is dropped.
     */
    public FragmentTransactionBuilder setSource(BaseTabFragment source) {
        this.source = source;
        return this;
    }

    public BaseTabFragment getSource() {
        return source;
    }

    public FragmentTransactionBuilder setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        return this;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * The arguments of the fragment to open.
     */
    public FragmentTransactionBuilder setArguments(Bundle arguments) {
        this.arguments = arguments;
        return this;
    }

    public Bundle getArguments() {
        return arguments;
    }

    /**
     * The arguments to rebuild the current screen with when the user comes back to it.
     */
    public FragmentTransactionBuilder setBackArguments(Bundle backArguments) {
        this.backArguments = backArguments;
        return this;
    }

    public Bundle getBackArguments() {
        return backArguments;
    }

    public FragmentTransactionBuilder setTargetClass(Class<? extends BaseTabFragment> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public Class<? extends BaseTabFragment> getTargetClass() {
        return targetClass;
    }

    public FragmentTransactionBuilder setReplacementClass(Class<? extends BaseTabFragment> replacementClass) {
        this.replacementClass = replacementClass;
        return this;
    }

    public Class<? extends BaseTabFragment> getReplacementClass() {
        return replacementClass;
    }

    /**
     * A name for the request. The tab pager does not use it; no caller passes one yet.
     */
    public FragmentTransactionBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public FragmentTransactionBuilder goBack() {
        this.goBack = true;
        return this;
    }

    public boolean isGoBack() {
        return goBack;
    }

    /**
     * The target class replaces the whole history of the tab.
     */
    public FragmentTransactionBuilder asRoot() {
        this.root = true;
        return this;
    }

    public boolean isRoot() {
        return root;
    }
}
