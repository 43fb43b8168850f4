/*
 * Builds the private chat session list for a fragment. It inflates a list layout, hands each
 * Cursor the view model emits to the adapter, and sends taps and long presses back to the view
 * model. onAttach must run first, because it sets the view model, fragment and binding that the
 * three init steps and onDetach use. A long press opens one reused confirmation dialog whose OK
 * button asks the view model to delete the pressed conversation.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.database.Cursor;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.AdapterView;

import com.dallenor.app.ui.mvvm.viewmodel.IChatSession4PrivateViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSession4PrivateViewModel;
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

public class ChatSession4PrivateViewLayer extends ViewLayer<ChatSession4PrivateViewModel> {

    private LayoutListViewBinding mBinding;
    private BaseFragment mFragment;
    private IChatSession4PrivateViewModel mViewModel;

    private ChatSessionAdapter mAdapter;

    private Subscription mCursorSub;

    private IEvent mItemOnClick;
    private IEvent mItemOnLongClick;
    /**
     * Created on the first long press and reused after that until onDetach sets it back to null.
     */
    private AlertDialog dialog;

    @Override
    protected void onAttach(ChatSession4PrivateViewModel viewModel) {
        mViewModel = viewModel;
        mFragment = viewModel.getContainer();
        // The layout is inflated with the activity's inflater and its root becomes the fragment's
        // view, so this has to happen before initView reads mBinding.listView.
        ViewDataBinding viewDataBinding = TypeFaceDataBindingUtil.inflate(mFragment.getActivity().getLayoutInflater(), R.layout.layout_list_view);
        mBinding = (LayoutListViewBinding) viewDataBinding;
        mFragment.setRootView(mBinding.getRoot());
        initView();
        initDataBinding();
        initEventBinding();
    }

    private void initView() {
        mAdapter = new ChatSessionAdapter(mFragment.getActivity(), mFragment.getLifecycleObservable());
        mBinding.listView.setAdapter(mAdapter);
    }

    private void initDataBinding() {
        mCursorSub = mViewModel.cursorOb().subscribe(new Action1<Cursor>() {
            @Override
            public void call(Cursor conversations) {
                // Each emission replaces the adapter's whole data set, so the list always shows
                // the latest query result.
                mAdapter.changeCursor(conversations);
            }
        });
    }

    private void initEventBinding() {
        mItemOnClick = AbsListViewEventAdapter.onItemClick(mBinding.listView, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast to Conversation means the adapter must return a Conversation object for
                // every row position.
                Conversation conversation = (Conversation) parent.getAdapter().getItem(position);
                mViewModel.onItemClick(conversation);
            }
        });
        mItemOnLongClick = AbsListViewEventAdapter.onItemLongClick(mBinding.listView, new AdapterView.OnItemLongClickListener() {
            // The OK listener is built only once, together with the dialog. Storing the latest
            // pressed item in this field lets the reused dialog delete whichever row was
            // long-pressed most recently.
            private Conversation conversation;

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                conversation = (Conversation) parent.getAdapter().getItem(position);
                if (dialog == null) {
                    dialog = new AlertDialog(mFragment.getContext());
                    dialog.setTitle(R.string.delete_picture);
                    dialog.setNegativeButton(mFragment.getString(R.string.cancel), null);
                    dialog.setPositiveButton(mFragment.getString(R.string.ok),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (conversation != null) {
                                        mViewModel.deleteConversation(conversation);
                                        dialog.dismiss();
                                    }
                                }
                            });
                    dialog.setCanceledOnTouchOutside(true);
                }
                // Avoids calling show on a dialog that is already on screen. Even in that case the
                // stored conversation has already been replaced by the newly pressed row.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                // Returning true consumes the long press, so no item click is delivered for the
                // same touch.
                return true;
            }
        });
    }

    @Override
    protected void onDetach() {
        mCursorSub.unsubscribe();
        mItemOnClick.unbind();
        mItemOnLongClick.unbind();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the field means the first long press after a reattach builds a new dialog for
        // the new fragment context.
        dialog = null;
        mBinding.unbind();
    }

}
