/*
 * Shows one paged knowledge list for the type passed to newInstance. Pull-to-refresh and the
 * list's load-more hook both call getData. On success, getData replaces or extends knowledgeList,
 * updates pageNumber and the has-more flag, and switches between the list and the empty view.
 * Tapping a row passes its knowledge id to DefaultWebActivity.toWeb.
 */
package com.syleza.car.android.service.university;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.api.UniversityListRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.RefreshUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.base.ui.fragment.BaseFragment;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.Knowledge;
import com.syleza.car.android.model.RuleContent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class UniversityFragment extends BaseFragment implements
		LoadMoreListView.LoadMoreListener {
	private static final String TAG_TYPE = "tagType";
	@Bind(R.id.lv_knowledge)
	LoadMoreListView lvKnowledge;
	@Bind(R.id.pf_refresh)
	PtrFrameLayout   pfRefresh;
	@Bind(R.id.empty)
	TextView empty;

	/**
	 * Number of the last page loaded; it is set back to 1 by every successful refresh.
	 */
	private int            pageNumber = 1;
	private UniversityListRequest                listRequest;
	private ArrayList<Knowledge> knowledgeList;
	private KnowledgeAdapter                 knowledgeAdapter;
	private String           type;

	/**
	 * The type travels in the arguments bundle and is read back in onViewCreate.
	 */
	public static UniversityFragment newInstance(String type) {
		UniversityFragment fragment = new UniversityFragment();
		Bundle bundle = new Bundle();
		bundle.putString(TAG_TYPE, type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragemnt_university_list, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreate(Bundle savedInstanceState) {
		type = getArguments().getString(TAG_TYPE);
		RefreshUtils.initRefreshStyle(getActivity(), pfRefresh);
		pfRefresh.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getData(true);
			}

			@Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		//第一次 进入界面 去加载数据
		pfRefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				pfRefresh.autoRefresh();
			}
		}, 100);
		lvKnowledge.setLoadMoreListener(this);
		lvKnowledge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores positions outside knowledgeList, for example position 10 when 10 items
				// are loaded.
				if (position >= 0 && position <= knowledgeList.size() - 1) {
					Knowledge knowledge = knowledgeList.get(position);
					DefaultWebActivity.toWeb(getActivity(), RuleContent.TYPE_EXTRA_UNIVERSITY, knowledge.knowledgeId);
				}
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// show and hide transactions land here, so a tab shown with nothing loaded yet retries
		// after 500 ms.
		if (!hidden && (knowledgeList == null || knowledgeList.size() == 0)) {
			pfRefresh.postDelayed(new Runnable() {
				@Override
				public void run() {
					pfRefresh.autoRefresh();
				}
			}, 500);
		}
	}

	private void getData(final boolean isRefresh) {
		// Only one request is live at a time, so a refresh cancels a pending load-more and a late
		// page cannot mix into fresh data.
		if (listRequest != null) {
			listRequest.cancelRequest();
		}
		listRequest = new UniversityListRequest(new DataCallback<Envelope<ArrayList<Knowledge>>>() {
			@Override
			public void onSuccess(Envelope<ArrayList<Knowledge>> result) {
				// Both spinners stop before the envelope is checked, so an unsuccessful result
				// still ends them.
				lvKnowledge.onLoadMoreFinish();
				pfRefresh.refreshComplete();
				if (result.isSuccess(true)) {
					ArrayList<Knowledge> tempList = result.data;
					// The list and adapter are created only on the first successful response;
					// until then knowledgeList is null.
					if (knowledgeList == null){
						knowledgeList = new ArrayList<Knowledge>();
						knowledgeAdapter = new KnowledgeAdapter(getActivity(),knowledgeList);
						lvKnowledge.setAdapter(knowledgeAdapter);
					}
					// A refresh resets to page 1 and replaces the list, while load-more advances
					// pageNumber to the page just requested.
					if (isRefresh) {
						pageNumber = 1;
						knowledgeList.clear();
					} else {
						pageNumber++;
					}
					knowledgeList.addAll(tempList);
					knowledgeAdapter.notifyDataSetChanged();
					if (result.pagenation != null) {
						// With totalPage 3, load-more stays enabled after page 2 and turns off
						// after page 3.
						lvKnowledge.setIsHasMore(pageNumber < result.pagenation.totalPage);
					} else {
						lvKnowledge.setIsHasMore(false);
					}
				}
				checkEmpty();
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				lvKnowledge.onLoadMoreFinish();
				pfRefresh.refreshComplete();
				// On error the list keeps its contents and checkEmpty is not called.
				ToastUtils.makeToast(errorMessage);
			}
		});
		// pageNumber 2 requests page 3, and pageNumber itself changes only in onSuccess.
		listRequest.setPageNumber(isRefresh ? 1 : pageNumber + 1);
		listRequest.setType(type);
		listRequest.doRequest(null);
	}

	@Override
	public void whenDestroy() {
		if (listRequest != null)
			listRequest.cancelRequest();
	}

	private void checkEmpty() {
		if (knowledgeList == null || knowledgeList.size() == 0) {
			lvKnowledge.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		} else {
			lvKnowledge.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onLoadMore() {
		getData(false);
	}
}
