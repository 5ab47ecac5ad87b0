/*
 * Shows a three-row list inside a swipe-refresh layout as a page nested in the parent Home
 * fragment, and switches the parent's title by how far the list has scrolled. Views are bound in
 * onCreateView, and the adapter, list and both listeners are set in onViewCreated, so the scroll
 * and event handlers rely on both having run. Pull-to-refresh only posts an AddFragmentEvent,
 * while RefreshVPFragmentEvent posts on another bus rebind some or all rows. The fragment listens
 * on the refreshVPEvent bus from view creation until onDestroy.
 */
package com.elsanix.yiweather.ui.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.home.HomeVPAdapter;
import com.elsanix.yiweather.base.BaseFragment;
import com.elsanix.yiweather.events.AddFragmentEvent;
import com.elsanix.yiweather.events.EventBusFactory;
import com.elsanix.yiweather.events.RefreshVPFragmentEvent;
import com.elsanix.yiweather.util.ComplexUtil;
import com.risenbsy.risenbsylib.ui.RisSwipeRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager的recyclerview
 */

public class HomeVPFragment extends BaseFragment {
    @BindView(R.id.rlvHomeVP)
    RecyclerView rlvHomeVP;
    @BindView(R.id.rsrlHomeVp)
    RisSwipeRefreshLayout rsrlHomeVp;
    LinearLayoutManager layoutManager;
    private List<Integer> list;

    private HomeVPAdapter adapter;
    private Window mWindow;
    /**
     * Running sum of vertical scroll deltas, used as the distance from the top; it is set back to
     * 0 only by a type 1 event with text "2".
     */
    private int mDistanceY;
    /**
     * Set by casting the parent fragment in onViewCreated, so this fragment must be hosted inside
     * a Home or the cast throws.
     */
    private Home homeFragment;
    private boolean isVisible;
    private int total;

    private int refreshCount = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewContent = inflater.inflate(R.layout.fragment_home_vp, null, false);
        ButterKnife.bind(this, viewContent);
        // The check keeps a recreated view on the same instance from registering twice, which
        // EventBus refuses with an exception.
        if (!EventBusFactory.refreshVPEvent.isRegistered(this)) {
            EventBusFactory.refreshVPEvent.register(this);
        }
        mWindow = getActivity().getWindow();
        return viewContent;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homeFragment = (Home) getParentFragment();
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new HomeVPAdapter(getContext());
        rlvHomeVP.setAdapter(adapter);
        rlvHomeVP.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        // Rows carry the values 1, 2 and 3; the same list is handed to a new adapter when a type 0
        // event arrives on first start.
        for (int i = 0; i < 3; i++) {
            list.add(i + 1);
        }
        adapter.freshData(list);
        rlvHomeVP.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                SetColor(dx, dy);
            }
        });
        //隐藏底部加载条
        rsrlHomeVp.showFooter(false);
        rsrlHomeVp.setOnFreshOrMoreListener(new RisSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // The spinner is stopped at once; the reload itself is left to whatever subscribes
                // to the AddFragmentEvent with text "1".
                rsrlHomeVp.setRefreshing(false);
                EventBusFactory.addFragmentEvent.post(new AddFragmentEvent("1"));

            }

            @Override
            public void OnMore() {
            }
        });


    }

    //根据滚动距离显示或隐藏标题
    private void SetColor(int dx, int dy) {

        mDistanceY += dy;
        // This is the second child currently attached to the RecyclerView, not adapter position 1;
        // while only one row is attached (a first row filling the screen), that row is used.
        View view1 = rlvHomeVP.getChildAt(rlvHomeVP.getChildCount() > 1 ? 1 : 0);
        int titleColorHeight = view1.getHeight();
        if (mDistanceY < titleColorHeight) {
            float scale = (float) mDistanceY / titleColorHeight;
            float alpha = (255 * scale) / 3;
            if (isVisible) {
            }
        }
        // One third of the row height is the switch point: with a 600 px row, distances 0 to 199
        // call hideTitle(false) and 200 upward call hideTitle(true); the division is on ints, so a
        // 601 px row also gives 200.
        if (mDistanceY < titleColorHeight / 3) {
            homeFragment.hideTitle(false);
        } else {
            homeFragment.hideTitle(true);
        }
    }

    //    首页切换fragment自动刷新
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshVpFragment(RefreshVPFragmentEvent event) {
        // Type 0 on first start replaces the adapter with a new one fed the same list, discarding
        // whatever the old adapter held; otherwise only row 0 is rebound.
        if (event.getRefreshType() == 0) {
            if (ComplexUtil.appIsFirstStart()) {
                adapter = new HomeVPAdapter(getContext());
                rlvHomeVP.setAdapter(adapter);
                adapter.freshData(list);
            } else {
                adapter.notifyItemChanged(0);
            }
        } else if (event.getRefreshType() == 1) {
            // Type 1 rebinds every row; only text "2" also returns to the top and resets the
            // scroll sum, so the next scroll measures from 0 again.
            adapter.notifyDataSetChanged();
            if (event.getText() != null && event.getText().equals("2")) {
                //滚动回顶部，恢复初始状态
                rlvHomeVP.scrollToPosition(0);
                mDistanceY = 0;
                // Paints the second attached child's llTestItem2 opaque white, when a second row
                // is attached.
                if (rlvHomeVP.getChildAt(1) != null) {
                    rlvHomeVP.getChildAt(1).findViewById(R.id.llTestItem2).setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
        } else if (event.getRefreshType() == 2) {
            //刷新首页第二个item
            adapter.notifyItemChanged(1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This flag is read by the scroll handler.
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    private void refreshList() {
        // Each call increments refreshCount, and every fifth call dismisses the dialog and starts
        // the count again.
        if (refreshCount == 4) {
            dismissProgressDialog();
            refreshCount = 0;
        } else {
            refreshCount++;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView so the bus drops its reference to this
        // fragment.
        if (EventBusFactory.refreshVPEvent.isRegistered(this)) {
            EventBusFactory.refreshVPEvent.unregister(this);
        }
    }


}
