/*
 * Shows the discuss group list in a fragment, with a footer that counts the groups; both are
 * refreshed from each Cursor the view model emits. Tapping a group normally opens it through the
 * view model. When the view model holds a forward bundle, a tap instead asks for confirmation and
 * then forwards to that group's id. onDetach releases the cursor subscription, the click listener
 * and the binding.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.database.Cursor;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dallenor.app.ui.mvvm.viewmodel.IChatDiscussGroupViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSessionGroupViewModel;
import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.listview.AbsListViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.GroupForwordListViewBinding;
import mobi.obreto.gsp.ui.adapter.GroupAdapter;
import mobi.obreto.gsp.ui.dialog.AlertDialog;
import mobi.obreto.gsp.ui.dialog.AlertTipDialogUtils;

import rx.Subscription;
import rx.functions.Action1;

public class ChatSessiongroupLayer extends ViewLayer<ChatSessionGroupViewModel> {

    private GroupForwordListViewBinding mBinding;
    private BaseFragment mFragment;
    private IChatDiscussGroupViewModel mViewModel;

    private GroupAdapter mAdapter;

    private Subscription mCursorSub;

    private IEvent mItemOnClick;
    private TextView group_num;
    private AlertDialog dialog;

    @Override
    protected void onAttach(ChatSessionGroupViewModel viewModel) {
        mViewModel = viewModel;
        mFragment = viewModel.getContainer();
        ViewDataBinding viewDataBinding = TypeFaceDataBindingUtil.inflate(mFragment.getActivity().getLayoutInflater(), R.layout.group_forword_list_view);
        mBinding = (GroupForwordListViewBinding) viewDataBinding;
        mFragment.setRootView(mBinding.getRoot());
        initView();
        initDataBinding();
        initEventBinding();
    }

    private void initView() {
        mAdapter = new GroupAdapter(mFragment.getActivity(), mFragment.getLifecycleObservable());
        mBinding.listView.setAdapter(mAdapter);
        View view = LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.foot_group, null);
        group_num = (TextView) view.findViewById(R.id.group_num);
        // Starts at zero so the footer shows a count before the first cursor arrives.
        group_num.setText(mFragment.getString(R.string.group_num, 0));
        // The footer is added with no data object, so a click on its position yields a null item
        // in onItemClick.
        mBinding.listView.addFooterView(view);
    }

    private void initDataBinding() {
        mCursorSub = mViewModel.cursorOb().subscribe(new Action1<Cursor>() {
            @Override
            public void call(Cursor discussGroupEntities) {
                mAdapter.changeCursor(discussGroupEntities);
                // The count follows the cursor's row count. For example, a cursor with 5 rows
                // formats the group_num string with 5.
                group_num.setText(mFragment.getString(R.string.group_num, discussGroupEntities.getCount()));

            }
        });
    }

    private void initEventBinding() {
        mItemOnClick = AbsListViewEventAdapter.onItemClick(mBinding.listView, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final DiscussGroupEntity discussGroupEntity = (DiscussGroupEntity) parent.getAdapter().getItem(position);
                // Taps on the footer row arrive here with a null item. Returning early keeps them
                // away from both the forward path and the view model.
                if (discussGroupEntity == null) {
                    return;
                }
                // A non-null forward bundle means a tap picks a forward target instead of opening
                // the group.
                if (mViewModel.getForwardBundle() != null) {
                    ShowForwardTip(discussGroupEntity);
                } else {
                    mViewModel.onItemClick(discussGroupEntity);
                }
            }
        });
    }


    @Override
    protected void onDetach() {
        mCursorSub.unsubscribe();
        mItemOnClick.unbind();
        mBinding.unbind();
    }

    private void ShowForwardTip(final DiscussGroupEntity discussGroupEntity) {
        AlertTipDialogUtils.showTipDialog(mFragment.getActivity(),
                null, mFragment.getString(R.string.forwarding_Tip, discussGroupEntity.getName()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs only when the user confirms the tip dialog. Only the group's id is
                        // passed on.
                        mViewModel.forward(discussGroupEntity.getId());
                    }
                });
    }
}
