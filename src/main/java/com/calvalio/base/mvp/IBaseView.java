/*
 * Screen contract that presenters call: show or hide the progress dialog, and supply a Context.
 */
package com.calvalio.base.mvp;

import android.content.Context;

/**
 * @Describe View基类: what a presenter may ask of its screen
 */
public interface IBaseView {
    void showDialog();

    void hideDialog();

    Context getContext();
}
