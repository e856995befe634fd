package com.garrevio.whitelabel.adapters;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.events.ActionResult;
import com.garrevio.whitelabel.events.FragmentTransactionBuilder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tabs, in the order of the fragments given: menu 0, basket 1, account 2, then
 * gallery and about. Each tab shows one BaseTabFragment at a time and keeps the history of the
 * screens opened in it; going back rebuilds the screen before from its class and back arguments.
 * It also keeps each tab's last title request and hands the one of the shown tab to the activity.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {

    public final int menuTab = 0;
    public final int basketTab = 1;
    public final int accountTab = 2;

    private final BaseActivity activity;
    private final FragmentManager fragmentManager;
    private final BaseTabFragment[] fragments;
    // FragmentPagerAdapter finds a page's fragment by its item id, so each new fragment gets a new id.
    private final long[] itemIds;
    private final List<ArrayDeque<HistoryEntry>> histories;
    private final ActionResult[] titles;
    private final List<Fragment> replacedFragments = new ArrayList<>();
    private long nextItemId;
    private int currentPosition = -1;

    public TabPagerAdapter(BaseActivity activity, BaseTabFragment[] fragments) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.fragments = fragments;
        this.itemIds = new long[fragments.length];
        this.histories = new ArrayList<>(fragments.length);
        this.titles = new ActionResult[fragments.length];
        for (int i = 0; i < fragments.length; i++) {
            itemIds[i] = i;
            histories.add(new ArrayDeque<HistoryEntry>());
        }
        nextItemId = fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public long getItemId(int position) {
        return itemIds[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    /**
     * The item ids name the restored fragments, so they are kept across recreation.
     */
    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        state.putLongArray("itemIds", itemIds);
        state.putLong("nextItemId", nextItemId);
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state instanceof Bundle) {
            long[] ids = ((Bundle) state).getLongArray("itemIds");
            if (ids != null) {
                System.arraycopy(ids, 0, itemIds, 0, itemIds.length);
                nextItemId = ((Bundle) state).getLong("nextItemId", nextItemId);
            }
        }
    }

    /**
     * A fragment that has been replaced in its tab is no longer a page.
     */
    @Override
    public int getItemPosition(Object object) {
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    /**
     * The fragment manager may hand back a fragment it restored, which then is the tab's fragment.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item != fragments[position] && item instanceof BaseTabFragment) {
            fragments[position] = (BaseTabFragment) item;
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The pager only detaches; a replaced fragment is removed once the update is committed.
        if (getItemPosition(object) == POSITION_NONE) {
            replacedFragments.add((Fragment) object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        if (!replacedFragments.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : replacedFragments) {
                transaction.remove(fragment);
            }
            replacedFragments.clear();
            transaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * Called by the pager with the page shown. When the shown tab changes, the toolbar takes that
     * tab's last title.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (position != currentPosition) {
            currentPosition = position;
            if (titles[position] != null) {
                activity.onStateEventRemoved(titles[position]);
            }
        }
    }

    /**
     * The class name of the screen the tab shows.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return fragments[position].getClass().getName();
    }

    public BaseTabFragment getFragment(int tabIndex) {
        return (tabIndex >= 0 && tabIndex < fragments.length) ? fragments[tabIndex] : null;
    }

    public BaseTabFragment getCurrentFragment() {
        return fragments[currentPosition >= 0 ? currentPosition : 0];
    }

    /**
     * Carries out a navigation request in the tab it names.
     */
    public void dispatch(FragmentTransactionBuilder request) {
        int tab = request.getTabIndex();
        if (tab < 0 || tab >= fragments.length) {
            return;
        }
        BaseTabFragment current = fragments[tab];
        // A fragment that is no longer shown does not steer its tab.
        if (request.getSource() != null && request.getSource() != current) {
            return;
        }
        ArrayDeque<HistoryEntry> history = histories.get(tab);

        if (request.isGoBack()) {
            // A back request carries the asking screen's arguments: one from a screen that was
            // replaced meanwhile (e.g. a result arriving late) is dropped.
            if (request.getBackArguments() != current.getArguments()) {
                return;
            }
            HistoryEntry previous = history.poll();
            if (previous == null) {
                // Nothing before the tab's first screen: back leaves the activity.
                activity.finish();
                return;
            }
            show(tab, previous.fragmentClass, previous.arguments);
        } else if (request.getReplacementClass() != null) {
            history.clear();
            show(tab, request.getReplacementClass(), BaseTabFragment.createTabArguments(tab));
        } else if (request.getTargetClass() != null) {
            if (request.isRoot()) {
                history.clear();
            } else {
                Bundle backArguments = request.getBackArguments() != null ? request.getBackArguments() : current.getArguments();
                history.push(new HistoryEntry(current.getClass(), backArguments));
            }
            Bundle arguments = request.getArguments() != null ? request.getArguments() : BaseTabFragment.createTabArguments(tab);
            show(tab, request.getTargetClass(), arguments);
        }
    }

    /**
     * Keeps a tab's title request; the toolbar shows it at once if that tab is shown.
     */
    public void dispatch(ActionResult result) {
        int tab = result.getType();
        if (tab < 0 || tab >= titles.length) {
            return;
        }
        titles[tab] = result;
        if (tab == currentPosition) {
            activity.onStateEventRemoved(result);
        }
    }

    private void show(int tab, Class<? extends BaseTabFragment> fragmentClass, Bundle arguments) {
        fragments[tab] = (BaseTabFragment) Fragment.instantiate(activity, fragmentClass.getName(), arguments);
        itemIds[tab] = nextItemId++;
        notifyDataSetChanged();
    }

    private static final class HistoryEntry {
        final Class<? extends BaseTabFragment> fragmentClass;
        final Bundle arguments;

        HistoryEntry(Class<? extends BaseTabFragment> fragmentClass, Bundle arguments) {
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }
    }
}
