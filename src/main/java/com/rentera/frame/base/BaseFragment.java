/*
 * Base page that wires a fragment into ButterKnife, the EventTool bus and a pair of visibility
 * callbacks. The view is inflated and bound in onCreateView, the hooks run in onViewCreated, and
 * the Unbinder is released in onDestroyView. Bus registration follows onCreate and onDestroy
 * instead, so it outlives each view. visibleToUser and goneToUser combine onResume and onPause
 * with setUserVisibleHint, which pagers call.
 */
package com.rentera.frame.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.rentera.frame.base.impl.BaseInterface;
import com.rentera.frame.tool.ToastTool;
import com.rentera.frame.tool.event.EventTool;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A page: inflates layoutId(), binds it, then runs InitSetting, InitData (never a null bundle),
 * InitView and Init. Its @Subscribe methods hear events from creation to destruction.
 */
public abstract class BaseFragment extends Fragment implements BaseInterface {
    /**
     * Set in onCreateView and null before it, so showToast, hideKeyboard and setActResult need the
     * view to have been created.
     */
    protected Activity act;
    /**
     * Never cleared in onDestroyView, so it still points at the last view afterwards.
     */
    protected View view;
    /**
     * One per created view; replaced each time the view is recreated.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than with the view, so subscriber methods may run while no view
        // exists.
        EventTool.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        view = inflater.inflate(layoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        act = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InitSetting();
        // Null arguments are replaced with an empty Bundle, so InitData can read keys without a
        // null check.
        InitData(getArguments() != null ? getArguments() : new Bundle());
        InitView();
        // Init runs last, after InitView has set up the views.
        Init();
    }

    public final View requireView() {
        // view is null only before the first onCreateView.
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }

    /**
     * Every page must provide it.
     */
    public abstract void Init();

    protected void InitSetting() {
    }

    protected void InitData(Bundle bundle) {
    }

    /**
     * The host activity's results, handed to every page it holds.
     */
    protected void onActResult(int requestCode, int resultCode, Intent data) {
    }

    protected void visibleToUser() {
    }

    protected void goneToUser() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page resumed while hidden in a pager (hint false) gets no visibleToUser here.
        if (getUserVisibleHint()) {
            visibleToUser();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on every pause whatever the hint, so goneToUser may come without a matching
        // visibleToUser.
        goneToUser();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before resume are not acted on here; onResume picks them up.
        if (isResumed()) {
            if (isVisibleToUser) {
                visibleToUser();
            } else {
                goneToUser();
            }
        }
    }

    public void showToast(String text) {
        ToastTool.showToast(act, text);
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view, the keyboard is left alone.
        if (act.getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Hands the intent back to the page that started this one, and closes this one.
     */
    public void setActResult(Intent intent) {
        // Always RESULT_OK; finishing the host activity closes every page it holds.
        act.setResult(Activity.RESULT_OK, intent);
        act.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound view fields that point into the destroyed view.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventTool.getInstance().unregister(this);
    }
}
