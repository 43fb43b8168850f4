/*
 * Shows a list of conversations. Its data comes from a view model that loads by the uid given to
 * newInstance. The nested PublicSessionLayer inflates the list, makes it the fragment's root and
 * pushes each cursor the view model emits into the adapter. It also turns taps into onItemClick
 * and long presses into a delete confirmation. The lifecycle order matters: onCreate reads uid,
 * onCreateView binds the view model, onActivityCreated starts the loader, and onDestroyView
 * unbinds.
 */
package com.dallenor.app.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dallenor.app.ui.mvvm.viewmodel.IChatSession4PublicViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSession4PublicViewModel;
import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.listview.AbsListViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.LayoutListViewBinding;
import mobi.obreto.gsp.ui.adapter.ChatSessionAdapter;
import mobi.obreto.gsp.ui.dialog.AlertDialog;
import mobi.obreto.gsp.ui.model.Conversation;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The public tab of the session screen: group (live room) conversations of the uid passed to
 * newInstance. A tap opens the chat, a long press offers to delete it.
 */
public class ChatSession4PublicFragment extends BaseFragment {

    /**
     * Null when the fragment has no arguments or no "userId" entry; it is passed to initLoader
     * unchanged.
     */
    private String uid;
    private IChatSession4PublicViewModel mViewModel;

    public static ChatSession4PublicFragment newInstance(String uid) {
        ChatSession4PublicFragment fragment = new ChatSession4PublicFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putString("userId", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getString("userId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new ChatSession4PublicViewModel(this, new PublicSessionLayer());
        // The returned root is the one PublicSessionLayer.onAttach hands to setRootView, so
        // binding comes before getRootView.
        mViewModel.bind();
        return getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loader starts only once the activity exists, using the uid read in onCreate.
        mViewModel.initLoader(uid);
    }

    @Override
    public void onDestroyView() {
        // Unbinding comes before super so the layer releases its subscription and listeners while
        // the views still exist.
        mViewModel.unbind();
        super.onDestroyView();
    }

    /**
     * The list of the public tab, built like the private tab's.
     */
    private static class PublicSessionLayer extends ViewLayer<ChatSession4PublicViewModel> {

        private LayoutListViewBinding mBinding;
        private ChatSessionAdapter mAdapter;
        private Subscription mCursorSub;
        private IEvent mItemOnClick;
        private IEvent mItemOnLongClick;
        private AlertDialog mDialog;
        /**
         * The conversation most recently long-pressed; the confirm button reads it when clicked,
         * so the single reused dialog always deletes the latest selection.
         */
        private Conversation mSelected;

        @Override
        protected void onAttach(final ChatSession4PublicViewModel viewModel) {
            final BaseFragment fragment = viewModel.getContainer();
            mBinding = (LayoutListViewBinding) TypeFaceDataBindingUtil.inflate(
                    fragment.getActivity().getLayoutInflater(), R.layout.layout_list_view);
            fragment.setRootView(mBinding.getRoot());
            mAdapter = new ChatSessionAdapter(fragment.getActivity(), fragment.getLifecycleObservable());
            mBinding.listView.setAdapter(mAdapter);
            // Every cursor the view model emits replaces the adapter's current one, and the list
            // redraws from it.
            mCursorSub = viewModel.cursorOb().subscribe(new Action1<Cursor>() {
                @Override
                public void call(Cursor cursor) {
                    mAdapter.changeCursor(cursor);
                }
            });
            mItemOnClick = AbsListViewEventAdapter.onItemClick(mBinding.listView, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter item at the tapped position is cast to Conversation and handed
                    // to the view model.
                    viewModel.onItemClick((Conversation) parent.getAdapter().getItem(position));
                }
            });
            mItemOnLongClick = AbsListViewEventAdapter.onItemLongClick(mBinding.listView, new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    mSelected = (Conversation) parent.getAdapter().getItem(position);
                    // The dialog is built on the first long press and reused afterwards; its
                    // confirm listener reads mSelected rather than a captured value.
                    if (mDialog == null) {
                        mDialog = new AlertDialog(fragment.getContext());
                        mDialog.setTitle(R.string.delete_picture);
                        mDialog.setNegativeButton(fragment.getString(R.string.cancel), null);
                        mDialog.setPositiveButton(fragment.getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewModel.deleteConversation(mSelected._id);
                                mDialog.dismiss();
                            }
                        });
                    }
                    // A second long press while the dialog is open does not show it again.
                    if (!mDialog.isShowing()) {
                        mDialog.show();
                    }
                    // Returning true consumes the long press so no item click follows it.
                    return true;
                }
            });
        }

        @Override
        protected void onDetach() {
            // Releases the cursor subscription, both list events and the binding that onAttach
            // created.
            mCursorSub.unsubscribe();
            mItemOnClick.unbind();
            mItemOnLongClick.unbind();
            mBinding.unbind();
        }
    }
}
