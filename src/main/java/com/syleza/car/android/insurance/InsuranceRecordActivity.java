/*
 * Shows the user's insurance purchase records in a pull-to-refresh list. onPostCreate styles the
 * refresh frame, installs a handler whose refresh calls getRecordList, and triggers one automatic
 * refresh shortly after start. Each load builds a new InsuranceRecordRequest: success replaces the
 * list adapter, while a failure shows a toast and closes the screen. whenDestroy cancels only the
 * most recent request.
 */
package com.syleza.car.android.insurance;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.InsuranceRecordRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.RefreshUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.InsuranceRecord;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class InsuranceRecordActivity extends BaseTitleActivity
{

	@Bind(R.id.empty)
	TextView empty;
	@Bind(R.id.lv_record)
	ListView lvRecord;
	@Bind(R.id.pf_refresh)
	PtrFrameLayout pfRefresh;
	private ArrayList<InsuranceRecord> recordList;
	private InsuranceRecordRequest recordRequest;

	@Override
	public void onCreate()
	{
		setContentView(R.layout.activity_insurance_record);
		ButterKnife.bind(this);
	}

	@Override
	public void onPostCreate()
	{
		setTitle("投保记录");
		RefreshUtils.initRefreshStyle(this, pfRefresh);
		pfRefresh.setPtrHandler(new PtrHandler()
		{
			@Override
			public void onRefreshBegin(PtrFrameLayout frame)
			{
				getRecordList();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
			{
				// The pull is allowed only when the library's default check finds the list content
				// scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		// autoRefresh runs 100 ms later through the frame's message queue, and it fires
		// onRefreshBegin, which starts the first load.
		pfRefresh.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				pfRefresh.autoRefresh();
			}
		}, 100);
	}

	private void getRecordList()
	{
		recordRequest = new InsuranceRecordRequest(new DataCallback<Envelope<ArrayList<InsuranceRecord>>>()
		{
			@Override
			public void onSuccess(Envelope<ArrayList<InsuranceRecord>> data)
			{
				// The refresh header is closed before the envelope is examined, so it stops on
				// both the success and the rejected path.
				pfRefresh.refreshComplete();
				if (data.isSuccess())
				{
					recordList = data.data;
					// A new adapter is built for every load instead of updating the existing one.
					InsuranceRecordAdapter adapter = new InsuranceRecordAdapter(InsuranceRecordActivity.this, recordList);
					lvRecord.setAdapter(adapter);
				}
				else
				{
					ToastUtils.makeToast(data.getErrorMsg());
					finish();
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg)
			{
				ToastUtils.makeToast(errorMsg);
				finish();
			}
		});
		recordRequest.doRequest(null);
	}

	@Override
	public void whenDestroy()
	{
		if (recordRequest != null)
		{
			// Since getRecordList replaces recordRequest on each refresh, only the latest request
			// is cancelled here.
			recordRequest.cancelRequest();
		}
	}

}
