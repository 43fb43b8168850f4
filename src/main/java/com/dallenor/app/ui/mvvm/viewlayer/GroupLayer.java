/*
 * Shows a searchable list of discussion groups in a fragment, with a footer counting the groups
 * listed. The rows come from a Cursor published by the view model, and each new cursor replaces
 * the adapter's data and refreshes the footer count. Typing in the search field restarts the
 * model's loader with the user id from the fragment arguments and the typed text. Tapping a row
 * hands its entity to the model. onDetach ends the cursor subscription and both event bindings
 * before unbinding the layout.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.database.Cursor;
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
import com.dallenor.core.mvvm.event.edittext.EditTextEventAdapter;
import com.dallenor.core.mvvm.event.edittext.OnTextChangedCallBack;
import com.dallenor.core.mvvm.event.listview.AbsListViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.GroupListViewBinding;
import mobi.obreto.gsp.ui.adapter.GroupAdapter;
import mobi.obreto.gsp.ui.dialog.AlertDialog;

import rx.Subscription;
import rx.functions.Action1;

public class GroupLayer extends ViewLayer<ChatSessionGroupViewModel> {
    private IChatDiscussGroupViewModel mViewModel;
    private GroupListViewBinding mBinding;
    private GroupAdapter mAdapter;
    private Subscription mCursorSub;
    private BaseFragment mFragment;
    private IEvent mItemOnClick;
    private IEvent mTexrChange;
    private AlertDialog dialog;
    private TextView group_num;
    /**
     * User id sent with every loader restart; it is read from the "userId" argument.
     */
    private String uid;
    @Override
    protected void onAttach(ChatSessionGroupViewModel viewModel) {
        mViewModel = viewModel;
        mFragment = viewModel.getContainer();
        mBinding = TypeFaceDataBindingUtil.inflate(mFragment.getActivity().getLayoutInflater(),R.layout.group_list_view);
        mFragment.setRootView(mBinding.getRoot());
        // Without arguments the lookup is skipped, uid stays null, and null is what each
        // restartLoader call receives.
        if(mFragment.getArguments()!=null)
            uid = mFragment.getArguments().getString("userId");
        initView();
        initDataBinding();
        initEventBinding();

    }
    private void initView(){
        // The adapter receives the fragment's lifecycle observable along with the activity.
        mAdapter = new GroupAdapter(mFragment.getActivity(),mFragment.getLifecycleObservable());
        mBinding.listView.setAdapter(mAdapter);
        // The footer is inflated without a parent, so it stays detached until addFooterView below
        // attaches it to the list.
        View view = LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.foot_group,null);
        group_num = (TextView) view.findViewById(R.id.group_num);
        // The footer reads 0 until the first cursor arrives.
        group_num.setText(mFragment.getString(R.string.group_num,0));
        mBinding.listView.addFooterView(view);
    }
    private void initDataBinding(){
        mCursorSub = mViewModel.cursorOb().subscribe(new Action1<Cursor>() {
            @Override
            public void call(Cursor cursor) {
                // changeCursor swaps the adapter's data, and the footer is then set from the same
                // cursor. A cursor of 5 rows shows the count formatted with 5, and an empty search
                // result shows 0.
                mAdapter.changeCursor(cursor);
                group_num.setText(mFragment.getString(R.string.group_num,cursor.getCount()));
            }
        });
    }
    private void initEventBinding() {
        mItemOnClick = AbsListViewEventAdapter.onItemClick(mBinding.listView, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Once a footer is added, parent.getAdapter() is the header/footer wrapper, so
                // position needs no offset. A click on the footer row yields null and is ignored.
                DiscussGroupEntity entity = (DiscussGroupEntity) parent.getAdapter().getItem(position);
                if (entity == null) {
                    return;
                }
                mViewModel.onItemClick(entity);
            }
        });
        mTexrChange = EditTextEventAdapter.onTextChanged(mBinding.search, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String text) {
                // Every text change, including clearing the field to an empty string, restarts the
                // loader, and the cursor it produces reaches the subscription above.
                mViewModel.restartLoader(uid,text);
            }
        });
    }

    @Override
    protected void onDetach() {
        mCursorSub.unsubscribe();
        mItemOnClick.unbind();
        mTexrChange.unbind();
        mBinding.unbind();
    }
}
