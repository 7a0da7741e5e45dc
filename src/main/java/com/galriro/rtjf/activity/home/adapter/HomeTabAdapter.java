/*
 * Switches tab fragments for a RadioGroup. The constructor shows the initial tab and then starts
 * listening, and each check maps the checked id to its child index and calls showTab. showTab
 * keeps one fragment visible in the container: it adds the fragment on its first showing and hides
 * the rest in one transaction, and it tracks currentIndex so that a repeated check does nothing.
 * Hiding gives no lifecycle callbacks, so it calls onPause and onResume by hand on the tab and on
 * its nested shown fragments. The optional extra listener hears each switch after it is done.
 */
package com.galriro.rtjf.activity.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewParent;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Shows one fragment of the list at a time in the container, following the checked button of the
 * group: the n-th button shows the n-th fragment. The tab it leaves is paused and a tab shown again is
 * resumed, with the tabs shown inside it.
 */
public class HomeTabAdapter implements RadioGroup.OnCheckedChangeListener {
    private FragmentActivity activity;
    private List<Fragment> fragments;
    private int containerId;
    private RadioGroup radioGroup;
    /**
     * -1 means no tab is shown yet, so the first showTab call never returns early and pauses
     * nothing.
     */
    private int currentIndex = -1;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    public HomeTabAdapter(FragmentActivity activity, List<Fragment> fragments, int containerId,
                          RadioGroup radioGroup, int initialIndex) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;
        this.radioGroup = radioGroup;
        // Shown before the listener is attached, so the initial tab never reaches the extra
        // listener.
        showTab(initialIndex);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the id to a child position, so the buttons must be in the same order as the
        // fragment list; an id that matches no child does nothing.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getChildAt(i).getId() == checkedId) {
                showTab(i);
                if (onRgsExtraCheckedChangedListener != null) {
                    onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(group, checkedId, i);
                }
                return;
            }
        }
    }

    private void showTab(int index) {
        if (index == currentIndex) {
            return;
        }
        // Skips the pause when the previous tab was never added.
        if (currentIndex >= 0 && fragments.get(currentIndex).isAdded()) {
            setResumed(fragments.get(currentIndex), false);
        }
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                // A fragment added for the first time gets its lifecycle from the add; only one
                // that was already added needs a manual resume.
                if (!fragment.isAdded()) {
                    ft.add(containerId, fragment);
                } else {
                    setResumed(fragment, true);
                }
                ft.show(fragment);
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        // Allowing state loss lets a switch made after the activity saved its state commit instead
        // of throwing.
        ft.commitAllowingStateLoss();
        currentIndex = index;
    }

    /** Pauses or resumes the tab and the shown tabs whose views stand in its view. */
    private void setResumed(Fragment tab, boolean resumed) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment == tab || fragment != null && fragment.isAdded() && !fragment.isHidden()
                    && contains(tab.getView(), fragment.getView())) {
                if (resumed) {
                    fragment.onResume();
                } else {
                    fragment.onPause();
                }
            }
        }
    }

    private static boolean contains(View parent, View view) {
        // Walks up from the view's parent toward the root; a null or detached view yields false,
        // and a view never counts as inside itself.
        for (ViewParent p = view == null ? null : view.getParent(); p != null; p = p.getParent()) {
            if (p == parent) {
                return true;
            }
        }
        return false;
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
        this.onRgsExtraCheckedChangedListener = listener;
    }

    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }
}
