/*
 * Shows the contact-only chat session list inside a fragment. On attach it inflates the layout,
 * makes it the fragment's root view, puts a cursor-backed adapter on the list, and then wires data
 * and clicks. Each cursor from the view model's cursor observable replaces the adapter's cursor.
 * Tapping a row either asks the user to confirm a forward to that conversation, when a forward
 * bundle is present, or hands the conversation to the view model. onDetach releases the
 * subscription, click binding and data binding created in onAttach, so it needs onAttach to have
 * run first.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.dallenor.app.ui.mvvm.viewmodel.IChatSession4PrivateViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSessionOnlyContactViewModel;
import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.listview.AbsListViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ContactSessionViewBinding;
import mobi.obreto.gsp.ui.adapter.ChatSessionAdapter;
import mobi.obreto.gsp.ui.dialog.AlertTipDialogUtils;
import mobi.obreto.gsp.ui.model.Conversation;

import rx.Subscription;
import rx.functions.Action1;

public class ContactUnBarViewLayer extends ViewLayer<ChatSessionOnlyContactViewModel> {

    private IChatSession4PrivateViewModel mViewModel;
    private ContactSessionViewBinding mBinding;
    private ChatSessionAdapter mAdapter;
    private Subscription mCursorSub;
    private IEvent mItemOnClick;
    private BaseFragment mFragment;

    @Override
    protected void onAttach(ChatSessionOnlyContactViewModel viewModel) {
        mViewModel = viewModel;
        mFragment = viewModel.getContainer();
        mBinding = TypeFaceDataBindingUtil.inflate(mFragment.getActivity().getLayoutInflater(), R.layout.contact_session_view);
        mFragment.setRootView(mBinding.getRoot());
        // initView must come before initDataBinding because the cursor callback writes into
        // mAdapter, and a cursor emitted right on subscribe would otherwise reach a null adapter.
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
            public void call(Cursor cursor) {
                // Each emitted cursor replaces the adapter's current one, so the list always shows
                // the latest query result.
                mAdapter.changeCursor(cursor);
            }
        });
    }

    private void initEventBinding() {
        mItemOnClick = AbsListViewEventAdapter.onItemClick(mBinding.listView, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the adapter returning a Conversation from getItem for every row
                // position.
                Conversation conversation =  (Conversation) parent.getAdapter().getItem(position);
                // A non-null forward bundle means the screen is being used to pick a forward
                // target, so a tap asks for confirmation instead of opening the session.
                if(mViewModel.getForwardBundle() != null){//处理转发
                    ShowForwardTip(conversation);
                }else{
                    mViewModel.onItemClick(conversation);
                }
            }
        });
    }

    @Override
    protected void onDetach() {
        // Releases the three resources from onAttach; the subscription goes first so no cursor
        // arrives after the binding is gone.
        mCursorSub.unsubscribe();
        mItemOnClick.unbind();
        mBinding.unbind();
    }

    private void ShowForwardTip(final Conversation conversation){
        AlertTipDialogUtils.showTipDialog(
                mFragment.getActivity(),null,
                mFragment.getString(R.string.forwarding_Tip,conversation.displayName),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The forward runs only when the user confirms the dialog, and it targets
                        // the conversation's toId.
                        mViewModel.forward(conversation.toId);
                    }
                });
    }
}
