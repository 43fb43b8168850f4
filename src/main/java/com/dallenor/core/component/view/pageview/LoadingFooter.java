/*
 * Holds a footer view inflated from R.layout.loading_footer with no parent, and maps a State onto
 * that view's visibility and text. Only Loading shows the view, and every other state hides it.
 */
package com.dallenor.core.component.view.pageview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;

import mobi.obreto.gsp.R;

/**
 * The footer of ListView/RecyclerView for loading more action.
 */
public class LoadingFooter {

  public enum State {
    Idle,
    TheEnd,
    Loading,
    Loaded
  }

  private View mLoadingLayout;
  private TextView mLoadingText;
  private View mLoadingView;

  /**
   * The constructor also applies Loaded, so the view starts hidden.
   */
  private State mState = State.Loaded;

  public LoadingFooter(Context context) {
    mLoadingView = TypeFaceLayoutInflater.from(context).inflate(R.layout.loading_footer, null);
    mLoadingLayout = mLoadingView.findViewById(R.id.loading_ll);
    mLoadingText = (TextView) mLoadingView.findViewById(R.id.loading);
    mLoadingView.setEnabled(false);
    setState(State.Loaded);
  }

  public View getLoadingView() {
    return mLoadingView;
  }

  public View getLoadingLayout() {
    return mLoadingLayout;
  }

  public State getState() {
    return mState;
  }

  /**
   * The delay is in milliseconds and the change runs on the view's message queue. Later calls
   * don't cancel a pending change, so it can overwrite a state set after it.
   */
  public void setState(final State state, long delay) {
    mLoadingView.postDelayed(new Runnable() {
      @Override
      public void run() {
        setState(state);
      }
    }, delay);
  }

  public void setState(State status) {
    mState = status;
    switch (status) {
      case Loading:
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingText.setText(R.string.loading);
        break;

      case TheEnd:
        mLoadingView.setVisibility(View.GONE);
        mLoadingText.setText(R.string.none);
        break;

      // Idle and Loaded hide the view and leave the text as it was.
      default:
        mLoadingView.setVisibility(View.GONE);
        break;
    }
  }

}
